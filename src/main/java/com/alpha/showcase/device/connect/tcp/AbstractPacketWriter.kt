/*
 * Feeds queued Request objects, with the output stream and connector, to each request's exec
 * method until the subclass reports stopped. Subclasses supply the queue, poll timeout and stop
 * flag, and the loop blocks whatever thread calls it.
 */
package com.alpha.showcase.device.connect.tcp

import com.alpha.showcase.device.connect.tcp.TcpConnectorFactory.TcpConnector
import java.io.DataOutputStream
import java.io.IOException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

abstract class AbstractPacketWriter {
    protected abstract fun getPollTimeout(): Long

    protected abstract fun getPacketQueue(): LinkedBlockingQueue<Request>

    protected abstract fun getIsStopped(): Boolean

    protected fun writeLoop(out: DataOutputStream?, socketCallback: TcpConnector) {
        while (!getIsStopped()) {
            try {
                // A null result means the poll timed out; go back and check the stop flag
                val request = getPacketQueue().poll(getPollTimeout(), TimeUnit.MILLISECONDS) ?: continue
                // The flag is checked again after the wait, so a request taken just after a stop
                // is dropped rather than sent.
                if(getIsStopped()) break
                request.exec(out, socketCallback)
                if(getIsStopped()) break
                GlobalScope.launch(Dispatchers.Main) {
                }
            } catch (e: InterruptedException) {
                e.printStackTrace()
            } catch (e: IOException) {
                // An I/O error does not end the loop; it keeps polling until the stop flag is set.
                Timber.e("Send error: ${e.message}")
                GlobalScope.launch(Dispatchers.Main) {
                }
            }
        }
    }

    companion object PacketWriter

}
