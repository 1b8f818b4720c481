/*
 * Shows a full-screen, always-awake slideshow of one remote source, decoded from the launching
 * intent's extras together with its display settings. onCreate decodes the source and settings and
 * may forward them to a connected device as a PlayCommand. It then hands them to Play through
 * remembered state, which new intents overwrite so the screen recomposes with the new source. Play
 * gates local sources behind a media-read permission, configures auto refresh in the PlayViewModel
 * and shows its paged content, errors or the AI dialog. Alongside, onCreate runs a per-minute
 * brightness schedule and a DLNA broadcast receiver that plays pushed audio in a lazily built
 * ExoPlayer.
 */
package com.alpha.showcase.ui.play

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.exoplayer.ExoPlayer
import com.alpha.networkfile.storage.remote.Local
import com.alpha.networkfile.util.SerializerHolder
import com.alpha.showcase.ResourceIds
import com.alpha.showcase.app.App
import com.alpha.showcase.app.AppState
import com.alpha.showcase.base.BaseActivity
import com.alpha.showcase.base.OnLifecycleEvent
import com.alpha.showcase.device.DeviceManager
import com.alpha.showcase.preference.datastore.Settings
import com.alpha.showcase.ui.ai.AIGeneratorDialog
import com.alpha.showcase.ui.ai.AIGeneratorEvent
import com.alpha.showcase.ui.settings.ScreenDimming
import com.alpha.showcase.ui.settings.showcaseModeName
import com.alpha.showcase.ui.view.DataNotFoundAnim
import com.alpha.showcase.utils.BrightnessUtil
import com.alpha.showcase.utils.EventTracker
import com.alpha.showcase.utils.NetworkFileReader
import com.alpha.showcase.utils.applyImmersiveMode
import com.alpha.showcase.utils.storageTypeOf
import com.alpha.showcase.vm.UiState
import com.plutinosoft.platinum.MediaInfo
import com.plutinosoft.platinum.MediaType
import command.PlayCommand
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.decodeFromString
import sources.sourceTypeOf
import remote.RemoteApi
import theme.ShowcaseTheme
import timber.log.Timber
import java.util.Calendar

/**
 * Each new intent is received through onNewIntent listeners rather than a new instance, so all
 * source-dependent UI is driven by Compose state.
 */
class PlayActivity : BaseActivity() {
    /**
     * Shared by Play for auto refresh configuration, play state messages, UI state and paging.
     */
    private val viewModel: PlayViewModel by viewModels()
    /**
     * Gates the theme name emission in Play; it starts true and nothing shown here changes it.
     */
    private var ready = true

    @Composable
    fun Play(
        remoteApi: RemoteApi,
        settings: Settings
    ) {
        Surface {
            val ctx = LocalContext.current
            val state = viewModel.playState.collectAsState()
            val update = viewModel.uiState.collectAsState()

            // Decides which branch renders for a Local source; it starts false, so the permission
            // is requested on the first composition.
            val permissionGranted = remember { mutableStateOf(false) }
            val permissionLauncher = rememberLauncherForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { permitted ->
                if (permissionGranted.value != permitted) {
                    permissionGranted.value = permitted
                }
                if (!permitted) {
                    // A refused permission stops any auto refresh the view model may already have
                    // scheduled.
                    viewModel.cancelAutoRefresh()
                }
            }

            if (remoteApi is Local) {
                // The permission that is requested is the one that is checked on resume
                val readPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Manifest.permission.READ_MEDIA_IMAGES
                } else {
                    Manifest.permission.READ_EXTERNAL_STORAGE
                }
                // Checking on every resume picks up a permission granted or revoked in system
                // settings while the screen was in the background.
                OnLifecycleEvent { _, event: Lifecycle.Event ->
                    when (event) {
                        Lifecycle.Event.ON_RESUME -> {
                            val permissionCheck = ContextCompat.checkSelfPermission(
                                this@PlayActivity,
                                readPermission
                            )
                            // Three outcomes: granted sets true, a pending rationale leaves the
                            // state alone, and anything else, including a permanent refusal, sets
                            // false.
                            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                                if (!permissionGranted.value) permissionGranted.value = true
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(
                                    readPermission
                                )
                            ) {
                                // the rationale is pending, keep the current state
                            } else {
                                permissionGranted.value = false
                            }
                        }
                        else -> {}
                    }
                }

                // SideEffect runs after every successful recomposition, so the request is launched
                // once only: requestAsked stops the repeats while the flag is still false.
                val requestAsked = remember { mutableStateOf(false) }
                SideEffect {
                    if (!permissionGranted.value) {
                        if (!requestAsked.value) permissionLauncher.launch(readPermission)
                        requestAsked.value = true
                    }
                }
            }

