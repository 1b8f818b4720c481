/*
 * Reads App.analyticsEnabledFlow.value on every call, so toggling it affects the next event at
 * once. The Firebase clients come from the two setters and stay unused while null.
 */
package com.alpha.showcase.utils

import android.os.Bundle
import com.alpha.showcase.app.App
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes

/*
    Sends events and exceptions to AppCenter and Firebase while diagnostics are enabled,
    and always to the app's own tracker
*/
object EventTracker {
    private var firebaseAnalytics: FirebaseAnalytics? = null
    private var firebaseCrashlytics: FirebaseCrashlytics? = null

    /**
     * Passing null stops Crashlytics recording without affecting AppCenter.
     */
    fun setCrashlytics (crashlytics: FirebaseCrashlytics?) {
        firebaseCrashlytics = crashlytics
    }

    fun setAnalytics (analytics: FirebaseAnalytics?) {
        firebaseAnalytics = analytics
    }

    fun logEvent(eventKey: String, map: Map<String, String>? = null) {
        if (App.analyticsEnabledFlow.value) {
            Analytics.trackEvent(eventKey, map)

            firebaseAnalytics?.let {
                // A null map yields an empty Bundle, while AppCenter and the app tracker get the
                // null itself; each entry becomes one string, e.g. screen=home.
                val bundle = Bundle().apply {
                    if (map != null) {
                        for (item in map) {
                            putString(item.key, item.value)
                        }
                    }
                }
                it.logEvent(eventKey, bundle)
            }
        }

        com.alpha.showcase.track.Analytics.requireInstance().trackEvent(eventKey, map)
    }

    fun logException(throwable: Throwable) {
        if (App.analyticsEnabledFlow.value) {
            Crashes.trackError(throwable)
            firebaseCrashlytics?.recordException(throwable)
        }

        // Runs regardless of the flag and passes the calling thread, not necessarily the one that
        // threw.
        com.alpha.showcase.track.Analytics.requireInstance().sendException(Thread.currentThread(), throwable)
    }
}
