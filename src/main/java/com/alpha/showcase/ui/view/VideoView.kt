/*
 * Plays one video in Compose by wrapping a media3 ExoPlayer in a PlayerView, and picks how to feed
 * it from the runtime type of the data it is given. The supported types are local files, remote
 * network files, S3 objects, URLs carrying headers or auth, plain strings, and motion photos whose
 * video sits at an offset inside a larger file. VideoView remembers one player per composition and
 * restarts loadVideo whenever data changes. The active flag drives playWhenReady, stopping, and
 * preparing again. Player listener callbacks set the shared loading and finished state, which the
 * one-second progress loop and the loading overlay read. Load failures and player errors both
 * reach onError as a VideoErrorInfo built by createLoadError, and the player is released when the
 * composable leaves composition.
 */
package com.alpha.showcase.ui.view

import android.app.ActivityManager
import android.content.Context
import android.net.Uri
import androidx.annotation.OptIn
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.PlayerView
import com.alpha.networkfile.model.NetworkFile
import com.alpha.networkfile.storage.remote.Ftp
import com.alpha.networkfile.storage.remote.Sftp
import com.alpha.networkfile.storage.remote.Smb
import com.alpha.networkfile.storage.remote.WebDav
import com.alpha.showcase.app.AppState
import com.alpha.showcase.repo.s3.data.S3File
import com.alpha.showcase.ui.play.MotionPhoto
import com.alpha.showcase.ui.play.UrlWithAuth
import com.alpha.showcase.ui.play.UrlWithHeaders
import com.alpha.showcase.ui.settings.VideoDecoderMode
import com.alpha.showcase.utils.NetworkFileReader
import com.alpha.showcase.utils.S3FileReader
import io.github.anilbeesetti.nextlib.media3ext.ffdecoder.NextRenderersFactory
import java.io.File
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * UrlWithAuth becomes its url plus a single header built from its key and value. UrlWithHeaders
 * keeps its headers, or an empty map when they are null, but only when its url is a String. A
 * plain String gets no headers. Any other type, or a UrlWithHeaders whose url is not a String,
 * yields null, which callers report as a load error.
 */
private fun Any?.toUrlAndHeaders(): Pair<String, Map<String, String>>? {
    return when (val data = this) {
        is UrlWithAuth -> data.url to mapOf(data.key to data.value)
        is UrlWithHeaders -> (data.url as? String)?.let { url -> url to (data.headers ?: emptyMap()) }
        is String -> data to emptyMap()
        else -> null
    }
}

/**
 * Builds a human-readable label used only in logs and in VideoErrorInfo.
 */
private fun describeSource(data: Any): String = when (data) {
    is File -> data.absolutePath
    is NetworkFile -> data.path
    is S3File -> "s3://${data.s3Source.bucket}/${data.key}"
    is UrlWithAuth -> data.url
    is UrlWithHeaders -> (data.url as? String) ?: data.url?.toString() ?: "Unknown"
    is String -> data
    is MotionPhoto -> {
        // The label comes from the wrapped file and uses the same forms as the top-level File,
        // NetworkFile and S3File cases.
        when (val file = data.file) {
            is File -> file.absolutePath
            is NetworkFile -> file.path
            is S3File -> "s3://${file.s3Source.bucket}/${file.key}"
            else -> file.toString()
        }
    }

    else -> data.toString()
}

/**
 * Checks if the device has low memory (heap size <= 128MB)
 */
private fun isLowMemoryDevice(context: Context): Boolean {
    // memoryClass is the app's heap limit in megabytes. A device counts as low memory when the
    // system flags it as low-RAM or the limit is 128 or less, so 128 gives true and 192 gives
    // false unless the device is flagged.
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val memoryClass = activityManager.memoryClass
    return activityManager.isLowRamDevice || memoryClass <= 128
}

/**
 * 设置 MotionPhoto 媒体源
 */
