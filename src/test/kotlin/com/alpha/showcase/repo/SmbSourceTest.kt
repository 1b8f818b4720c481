package com.alpha.showcase.repo

import com.alpha.networkfile.storage.remote.Smb
import com.alpha.networkfile.util.Base64Codec
import com.alpha.showcase.AppHost
import com.alpha.networkfile.util.PasswordEncryptor
import java.security.NoSuchAlgorithmException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** SMB through smbj against Debian's samba, the folder given as share/path. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SmbSourceTest {
    private val server = FolderServers.samba(FolderServers.folder())

    @After
    fun stop() {
        AppHost.stopApp()
        server.close()
    }

    @Test
    fun aPickedSmbFolderListsAndShowsItsImages() = runBlocking<Unit> {
        AppHost.awaitSettingsLoaded()
        val nas = Smb(host = "127.0.0.1", port = server.port, user = FolderServers.USER, passwd = FolderServers.PASSWORD, name = Base64Codec.encode("NAS"))
        // The config pages store PasswordEncryptor.encrypt(password): its cipher is named by a hidden
        // string, so encrypting stops there, while decrypt hands the typed password back unchanged.
        assertTrue(runCatching { PasswordEncryptor.encrypt(FolderServers.PASSWORD) }.exceptionOrNull() is NoSuchAlgorithmException)
        // At the server's root the picker lists the shares; the user opens pics, then photos. A wrong
        // password shows as the picker's error. (The pickers run first: they work on the main looper,
        // which must not run past the app's own exit check 10 s after start.)
        val (root, _, photos) = FolderServers.pick(nas, "/", "pics", "photos")
        assertEquals(listOf("pics"), root.items.map { it.name })
        val wrongPassword = FolderServers.pick(nas.copy(passwd = "wrong"), "pics").single()
        assertTrue(wrongPassword.errorMessage, wrongPassword.errorMessage!!.startsWith("STATUS_LOGON_FAILURE"))
        FolderServers.assertListsAndShows(FolderServers.saveAndReadBack(nas.copy(path = photos.currentPath)))

        val missing = RepoManager().getItems(nas.copy(path = "pics/gone")).exceptionOrNull()
        assertTrue(missing.toString(), missing!!.message!!.startsWith("STATUS_OBJECT_NAME_NOT_FOUND"))
    }
}
