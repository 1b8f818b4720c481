// Stand-in for Media3's DefaultLoadControl (an AAR, not served): only keeps the buffer durations it is given.
package androidx.media3.exoplayer

class DefaultLoadControl private constructor(val bufferDurationsMs: IntArray, val backBufferDurationMs: Int) {
    class Builder {
        private var durations = intArrayOf(50_000, 50_000, 2_500, 5_000)
        private var backBuffer = 0
        fun setBufferDurationsMs(minBufferMs: Int, maxBufferMs: Int, bufferForPlaybackMs: Int, bufferForPlaybackAfterRebufferMs: Int) =
            apply { durations = intArrayOf(minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs) }
        fun setBackBuffer(backBufferDurationMs: Int, retainBackBufferFromKeyframe: Boolean) = apply { backBuffer = backBufferDurationMs }
        fun build() = DefaultLoadControl(durations, backBuffer)
    }
}
