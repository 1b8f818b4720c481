/*
 * Drives the play screen: it loads media items from a remote source through a lazily created
 * repository, filters them with a PlayFilter, and publishes them either as a whole sorted list in
 * uiState or as a Paging 3 stream in pagingDataFlow. configure or one of the initialize methods
 * must run first, since they store the api, recursion, video and sort settings that later
 * refreshes and counts read. A periodic job refreshes the repository cache and, for the cached
 * repository, raises a change notification instead of reloading. manualRefresh, refreshPagingData
 * and applyPagingUpdate invalidate the recorded paging source so the Pager builds a fresh one.
 * Changing the filter also invalidates that source, and the item check passed to sources reads the
 * current filter on every call.
 */
package com.alpha.showcase.ui.play

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn

import com.alpha.networkfile.model.NetworkFile
import com.alpha.networkfile.storage.remote.RemoteStorage
import com.alpha.showcase.ResourceIds
import com.alpha.showcase.app.App
import com.alpha.showcase.repo.SourceRepository
import com.alpha.showcase.repo.cache.CachedRepoManagerV2
import com.alpha.showcase.repo.s3.data.S3File
import com.alpha.showcase.ui.play.filter.DateFilterType
import com.alpha.showcase.ui.play.filter.FileNameFilterType
import com.alpha.showcase.ui.play.filter.FileSizeFilterType
import com.alpha.showcase.ui.play.filter.FileTypeFilter
import com.alpha.showcase.ui.play.filter.PlayFilter
import com.alpha.showcase.ui.play.paging.PagingConfigs
import com.alpha.showcase.ui.play.paging.PlayDataSource
import com.alpha.showcase.ui.settings.SortOption
import com.alpha.showcase.utils.ErrorMessageResolver
import com.alpha.showcase.utils.FileExtensions
import com.alpha.showcase.vm.UiState as DataState

import remote.RemoteApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber
import java.util.Calendar

class PlayViewModel : ViewModel() {

    /**
     * The single periodic refresh loop; each start cancels the previous one so two loops never run
     * together.
     */
    private var autoRefreshJob: Job? = null
    /**
     * Null until configure or an initialize method stores it; while it is null, refreshes do
     * nothing or report an error, and counts return zero.
     */
    private var api: RemoteApi? = null
    private var recursive = false
    private var supportVideo = false
    /**
     * -1 keeps the repository's order; other values are matched against SortOption values in
     * applySorting.
     */
    private var sortRule = -1
    // 30 minutes
    private var autoRefreshIntervalMs = 1800000L

    /**
     * Read by the item check at call time, so sources built earlier see later filter changes;
     * updateFilter keeps it equal to the flow's value.
     */
    private var currentFilter: PlayFilter = PlayFilter.createDefault()
    // Filter state management for real-time filter updates
    private val _filterStateFlow = MutableStateFlow(currentFilter)
    private val filterState: StateFlow<PlayFilter> = _filterStateFlow.asStateFlow()

    private val _uiStateFlow = MutableStateFlow<DataState<Any>>(DataState.Loading)
    /**
     * Whole-list result: Loading, Content holding the sorted item list, or Error with a message.
     */
    val uiState: StateFlow<DataState<Any>> = _uiStateFlow.asStateFlow()

    /**
     * Holds the added and removed items found by the last list refresh that changed something; set
     * back to null after a fresh load so no stale change is shown.
     */
    private val _differentialFlow = MutableStateFlow<DifferentialUpdate?>(null)
    val differentialFlow: StateFlow<DifferentialUpdate?> = _differentialFlow.asStateFlow()
    /**
     * Baseline for the next differential comparison; replaced only when a load succeeds or a
     * refresh finds changes.
     */
    private var currentItems: List<Any> = emptyList()

    // Refresh state of the paging data
    sealed class UiState {
        // Only Error overrides it, so a non-null message means the refresh failed.
        open val message: String? get() = null
        data object Idle : UiState()
        data object Refreshing : UiState()
        data object Success : UiState()
        data class Error(override val message: String) : UiState()
    }