@OptIn(UnstableApi::class)
private suspend fun setupMotionPhotoMediaSource(
    exoPlayer: ExoPlayer,
    motionPhoto: MotionPhoto,
    videoSource: String,
    onError: ((VideoErrorInfo) -> Unit)?,
): Boolean {
    // Every supported branch builds its data source factory from videoOffset and videoLength. The
    // function returns true once the source is set and prepared, and false after reporting an
    // error through onError.
    val file = motionPhoto.file
    val videoOffset = motionPhoto.videoOffset
    val videoLength = motionPhoto.videoLength

    Timber.tag("VideoView").d("Setting up MotionPhoto: file=${file::class.simpleName}, offset=$videoOffset, length=$videoLength")

    return try {
        // The file's type selects the factory. Unsupported kinds report an error and return false
        // straight from the function, so the prepare step below is skipped.
        val mediaSource: ProgressiveMediaSource = when (file) {
            is File -> {
                val dataSourceFactory = FileWithOffsetDataSourceFactory(file, videoOffset, videoLength)
                val mediaItem =
                    MediaItem.fromUri(Uri.parse("motionphoto://${file.absolutePath}"))
                ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
            }

            is NetworkFile -> {
                when (file.remote) {
                    is Ftp, is Sftp, is Smb, is WebDav -> {
                        // streamProvider receives an offset relative to the start of the embedded
                        // video, and adding videoOffset turns it into a position in the container.
                        // For example, relative offset 1000 with videoOffset 250000 opens the
                        // remote file at byte 251000. size is the video length, not the
                        // container's length.
                        val dataSourceFactory = NetworkFileDataSourceFactory(
                            streamProvider = { relativeOffset ->
                                NetworkFileReader.getInstance()
                                    .openInputStream(file, videoOffset + relativeOffset)
                            },
                            size = videoLength,
                        )
                        val mediaItem =
                            MediaItem.fromUri(Uri.parse("motionphoto://${file.path}"))
                        ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
                    }

                    else -> {
                        Timber.tag("VideoView").e("Unsupported NetworkFile remote type for MotionPhoto: ${file.remote::class.simpleName}")
                        onError?.invoke(
                            createLoadError(
                                videoSource,
                                IllegalStateException("Unsupported NetworkFile remote type"),
                            ),
                        )
                        return false
                    }
                }
            }

            is S3File -> {
                // S3 reads start at the same absolute position as in the network case, but each
                // stream is capped at the video bytes still left. With videoLength 500000 and
                // relativeOffset 100000, at most 400000 bytes are read, and max keeps the cap at
                // zero once the offset passes the end.
                val dataSourceFactory = NetworkFileDataSourceFactory(
                    streamProvider = { relativeOffset ->
                        S3FileReader.getInstance()
                            .readFile(file, videoOffset + relativeOffset)
                            .map { stream ->
                                // Only the embedded video part may be read from the stream
                                NetworkFileReader.LimitedInputStream(stream, max(0L, videoLength - relativeOffset))
                            }
                    },
                    size = videoLength,
                )
                val mediaItem = MediaItem.fromUri(Uri.parse("motionphoto://${file.key}"))
                ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
            }

            is UrlWithAuth, is UrlWithHeaders, is String -> {
                // This is null only for a UrlWithHeaders whose url is not a String. In that case
                // the error is reported and false is returned without touching the player.
                val (url, headers) = file.toUrlAndHeaders() ?: run {
                    Timber.tag("VideoView").e("Failed to extract URL from: ${file::class.simpleName}")
                    onError?.invoke(
                        createLoadError(videoSource, IllegalArgumentException("Failed to extract URL")),
                    )
                    return false
                }
                val dataSourceFactory = HttpRangeDataSourceFactory(url, headers, videoOffset, videoLength)
                val mediaItem =
                    MediaItem.fromUri(Uri.parse("motionphoto://${url.hashCode()}"))
                ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
            }

            else -> {
                Timber.tag("VideoView").e("Unsupported file type for MotionPhoto: ${file::class.simpleName}")
                onError?.invoke(
                    createLoadError(videoSource, IllegalStateException("Unsupported file type for MotionPhoto")),
                )
                return false
            }
        }
        // ExoPlayer must be used from the thread it was built on. That is the main thread here,
        // because VideoView builds the player during composition.
        withContext(Dispatchers.Main) {
            exoPlayer.setMediaSource(mediaSource)
            exoPlayer.prepare()
        }
        true
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.tag("VideoView").d(e, "Failed to setup MotionPhoto media source")
        onError?.invoke(createLoadError(videoSource, e))
        false
    }
}

