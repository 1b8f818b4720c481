/*
 * Opens one socket on an IO coroutine scope, then starts the writer and reader loops as child
 * coroutines while it reads framed strings into the queue the reader drains. A volatile stop flag
 * ends all three loops. Disconnect and each connect or read failure set that flag and close the
 * socket.
 */
package com.alpha.showcase.device.connect.tcp

import com.alpha.showcase.device.connect.tcp.TcpConnectorFactory.TcpConnector
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The phone side of the remote-control link: one socket to a device's TCP server, a writer that
 * sends queued requests and a reader that hands each received message to [callback] on the main
 * thread. Messages are framed with writeUTF/readUTF.
 */
class ShowcaseSocket(
    private val host: String,
    private val port: Int,
    private val callback: TcpConnector
) {

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the others, and the IO
     * dispatcher suits the blocking socket reads and queue polls.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val sendQueue = LinkedBlockingQueue<Request>()
    private val receiveQueue = LinkedBlockingQueue<String>()

    /**
     * Volatile because the stop flag is written and read on different threads.
     */
    @Volatile
    private var stopped = false

    @Volatile
    private var socket: Socket? = null

    private val writer = object : AbstractPacketWriter() {
        override fun getPollTimeout(): Long = POLL_TIMEOUT
        override fun getPacketQueue(): LinkedBlockingQueue<Request> = sendQueue
        override fun getIsStopped(): Boolean = stopped
        fun start(out: DataOutputStream) = writeLoop(out, callback)
    }

    private val reader = object : PacketReader() {
        override fun getSocketCallback(): TcpConnector = callback
        override fun getPollTimeout(): Long = POLL_TIMEOUT
        override fun getPacketQueue(): LinkedBlockingQueue<String> = receiveQueue
        override fun getIsStopped(): Boolean = stopped
        suspend fun start() = receiveLoop()
    }

    /**
     * Returns false until a connect succeeds, because socket is assigned only after s.connect
     * returns.
     */
    fun isConnected(): Boolean {
        val s = socket ?: return false
        return !stopped && s.isConnected && !s.isClosed
    }

    fun connect() {
        scope.launch {
            val s = Socket()
            try {
                s.connect(InetSocketAddress(host, port), CONNECT_TIMEOUT)
            } catch (e: IOException) {
                connectStepTwo(e)
                return@launch
            }
            socket = s
            val input: DataInputStream
            val output: DataOutputStream
            try {
                input = DataInputStream(s.getInputStream())
                output = DataOutputStream(s.getOutputStream())
            } catch (e: IOException) {
                connectStepThree(e)
                return@launch
            }
            launch { writer.start(output) }
            launch { reader.start() }
            try {
                while (!stopped) {
                    // readUTF blocks until a whole length-prefixed string arrives. Closing the
                    // socket in disconnect makes it throw, and the stopped checks below keep that
                    // from being logged as a lost connection.
                    receiveQueue.put(input.readUTF())
                }
            } catch (e: EOFException) {
                // An EOFException here means the peer closed the stream before a complete frame
                // arrived.
                if (!stopped) connectStepFour(e)
            } catch (e: IOException) {
                if (!stopped) connectStepThreeAgain(e)
            }
        }
    }

    fun send(message: String) {
        // The queue is unbounded, so offer always succeeds, and messages sent before the
        // connection opens wait there until the writer starts.
        sendQueue.offer(Request(message))
    }

    fun disconnect() {
        stopped = true
        closeSocket()
        // handleError runs before the scope is cancelled, because cancelling first would also
        // cancel this coroutine.
        scope.launch {
            disconnectStep()
            scope.cancel()
        }
    }

    private fun closeSocket() {
        try {
            socket?.close()
        } catch (e: IOException) {
            Timber.d("Close failed: %s", e.message)
        }
    }

    /** Any failure ends the connection; a null exception is an ordinary disconnect. */
    private fun handleError(e: Exception?) {
        if (e != null) Timber.w("Connection to %s:%d lost: %s", host, port, e.message)
        stopped = true
        closeSocket()
    }

    private suspend fun connectStepThree(e: Exception?) {
        withContext(Dispatchers.Main) {
            handleError(e)
        }
    }

    private suspend fun connectStepTwo(e: Exception?) {
        withContext(Dispatchers.Main) {
            handleError(e)
        }
    }

    private suspend fun connectStepThreeAgain(e: Exception?) {
        withContext(Dispatchers.Main) {
            handleError(e)
        }
    }

    private suspend fun connectStepFour(e: Exception?) {
        withContext(Dispatchers.Main) {
            handleError(e)
        }
    }

    private suspend fun disconnectStep() {
        withContext(Dispatchers.Main) {
            handleError(null)
        }
    }

    companion object {
        /**
         * Both values are in milliseconds. The loops recheck the stop flag at least this often
         * while idle, and a connect attempt gives up after CONNECT_TIMEOUT.
         */
        private const val POLL_TIMEOUT = 500L
        private const val CONNECT_TIMEOUT = 5000
    }
}
