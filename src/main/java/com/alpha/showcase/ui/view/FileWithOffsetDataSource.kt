/*
 * Serves a byte window of a local file to a media3 player. The window starts fileOffset bytes into
 * the file and runs for length bytes, and the positions the player asks for count from the
 * window's start. open maps the requested DataSpec onto the file, seeks a RandomAccessFile and
 * works out how many bytes may be read. read hands out those bytes and counts them down, and close
 * notifies the listener and releases the file. open must come before read, and close resets all
 * state so the same instance can be opened again.
 */
package com.alpha.showcase.ui.view

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import timber.log.Timber

/** DataSource that reads from a file with a specified offset */
internal class FileWithOffsetDataSource(
    private val file: File,
    private val fileOffset: Long,
    private val length: Long,
) : DataSource {
    private var uri: Uri? = null
    private var randomAccessFile: RandomAccessFile? = null
    /**
     * Bytes still allowed before end of input; open sets it, each read reduces it, and after open
     * it is never negative.
     */
    private var bytesRemaining: Long = 0
    /**
     * True from a successful open until close; while false, read throws and close does nothing.
     */
    private var opened = false
    private var transferListener: TransferListener? = null
    private var dataSpec: DataSpec? = null
    /**
     * Records that onTransferStart was sent, so that close sends onTransferEnd only to match it.
     */
    private var transferInitiated = false

    override fun getUri(): Uri? = uri

    override fun addTransferListener(transferListener: TransferListener) {
        this.transferListener = transferListener
    }

    @Throws(IOException::class)
    override fun open(dataSpec: DataSpec): Long {
        uri = dataSpec.uri
        this.dataSpec = dataSpec
        try {
            randomAccessFile = RandomAccessFile(file, "r")
            // Requested positions are relative to the window, so the offset is added: fileOffset
            // 1000 and position 100 seek to byte 1100.
            val position = fileOffset + dataSpec.position
            // Ensure the position is valid
            if (position > file.length()) {
                Timber.tag("FileWithOffsetData")
                    .w("Position $position exceeds file length ${file.length()}, capping")
                // A start past the file's end gives an empty stream; opened is still set so that
                // close releases the file handle opened above.
                bytesRemaining = 0
                opened = true
                return 0 // Avoid exception, return empty stream
            }
            randomAccessFile!!.seek(position)
            // Calculate bytes remaining
            val available =
                kotlin.math.min(length - dataSpec.position, file.length() - position)
            bytesRemaining =
                if (dataSpec.length != C.LENGTH_UNSET.toLong()) {
                    kotlin.math.min(dataSpec.length, available)
                } else {
                    available
                }
            // Prevent negative bytesRemaining
            if (bytesRemaining < 0) {
                // This happens when dataSpec.position lies past the window end but still inside
                // the file; clamping to zero makes the first read report end of input.
                Timber.tag("FileWithOffsetData")
                    .e("Invalid bytesRemaining: $bytesRemaining, resetting to 0")
                bytesRemaining = 0
            }

            opened = true
            transferListener?.onTransferStart(this, dataSpec, false)
            transferInitiated = true

            Timber.tag("FileWithOffsetData")
                .d(
                    "Opened: fileOffset=$fileOffset, dataSpec.position=${dataSpec.position}, " +
                            "actualPosition=$position, bytesRemaining=$bytesRemaining",
                )
            return bytesRemaining
        } catch (e: Exception) {
            Timber.tag("FileWithOffsetData").d(e, "Failed to open file at offset")
            // Any failure, such as a missing file or a failed seek, is rethrown as IOException,
            // the only checked type that open declares.
            throw IOException("Failed to open file: ${e.message}", e)
        }
    }

    @Throws(IOException::class)
    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
        if (!opened || randomAccessFile == null) {
            throw IOException("DataSource not opened")
        }
        // A zero-length request returns 0 before the end-of-input check, so it never signals end
        // of stream.
        if (readLength == 0) {
            return 0
        }
        if (bytesRemaining == 0L) {
            return C.RESULT_END_OF_INPUT
        }

        try {
            val bytesToRead =
                if (bytesRemaining != C.LENGTH_UNSET.toLong()) {
                    // Each read is capped at the bytes left, so the file is never read past the
                    // window: with 300 left, a 4096-byte request reads at most 300.
                    kotlin.math.min(readLength.toLong(), bytesRemaining).toInt()
                } else {
                    readLength
                }
            if (bytesToRead <= 0) {
                return C.RESULT_END_OF_INPUT
            }

            val bytesRead = randomAccessFile!!.read(buffer, offset, bytesToRead)
            // The file ending while bytes are still expected means it is shorter than open
            // computed, so this is reported as an error rather than a clean end.
            if (bytesRead == -1) {
                if (bytesRemaining != C.LENGTH_UNSET.toLong()) {
                    throw IOException("Unexpected end of input")
                }
                return C.RESULT_END_OF_INPUT
            }

            if (bytesRemaining != C.LENGTH_UNSET.toLong()) {
                bytesRemaining -= bytesRead
            }
            // The listener gets the count actually read, which can be less than requested.
            transferListener?.onBytesTransferred(this, dataSpec!!, false, bytesRead)
            return bytesRead
        } catch (e: IOException) {
            throw IOException("File read error: ${e.message}", e)
        }
    }

    override fun close() {
        // Closing without a successful open, or closing twice, does nothing.
        if (!opened) {
            return
        }
        Timber.tag("FileWithOffsetData").d("Closing DataSource, bytesRemaining=$bytesRemaining")

        try {
            if (transferInitiated) {
                // Listener errors are logged and swallowed so that the file still gets closed.
                try {
                    transferListener?.onTransferEnd(this, dataSpec!!, false)
                } catch (e: Exception) {
                    Timber.tag("FileWithOffsetData").w(e, "Error notifying transfer end")
                }
            }
            randomAccessFile?.let {
                try {
                    it.close()
                    Timber.tag("FileWithOffsetData").d("RandomAccessFile closed successfully")
                } catch (e: IOException) {
                    Timber.tag("FileWithOffsetData").w(e, "Error closing RandomAccessFile")
                }
            }
        } finally {
            // The reset runs even if closing throws, leaving the instance ready for another open.
            opened = false
            transferInitiated = false
            randomAccessFile = null
            uri = null
            dataSpec = null
            bytesRemaining = 0
        }
    }
}