/**
 * The code defaults to -1 for failures that did not come from the player, and the message falls
 * back to a fixed text when the throwable or its message is null.
 */
internal fun createLoadError(
    videoSource: String,
    error: Throwable?,
    errorCode: Int = -1,
): VideoErrorInfo {
    return VideoErrorInfo(
        errorCode,
        error?.message ?: "Unknown loading error",
        videoSource,
    )
}

@OptIn(UnstableApi::class)
private class DecoderLogListener(
    private val videoSource: String,
) : AnalyticsListener {
    /**
     * Names starting with Android's built-in software codec prefixes, or equal to ffmpeg, are
     * logged as software decoders. Every other name is logged as hardware.
     */
    override fun onVideoDecoderInitialized(
        eventTime: AnalyticsListener.EventTime,
        decoderName: String,
        initializedTimestampMs: Long,
        initializationDurationMs: Long,
    ) {
        val isSoftwareDecoder = decoderName.startsWith("c2.android.") ||
            decoderName.startsWith("OMX.google.") ||
            decoderName == "ffmpeg"
        val decoderType = if (isSoftwareDecoder) "software" else "hardware"
        Timber
            .tag("VideoView")
            .i("Video decoder initialized: $decoderName (type: $decoderType) for: $videoSource")
    }
}

/**
 * data may be any type loadVideo handles. active decides whether playback runs and whether the
 * player keeps buffered media. onFinished and onPlayFinished are both called once when playback
 * ends, and onProgress is polled about once a second while playing.
 */
