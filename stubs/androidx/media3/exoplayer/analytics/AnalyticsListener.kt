// Stand-in for Media3's AnalyticsListener (an AAR, not served): the decoder callbacks the code listens to.
package androidx.media3.exoplayer.analytics

interface AnalyticsListener {
    class EventTime(@JvmField val realtimeMs: Long)

    fun onVideoDecoderInitialized(eventTime: EventTime, decoderName: String, initializedTimestampMs: Long, initializationDurationMs: Long) {}

    fun onAudioDecoderInitialized(eventTime: EventTime, decoderName: String, initializedTimestampMs: Long, initializationDurationMs: Long) {}
}
