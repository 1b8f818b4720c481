/*
 * Plays media pushed by a DLNA cast session full screen and drives an ExoPlayer from local
 * broadcast commands. The current MediaInfo lives in a state flow. The launch intent seeds it, and
 * DLNA_MEDIA_SET broadcasts or a new intent replace it. Both the Compose UI and the receiver's
 * media-type check read it. onCreate builds the player, binds ShowcaseService and registers the
 * receiver; onDestroy undoes all three and releases the player. Playback position flows back to
 * the service in whole seconds, and each command and each media change is logged as a CAST_EVENT.
 */
package com.alpha.showcase.ui

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.compose.material3.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.exoplayer.ExoPlayer
import theme.AppTheme
import com.alpha.showcase.base.BaseActivity
import com.alpha.showcase.service.ShowcaseService
import com.alpha.showcase.ui.view.DataNotFoundAnim
import com.alpha.showcase.utils.EventTracker
import com.alpha.showcase.utils.applyImmersiveMode
import com.plutinosoft.platinum.MediaInfo
import com.plutinosoft.platinum.MediaType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import java.net.URI

class CastActivity : BaseActivity() {
    /**
     * Built in onCreate and rebuilt in onNewIntent when new media arrives. It must exist before
     * the receiver is registered, because every player command reads it.
     */
    private lateinit var currentPlayer: ExoPlayer
    /**
     * Null until onServiceConnected and again after a disconnect; position reports made while it
     * is null are dropped.
     */
    private var showcaseService: ShowcaseService? = null
    private lateinit var showcaseServiceConnection: ServiceConnection
    /**
     * Set only when onPause itself paused a playing player, so onResume restarts only that
     * playback and not playback stopped by a DLNA command.
     */
    private var resumeAfterPause = false

