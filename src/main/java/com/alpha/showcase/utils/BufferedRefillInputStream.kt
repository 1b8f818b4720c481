/*
 * Wraps an InputStream in a fixed-size buffer that read() and read(b, off, len) drain, refilling
 * it through fillBuffer when it runs empty. fillBuffer keeps reading from the wrapped stream until
 * the buffer is full, the source ends, or the wrapped stream's available() reports no more bytes
 * ready. bufferPos and bufferLimit bound the unread bytes, and endOfStream latches once the source
 * returns -1, so later fills return -1 without calling the source again. skip first uses up
 * buffered bytes, then throws away the buffer and hands the rest to the wrapped stream; close logs
 * the counters and closes the source.
 */
package com.alpha.showcase.utils

import timber.log.Timber
import java.io.IOException
import java.io.InputStream

/**
 * 带重填充功能的缓冲输入流
 *
 * 与 BufferedInputStream 不同，此流会主动重填充缓冲区
 *
 * 当缓冲区数据不足时，会主动调用 wrapped.read() 填充缓冲区，
 * 而不是像 BufferedInputStream 那样在 read() 返回 0 时只返回已读数据
 *
 * @param wrapped 被包装的输入流
 * @param bufferSize 缓冲区大小
 * @param tag 日志标签
 */
internal class BufferedRefillInputStream(
    private val wrapped: InputStream,
    private val bufferSize: Int,
    private val tag: String
) : InputStream() {

    private val buffer = ByteArray(bufferSize)
    /**
     * Unread bytes are buffer[bufferPos until bufferLimit]; when the two are equal, as at start
     * with 0 and 0, the next read triggers a refill.
     */
    private var bufferPos = 0
    private var bufferLimit = 0
    private var endOfStream = false
    /**
     * Counts bytes returned by the read methods plus bytes skipped in the wrapped stream; bytes
     * skipped out of the buffer are not added, and the value is used only in log messages.
     */
    private var totalBytesRead = 0L
    private var refillCount = 0

    override fun read(): Int {
        if (bufferPos >= bufferLimit) {
            if (fillBuffer() == -1) return -1
        }
        val result = buffer[bufferPos].toInt() and 0xFF
        bufferPos++
        totalBytesRead++
        return result
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        if (len == 0) return 0

        var totalRead = 0
        var remaining = len
        var destOffset = off

        while (remaining > 0) {
            if (bufferPos >= bufferLimit) {
                if (fillBuffer() == -1) {
                    // A read that reaches end of stream after copying some bytes returns that
                    // partial count, for example 4 when len is 10, and the following call returns
                    // -1.
                    return if (totalRead > 0) totalRead else -1
                }
            }

            val available = bufferLimit - bufferPos
            // Copies across refills as needed: with 100 bytes buffered and len 300, it copies 100,
            // refills, then copies 200.
            val toCopy = minOf(available, remaining)
            buffer.copyInto(b, destOffset, bufferPos, bufferPos + toCopy)
            bufferPos += toCopy
            destOffset += toCopy
            remaining -= toCopy
            totalRead += toCopy
            totalBytesRead += toCopy
        }

        return totalRead
    }

    private fun fillBuffer(): Int {
        if (endOfStream) return -1

        // The window is reset before reading, so a fill that throws leaves no stale bytes
        // readable.
        bufferPos = 0
        bufferLimit = 0
        var totalFilled = 0

        try {
            while (totalFilled < bufferSize) {
                val bytesRead = wrapped.read(buffer, totalFilled, bufferSize - totalFilled)

                if (bytesRead == -1) {
                    endOfStream = true
                    if (totalFilled == 0) {
                        return -1
                    }
                    break
                }
                totalFilled += bytesRead

                // Stops after the first bytes arrive once the source reports nothing immediately
                // available, instead of making another read call that could block.
                if (totalFilled > 0 && wrapped.available() == 0) {
                    break
                }
            }

            bufferLimit = totalFilled
            refillCount++

            if (refillCount % 100 == 0) {
                Timber.tag(tag).d(
                    "Buffer refilled " + refillCount + " times, total read: " +
                    (totalBytesRead / 1024) + "KB, current fill: " + totalFilled + "B"
                )
            }

            return totalFilled
        } catch (e: IOException) {
            Timber.tag(tag).d(e, "Error filling buffer")
            // The exception is logged and then rethrown, so callers still see the failure.
            throw e
        }
    }

    override fun available(): Int {
        // Reports buffered bytes when there are any; otherwise it asks the wrapped stream and
        // turns an IOException into 0.
        val bufferAvailable = bufferLimit - bufferPos
        if (bufferAvailable > 0) {
            return bufferAvailable
        }
        return try {
            wrapped.available()
        } catch (e: IOException) {
            0
        }
    }

    override fun close() {
        try {
            val msg = "Closing buffered stream - Total bytes read: " + (totalBytesRead / 1024) + "KB, Buffer refills: " + refillCount
            Timber.tag(tag).d(msg)
            wrapped.close()
        } catch (e: IOException) {
            Timber.tag(tag).e(e, "Error closing wrapped stream")
            // Rethrown after logging, so a failed close still reaches the caller.
            throw e
        }
    }

    override fun skip(n: Long): Long {
        if (n <= 0) return 0

        var remaining = n
        var totalSkipped = 0L

        // Example: with 50 bytes buffered and n = 200, 50 come from the buffer and 150 are
        // requested from wrapped.skip, which may skip fewer.
        val bufferAvailable = bufferLimit - bufferPos
        if (bufferAvailable > 0) {
            val skipFromBuffer = minOf(bufferAvailable.toLong(), remaining)
            bufferPos += skipFromBuffer.toInt()
            remaining -= skipFromBuffer
            totalSkipped += skipFromBuffer
        }

        if (remaining > 0) {
            // The buffer is emptied so the next read refills from the source's position after the
            // skipped bytes.
            bufferPos = 0
            bufferLimit = 0
            val skipped = wrapped.skip(remaining)
            totalSkipped += skipped
            totalBytesRead += skipped
        }

        return totalSkipped
    }

    override fun markSupported(): Boolean = false

    /**
     * Does nothing, which matches markSupported returning false; reset always throws.
     */
    override fun mark(readlimit: Int) {
        // Not supported
    }

    override fun reset() {
        throw IOException("mark/reset not supported")
    }
}
