package com.alpha.showcase.device.connect.tcp

import com.alpha.showcase.device.connect.tcp.TcpConnectorFactory.TcpConnector
import java.io.DataOutputStream
import java.io.IOException

/**
 * One message waiting to be written to the device (writeUTF framing).
 */
class Request(val message: String) {

    @Throws(IOException::class)
    fun exec(out: DataOutputStream?, socketCallback: TcpConnector) {
        if (out == null) throw IOException("Not connected")
        out.writeUTF(message)
        out.flush()
    }
}