    /**
     * Null means no media: the UI shows DataNotFoundAnim, and the receiver treats every command
     * except DLNA_MEDIA_SET as unsupported.
     */
    private val mediaInfoState = MutableStateFlow<MediaInfo?>(null)
    val mediaInfoFlow: StateFlow<MediaInfo?> = mediaInfoState.asStateFlow()
    /**
     * Maps each DLNA action to one player call, gated on the current media being video or audio.
     * An action outside the list does nothing but is still logged.
     */
    private inner class MediaCommandReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val params = mutableMapOf<String, String>()
            // A missing action is logged as an empty string.
            params["action"] = intent.action ?: ""
            when (intent.action) {
                "com.alpha.showcase.DLNA_MEDIA_SET" -> {
                    // API 33 and later use the typed overload; older releases use the untyped one
                    // with a safe cast, so an extra of another type yields null.
                    val info = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getParcelableExtra("media_info", MediaInfo::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getParcelableExtra<Parcelable>("media_info") as? MediaInfo
                    }

                    // A missing or unreadable extra leaves the current media unchanged.
                    info?.let { newInfo ->
                        mediaInfoState.update { newInfo }
                    }
                }

                "com.alpha.showcase.DLNA_PLAY" -> {
                    if (isSupportedMediaType()) {
                        if (!currentPlayer.isPlaying) {
                            currentPlayer.play()
                        }
                    } else {
                        Timber.tag("CastActivity").d("Play action ignored for unsupported media type")
                    }
                }

                "com.alpha.showcase.DLNA_SEEK" -> {
                    // Position is in milliseconds; a missing extra seeks to 0, the start.
                    val time = intent.getLongExtra("seek_position", 0)
                    if (isSupportedMediaType()) {
                        currentPlayer.seekTo(time)
                    } else {
                        Timber.tag("CastActivity").d("Seek action ignored for unsupported media type")
                    }
                }

                "com.alpha.showcase.DLNA_STOP" -> {
                    if (isSupportedMediaType()) {
                        if (currentPlayer.isPlaying) {
                            currentPlayer.stop()
                        }
                    } else {
                        Timber.tag("CastActivity").d("Stop action ignored for unsupported media type")
                    }
                    // Runs for any media type, so STOP always closes the activity, and onDestroy
                    // then releases the player.
                    finish()
                }

                "com.alpha.showcase.DLNA_PAUSE" -> {
                    if (isSupportedMediaType()) {
                        if (currentPlayer.isPlaying) {
                            currentPlayer.pause()
                        }
                    } else {
                        Timber.tag("CastActivity").d("Pause action ignored for unsupported media type")
                    }
                }

                "com.alpha.showcase.DLNA_VOLUME" -> {
                    // Scales a 0 to 100 level to ExoPlayer's 0 to 1 range, so 75 becomes 0.75; a
                    // missing extra gives 0.5.
                    val volume = intent.getIntExtra("volume", 50)
                    if (isSupportedMediaType()) {
                        currentPlayer.volume = volume / 100f
                    } else {
                        Timber.tag("CastActivity").d("Volume action ignored for unsupported media type")
                    }
                }

                "com.alpha.showcase.DLNA_MUTE" -> {
                    val muteState = intent.getBooleanExtra("mute_state", false)
                    if (isSupportedMediaType()) {
                        // Unmuting sets full volume 1f, not the level before the mute.
                        currentPlayer.volume = if (muteState) 0f else 1f
                    } else {
                        Timber.tag("CastActivity").d("Mute action ignored for unsupported media type")
                    }
                }
            }
            // Logged after the switch, so ignored and unknown commands are recorded too.
            EventTracker.logEvent("CAST_EVENT", params)
        }

        private fun isSupportedMediaType(): Boolean {
            // Reads the flow at receive time, so a DLNA_MEDIA_SET handled earlier already decides
            // whether later commands apply.
            val mediaType = mediaInfoFlow.value?.mediaType
            return mediaType == MediaType.TYPE_VIDEO || mediaType == MediaType.TYPE_AUDIO
        }
    }

    /**
     * One instance, so onDestroy unregisters the same object that was registered.
     */
    private val mediaCommandReceiver = MediaCommandReceiver()

    private fun registerMediaCommandReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.alpha.showcase.DLNA_MEDIA_SET")
        intentFilter.addAction("com.alpha.showcase.DLNA_PLAY")
        intentFilter.addAction("com.alpha.showcase.DLNA_STOP")
        intentFilter.addAction("com.alpha.showcase.DLNA_PAUSE")
        intentFilter.addAction("com.alpha.showcase.DLNA_SEEK")
        intentFilter.addAction("com.alpha.showcase.DLNA_VOLUME")
        intentFilter.addAction("com.alpha.showcase.DLNA_MUTE")
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        // LocalBroadcastManager delivers only broadcasts sent within this process and calls
        // onReceive on the main thread, where ExoPlayer calls belong.
        localBroadcastManager.registerReceiver(mediaCommandReceiver, intentFilter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyImmersiveMode(this)
        // Keeps the display awake for as long as the activity is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Same extraction as in the receiver, but under the key EXTRA_MEDIA_INFO.
        val mediaInfo =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("EXTRA_MEDIA_INFO", MediaInfo::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("EXTRA_MEDIA_INFO") as? MediaInfo
            }
        mediaInfo?.let { newInfo ->
            mediaInfoState.update { newInfo }
        }
        currentPlayer = ExoPlayer.Builder(this).build()
        showcaseServiceConnection = object : ServiceConnection {
            override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
                Timber.tag("CastActivity").d("Service Connected")
                // Assumes the service returns its LocalBinder; any other binder would throw
                // ClassCastException here.
                val binder = service as ShowcaseService.LocalBinder
                showcaseService = binder.service
            }

            override fun onServiceDisconnected(arg0: ComponentName?) {
                Timber.tag("CastActivity").d("Service Disconnected")
                showcaseService = null
            }
        }

        setContent {
            AppTheme {
                // Recomposes on every flow change and also rereads currentPlayer, so a player
                // swapped in onNewIntent reaches CastContent.
                val mediaInfo by mediaInfoFlow.collectAsState()
                Surface {
                    // CastContent reports milliseconds, which are cut to whole seconds for the
                    // service; for example, 90500 becomes 90.
                    mediaInfo?.let { mediaInfo ->
                        CastContent(
                            mediaInfo,
                            currentPlayer,
                            { position, duration ->
                                showcaseService?.reportPosition(
                                    (position / 1000).toInt(),
                                    (duration / 1000).toInt()
                                )
                            },
                            { title ->
                                Timber.tag("CastActivity").d("$title Completed")
                            }
                        )
                    } ?: DataNotFoundAnim("Media Info Not Found")
                }
            }
        }
        // Until the connection callback fires, showcaseService stays null and position reports are
        // skipped.
        bindService(
            Intent(this, ShowcaseService::class.java),
            showcaseServiceConnection,
            Context.BIND_AUTO_CREATE
        )
        registerMediaCommandReceiver()
        lifecycleScope.launch {
            // A StateFlow replays its current value, so this also logs the initial value,
            // including null. collectLatest cancels a pending log block when a newer value
            // arrives.
            mediaInfoFlow.collectLatest {
                Timber.tag("CastActivity").d("Media Info Updated: $it")
                val params = mutableMapOf<String, String>().apply {
                    put("action", "com.alpha.showcase.DLNA_MEDIA_SET")
                    put("url", try {
                        URI(mediaInfoFlow.value?.url ?: "").let {
                            "${it.scheme}://${it.host}${it.path}"
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    })
                    put("mediaType", mediaInfoFlow.value?.mediaType?.name ?: "")
                }
                EventTracker.logEvent("CAST_EVENT", params)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinds and unregisters before the player is released, so no command or report targets a
        // released player.
        unbindService(showcaseServiceConnection)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mediaCommandReceiver)
        currentPlayer.release()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stops playback even when the new intent carries no media, which leaves the old media
        // stopped.
        currentPlayer.stop()
        val mediaInfo =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("EXTRA_MEDIA_INFO", MediaInfo::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("EXTRA_MEDIA_INFO") as? MediaInfo
            }
        // Only when new media arrives is the old player released and replaced. The flow is updated
        // last so that recomposition sees the new player.
        mediaInfo?.let { newInfo ->
            currentPlayer.release()
            currentPlayer = ExoPlayer.Builder(this).build()
            mediaInfoState.update { newInfo }
        }
    }

    override fun onPause() {
        super.onPause()
        // Only a playing player is paused and flagged for resume.
        if (currentPlayer.isPlaying) {
            resumeAfterPause = true
            currentPlayer.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Immersive mode is applied again on every resume and focus change, not just once in
        // onCreate.
        applyImmersiveMode(this)
        if (resumeAfterPause) {
            if (!currentPlayer.isPlaying) {
                currentPlayer.play()
            }
            resumeAfterPause = false
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        applyImmersiveMode(this)
    }
}