            // && binds tighter than ||, so this reads as (Local and granted) or not Local:
            // non-local sources never wait for a permission.
            if (remoteApi is Local && permissionGranted.value || remoteApi !is Local) {
                val autoRefreshFrequency: Int = settings.autoRefreshFrequency
                // Keyed on the source and the frequency, so switching source or changing the
                // frequency cancels and restarts this block.
                LaunchedEffect(remoteApi, autoRefreshFrequency) {
                    if (settings.autoRefreshFrequency > 0) {
                        // Hours to milliseconds, e.g. a frequency of 2 gives 2 * 3600 * 1000 =
                        // 7,200,000 ms.
                        val interval =
                            settings.autoRefreshFrequency * 3600 * 1000L // 转换为毫秒
                        // Video support is switched off for showcase modes 1 and 6, matching the
                        // flag passed to StylePreviewWithPaging below.
                        viewModel.configure(
                            remoteApi,
                            settings.recursiveDirContent,
                            settings.supportVideo && settings.showcaseMode != 1 && settings.showcaseMode != 6,
                            settings.sortRule,
                            interval
                        )
                        Timber.i("start auto refresh，interval：${settings.autoRefreshFrequency} 小时")
                    } else {
                        // A frequency of zero or below turns auto refresh off instead of
                        // configuring it.
                        viewModel.cancelAutoRefresh()
                        Timber.i("auto refresh closed（autoRefreshFrequency = ${settings.autoRefreshFrequency}）")
                    }
                    if (ready) {
                        // Publishes the source name to App.themeNameFlow each time this effect
                        // runs with ready set.
                        App.themeNameFlow.emit(remoteApi.name)
                    }
                }
            }

            // Runs again each time the collected play state changes, so each new state that
            // carries a message shows it once as a short toast.
            LaunchedEffect(state.value) {
                state.value.message?.let {
                    Toast.makeText(ctx, it, Toast.LENGTH_SHORT).show()
                }
            }

