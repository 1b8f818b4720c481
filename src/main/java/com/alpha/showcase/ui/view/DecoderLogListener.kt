/*
 * Logs which video and audio decoders a media3 player picks for a given source. The video callback
 * sorts the decoder name into Software, Hardware or Unknown by matching its prefix, then logs the
 * name, type, setup time and source under the "VideoView" tag.
 */
package com.alpha.showcase.ui.view

import timber.log.Timber

class DecoderLogListener(private val source: String) : androidx.media3.exoplayer.analytics.AnalyticsListener {

    override fun onVideoDecoderInitialized(
        eventTime: androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime,
        decoderName: String,
        initializedTimestampMs: Long,
        initializationDurationMs: Long,
    ) {
        super.onVideoDecoderInitialized(eventTime, decoderName, initializedTimestampMs, initializationDurationMs)
        // Detect if hardware or software decoder based on common patterns
        val decoderType = when {
            // Software prefixes are checked first, and case is ignored. For example,
            // "c2.android.avc.decoder" gives Software, "c2.qti.hevc.decoder" gives Hardware, and a
            // name matching no listed prefix, such as "c2.exynos.h264.decoder", falls to Unknown.
            decoderName.startsWith("OMX.google", ignoreCase = true) ||
                decoderName.startsWith("c2.android", ignoreCase = true) ||
                decoderName.startsWith("FFmpeg", ignoreCase = true) -> "Software"

            // Hardware decoders typically come from vendor names or codec-specific patterns
            decoderName.startsWith("OMX.qcom", ignoreCase = true) ||
                decoderName.startsWith("OMX.MTK", ignoreCase = true) ||
                decoderName.startsWith("OMX.SEC", ignoreCase = true) ||
                decoderName.startsWith("OMX.Nvidia", ignoreCase = true) ||
                decoderName.startsWith("c2.qti", ignoreCase = true) ||
                decoderName.startsWith("c2.mtk", ignoreCase = true) ||
                decoderName.startsWith("c2.sec", ignoreCase = true) -> "Hardware"

            else -> "Unknown"
        }

        // initializationDurationMs is how long the decoder took to set up, e.g. "initTime=42ms".
        // The source string is added so that lines from several players can be told apart.
        Timber.tag("VideoView")
            .i("Decoder initialized: name=$decoderName, type=$decoderType, initTime=${initializationDurationMs}ms | source=$source")
    }

    override fun onAudioDecoderInitialized(
        eventTime: androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime,
        decoderName: String,
        initializedTimestampMs: Long,
        initializationDurationMs: Long,
    ) {
        // Unlike the video log, this line carries no decoder type and no source, only the name and
        // setup time.
        super.onAudioDecoderInitialized(eventTime, decoderName, initializedTimestampMs, initializationDurationMs)
        Timber.tag("VideoView")
            .a("Audio decoder initialized: name=$decoderName, initTime=${initializationDurationMs}ms")
    }
}
