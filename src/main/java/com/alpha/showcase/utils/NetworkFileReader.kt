/*
 * Picks an opener by the type of `file.remote` and runs it on the IO dispatcher. SMB, FTP and SFTP
 * get only the path part of the URL, while WebDAV gets the full URL. Every opener returns a plain
 * InputStream whose close tears down the layers it opened. On a failure while opening, the opener
 * closes its outer session and rethrows, and `runCatching` turns that into a failed Result. The
 * reader is a single instance from `getInstance`, and `smbClient` is its only mutable state,
 * guarded by the instance lock.
 */
package com.alpha.showcase.utils

import com.alpha.networkfile.model.NetworkFile
import com.alpha.networkfile.storage.remote.Ftp
import com.alpha.networkfile.storage.remote.Sftp
import com.alpha.networkfile.storage.remote.Smb
import com.alpha.networkfile.storage.remote.WebDav
import com.hierynomus.msdtyp.AccessMask
import com.hierynomus.mssmb2.SMB2CreateDisposition
import com.hierynomus.mssmb2.SMB2ShareAccess
import com.hierynomus.smbj.SMBClient
import com.hierynomus.smbj.auth.AuthenticationContext
import com.hierynomus.smbj.share.DiskShare
import com.jcraft.jsch.ChannelSftp
import com.jcraft.jsch.JSch
import com.thegrizzlylabs.sardineandroid.impl.OkHttpSardine
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.util.EnumSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.net.ftp.FTP
import org.apache.commons.net.ftp.FTPClient

/**
 * Opens the bytes of an SMB, FTP, SFTP or WebDAV [NetworkFile] from a given offset, with the
 * source's own credentials. Every stream holds its own connection and frees it on close; SMB
 * connections are pooled by the shared client until [release].
 */
class NetworkFileReader private constructor() {

    /**
     * Written only under `synchronized(this)`, in `openSmb` and `release`; null means the next SMB
     * open builds a fresh client.
     */
    @Volatile
    private var smbClient: SMBClient? = null

    /**
     * An InputStream that gives at most [remaining] bytes of [inputStream] (no cap when -1), and
     * closes [inputStream] with itself.
     */
    class LimitedInputStream(val inputStream: InputStream, val remaining: Long) : InputStream() {
        /**
         * Counts down the bytes still allowed. With -1 it never changes, because every decrement
         * requires `left > 0`, so the stream stays uncapped. Once it reaches 0, reads report end
         * of stream.
         */
        private var left = remaining

        /**
         * At the cap, returns -1 without touching the wrapped stream; a byte counts only when one
         * was actually read (b >= 0).
         */
        override fun read(): Int {
            if (left == 0L) return -1
            val b = inputStream.read()
            if (b >= 0 && left > 0) left--
            return b
        }

        override fun read(b: ByteArray, off: Int, len: Int): Int {
            if (left == 0L) return -1
            // Shrinks the request so a read never passes the cap: left 100 and len 8192 read at
            // most 100 bytes; `toInt` cannot overflow because the value is at most len.
            val max = if (left > 0) minOf(len.toLong(), left).toInt() else len
            val n = inputStream.read(b, off, max)
            if (n > 0 && left > 0) left -= n
            return n
        }

        override fun skip(n: Long): Long {
            // Skips are capped the same way, so skipping cannot move past the allowed range.
            val skipped = inputStream.skip(if (left >= 0) minOf(n, left) else n)
            if (skipped > 0 && left > 0) left -= skipped
            return skipped
        }

        /**
         * Reports no more than the bytes still allowed, so callers sizing buffers from it stay
         * within the cap.
         */
        override fun available(): Int {
            val available = inputStream.available()
            return if (left >= 0) minOf(available.toLong(), left).toInt() else available
        }

        /**
         * Closing the wrapped stream runs the opener's own close, which frees that protocol's
         * connection.
         */
        override fun close() = inputStream.close()
    }

