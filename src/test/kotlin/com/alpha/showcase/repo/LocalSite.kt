package com.alpha.showcase.repo

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import coil3.request.ErrorResult
import coil3.request.SuccessResult
import com.alpha.showcase.AppHost
import com.alpha.showcase.app.App
import com.alpha.showcase.utils.createImageRequest
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import remote.RemoteApi
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import javax.imageio.ImageIO

/**
 * A site on 127.0.0.1 that answers each request with the test's own reply, and the app's way of
 * loading one listed item as an image (createImageRequest on App's image loader).
 */
class LocalSite(answer: (RecordedRequest) -> MockResponse) : AutoCloseable {
    val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answer(request)
        }
        start(InetAddress.getByName("127.0.0.1"), 0)
    }

    fun url(path: String = "/") = server.url(path).newBuilder().host("127.0.0.1").build().toString()

    override fun close() = server.shutdown()

    /** Runs [block] against this site and shuts the site down. */
    fun serve(block: suspend (LocalSite) -> Unit) = use { runBlocking { block(it) } }

    companion object {
        val picture = png(5, 3)
        val notFound get() = MockResponse().setResponseCode(404)
        val RecordedRequest.base get() = "http://127.0.0.1:${requestUrl!!.port}"

        fun json(body: String, code: Int = 200) =
            MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body)

        fun image(bytes: ByteArray) =
            MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(bytes))

        fun png(width: Int, height: Int): ByteArray =
            ByteArrayOutputStream().also { ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

        /** Starts App as the host does on a device online through Wi-Fi, and waits for its image loader. */
        fun startApp(): App {
            val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
            val online = ShadowNetworkCapabilities.newInstance()
            shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
            AppHost.awaitSettingsLoaded()
            val end = System.currentTimeMillis() + 5_000
            while (runCatching { App.instance.imageLoader }.isFailure) {
                check(System.currentTimeMillis() < end) { "image loader never built" }
                Thread.sleep(20)
            }
            return App.instance
        }

        /** Saves [source] as its config page does and reads it back from the stored source list. */
        suspend fun <T : RemoteApi> saved(app: App, source: T): T {
            val sources = SourceListRepo(app.sourcesDataStore, app)
            check(sources.saveSource(source))
            @Suppress("UNCHECKED_CAST")
            return sources.getSourcesFlow().sources.single { it.name == source.name } as T
        }

        /** Loads [item] as the play screen does and returns the image's width and height. */
        suspend fun loadImage(app: App, item: Any): Pair<Int, Int> {
            val result = app.imageLoader.execute(createImageRequest(app, item))
            if (result is ErrorResult) throw AssertionError("image of $item did not load", result.throwable)
            val image = (result as SuccessResult).image
            return image.width to image.height
        }
    }
}
