package com.alpha.showcase.repo

import android.os.Looper
import com.alpha.showcase.app.App
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import com.alpha.networkfile.model.NetworkFile
import com.alpha.networkfile.storage.remote.RemotePathProvider
import com.alpha.showcase.utils.NetworkFileReader
import com.alpha.showcase.ui.dialog.NetworkFolderPickerState
import com.alpha.showcase.ui.dialog.NetworkFolderPickerViewModel
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import java.nio.file.Files
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import remote.RemoteApi

/**
 * The network-folder tests' own files and servers on 127.0.0.1: Debian's samba, pyftpdlib and
 * rclone (installed by .ci/run), each started on a free port over a temp folder and stopped again.
 */
object FolderServers {
    const val USER = "nobody"
    const val PASSWORD = "s3cret-pass"

    /** The test's photos: name to bytes, in photos/; photos/trip/ and notes/ are folders. */
    val photos = mapOf("red.png" to png(4, 3, 0xFF0000), "blue.png" to png(2, 5, 0x0000FF))

    /** A temp folder holding photos/ (with an ignored .DS_Store and a trip/ folder) and notes/. */
    fun folder(): File {
        val root = Files.createTempDirectory("showcase-folder").toFile()
        File(root, "notes").mkdirs()
        File(root, "photos/trip").mkdirs()
        File(root, "photos/trip/far.png").writeBytes(png(1, 1, 0x00FF00))
        File(root, "photos/.DS_Store").writeText("finder")
        photos.forEach { (name, bytes) -> File(root, "photos/$name").writeBytes(bytes) }
        return root
    }

    private fun png(width: Int, height: Int, rgb: Int): ByteArray {
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until width) for (y in 0 until height) image.setRGB(x, y, rgb)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    class Server(val port: Int, private val process: Process, private val work: File) : AutoCloseable {
        override fun close() {
            process.descendants().forEach { it.destroy() }
            process.destroy()
            process.waitFor(5, TimeUnit.SECONDS)
            work.deleteRecursively()
        }
    }

    /** smbd serving [root] as the share "pics" to [USER] with [PASSWORD]. */
    fun samba(root: File): Server {
        val work = Files.createTempDirectory("showcase-smb").toFile()
        listOf("private", "lock", "state", "cache", "pid", "ncalrpc").forEach { File(work, it).mkdirs() }
        val port = freePort()
        val conf = File(work, "smb.conf")
        conf.writeText(
            """
            [global]
              smb ports = $port
              interfaces = 127.0.0.1
              bind interfaces only = yes
              private dir = $work/private
              lock directory = $work/lock
              state directory = $work/state
              cache directory = $work/cache
              pid directory = $work/pid
              ncalrpc dir = $work/ncalrpc
              log file = $work/log.%m
              passdb backend = tdbsam:$work/private/passdb.tdb
              load printers = no
              printing = bsd
              printcap name = /dev/null
              disable spoolss = yes
              server role = standalone server
              map to guest = never
            [pics]
              path = $root
              read only = yes
              force user = root
            """.trimIndent()
        )
        val add = ProcessBuilder("pdbedit", "-s", conf.path, "-a", "-u", USER, "-t").redirectErrorStream(true).start()
        add.outputStream.use { it.write("$PASSWORD\n$PASSWORD\n".toByteArray()) }
        check(add.waitFor(20, TimeUnit.SECONDS) && add.exitValue() == 0) { add.inputStream.reader().readText() }
        return start(port, work, "/usr/sbin/smbd", "--foreground", "--configfile=${conf.path}")
    }

    /** pyftpdlib serving [root] to [USER] with [PASSWORD]. */
    fun ftp(root: File): Server {
        val port = freePort()
        return start(port, Files.createTempDirectory("showcase-ftp").toFile(),
            "/usr/bin/python3", "-m", "pyftpdlib", "-i", "127.0.0.1", "-p", "$port", "-u", USER, "-P", PASSWORD, "-d", root.path)
    }

