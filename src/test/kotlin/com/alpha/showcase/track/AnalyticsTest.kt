/*
 * Runs the app against LocalSupabase and follows the analytics path. Once file logging is up, the
 * app is expected to register the device and post the start event. A later count read for that
 * event is answered through a Content-Range header, and the test checks both the requests the app
 * sent and the number it parsed back.
 */
package com.alpha.showcase.track

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest : LocalSupabaseTest() {
    @Test
    fun theStartEventReachesTheAnalyticsTableAndItsCountIsReadFromThere() {
        awaitFileLogging()
        val device = supabase.await { it.method == "POST" && it.path == "/rest/v1/devices" }
        assertTrue(device.text, device.text.contains("\"platform\":\"Android\""))
        val startEvent = zn.a_2.a(-12151916361970L)
        val event = supabase.await { it.method == "POST" && it.path == "/rest/v1/analytics_events" }
        assertTrue(event.text, event.text.contains("\"$startEvent\""))
        assertEquals("Bearer local-anon-key", event.headers["authorization"])

        // Every non-POST gets an empty row list with a Content-Range total of 7; returning null
        // for POST leaves inserts to the base class's 201.
        answer = { call -> LocalSupabase.Reply(200, "[]", mapOf("Content-Range" to "*/7")).takeIf { call.method != "POST" } }
        assertEquals(7L, runBlocking { AnalyticsQuery.getEventCountByName(startEvent) })
        val count = supabase.await { it.path == "/rest/v1/analytics_events" && it.method != "POST" }
        assertTrue(count.query, count.query!!.contains("event_name=eq.$startEvent"))
    }
}
