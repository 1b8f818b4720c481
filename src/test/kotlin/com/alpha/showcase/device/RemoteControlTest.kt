/*
 * Runs the device's cast server and a phone-side client in one Robolectric process over loopback.
 * The test first talks to the server directly through ShowcaseSocket and checks the replies to a
 * heartbeat and a device-info command. It then connects DeviceManager as a phone would and creates
 * a PlayActivity with a source. The device side must answer by starting its own PlayActivity with
 * that same source. Replies and activity starts reach the test through the main looper, so every
 * wait idles it.
 */
package com.alpha.showcase.device

import android.content.Intent
import android.os.Looper
import com.alpha.networkfile.storage.remote.Local
import com.alpha.networkfile.util.Base64Codec
import com.alpha.networkfile.util.SerializerHolder
import com.alpha.showcase.AppHost
import com.alpha.showcase.app.App
import com.alpha.showcase.device.connect.tcp.ShowcaseSocket
import com.alpha.showcase.device.connect.tcp.TcpConnectorFactory.TcpConnector
import com.alpha.showcase.service.CastServerHost
import com.alpha.showcase.service.ShowcaseService
import com.alpha.showcase.ui.play.PlayActivity
import command.DeviceInfoCommand
import command.HeartbeatCommand
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import remote.RemoteApi

@RunWith(RobolectricTestRunner::class)
class RemoteControlTest {
    private var service: ServiceController<ShowcaseService>? = null

    @After
    fun stop() {
        // Stops the app, drops the phone-side connection and destroys the service, so no server or
        // connection is left over for the next test.
        AppHost.stopApp()
        DeviceManager.disconnect()
        service?.destroy()
    }

    /** Waits with the main looper running what is due (replies arrive through it), its clock left where it is. */
    private fun <T : Any> awaitValue(what: String, poll: () -> T?): T {
        val end = System.currentTimeMillis() + 8000
        while (true) {
            poll()?.let { return it }
            // Fails with "no <what>" once 8 seconds pass without a non-null poll.
            check(System.currentTimeMillis() < end) { "no $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun aPhoneGetsRepliesAndItsPlayCommandOpensPlayActivityOnTheDevice() {
        service = CastServerHost.start()
        // connect returns Unit, so getOrNull is non-null only once the port accepts within 200 ms;
        // until then the wait keeps retrying.
        awaitValue("server on 12122") {
            runCatching { Socket().use { it.connect(InetSocketAddress("127.0.0.1", DeviceManager.PORT), 200) } }.getOrNull()
        }

        val replies = LinkedBlockingQueue<String>()
        val socket = ShowcaseSocket("127.0.0.1", DeviceManager.PORT, TcpConnector { replies.put(it) })
        socket.connect()
        socket.send(HeartbeatCommand().buildMessage())
        // Each try blocks up to 50 ms on the reply queue, all within awaitValue's 8-second limit.
        assertEquals("1-->HEARTBEAT", awaitValue("heartbeat reply") { replies.poll(50, TimeUnit.MILLISECONDS) })
        socket.send(DeviceInfoCommand().buildMessage())
        assertEquals("2-->${DeviceManager.deviceId}", awaitValue("device info reply") { replies.poll(50, TimeUnit.MILLISECONDS) })
        socket.disconnect()

        // The phone side: connected to the device, it opens a source to play, which sends it on.
        DeviceManager.connect("127.0.0.1")
        // takeIf turns false into null, so awaitValue keeps polling until the connection is up.
        awaitValue("connection") { DeviceManager.isConnected().takeIf { it } }
        val source = SerializerHolder.json.encodeToString<RemoteApi>(Local(Base64Codec.encode("Holidays"), "/sdcard/DCIM/Holidays"))
        // Only create() is called; the activity is never started or resumed.
        Robolectric.buildActivity(PlayActivity::class.java, Intent(App.instance, PlayActivity::class.java).putExtra("PLAY_SOURCE_DATA", source)).create()

        val opened = awaitValue("PlayActivity opened by the device") {
            // Drains the intents started so far, in order, until one targets PlayActivity;
            // nextStartedActivity returns null when none is left, which ends this try.
            generateSequence { shadowOf(App.instance).nextStartedActivity }
                .firstOrNull { it.component?.className == PlayActivity::class.java.name }
        }
        assertEquals(source, opened.getStringExtra("PLAY_SOURCE_DATA"))
        // A default of true makes the check fail if the extra is missing, so the device's start
        // must set it to false explicitly.
        assertFalse(opened.getBooleanExtra("OPEN_FROM_LOCAL", true))
    }
}