    /**
     * The stream of [file] from byte [offset]; remaining is the bytes left when the size is known.
     */
    suspend fun openInputStream(file: NetworkFile, offset: Long = 0): Result<LimitedInputStream> =
        withContext(Dispatchers.IO) {
            // Any exception from connecting, logging in or opening ends here as `Result.failure`,
            // so callers never see a throw.
            runCatching {
                val stream = when (val remote = file.remote) {
                    is Smb -> openSmb(remote, pathOf(file.path), offset)
                    is Ftp -> openFtp(remote, pathOf(file.path), offset)
                    is Sftp -> openSftp(remote, pathOf(file.path), offset)
                    is WebDav -> openWebDav(remote, file.path, offset)
                    else -> throw IllegalArgumentException("Unsupported remote: ${remote::class.simpleName}")
                }
                // Size 1000 and offset 300 give a cap of 700. An offset at or past the size gives
                // 0, so the first read ends at once. A size of 0 or less is treated as unknown and
                // gives -1, no cap.
                LimitedInputStream(stream, if (file.size > 0) maxOf(0L, file.size - offset) else -1L)
            }
        }

    /**
     * Opens [file], runs [block] on the stream and closes it again.
     */
    suspend fun <R> useStream(file: NetworkFile, block: suspend (LimitedInputStream) -> R): Result<R> =
        openInputStream(file).mapCatching { stream -> stream.use { block(it) } }

    /**
     * Closes the pooled SMB connections; the next SMB read connects again.
     */
    fun release() {
        // Shares the lock with `openSmb`, so a concurrent open either gets the old client before
        // it is cleared or creates a new one afterwards.
        synchronized(this) {
            // A failing close is ignored and the field is cleared anyway.
            runCatching { smbClient?.close() }
            smbClient = null
        }
    }

    /** The path after scheme and authority: "smb://host:445/share/a.jpg" gives "/share/a.jpg". */
    private fun pathOf(url: String): String = "/" + url.substringAfter("://").substringAfter('/', "")

    /**
     * The first path segment is the share and the rest is the path inside it: "/photos/dir/a.jpg"
     * opens "dir/a.jpg" on share "photos".
     */
    private fun openSmb(smb: Smb, path: String, offset: Long): InputStream {
        // The client is made lazily under the lock, so concurrent first calls build only one.
        val client = synchronized(this) { smbClient ?: SMBClient().also { smbClient = it } }
        val session = client.connect(smb.host, smb.port)
            .authenticate(AuthenticationContext(smb.user, smb.passwd.decrypt().toCharArray(), null))
        // From here on, any failure must also close the session opened above.
        try {
            val share = session.connectShare(path.removePrefix("/").substringBefore('/')) as DiskShare
            // Opens read-only, lets others read, write or delete meanwhile, and FILE_OPEN fails
            // for a missing file instead of creating it.
            val smbFile = share.openFile(
                path.removePrefix("/").substringAfter('/', ""),
                EnumSet.of(AccessMask.GENERIC_READ),
                null,
                SMB2ShareAccess.ALL,
                SMB2CreateDisposition.FILE_OPEN,
                null
            )
            // Reads by absolute file offset, so this stream keeps its own position.
            return object : InputStream() {
                private var position = offset

                override fun read(): Int {
                    val one = ByteArray(1)
                    // Routed through the bulk read; the 0xFF mask turns the signed byte into
                    // 0..255.
                    return if (read(one, 0, 1) <= 0) -1 else one[0].toInt() and 0xFF
                }

                override fun read(b: ByteArray, off: Int, len: Int): Int {
                    // A zero-length request returns 0 without asking the server.
                    if (len == 0) return 0
                    val n = smbFile.read(b, position, off, len)
                    // Zero or negative from the server is reported as end of stream.
                    if (n <= 0) return -1
                    position += n
                    return n
                }

                // Only moves the position, with no server call, and reports the full n as skipped.
                override fun skip(n: Long): Long {
                    position += n
                    return n
                }

                // Closes file, then share, then session, each guarded so one failure does not stop
                // the rest.
                override fun close() {
                    runCatching { smbFile.close() }
                    runCatching { share.close() }
                    runCatching { session.close() }
                }
            }
        } catch (e: Exception) {
            // Closes the session and rethrows, so `openInputStream` reports the failure.
            runCatching { session.close() }
            throw e
        }
    }

