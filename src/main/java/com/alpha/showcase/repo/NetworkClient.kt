/*
 * Supplies one shared OkHttpClient and one shared Json setup for the repository layer. The client
 * is built on first access to client, so App.instance must be ready by then. Each request passes
 * through CacheControlInterceptor, then the logging interceptor, then OkHttp's disk cache and the
 * in-memory cookie jar. The interceptor chooses how fresh a cached response must be from the
 * current connectivity, so cached responses can still be served offline.
 */
package com.alpha.showcase.repo

import com.alpha.showcase.app.App
import network.NetworkUtils
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.Cache

abstract class NetworkClient {
    companion object {
        /**
         * Keeps cookies in memory only, keyed by host name, so they are lost when the process
         * ends; each response's cookies replace the list saved for that host rather than merging
         * with it.
         */
        private val cookieJar2 = object : CookieJar {
            private val cookieStore = mutableMapOf<String, List<Cookie>>()

            @Synchronized
            override fun loadForRequest(url: HttpUrl): List<Cookie> {
                return cookieStore[url.host] ?: emptyList() // Return cookies stored for the host
            }

            @Synchronized
            override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
                cookieStore[url.host] = cookies // Save cookies for the host
            }
        }

        /**
         * Lazy, so App.instance is read only when the client is first used.
         */
        val client: OkHttpClient by lazy { createClient() }

        /**
         * Skips unknown JSON keys, accepts lenient syntax, and leaves out properties equal to
         * their defaults when encoding.
         */
        val json = Json { configureJson(this) }

        private fun createClient(): OkHttpClient {
            val builder = OkHttpClient.Builder()
                .addInterceptor(CacheControlInterceptor())
            val logging = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.NONE
            }
            // Disk cache: 50MiB
            val client = builder.addInterceptor(logging)
                .cookieJar(cookieJar2)
                .cache(Cache(App.instance.cacheDir, 50 * 1024 * 1024))
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build()
            return client
        }

        private fun configureJson(builder: JsonBuilder) {
            builder.apply {
                ignoreUnknownKeys = true
                isLenient = true
                encodeDefaults = false
            }
        }
    }


    class CacheControlInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            // Online, cached responses count as fresh for 600 seconds (10 × 60); offline, only the
            // cache is used, and entries up to 604800 seconds (7 days) stale are accepted.
            val request = if (NetworkUtils.isConnected(App.instance)) {
                chain.request()
                    .newBuilder()
                    .header("Cache-Control", "public, max-age=" + 60 * 10)
                    .build()
            } else {
                chain.request()
                    .newBuilder()
                    .header(
                        "Cache-Control",
                        "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 7
                    )
                    .build()
            }
            return chain.proceed(request)
        }
    }
}
