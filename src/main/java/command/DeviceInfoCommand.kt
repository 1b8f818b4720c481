/*
 * Answers a device-info request (command code 2) by replying with DeviceManager's device
 * identifier; an IOException while sending is printed and the client is closed.
 */
package command

import com.alpha.showcase.device.Command
import com.alpha.showcase.device.DeviceManager
import com.alpha.showcase.device.MessageBuilder
import connection.Client
import java.io.IOException

// 设备信息
class DeviceInfoCommand : Command() {

    init {
        code = 2
    }

    private var deviceId: String? = null

    override fun respond(client: Client, received: String) {
        try {
            // The field is set before sending because buildMessage reads it rather than taking a
            // parameter.
            deviceId = DeviceManager.deviceId
            client.send(buildMessage())
        } catch (ex: IOException) {
            ex.printStackTrace()
            client.close()
        }
    }

    override fun buildMessage(): String {
        return MessageBuilder()
            .withCommand(this)
            .add(deviceId)
            .build()
    }

}
