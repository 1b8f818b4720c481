/*
 * Runs a foreground media-playback service that hosts a DLNA bridge and a TCP server on port
 * 12122. The companion start creates the notification channel and launches the service with fresh
 * ServerParams. onStartCommand promotes the service to foreground, then configureAndStart takes a
 * multicast lock and starts the bridge once, wiring in the DLNA callback. Bridge events become
 * local broadcasts or open CastActivity. Bound clients reach the instance through LocalBinder to
 * call reportPosition, and onDestroy closes the socket, releases the lock and stops the bridge.
 */
package com.alpha.showcase.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.BitmapFactory
import android.net.wifi.WifiManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import com.alpha.showcase.R
import com.alpha.showcase.app.App
import com.alpha.showcase.device.ServerAddress
import com.alpha.showcase.ui.CastActivity
import com.alpha.showcase.ui.MainActivity
import com.alpha.showcase.ui.play.PlayActivity
import com.plutinosoft.platinum.DLNABridge
import com.plutinosoft.platinum.DLNACallback
import com.plutinosoft.platinum.MediaInfo
import com.plutinosoft.platinum.MediaInfoParser
import com.plutinosoft.platinum.MediaType
import com.plutinosoft.platinum.ServerParams
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.net.ServerSocket
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tcp.ClientHandler
import timber.log.Timber

/**
 * Intent extra key under which start stores ServerParams and configureAndStart reads them back.
 */
private const val EXTRA_SERVER_PARAMS = "EXTRA_SERVER_PARAMS"

class ShowcaseService : LifecycleService() {
    companion object {
        /**
         * Returns true only if the platform accepted the start request; any exception is logged
         * and turned into false. On O and later the channel is created first because
         * buildNotification posts to the same channel id.
         */
        fun start(context: Context): Boolean {
            val intent = Intent(context, ShowcaseService::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                // Each call makes a new random UUID, but it only takes effect if the running
                // service has no serverParams yet, since configureAndStart ignores later ones.
                putExtra(EXTRA_SERVER_PARAMS, ServerParams("Showcase DLNA", true, UUID.randomUUID().toString()))
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val channelName = context.getText(R.string.cast_service_name)
                // Low importance with no sound and no badge keeps the ongoing notification quiet;
                // the platform allows the same channel to be created again on every start.
                val ch = NotificationChannel("ShowcaseService Channel", channelName, NotificationManager.IMPORTANCE_LOW).apply {
                    setShowBadge(false)
                    setSound(null, null)
                }
                nm.createNotificationChannel(ch)
                
                return try {
                    context.startForegroundService(intent)
                    true
                } catch (e: Exception) {
                    Timber.tag("ShowcaseService").d(e, "Failed to start foreground service: ${e.javaClass.simpleName}")
                    // The exception is matched by its simple class name, so the check needs no
                    // reference to that API 31 class.
                    if (Build.VERSION.SDK_INT >= 31 && e.javaClass.simpleName == "ForegroundServiceStartNotAllowedException") {
                        Timber.tag("ShowcaseService").w("App is in background, cannot start foreground service on Android 12+")
                    }
                    false
                }
            } else {
                return try {
                    context.startService(intent)
                    true
                } catch (e: Exception) {
                    Timber.tag("ShowcaseService").d(e, "Failed to start service")
                    false
                }
            }
        }

        /**
         * Stops the started service; once no client is bound, onDestroy releases the socket, the
         * lock and the bridge.
         */
        fun stop(context: Context) {
            val intent = Intent(context, ShowcaseService::class.java)
            context.stopService(intent)
        }
    }

    /**
     * Held from the first configureAndStart until onDestroy, so Wi-Fi keeps delivering the
     * multicast packets that DLNA discovery uses.
     */
    private var multicastLock: WifiManager.MulticastLock? = null
    /**
     * Set once by configureAndStart; a non-null value means the bridge was started, and
     * reportPosition only reports in that case.
     */
    private var serverParams: ServerParams? = null
    /**
     * Created on first use; onDestroy calls stop on it, which creates the bridge if it was never
     * started.
     */
    private val bridge: DLNABridge by lazy { 
        DLNABridge()
    }
    private val binder = LocalBinder()
    /**
     * Replaced by launchTcpServer and closed in onDestroy; closing it makes the blocked accept
     * throw, which ends the accept loop.
     */
    private var serverSocket: ServerSocket? = null
    
