// Stand-in for Media3's TransferListener (an AAR, not served): told when a data source starts, moves and ends a transfer.
package androidx.media3.datasource

interface TransferListener {
    fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean)

    fun onBytesTransferred(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean, bytesTransferred: Int)

    fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean)
}
