/*
 * Passes strings from a queue to the connector's onReceived callback, one at a time on the main
 * dispatcher, until the subclass reports stopped. Subclasses supply the queue, callback, poll
 * timeout and stop flag.
 */
package com.alpha.showcase.device.connect.tcp

import com.alpha.showcase.device.connect.tcp.TcpConnectorFactory.TcpConnector
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class PacketReader {

    protected abstract fun getSocketCallback(): TcpConnector

    protected abstract fun getPollTimeout(): Long

    protected abstract fun getPacketQueue(): LinkedBlockingQueue<String>

    protected abstract fun getIsStopped(): Boolean

    protected suspend fun receiveLoop() {
        try {
            while (!getIsStopped()) {
                // A null result means the poll timed out; go back and check the stop flag
                val s = getPacketQueue().poll(getPollTimeout(), TimeUnit.MILLISECONDS) ?: continue
                // Checked after the wait so that a message dequeued after a stop is dropped.
                if(getIsStopped()) break
                notifyReceived(s)
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    protected suspend fun notifyReceived(s: String) {
        // withContext suspends until the callback returns, so messages arrive in queue order and
        // the next poll waits for the current one.
        withContext(Dispatchers.Main) {
            getSocketCallback().onReceived(s)
        }
    }

    companion object PacketReader

}
