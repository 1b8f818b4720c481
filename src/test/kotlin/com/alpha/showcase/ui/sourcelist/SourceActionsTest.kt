/*
 * Checks SourceListRepo's delete and reorder against the app's sources DataStore, and checks that
 * a share link decodes back to an equal source. Before each test the settings are awaited, then a
 * Local source and an Smb source are saved through a fresh repository. The app is stopped after
 * each test. Stored names are Base64-encoded, and names() decodes them for comparison.
 */
package com.alpha.showcase.ui.sourcelist

import android.util.Base64
import com.alpha.networkfile.storage.remote.Local
import com.alpha.networkfile.storage.remote.Smb
import com.alpha.networkfile.util.Base64Codec
import com.alpha.networkfile.util.SerializerHolder
import com.alpha.showcase.AppHost
import com.alpha.showcase.app.App
import com.alpha.showcase.repo.SourceListRepo
import com.alpha.showcase.repo.sourcesDataStore
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import remote.RemoteApi

@RunWith(RobolectricTestRunner::class)
class SourceActionsTest {
    /**
     * Set in saveTwoSources, which runs before every test.
     */
    private lateinit var repo: SourceListRepo
    private val holidays = Local(Base64Codec.encode("Holidays"), "/sdcard/DCIM/Holidays")
    private val nas = Smb(host = "127.0.0.1", user = "guest", passwd = "", name = Base64Codec.encode("NAS"), path = "/photos")

    @Before
    fun saveTwoSources() = runBlocking<Unit> {
        AppHost.awaitSettingsLoaded()
        repo = SourceListRepo(App.instance.sourcesDataStore, App.instance)
        repo.saveSource(holidays)
        repo.saveSource(nas)
    }

    @After
    fun stopApp() = AppHost.stopApp()

    /**
     * Reads the stored list through repo and decodes each name.
     */
    private fun names() = runBlocking { repo.getSourcesFlow().sources.map { Base64Codec.decode(it.name) } }

    @Test
    fun deleteRemovesOnlyThatSource() = runBlocking<Unit> {
        // The store may hold other sources besides the two saved here. before - "Holidays" removes
        // only the first match, so the check is that exactly that source disappears and the rest
        // keep their order.
        val before = names()
        assertTrue(repo.deleteSource(holidays))
        assertEquals(before - "Holidays", names())
    }

    @Test
    fun reorderKeepsTheNewOrderForAFreshRepository() = runBlocking<Unit> {
        val current = repo.getSourcesFlow().sources
        // The whole stored list is reversed and written back, and the call must report success.
        assertTrue(repo.reorderSources(current.reversed()))
        // The order is read back through a second repository over the same store.
        val reopened = SourceListRepo(App.instance.sourcesDataStore, App.instance)
        assertEquals(current.reversed().map { it.name }, reopened.getSourcesFlow().sources.map { it.name })
        // Requires at least one stored source beyond the two saved in setup.
        assertTrue(current.size >= 3)
    }

    @Test
    fun aShareLinkReadsBackAsTheSameSource() {
        val link = ShareLinkEncoder.createShareLink(nas)!!
        assertTrue(link.startsWith("showcase://"))
        // ignoreUnknownKeys lets the decode pass even if the JSON carries keys that
        // SourceShareProtocol does not declare.
        val protocol = Json { ignoreUnknownKeys = true }.decodeFromString(
            SourceShareProtocol.serializer(),
            String(Base64.decode(link.removePrefix("showcase://"), Base64.NO_WRAP))
        )
        val json = SerializerHolder.json
        // The inner source is itself a JSON string, decoded polymorphically as RemoteApi with the
        // app's serializers module. So the concrete Smb type and all its fields must survive the
        // round trip.
        val source = json.decodeFromString(json.serializersModule.serializer<RemoteApi>(), protocol.source.data)
        assertEquals(nas, source)
    }
}