@OptIn(UnstableApi::class)
@Composable
fun VideoView(
    data: Any,
    firstLaunch: Boolean = false,
    active: Boolean = true,
    onPlayFinished: (() -> Unit)? = null,
    onProgress: ((progressMs: Long, durationMs: Long) -> Unit)? = null,
    onTap: (() -> Unit)? = null,
    onFinished: (() -> Unit)? = null,
    onError: ((VideoErrorInfo) -> Unit)? = null,
) {
    val context = LocalContext.current
    // Loading starts true so the indicator shows until the player reaches READY or reports an
    // error. finished guards the end callbacks and ends the progress loop.
    var isLoadingState by remember { mutableStateOf(true) }
    // Reading active through state lets the effects keyed on isActive restart when the flag
    // changes.
    val isActive by rememberUpdatedState(active)
    var finished by remember { mutableStateOf(false) }

    val settings = AppState.getSettings()
    // The Software setting selects EXTENSION_RENDERER_MODE_PREFER, which tries extension decoders
    // such as ffmpeg before the platform ones. Any other value selects ON, which keeps extension
    // decoders available but tries them after the platform decoders. Decoder fallback lets the
    // player try the next decoder when one fails to initialize.
    val renderersFactory = remember(context, settings) {
        NextRenderersFactory(context).apply {
            // init from settings
            val modeVideo = AppState.getSettings()?.getVideoDecoderMode()
            val modeSoftware = VideoDecoderMode.Software.value
            val extensionRendererMode = if (modeVideo == modeSoftware) {
                DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
            } else {
                DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON
            }
            setEnableDecoderFallback(true)
            setExtensionRendererMode(extensionRendererMode)
            Timber.tag("VideoView").i("RenderersFactory created with mode: $extensionRendererMode (setting=${AppState.getSettings()?.getVideoDecoderMode()})")
        }
    }

    // The player is built once per composition, with buffer sizes chosen by createLoadControl for
    // this device.
    val exoPlayer = remember {
        ExoPlayer
            .Builder(context)
            .setRenderersFactory(renderersFactory)
            .setLoadControl(createLoadControl(context))
            .build()
    }

    // The label is recomputed only when data changes and is shared by logs, listeners and error
    // reports.
    val videoSource = remember(data) { describeSource(data) }

    // A change of data cancels any load still running, which loadVideo rethrows, and starts a new
    // one. active reaches loadVideo only for its log line.
    LaunchedEffect(data) {
        loadVideo(exoPlayer, data, active, videoSource, onError, { isLoadingState = it }, { finished = it })
    }

    // stop() drops buffered media but keeps the media item. When active turns back on, an idle
    // player that still holds an item is prepared again so it reloads. A player that was never
    // loaded is left alone.
    LaunchedEffect(isActive) {
        exoPlayer.playWhenReady = isActive
        if (!isActive) {
            exoPlayer.stop()
            Timber.tag("VideoView").d("Cleared media items to free memory, videoSource=$videoSource")
        } else if (exoPlayer.playbackState == Player.STATE_IDLE && exoPlayer.currentMediaItem != null) {
            exoPlayer.prepare()
        }
    }

    LaunchedEffect(data, isActive) {
        // The bare isActive is the delegated active flag, while this.isActive is the coroutine's
        // own flag. finished is read on each pass, so STATE_ENDED stops the loop. The
        // positive-duration check skips progress reports while the duration is unknown, because
        // media3 then reports a negative constant.
        while (isActive && this.isActive && !finished) {
            if (!isLoadingState && exoPlayer.duration > 0) {
                onProgress?.invoke(exoPlayer.currentPosition, exoPlayer.duration)
            }
            delay(1000)
        }
    }

    Box {
        // The factory runs once per view, so both listeners are attached to the shared player only
        // once.
        AndroidView(
            factory = {
                PlayerView(context).apply {
                    setUseController(false)
                    setControllerAutoShow(false)
                    setPlayer(exoPlayer)
                    // Syncs playWhenReady with the current active value at the moment the view is
                    // created.
                    exoPlayer.playWhenReady = isActive
                    setKeepContentOnPlayerReset(false)
                    setOnClickListener { onTap?.invoke() }
                    exoPlayer.addListener(
                        object : Player.Listener {
                            override fun onIsPlayingChanged(isPlaying: Boolean) {
                                // keepScreenOn follows isPlaying, so pausing, buffering or ending
                                // lets the screen sleep again.
                                this@apply.keepScreenOn = isPlaying
                            }

                            override fun onPlaybackStateChanged(playbackState: Int) {
                                when (playbackState) {
                                    Player.STATE_BUFFERING -> isLoadingState = true

                                    Player.STATE_READY -> isLoadingState = false

                                    // The finished check makes the end callbacks fire only once
                                    // per load. loadVideo resets finished before the next source.
                                    Player.STATE_ENDED -> {
                                        if (!finished) {
                                            finished = true
                                            onFinished?.invoke()
                                            onPlayFinished?.invoke()
                                        }
                                    }
                                }
                            }

                            override fun onPlayerError(error: PlaybackException) {
                                Timber
                                    .tag("VideoView")
                                    .d(error, "ExoPlayer error for video: $videoSource, errorCode: ${error.errorCode}")
                                // Clearing loading hides the indicator after a failure. The
                                // player's own error code is passed instead of the -1 default.
                                isLoadingState = false
                                onError?.invoke(createLoadError(videoSource, error, error.errorCode))
                            }
                        },
                    )
                    exoPlayer.addAnalyticsListener(DecoderLogListener(videoSource))
                }
            },
            modifier = Modifier.fillMaxSize(),
        )

        // The indicator is drawn over the player view inside the same Box.
        if (isLoadingState) LoadingIndicator()
    }

    // The key is the remembered player, which never changes, so release happens only when
    // VideoView leaves composition.
    DisposableEffect(exoPlayer) {
        onDispose {
            exoPlayer.release()
            Timber.tag("VideoView").d("Player released, videoSource=$videoSource")
        }
    }
}

