/*
 * Exposes a byte window of a remote HTTP resource as a Media3 DataSource whose position zero maps
 * to rangeStart. open turns the caller's DataSpec position into the absolute offset rangeStart +
 * position. It limits the requested length to what is left of contentLength and opens a new
 * DefaultHttpDataSource that carries the given headers. read passes calls to that upstream and
 * counts down bytesRemaining, so reading stops at the end of the window. close reports the end of
 * the transfer, closes the upstream and resets all state; read throws unless open has set up an
 * upstream.
 */
package com.alpha.showcase.ui.view

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.TransferListener
import timber.log.Timber
import java.io.IOException

/**
 * Range 限制的 HTTP DataSource
 * 只允许访问指定的字节范围
 */
@OptIn(UnstableApi::class)
internal class HttpRangeDataSource(
    private val url: String,
    private val headers: Map<String, String>,
    private val rangeStart: Long,
    private val contentLength: Long,
) : DataSource {

    private var uri: Uri? = null
    private var dataSpec: DataSpec? = null
    private var opened = false
    /**
     * Bytes the window still allows, or C.LENGTH_UNSET when neither the upstream nor contentLength
     * gives a bound; read subtracts each chunk from it.
     */
    private var bytesRemaining = 0L
    private var transferListener: TransferListener? = null
    /**
     * Set only after onTransferStart has been sent, so close sends onTransferEnd only for
     * transfers that were reported as started.
     */
    private var transferStarted = false

    // 底层的 HttpDataSource
    private var upstream: DefaultHttpDataSource? = null

    override fun getUri(): Uri? = uri

    override fun close() {
        // A repeated close, or a close after open returned early at the out-of-range check, does
        // nothing.
        if (!opened) return

        Timber.tag("HttpRangeDataSource").d("Closing DataSource, bytesRemaining=$bytesRemaining")

        try {
            // 通知传输结束
            if (transferStarted) {
                try {
                    transferListener?.onTransferEnd(this@HttpRangeDataSource, dataSpec!!, true)
                } catch (e: Exception) {
                    Timber.tag("HttpRangeDataSource").e(e, "Error notifying transfer end")
                }
            }

            // 关闭上游连接
            upstream?.run {
                try {
                    close()
                    Timber.tag("HttpRangeDataSource").d("HTTP DataSource closed successfully")
                } catch (e: IOException) {
                    Timber.tag("HttpRangeDataSource").e(e, "Error closing HTTP DataSource")
                }
            }
        } finally {
            // These resets sit in finally so they run even if the listener or the upstream close
            // throws, leaving the instance ready to be opened again.
            opened = false
            transferStarted = false
            upstream = null
            uri = null
            dataSpec = null
            bytesRemaining = 0
        }
    }

    override fun addTransferListener(transferListener: TransferListener) {
        this.transferListener = transferListener
    }

    override fun open(dataSpec: DataSpec): Long {
        // uri is set before any check, so getUri reports the url even when open returns 0 early.
        this.uri = Uri.parse(url)
        this.dataSpec = dataSpec

        // 计算实际请求的起始位置
        val position = dataSpec.position
        // Example: rangeStart 1000 and position 200 request absolute byte 1200.
        val actualPosition = rangeStart + position

        if (actualPosition < 0) {
            throw IllegalArgumentException("Invalid position: $actualPosition")
        }

        // 检查是否超出范围
        if (contentLength != C.LENGTH_UNSET.toLong() &&
            contentLength > 0 &&
            position > contentLength
        ) {
            // Here opened stays false and no upstream is created, so a later read throws; a
            // position exactly equal to contentLength passes this check and is handled by the
            // zero-remaining case below.
            Timber.tag("HttpRangeDataSource").w("Position ${dataSpec.position} exceeds content length $contentLength")
            bytesRemaining = 0 // 超出范围
            return 0
        }

        try {
            // 创建 HTTP DataSource 并应用所有 headers
            upstream = DefaultHttpDataSource.Factory()
                .apply {
                    // 应用所有自定义 headers
                    if (headers.isNotEmpty()) {
                        // The headers become default request properties, so every request made by
                        // this upstream carries them.
                        setDefaultRequestProperties(headers)
                    }
                }
                .createDataSource()

            // 计算允许读取的字节数
            val remaining = if (contentLength != C.LENGTH_UNSET.toLong()) {
                // Example: contentLength 5000 and position 200 leave 4800 readable bytes.
                maxOf(0, contentLength - dataSpec.position)
            } else {
                C.LENGTH_UNSET.toLong()
            }

            // opened is set while upstream is still null, so read throws instead of returning end
            // of input.
            if (remaining == 0L) {
                opened = true
                bytesRemaining = 0
                return 0
            }

            // 构造新的 DataSpec 进行请求
            val newDataSpec = DataSpec.Builder()
                .setUri(Uri.parse(url))
                .setPosition(actualPosition) // 使用计算后的实际位置
                .setLength(
                    if (remaining > 0 && dataSpec.length != C.LENGTH_UNSET.toLong()) {
                        // Example: with 4800 remaining, a request for 1000 bytes asks for 1000, an
                        // unbounded request asks for 4800, and an unknown remainder keeps the
                        // caller's length.
                        minOf(remaining, dataSpec.length)
                    } else if (remaining <= 0) {
                        dataSpec.length // 如果没有限制或已不确定，使用原始请求
                    } else {
                        remaining // 使用计算后的剩余长度
                    },
                )
                .build()

            // 打开连接
            val realLength = upstream!!.open(newDataSpec)
            opened = true

            // 计算剩余可读字节
            bytesRemaining = if (realLength != C.LENGTH_UNSET.toLong()) {
                // The length the upstream reports takes precedence; the window remainder is used
                // only when the upstream cannot tell.
                realLength
            } else {
                if (contentLength != C.LENGTH_UNSET.toLong()) {
                    maxOf(0, contentLength - dataSpec.position)
                } else {
                    C.LENGTH_UNSET.toLong()
                }
            }

            // 通知传输开始
            transferListener?.onTransferStart(this@HttpRangeDataSource, dataSpec, true)
            transferStarted = true

            Timber.tag("HttpRangeDataSource").d(
                "Opened: url=$url, rangeStart=$rangeStart, position=${dataSpec.position}, " +
                    "actualPosition=$actualPosition, bytesRemaining=$bytesRemaining",
            )

            return bytesRemaining
        } catch (e: Exception) {
            Timber.tag("HttpRangeDataSource").d(e, "Failed to open HTTP stream at position $actualPosition")
            // Failures while building or opening the upstream reach the player as an IOException
            // that keeps the cause; the negative-position check above throws before this block.
            throw IOException("Failed to open HTTP stream: ${e.message}", e)
        }
    }

    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
        if (!opened || upstream == null) {
            throw IOException("DataSource not opened")
        }

        if (readLength == 0) return 0
        // Zero means the window is used up.
        if (bytesRemaining == 0L) return C.RESULT_END_OF_INPUT

        try {
            val bytesToRead = if (bytesRemaining != C.LENGTH_UNSET.toLong()) {
                // Example: with 300 bytes left and readLength 4096, only 300 bytes are requested.
                minOf(readLength.toLong(), bytesRemaining).toInt()
            } else {
                readLength
            }

            if (bytesToRead <= 0) {
                return C.RESULT_END_OF_INPUT
            }

            val bytesRead = upstream!!.read(buffer, offset, bytesToRead)

            if (bytesRead == C.RESULT_END_OF_INPUT) {
                // 检查是否异常提前结束
                if (bytesRemaining != C.LENGTH_UNSET.toLong() && bytesRemaining > 0) {
                    // If the upstream ends while the window still expects bytes, this is treated
                    // as an error and not as a normal end.
                    throw IOException("Unexpected end of input")
                }
                return C.RESULT_END_OF_INPUT
            }

            // 更新剩余字节数
            if (bytesRemaining != C.LENGTH_UNSET.toLong()) {
                // Unbounded streams keep LENGTH_UNSET and run until the upstream ends.
                bytesRemaining -= bytesRead
            }

            // 通知数据传输
            transferListener?.onBytesTransferred(this@HttpRangeDataSource, dataSpec!!, true, bytesRead)

            return bytesRead
        } catch (e: IOException) {
            // Wraps every IOException from this block, including the early-end error above.
            throw IOException("HTTP read error: ${e.message}", e)
        }
    }
}
