// Stand-in for Media3's PlayerView (an AAR; video output is a renderer): a plain view holding the player and its controller settings.
package androidx.media3.ui

import android.content.Context
import android.widget.FrameLayout
import androidx.media3.common.Player

open class PlayerView(context: Context) : FrameLayout(context) {
    private var player: Player? = null
    private var useController = true
    private var controllerAutoShow = true
    private var keepContentOnPlayerReset = false

    fun getPlayer(): Player? = player
    fun setPlayer(player: Player?) { this.player = player }
    fun getUseController(): Boolean = useController
    fun setUseController(useController: Boolean) { this.useController = useController }
    fun setControllerAutoShow(controllerAutoShow: Boolean) { this.controllerAutoShow = controllerAutoShow }
    fun setKeepContentOnPlayerReset(keepContentOnPlayerReset: Boolean) { this.keepContentOnPlayerReset = keepContentOnPlayerReset }
}
