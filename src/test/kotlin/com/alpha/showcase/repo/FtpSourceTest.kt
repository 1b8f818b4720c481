package com.alpha.showcase.repo

import com.alpha.networkfile.storage.remote.Ftp
import com.alpha.networkfile.util.Base64Codec
import com.alpha.showcase.AppHost
import com.alpha.showcase.app.App
import com.alpha.networkfile.rclone.RcloneResult
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** FTP through commons-net against pyftpdlib. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FtpSourceTest {
    private val server = FolderServers.ftp(FolderServers.folder())

    @After
    fun stop() {
        AppHost.stopApp()
        server.close()
    }

    @Test
    fun aPickedFtpFolderListsAndShowsItsImages() = runBlocking<Unit> {
        AppHost.awaitSettingsLoaded()
        val box = Ftp(host = "127.0.0.1", port = server.port, user = FolderServers.USER, passwd = FolderServers.PASSWORD, name = Base64Codec.encode("Box"))
        // The picker lists the server's folders; the user opens photos and saves the source there.
        // A wrong password shows as the picker's error. (The pickers run first: they work on the main
        // looper, which must not run past the app's own exit check 10 s after start.)
        val (root, photos) = FolderServers.pick(box, "/", "photos")
        assertEquals(listOf("notes", "photos"), root.items.map { it.name })
        val wrongPassword = FolderServers.pick(box.copy(passwd = "wrong"), "/photos").single()
        assertTrue(wrongPassword.errorMessage, wrongPassword.errorMessage!!.startsWith("530"))
        FolderServers.assertListsAndShows(FolderServers.saveAndReadBack(box.copy(path = photos.currentPath)))

        // A refused login also fails the config page's connection test; a missing folder lists as
        // empty on FTP.
        val sources = SourceListRepo(App.instance.sourcesDataStore, App.instance)
        assertTrue(sources.checkConnection(box.copy(passwd = "wrong")) is RcloneResult.Error)
    }
}
