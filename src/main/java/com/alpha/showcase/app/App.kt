/*
 * Sets up the whole process when the application is created: error reporting, activity tracking, a
 * repeating check on a background thread, log trees and a coroutine scope. onCreate then reads the
 * stored settings once on an IO coroutine and fills the companion's lateinit StateFlows from that
 * snapshot. Collectors on those flows switch file logging, save the theme name, and start or stop
 * ShowcaseService. The same snapshot sizes the Coil image loader's disk cache. A separate
 * collector passes every later settings change to applySettings, which does nothing until the
 * snapshot has assigned the flows. The lateinit flows, setLanguage and appScope are only usable
 * after onCreate has run past the debugger check.
 */
package com.alpha.showcase.app

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.os.Debug
import android.os.Handler
import android.os.HandlerThread
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.work.Configuration
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.disk.DiskCache
import coil3.gif.AnimatedImageDecoder
import coil3.gif.GifDecoder
import coil3.request.crossfade
import coil3.svg.SvgDecoder
import com.alpha.logging.XlogManager
import com.alpha.logging.XlogTree
import com.alpha.networkfile.model.NetworkFile
import com.alpha.networkfile.util.PasswordEncryptor
import com.alpha.showcase.BooleanFlags
import com.alpha.showcase.ResourceIds
import com.alpha.showcase.coil.NetworkFileFetcher
import com.alpha.showcase.coil.NetworkFileKeyer
import com.alpha.showcase.coil.S3FileFetcher
import com.alpha.showcase.coil.S3FileKeyer
import com.alpha.showcase.repo.s3.data.S3File
import com.alpha.showcase.service.ShowcaseService
import com.alpha.showcase.track.Analytics
import com.alpha.showcase.ui.settings.GeneralSettingsRepository
import com.alpha.showcase.ui.settings.ScreenDimming
import com.alpha.showcase.ui.settings.PreferenceKeys
import com.alpha.showcase.ui.settings.SettingsViewModel
import com.alpha.showcase.ui.settings.settingsDataStore
import com.alpha.showcase.utils.BooleanConstants
import com.alpha.showcase.utils.DeviceInfo
import com.alpha.showcase.utils.EventTracker
import com.alpha.showcase.utils.LocalStringOptions
import com.alpha.showcase.utils.SignatureVerifier
import com.alpha.showcase.utils.ToastHelper
import com.alpha.showcase.utils.TracerDetector
import com.alpha.showcase.utils.decrypt
import com.alpha.showcase.utils.encrypt
import com.alpha.showcase.utils.initHttpProxyAsync
import com.alpha.showcase.utils.registerNetworkListener
import com.alpha.showcase.utils.languageTagOf
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.microsoft.appcenter.crashes.Crashes
import com.showcase.nativelib.NativeLib
import io.sentry.Hint
import io.sentry.SentryEvent
import io.sentry.SentryLevel
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.performance.AppStartMetrics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logtree.AppLogTree
import okio.Path.Companion.toOkioPath
import telemetry.TelemetryStarter
import throttle.DailyThrottle
import timber.log.Timber
import java.util.Objects

/**
 * The app is its own ViewModelStoreOwner, so view models taken from it live as long as the process
 * rather than any one activity.
 */
