/*
 * Keeps the list of storage sources for the source-list screen and publishes it through a
 * StateFlow that starts as Loading and becomes Content once the stored list has been read. Adding,
 * deleting and reordering sources all go through the repository, then re-read the stored list.
 * Each refresh appends the non-empty local Showcase folders before emitting, so the published list
 * is always stored sources followed by those folders. The view model also tests connections, lists
 * a remote's directory items, runs the OAuth flow and starts playback.
 */
package com.alpha.showcase.ui.sourcelist

import android.content.Context
import android.content.Intent
import android.os.Environment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import remote.RemoteApi
import com.alpha.networkfile.rclone.RcloneResult
import com.alpha.networkfile.storage.StorageSources
import com.alpha.networkfile.storage.remote.Local
import com.alpha.networkfile.storage.remote.OAuthRcloneApi
import com.alpha.networkfile.storage.remote.RemotePathProvider
import com.alpha.networkfile.util.SerializerHolder
import com.alpha.networkfile.util.encodeBase64
import com.alpha.showcase.app.App
import com.alpha.showcase.preference.datastore.Settings
import com.alpha.showcase.repo.SourceListRepo
import com.alpha.showcase.repo.sourcesDataStore
import com.alpha.showcase.ui.play.PlayActivity
import com.alpha.showcase.utils.countVisibleFiles
import com.alpha.showcase.vm.UiState
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import timber.log.Timber

class SourceViewModel : ViewModel() {
    private val repo: SourceListRepo =
        SourceListRepo(App.instance.sourcesDataStore, App.instance)

    /**
     * Only this class writes the state, and every write is a UiState.Content built by
     * addLocalSources. Screens read it through uiState.
     */
    private val state: MutableStateFlow<UiState<StorageSources>> =
        MutableStateFlow(UiState.Loading)
    val uiState: StateFlow<UiState<StorageSources>> = state

    init {
        viewModelScope.launch {
            getSourceList()
        }
    }

    /**
     * Returns false and leaves the state untouched when the save fails. On success the new Content
     * is emitted from a separate launch, so it may arrive after this function has returned true.
     */
    suspend fun addSourceList(remoteApi: RemoteApi): Boolean =
        withContext(Dispatchers.IO) {
            val isSuccessful = repo.saveSource(remoteApi)
            if (!isSuccessful) {
                return@withContext isSuccessful
            }
            val storageSources = repo.getSourcesFlow()
            viewModelScope.launch {
                state.emit(UiState.Content(addLocalSources(storageSources)))
            }
            isSuccessful
        }

    /**
     * True only when checkConnection returns RcloneResult.Success. Any other result gives false.
     */
    suspend fun testSource(source: RemoteApi): Boolean {
        var isSuccessful = false
        isSuccessful = repo.checkConnection(source) is RcloneResult.Success
        return isSuccessful
    }

    /**
     * Returns the unmodified result, for callers that need the error details that testSource
     * drops.
     */
    suspend fun testRemote(source: RemoteApi): RcloneResult = repo.checkConnection(source)

    /**
     * The result is inverted: true means the name is free. Only stored sources are compared, with
     * an exact, case-sensitive match, so the name of a local Showcase folder is not treated as
     * taken.
     */
    suspend fun checkDuplicateName(name: String): Boolean =
        withContext(Dispatchers.IO) {
            val sourceList = repo.getSourcesFlow().sources
            val nameFound = sourceList.any { it.name == name }
            !nameFound
        }

    suspend fun deleteSource(remoteApi: RemoteApi): Boolean =
        withContext(Dispatchers.IO) {
            val isSuccessful = repo.deleteSource(remoteApi)
            // The list is refreshed whether or not the deletion succeeded
            val storageSources = repo.getSourcesFlow()
            viewModelScope.launch {
                state.emit(UiState.Content(addLocalSources(storageSources)))
            }
            isSuccessful
        }

    /**
     * A failed Result loses its exception and gets a fixed message. A success holding null is also
     * turned into an error.
     */
    suspend fun getFilesItemList(remote: RemotePathProvider, path: String): RcloneResult {
        val result =
            repo.getSourceFileDirItems(remote, path)
        if (result.isSuccess) {
            return result.getOrNull()?.let { RcloneResult.Success(it) }
                ?: RcloneResult.Error("No items found")
        } else {
            return RcloneResult.Error("Error retrieving Dirs!")
        }
    }

