/*
 * Tests the settings screen of MainActivity in a tall window by driving its Compose semantics
 * tree. Helpers find the deepest clickable node that shows a text and call its OnClick action.
 * They then poll, rendering and idling the main looper, until a condition holds or 8 s pass. The
 * tests cover the sections, stored choices and the time range, the language change that recreates
 * the activity, an update check and download against a MockWebServer, and the membership page fed
 * by BillingStandIn. After each test the app, the release feed URL and BillingStandIn are reset,
 * so no test sees another's server or products.
 */
package com.alpha.showcase.ui.settings

import android.content.pm.ActivityInfo
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import com.alpha.showcase.AppHost
import com.alpha.showcase.app.App
import com.alpha.showcase.ui.celebration.CelebrationEvent
import com.alpha.showcase.ui.celebration.CelebrationEvents
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingStandIn
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterNotNull
import com.alpha.showcase.ui.MainActivity
import com.alpha.showcase.utils.UpdateExt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w600dp-h2400dp")
class SettingsScreenTest {
    /**
     * reopenSettings reassigns this when the language recreates the activity; nodeWith, thumbs and
     * await all read it.
     */
    private lateinit var activity: MainActivity

    @After
    fun stop() {
        AppHost.stopApp()
        UpdateExt.releaseFeedUrl = null
        BillingStandIn.reset()
    }

    /** Starts the app as a user would and taps the gear on the main screen. */
    private fun openSettings() {
        AppHost.awaitSettingsLoaded()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppHost.idle(1600)
        tap("Settings")
        await("the settings") { "General" in AppHost.texts(activity) }
    }

    /** Takes the activity that replaced the current one and opens its settings. */
    private fun reopenSettings() {
        val old = activity
        // The looper is idled inside the check because the new activity becomes
        // App.currentActivity only once queued main-thread work runs; !== compares identity, so
        // the old instance never counts.
        await("a new activity") { shadowOf(Looper.getMainLooper()).idle(); App.currentActivity !== old }
        activity = App.currentActivity as MainActivity
        tap("Settings")
        await("the settings") { "General" in AppHost.texts(activity) }
    }

    /** The deepest clickable node that shows [text] itself or below it. */
    private fun nodeWith(text: String): SemanticsNode? {
        // A node shows the text if its Text holds it exactly, if its content description contains
        // it, or if any descendant shows it.
        fun shows(node: SemanticsNode): Boolean =
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
                node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true ||
                node.children.any(::shows)
        // Children are searched before the node itself, so the deepest clickable match wins; a
        // clickable parent is returned only when none of its children match.
        fun find(node: SemanticsNode): SemanticsNode? =
            node.children.firstNotNullOfOrNull(::find) ?: node.takeIf { SemanticsActions.OnClick in it.config && shows(it) }
        // Each semantics owner is searched in turn, and the first one with a match gives the
        // result.
        return activity.composeScene!!.semanticsOwners.firstNotNullOfOrNull { find(it.unmergedRootSemanticsNode) }
    }

    /** The time range slider's two thumbs. */
    private fun thumbs(): List<SemanticsNode> {
        // Every node with a SetProgress action, parents before children; the first of these is
        // taken as the range's start thumb.
        fun all(node: SemanticsNode): List<SemanticsNode> =
            listOfNotNull(node.takeIf { SemanticsActions.SetProgress in it.config }) + node.children.flatMap(::all)
        return activity.composeScene!!.semanticsOwners.flatMap { all(it.unmergedRootSemanticsNode) }
    }

    private fun tap(text: String) {
        var node: SemanticsNode? = null
        // The node is kept from the same pass that found it, so the click goes to the node that
        // was seen.
        await("\"$text\" to tap") { nodeWith(text).also { node = it } != null }
        // Calls the OnClick action directly instead of sending pointer events.
        node!!.config[SemanticsActions.OnClick].action!!()
    }

