/*
 * Collects device details, usage events, crash and exception reports and user feedback, and
 * uploads each of them to its own Supabase table through postgrest calls on a background IO scope.
 * There is one instance per process. getOrCreate must run before requireInstance. Its first call
 * builds the Device record, upserts it, and then starts a heartbeat loop that refreshes an
 * online_devices row. trackEvent places events in a concurrent queue and sends them in batches of
 * at most 50, and a batch whose insert fails goes back on the queue. The device id is kept in
 * shared preferences, so it stays the same across launches.
 */
package com.alpha.showcase.track

import android.content.Context
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.Display
import android.view.Surface
import androidx.core.content.edit
import com.alpha.showcase.app.App
import com.alpha.showcase.utils.DeviceInfo
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The constructor is private, so instances come only from getOrCreate, which passes the
 * application context.
 */
class Analytics private constructor(private val context: Context) {
    /**
     * SupervisorJob keeps one failed upload coroutine from cancelling the scope or the other
     * uploads running in it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * The queue is concurrent because trackEvent can run on any thread, while failed batches are
     * re-added from IO coroutines.
     */
    private val eventQueue = ConcurrentLinkedQueue<EventLog>()
    private val prefs = context.getSharedPreferences("device_prefs", Context.MODE_PRIVATE)
    /**
     * A new id is made for each instance, so with the singleton every process run gets its own
     * session.
     */
    private val sessionId = java.util.UUID.randomUUID().toString()
    private var userId: String? = null
    /**
     * This is null until initializeDevice runs, and the report builders fall back to the stored
     * deviceId getter when it is.
     */
    private var device: Device? = null

    companion object {
        private var instance: Analytics? = null

        /**
         * The lock is on the companion object, so only one instance is ever created. Later calls
         * ignore their context argument.
         */
        fun getOrCreate(context: Context): Analytics {
            synchronized(this) {
                if (instance == null) {
                    instance = Analytics(context.applicationContext)
                    instance?.initializeDevice()
                }
                return instance!!
            }
        }

        /**
         * This throws if getOrCreate has not yet run in this process.
         */
        fun requireInstance(): Analytics {
            instance ?: throw IllegalStateException("Analytics must be initialized before getting instance")
            return instance!!
        }
    }


    /**
     * The queue is drained on the caller's thread, up to 50 events. With 120 queued, 50 are sent
     * and the other 70 wait for later flushes, which happen only when trackEvent is called again.
     */
    private fun flushEvents() {
        if (eventQueue.isEmpty()) return
        val events = mutableListOf<EventLog>()
        while (eventQueue.isNotEmpty() && events.size < 50) {
            // poll can return null if another thread emptied the queue after the isNotEmpty check,
            // and let skips that case.
            eventQueue.poll()?.let { events.add(it) }
        }
        scope.launch {
            try {
                // The batch goes out as one insert request, so it is stored whole or not at all.
                Supabase.postgrest.from("analytics_events").insert(events)
            } catch (e: Exception) {
                // Requeued events go to the tail, behind any events added while the insert was
                // running.
                events.forEach { eventQueue.add(it) }
                e.printStackTrace()
            }
        }
    }

    private fun generateUuid(): String = java.util.UUID.randomUUID().toString()

    /**
     * Width and height are swapped when the display is rotated 90 or 270 degrees. For example,
     * landscape metrics of 2400x1080 with ROTATION_90 are reported as "1080x2400".
     */
    private fun getScreenResolution(context: Context): String {
        val size = Point()

        val displayManager =
            context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager

        val display = displayManager.getDisplay(Display.DEFAULT_DISPLAY)

        val metrics = context.resources.displayMetrics
        size.x = metrics.widthPixels
        size.y = metrics.heightPixels

        val width: Int
        val height: Int
        when (display.rotation) {
            Surface.ROTATION_90, Surface.ROTATION_270 -> {
                width = size.y
                height = size.x
            }
            else -> {
                width = size.x
                height = size.y
            }
        }
        return "${width}x${height}"
    }
    /**
     * On first read a UUID is created and saved, so later reads return the same value until the
     * app's data is cleared.
     */
    val deviceId: String
        get() {
            var id = prefs.getString("device_id", null)

            if (id == null) {
                id = generateUuid()
                saveDeviceId(id)
            }
            return id
    }

    private fun saveDeviceId(deviceId: String) {
        prefs.edit {
            putString("device_id", deviceId)
        }
    }
    /**
     * Transports are checked in order, so a network that is both WiFi and VPN reports "WiFi". The
     * property returns "Unknown" when the service is missing and "None" when there is no active
     * network or it has no capabilities.
     */
    val networkType: String
        get() {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE)
                    as? ConnectivityManager
                    ?: return "Unknown"

            // API 29 (Android 10) trở lên
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                val network = connectivityManager.activeNetwork
                    ?: return "None"

                val capabilities = connectivityManager.getNetworkCapabilities(network)
                    ?: return "None"

                when {
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ->
                        "WiFi"

                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ->
                        "Cellular"

                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ->
                        "Ethernet"

                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) ->
                        "Bluetooth"

                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ->
                        "VPN"

