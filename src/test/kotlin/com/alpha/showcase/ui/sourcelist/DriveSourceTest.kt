package com.alpha.showcase.ui.sourcelist

import com.alpha.networkfile.storage.drive.RGoogleDrive
import com.alpha.networkfile.util.Base64Codec
import com.alpha.showcase.AppHost
import com.alpha.showcase.app.App
import com.alpha.showcase.repo.SourceListRepo
import com.alpha.showcase.repo.sourcesDataStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A cloud drive as its config page handles it: the account link (OAuth through rclone, outside this
 * build) gives no account and the page is told so; the drive it saves is stored and read back, and
 * its connection test fails, as no repository lists a drive without rclone.
 */
@RunWith(RobolectricTestRunner::class)
class DriveSourceTest {
    @After
    fun stopApp() = AppHost.stopApp()

    @Test
    fun aGoogleDriveIsSavedButNeitherLinkedNorListedWithoutRclone() {
        AppHost.awaitSettingsLoaded()
        val viewModel = SourceViewModel()
        val drive = RGoogleDrive(Base64Codec.encode("Drive photos"), path = "/Photos", token = "{\"access_token\":\"t\"}")
        runBlocking {
            assertNull(viewModel.linkOAuth(drive) { })
            assertTrue(viewModel.addSourceList(drive))
            val stored = SourceListRepo(App.instance.sourcesDataStore, App.instance).getSourcesFlow().sources
            assertEquals(drive, stored.single { it.name == drive.name })
            assertFalse(viewModel.testSource(drive))
        }
    }
}
