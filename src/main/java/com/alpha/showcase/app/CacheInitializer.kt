package com.alpha.showcase.app

import android.content.Context
import app.repo.factory.CachedRepositoryFactory
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Cache system initializer for the showcase-tv app.
 *
 * This class handles the initialization of the automatic cache system
 * and provides a centralized place for cache-related setup.
 */
object CacheInitializer {

    /**
     * Initializes the automatic cache system for the application.
     *
     * Repeated calls after a successful initialization only log a warning.
     *
     * @param context Application context for initializing cache components
     */
    fun initialize(context: Context) {
        // Repeat calls stop here, but only after a run that reached the flag assignment below.
        if (initialized) {
            Timber.tag("CacheInitializer").w("Cache system already initialized")
            return
        }

        try {
            // Initialize the cached repository factory
            CachedRepositoryFactory.initialize(context)

            // Set only after the factory initialized without throwing; if it throws, the flag
            // stays false and a later call tries again.
            initialized = true

            Timber.tag("CacheInitializer").i("Cache system initialized successfully")

            // Start background services after initialization
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // Runs on IO in a scope tied to no lifecycle; a failure here is only logged
                    // and does not clear the initialized flag.
                    val cachedRepositoryFactory = CachedRepositoryFactory.get()
                    cachedRepositoryFactory.getCacheManager().startCleanup()
                    Timber.tag("CacheInitializer").i("Background cache services started")
                } catch (e: Exception) {
                    Timber.tag("CacheInitializer").d(e, "Failed to start background cache services")
                }
            }

        } catch (e: Exception) {
            Timber.tag("CacheInitializer").d(e, "Failed to initialize cache system")
        }
    }

    /**
     * Cleans up the cache system if it has been initialized.
     */
    fun cleanup() {
        if (!initialized) {
            return
        }

        try {
            CachedRepositoryFactory.release()
            // Cleared only when release succeeds; if release throws, the flag stays true and
            // initialize will not run again.
            initialized = false
            Timber.tag("CacheInitializer").i("Cache system cleaned up successfully")
        } catch (e: Exception) {
            Log.e("CacheInitializer", "Error during cache system cleanup", e)
        }
    }

    /** Flag to track if cache system has been initialized. */
    private var initialized = false
}
