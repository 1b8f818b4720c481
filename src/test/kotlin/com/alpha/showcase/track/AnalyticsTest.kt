package com.alpha.showcase.track

import com.alpha.showcase.AppHost
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    companion object {
        // Started before the app is created, so the app's Supabase client points here from its first call.
        private lateinit var supabase: LocalSupabase

        @BeforeClass
        @JvmStatic
        fun startServer() {
            supabase = LocalSupabase { call ->
                if (call.method == "HEAD" || call.method == "GET") LocalSupabase.Reply(200, "[]", mapOf("Content-Range" to "*/7"))
                else LocalSupabase.Reply(201, "")
            }
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = supabase.close()
    }

    @After
    fun stopApp() = AppHost.stopApp()

    @Test
    fun theStartEventReachesTheAnalyticsTableAndItsCountIsReadFromThere() {
        AppHost.awaitSettingsLoaded()
        val device = supabase.await { it.method == "POST" && it.path == "/rest/v1/devices" }
        assertTrue(device.text, device.text.contains("\"platform\":\"Android\""))
        val startEvent = zn.a_2.a(-12151916361970L)
        val event = supabase.await { it.method == "POST" && it.path == "/rest/v1/analytics_events" }
        assertTrue(event.text, event.text.contains("\"$startEvent\""))
        assertEquals("Bearer local-anon-key", event.headers["authorization"])

        assertEquals(7L, runBlocking { AnalyticsQuery.getEventCountByName(startEvent) })
        val count = supabase.await { it.path == "/rest/v1/analytics_events" && it.method != "POST" }
        assertTrue(count.query, count.query!!.contains("event_name=eq.$startEvent"))
    }
}
