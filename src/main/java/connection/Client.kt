package connection

import android.content.Context
import java.io.IOException

/**
 * One connected remote controller, as the commands see it.
 */
interface Client {

    val context: Context

    val session: Session

    @Throws(IOException::class)
    fun send(message: String)

    fun close()
}