    private fun await(what: String, done: () -> Boolean) {
        // The deadline is 8 s of wall time. Each pass renders a second of animation, tests done,
        // and then idles the main looper and sleeps 50 ms so background work can land.
        val end = System.currentTimeMillis() + 8000
        while (true) {
            AppHost.render(activity, "target/screens/settings.png", seconds = 1)
            if (done()) return
            // On timeout the message lists the texts on screen, to show what was there instead.
            check(System.currentTimeMillis() < end) { "no $what in ${AppHost.texts(activity)}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun theGearOpensSettingsWithItsSections() {
        openSettings()
        AppHost.render(activity, "target/screens/settings.png")
        val texts = AppHost.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("General", "Display", "Screen saver", "Cache", "About")))
        assertTrue(texts.toString(), texts.containsAll(listOf("Language", "Anti burn-in", "Rotation90", "Dimming dim", "Clear cache", "Check for update", "Membership")))
    }

    @Test
    fun aSwitchAChoiceATimeRangeAndTheLanguageAreStoredAndApplied() {
        openSettings()
        tap("Anti burn-in")
        tap("Rotation90")
        tap("Dimming dim")
        // Moves the start thumb to 420, which the screen shows as 07:00 (420 / 60 = 7 h).
        thumbs().first().config[SemanticsActions.SetProgress].action!!(420f)
        await("the stored choices") {
            // Each change is read back through its flow: anti burn-in on, forced orientation 1,
            // grid columns 1 from the dimming choice, and page width 420 from the thumb.
            App.antiBurnInEnabledFlow.value && App.forceOrientationFlow.value == 1 && App.gridColumnsFlow.value == 1 && App.pageWidthFlow.value == 420
        }
        shadowOf(Looper.getMainLooper()).idle()
        // Forced orientation 1 is applied to the activity as landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        assertTrue("07:00 - 20:00" in AppHost.texts(activity))
        // The language recreates the activity, as a restart of the screen would: the new one opens
        // on the sources and takes the stored choices.
        tap("Language")
        await("English") { App.selectedIndexFlow.value == 1 }
        reopenSettings()
        tap("Language")
        await("Chinese") { App.selectedIndexFlow.value == 2 }
        reopenSettings()
        // Index 2 gives the zh-CN locale. The forced orientation also carries over to the new
        // activity.
        assertEquals("zh-CN", activity.resources.configuration.locales[0].toLanguageTag())
        assertTrue("中文 (中国)" in AppHost.texts(activity))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        // Exactly one AntiBurnInOverlay is in the decor view, so recreating the activity must not
        // add a second one.
        assertEquals(1, activity.window.decorView.let { it as android.view.ViewGroup }.let { d -> (0 until d.childCount).count { d.getChildAt(it) is com.alpha.showcase.ui.view.AntiBurnInOverlay } })

        // A new start reads the same file: a second store over a copy of it holds every change.
        // The store is made once a process, in the files folder of the first test that used it.
        val stored = File(System.getProperty("java.io.tmpdir")).walk().maxDepth(5)
            .filter { it.name == "general_settings.preferences_pb" && "SettingsScreenTest" in it.path }
            .maxBy { it.lastModified() }
        // The file found is the newest one by modification time, under the temp folder down to
        // five levels, whose path names this class.
        val copy = File.createTempFile("settings", ".preferences_pb").also { stored.copyTo(it, overwrite = true) }
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val preferences = runBlocking { PreferenceDataStoreFactory.create(scope = scope) { copy }.data.first() }
        // Cancelling the scope after the first snapshot keeps the second store's work from
        // outliving the test.
        scope.cancel()
        // The keys must hold what the flows showed: screenSettingKey 1 from the dimming choice,
        // screenSettingStartKey 420 from the thumb, and languageKey 2 from the two taps.
        assertEquals(true, preferences[PreferenceKeys.antiBurnInKey])
        assertEquals(1, preferences[PreferenceKeys.forceOrientationKey])
        assertEquals(1, preferences[PreferenceKeys.screenSettingKey])
        assertEquals(420, preferences[PreferenceKeys.screenSettingStartKey])
        assertEquals(2, preferences[PreferenceKeys.languageKey])
    }

