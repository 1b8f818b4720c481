/*
 * Gives paginated repositories a default fetch that hands off to getAllItemsWithPagination, plus a
 * helper that cuts an in-memory list into one zero-based page, with its next-page number and the
 * total count.
 */
package com.alpha.showcase.repo.cache

import remote.RemoteApi

/**
 * 分页仓库的基类实现
 */
abstract class BasePaginatedRepository<T : RemoteApi, R : Any> : PaginatedRepository<T, R> {
    
    override suspend fun getItems(
        source: T,
        forceRefresh: Boolean,
        slots: ((R) -> Boolean)?
    ): Result<List<R>> {
        // 默认每页 50 条，子类可以重写
        return getAllItemsWithPagination(source, forceRefresh, 50, slots)
    }
    
    /**
     * 通用的分页处理逻辑
     * 子类可以使用这个来快速实现分页
     */
    protected fun <T> List<T>.paginate(
        page: Int,
        size: Int
    ): PagedResult<T> {
        // For example, with 120 items and a size of 50, page 2 covers indices 100 to 119, so
        // hasNext is false and nextPage is null; page 3 starts past the end and returns an empty
        // page.
        val startIndex = page * size
        val endIndex = minOf(startIndex + size, this.size)
        
        if (startIndex >= this.size) {
            return PagedResult(emptyList(), false, null, this.size)
        }
        
        val pagedItems = subList(startIndex, endIndex)
        val hasNext = endIndex < this.size
        val nextPage = if (hasNext) page + 1 else null
        
        return PagedResult(pagedItems, hasNext, nextPage, this.size)
    }
}