    /**
     * Result of comparing two lists by media key; totalItems is the whole new list, not a count.
     */
    data class DifferentialUpdate(
        val newItems: List<Any>,
        val removedItems: List<Any>,
        val totalItems: List<Any>
    ) {
        /**
         * False when the same keys are present on both sides, even if the order or other fields of
         * the items differ.
         */
        fun hasChanges(): Boolean = newItems.isNotEmpty() || removedItems.isNotEmpty()
    }

    /**
     * A refresh moves it from Idle to Refreshing, then to Success for half a second and back to
     * Idle, or it ends at Error.
     */
    private val _pagingStateFlow = MutableStateFlow<UiState>(UiState.Idle)
    private val pagingState: StateFlow<UiState> = _pagingStateFlow.asStateFlow()
    // The play screen toasts the refresh state's message
    val playState: StateFlow<UiState> get() = pagingState

    // Paging state
    data class PagingUpdateNotification(
        val newCount: Int,
        val removedCount: Int,
        val totalCount: Int,
        val timestamp: Long = System.currentTimeMillis()
    )

    /**
     * Holds the counts of a change found by the periodic refresh until applyPagingUpdate or
     * refreshPagingData clears it. A notification's timestamp is set when it is built, so two
     * results with the same counts usually compare unequal and the StateFlow still emits the
     * second.
     */
    private val _pagingNotificationFlow = MutableStateFlow<PagingUpdateNotification?>(null)
    private val pagingNotificationFlow: StateFlow<PagingUpdateNotification?> = _pagingNotificationFlow.asStateFlow()

    /**
     * Null until a pager is built, and set back to null when building fails; the inner flow is
     * cached in viewModelScope so loaded pages are shared with later collectors.
     */
    private val _pagingDataFlow = MutableStateFlow<Flow<PagingData<Any>>?>(null)
    val pagingDataFlow: StateFlow<Flow<PagingData<Any>>?> = _pagingDataFlow.asStateFlow()

    /**
     * The most recently created source. Invalidating it makes the Pager call its factory for a new
     * one, since a Paging 3 source cannot load again once invalidated; each factory path writes
     * here so the latest source is the one invalidated.
     */
    private var pagingSource: PagingSource<*, *>? = null

    /**
     * StateFlow replays its current value to a new collector, so drop(1) skips that first value
     * and only later filter changes invalidate. StateFlow also skips a value equal to its current
     * one, so setting an equal filter causes no reload.
     */
    init {
        // A changed filter applies at once: the paging source reloads, and its item filter reads
        // the current filter
        viewModelScope.launch { filterState.drop(1).collect { pagingSource?.invalidate() } }
    }

    /**
     * Read only when an error message is first resolved.
     */
    private val app by lazy { App.instance }

    /**
     * The identity used to match items across refreshes in buildDifferentialUpdate.
     */
    private val Any.mediaKey: String
        get() = media.mediaKey

    /**
     * Configure the ViewModel with remote API and settings and start the auto refresh
     */
    fun configure(
        api: RemoteApi,
        recursive: Boolean,
        supportVideo: Boolean,
        sortRule: Int,
        autoRefreshIntervalMs: Long
    ) {
        this.api = api
        this.recursive = recursive
        this.supportVideo = supportVideo
        this.sortRule = sortRule
        this.autoRefreshIntervalMs = autoRefreshIntervalMs
        // Starts a fresh timer; calling configure again cancels the running loop, and the first
        // refresh then waits a full interval.
        startAutoRefreshInternal()
    }

    private fun startAutoRefreshInternal() {
        // createRepository builds a CachedRepoManagerV2, so this hands over to the paging loop,
        // which posts notifications instead of replacing the list.
        if (repository is CachedRepoManagerV2) {
            startPagingAutoRefreshInternal()
            return
        }
        // Stops any earlier loop before this one starts.
        cancelAutoRefresh()
        autoRefreshJob = viewModelScope.launch {
            while (true) {
                // The wait is outside the try, so cancelling the job while it waits ends the loop
                // instead of being logged as an error.
                delay(autoRefreshIntervalMs)
                try {
                    // Check if using paging repository
                    if (repository is CachedRepoManagerV2) {
                        // For V2 repository, switch to the paging auto-refresh with change notifications
                        startPagingAutoRefreshInternal()
                    } else {
                        // Legacy auto-refresh for non-paging repositories
                        val result = fetchCurrentImages()
                        // Compares the result with currentItems and publishes the differential
                        // only when keys changed.
                        handleRefreshResult(result, "Auto refresh")
                    }
                } catch (e: Exception) {
                    Timber.e(e, "Auto refresh error")
                    // The loop keeps running after an error, and the next tick may replace this
                    // state.
                    _uiStateFlow.value = DataState.Error(
                        ErrorMessageResolver.resolveErrorMessage(app, e, ResourceIds.REFRESH_ERROR)
                    )
                }
            }
        }
    }

