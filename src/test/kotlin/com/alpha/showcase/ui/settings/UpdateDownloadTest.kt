/*
 * Runs startUpdateDownload against a local MockWebServer and checks what the download leaves
 * behind: the DownloadState it writes, the activity Robolectric records as started, the latest
 * toast and the inputs the two launchers received. Each test waits for the app's settings, queues
 * one server response and runs the download inside runBlocking. The asset list names a notes file
 * before the apk, and the first request the server sees must be the apk. The launchers never start
 * anything. They only append to launched, so an empty list means neither the storage launcher nor
 * the install-settings launcher was used.
 */
package com.alpha.showcase.ui.settings

import android.content.Intent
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

/** The update download's other branches: installs already allowed, and a failed download. */
@RunWith(RobolectricTestRunner::class)
class UpdateDownloadTest {
    /**
     * Port 0 lets the system choose a free port. The server starts at construction, so server.url
     * can build the asset URLs before any test body runs.
     */
    private val server = MockWebServer().apply { start(java.net.InetAddress.getByName("127.0.0.1"), 0) }
    /**
     * Shared by both launchers below. Both tests expect it to stay empty.
     */
    private val launched = mutableListOf<Any?>()
    /**
     * Built directly with a recording lambda, so launch records its input and opens no screen.
     */
    private val storageLauncher = ManagedActivityResultLauncher<String, Boolean> { launched += it }
    private val installSettingsLauncher = ManagedActivityResultLauncher<Intent, ActivityResult> { launched += it }

    @After
    fun stop() {
        // The server is shut down before the app is stopped, after every test.
        server.shutdown()
        AppHost.stopApp()
    }

    /**
     * Blocks until startUpdateDownload returns, so the assertions see its final state. The apk is
     * second in the list, so the test shows which asset gets fetched, not just the first one
     * listed.
     */
    private fun download(state: MutableState<DownloadState?>) = runBlocking {
        startUpdateDownload(
            listOf(ReleaseAsset("notes.txt", server.url("/notes.txt").toString()), ReleaseAsset("showcase.apk", server.url("/showcase.apk").toString())),
            101105, App.instance, storageLauncher, installSettingsLauncher, state
        )
    }

    @Test
    fun withInstallsAllowedTheDownloadedPackageGoesToTheInstaller() {
        AppHost.awaitSettingsLoaded()
        // With installs already allowed, the package should go straight to the installer, which is
        // why launched must stay empty below.
        shadowOf(App.instance.packageManager).setCanRequestPackageInstalls(true)
        // it.toByte() wraps, so the 200 000 bytes cycle through all 256 values. Any truncation or
        // reordering of the body fails assertArrayEquals.
        val apk = ByteArray(200_000) { it.toByte() }
        server.enqueue(MockResponse().setBody(Buffer().write(apk)))
        val state = mutableStateOf<DownloadState?>(null)
        download(state)
        // The Finished state carries the written file, and its contents must equal the served body
        // byte for byte.
        assertArrayEquals(apk, (state.value as DownloadState.Finished).file.readBytes())
        assertEquals("/showcase.apk", server.takeRequest().path)
        // nextStartedActivity is Robolectric's record of plain startActivity calls, so the
        // installer must be started directly rather than through a launcher.
        val install = shadowOf(App.instance).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The intent's data URI must open through the content resolver and give the same bytes as
        // the downloaded file.
        assertArrayEquals(apk, App.instance.contentResolver.openInputStream(install.data!!)!!.readBytes())
        assertTrue(launched.isEmpty())
    }

    @Test
    fun aFailedDownloadIsReportedAndInstallsNothing() {
        AppHost.awaitSettingsLoaded()
        // A 404 for the apk request makes the download fail.
        server.enqueue(MockResponse().setResponseCode(404))
        val state = mutableStateOf<DownloadState?>(null)
        download(state)
        assertTrue(state.value is DownloadState.Failed)
        // The failure is reported to the user only as a toast with this exact text.
        assertEquals("Download failed!", ShadowToast.getTextOfLatestToast())
        // A failed download must not open the storage permission request or the install settings.
        assertTrue(launched.isEmpty())
    }
}