            // Until the permission is granted a Local source shows only this prompt, never the
            // slideshow.
            if (remoteApi is Local && !permissionGranted.value) {
                Box(modifier = Modifier.fillMaxSize()) {
                    DataNotFoundAnim(getString(ResourceIds.PERMISSION_REQUIRED))
                    val settingsLauncher = rememberLauncherForActivityResult(
                        ActivityResultContracts.StartActivityForResult()
                    ) { activityResult ->
                        if (activityResult.resultCode == Activity.RESULT_OK) {
                            // Only an OK result from the settings screen marks the permission
                            // granted; otherwise the next resume check decides.
                            permissionGranted.value = true
                        }
                    }
                    Button(
                        onClick = {
                            val intent = Intent(
                                android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            ).apply {
                                // A package URI makes ACTION_APPLICATION_DETAILS_SETTINGS open
                                // this app's own details page, where the permission can be
                                // switched on.
                                data = Uri.fromParts("package", this@PlayActivity.packageName, null)
                            }
                            settingsLauncher.launch(intent)
                        },
                        modifier = Modifier
                            .padding(20.dp)
                            .align(Alignment.BottomCenter)
                    ) {
                        Text(text = getString(ResourceIds.ALLOW))
                    }
                }
            } else {
                // Holds the item chosen for AI generation; null means no dialog, and dismissing
                // the dialog resets it to null.
                val selectedSource = remember { mutableStateOf<AIGeneratorEvent?>(null) }
                // An Error UI state replaces the whole slideshow with the not-found animation and
                // its message.
                if (update.value is UiState.Error) {
                    DataNotFoundAnim(
                        msg = (update.value as UiState.Error).message
                    )
                } else {
                    StylePreviewWithPaging(
                        viewModel = viewModel,
                        api = remoteApi,
                        settings = settings,
                        recursive = settings.recursiveDirContent,
                        supportVideo = settings.supportVideo && settings.showcaseMode != 1 && settings.showcaseMode != 6,
                        sortRule = settings.sortRule,
                        session = { data, path, name ->
                            selectedSource.value =
                                AIGeneratorEvent(data, path as String, name as String)
                        }
                    )
                    selectedSource.value?.let {
                        AIGeneratorDialog(
                            event = it,
                            onDismiss = { selectedSource.value = null }
                        )
                    }
                }

                // Logged once each time this branch enters composition, with the readable mode
                // name and the source's type name.
                LaunchedEffect(Unit) {
                    EventTracker.logEvent(
                        "PLAY_SCREEN", mapOf(
                            "PLAY_SCREEN_MODE" to showcaseModeName(settings.showcaseMode),
                            "type" to sourceTypeOf(storageTypeOf(remoteApi)).typeName
                        )
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window is kept on and immersive for the whole slideshow; onResume and
        // onWindowFocusChanged reapply immersive mode.
        applyImmersiveMode(this)
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // After recreation the saved source JSON is copied back into the intent, so the reads
        // below and onSaveInstanceState see it.
        savedInstanceState?.let {
            it.getString("PLAY_SOURCE_DATA")?.let { sourceData ->
                intent.putExtra("PLAY_SOURCE_DATA", sourceData)
            }
        }

        val sourceData = intent.getStringExtra("PLAY_SOURCE_DATA")
        val settingsData = intent.getByteArrayExtra("PLAY_SOURCE_SETTING")

        val source = sourceData?.let { SerializerHolder.json.decodeFromString<RemoteApi>(it) }
        // Without a settings extra the current settings are read synchronously, blocking the main
        // thread until the flow emits its first value.
        val settings = settingsData?.let { Settings.parseFrom(it) } ?: runBlocking { AppState.getSettingsFlow().first() as Settings }

        // The flag defaults to true when absent; when true and a device is connected, the raw
        // source JSON and settings bytes are forwarded unchanged.
        if (intent.getBooleanExtra("OPEN_FROM_LOCAL", true)) {
            val deviceConnection = DeviceManager
            if (deviceConnection.isConnected()) {
                deviceConnection.send(
                    PlayCommand().apply {
                        // Missing extras are sent as an empty string and an empty byte array.
                        this.source = sourceData ?: ""
                        this.settings = settingsData ?: ByteArray(0)
                    }
                )
            }
        }

        // Without a decodable source there is nothing to play, so the activity closes before any
        // UI is set.
        if (source == null) {
            finish()
            return
        }

        setContent {
            val ctx = LocalContext.current

            ShowcaseTheme {
                // Seeded once from the intent; only the new-intent listener below replaces these
                // values, which recomposes Play with the new source and settings.
                val selectedSource = remember {
                    mutableStateOf<RemoteApi>(
                        source
                    )
                }
                val selectedSettings = remember {
                    mutableStateOf(
                        settings
                    )
                }

                val selectedSourceValue = selectedSource.value
                val selectedSettingsValue = selectedSettings.value
                Play(selectedSourceValue, selectedSettingsValue)

                DisposableEffect(Unit) {
                    val listener = Consumer<Intent> {
                        val json = SerializerHolder.json
                        selectedSource.value =
                            json.decodeFromString<RemoteApi>(it.getStringExtra("PLAY_SOURCE_DATA")!!)
                        val newSettings = Settings.parseFrom(
                            it.getByteArrayExtra("PLAY_SOURCE_SETTING") ?: ByteArray(0)
                        )
                        selectedSettings.value = newSettings
                        Timber.d("onNewIntent: $sourceData, settingsExtra: ${settings.showcaseMode}")
                    }
                    // The listener is removed on dispose, so it never outlives this composition.
                    addOnNewIntentListener(listener)
                    onDispose {
                        removeOnNewIntentListener(listener)
                    }
                }

                // Re-evaluates the screen dimming schedule once a minute
                LaunchedEffect(Unit) {
                    // The loop exits once dimming is None; that is checked only at the start of
                    // each one-minute iteration.
                    while (true) {
                        if (App.gridColumnsFlow.value == ScreenDimming.None.value) {
                            break
                        }
                        // Minute of the day, e.g. 14:30 gives 14 * 60 + 30 = 870, compared with
                        // App.pageWidthFlow and App.pageHeightFlow.
                        val minutes = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60 +
                            Calendar.getInstance().get(Calendar.MINUTE)
                        when (App.gridColumnsFlow.value) {
                            ScreenDimming.Bright.value -> {
                                // The bounds are strict, so the minutes equal to offFlow or onFlow
                                // fall into the else branch; Dim below applies the opposite
                                // brightness.
                                if (minutes > App.pageWidthFlow.value && minutes < App.pageHeightFlow.value) {
                                    BrightnessUtil.maximumBrightness(ctx as Activity)
                                } else {
                                    BrightnessUtil.minimumBrightness(ctx as Activity)
                                }
                            }
                            ScreenDimming.Dim.value -> {
                                if (minutes > App.pageWidthFlow.value && minutes < App.pageHeightFlow.value) {
                                    BrightnessUtil.minimumBrightness(ctx as Activity)
                                } else {
                                    BrightnessUtil.maximumBrightness(ctx as Activity)
                                }
                            }
                        }
                        delay(60_000)
                    }
                }

                // DLNA commands for audio sent to this screen (the service sends audio here while
                // it plays): registered while the screen shows, unregistered through
                // ReceiverUnregister
                val mediaInfoState = remember { mutableStateOf<MediaInfo?>(null) }
                val mediaLoadedState = remember { mutableStateOf(false) }
                val playerState = remember { mutableStateOf<ExoPlayer?>(null) }
                val playingState = remember { mutableStateOf(false) }
                DisposableEffect(Unit) {
                    val receiver = DlnaCommandReceiver(mediaInfoState, mediaLoadedState, playerState, playingState)
                    val filter = IntentFilter()
                    // Seven actions are registered, each built as com.alpha.showcase.DLNA_
                    // followed by the name, e.g. com.alpha.showcase.DLNA_PAUSE.
                    listOf("VOLUME", "MUTE", "PAUSE", "PLAY", "SEEK", "STOP", "MEDIA_SET").forEach {
                        filter.addAction("com.alpha.showcase.DLNA_$it")
                    }
                    // LocalBroadcastManager delivers only broadcasts sent inside this process.
                    LocalBroadcastManager.getInstance(ctx).registerReceiver(receiver, filter)
                    ReceiverUnregister(ctx, receiver)
                }
                // The audio that DLNA_MEDIA_SET names plays in a player made on first use
                LaunchedEffect(mediaInfoState.value, mediaLoadedState.value) {
                    val mediaInfo = mediaInfoState.value
                    // Only loaded audio with a URL starts playback; other media types are ignored
                    // here.
                    if (mediaLoadedState.value && mediaInfo?.mediaType == MediaType.TYPE_AUDIO && mediaInfo.url != null) {
                        // The first audio builds the player and stores it in playerState; later
                        // items reuse it by replacing its media item.
                        val player = playerState.value ?: ExoPlayer.Builder(ctx).build().also { playerState.value = it }
                        player.setMediaItem(androidx.media3.common.MediaItem.fromUri(mediaInfo.url))
                        player.prepare()
                        player.play()
                        playingState.value = true
                    }
                }
                DisposableEffect(Unit) {
                    // Releases the player when the content leaves composition; no player exists if
                    // no audio ever played.
                    onDispose { playerState.value?.release() }
                }
            }

            BackHandler {
                exitOnDoubleBack()
            }
        }
    }

    override fun onDestroy() {
        // Releases the shared NetworkFileReader instance before the base class tears the activity
        // down.
        NetworkFileReader.getInstance().release()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        applyImmersiveMode(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // All three extras are saved, but onCreate restores only PLAY_SOURCE_DATA from the bundle
        // and reads the others from the intent.
        outState.putString("PLAY_SOURCE_DATA", intent.getStringExtra("PLAY_SOURCE_DATA"))
        outState.putBoolean("OPEN_FROM_LOCAL", intent.getBooleanExtra("OPEN_FROM_LOCAL", true))
        outState.putByteArray("PLAY_SOURCE_SETTING", intent.getByteArrayExtra("PLAY_SOURCE_SETTING"))
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        applyImmersiveMode(this)
    }
}
