/*
 * Plays an SFTP source through the app's own open-and-play path against an Apache SSHD server
 * rooted at a temp folder, and reads cache counts through CacheManagementViewModel. Listing and
 * caching run off the main thread, so the helpers pump the Robolectric main looper and sleep
 * briefly in loops of up to 100 attempts, failing once those run out. Each step waits for its
 * expected stats before the next one starts, and the server is stopped before the second play, so
 * its names can only come from the cache.
 */
package com.alpha.showcase.repo.cache

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import com.alpha.networkfile.model.NetworkFile
import com.alpha.networkfile.storage.remote.Sftp
import com.alpha.networkfile.util.Base64Codec
import com.alpha.showcase.AppHost
import com.alpha.showcase.app.App
import com.alpha.showcase.repo.database.cache.CacheStats
import com.alpha.showcase.ui.play.PlayActivity
import com.alpha.showcase.ui.play.PlayViewModel
import com.alpha.showcase.ui.settings.CacheManagementViewModel
import com.alpha.showcase.ui.sourcelist.SourceViewModel
import com.alpha.showcase.ui.sourcelist.openSourceWithSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory
import org.apache.sshd.server.SshServer
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider
import org.apache.sshd.sftp.server.SftpSubsystemFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files
import java.util.concurrent.FutureTask
import kotlin.concurrent.thread

/**
 * A network source played from the app: its listing goes into the cache database, a second play pages it
 * from there with the SFTP server gone, a refresh picks up a new file and the settings' cache management
 * empties it.
 */
@RunWith(RobolectricTestRunner::class)
class CacheDatabaseTest {
    @After
    fun stopApp() = AppHost.stopApp()

    @Test
    fun aFirstPlayFillsTheCacheARefreshAddsAFileASecondPlayPagesItWithoutTheServerAndClearEmptiesIt() {
        AppHost.awaitSettingsLoaded()
        val app = App.instance
        val folder = Files.createTempDirectory("album").toFile()
        // Three 64-byte files, which the first play should count as 3 cached items.
        listOf("a.jpg", "b.jpg", "c.jpg").forEach { File(folder, it).writeBytes(ByteArray(64)) }
        // The server starts beside the app's first activity, inside the app's run before its check ends it
        val starting = FutureTask { sftpServer(folder) }
        // The server thread gets this class's loader as its context class loader.
        thread(contextClassLoader = javaClass.classLoader) { starting.run() }
        val sourceList = Robolectric.buildActivity(android.app.Activity::class.java).create().get()
        // Blocks until the server has started and bound its port.
        val server = starting.get()
        // The empty password is accepted because the server's authenticator returns true for every
        // login.
        val source = Sftp(host = "127.0.0.1", port = server.port, user = "show", passwd = "", name = Base64Codec.encode("Album"))
        val cache = CacheManagementViewModel(app)

        val first = play(sourceList, source)
        // The first play fills the cache with the three files.
        awaitStats(cache) { it.totalItems == 3 }

        File(folder, "d.jpg").writeBytes(ByteArray(64))
        // d.jpg is written after the first listing, so only the refresh can bring the count to 4.
        first.manualRefresh()
        awaitStats(cache) { it.totalItems == 4 }

        // Stops the server at once; the play that follows has no server to list from.
        server.stop(true)
        assertEquals(listOf("a.jpg", "b.jpg", "c.jpg", "d.jpg"), pagedNames(play(sourceList, source)))

        cache.clearAllCache()
        // Clearing must remove both the items and the source entry.
        awaitStats(cache) { it.totalItems == 0 && it.sourceCount == 0 }
    }

    private fun sftpServer(folder: File): SshServer = SshServer.setUpDefaultServer().apply {
        host = "127.0.0.1"
        // Port 0 lets the system choose a free port, which is read back later through server.port.
        port = 0
        keyPairProvider = SimpleGeneratorHostKeyProvider()
        setPasswordAuthenticator { _, _, _ -> true }
        subsystemFactories = listOf(SftpSubsystemFactory())
        // Roots the SFTP view at the temp folder, so the server's / is that folder.
        fileSystemFactory = VirtualFileSystemFactory(folder.toPath())
        start()
    }

    /** Opens the source as a tap on it in the source list does, and returns the play screen's view model. */
    private fun play(sourceList: android.app.Activity, source: Sftp): PlayViewModel {
        runBlocking { openSourceWithSettings(SourceViewModel(), sourceList, source) }
        // Builds the play screen from the intent that openSourceWithSettings started from the
        // source list.
        val activity = Robolectric.buildActivity(PlayActivity::class.java, shadowOf(sourceList).nextStartedActivity).setup().get()
        // Renders one frame so the play screen's Compose content runs before the looper is pumped.
        activity.composeScene!!.render(0L)
        runMain()
        // Returns the view model instance held by this activity's ViewModelStore.
        return ViewModelProvider.create(activity)[PlayViewModel::class]
    }

    /** Runs what the main thread has due now, then gives the IO threads a moment. */
    private fun runMain() {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }

    /**
     * Up to 100 rounds of reload and pump, about 5 s of sleeps in all. The stats are reloaded each
     * round because they are read from uiState only after loadCacheStats.
     */
    private fun awaitStats(cache: CacheManagementViewModel, done: (CacheStats) -> Boolean) {
        var stats: CacheStats? = null
        for (attempt in 0 until 100) {
            cache.loadCacheStats()
            runMain()
            stats = cache.uiState.value.stats
            if (stats != null && done(stats)) return
        }
        // Reports the last stats seen, or null if none ever loaded.
        throw AssertionError("cache stats stayed at $stats")
    }

    /** The file names that the play screen's pager delivers. */
    private fun pagedNames(viewModel: PlayViewModel): List<String> {
        // The presenter drops every event; it is kept only for size and snapshot.
        val presenter = object : PagingDataPresenter<Any>() {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<Any>) {}
        }
        // Unconfined lets the launched collection start on the calling thread right away.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        try {
            for (attempt in 0 until 100) {
                // pagingDataFlow stays null until the play screen sets it. Collection is launched
                // once and the loop then breaks.
                viewModel.pagingDataFlow.value?.let { flow -> scope.launch { flow.collectLatest { presenter.collectFrom(it) } }; break }
                runMain()
            }
            for (attempt in 0 until 100) {
                // Waits until the first page has reached the presenter.
                if (presenter.size > 0) break
                runMain()
            }
            return presenter.snapshot().items.map { (it as NetworkFile).name }
        } finally {
            // Cancelling the scope ends collectLatest even when a wait above ran out.
            scope.cancel()
        }
    }
}