@OptIn(UnstableApi::class)
private suspend fun loadVideo(
    exoPlayer: ExoPlayer,
    data: Any,
    active: Boolean,
    videoSource: String,
    onError: ((VideoErrorInfo) -> Unit)?,
    setLoading: (Boolean) -> Unit,
    setFinished: (Boolean) -> Unit,
) {
    // Stopping first halts the previous media before the new source is built, and the loading and
    // finished flags are reset so the new load starts clean.
    withContext(Dispatchers.Main) {
        exoPlayer.stop()
    }
    setLoading(true)
    setFinished(false)
    Timber.tag("VideoView").d("Loading video: ${data::class.simpleName}, active=$active")
    try {
        when (data) {
            is MotionPhoto -> setupMotionPhotoMediaSource(exoPlayer, data, videoSource, onError)

            is NetworkFile -> {
                // Because && binds tighter than ||, ftp, sftp and smb paths always stream through
                // NetworkFileReader, but http and https paths do so only when the remote is
                // WebDav. Every other scheme, including http on a non-WebDav remote, goes straight
                // to ExoPlayer as a URI.
                val uri = Uri.parse(data.path)
                val scheme = uri.scheme?.lowercase()
                if (scheme in listOf("ftp", "sftp", "smb") ||
                    scheme in listOf("http", "https") && data.remote is WebDav
                ) {
                    // Only IOException is caught here. Other exceptions propagate to the outer
                    // handlers, while cancellation is rethrown by withContext.
                    withContext(Dispatchers.IO) {
                        try {
                            val dataSourceFactory = NetworkFileDataSourceFactory(
                                streamProvider = { offset -> NetworkFileReader.getInstance().openInputStream(data, offset) },
                                // length is not known up front
                                size = -1L,
                            )
                            val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                                .createMediaSource(MediaItem.fromUri(Uri.parse(data.path)))
                            withContext(Dispatchers.Main) {
                                exoPlayer.setMediaSource(mediaSource)
                                exoPlayer.prepare()
                            }
                        } catch (e: IOException) {
                            onError?.invoke(createLoadError(videoSource, e))
                        }
                    }
                } else {
                    Timber.tag("VideoView").d("Using direct URI access for: ${data.path}")
                    try {
                        exoPlayer.setMediaItem(MediaItem.fromUri(uri))
                        exoPlayer.prepare()
                    } catch (e: Exception) {
                        Timber.tag("VideoView").d(e, "Failed to load video from URI: ${data.path}")
                        onError?.invoke(createLoadError(videoSource, e))
                    }
                }
            }

            is S3File -> {
                Timber
                    .tag("VideoView")
                    .d("Loading S3 video: bucket=${data.s3Source.bucket}, key=${data.key}, size=${data.size / 1024}KB")
                try {
                    // The object size is known, so it is given as the length, unlike the
                    // network-file branch, which passes -1.
                    val dataSourceFactory = NetworkFileDataSourceFactory(
                        streamProvider = { offset -> openS3Stream(data, offset) },
                        size = data.size,
                    )
                    val mediaItem = MediaItem.fromUri(Uri.parse("s3file://${data.key}"))
                    exoPlayer.setMediaSource(ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem))
                    exoPlayer.prepare()
                    Timber.tag("VideoView").d("S3 video prepared successfully: ${data.key}")
                } catch (e: IOException) {
                    Timber.tag("VideoView").d(e, "Network error loading S3 video: ${data.key}")
                    onError?.invoke(createLoadError(videoSource, e))
                } catch (e: IllegalStateException) {
                    Timber.tag("VideoView").d(e, "Invalid state for S3 video: ${data.key}")
                    onError?.invoke(createLoadError(videoSource, e))
                } catch (e: Exception) {
                    Timber.tag("VideoView").d(e, "Unexpected error loading S3 video: ${data.key}")
                    onError?.invoke(createLoadError(videoSource, e))
                }
            }

            is UrlWithHeaders, is UrlWithAuth -> {
                // A null result returns from loadVideo early. The player stays stopped and loading
                // stays true.
                val (url, headers) = data.toUrlAndHeaders() ?: run {
                    Timber.tag("VideoView").e("Failed to extract URL from: ${data::class.simpleName}")
                    onError?.invoke(createLoadError(videoSource, IllegalArgumentException("Failed to extract URL")))
                    return
                }
                val mediaItem = MediaItem.fromUri(Uri.parse(url))
                // The headers are sent with every request the HTTP data source makes.
                val dataSourceFactory = createHttpDataSourceFactory(headers)
                exoPlayer.setMediaSource(
                    DefaultMediaSourceFactory(dataSourceFactory).createMediaSource(mediaItem),
                )
                exoPlayer.prepare()
            }

            is File -> {
                // An absolute path parsed as a URI has no scheme, and ExoPlayer's default data
                // source reads such URIs as local file paths.
                exoPlayer.setMediaItem(MediaItem.fromUri(Uri.parse(data.absolutePath)))
                exoPlayer.prepare()
            }

            is String -> {
                exoPlayer.setMediaItem(MediaItem.fromUri(Uri.parse(data)))
                exoPlayer.prepare()
            }

            else -> {
                // Other types fall back to their toString text as the URI. A text that cannot be
                // played surfaces later through onPlayerError rather than here.
                exoPlayer.setMediaItem(MediaItem.fromUri(Uri.parse(data.toString())))
                exoPlayer.prepare()
            }
        }
    } catch (e: CancellationException) {
        Timber.tag("VideoView").d("Video loading cancelled (page switched): ${data::class.simpleName}")
        throw e
    } catch (e: IOException) {
        Timber.tag("VideoView").d(e, "Network I/O error loading video: ${data::class.simpleName}")
        onError?.invoke(createLoadError(videoSource, e))
    } catch (e: SecurityException) {
        Timber.tag("VideoView").d(e, "Permission denied loading video: ${data::class.simpleName}")
        onError?.invoke(createLoadError(videoSource, e))
    } catch (e: IllegalStateException) {
        Timber.tag("VideoView").d(e, "Invalid state loading video: ${data::class.simpleName}")
        onError?.invoke(createLoadError(videoSource, e))
    } catch (e: Exception) {
        Timber.tag("VideoView").d(e, "Unexpected error loading video: ${data::class.simpleName}")
        onError?.invoke(createLoadError(videoSource, e))
    }
}

@OptIn(UnstableApi::class)
private fun createHttpDataSourceFactory(headers: Map<String, String>): DataSource.Factory =
    if (headers.isNotEmpty()) {
        DefaultHttpDataSource.Factory().setDefaultRequestProperties(headers)
    } else {
        DefaultHttpDataSource.Factory()
    }

@OptIn(UnstableApi::class)
private fun createLoadControl(context: Context): DefaultLoadControl = if (isLowMemoryDevice(context)) {
    Timber.tag("VideoView").d("Low memory device detected, using reduced buffer sizes")
    DefaultLoadControl.Builder()
        .setBufferDurationsMs(2000, 5000, 500, 1000)
        .setBackBuffer(0, false)
        .build()
} else {
    DefaultLoadControl.Builder()
        .setBufferDurationsMs(3000, 8000, 1000, 2000)
        .setBackBuffer(0, false)
        .build()
}