    fun cancelAutoRefresh() {
        autoRefreshJob?.cancel()
        autoRefreshJob = null
    }

    suspend fun getFileInfo(storage: RemoteStorage): DataState<Any> {
        val result = repository.checkConnection(storage)
        if (result.isSuccess) {
            return DataState.Content(result.getOrNull()!!)
        }
        // On failure the message is the Result's own text, which Kotlin writes as Failure(
        // followed by the exception.
        return DataState.Error(result.toString())
    }

    /**
     * Sort items by the given sort rule on a background dispatcher
     */
    private suspend fun applySorting(items: List<Any>, sortRule: Int): List<Any> {
        // Both -1 and an empty list return the same list object without switching dispatchers.
        if (sortRule == -1 || items.isEmpty()) {
            return items
        }

        // Sorting runs on Dispatchers.Default so a large list does not block the caller's thread.
        return withContext(Dispatchers.Default) {
            when (sortRule) {
                // Default returns a copy in the incoming order.
                SortOption.Default.value -> items.toList()
                SortOption.NameAsc.value -> items.sortedBy { it.media.displayName }
                SortOption.NameDesc.value -> items.sortedByDescending { it.media.displayName }
                // A missing modification time sorts as 0, so such items come first here and last
                // in TimeDesc; times 5, null, 3 sort ascending as null, 3, 5.
                SortOption.TimeAsc.value -> items.sortedBy { it.media.mediaModTime ?: 0L }
                SortOption.TimeDesc.value -> items.sortedByDescending { it.media.mediaModTime ?: 0L }
                else -> items
            }
        }
    }

    /**
     * Load the full image list for the given API and publish it as the UI state
     */
    suspend fun initializeImageList(
        api: RemoteApi,
        recursive: Boolean,
        supportVideo: Boolean,
        sortRule: Int
    ) {
        this.api = api
        this.recursive = recursive
        this.supportVideo = supportVideo
        this.sortRule = sortRule
        // Resets the filter; if it differed, the filter collector also invalidates any current
        // paging source.
        updateFilter(PlayFilter.createDefault())
        _uiStateFlow.value = DataState.Loading
        // Passes the parameters rather than the fields, though both now hold the same values.
        val result = getImageFileInfo(api, recursive, supportVideo, sortRule)
        applyImageListResult(result)
    }

    private fun applyImageListResult(state: DataState<Any>) {
        if (state is DataState.Content) {
            // The list becomes the diff baseline and the earlier differential is cleared; an Error
            // only replaces the ui state and leaves currentItems as they were.
            currentItems = state.data as List<Any>
            _uiStateFlow.value = state
            _differentialFlow.value = null
            return
        }
        _uiStateFlow.value = state
    }

