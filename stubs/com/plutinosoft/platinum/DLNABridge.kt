// Stand-in for Platinum UPnP's DLNABridge (JNI to the native media renderer): opens no socket; a caller fires the events the native library would.
package com.plutinosoft.platinum

class DLNABridge {
    private var callback: DLNACallback? = null

    /** The parameters of the running renderer, null while stopped. */
    @Volatile
    var serverParams: ServerParams? = null
        private set

    /** The last playback position and duration reported through [setPosition], in seconds. */
    @Volatile
    var position: Int = 0
        private set

    @Volatile
    var duration: Int = 0
        private set

    fun start(params: ServerParams) {
        serverParams = params
        running = this
    }

    fun setCallback(callback: DLNACallback?) {
        this.callback = callback
    }

    fun stop() {
        serverParams = null
        callback = null
        if (running === this) running = null
    }

    /** Reports the player's position to control points; false while the renderer is stopped. */
    fun setPosition(position: Int, duration: Int): Boolean {
        if (serverParams == null) return false
        this.position = position
        this.duration = duration
        return true
    }

    /** Delivers one event to the callback, as the native renderer does on its own thread; false while stopped. */
    fun fireEvent(type: Int, param1: String = "", param2: String = "", param3: String = ""): Boolean {
        val cb = callback
        if (serverParams == null || cb == null) return false
        cb.onEvent(type, param1, param2, param3)
        return true
    }

    companion object {
        /** Event codes as the native renderer sends them. */
        const val EVENT_PAUSE = 1002
        const val EVENT_PLAY = 1003
        const val EVENT_SEEK = 1005 // param3: target in seconds
        const val EVENT_STOP = 1006
        const val EVENT_SET_URI = 1007 // param1: URI, param2: DIDL-Lite metadata
        const val EVENT_SET_VOLUME = 1009 // param1: 0..100
        const val EVENT_SET_MUTE = 1010 // param1: "1" muted, "0" not

        /** The started renderer (the native library runs one), null when none is running. */
        @Volatile
        var running: DLNABridge? = null
            private set

        /** Fires an event on the running renderer, as a control point's action would; false when none runs. */
        @JvmStatic
        fun fire(type: Int, param1: String = "", param2: String = "", param3: String = ""): Boolean =
            running?.fireEvent(type, param1, param2, param3) ?: false
    }
}