    /** rclone serving [root] over sftp or webdav to [USER] with [PASSWORD]. */
    fun rclone(protocol: String, root: File): Server {
        val port = freePort()
        val work = Files.createTempDirectory("showcase-$protocol").toFile()
        return start(port, work, "rclone", "serve", protocol, root.path, "--addr", "127.0.0.1:$port",
            "--user", USER, "--pass", PASSWORD, "--config", "", "--cache-dir", work.path)
    }

    private fun start(port: Int, work: File, vararg command: String): Server {
        val process = ProcessBuilder(*command).redirectErrorStream(true)
            .redirectOutput(File(work, "server.log")).start()
        val end = System.currentTimeMillis() + 20_000
        while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
            check(process.isAlive && System.currentTimeMillis() < end) { File(work, "server.log").readText() }
            Thread.sleep(50)
        }
        return Server(port, process, work)
    }

    private fun freePort() = ServerSocket(0).use { it.localPort }

    /** Loads [data] through the app's own ImageLoader (its NetworkFile fetcher and disk cache). */
    suspend fun loadImage(data: Any): SuccessResult {
        // App assigns its ImageLoader just after the settings flows.
        val end = System.currentTimeMillis() + 10_000
        while (runCatching { App.instance.imageLoader }.isFailure && System.currentTimeMillis() < end) Thread.sleep(20)
        val result = App.instance.imageLoader.execute(ImageRequest.Builder(App.instance).data(data).build())
        return result as? SuccessResult ?: throw (result as ErrorResult).throwable
    }

    /**
     * The network folder picker as a user works it: opened on [remote] at [start], then each folder
     * of [folders] clicked in turn. Returns the picker's state after each load.
     */
    fun pick(remote: RemotePathProvider, start: String, vararg folders: String): List<NetworkFolderPickerState> {
        val picker = NetworkFolderPickerViewModel()
        picker.open(remote, start)
        awaitLoaded(picker)
        return listOf(picker.state.value) + folders.map { folder ->
            picker.selectDirectory(picker.state.value.items.first { it.name == folder })
            awaitLoaded(picker)
            picker.state.value
        }
    }

    private fun awaitLoaded(picker: NetworkFolderPickerViewModel) {
        val end = System.currentTimeMillis() + 20_000
        do {
            check(System.currentTimeMillis() < end) { "picker never loaded" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        } while (picker.state.value.isLoading)
    }

    /**
     * Lists [saved] through the RepoManager, as the play screen does: the photos by name and size,
     * red.png shown through the app's ImageLoader and read from byte 8 by NetworkFileReader, and
     * the recursive listing reaching photos/trip.
     */
    suspend fun assertListsAndShows(saved: RemoteApi) {
        val files = RepoManager().getItems(saved).getOrThrow().map { it as NetworkFile }
        assertEquals(photos.mapValues { it.value.size.toLong() }, files.associate { it.name to it.size })
        val red = files.first { it.name == "red.png" }
        val image = loadImage(red).image
        assertEquals(4 to 3, image.width to image.height)
        val tail = NetworkFileReader.getInstance().openInputStream(red, 8).getOrThrow().use { it.readBytes() }
        assertArrayEquals(photos.getValue("red.png").copyOfRange(8, red.size.toInt()), tail)
        val all = RepoManager().getItems(saved, refresh = true).getOrThrow().map { (it as NetworkFile).name }
        assertEquals(setOf("red.png", "blue.png", "far.png"), all.toSet())
    }

    /** Saves [source] through the app's source list and reads it back as the app stores it. */
    suspend fun saveAndReadBack(source: RemoteApi): RemoteApi {
        val sources = SourceListRepo(App.instance.sourcesDataStore, App.instance)
        check(sources.saveSource(source))
        return sources.getSourcesFlow().sources.first { it.name == source.name }
    }
}