    /**
     * Each handled bridge event code becomes one DLNA_* local broadcast; codes with no branch are
     * dropped.
     */
    private val callback = DLNACallback { type, param1, param2, param3 ->
        Timber.tag("ShowcaseService").d("DLNA callback type: $type, param1: $param1, param2: $param2, param3: $param3")
        val sendIntent: Intent? = when (type) {
            1009 -> Intent("com.alpha.showcase.DLNA_VOLUME").apply {
                // param1 must hold a whole number; any other text makes toInt throw inside the
                // callback.
                putExtra("volume", param1.toInt())
            }
            1010 -> Intent("com.alpha.showcase.DLNA_MUTE").apply {
                // Only the exact string "1" means muted; anything else, including "true", sends
                // false.
                putExtra("mute_state", param1 == "1")
            }

            1005 -> Intent("com.alpha.showcase.DLNA_SEEK").apply {
                // The value is scaled by 1000, so "90" gives 90000; fractional text such as "90.5"
                // makes toLong throw.
                putExtra("seek_position", param3.toLong() * 1000)
            }
            1003 -> Intent("com.alpha.showcase.DLNA_PLAY")
            1002 -> Intent("com.alpha.showcase.DLNA_PAUSE")
            1006 -> Intent("com.alpha.showcase.DLNA_STOP")
            1007 -> {
                // parse may return null, and unknown media types are dropped; in both cases
                // nothing is broadcast.
                MediaInfoParser.parse(param1, param2)?.run {
                    if (mediaType == MediaType.TYPE_UNKNOWN) {
                        null
                    } else {
                        // Only audio that arrives while PlayActivity is running and current goes
                        // to it by broadcast. Any other known type, or audio with no PlayActivity
                        // showing, opens CastActivity and sends nothing.
                        if (App.isActivityRunning(PlayActivity::class.java) && App.currentActivity is PlayActivity && mediaType == MediaType.TYPE_AUDIO) {
                            Intent("com.alpha.showcase.DLNA_MEDIA_SET").apply {
                                putExtra("media_info", this@run)
                            }
                        } else {
                            openCastActivity(this)
                            null
                        }
                    }
                }
            }
            else -> null
        }
        // A null result, from a dropped code or from opening CastActivity, sends nothing.
        sendIntent?.let { ServiceBroadcaster.sendLocalBroadcast(this@ShowcaseService, it) }
    }

    /**
     * Returns this service instance, so a client bound in the same process can call reportPosition
     * directly.
     */
    inner class LocalBinder : Binder() {
        val service: ShowcaseService
            get() = this@ShowcaseService
    }