    /**
     * Initialize Paging 3 with database-based streaming for large datasets
     */
    fun initializePagingData(
        api: RemoteApi,
        recursive: Boolean = false,
        supportVideo: Boolean = false,
        sortRule: Int = -1,
        useLightweightConfig: Boolean = false
    ) {
        // Everything runs in one coroutine, so the settings and the pager are in place some time
        // after this call returns, not during it.
        viewModelScope.launch {
            try {
                Timber.d("Initializing paging data for ${api::class.simpleName}")

                // Store current configuration
                this@PlayViewModel.api = api
                this@PlayViewModel.recursive = recursive
                this@PlayViewModel.supportVideo = supportVideo
                this@PlayViewModel.sortRule = sortRule

                // Initialize filter flow with default values
                updateFilter(PlayFilter.createDefault())

                // Get appropriate paging configuration
                val pagingConfig = if (useLightweightConfig) {
                    PagingConfigs.getSmallConfig()
                } else {
                    PagingConfigs.getConfigForHeap()
                }
                Timber.d("PlayPagingConfig $pagingConfig")
                // Try to get database-backed paging source first
                val uiCallback: (Any) -> Boolean = { item ->
                    currentFilter.accepts(item, supportVideo)
                }

                // The item check above captures this call's supportVideo but reads currentFilter
                // each time, so a later updateFilter changes what sources accept without
                // rebuilding the pager. A null result here selects the memory path below.
                val databasePagingSource = repository.getItemsAsPagingSource(
                    api,
                    recursive,
                    uiCallback,
                    sortRule = sortRule
                )

                if (databasePagingSource != null) {
                    // Create Pager with database PagingSource for streaming
                    val databasePager = repository.getPager(api, recursive, uiCallback, pagingConfig.pageSize)
                    // getPager returns a factory. Each call builds a new database source and
                    // records it, so after an invalidation the recorded source is the one the
                    // Pager now uses.
                    val pagerFlow = if (databasePager != null) {
                        // Use the repository's paging source factory
                        @Suppress("UNCHECKED_CAST")
                        Pager(
                            config = pagingConfig,
                            pagingSourceFactory = {
                                databasePager().also { source ->
                                    this@PlayViewModel.pagingSource = source
                                }
                            }
                        ).flow.cachedIn(viewModelScope)
                    } else {
                        // Recorded until the Pager first calls its factory, which then records the
                        // source that createPlayPagingSource returns.
                        this@PlayViewModel.pagingSource = databasePagingSource
                        Pager(
                            config = pagingConfig,
                            pagingSourceFactory = {
                                createPlayPagingSource(api, recursive, uiCallback, sortRule, pagingConfig.pageSize)
                            }
                        ).flow.cachedIn(viewModelScope)
                    }

                    // Publishing a new flow lets the screen switch its collection to the new
                    // pager.
                    _pagingDataFlow.value = pagerFlow

                    Timber.d("Paging data initialized with database streaming: pageSize=${pagingConfig.pageSize}, maxSize=${pagingConfig.maxSize}, sortRule=$sortRule")
                } else {
                    // Fallback to paging over the repository without a database source
                    val memoryPagingSourceFactory = {
                        createMemoryPlayPagingSource(api, recursive, sortRule, uiCallback)
                    }

                    // Builds and records a source at once, so pagingSource is set before the Pager
                    // calls the factory; each later factory call records its own source.
                    val memoryPagingSource = memoryPagingSourceFactory()
                    this@PlayViewModel.pagingSource = memoryPagingSource

                    val pagerFlow = Pager(
                        config = pagingConfig,
                        pagingSourceFactory = memoryPagingSourceFactory
                    ).flow.cachedIn(viewModelScope)
                    _pagingDataFlow.value = pagerFlow

                    Timber.d("Paging data initialized with memory paging: pageSize=${pagingConfig.pageSize}, maxSize=${pagingConfig.maxSize}")
                }


            } catch (e: Exception) {
                Timber.e(e, "Error initializing paging data")
                // On failure the pager is cleared and the error goes to uiState, not to the paging
                // state.
                _pagingDataFlow.value = null
                _uiStateFlow.value =
                    DataState.Error(ErrorMessageResolver.resolveErrorMessage(app, e, ResourceIds.LOAD_ERROR))
            }
        }
    }

    /**
     * Create a PagingSource, preferring the repository's database-backed one
     */
    private fun createPlayPagingSource(
        api: RemoteApi,
        recursive: Boolean,
        isAcceptedPlayItem: (Any) -> Boolean,
        sortRule: Int,
        pageSize: Int
    ): PagingSource<Int, Any> {
        // Tries the repository's database factory first and falls back to a PlayDataSource; either
        // way the new source is recorded for invalidation.
        repository.getPager(api, recursive, isAcceptedPlayItem, pageSize)?.invoke()?.let { source ->
            this@PlayViewModel.pagingSource = source
            return source
        }
        val source = PlayDataSource(repository, api, recursive, sortRule, isAcceptedPlayItem)
        this@PlayViewModel.pagingSource = source
        return source
    }

