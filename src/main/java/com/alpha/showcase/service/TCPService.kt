/*
 * Abstract base service that accepts TCP clients on port 12122 on all interfaces and hands each
 * connection to its own ClientHandler thread. The listener runs on the IO dispatcher in
 * lifecycleScope from onCreate until onDestroy closes the socket.
 */
package com.alpha.showcase.service

import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.net.ServerSocket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tcp.ClientHandler

abstract class TCPService : LifecycleService() {
    companion object

    /**
     * Declared lateinit because the coroutine assigns it; onDestroy checks isInitialized because
     * it may run before that assignment.
     */
    private lateinit var mServerSocket: ServerSocket

    override fun onCreate() {
        super.onCreate()
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                mServerSocket = ServerSocket(12122)
                while (true) {
                    val socket = mServerSocket.accept()
                    val dis = DataInputStream(socket.getInputStream())
                    val dos = DataOutputStream(socket.getOutputStream())
                    ClientHandler(
                        this@TCPService, socket, dis, dos
                    ).start()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        if (::mServerSocket.isInitialized) {
            try {
                // Closing makes the blocked accept throw, which ends the loop through its catch.
                mServerSocket.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        super.onDestroy()
    }
}