    override fun onBind(intent: Intent): IBinder {
        // Lets LifecycleService record the bind event; its return value is replaced by the local
        // binder.
        super.onBind(intent)
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        // The TCP server is launched before foreground promotion, so it starts even if stopSelf
        // follows.
        launchTcpServer()
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Id 1001 is shared with onStartCommand, so both calls update the same
                // notification; on Q and later the media-playback type must be given.
                startForeground(1001, buildNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
            } else {
                startForeground(1001, buildNotification())
            }
        } catch (e: Exception) {
            Timber.tag("ShowcaseService").d(e, "Failed to start foreground in onCreate: ${e.javaClass.simpleName}")
            // Only this failure stops the service; any other exception is logged and the service
            // keeps running without foreground status.
            if (e.javaClass.simpleName == "ForegroundServiceStartNotAllowedException") {
                Timber.tag("ShowcaseService").w("Cannot start foreground service from current context, stopping service")
                this.stopSelf()
            }
        }
    }

    /**
     * Closing the socket unblocks accept; super runs last, which cancels lifecycleScope after the
     * resources are released.
     */
    override fun onDestroy() {
        serverSocket?.close()
        serverSocket = null
        multicastLock?.let { it.release(); multicastLock = null }
        bridge.stop()
        super.onDestroy()
    }
    
    /**
     * The notification's stop action ends the service and resets darkModeFlow without
     * reconfiguring. Every other start, including a null intent from a restart, is promoted to
     * foreground again and reaches configureAndStart.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ServiceActions.getStopAction() -> {
                this.stopSelf()
                App.darkModeFlow.value = false
                return Service.START_NOT_STICKY
            }
        }
        
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(1001, buildNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
            } else {
                startForeground(1001, buildNotification())
            }
        } catch (e: Exception) {
            Timber.tag("ShowcaseService").d(e, "Failed to start foreground in onStartCommand: ${e.javaClass.simpleName}")
            if (e.javaClass.simpleName == "ForegroundServiceStartNotAllowedException") {
                Timber.tag("ShowcaseService").w("Cannot start foreground service, stopping service")
                this.stopSelf()
                return Service.START_NOT_STICKY
            }
        }
        
        configureAndStart(intent)
        // Service's default is START_STICKY, so the system may restart the service with a null
        // intent, which configureAndStart tolerates.
        return super.onStartCommand(intent, flags, startId)
    }

    // Accepts clients on TCP port 12122 and serves each one on its own ClientHandler thread.
    private fun launchTcpServer() {
        // Runs on the IO dispatcher because accept blocks; the coroutine ends with lifecycleScope.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                serverSocket?.close()
                // Backlog of 50 pending connections, bound to the address
                // ServerAddress.bindAddress() returns.
                serverSocket = ServerSocket(12122, 50, ServerAddress.bindAddress())
                while (true) {
                    val serverSocket = this@ShowcaseService.serverSocket!!
                    val socket = serverSocket.accept()
                    val dis = DataInputStream(socket.getInputStream())
                    val dos = DataOutputStream(socket.getOutputStream())
                    // Each client is served on its own handler thread, so the loop returns to
                    // accept straight away.
                    ClientHandler(this@ShowcaseService, socket, dis, dos).start()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Tapping the notification opens MainActivity as a launcher would; the Stop button sends this
     * service the stop action that onStartCommand handles.
     */
    private fun buildNotification(): Notification {
        val mainIntent = Intent(this, MainActivity::class.java).apply {
            action = Intent.ACTION_MAIN
            addCategory(Intent.CATEGORY_LAUNCHER)
        }
        // FLAG_IMMUTABLE is required for pending intents on Android 12 and later.
        val mainPendingIntent = PendingIntent.getActivity(this, 0, mainIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        
        val stopIntent = Intent(this, ShowcaseService::class.java).apply {
            action = ServiceActions.getStopAction()
        }
        val stopPendingIntent = PendingIntent.getService(this, 0, stopIntent, PendingIntent.FLAG_IMMUTABLE)

        val notification = NotificationCompat.Builder(this, "ShowcaseService Channel")
            .setContentTitle(getText(R.string.cast_service_name))
            .setContentText("Showcase Cast Server is Running...")
            .setContentIntent(mainPendingIntent)
            .setSmallIcon(R.drawable.ic_notification)
            .setLargeIcon(BitmapFactory.decodeResource(this.resources, R.mipmap.ic_launcher))
            .setColor(ContextCompat.getColor(this, R.color.default_color))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .addAction(R.drawable.ic_notification, "Stop", stopPendingIntent)
            .setOngoing(true)
            .build()
            
        return notification
    }

    /**
     * The lock is created once and kept across starts. The bridge is started only by the first
     * intent that carries ServerParams; later params, such as a new UUID from another start call,
     * are ignored, and a null intent changes nothing.
     */
    private fun configureAndStart(intent: Intent?) {
        if (multicastLock == null) (applicationContext.getSystemService(WIFI_SERVICE) as? WifiManager)?.also { wifi ->
            multicastLock = wifi.createMulticastLock("ShowcaseService")
            multicastLock?.acquire()
        }
        
        intent?.let { it ->
            val params = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableExtra(EXTRA_SERVER_PARAMS, ServerParams::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableExtra(EXTRA_SERVER_PARAMS) as? ServerParams
            }
            if (serverParams == null) params?.let { sp ->
                serverParams = sp
                sp.run {
                    bridge.start(this)
                    bridge.setCallback(callback)
                }
            }
        }
    }

    private fun openCastActivity(minfo: MediaInfo) {
        try {
            val intent = Intent(this, CastActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK is needed because a service context has no task to start an
            // activity in.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("EXTRA_MEDIA_INFO", minfo)
            startActivity(intent)
        } catch (cce: ClassNotFoundException) {
            throw RuntimeException(cce)
        }
    }

    /**
     * Does nothing until the bridge has been started; after that it forwards to setPosition and
     * logs whether the call returned true.
     */
    fun reportPosition(position: Int, duration: Int) {
        serverParams?.let {
            if (bridge.setPosition(position, duration)) {
                Timber.tag("ShowcaseService").d("DLNA set report position($position, $duration).")
            } else {
                Timber.tag("ShowcaseService").e("DLNA set report position($position, $duration) failed.")
            }
        }
    }
}
