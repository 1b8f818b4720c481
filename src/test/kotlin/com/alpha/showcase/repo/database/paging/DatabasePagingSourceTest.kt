/*
 * Exercises DatabasePagingSource directly on the app's database. Rows for one SFTP source are
 * written with DatabaseCacheManager.storeBatch and read back one page at a time, and getRefreshKey
 * is fed a hand-built PagingState.
 */
package com.alpha.showcase.repo.database.paging

import android.app.Application
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import org.robolectric.RuntimeEnvironment
import app.cache.mapper.NetworkFileCacheMapper
import com.alpha.networkfile.model.NetworkFile
import com.alpha.networkfile.storage.remote.Sftp
import com.alpha.showcase.repo.database.ShowcaseDatabaseProvider
import com.alpha.showcase.repo.database.cache.CachedItemMapper
import com.alpha.showcase.repo.database.cache.DatabaseCacheManager
import com.alpha.showcase.repo.database.cache.sourceKey
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The cache database's pages: page indexes as keys, no filter keeping every row, each file back with its
 * own size and time.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabasePagingSourceTest {
    private val source = Sftp(host = "127.0.0.1", user = "show", passwd = "", name = "Album")
    /**
     * The database comes from the Robolectric application and is closed after each test.
     */
    private val database = ShowcaseDatabaseProvider.getDatabase(RuntimeEnvironment.getApplication())
    private val cache = DatabaseCacheManager(database)

    @After
    fun close() = ShowcaseDatabaseProvider.closeDatabase()

    private fun pagingSource(): DatabasePagingSource<Any> {
        @Suppress("UNCHECKED_CAST")
        val mapper = NetworkFileCacheMapper() as CachedItemMapper<Any>
        // The type sftp and the source's key match what storeBatch writes below, so the query
        // finds those rows.
        return DatabasePagingSource(cache.cachedItemDao, "sftp", source.sourceKey(), false, source, mapper, -1, null)
    }

    @Test
    fun aPageKeyIsAPageIndexAndEachFileComesBackWithItsOwnSizeAndTime() = runBlocking {
        // Five files with sizes 1000 to 5000 and times that differ by one, so a swapped size or
        // time fails the equality check.
        val files = (1..5).map { NetworkFile(source, "/$it.jpg", "$it.jpg", false, it * 1000L, "jpg", 1_700_000_000_000L + it) }
        cache.storeBatch(files, source, "sftp", source.sourceKey(), false, NetworkFileCacheMapper(), 1)

        // Key 1 with load size 2 means page index 1 of two-row pages: rows 2 and 3 counted from 0,
        // which are 3.jpg and 4.jpg. The neighbouring page indexes 0 and 2 become prevKey and
        // nextKey.
        val page = pagingSource().load(PagingSource.LoadParams.Refresh(1, 2, false)) as LoadResult.Page
        assertEquals(files.subList(2, 4), page.data)
        assertEquals(0, page.prevKey)
        assertEquals(2, page.nextKey)
    }

    @Test
    fun aRefreshReloadsThePageHoldingTheAnchor() {
        val pages = listOf(
            LoadResult.Page<Int, Any>(listOf("a", "b"), null, 1),
            LoadResult.Page<Int, Any>(listOf("c", "d"), 0, 2),
            LoadResult.Page<Int, Any>(listOf("e", "f"), 1, 3),
        )
        // Anchor position 3 with no leading placeholders falls on d in the middle page, whose
        // prevKey 0 gives refresh key 1.
        assertEquals(1, pagingSource().getRefreshKey(PagingState(pages, 3, PagingConfig(2), 0)))
    }
}
