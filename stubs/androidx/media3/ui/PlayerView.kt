// Stand-in for Media3's PlayerView (an AAR; video output is a renderer): a plain view holding the player and its controller settings.
package androidx.media3.ui

import android.content.Context
import android.widget.FrameLayout
import androidx.media3.common.Player

open class PlayerView(context: Context) : FrameLayout(context) {
    /** Read as a property from Kotlin, as Media3's Java getter is. */
    @get:JvmName("player")
    var player: Player? = null
        private set
    private var useController = true
    private var controllerAutoShow = true
    private var keepContentOnPlayerReset = false

    fun getPlayer(): Player? = player
    @JvmName("assignPlayer")
    fun setPlayer(player: Player?) { this.player = player }
    fun getUseController(): Boolean = useController
    fun setUseController(useController: Boolean) { this.useController = useController }
    fun setControllerAutoShow(controllerAutoShow: Boolean) { this.controllerAutoShow = controllerAutoShow }
    fun setKeepContentOnPlayerReset(keepContentOnPlayerReset: Boolean) { this.keepContentOnPlayerReset = keepContentOnPlayerReset }
}
