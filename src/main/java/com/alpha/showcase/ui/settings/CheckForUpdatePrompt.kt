package com.alpha.showcase.ui.settings

import androidx.compose.runtime.MutableState
import com.alpha.showcase.utils.Release
import com.alpha.showcase.utils.UpdateExt
import java.util.Calendar
import java.util.concurrent.TimeUnit
import pg.d_2
import timber.log.Timber

internal suspend fun checkForUpdatePrompt(
    showUpdatePrompt: MutableState<Release?>
) {
    // Only look for updates if the last check is more than a day old
    val shouldCheckForUpdates = d_2.b(
        TimeUnit.DAYS,
        1,
        "SHOW_UPDATE_DIALOG"
    ).not()
    if (shouldCheckForUpdates) {
        Timber.a.i("SHOW_UPDATE_DIALOG - check for update " + Calendar.getInstance().time)
        UpdateExt.runUpdateTask {
            handleUpdateRelease(
                release = it,
                showUpdatePrompt = showUpdatePrompt
            )
        }
        // Runs after runUpdateTask returns, whether or not a release was set, with the same key
        // the check above uses.
        d_2.e("SHOW_UPDATE_DIALOG")
    }
}
