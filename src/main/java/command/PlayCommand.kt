/*
 * Starts PlayActivity for command code 11. Text of the form "head-->source-->settings" becomes a
 * play source and Base64-decoded settings bytes, which reach the activity as intent extras.
 * buildMessage writes the same two fields back out, encoding the settings as Base64 without line
 * breaks.
 */
package command

import android.content.Intent
import android.text.TextUtils
import android.util.Base64
import com.alpha.showcase.device.Command
import com.alpha.showcase.device.MessageBuilder
import com.alpha.showcase.ui.play.PlayActivity
import connection.Client

// 播放
class PlayCommand : Command() {

    init {
        code = 11
    }

    var source: String = ""
    var settings: ByteArray = byteArrayOf()

    override fun respond(client: Client, received: String) {
        // No activity is launched unless parsing succeeds, the source is non-empty and the session
        // has an address.
        if (!parse(received) || TextUtils.isEmpty(source) || TextUtils.isEmpty(client.session.address)) return

        val intent = Intent(client.context, PlayActivity::class.java)
        // Android requires this flag when an activity is started from a context that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("OPEN_FROM_LOCAL", false)
        intent.putExtra("PLAY_SOURCE_DATA", source)
        // Empty settings, such as an empty third part, leave this extra out.
        if (settings.isNotEmpty()) intent.putExtra("PLAY_SOURCE_SETTING", settings)
        client.context.startActivity(intent)
    }

    override fun parse(received: String): Boolean {
        val messages = received.split("-->")
        if (messages.size != 3) {
            return false
        }

        source = messages[1]
        // Flag 0 is Base64.DEFAULT. Malformed Base64 throws IllegalArgumentException, and nothing
        // here catches it.
        settings = Base64.decode(messages[2], 0)
        return true
    }

    override fun buildMessage(): String {
        return MessageBuilder()
            .withCommand(this)
            .add(source)
            .add(Base64.encodeToString(settings, Base64.NO_WRAP))
            .build()
    }

    companion object

}
