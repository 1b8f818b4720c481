/*
 * Answers heartbeat requests (command code 1) with a fixed "HEARTBEAT" payload and ignores the
 * received text; an IOException while sending is printed and the client is closed.
 */
package command

import com.alpha.showcase.device.Command
import com.alpha.showcase.device.MessageBuilder
import connection.Client
import java.io.IOException

// 心跳匹配
class HeartbeatCommand : Command() {

    init {
        code = 1
    }

    override fun respond(client: Client, received: String) {
        try {
            client.send(buildMessage())
        } catch (ex: IOException) {
            ex.printStackTrace()
            client.close()
        }
    }

    override fun buildMessage(): String {
        return MessageBuilder()
            .withCommand(this)
            .add("HEARTBEAT")
            .build()
    }

    companion object

}
