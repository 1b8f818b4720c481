package com.alpha.showcase.repo

import androidx.paging.PagingSource
import com.alpha.showcase.ui.play.paging.PlayDataSource
import remote.RemoteApi

/**
 * Source Repository: lists the items of type [T] of a source of type [API].
 */
interface SourceRepository<API : RemoteApi, T : Any> {
    /**
     * Get file count
     */
    suspend fun getItemsCount(
        remoteApi: API,
        refresh: Boolean,
        itemFilter: ((T) -> Boolean)?
    ): Result<Int> {
        // getItems failures already arrive as a Result; this catch also turns thrown exceptions
        // into a failure, so callers only ever get a Result.
        return try {
            // The count is taken after itemFilter is applied, so it reflects filtered items, not
            // everything in the source.
            getItems(remoteApi, refresh, itemFilter).map { it.size }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Whether source can be accessed
     */
    suspend fun checkConnection(remoteApi: API): Result<Any> {
        return try {
            // Any successful listing, even an empty one, counts as reachable. It uses no refresh
            // and no filter.
            getItems(remoteApi, false).map { true }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Obtain paging source
     * 获取分页数据源
     *
     * @param remoteApi Source config 图片源
     * @param refresh Whether to refresh the source 是否刷新数据源
     * @param pageSize Page number 分页数量
     * @param sortRule Sort rule 排序
     */
    suspend fun getItemsAsPagingSource(
        remoteApi: API,
        refresh: Boolean = false,
        itemFilter: ((T) -> Boolean)? = null,
        pageSize: Int = 100,
        sortRule: Int = -1
    ): PagingSource<Int, Any> = @Suppress("UNCHECKED_CAST") PlayDataSource(
        repository = this as SourceRepository<RemoteApi, Any>,
        remoteApi = remoteApi,
        refresh = refresh,
        sortRule = sortRule,
        filter = itemFilter as ((Any) -> Boolean)?
    )

    /**
     * Load source config before requesting
     */
    suspend fun loadSource(remoteApi: API): Result<Unit>

    /**
     * Obtain network img
     * @param itemFilter 项目过滤条件
     */
    suspend fun getItems(
        remoteApi: API,
        refresh: Boolean = false,
        itemFilter: ((T) -> Boolean)? = null
    ): Result<List<T>>

    /**
     * Get pager for pagination
     * 获取分页器用于分页加载
     *
     * @param remoteApi Source config 图片源
     * @param refresh Whether to refresh the source 是否刷新数据源
     * @param itemFilter Item filter 项目过滤器
     */
    fun getPager(
        remoteApi: API,
        refresh: Boolean,
        itemFilter: ((T) -> Boolean)?,
        pageSize: Int
    ): (() -> PagingSource<Int, Any>)? {
        // Null means this repository has no dedicated pager, so callers must handle null.
        return null
    }

    /**
     * Stream items progressively as each page is fetched
     * 渐进式加载项目，每页获取后立即回调
     *
     * @param remoteApi Source config 图片源
     * @param refresh Whether to refresh the source 是否刷新数据源
     * @param itemFilter Item filter 项目过滤器
     * @param onPageLoaded Callback with loaded items for each page
     * @return Total count of loaded items
     */
    suspend fun getItemsStreaming(
        remoteApi: API,
        refresh: Boolean,
        itemFilter: ((T) -> Boolean)?,
        onPageLoaded: suspend (List<T>) -> Boolean
    ): Result<Int> {
        // The default delivers everything as a single page. onPageLoaded runs once and only on
        // success, and the returned count equals that list's size.
        return getItems(remoteApi, refresh, itemFilter)
            .onSuccess { onPageLoaded(it) }
            .map { it.size }
    }
}
