/*
 * Checks the cast path end to end under Robolectric. CastServerHost brings ShowcaseService up the
 * way App does once the cast-server setting is saved. A DLNA set-URI event is then fired with a
 * video's DIDL-Lite metadata. The app must start CastActivity, and that activity, built from the
 * very intent App started, must expose the URL and title taken from the metadata. stop stops the
 * app before destroying the service, and it copes with a test that never started one.
 */
package com.alpha.showcase.service

import com.alpha.showcase.AppHost
import com.alpha.showcase.app.App
import com.alpha.showcase.ui.CastActivity
import com.plutinosoft.platinum.DLNABridge
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

@RunWith(RobolectricTestRunner::class)
class CastTest {
    private var service: ServiceController<ShowcaseService>? = null

    @After
    fun stop() {
        AppHost.stopApp()
        service?.destroy()
    }

    @Test
    fun aVideoCastFromAControlPointOpensCastActivityWithIt() {
        service = CastServerHost.start()
        val url = "http://127.0.0.1:9/beach.mp4"
        val didl = """<DIDL-Lite xmlns="urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/" xmlns:dc="http://purl.org/dc/elements/1.1/" xmlns:upnp="urn:schemas-upnp-org:metadata-1-0/upnp/">""" +
            """<item><dc:title>Beach</dc:title><upnp:class>object.item.videoItem</upnp:class><res protocolInfo="http-get:*:video/mp4:*">$url</res></item></DIDL-Lite>"""
        assertTrue(DLNABridge.fire(DLNABridge.EVENT_SET_URI, url, didl))
        // The first activity App started after the event; its component must name CastActivity.
        val started = shadowOf(App.instance).nextStartedActivity
        assertEquals(CastActivity::class.java.name, started.component?.className)
        val cast = Robolectric.buildActivity(CastActivity::class.java, started).setup().get()
        assertEquals(url, cast.mediaInfoFlow.value?.url)
        assertEquals("Beach", cast.mediaInfoFlow.value?.title)
    }
}
