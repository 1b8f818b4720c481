// Stand-in for Media3's DefaultRenderersFactory (an AAR; decoders are a renderer): keeps the decoder choices, builds no renderers.
package androidx.media3.exoplayer

import android.content.Context

open class DefaultRenderersFactory(protected val context: Context) {
    var extensionRendererMode = EXTENSION_RENDERER_MODE_OFF
        private set
    var enableDecoderFallback = false
        private set

    fun setExtensionRendererMode(extensionRendererMode: Int) = apply { this.extensionRendererMode = extensionRendererMode }
    fun setEnableDecoderFallback(enableDecoderFallback: Boolean) = apply { this.enableDecoderFallback = enableDecoderFallback }

    companion object {
        const val EXTENSION_RENDERER_MODE_OFF = 0
        const val EXTENSION_RENDERER_MODE_ON = 1
        const val EXTENSION_RENDERER_MODE_PREFER = 2
    }
}
