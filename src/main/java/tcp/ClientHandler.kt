/*
 * Runs on its own thread for one socket: run reads framed messages until the socket closes or a
 * read fails, picks a new command object for each message's numeric code, and lets that command
 * reply through send. The Session is built once from the peer address and shared with every
 * command through this Client. Both the loop's end and an explicit close go through close, which
 * only closes the socket.
 */
package tcp

import android.content.Context
import com.alpha.showcase.device.Command
import command.DeviceInfoCommand
import command.HeartbeatCommand
import command.MessageCommand
import command.PlayCommand
import command.PreviewCommand
import command.VolumeCommand
import connection.Client
import connection.Session
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.net.Socket
import timber.log.Timber

/**
 * Serves one remote controller: reads each message (writeUTF framing), hands it to the command
 * named by its code, and sends the replies back on the same socket.
 */
class ClientHandler(
    override val context: Context,
    private val socket: Socket,
    private val input: DataInputStream,
    private val output: DataOutputStream
) : Thread(), Client {

    /**
     * Empty string when the socket has no peer address.
     */
    override val session: Session = Session(socket.inetAddress?.hostAddress ?: "")

    override fun run() {
        try {
            while (!socket.isClosed) {
                // Blocks until one whole length-prefixed message arrives; when the peer closes,
                // this throws EOFException, an IOException, which ends the loop below.
                val received = input.readUTF()
                // A message with no separator gives the whole trimmed message as its code.
                val code = received.substringBefore(Command.SEPARATOR).trim()
                val command = commandFor(code)
                if (command == null) {
                    Timber.w("Unknown command code: %s", code)
                } else {
                    try {
                        // The command gets the full message, code included, and this handler, so
                        // it can reply and read the session.
                        command.respond(this, received)
                    } catch (e: RuntimeException) {
                        // Only RuntimeException is caught here, so one failing command is logged
                        // and the loop goes on; an IOException from a command, such as a failed
                        // send, reaches the outer catch and ends the connection.
                        Timber.e(e, "Command %s failed", code)
                    }
                }
            }
        } catch (e: IOException) {
            Timber.d("Client %s disconnected: %s", session.address, e.message)
        } finally {
            close()
        }
    }

    /**
     * A new command per message; a code that is not an integer, such as "abc", gives null, while "
     * 8" has been trimmed to "8" and gives PreviewCommand.
     */
    private fun commandFor(code: String): Command? = when (code.toIntOrNull()) {
        1 -> HeartbeatCommand()
        2 -> DeviceInfoCommand()
        3 -> MessageCommand()
        8 -> PreviewCommand()
        11 -> PlayCommand()
        28 -> VolumeCommand()
        else -> null
    }

    /**
     * Locks on this handler, so two callers' write and flush cannot mix bytes within the one
     * stream.
     */
    @Synchronized
    @Throws(IOException::class)
    override fun send(message: String) {
        // writeUTF writes a two-byte length first; a message over 65535 encoded bytes throws
        // UTFDataFormatException instead.
        output.writeUTF(message)
        output.flush()
    }

    /**
     * Also called from run's finally after an explicit close; closing an already closed socket has
     * no effect.
     */
    override fun close() {
        try {
            socket.close()
        } catch (e: IOException) {
            Timber.d("Close failed: %s", e.message)
        }
    }
}