    // Appends the non-empty "Showcase" folders found on shared storage as local sources
    private fun addLocalSources(sources: StorageSources): StorageSources {
        val localSources: MutableList<RemoteApi> = mutableListOf()
        // For each listed directory the folder <dir>/Showcase is checked. For a dir named
        // Pictures, the source name becomes "Pictures-Showcase".encodeBase64().
        val directoryList = DefaultDirectories.getDirectories() as List<String>
        for (dir in directoryList) {
            val dirShowCase =
                File(
                    Environment.getExternalStoragePublicDirectory(dir).absolutePath,
                    "Showcase",
                )
            // A folder must exist, be a directory and contain at least one file counted by
            // countVisibleFiles(false). Empty folders give no entry.
            if (dirShowCase.exists() &&
                dirShowCase.isDirectory &&
                (dirShowCase.countVisibleFiles(false) > 0)
            ) {
                localSources.add(
                    Local(
                        name = "$dir-Showcase".encodeBase64(),
                        path = dirShowCase.absolutePath,
                        platform = "Android",
                    ).apply {
                        // This flag marks the entry as a folder found on the fly. reorderSources
                        // relies on it to leave such entries out of what it saves.
                        isShowFiles = true
                    },
                )
            }
        }

        // Also accepts a Showcase folder directly under the shared storage root, named
        // "Showcase".encodeBase64().
        val dirShowCase =
            File(Environment.getExternalStoragePublicDirectory("Showcase").absolutePath)
        if (dirShowCase.exists() &&
            dirShowCase.isDirectory &&
            (dirShowCase.countVisibleFiles(false) > 0)
        ) {
            localSources.add(
                Local(
                    name = "Showcase".encodeBase64(),
                    path = dirShowCase.absolutePath,
                    platform = "Android",
                ).apply {
                    isShowFiles = true
                },
            )
        }

        // Stored sources come first and local folders last. copy keeps the other fields of
        // StorageSources unchanged.
        val newSourceList =
            mutableListOf<RemoteApi>().apply {
                addAll(sources.sources)
                if (localSources.isNotEmpty()) {
                    addAll(localSources)
                }
            }
        return sources.copy(sources = newSourceList)
    }

    /**
     * The emission is launched in viewModelScope, so callers cannot count on the state being
     * updated when this returns.
     */
    suspend fun getSourceList() {
        withContext(Dispatchers.IO) {
            val storageSources = repo.getSourcesFlow()
            viewModelScope.launch {
                state.emit(UiState.Content(addLocalSources(storageSources)))
            }
        }
    }

    suspend fun linkOAuth(
        oAuthRcloneApi: OAuthRcloneApi,
        onRetrieveOauthUrl: (url: String) -> Unit,
    ): OAuthRcloneApi? =
        withContext(Dispatchers.IO) {
            // The repository may call onCallback from a background thread. Relaunching it on
            // Dispatchers.Main lets the UI callback use the URL safely. The result is cast to
            // OAuthRcloneApi?.
            return@withContext repo.authorize(
                api = oAuthRcloneApi,
                onCallback =
                    { url ->
                        viewModelScope.launch {
                            withContext(Dispatchers.Main) {
                                onRetrieveOauthUrl(url)
                            }
                        }
                    },
            ) as OAuthRcloneApi?
        }

    private suspend fun reorderSources(newOrder: List<RemoteApi>): Boolean =
        withContext(Dispatchers.IO) {
            // Reordering needs the currently shown list. While the state is still Loading, or
            // anything other than Content, it returns false without touching the repository.
            val old =
                when (val oldState = uiState.value) {
                    is UiState.Content -> {
                        oldState.data
                    }

                    else -> {
                        return@withContext false
                    }
                }

            // Only stored sources are reordered; local folders added on the fly are skipped
            val newList =
                newOrder
                    .filter { item -> old.sources.any { it.name == item.name && (it !is Local || !it.isShowFiles) } }
            // Names that are not in the current list are also dropped. For example, with newOrder
            // [B, X, A] and X a local Showcase folder, only [B, A] is saved.
            val isSuccessful = repo.reorderSources(newList)
            if (!isSuccessful) {
                return@withContext isSuccessful
            }
            val storageSources = repo.getSourcesFlow()
            viewModelScope.launch {
                state.emit(UiState.Content(addLocalSources(storageSources)))
            }
            isSuccessful
        }

    fun openPlayer(
        context: Context,
        remoteApi: RemoteApi,
        settings: Settings,
    ) {
        Timber.d(remoteApi.toString())
        // The source travels as JSON made by SerializerHolder.json and the settings as bytes. The
        // receiving activity must read them back under these same two keys.
        val intent =
            Intent(context, PlayActivity::class.java).apply {
                putExtra(
                    "PLAY_SOURCE_DATA",
                    SerializerHolder.json.encodeToString(remoteApi),
                )
                putExtra(
                    "PLAY_SOURCE_SETTING",
                    settings.toByteArray(),
                )
            }
        context.startActivity(intent)
    }
}
