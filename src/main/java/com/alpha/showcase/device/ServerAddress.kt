package com.alpha.showcase.device

import java.net.InetAddress

/**
 * The address the device's own servers (HTTP on 12123, TCP on 12122) listen on: every interface,
 * unless the system property "showcase.server.host" names one (the tests bind 127.0.0.1).
 */
object ServerAddress {
    val host: String?
        get() = System.getProperty("showcase.server.host")

    fun bindAddress(): InetAddress? = host?.let { InetAddress.getByName(it) }
}
