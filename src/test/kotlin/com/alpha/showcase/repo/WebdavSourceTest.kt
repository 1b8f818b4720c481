package com.alpha.showcase.repo

import com.alpha.networkfile.storage.remote.WebDav
import com.alpha.networkfile.util.Base64Codec
import com.alpha.showcase.AppHost
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** WebDAV through the sardine stand-in (PROPFIND, ranged GET) against rclone's WebDAV server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WebdavSourceTest {
    private val server = FolderServers.rclone("webdav", FolderServers.folder())

    @After
    fun stop() {
        AppHost.stopApp()
        server.close()
    }

    @Test
    fun aPickedWebdavFolderListsAndShowsItsImages() = runBlocking<Unit> {
        AppHost.awaitSettingsLoaded()
        val box = WebDav(url = "http://127.0.0.1:${server.port}", user = FolderServers.USER, passwd = FolderServers.PASSWORD, name = Base64Codec.encode("Box"))
        // The picker lists the server's folders; the user opens photos and saves the source there.
        // A wrong password shows as the picker's error. (The pickers run first: they work on the main
        // looper, which must not run past the app's own exit check 10 s after start.)
        val (root, photos) = FolderServers.pick(box, "/", "photos")
        assertEquals(listOf("notes", "photos"), root.items.map { it.name })
        val wrongPassword = FolderServers.pick(box.copy(passwd = "wrong"), "/photos").single()
        assertTrue(wrongPassword.errorMessage, wrongPassword.errorMessage!!.endsWith("401 Unauthorized"))
        FolderServers.assertListsAndShows(FolderServers.saveAndReadBack(box.copy(path = photos.currentPath)))

        val missing = RepoManager().getItems(box.copy(path = "/gone")).exceptionOrNull()
        assertTrue(missing.toString(), missing!!.message!!.endsWith("404 Not Found"))
    }
}
