package com.alpha.showcase.ui.settings

import android.content.Intent
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.alpha.showcase.AppHost
import com.alpha.showcase.app.App
import com.alpha.showcase.utils.DownloadState
import com.alpha.showcase.utils.ReleaseAsset
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The update download: the release's package is fetched with its progress, then the install flow starts. */
@RunWith(RobolectricTestRunner::class)
class UpdateDownloadTest {
    private val server = MockWebServer().apply { start(java.net.InetAddress.getByName("127.0.0.1"), 0) }
    private val launched = mutableListOf<Any?>()
    private val storageLauncher = ManagedActivityResultLauncher<String, Boolean> { launched += it }
    private val installSettingsLauncher = ManagedActivityResultLauncher<Intent, ActivityResult> { launched += it }

    @After
    fun stop() {
        server.shutdown()
        AppHost.stopApp()
    }

    private fun download(state: MutableState<DownloadState?>) = runBlocking {
        startUpdateDownload(
            listOf(ReleaseAsset("notes.txt", server.url("/notes.txt").toString()), ReleaseAsset("showcase.apk", server.url("/showcase.apk").toString())),
            101105, App.instance, storageLauncher, installSettingsLauncher, state
        )
    }

    @Test
    fun theDownloadedPackageGoesToTheInstallerOnceInstallsAreAllowed() {
        AppHost.awaitSettingsLoaded()
        val apk = ByteArray(200_000) { it.toByte() }
        server.enqueue(MockResponse().setBody(Buffer().write(apk)))
        val state = mutableStateOf<DownloadState?>(null)
        download(state)
        val file = (state.value as DownloadState.Finished).file
        assertArrayEquals(apk, file.readBytes())
        assertEquals("/showcase.apk", server.takeRequest().path)
        // Installs are not allowed yet: the user is sent to the setting that allows them.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, (launched.single() as Intent).action)

        shadowOf(App.instance.packageManager).setCanRequestPackageInstalls(true)
        server.enqueue(MockResponse().setBody(Buffer().write(apk)))
        download(state)
        val install = shadowOf(App.instance).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals(1, launched.size)
    }

    @Test
    fun aFailedDownloadIsReportedAndInstallsNothing() {
        AppHost.awaitSettingsLoaded()
        server.enqueue(MockResponse().setResponseCode(404))
        val state = mutableStateOf<DownloadState?>(null)
        download(state)
        assertTrue(state.value is DownloadState.Failed)
        assertEquals("Download failed!", ShadowToast.getTextOfLatestToast())
        assertTrue(launched.isEmpty())
    }
}
