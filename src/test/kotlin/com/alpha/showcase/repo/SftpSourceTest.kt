package com.alpha.showcase.repo

import com.alpha.networkfile.storage.remote.Sftp
import com.alpha.networkfile.util.Base64Codec
import com.alpha.showcase.AppHost
import com.jcraft.jsch.ChannelSftp
import com.jcraft.jsch.SftpException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** SFTP through JSch against rclone's SFTP server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SftpSourceTest {
    private val server = FolderServers.rclone("sftp", FolderServers.folder())

    @After
    fun stop() {
        AppHost.stopApp()
        server.close()
    }

    @Test
    fun aPickedSftpFolderListsAndShowsItsImages() = runBlocking<Unit> {
        AppHost.awaitSettingsLoaded()
        val box = Sftp(host = "127.0.0.1", port = server.port, user = FolderServers.USER, passwd = FolderServers.PASSWORD, name = Base64Codec.encode("Box"))
        // The picker lists the server's folders; the user opens photos and saves the source there.
        // A wrong password shows as the picker's error. (The pickers run first: they work on the main
        // looper, which must not run past the app's own exit check 10 s after start.)
        val (root, photos) = FolderServers.pick(box, "/", "photos")
        assertEquals(listOf("notes", "photos"), root.items.map { it.name })
        val wrongPassword = FolderServers.pick(box.copy(passwd = "wrong"), "/photos").single()
        assertTrue(wrongPassword.errorMessage, wrongPassword.errorMessage!!.startsWith("Auth fail"))
        FolderServers.assertListsAndShows(FolderServers.saveAndReadBack(box.copy(path = photos.currentPath)))

        val missing = RepoManager().getItems(box.copy(path = "/gone")).exceptionOrNull()
        assertEquals(ChannelSftp.SSH_FX_NO_SUCH_FILE, (missing as SftpException).id)
    }
}
