// Stand-in for Media3's DefaultHttpDataSource (an AAR, not served): reads an HTTP(S) URI with a Range request over HttpURLConnection.
package androidx.media3.datasource

import android.net.Uri
import androidx.media3.common.C
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class DefaultHttpDataSource private constructor(private val requestProperties: Map<String, String>) : DataSource {
    private var connection: HttpURLConnection? = null
    private var stream: InputStream? = null
    private var uri: Uri? = null
    private val listeners = mutableListOf<TransferListener>()

    class Factory : DataSource.Factory {
        private var properties: Map<String, String> = emptyMap()
        fun setDefaultRequestProperties(defaultRequestProperties: Map<String, String>) = apply { properties = defaultRequestProperties }
        override fun createDataSource(): DefaultHttpDataSource = DefaultHttpDataSource(properties)
    }

    override fun addTransferListener(transferListener: TransferListener) {
        listeners.add(transferListener)
    }

    override fun open(dataSpec: DataSpec): Long {
        uri = dataSpec.uri
        val conn = URL(dataSpec.uri.toString()).openConnection() as HttpURLConnection
        requestProperties.forEach { (k, v) -> conn.setRequestProperty(k, v) }
        if (dataSpec.position != 0L || dataSpec.length != C.LENGTH_UNSET.toLong()) {
            val end = if (dataSpec.length != C.LENGTH_UNSET.toLong()) (dataSpec.position + dataSpec.length - 1).toString() else ""
            conn.setRequestProperty("Range", "bytes=${dataSpec.position}-$end")
        }
        connection = conn
        val code = conn.responseCode
        // A plain IOException is thrown here, where Media3 throws its
        // InvalidResponseCodeException.
        if (code !in 200..299) throw IOException("HTTP $code for ${dataSpec.uri}")
        stream = conn.inputStream
        // A server that ignores Range answers 200 with the whole body: skip to the position.
        if (code == 200 && dataSpec.position > 0) stream!!.skipNBytes(dataSpec.position)
        // Listeners only get onTransferStart in this stub, while Media3 also reports initializing,
        // bytes transferred and the end of the transfer.
        listeners.forEach { it.onTransferStart(this, dataSpec, true) }
        val length = conn.contentLengthLong
        return if (length < 0) C.LENGTH_UNSET.toLong()
        else if (code == 200) length - dataSpec.position else length
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        if (length == 0) return 0
        val n = stream?.read(buffer, offset, length) ?: return C.RESULT_END_OF_INPUT
        return if (n < 0) C.RESULT_END_OF_INPUT else n
    }

    override fun getUri(): Uri? = uri

    override fun close() {
        try { stream?.close() } finally {
            stream = null
            connection?.disconnect()
            connection = null
        }
    }
}