    /**
     * Create a PlayDataSource-based PagingSource for non-database repositories
     */
    private fun createMemoryPlayPagingSource(
        api: RemoteApi,
        recursive: Boolean,
        sortRule: Int,
        isAcceptedPlayItem: (Any) -> Boolean
    ): PagingSource<Int, Any> {
        val source = PlayDataSource(repository, api, recursive, sortRule, isAcceptedPlayItem)
        this@PlayViewModel.pagingSource = source
        return source
    }

    /**
     * Counts items that pass the current filter. It returns 0 when no api is stored, when the
     * count fails, or when it throws, so 0 does not tell an empty source from an error.
     */
    suspend fun getDataTotalCount(): Int {
        return try {
            api?.let { api ->
                val result = repository.getItemsCount(api, recursive) { item ->
                    currentFilter.accepts(item, supportVideo)
                }
                result.getOrDefault(0)
            } ?: 0
        } catch (e: Exception) {
            Timber.e(e, "Error getting total count")
            0
        }
    }


    /**
     * Fetch the current list of items from repository
     */
    private suspend fun fetchCurrentImages(): DataState<Any> {
        // Uses the stored settings; Error when neither configure nor an initialize method has
        // stored an api.
        return api?.let { api ->
            getImageFileInfo(
                api,
                recursive,
                supportVideo,
                sortRule
            )
        } ?: DataState.Error("No API configured")
    }

    /**
     * Load, check and sort the items of the given API
     */
    private suspend fun getImageFileInfo(
        api: RemoteApi,
        recursive: Boolean,
        supportVideo: Boolean,
        sortRule: Int
    ): DataState<Any> {
        // The filter runs inside the repository call, so rejected items never reach sorting.
        val result = repository.getItems(api, recursive) { item ->
            currentFilter.accepts(item, supportVideo)
        }
        if (result.isFailure) {
            return DataState.Error(ErrorMessageResolver.getDetailedErrorMessage(app, result.exceptionOrNull()))
        }
        val items = result.getOrDefault(emptyList())
        // An empty result, including one where the filter rejected every item, is reported as an
        // error rather than as empty content.
        if (items.isEmpty()) {
            return DataState.Error("No content found!")
        }
        val sortedItems = applySorting(items, sortRule)
        return DataState.Content(sortedItems)
    }

    /**
     * Handle refresh result and update UI state if needed
     */
    private suspend fun handleRefreshResult(
        newState: DataState<Any>,
        operationName: String,
        shouldRestartAutoRefresh: Boolean = false
    ) {
        // Loading, or any other state, changes nothing.
        when (newState) {
            is DataState.Content -> {

                // Perform differential calculation on background thread
                val differentialUpdate = withContext(Dispatchers.Default) {
                    // Runs on Dispatchers.Default so building key sets for large lists does not
                    // block the main thread.
                    buildDifferentialUpdate(currentItems, newState.data as List<Any>)
                }

                when {
                    differentialUpdate.hasChanges() -> {
                        // Update items and UI state only if changes detected
                        currentItems = newState.data as List<Any>
                        _uiStateFlow.value = newState
                        _differentialFlow.value = differentialUpdate

                        Timber.i(
                            "$operationName completed. New: ${differentialUpdate.newItems.size}, " +
                                    "Removed: ${differentialUpdate.removedItems.size}, Total: ${differentialUpdate.totalItems.size}"
                        )
                    }

                    else -> {
                        Timber.i("$operationName completed but no changes detected.")
                        // Even without key changes the new Content is published, so a reordered
                        // list still reaches the screen, while currentItems and the differential
                        // keep their old values.
                        _uiStateFlow.value = newState
                    }
                }

                // Restart auto-refresh timer if requested
                if (shouldRestartAutoRefresh && autoRefreshJob?.isActive == true) {
                    // Restarting resets the countdown, so the next automatic refresh comes a full
                    // interval after this one; it happens only while a loop is already running.
                    startAutoRefreshInternal()
                }
            }

            is DataState.Error -> {
                Timber.w("$operationName failed: ${newState.message}")
                // An error replaces the shown content but keeps currentItems, so the next success
                // is compared with the last good list.
                _uiStateFlow.value = newState
            }

            else -> {

            }
        }
    }

