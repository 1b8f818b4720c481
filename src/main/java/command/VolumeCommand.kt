/*
 * For command code 28, parses "head-->number" and moves the music stream volume one step up or
 * down, showing the system volume UI. The direction is chosen by matching the number against
 * Android's volume key codes.
 */
package command

import android.content.Context
import android.media.AudioManager
import android.view.KeyEvent
import com.alpha.showcase.device.Command
import connection.Client

// 音量控制
class VolumeCommand : Command() {

    init {
        code = 28
    }

    private var level: Int = 0

    override fun respond(client: Client, received: String) {
        if (parse(received)) {
            // level holds a KeyEvent key code, not a volume: KEYCODE_VOLUME_UP (24) raises,
            // KEYCODE_VOLUME_DOWN (25) lowers, and any other value is ignored.
            when (level) {
                KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    (client.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).adjustStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI
                    )
                }
                KeyEvent.KEYCODE_VOLUME_UP -> {
                    (client.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).adjustStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI
                    )
                }
                else -> {
                }
            }
        }
    }

    override fun parse(received: String): Boolean {
        val messages = received.split("-->")
        if (messages.size != 2) {
            return false
        }
        // Text that is not a number, such as "up", throws NumberFormatException here instead of
        // making parse return false.
        level = Integer.parseInt(messages[1])
        return true
    }


    companion object

}
