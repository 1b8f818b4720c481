/*
 * For command code 8, parses "head-->path" and opens PreviewActivity on a URL built from the
 * session address, port 12123 and that path.
 */
package command

import android.content.Intent
import android.text.TextUtils
import com.alpha.showcase.device.Command
import com.alpha.showcase.ui.PreviewActivity
import connection.Client

// 预览
class PreviewCommand : Command() {

    init {
        code = 8
    }

    private var path: String = ""

    override fun respond(client: Client, received: String) {
        if (!parse(received) || TextUtils.isEmpty(path)) return

        // 获取浏览URL
        val ip = client.session.address
        if (TextUtils.isEmpty(ip)) return

        val url = "http://%s:12123".format(ip) + path

        // 跳转至新的PreviewActivity
        val intent = Intent(client.context, PreviewActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .apply { putExtra("PREVIEW_URI", url) }
        client.context.startActivity(intent)
    }

    override fun parse(received: String): Boolean {
        val messages = received.split("-->")
        // Exactly two parts are required; on failure the path field keeps its previous value.
        if (messages.size != 2) {
            return false
        }

        path = messages[1]
        return true
    }

    companion object

}