    /**
     * Compute which items were added and removed between the old and the new list
     */
    private fun buildDifferentialUpdate(
        oldList: List<Any>,
        newList: List<Any>
    ): DifferentialUpdate {


        // Keys go into sets for constant-time lookups, and items sharing a key collapse to one
        // key. Example: old keys a, b, c and new keys b, c, d give newItems d and removedItems a,
        // with totalItems the whole new list.
        val oldKeys = oldList.map { it.mediaKey }.toSet()
        val newKeys = newList.map { it.mediaKey }.toSet()

        val newItems = newList.filter { item ->
            !oldKeys.contains(item.mediaKey)
        }

        val removedKeys = oldKeys - newKeys

        // Removed items come from the old list, since they are absent from the new one.
        val removedItems = oldList.filter { item ->
            removedKeys.contains(item.mediaKey)
        }

        return DifferentialUpdate(
            newItems = newItems,
            removedItems = removedItems,
            totalItems = newList
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the loop when the ViewModel is cleared, together with viewModelScope's own
        // cancellation.
        cancelAutoRefresh()
    }


    /**
     * Update filter state
     */
    fun updateFilter(newFilter: PlayFilter) {
        // Both assignments are needed: item checks read the field, and the flow is what triggers
        // invalidation.
        currentFilter = newFilter
        _filterStateFlow.value = newFilter

        Timber.d("Filter updated: $newFilter")
    }

    /**
     * Whether the filter lets [item] play. The default type choice is the images, and the videos
     * when [supportVideo]; an item whose date or size is unknown fails a date or size condition.
     * The EXIF conditions need the file's metadata, which a listing does not carry.
     */
    private fun PlayFilter.accepts(item: Any, supportVideo: Boolean): Boolean {
        // The checks run in the order type, hidden name, name pattern, date, size, and the first
        // one that fails returns false.
        val media = item.media
        val isAudio = MediaItem.Defaults.isAudioMedia(media)
        val typeOk = when (fileTypeFilter) {
            FileTypeFilter.ALL -> true
            FileTypeFilter.DEFAULT -> item.isImageItem() || (supportVideo && item.isVideoItem())
            FileTypeFilter.IMAGE -> item.isImageItem()
            FileTypeFilter.VIDEO -> item.isVideoItem()
            FileTypeFilter.AUDIO -> isAudio
            FileTypeFilter.MEDIA -> item.isImageItem() || item.isVideoItem() || isAudio
            FileTypeFilter.DOCUMENT -> !(item.isImageItem() || item.isVideoItem() || isAudio)
            // Each listed extension loses one leading dot and is compared, ignoring case, with the
            // extension FileExtensions.getExtension finds in the display name.
            FileTypeFilter.CUSTOM -> customExtensions.any {
                it.removePrefix(".").equals(FileExtensions.getExtension(media.displayName), ignoreCase = true)
            }
        }
        if (!typeOk) return false
        val name = media.displayName
        // A name starting with a dot counts as hidden.
        if (!includeHiddenFiles && name.startsWith(".")) return false
        val nameOk = when (fileNameFilterType) {
            FileNameFilterType.NONE -> true
            // With caseSensitive false, contains, startsWith and endsWith ignore case.
            FileNameFilterType.CONTAINS -> name.contains(fileNamePattern, ignoreCase = !caseSensitive)
            FileNameFilterType.STARTS_WITH -> name.startsWith(fileNamePattern, ignoreCase = !caseSensitive)
            FileNameFilterType.ENDS_WITH -> name.endsWith(fileNamePattern, ignoreCase = !caseSensitive)
            // An invalid pattern counts as no match rather than an error; the pattern is compiled
            // again for every item.
            FileNameFilterType.REGEX -> runCatching {
                Regex(fileNamePattern, if (caseSensitive) emptySet() else setOf(RegexOption.IGNORE_CASE)).containsMatchIn(name)
            }.getOrDefault(false)
        }
        if (!nameOk) return false
        if (dateFilterType != DateFilterType.NONE) {
            // A missing or non-positive time rejects the item.
            val time = media.mediaModTime?.takeIf { it > 0 } ?: return false
            // Local midnight of the current day; the month and year cases below change this
            // instance.
            val today = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
            }
            val (from, to) = when (dateFilterType) {
                // From midnight on, with no upper bound.
                DateFilterType.TODAY -> today.timeInMillis to null
                // The 24 hours before today's midnight, with the upper bound exclusive.
                DateFilterType.YESTERDAY -> today.timeInMillis - DAY_MS to today.timeInMillis
                // A rolling window of now minus 7 days, 604,800,000 ms, not counted from midnight.
                DateFilterType.LAST_WEEK -> System.currentTimeMillis() - 7 * DAY_MS to null
                // Midnight of the same date one month earlier; Calendar handles the different
                // month lengths.
                DateFilterType.LAST_MONTH -> today.apply { add(Calendar.MONTH, -1) }.timeInMillis to null
                DateFilterType.LAST_YEAR -> today.apply { add(Calendar.YEAR, -1) }.timeInMillis to null
                else -> customDateStart to customDateEnd
            }
            // The lower bound is inclusive and the upper one exclusive; a null bound, including a
            // null custom date, leaves that side open.
            if ((from != null && time < from) || (to != null && time >= to)) return false
        }
        if (fileSizeFilterType != FileSizeFilterType.NONE) {
            // Only NetworkFile and S3File carry a size, so any other item fails a size condition.
            val size = when (item) {
                is NetworkFile -> item.size
                is S3File -> item.size
                else -> return false
            }
            val sizeOk = when (fileSizeFilterType) {
                // The bounds are strict: SMALLER with a maximum of 1000 rejects a size of 1000,
                // while the range case below accepts it.
                FileSizeFilterType.SMALLER -> maxSizeBytes == null || size < maxSizeBytes
                FileSizeFilterType.LARGER -> minSizeBytes == null || size > minSizeBytes
                else -> (minSizeBytes == null || size >= minSizeBytes) && (maxSizeBytes == null || size <= maxSizeBytes)
            }
            if (!sizeOk) return false
        }
        return true
    }

