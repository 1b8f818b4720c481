/*
 * Log one tracking event per page view: SOURCE_PAGE or SETTING_PAGE.
 */
package com.alpha.showcase.ui

import com.alpha.showcase.utils.EventTracker

internal suspend fun logSourcePage() {
    EventTracker.logEvent("SOURCE_PAGE")
}

internal suspend fun logSettingsPage() {
    EventTracker.logEvent("SETTING_PAGE")
}
