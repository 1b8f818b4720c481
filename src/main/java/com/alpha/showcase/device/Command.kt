package com.alpha.showcase.device

import connection.Client

/**
 * One remote-control command on the TCP link. A message is the code followed by its fields,
 * all joined by "-->".
 */
abstract class Command {

    var code: Int = 0

    /** Handles a message with this command's code, received from [client]. */
    abstract fun respond(client: Client, received: String)

    /** Reads the fields of [received]; false when the message does not fit this command. */
    open fun parse(received: String): Boolean = true

    /** The message that sends this command. */
    open fun buildMessage(): String {
        return MessageBuilder()
            .withCommand(this)
            .build()
    }

    companion object {
        const val SEPARATOR = "-->"
    }
}
