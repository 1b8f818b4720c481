/*
 * Handles command code 3 by splitting the received text on "-->" and storing its second and third
 * parts as the session's first and second values.
 */
package command

import com.alpha.showcase.device.Command
import connection.Client

// 屏幕消息
class MessageCommand : Command() {

    init {
        code = 3
    }

    private var first: String? = null
    private var second: String? = null

    override fun respond(client: Client, received: String) {
        if (parse(received)) {
            // The !! cannot fail, because a true result from parse has just set both fields.
            client.session.setFirst(first!!)
            client.session.setSecond(second!!)
        }
    }

    override fun parse(received: String): Boolean {
        val messages = received.split("-->")
        // "x-->a-->b" gives first "a" and second "b"; any other part count leaves the session
        // unchanged.
        if (messages.size != 3) {
            return false
        }
        first = messages[1]
        second = messages[2]
        return true
    }

    companion object

}
