// Stand-in for AndroidX LocalBroadcastManager: in-process broadcasts matched by IntentFilter and delivered on the main looper.
package androidx.localbroadcastmanager.content

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper

class LocalBroadcastManager private constructor(private val appContext: Context) {
    private val registrations = mutableListOf<Pair<BroadcastReceiver, IntentFilter>>()
    private val handler = Handler(Looper.getMainLooper())

    fun registerReceiver(receiver: BroadcastReceiver, filter: IntentFilter) {
        synchronized(registrations) { registrations.add(receiver to filter) }
    }

    fun unregisterReceiver(receiver: BroadcastReceiver) {
        synchronized(registrations) { registrations.removeAll { it.first === receiver } }
    }

    /** Queues the intent for every matching receiver; true when at least one matched. */
    fun sendBroadcast(intent: Intent): Boolean {
        val receivers = matching(intent)
        if (receivers.isEmpty()) return false
        handler.post {
            receivers.forEach { receiver ->
                // A receiver unregistered before delivery no longer gets the intent.
                val stillRegistered = synchronized(registrations) { registrations.any { it.first === receiver } }
                if (stillRegistered) receiver.onReceive(appContext, intent)
            }
        }
        return true
    }

    private fun matching(intent: Intent): List<BroadcastReceiver> {
        val type = intent.resolveTypeIfNeeded(appContext.contentResolver)
        return synchronized(registrations) {
            registrations.filter { (_, filter) ->
                filter.match(intent.action, type, intent.scheme, intent.data, intent.categories, "LocalBroadcastManager") >= 0
            }.map { it.first }.distinct()
        }
    }

    companion object {
        private var instance: LocalBroadcastManager? = null

        @JvmStatic
        fun getInstance(context: Context): LocalBroadcastManager = synchronized(this) {
            instance?.takeIf { it.appContext === (context.applicationContext ?: context) }
                ?: LocalBroadcastManager(context.applicationContext ?: context).also { instance = it }
        }
    }
}