    fun manualRefresh() {
        api?.let {
            viewModelScope.launch {
                try {
                    if (repository is CachedRepoManagerV2) {
                        // refreshPagingData launches its own coroutine and reports through
                        // playState, so errors there do not reach this catch.
                        refreshPagingData()
                    } else {
                        // Loading is shown only on this whole-list path.
                        _uiStateFlow.value = DataState.Loading

                        val result = fetchCurrentImages()
                        // true restarts the timer after a successful refresh.
                        handleRefreshResult(result, "Manual refresh", true)
                    }
                } catch (e: Exception) {
                    Timber.e(e, "Manual refresh error")
                    _uiStateFlow.value =
                        DataState.Error(
                            ErrorMessageResolver.resolveErrorMessage(
                                app,
                                e,
                                ResourceIds.REFRESH_ERROR
                            )
                        )
                }
            }
        }
    }

    /**
     * Refresh paging data
     * This method refreshes the cache and invalidates the paging source
     */
    fun refreshPagingData() {
        // Returns at once, leaving the state unchanged, when no api is stored.
        val api = this@PlayViewModel.api ?: return

        viewModelScope.launch {
            try {
                _pagingStateFlow.value = UiState.Refreshing
                Timber.d("Starting paging refresh for ${api::class.simpleName}")

                // Refresh cache if using CachedRepoManagerV2
                if (repository is CachedRepoManagerV2) {
                    // The cache refresh uses a fixed image-and-video rule rather than
                    // currentFilter; the filter reaches sources through the item check they were
                    // built with.
                    val result = (repository as CachedRepoManagerV2).refreshCache(
                        api,
                        recursive
                    ) { item ->
                        // UI层决定显示哪些类型
                        item.isImageItem() || (supportVideo && item.isVideoItem())
                    }

                    if (result.success) {
                        Timber.d("Paging refresh: added=${result.addedCount}, removed=${result.removedCount}, total=${result.totalCount}")
                    } else {
                        val errorMsg = ErrorMessageResolver.getDetailedErrorMessage(app, result.error)
                        Timber.w("Paging refresh failed: $errorMsg")
                        // On failure the source is not invalidated, so the screen keeps its
                        // current pages.
                        _pagingStateFlow.value = UiState.Error(errorMsg)
                        return@launch
                    }
                }

                // Invalidate paging source to trigger fresh data load
                pagingSource?.invalidate()

                // Clear any pending paging notifications
                _pagingNotificationFlow.value = null

                // 刷新成功
                _pagingStateFlow.value = UiState.Success
                Timber.d("Paging refresh completed successfully")

                // 短暂显示成功状态后清除
                kotlinx.coroutines.delay(500)
                _pagingStateFlow.value = UiState.Idle

            } catch (e: Exception) {
                Timber.e(e, "Paging refresh error")
                _pagingStateFlow.value = UiState.Error(
                    ErrorMessageResolver.resolveErrorMessage(app, e, ResourceIds.REFRESH_ERROR)
                )
            }
        }
    }

