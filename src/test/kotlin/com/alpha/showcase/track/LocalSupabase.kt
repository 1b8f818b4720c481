package com.alpha.showcase.track

import app.strings.StringTable
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * A local stand-in for the Supabase project (PostgREST under /rest/v1, functions under /functions/v1)
 * and for a presigned upload URL: answers each request through [answer] and keeps what came in.
 * Started before the app, it points track/Supabase at itself through the two setting names.
 */
class LocalSupabase(private val answer: (Call) -> Reply = { Reply(201, "") }) : AutoCloseable {
    class Call(val method: String, val path: String, val query: String?, val headers: Map<String, String>, val body: ByteArray) {
        val text get() = String(body)
    }

    class Reply(val status: Int, val body: String, val headers: Map<String, String> = emptyMap())

    val calls = LinkedBlockingQueue<Call>()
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
        val seen = mutableListOf<String>()
        while (true) {
            val left = end - System.currentTimeMillis()
            val call = calls.poll(left.coerceAtLeast(0), TimeUnit.MILLISECONDS)
                ?: throw AssertionError("no matching request; seen: $seen")
            seen += "${call.method} ${call.path}"
            if (match(call)) return call
        }
    }

    override fun close() = server.stop(0)
}
