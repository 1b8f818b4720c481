/*
 * Handles DLNA command broadcasts by action string and applies them to the shared Compose state
 * and to the ExoPlayer held in playerState. MEDIA_SET stores the incoming MediaInfo and marks
 * media as loaded. Volume, mute, pause, play, seek and stop act only when the current media type
 * is TYPE_AUDIO; otherwise they are logged and ignored. STOP clears the loaded flag whatever the
 * type. When playerState is null, player commands do nothing, and unknown actions have no effect.
 */
package com.alpha.showcase.ui.play

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.plutinosoft.platinum.MediaInfo
import com.plutinosoft.platinum.MediaType
import timber.log.Timber

/**
 * 监听 DLNA 发送的命令
 */
class DlnaCommandReceiver(
    private val mediaInfoState: MutableState<MediaInfo?>,
    private val mediaLoadedState: MutableState<Boolean>,
    private val playerState: MutableState<ExoPlayer?>,
    private val playingState: MutableState<Boolean>
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "com.alpha.showcase.DLNA_VOLUME" -> {
                // A missing extra defaults to 50, and dividing by 100 maps the value onto the
                // player's 0 to 1 scale, so 50 becomes 0.5f.
                val volume = intent.getIntExtra("volume", 50)
                val mediaInfo = mediaInfoState.value
                // A null mediaInfo never equals TYPE_AUDIO, so commands that arrive before any
                // MEDIA_SET are only logged.
                if (mediaInfo?.mediaType == MediaType.TYPE_AUDIO) {
                    playerState.value?.volume = volume / 100f
                } else Timber.tag("MainPlayScreen").d("Volume action ignored for unsupported media type")
            }

            "com.alpha.showcase.DLNA_MUTE" -> {
                val isMuted = intent.getBooleanExtra("mute_state", false)
                val mediaInfo = mediaInfoState.value
                if (mediaInfo?.mediaType == MediaType.TYPE_AUDIO) {
                    // Unmuting sets full volume 1f rather than restoring an earlier DLNA volume;
                    // for example, volume 30 followed by mute off gives 1.0f, not 0.3f.
                    playerState.value?.volume = if (isMuted) 0f else 1f
                } else Timber.tag("MainPlayScreen").d("Mute action ignored for unsupported media type")
            }

            "com.alpha.showcase.DLNA_PAUSE" -> {
                val mediaInfo = mediaInfoState.value
                if (mediaInfo?.mediaType == MediaType.TYPE_AUDIO) {
                    // With a null player, run is skipped, so neither pause nor the flag update
                    // happens.
                    playerState.value?.run {
                        if (isPlaying) pause()
                        playingState.value = false
                    }
                } else Timber.tag("MainPlayScreen").d("Pause action ignored for unsupported media type")
            }

            "com.alpha.showcase.DLNA_PLAY" -> {
                val mediaInfo = mediaInfoState.value
                if (mediaInfo?.mediaType == MediaType.TYPE_AUDIO) {
                    playerState.value?.run {
                        if (!isPlaying) play()
                        // The flag is set even when play() was skipped, so it follows the command.
                        playingState.value = true
                    }
                } else Timber.tag("MainPlayScreen").d("Play action ignored for unsupported media type")
            }

            "com.alpha.showcase.DLNA_SEEK" -> {
                // The position goes straight to seekTo in milliseconds, and a missing extra seeks
                // to 0.
                val seekPosition = intent.getLongExtra("seek_position", 0)
                val mediaInfo = mediaInfoState.value
                if (mediaInfo?.mediaType == MediaType.TYPE_AUDIO) {
                    playerState.value?.seekTo(seekPosition)
                } else Timber.tag("MainPlayScreen").d("Seek action ignored for unsupported media type")
            }

            "com.alpha.showcase.DLNA_STOP" -> {
                val mediaInfo = mediaInfoState.value
                if (mediaInfo?.mediaType == MediaType.TYPE_AUDIO) {
                    playerState.value?.run {
                        // A paused player is not stopped, but the flag is still cleared.
                        if (isPlaying) stop()
                        playingState.value = false
                    }
                } else Timber.tag("MainPlayScreen").d("Stop action ignored for unsupported media type")
                // 停止时标记为没有媒体
                mediaLoadedState.value = false
            }

            "com.alpha.showcase.DLNA_MEDIA_SET" -> {
                // 接收 MediaInfo 对象（API 33+ 使用带类型的 getParcelableExtra）
                val mediaInfo = when {
                    // API 33 and later use the typed overload; older versions use the untyped call
                    // with a safe cast, so an extra of the wrong type gives null.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                        intent.getParcelableExtra("media_info", MediaInfo::class.java)
                    }

                    else -> {
                        @Suppress("DEPRECATION")
                        intent.getParcelableExtra("media_info") as? MediaInfo
                    }
                }
                // A missing or unreadable extra leaves the previous media and the loaded flag as
                // they were.
                if (mediaInfo != null) {
                    mediaInfoState.value = mediaInfo
                    mediaLoadedState.value = true
                }
            }
        }
    }
}