    /**
     * Apply a pending paging update by reloading the paging source
     */
    fun applyPagingUpdate() {
        // Same steps as refreshPagingData without the cache refresh, so the reload reads what the
        // periodic refresh already stored.
        viewModelScope.launch {
            try {
                // Set UI state to show content update
                _pagingStateFlow.value = UiState.Refreshing

                // Reload the paging data
                pagingSource?.invalidate()

                // Clear notification
                _pagingNotificationFlow.value = null

                // Complete update
                _pagingStateFlow.value = UiState.Success
                Timber.d("Paging update applied successfully")

                // Transition back to idle after a delay
                delay(500)
                _pagingStateFlow.value = UiState.Idle
            } catch (e: Exception) {
                Timber.e(e, "Error applying paging update")
                _pagingStateFlow.value =
                    UiState.Error(ErrorMessageResolver.resolveErrorMessage(app, e, ResourceIds.REFRESH_ERROR))
            }
        }
    }

    /**
     * Start paging auto-refresh for V2 cached repository
     * Monitors for changes and publishes notifications instead of automatic updates
     */
    private fun startPagingAutoRefreshInternal() {
        // Replaces any running loop.
        cancelAutoRefresh()
        autoRefreshJob = viewModelScope.launch {
            while (true) {
                delay(autoRefreshIntervalMs)
                try {
                    Timber.d("Paging auto refresh triggered")
                    // Failures here are caught on each tick, so one failed refresh does not end
                    // the loop.
                    refreshPagingDataInternal()
                } catch (e: Exception) {
                    Timber.e(e, "Paging auto refresh error")
                    // Continue the loop even if refresh fails
                }
            }
        }
    }

    /**
     * Internal paging data refresh method that detects changes without full invalidation
     */
    private suspend fun refreshPagingDataInternal() {
        val api = this@PlayViewModel.api ?: return

        if (repository !is CachedRepoManagerV2) {
            return // Not using V2 repository, skip
        }

        // Refresh cache and get result
        val result = (repository as CachedRepoManagerV2).refreshCache(
            api,
            recursive
        ) { item ->
            // UI决定显示规则
            item.isImageItem() || (supportVideo && item.isVideoItem())
        }

        // Changes are only announced here, and the screen decides when to call applyPagingUpdate.
        // A failed refresh is only logged, whereas refreshPagingData posts an Error state.
        if (result.success) {
            if (result.hasChanges) {
                // Show notification instead of automatically invalidating paging source
                _pagingNotificationFlow.value = PagingUpdateNotification(
                    newCount = result.addedCount,
                    removedCount = result.removedCount,
                    totalCount = result.totalCount
                )

                Timber.i("Paging auto refresh: detected changes - new: ${result.addedCount}, removed: ${result.removedCount}, total: ${result.totalCount}")
            } else {
                Timber.d("Paging auto refresh: no changes detected")
            }
        } else {
            Timber.w("Paging auto refresh failed: ${result.error}")
        }
    }

    /**
     * Built on first access, such as the type check in startAutoRefreshInternal.
     */
    private val repository: SourceRepository<RemoteApi, Any> by lazy {
        createRepository()
    }

    private fun createRepository(): SourceRepository<RemoteApi, Any> {
        return CachedRepoManagerV2(App.instance)
    }

    private companion object {
        /**
         * 86,400,000 ms; the date filter steps back in fixed 24-hour amounts with it.
         */
        const val DAY_MS = 24 * 60 * 60 * 1000L
    }
}