class App : Application(), Configuration.Provider, SingletonImageLoader.Factory,
    Application.ActivityLifecycleCallbacks, ViewModelStoreOwner {

    /**
     * Assigned in onCreate from a provider over appViewModelStore, which is created lazily by that
     * same call.
     */
    lateinit var settingsViewModel: SettingsViewModel

    private val appViewModelStore: ViewModelStore by lazy { ViewModelStore() }
    override val viewModelStore: ViewModelStore
        get() = appViewModelStore

    /**
     * The thread must be started before its looper is read, so backgroundThread.start() comes
     * before uiHandler is built; uiHandler therefore runs its posts on this background thread, not
     * the main one.
     */
    private val backgroundThread = HandlerThread(zn.a_2.a(-14140486220018L))

    lateinit var uiHandler: Handler

    lateinit var imageLoader: ImageLoader

    var isAnalyticsEnabled: Boolean =
        (BooleanFlags.enabled && BooleanConstants.alwaysFalse())
        private set

    /**
     * Coil calls this when the singleton loader is first needed; before the settings coroutine
     * assigns imageLoader, the result is a default loader without the custom fetchers, decoders or
     * sized disk cache.
     */
    override fun newImageLoader(context: android.content.Context): ImageLoader =
        if (::imageLoader.isInitialized) imageLoader else ImageLoader.Builder(context).build()

    /**
     * WorkManager logs only messages at error level and above.
     */
    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder().setMinimumLoggingLevel(android.util.Log.ERROR).build()

    companion object {
        // Holds every activity created and not yet destroyed; the lifecycle callbacks fill and
        // empty it, isActivityRunning scans it, and the dark-mode collector checks whether it is
        // empty.
        val instances: MutableSet<Activity> = HashSet()
        val uiStateFlow = MutableStateFlow(LocalStringOptions())
        val localeFlowHolder = MutableStateFlow(-1)
        val isLoadingFlow = MutableStateFlow(false)
        // Stays 0 until onCreate, and while it is 0 isRecentlyStarted returns false, because the
        // elapsed time is the whole epoch time.
        private var startTimeMillis: Long = 0L
        lateinit var instance: App
        lateinit var appScope: CoroutineScope
        // These are assigned only inside onCreate's settings coroutine; reading one earlier throws
        // UninitializedPropertyAccessException.
        lateinit var selectedIndexFlow: MutableStateFlow<Int>
        lateinit var analyticsEnabledFlow: MutableStateFlow<Boolean>
        lateinit var pollIntervalFlow: MutableStateFlow<Int>
        lateinit var themeNameFlow: MutableStateFlow<String>
        lateinit var darkModeFlow: MutableStateFlow<Boolean>
        lateinit var forceOrientationFlow: MutableStateFlow<Int>
        lateinit var antiBurnInEnabledFlow: MutableStateFlow<Boolean>
        lateinit var gridColumnsFlow: MutableStateFlow<Int>
        lateinit var pageWidthFlow: MutableStateFlow<Int>
        lateinit var pageHeightFlow: MutableStateFlow<Int>
        // Updated on every resume and cleared only when the last activity is destroyed, so it can
        // still refer to a paused or stopped activity.
        var currentActivity: Activity? = null
            private set
        var isDebugBuild = false
            private set
        var isEmulator = false
            private set
        private var isRelease = false
        // Non-null exactly while plantFileLogging's XlogTree is planted in Timber.
        private var fileLoggingTree: XlogTree? = null

        // The tree is removed before the writer is closed and the files are cleared, so nothing is
        // written after the close.
        fun releaseFileLogging() {
            fileLoggingTree?.also {
                Timber.uproot(it)
                fileLoggingTree = null
            }
            // The close and clear run even when no tree was planted, so a collector that starts
            // with the setting off still removes existing log files.
            XlogManager.close()
            XlogManager.clearLogs()
        }

        fun plantFileLogging() {
            // The guard matters at startup: onCreate plants once directly and the
            // analyticsEnabledFlow collector then receives the same true value, so the second call
            // only logs a warning and returns.
            if (fileLoggingTree != null) {
                Timber.w(zn.a_2.a(-21566484674802L))
                return
            }
            try {
                // The writer is initialised before the tree is planted, so the tree's first log
                // line already has somewhere to go.
                XlogManager.init(instance, false)
                fileLoggingTree = XlogTree()
                Timber.plant(fileLoggingTree!!)
                Timber.i(zn.a_2.a(-21673858857202L))
                XlogManager.deleteOldLogs(7)
            } catch (e: Exception) {
                e.printStackTrace()
                Timber.d(e, zn.a_2.a(-21897197156594L))
            }
        }

        // Matches the exact runtime class only; an instance of a subclass of activityClass does
        // not count.
        fun isActivityRunning(activityClass: Class<*>): Boolean {
            instances.forEach { activity ->
                if (activity.javaClass == activityClass) {
                    return true
                }
            }
            return false
        }

        /** Set when the billing flow reports a purchase; nothing else makes the app premium. */
        @Volatile
        var premium: Boolean = false

        fun isPremium(): Boolean = premium

        /** Debug builds keep the system language, so the language setting can't be changed there. */
        fun canChangeSettings(): Boolean = !isDebugBuild

        /**
         * On a large screen (a TV), a dialog opened by a key press must not take the same press as a
         * tap, so its items and buttons start inert.
         */
        fun isRestricted(): Boolean = isEmulator

        /** Before Android 10 local folders are read with the storage permission, not through the system picker. */
        fun isLegacyMode(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q

        // Pinned shortcuts need Android 8.0, and the result is also true when there is no
        // ShortcutManager or the launcher cannot pin.
        fun isShortcutUnsupported(): Boolean =
            Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
                instance.getSystemService(android.content.pm.ShortcutManager::class.java)?.isRequestPinShortcutSupported != true

        // True during the first ten seconds after the application was created
        fun isRecentlyStarted(): Boolean =
            System.currentTimeMillis() - startTimeMillis < 10000L

        /**
         * Hands the stored settings on to the flows the app runs on; nothing happens until
         * onCreate's settings load has assigned them.
         */
        private fun applySettings(settings: Preferences) {
            // pageHeightFlow is the last flow the settings coroutine assigns, so once it exists
            // every flow written below exists too.
            if (!::pageHeightFlow.isInitialized) return
            uiStateFlow.value = LocalStringOptions(settings[PreferenceKeys.languageKey] ?: 1)
            // The fallbacks match the initial load; setting a StateFlow to an equal value emits
            // nothing, so the collectors react only to real changes.
            analyticsEnabledFlow.value = settings[PreferenceKeys.anonymousUsageKey] ?: true
            pollIntervalFlow.value = settings[PreferenceKeys.cacheSizeKey] ?: 500
            darkModeFlow.value = settings[PreferenceKeys.openAsServerKey] ?: false
            forceOrientationFlow.value = settings[PreferenceKeys.forceOrientationKey] ?: -1
            antiBurnInEnabledFlow.value = settings[PreferenceKeys.antiBurnInKey] ?: false
            gridColumnsFlow.value = settings[PreferenceKeys.screenSettingKey] ?: ScreenDimming.None.value
            pageWidthFlow.value = settings[PreferenceKeys.screenSettingStartKey] ?: 390
            pageHeightFlow.value = settings[PreferenceKeys.screenSettingEndKey] ?: 1200
            localeFlowHolder.value = settings[PreferenceKeys.darkModeKey] ?: -1
            isLoadingFlow.value = settings[PreferenceKeys.bootLauncherKey] ?: false
            val language = settings[PreferenceKeys.languageKey] ?: 0
            // The locale is reapplied only when the stored index differs from the current one, so
            // changing another setting does not reset application locales.
            if (language != selectedIndexFlow.value) instance.setLanguage(language)
        }
    }

    /** The stored general settings: the current ones first, then each change. */
    private fun settingsUpdates(): Flow<Preferences> = settingsDataStore.data

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        instances.add(activity)
        Timber.d(zn.a_2.a(-14978004842738L) + activity.javaClass.simpleName)
    }

    override fun onActivityDestroyed(activity: Activity) {
        instances.remove(activity)
        // Cache cleanup and the log flush run only when the last activity is destroyed because it
        // is finishing, not when it is recreated for a configuration change.
        if (instances.isEmpty()) {
            currentActivity = null
            if (activity.isFinishing && instances.isEmpty()) {
                CacheInitializer.cleanup()
                XlogManager.flush()
            }
        }
        Timber.d(zn.a_2.a(-15802638563570L) + activity.javaClass.simpleName)
    }

    override fun onActivityPaused(activity: Activity) {
        Timber.d(zn.a_2.a(-15351666997490L) + activity.javaClass.simpleName)
    }

    override fun onActivityResumed(activity: Activity) {
        Timber.d(zn.a_2.a(-15227112945906L) + activity.javaClass.simpleName)
        currentActivity = activity
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        Timber.d(zn.a_2.a(-15635134839026L) + activity.javaClass.simpleName)
    }

    override fun onActivityStarted(activity: Activity) {
        Timber.d(zn.a_2.a(-15102558894322L) + activity.javaClass.simpleName)
    }

    override fun onActivityStopped(activity: Activity) {
        Timber.d(zn.a_2.a(-15471926081778L) + activity.javaClass.simpleName)
    }

    override fun onCreate() {
        // Marking the app-start metric before super.onCreate makes the measurement begin as early
        // as possible; both exits from onCreate call onApplicationPostCreate.
        AppStartMetrics.onApplicationCreate(this)
        super.onCreate()

        // instance is set first because plantFileLogging, applySettings and the settings coroutine
        // all reach the application through it.
        instance = this
        startTimeMillis = System.currentTimeMillis()
        DailyThrottle.init(this)
        CacheInitializer.initialize(this)
        // Sentry starts only when this value is not blank, and configureSentry uses the same value
        // as its DSN.
        if (zn.a_2.a(-14492673538290L).isNotBlank()) {
            SentryAndroid.init(this) { options -> configureSentry(options) }
        }
        registerActivityLifecycleCallbacks(this)
        isDebugBuild = DeviceInfo.getDeviceInfo(this)
        isEmulator = DeviceInfo.isLargeScreen(this)
        isRelease = isEmulator && !isDebugBuild

        // ViewModelProvider.create(this) uses appViewModelStore, so this view model is never
        // cleared by an activity ending.
        settingsViewModel = ViewModelProvider.create(this).get(SettingsViewModel::class)

        if (isDebugBuild) {
            isAnalyticsEnabled = false
        }
        backgroundThread.start()
        uiHandler = Handler(backgroundThread.looper)
        // Terminates the process once a tracer or debugger is attached
        uiHandler.postDelayed(object : Runnable {
            override fun run() {
                if (TracerDetector.isTracerAttached() ||
                    Debug.isDebuggerConnected()
                ) {
                    System.exit(-1)
                    throw RuntimeException(zn.a_2.a(-20033181350130L))
                }
                // The check re-posts itself, so with the first run at 5000 ms it runs at 5, 15, 25
                // seconds and so on for the life of the process.
                uiHandler.postDelayed(this, 10000)
            }

        }, 5000)

        // PasswordEncryptor receives two functions: the first returns String.encrypt() and the
        // second returns String.decrypt().
        PasswordEncryptor.configure(
            ::sanitizeCrashText,
            ::sanitizeLogText
        )

        // With a debugger attached at this point, onCreate returns here, so appScope, the crash
        // handler, the log tree and every lateinit settings flow stay unassigned.
        if (Debug.isDebuggerConnected()) {
            AppStartMetrics.onApplicationPostCreate(this)
            return
        }
        val forest = Timber.forest()
        // Both branches plant an AppLogTree only when none is already in the forest, so trees are
        // not duplicated.
        if (Objects.isNull(forest) ||
            forest.isEmpty()
        ) {
            Timber.plant(AppLogTree())
        } else {
            val hasLogTree = forest.any { it is AppLogTree }
            if (!hasLogTree) {
                Timber.plant(AppLogTree())
            }
        }

        CrashHandler(this)
        // With SupervisorJob a failing child coroutine does not cancel its siblings; launches here
        // without a dispatcher run on Dispatchers.Default.
        appScope = CoroutineScope(SupervisorJob())

        Analytics.getOrCreate(this)
        initHttpProxyAsync()
        registerNetworkListener(this)

        appScope.launch(Dispatchers.IO) {
            // The settings are read once with first(); every flow below is built from this one
            // snapshot, and later changes arrive through applySettings.
            val settings = instance.settingsDataStore.data.first()
            // Debug builds always start with option 0, whatever is stored.
            uiStateFlow.emit(
                if (isDebugBuild) LocalStringOptions(0)
                else LocalStringOptions(
                    settings[PreferenceKeys.languageKey] ?: 1,
                ),
            )

            selectedIndexFlow = MutableStateFlow(settings[PreferenceKeys.languageKey] ?: 0)
            analyticsEnabledFlow =
                MutableStateFlow(settings[PreferenceKeys.anonymousUsageKey] ?: true)
            pollIntervalFlow =
                MutableStateFlow(settings[PreferenceKeys.cacheSizeKey] ?: 500)
            themeNameFlow =
                MutableStateFlow(
                    settings[PreferenceKeys.latestSourceKey]
                        ?: zn.a_2.a(-12147621394674L),
                )
            darkModeFlow =
                MutableStateFlow(settings[PreferenceKeys.openAsServerKey] ?: false)
            forceOrientationFlow =
                MutableStateFlow(settings[PreferenceKeys.forceOrientationKey] ?: -1)
            antiBurnInEnabledFlow =
                MutableStateFlow(settings[PreferenceKeys.antiBurnInKey] ?: false)
            gridColumnsFlow =
                MutableStateFlow(
                    settings[PreferenceKeys.screenSettingKey]
                        ?: ScreenDimming.None.value,
                )
            pageWidthFlow =
                MutableStateFlow(
                    settings[PreferenceKeys.screenSettingStartKey]
                        ?: 390,
                )
            pageHeightFlow =
                MutableStateFlow(
                    settings[PreferenceKeys.screenSettingEndKey]
                        ?: 1200,
                )
            localeFlowHolder.value = settings[PreferenceKeys.darkModeKey] ?: -1
            isLoadingFlow.value = settings[PreferenceKeys.bootLauncherKey] ?: false
            if (analyticsEnabledFlow.value) {
                plantFileLogging()
            }
            // collectLatest on a StateFlow first receives the current value, then each change; a
            // false value unplants the tree and clears the log files.
            appScope.launch {
                analyticsEnabledFlow.collectLatest { enabled ->
                    if (enabled) plantFileLogging() else releaseFileLogging()
                }
            }
            // Telemetry and Firebase collection are switched on only if the setting was on in the
            // startup snapshot; the collectors shown here react to a later change only through
            // file logging.
            if (analyticsEnabledFlow.value) {
                TelemetryStarter.start(
                    this@App,
                    AppKeys.telemetrySecret(),
                    com.microsoft.appcenter.analytics.Analytics::class.java,
                    Crashes::class.java,
                )
                EventTracker.setAnalytics(Firebase.analytics)
                EventTracker.setCrashlytics(Firebase.crashlytics)
                try {
                    Firebase.analytics.setAnalyticsCollectionEnabled(true)
                    Firebase.crashlytics.setCrashlyticsCollectionEnabled(
                        true,
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // This runs after selectedIndexFlow is assigned, because setLanguage writes to it.
            setLanguage(selectedIndexFlow.value)
            appScope.launch {
                // Every value, the first one included, is written back under latestSourceKey.
                themeNameFlow.collect { value ->
                    GeneralSettingsRepository(this@App.settingsDataStore)
                        .saveGeneralPreference(PreferenceKeys.latestSourceKey, value)
                }
            }

            appScope.launch {
                // False stops the service. True with no live activity is reset to false, which
                // runs the collector again and stops the service. Within ten seconds of start the
                // collector waits 5 s first, and collectLatest cancels that wait if the value
                // changes. A failed start also resets the flow to false.
                darkModeFlow.collectLatest { enabled ->
                    if (!enabled) {
                        ShowcaseService.stop(this@App)
                        return@collectLatest
                    }
                    if (instances.isEmpty()) {
                        Timber.tag(zn.a_2.a(-11670880024818L)).w(zn.a_2.a(-11688059894002L))
                        darkModeFlow.value = false
                        return@collectLatest
                    }
                    if (isRecentlyStarted()) {
                        Timber.tag(zn.a_2.a(-11159778916594L)).w(zn.a_2.a(-11176958785778L))
                        delay(5000)
                    }
                    if (!ShowcaseService.start(this@App)) {
                        Timber.tag(zn.a_2.a(-11426066888946L)).w(zn.a_2.a(-11443246758130L))
                        darkModeFlow.value = false
                    }
                }
            }
            // The value is read once and used as megabytes: 500 gives 500 × 1024 × 1024 =
            // 524,288,000 bytes; later changes do not resize this cache.
            val diskCacheSizeMb = pollIntervalFlow.first()
            imageLoader = ImageLoader.Builder(this@App)
                .components {
                    add(SvgDecoder.Factory())
                    // On API 28 both decoders are added; AnimatedImageDecoder is registered first,
                    // so it is tried before GifDecoder.
                    if (Build.VERSION.SDK_INT >= 28) {
                        add(AnimatedImageDecoder.Factory())
                    }
                    // Each fetcher is paired with a keyer for the same type, so memory and disk
                    // cache keys exist for NetworkFile and S3File data.
                    add(NetworkFileFetcher.Factory(), NetworkFile::class)
                    add(NetworkFileKeyer(), NetworkFile::class)
                    add(S3FileFetcher.Factory(), S3File::class)
                    add(S3FileKeyer(), S3File::class)
                    if (Build.VERSION.SDK_INT in 24..28) {
                        add(GifDecoder.Factory())
                    }
                }
                .diskCache { createImageDiskCache(diskCacheSizeMb) }
                .crossfade(true)
                .build()
            // A loader handed out before this point (the fallback above) is replaced by this one.
            SingletonImageLoader.setUnsafe(imageLoader)
            EventTracker.logEvent(zn.a_2.a(-12151916361970L))

            // Exits the app when the package or its signature is not the expected one
            appScope.launch(Dispatchers.Default) {
                // The check runs once, ten seconds after the settings load. If any of the three
                // tests fails, the app logs an error, shows a toast on the main thread and exits
                // two seconds later.
                delay(10000)
                if (!SignatureVerifier.isExpectedPackage(instance) ||
                    !SignatureVerifier.hasExpectedSignature(instance) ||
                    !NativeLib().checkSignatureNative(instance)
                ) {
                    Timber.e(zn.a_2.a(-13139758840050L))
                    appScope.launch(Dispatchers.Main) {
                        ToastHelper.showToast(currentActivity!!, ResourceIds.exitMessage)
                        delay(2000)
                        System.exit(0)
                        throw RuntimeException(zn.a_2.a(-19337396648178L))
                    }
                }
            }
        }

        // This collector runs outside the settings coroutine, so its first emission can arrive
        // before the flows exist; applySettings drops that one and applies later ones.
        appScope.launch {
            settingsUpdates().collectLatest { settings -> applySettings(settings) }
        }
        AppStartMetrics.onApplicationPostCreate(this)
    }

    /**
     * selectedIndexFlow and appScope must already be assigned. An empty language tag gives an
     * empty locale list, which makes AppCompat follow the system locales again. The call is posted
     * to the main thread.
     */
    fun setLanguage(locale: Int) {
        selectedIndexFlow.value = locale
        val languageName = languageTagOf(locale)
        val localeList = if (languageName.isEmpty())
            LocaleListCompat.getEmptyLocaleList()
        else
            LocaleListCompat.forLanguageTags(languageName)
        appScope.launch(Dispatchers.Main) {
            AppCompatDelegate.setApplicationLocales(localeList)
        }
    }

    private fun configureSentry(options: SentryAndroidOptions) {
        options.dsn = zn.a_2.a(-15978732222706L)
        options.isDebug = false
        options.setBeforeSend { event, hint -> filterSentryEvent(event, hint) }
    }

    /**
     * Events at DEBUG level are dropped by returning null; all other events are sent unchanged.
     */
    private fun filterSentryEvent(
        event: SentryEvent,
        hint: Hint,
    ): SentryEvent? =
        if (SentryLevel.DEBUG == event.level) null else event

    private fun sanitizeCrashText(str: String): String {
        return str.encrypt()
    }

    private fun sanitizeLogText(str: String): String {
        return str.decrypt()
    }

    /**
     * The directory under cacheDir is created if missing. The size multiplication becomes Long at
     * the 1024L factor, so for example 500 MB becomes 524,288,000 bytes.
     */
    private fun createImageDiskCache(maxSizeMb: Int): DiskCache {
        return DiskCache.Builder()
            .directory(cacheDir.resolve(zn.a_2.a(-12469743941874L)).apply { mkdirs() }.toOkioPath())
            .maxSizeBytes(maxSizeMb * 1024 * 1024L)
            .build()
    }
}
