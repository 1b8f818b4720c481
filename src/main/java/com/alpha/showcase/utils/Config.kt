/*
 * Holds a process-wide HTTP proxy value that is read from the remote config key "http_proxy"
 * through Supabase. The value is loaded once in the background and reloaded each time a default
 * network becomes available. initHttpProxyAsync does the first, fire-and-forget load.
 * registerNetworkListener installs a callback whose onAvailable calls fetchHttpProxyPrefix on the
 * shared scope. networkCallback is the state shared by register and unregister, so only the most
 * recent callback is tracked. Both loaders do nothing while the system clock is before the cutoff.
 */
package com.alpha.showcase.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import com.alpha.showcase.track.Supabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * SupervisorJob keeps one failed launch from cancelling the other coroutines started on this
 * scope.
 */
private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
var httpProxy: String? = null
    /**
     * Only the functions in this file can change the proxy.
     */
    private set
/**
 * Gives callers an empty string while no proxy is known.
 */
val httpProxyOrEmpty: String
    get() = httpProxy.orEmpty()

private var networkCallback: ConnectivityManager.NetworkCallback? = null

// A clock before 2024-01-01 UTC is treated as wrong
private fun isSystemTimeValid(): Boolean {
    return System.currentTimeMillis() > 1704067200000L
}

/**
 * Returns null when the clock is invalid and the fetched value on success. A missing value or an
 * exception gives an empty string, and in those cases httpProxy keeps its previous value.
 */
suspend fun fetchHttpProxyPrefix(): String? {
    if (!isSystemTimeValid()) {
        Timber.w("System time seems incorrect, skip fetching http proxy")
        return null
    }
    try {
        val value = Supabase.getConfigValue("http_proxy")
        if (value != null) {
            httpProxy = value
            Timber.d("Http proxy updated: $value")
            return value
        }
    } catch (e: Exception) {
        Timber.e(e, "Failed to fetch http proxy")
    }
    return ""
}

fun initHttpProxyAsync() {
    if (!isSystemTimeValid()) {
        Timber.w("System time seems incorrect, skip http proxy init")
        return
    }
    scope.launch {
        try {
            // Unlike fetchHttpProxyPrefix, a null config value is stored here and clears any
            // earlier proxy.
            httpProxy = Supabase.getConfigValue("http_proxy")
            Timber.d("Http proxy initialized: $httpProxy")
        } catch (e: Exception) {
            Timber.e(e, "Failed to init http proxy")
        }
    }
}

fun registerNetworkListener(context: Context) {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        ?: return
    // Removing the earlier callback first stops repeated calls from leaving an untracked callback
    // registered.
    unregisterNetworkListener(context)
    val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            Timber.d("Network available, refreshing http proxy...")
            scope.launch {
                try {
                    fetchHttpProxyPrefix()
                } catch (e: Exception) {
                    Timber.e(e, "Failed to refresh http proxy on network available")
                }
            }
        }

        override fun onLost(network: Network) {
            Timber.d("Network lost")
        }
    }
    // The callback is stored before registration, so it is kept even if the register call below
    // throws.
    networkCallback = callback
    try {
        // API 24 and above follow the default network. Older versions listen for any network that
        // has internet capability.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(callback)
        } else {
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            connectivityManager.registerNetworkCallback(request, callback)
        }
        Timber.d("Network listener registered")
    } catch (e: Exception) {
        Timber.e(e, "Failed to register network listener")
    }
}

fun unregisterNetworkListener(context: Context) {
    val callback = networkCallback ?: return
    try {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        connectivityManager?.unregisterNetworkCallback(callback)
        Timber.d("Network listener unregistered")
    } catch (e: Exception) {
        Timber.e(e, "Failed to unregister network listener")
    }
    // The callback is cleared even if unregistering threw, so later calls skip it.
    networkCallback = null
}
