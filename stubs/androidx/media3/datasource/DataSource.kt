// Stand-in for Media3's DataSource (an AAR, not served): the reader a player pulls media bytes through.
package androidx.media3.datasource

import android.net.Uri

interface DataSource {
    fun addTransferListener(transferListener: TransferListener)

    /** Opens the source at the spec's position; returns the bytes that can be read, or C.LENGTH_UNSET. */
    fun open(dataSpec: DataSpec): Long

    /** Reads up to length bytes; C.RESULT_END_OF_INPUT at the end. */
    fun read(buffer: ByteArray, offset: Int, length: Int): Int

    fun getUri(): Uri?

    fun close()

    fun interface Factory {
        fun createDataSource(): DataSource
    }
}
