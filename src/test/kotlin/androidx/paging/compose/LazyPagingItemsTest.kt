package androidx.paging.compose

import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.use
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LazyPagingItemsTest {
    private class Numbers(private val total: Int) : PagingSource<Int, Int>() {
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Int> {
            val start = params.key ?: 0
            val end = minOf(start + params.loadSize, total)
            return LoadResult.Page((start until end).toList(), null, if (end < total) end else null)
        }

        override fun getRefreshKey(state: PagingState<Int, Int>): Int? = null
    }

    private fun ImageComposeScene.pumpUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < deadline) {
            render(System.nanoTime())
            Thread.sleep(10)
        }
    }

    @Test
    fun collectsTheFirstPageAndLoadsMoreWhenAnItemNearTheEndIsRead() {
        val flow = Pager(PagingConfig(pageSize = 10, prefetchDistance = 2, initialLoadSize = 10, enablePlaceholders = false)) {
            Numbers(35)
        }.flow
        var items: LazyPagingItems<Int>? = null
        ImageComposeScene(50, 50, content = { items = flow.collectAsLazyPagingItems() }).use { scene ->
            scene.pumpUntil { (items?.itemCount ?: 0) > 0 }
            val lazy = items!!
            assertEquals(10, lazy.itemCount)
            assertTrue(lazy.loadState.refresh is LoadState.NotLoading)
            assertEquals(3, lazy.peek(3))
            assertEquals(9, lazy[9])
            scene.pumpUntil { lazy.itemCount > 10 }
            assertEquals(20, lazy.itemCount)
            assertEquals(lazy.itemKey()(12), lazy.itemKey()(12))
            assertTrue(lazy.itemKey()(12) != lazy.itemKey()(13))
            assertEquals(15, lazy.itemKey { it + 3 }(12))
        }
    }
}
