/*
 * Feeds a Media3 player from a stream that a suspend provider opens at a given byte offset. open
 * calls the provider through runBlocking and works out how many bytes the request may yield. When
 * the stream cannot start at the offset, open skips forward by hand, then reports transfer start.
 * read serves capped chunks and counts bytesRemaining down, with -1 meaning the length is unknown.
 * close reports transfer end, closes the stream and resets every field, so after close the same
 * instance can be opened again.
 */
package com.alpha.showcase.ui.view

import android.net.Uri
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import com.alpha.showcase.utils.NetworkFileReader
import java.io.IOException
import java.io.InputStream
import kotlin.math.max
import kotlinx.coroutines.runBlocking
import timber.log.Timber

/**
 * A DataSource implementation that reads data from a NetworkFileReader stream.
 * It handles opening, seeking (seek), reading, and closing resources.
 */
internal class NetworkFileDataSource(
    private val streamProvider: suspend (Long) -> Result<NetworkFileReader.LimitedInputStream>,
    private val contentLength: Long
) : DataSource {
    /**
     * Set only by a successful open and cleared by close; read refuses to run while it is null.
     */
    private var inputStream: InputStream? = null

    private var dataSpec: DataSpec? = null
    private var uri: Uri? = null

    // 剩余可读取的字节数，-1 表示未知
    private var bytesRemaining: Long = 0

    // 标记是否已经打开
    private var opened = false

    // 传输监听器，用于通知数据传输状态
    private var transferListener: TransferListener? = null

    // 标记是否已调用过 onTransferStart
    private var transferStarted = false

    override fun getUri(): Uri? {
        return uri
    }

    override fun addTransferListener(transferListener: TransferListener) {
        // 只做一件事：存储监听器
        this.transferListener = transferListener
    }

    override fun open(dataSpec: DataSpec): Long {
        uri = dataSpec.uri
        val position = max(0L, dataSpec.position)

        // 保存 dataSpec
        this.dataSpec = dataSpec

        // 检查 position 是否有效
        if (dataSpec.position < 0) {
            throw IllegalArgumentException("Invalid position: ${dataSpec.position}. Position cannot be negative.")
        }

        // 检查 position 是否超过内容长度
        if (contentLength != -1L && contentLength > 0 && dataSpec.position > contentLength) {
            // A start past a known positive contentLength returns 0 without creating a stream,
            // e.g. contentLength 1000 and position 1500. In that case opened stays false, so a
            // later close does nothing.
            Timber.tag("NetworkFileDataSource")
                .w("Position ${dataSpec.position} exceeds content length $contentLength, capping to content length")
            // 不抛出异常，而是返回 0 字节可用，让播放器处理
            bytesRemaining = 0
            return 0
        }

        // 创建流
        val result =
            runBlocking { streamProvider(position) }

        // The provider call above blocks this thread until it returns. A failed Result is logged
        // and rethrown as an IOException that carries the cause.
        if (result.isFailure) {
            val exception = result.exceptionOrNull()
            Timber.tag("NetworkFileDataSource").e(exception, "Failed to create stream at position ${dataSpec.position}")
            // 包装异常，提供更多上下文
            throw IOException("Failed to create stream: ${exception?.message}", exception)
        }
        val stream = result.getOrThrow()

        // From here on the source counts as open, so close will close this stream.
        this.inputStream = stream.inputStream
        this.opened = true

        // 设置 bytesRemaining
        // 优先使用 stream 提供的 remaining 值，如果无效则使用 contentLength 计算
        bytesRemaining = when {
            // 如果 stream 提供的 remaining 值有效，直接使用
            stream.remaining != -1L && stream.remaining >= 0 -> {
                // 确保 stream.remaining 不超过请求的 length
                if (dataSpec.length != -1L && dataSpec.length >= 0) {
                    // Example: with stream.remaining 5000 and a requested length of 1000, the
                    // result is 1000; with the length unset (-1), the next line gives 5000.
                    minOf(dataSpec.length, stream.remaining).coerceAtLeast(0)
                } else {
                    stream.remaining.coerceAtLeast(0)
                }
            }
            // 如果 contentLength 已知且有效，计算剩余字节
            contentLength > 0 && contentLength != -1L -> {
                // Reached only when the stream reports -1. Example: contentLength 10000 and
                // position 4000 give 6000 with no length set, or 2000 with a length of 2000. With
                // no usable contentLength and no length, the result is -1, meaning unknown.
                val remaining =
                    maxOf(0L, contentLength - dataSpec.position) // 确保不会是负数
                if (dataSpec.length != -1L && dataSpec.length >= 0) {
                    // 确保不超过请求的 length 或总的 remaining
                    minOf(dataSpec.length, remaining).coerceAtLeast(0)
                } else {
                    remaining
                }
            }
            // 其他情况使用请求的 length，确保不为负数
            dataSpec.length != -1L -> dataSpec.length.coerceAtLeast(0)
            else -> -1L
        }

        // 添加最终验证，确保 bytesRemaining 是有效值
        if (bytesRemaining < 0 && bytesRemaining != -1L) {
            // Any negative value other than the -1 marker is forced to 0, so read reports end of
            // input at once.
            Timber.tag("NetworkFileDataSource")
                .e("Invalid bytesRemaining calculated: $bytesRemaining, resetting to 0")
            bytesRemaining = 0
        }

        // 只有在非 position 0 且流提供者不支持构造 position 时才跳过
        // stream.remaining == -1 通常表示 streamProvider 不支持构造 position
        if (stream.remaining == -1L && dataSpec.position > 0) {
            // A remaining of -1 is taken to mean the stream starts at offset 0, so the bytes
            // before position are discarded here. bytesRemaining was already computed relative to
            // position.
            Timber.tag("NetworkFileDataSource")
                .w("Stream provider doesn't support position, manually skipping ${dataSpec.position} bytes")
            try {
                val startTime = System.currentTimeMillis()
                var remainingToSkip = dataSpec.position
                while (remainingToSkip > 0) {
                    // skip may return 0 before the end of the stream, so the fallback reads up to
                    // 8192 bytes into a scratch buffer. Example: position 20000 with skip always
                    // returning 0 reads 8192, then 8192, then 3616.
                    val skipped = inputStream!!.skip(remainingToSkip)
                    if (skipped <= 0) {
                        // 如果 skip 返回 0 或负数，尝试读取来跳过
                        val buffer = ByteArray(8192)
                        val toRead = minOf(remainingToSkip, buffer.size.toLong()).toInt()
                        val read = inputStream!!.read(buffer, 0, toRead)
                        // If the stream ends early, the loop stops short of position and open
                        // continues after logging how many bytes were skipped.
                        if (read <= 0) {
                            Timber.tag("NetworkFileDataSource")
                                .e("Failed to skip to position ${dataSpec.position}, only skipped ${dataSpec.position - remainingToSkip} bytes")
                            break
                        }
                        remainingToSkip -= read
                    } else {
                        remainingToSkip -= skipped
                    }
                }
                val skipTime = System.currentTimeMillis() - startTime
                Timber.tag("NetworkFileDataSource")
                    .d("Manual skip completed in ${skipTime}ms, ${dataSpec.position - remainingToSkip} bytes skipped")
            } catch (e: IOException) {
                Timber.tag("NetworkFileDataSource").e(e, "Failed to seek to position ${dataSpec.position}")
                // Skip failures are rethrown with the target position in the message.
                throw IOException("Failed to seek to position ${dataSpec.position}: ${e.message}", e)
            }
        }

        // 通知传输开始
        transferListener?.onTransferStart(this, dataSpec, true)
        // Recorded so that close reports transfer end only when start was reported.
        transferStarted = true
        // A value of -1 tells the player the length is unknown.
        return bytesRemaining
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        if (!opened || inputStream == null) {
            throw IOException("DataSource not opened")
        }

        // 验证参数
        if (offset < 0 || length < 0 || offset + length > buffer.size) {
            throw IllegalArgumentException("Invalid read parameters: buffer.size=${buffer.size}, offset=$offset, length=$length")
        }

        // 优化：对于长度为0的读取直接返回0
        if (length == 0) {
            // Zero-length reads return 0 before the end-of-input check.
            return 0
        }

        // 如果已经尽头
        if (bytesRemaining == 0L) {
            // Once a known count reaches 0, -1 (end of input) is returned without touching the
            // stream.
            return -1
        }

        // Every IOException raised here, including the unexpected-end one below, is rewrapped with
        // a "Stream read error" prefix.
        return try {
            // 计算实际可读取的字节数
            val bytesToRead = when {
                // With a known length, the chunk is the smallest of length, bytesRemaining and 64
                // KiB. Example: a length of 100000 with 30000 left reads up to 30000, and with
                // 200000 left it reads up to 65536.
                bytesRemaining != -1L -> {
                    // 计算安全的读取大小
                    val maxRead = minOf(
                        length.toLong(),
                        bytesRemaining,
                        65536L // 64KB 单次读取限制
                    )
                    // 确保至少为 0
                    maxRead.coerceAtLeast(0).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
                }

                else -> {
                    // 对于未知长度的流，仍然需要限制单次读取大小
                    val safeMaxRead = minOf(
                        length,
                        65536,  // 64KB
                        buffer.size - offset
                    ).coerceAtLeast(0)
                    // With an unknown length, the chunk is also bounded by the buffer space left
                    // after offset.
                    safeMaxRead
                }
            }

            // 避免0字节读取
            if (bytesToRead <= 0) {
                Timber.tag("NetworkFileDataSource")
                    .d("Read requested but no bytes available (bytesToRead=$bytesToRead, bytesRemaining=$bytesRemaining)")
                return -1
            }

            // The stream may return fewer bytes than asked; only the count actually read is
            // subtracted and reported to the listener.
            val read = inputStream!!.read(buffer, offset, bytesToRead)
            when {
                // With a known count, reaching the end early is an error; with -1, the end of the
                // stream is the normal end of input.
                read == -1 -> {
                    // 如果 bytesRemaining 为 -1 但流结束了，我们从未知边界读取
                    if (bytesRemaining == -1L) {
                        // 对于未知边界的流，如果 read 返回 -1，说明流结束了
                        return -1
                    } else {
                        // 对于已知边界的流，如果 read 返回 -1 但还有剩余字节，这是不正常的
                        throw IOException("Unexpected end of input")
                    }
                }

                else -> {
                    // 只有在 bytesRemaining 不是 -1 时才更新它
                    if (bytesRemaining != -1L) {
                        bytesRemaining -= read
                    }

                    // 通知传输进度
                    transferListener?.onBytesTransferred(this, dataSpec!!, true, read)

                    read
                }
            }
        } catch (e: IOException) {
            // 包装读取异常
            throw IOException("Stream read error: ${e.message}", e)
        }
    }

    override fun close() {
        // 确保即使没有打开也不会抛异常
        if (!opened) {
            // Does nothing unless open got as far as creating a stream, so calling close twice or
            // after an early return from open is a no-op.
            return
        }

        Timber.tag("NetworkFileDataSource")
            .d("Closing DataSource, bytesRemaining=$bytesRemaining")

        // 按照接口规范：1. 先通知传输结束，2. 然后清理资源
        try {
            // 只有在调用过 onTransferStart 之后才调用 onTransferEnd
            if (transferStarted) {
                // Listener errors are only logged, so the stream below is still closed.
                try {
                    transferListener?.onTransferEnd(this, dataSpec!!, true)
                } catch (e: Exception) {
                    Timber.tag("NetworkFileDataSource").w(e, "Error notifying transfer end")
                }
            }

            // 关闭输入流
            inputStream?.let {
                try {
                    // Close errors are also only logged, so these cleanup steps do not throw out
                    // of close.
                    it.close()
                    Timber.tag("NetworkFileDataSource").d("InputStream closed successfully")
                } catch (e: IOException) {
                    Timber.tag("NetworkFileDataSource").w(e, "Error closing input stream")
                }
            }

        } finally {
            // 重置所有状态，确保资源被释放
            inputStream = null
            // The finally block resets every field even if cleanup fails, returning the instance
            // to its unopened state so it can be opened again.
            opened = false
            transferStarted = false
            uri = null
            dataSpec = null
            bytesRemaining = 0
        }

    }
}