    private fun openFtp(ftp: Ftp, path: String, offset: Long): InputStream {
        val client = FTPClient()
        try {
            // Both the connect and the socket timeout are 15 s.
            client.connectTimeout = TIMEOUT_MS
            client.setDefaultTimeout(TIMEOUT_MS)
            // The control channel encoding must be set before connect so non-ASCII path names
            // reach the server intact.
            client.controlEncoding = StandardCharsets.UTF_8.name()
            client.connect(ftp.host, ftp.port)
            // A refused login becomes an IOException carrying the server's reply text.
            if (!client.login(ftp.user, ftp.passwd.decrypt())) throw IOException("FTP login failed: ${client.replyString}")
            // In passive mode the client opens the data connection itself.
            client.enterLocalPassiveMode()
            // Binary type keeps the bytes unchanged, with no line-ending translation.
            client.setFileType(FTP.BINARY_FILE_TYPE)
            // REST offset, applied by the server to the next transfer, so it must be set before
            // `retrieveFileStream`.
            client.restartOffset = offset
            // A null stream means the server refused the transfer; its reply is put in the
            // exception.
            val stream = client.retrieveFileStream(path) ?: throw IOException("FTP retrieve failed: ${client.replyString}")
            return object : InputStream() {
                override fun read(): Int = stream.read()
                override fun read(b: ByteArray, off: Int, len: Int): Int = stream.read(b, off, len)
                override fun available(): Int = stream.available()
                override fun close() {
                    runCatching { stream.close() }
                    // After the data stream closes, the transfer's final reply must be read before
                    // logout.
                    runCatching { client.completePendingCommand() }
                    runCatching { client.logout() }
                    runCatching { client.disconnect() }
                }
            }
        } catch (e: Exception) {
            // Disconnecting releases the control connection before the error propagates.
            runCatching { client.disconnect() }
            throw e
        }
    }

    private fun openSftp(sftp: Sftp, path: String, offset: Long): InputStream {
        // A new SSH session per stream; nothing is pooled for SFTP.
        val session = JSch().getSession(sftp.user, sftp.host, sftp.port)
        try {
            session.setPassword(sftp.passwd.decrypt())
            session.setConfig("StrictHostKeyChecking", "no")
            session.timeout = TIMEOUT_MS
            // Connect and channel open each wait at most `TIMEOUT_MS`.
            session.connect(TIMEOUT_MS)
            val channel = session.openChannel("sftp") as ChannelSftp
            channel.connect(TIMEOUT_MS)
            channel.setFilenameEncoding("UTF-8")
            // The third argument makes the transfer start at byte offset.
            val stream = channel.get(path, null, offset)
            return object : InputStream() {
                override fun read(): Int = stream.read()
                override fun read(b: ByteArray, off: Int, len: Int): Int = stream.read(b, off, len)
                override fun available(): Int = stream.available()
                // Closes stream, channel and session in that order, each guarded.
                override fun close() {
                    runCatching { stream.close() }
                    runCatching { channel.disconnect() }
                    runCatching { session.disconnect() }
                }
            }
        } catch (e: Exception) {
            runCatching { session.disconnect() }
            throw e
        }
    }

    /**
     * Takes the full URL; a new client is built per call, and the returned stream is the only
     * handle to close.
     */
    private fun openWebDav(dav: WebDav, url: String, offset: Long): InputStream {
        val sardine = OkHttpSardine()
        sardine.setCredentials(dav.user, dav.passwd.decrypt())
        // Offset 500 sends "Range: bytes=500-"; offset 0 sends no Range header and reads from the
        // start.
        return sardine.get(url, if (offset > 0) mapOf("Range" to "bytes=$offset-") else emptyMap())
    }

    companion object {
        /**
         * Used by FTP and SFTP only.
         */
        private const val TIMEOUT_MS = 15_000

        @Volatile
        private var instance: NetworkFileReader? = null

        /**
         * Double-checked locking on the volatile field, so only one instance is ever built even
         * under concurrent first calls.
         */
        fun getInstance(): NetworkFileReader =
            instance ?: synchronized(this) { instance ?: NetworkFileReader().also { instance = it } }
    }
}
