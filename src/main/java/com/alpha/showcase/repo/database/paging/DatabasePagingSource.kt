package com.alpha.showcase.repo.database.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState

import remote.RemoteApi

import com.alpha.showcase.repo.database.cache.CachedItemMapper
import com.alpha.showcase.repo.database.dao.CachedItemDao
import com.alpha.showcase.repo.database.entity.CachedItem

/**
 * PagingSource для работы с базой данных и Paging 3
 * Поддерживает различные режимы выборки и фильтр
 */
class DatabasePagingSource<R : Any>(
    private val dao: CachedItemDao,
    private val sourceType: String,
    private val sourceKey: String,
    private val refresh: Boolean,
    private val remoteApi: RemoteApi,
    private val itemConverter: CachedItemMapper<Any>,
    private val sourceKind: Int,
    private val filter: ((Any) -> Boolean)?
) : PagingSource<Int, R>() {

    // Кэш для случайной выборки item id
    private var cachedItems: List<Long>? = null

    override fun getRefreshKey(state: PagingState<Int, R>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.let { anchorPage ->
                anchorPage.prevKey?.plus(1) ?: anchorPage.nextKey?.minus(1)
            }
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, R> {
        // Keys are page indexes. For page 2 with loadSize 20, the offset is 40.
        val page = params.key ?: 0
        val pageSize = params.loadSize
        val offset = page * pageSize

        return try {
            // 0 — случайный порядок, 1..4 — отдельные запросы, иначе запрос по умолчанию
            @Suppress("UNCHECKED_CAST")
            val items = when (sourceKind) {
                1 -> dao.getPopularItems(
                    sourceType,
                    sourceKey,
                    refresh,
                    pageSize,
                    offset
                )

                0 -> getItemsRandomly(pageSize, offset)

                2 -> dao.getFailedItems(
                    sourceType,
                    sourceKey,
                    refresh,
                    pageSize,
                    offset
                )

                3 -> dao.getPendingItems(
                    sourceType,
                    sourceKey,
                    refresh,
                    pageSize,
                    offset
                )

                4 -> dao.getStaleItems(sourceType, sourceKey, refresh, pageSize, offset)

                else -> dao.getRecentItems(sourceType, sourceKey, refresh, pageSize, offset)
            }.mapNotNull {
                // An item is dropped only when the filter returns false for its converted form, so
                // a page can hold fewer than pageSize items; with no filter every item is kept.
                itemConverter.entityToDto(it, remoteApi)?.takeIf { converted -> filter?.invoke(converted) != false }
            } as List<R>

            val totalItems = dao.getItemsBySource(sourceType, sourceKey, refresh)

            // With 45 rows, page 2 of size 20 starts at offset 40 and gets no next key, since 60
            // is not below 45. itemsAfter is clamped at zero because filtering can shorten a page.
            LoadResult.Page(
                data = items,
                prevKey = if (page > 0) page - 1 else null,
                nextKey = if (offset + pageSize < totalItems) page + 1 else null,
                itemsBefore = offset,
                itemsAfter = maxOf(0, totalItems - offset - items.size)
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    /**
     * Получает случайные элементы с использованием OFFSET и кэширования id
     *
     * @param limit Максимальное количество элементов (page size)
     * @param offset Смещение для пагинации
     * @return Список случайных элементов
     */
    private suspend fun getItemsRandomly(
        limit: Int,
        offset: Int
    ): List<CachedItem> {
        // Если кэш не инициализирован, получаем все id
        if (cachedItems == null) {
            // The shuffled id list is built once per source instance, so later pages slice the
            // same order and no id repeats across pages. A new shuffle needs a new source.
            cachedItems = dao.hasItems(sourceType, sourceKey, refresh).shuffled()
        }

        val allIds = cachedItems ?: return emptyList()

        // Берем нужный диапазон для текущей страницы
        val endIndex = minOf(offset + limit, allIds.size)
        // An offset past the end yields an empty page before subList is reached.
        if (offset >= allIds.size) return emptyList()

        val pageIds = allIds.subList(offset, endIndex)

        // Получаем полные CachedItem по найденным id, сохраняя порядок id
        val itemsById = dao.insertItems(pageIds).associateBy { it.id }
        // Rows are re-ordered to follow pageIds, which keeps the shuffled order. Ids with no
        // returned row are dropped.
        return pageIds.mapNotNull { itemsById[it] }
    }

}
