package com.alpha.showcase.track

import app.strings.StringTable
import com.alpha.logging.XlogManager
import com.alpha.showcase.AppHost
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass

/**
 * A local stand-in for the Supabase project (PostgREST under /rest/v1, functions under /functions/v1)
 * and for a presigned upload URL: answers each request through [answer] and keeps what came in.
 * Started before the app, it points track/Supabase at itself through the two setting names.
 */
class LocalSupabase(private val answer: (Call) -> Reply) : AutoCloseable {
    class Call(val method: String, val path: String, val query: String?, val headers: Map<String, String>, val body: ByteArray) {
        val text get() = String(body)
    }

    class Reply(val status: Int, val body: String, val headers: Map<String, String> = emptyMap())

    val calls = CopyOnWriteArrayList<Call>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val call = Call(
                exchange.requestMethod, exchange.requestURI.path, exchange.requestURI.rawQuery,
                exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.joinToString(",") },
                exchange.requestBody.readBytes()
            )
            calls.add(call)
            val reply = answer(call)
            reply.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
            exchange.responseHeaders.add("Content-Type", "application/json")
            val bytes = reply.body.toByteArray()
            exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) } else exchange.close()
        }
        start()
    }
    val url = "http://127.0.0.1:${server.address.port}"

    init {
        System.setProperty(StringTable.lookup(-7281423448306L), url)
        System.setProperty(StringTable.lookup(-7457517107442L), "local-anon-key")
    }

    /** The first request that [match] accepts, waiting up to [timeoutMs]. */
    fun await(timeoutMs: Long = 10_000, match: (Call) -> Boolean): Call {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            calls.firstOrNull(match)?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("no matching request; seen: ${calls.map { "${it.method} ${it.path}" }}")
            Thread.sleep(20)
        }
    }

    override fun close() = server.stop(0)
}

/**
 * A test of the app against [LocalSupabase]: the server starts before the app is created, so the app's
 * Supabase client points at it from its first call. Tables answer an insert with 201 and a read with no
 * rows; a test sets [answer] for the routes it looks at.
 */
abstract class LocalSupabaseTest {
    companion object {
        lateinit var supabase: LocalSupabase
        var answer: (LocalSupabase.Call) -> LocalSupabase.Reply? = { null }

        @BeforeClass
        @JvmStatic
        fun startServer() {
            supabase = LocalSupabase { call ->
                answer(call) ?: if (call.method == "POST") LocalSupabase.Reply(201, "") else LocalSupabase.Reply(200, "[]")
            }
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = supabase.close()
    }

    @After
    fun stopApp() = AppHost.stopApp()

    /** Waits for the app's settings and for its file logging (planted while anonymous usage is on). */
    fun awaitFileLogging() {
        AppHost.awaitSettingsLoaded()
        val end = System.currentTimeMillis() + 5000
        while (XlogManager.listLogFiles().isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
    }
}
