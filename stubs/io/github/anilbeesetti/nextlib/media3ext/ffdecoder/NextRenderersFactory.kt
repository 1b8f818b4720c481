// Stand-in for nextlib's NextRenderersFactory (FFmpeg decoders for Media3; native, not served): the renderers factory with the extension decoders.
package io.github.anilbeesetti.nextlib.media3ext.ffdecoder

import android.content.Context
import androidx.media3.exoplayer.DefaultRenderersFactory

open class NextRenderersFactory(context: Context) : DefaultRenderersFactory(context)
