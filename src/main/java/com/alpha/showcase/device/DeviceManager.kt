package com.alpha.showcase.device

import com.alpha.showcase.device.connect.tcp.ShowcaseSocket
import com.alpha.showcase.device.connect.tcp.TcpConnectorFactory.TcpConnector
import java.util.UUID
import timber.log.Timber

/**
 * This device's remote-control identity, and the phone side's link to one device's TCP server.
 */
object DeviceManager : TcpConnector {

    const val PORT = 12122

    /** Sent to a controller that asks for this device's info; new for each run of the app. */
    val deviceId: String = UUID.randomUUID().toString()

    @Volatile
    private var socket: ShowcaseSocket? = null

    fun connect(host: String, port: Int = PORT) {
        disconnect()
        socket = ShowcaseSocket(host, port, this).also { it.connect() }
    }

    fun disconnect() {
        socket?.disconnect()
        socket = null
    }

    fun isConnected(): Boolean = socket?.isConnected() == true

    fun send(command: Command) {
        socket?.send(command.buildMessage())
    }

    fun onNetworkLost() {
        disconnect()
    }

    override fun onReceived(message: String) {
        Timber.d("Received command %s", message.substringBefore(Command.SEPARATOR))
    }
}