    @Test
    fun theUpdateCheckReportsANewerReleaseAndUpToDateForTheSameVersion() {
        val server = MockWebServer()
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        // Replies are served in order: the first check gets version 101105 with an apk asset, and
        // the second gets 101104, the number in the About version string, so it counts as not
        // newer.
        server.enqueue(MockResponse().setBody("""{"version":101105,"name":"1.0.52","assets":[{"name":"showcase.apk","url":"${server.url("/showcase.apk")}"}]}"""))
        server.enqueue(MockResponse().setBody("""{"version":101104,"name":"1.0.51"}"""))
        UpdateExt.releaseFeedUrl = server.url("/release.json").toString()
        try {
            openSettings()
            tap("Check for update")
            await("the newer release") { "New version 1.0.52" in AppHost.texts(activity) }
            tap("Check for update")
            await("up to date") { ShadowToast.getTextOfLatestToast() == "Up to date" }
            assertFalse("New version 1.0.52" in AppHost.texts(activity))
            // Only the first request is taken; its path shows that the check used the feed URL set
            // on UpdateExt.
            assertEquals("/release.json", server.takeRequest().path)
        } finally {
            server.shutdown()
        }
    }

    @Test
    fun aNewerReleaseIsDownloadedAndTheUserAskedToAllowItsInstall() {
        val server = MockWebServer()
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        server.enqueue(MockResponse().setBody("""{"version":101105,"name":"1.0.52","assets":[{"name":"showcase.apk","url":"${server.url("/showcase.apk")}"}]}"""))
        // The second reply is the apk body, 100 000 zero bytes, so the length check below shows
        // that the whole body was saved.
        server.enqueue(MockResponse().setBody(okio.Buffer().write(ByteArray(100_000))))
        UpdateExt.releaseFeedUrl = server.url("/release.json").toString()
        try {
            openSettings()
            tap("Check for update")
            tap("Download")
            await("the finished download") { "Download finished" in AppHost.texts(activity) }
            assertEquals(100_000L, UpdateExt.downloadedUpdate!!.length())
            // Once the download is done, the app opens the system page that lets the user allow
            // installs from this app.
            assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(activity).nextStartedActivity.action)
        } finally {
            server.shutdown()
        }
    }

    @Test
    fun membershipShowsUnpaid() {
        openSettings()
        tap("Membership")
        await("the membership") { "Restore Purchase" in AppHost.texts(activity) }
        AppHost.render(activity, "target/screens/membership.png")
        // With no products or purchases set on BillingStandIn, the page offers a restore but never
        // shows the subscribed text.
        assertFalse("You are subscribed!" in AppHost.texts(activity))
    }

    @Test
    fun aPurchaseMakesAMemberAndCelebrates() {
        // One subscription product with a monthly offer, and a purchase flow that answers OK.
        BillingStandIn.products = listOf(
            ProductDetails("showcase_subscribe", BillingClient.ProductType.SUBS, "Showcase member",
                listOf(ProductDetails.SubscriptionOfferDetails("monthly", "offer-1")))
        )
        BillingStandIn.purchaseFlowResponse = BillingClient.BillingResponseCode.OK
        openSettings()
        tap("Membership")
        await("the offer") { "monthly" in AppHost.texts(activity) }
        BillingStandIn.purchases = listOf(Purchase("""{"productId":"showcase_subscribe","productType":"subs","purchaseToken":"t1"}""", ""))
        val scope = CoroutineScope(Dispatchers.Default)
        // The collector starts before the tap, so the event fired by the purchase is not missed;
        // filterNotNull skips the null values.
        val celebration = scope.async { CelebrationEvents.events.filterNotNull().first() }
        tap("monthly")
        await("the membership") { "You are subscribed!" in AppHost.texts(activity) }
        assertTrue(App.isPremium())
        await("the celebration") { celebration.isCompleted }
        assertEquals(CelebrationEvent.Generic("Purchased"), runBlocking { celebration.await() })
        // Cancelling the scope ends the collector so that it does not outlive the test.
        scope.cancel()
    }
}