                    else -> "Other"
                }

            } else {
                // Dưới Android 10 → dùng active network
                when (connectivityManager.activeNetworkInfo?.type) {
                    ConnectivityManager.TYPE_WIFI -> "WiFi"
                    ConnectivityManager.TYPE_MOBILE -> "Cellular"
                    ConnectivityManager.TYPE_ETHERNET -> "Ethernet"
                    ConnectivityManager.TYPE_BLUETOOTH -> "Bluetooth"
                    ConnectivityManager.TYPE_VPN -> "VPN"
                    else -> "Unknown"
                }
            }
        }
    /**
     * Runs on the IO scope; the returned job lets a crash handler wait for the upload. Upload
     * errors are only printed, and the report is not retried.
     */
    fun sendCrashReport(threadCrashException: Thread?, throwable: Throwable?): Job {
        // The returned job covers the whole build and upload. A failure in getPackageInfo is
        // caught by the same catch block, and then no report is sent.
        return scope.launch {
            try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

                val report = CrashLog(
                    deviceId = device?.deviceId ?: deviceId,
                    appVersion = packageInfo.versionName ?: "v1.0.51",
                    osVersion = Build.VERSION.RELEASE,
                    logLevel = "Crash",
                    logType = throwable?.javaClass?.canonicalName ?: "Unknown",
                    stackTrace = throwable?.stackTraceToString() ?: "",
                    screenName = App.currentActivity?.javaClass?.simpleName,
                    threadName = threadCrashException?.name ?: "Unknown",
                    userId = null,
                    networkType = networkType,
                    deviceModel = Build.MODEL,
                    deviceManufacturer = Build.MANUFACTURER
                )


                Supabase.postgrest.from("app_crash_logs")
                    .insert(listOf(report))

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * This builds the same record as sendCrashReport but with logLevel "Exception", and returns
     * nothing, so callers cannot wait for the upload.
     */
    fun sendException(threadException: Thread?, throwable: Throwable?) {
        scope.launch {
            try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

                val report = CrashLog(
                    deviceId = device?.deviceId ?: deviceId,
                    appVersion = packageInfo.versionName ?: "v1.0.51",
                    osVersion = Build.VERSION.RELEASE,
                    logLevel = "Exception",
                    logType = throwable?.javaClass?.canonicalName ?: "Unknown",
                    stackTrace = throwable?.stackTraceToString() ?: "",
                    screenName = App.currentActivity?.javaClass?.simpleName,
                    threadName = threadException?.name ?: "Unknown",
                    userId = null,
                    networkType = networkType,
                    deviceModel = Build.MODEL,
                    deviceManufacturer = Build.MANUFACTURER
                )

                Supabase.postgrest.from("app_crash_logs")
                    .insert(listOf(report))


            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Runs once, synchronously, inside getOrCreate's lock. tzOffset is in seconds: UTC+7 gives
     * 25,200,000 ms, which is stored as "25200".
     */
    private fun initializeDevice() {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        device = Device(
            deviceId =deviceId,
            model = Build.MODEL,
            name =DeviceInfo.getDeviceName(),
            manufacturer = Build.MANUFACTURER,
            platform = "Android",
            osVersion = Build.VERSION.RELEASE,
            languageCode = Locale.getDefault().toString(),
            screenResolution = getScreenResolution(context),
            appVersion = (packageInfo.versionName ?: "v1.0.51") + ".0d4da9d8",
            bundleId = context.packageName,
            buildNumber = packageInfo.versionCode.toString(),
            buildType = "release",
            osSdkInt = Build.VERSION.SDK_INT.toString(),
            buildId = Build.ID,
            tzOffset = (TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000).toString(),
            simCountryIso = try {
                // If there is no TelephonyManager the cast throws and the catch stores null. An
                // empty ISO code also becomes null through takeIf.
                val tm =
                    context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                tm.networkCountryIso.takeIf { !TextUtils.isEmpty(it) }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            },
            archName = System.getProperty("os.arch"),
            networkType = try {
                // This field holds the carrier operator name, not the connectivity label from the
                // networkType property.
                val tm =
                    context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                tm.networkOperatorName.takeIf { !TextUtils.isEmpty(it) }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            },
        )

        // The heartbeat starts only after the devices upsert succeeds. A failed upsert throws
        // before the inner launch, so no heartbeat starts.
        scope.launch {
            try {
                device?.let {
                    Supabase.postgrest.from("devices")
                        .upsert(listOf(it))
                    scope.launch {
                        // The id is made once per loop, so every tick upserts the same
                        // online_devices row instead of adding new ones.
                        val onlineId = generateUuid()
                        try {
                            // The interval comes from remote config in milliseconds. A missing or
                            // non-numeric value falls back to 30,000.
                            val interval = Supabase.getConfigValue("online_track_interval")?.toLongOrNull()
                                ?: 30_000L
                            // The delay comes before each upsert, so the first heartbeat happens
                            // one interval after start. Any exception ends the loop for the rest
                            // of the process.
                            while (true) {
                                delay(interval)
                                Supabase.postgrest.from("online_devices")
                                    .upsert(
                                        listOf(
                                            OnlineDevice(
                                                id = onlineId,
                                                deviceId = it.deviceId
                                            )
                                        )
                                    )
                            }
                        }catch (e: Exception){
                            e.printStackTrace()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Each call queues one event and flushes at once, so a batch usually holds this event plus any
     * requeued ones.
     */
    fun trackEvent(name: String, paramsMap: Map<String, String>? = null, paramsFields: List<String>? =  null) {
        val item = EventLog(
            userId = userId,
            deviceId = device?.deviceId,
            sessionId = sessionId,
            eventName = name,
            eventParams = paramsMap,
            eventFields = paramsFields,
            buildHash = "showcase-release-202602160039"
        )
        eventQueue.add(item)
        flushEvents()
    }
    /**
     * Fire-and-forget: a failed upload is only printed.
     */
    fun sendUserFeedback(feedbackContent: String, email: String) {
        scope.launch {
            try {
                val feedback = UserFeedback(
                    deviceId = device?.deviceId ?: deviceId,
                    feedbackType = "feedback",
                    content = feedbackContent,
                    contactInfo = email
                )

                Supabase.postgrest.from("user_feedbacks")
                    .insert(listOf(feedback))

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
