/*
 * Runs an update check at most once per day, using the Once tag SHOW_UPDATE_DIALOG as the day
 * stamp. When the check yields a release, it goes to handleUpdateRelease, which sets the prompt
 * state.
 */
package com.alpha.showcase.ui.settings

import androidx.compose.runtime.MutableState
import com.alpha.showcase.utils.Release
import com.alpha.showcase.utils.UpdateExt
import java.util.Calendar
import java.util.concurrent.TimeUnit
import jonathanfinerty.once.Once
import timber.log.Timber

internal suspend fun checkForUpdatePrompt(
    showUpdatePrompt: MutableState<Release?>
) {
    // Only look for updates if the last check is more than a day old
    val shouldCheckForUpdates = Once.beenDone(
        TimeUnit.DAYS,
        1,
        "SHOW_UPDATE_DIALOG"
    ).not()
    if (shouldCheckForUpdates) {
        Timber.i("SHOW_UPDATE_DIALOG - check for update " + Calendar.getInstance().time)
        UpdateExt.runUpdateTask {
            handleUpdateRelease(
                release = it,
                showUpdatePrompt = showUpdatePrompt
            )
        }
        // The tag is stamped whether or not a release was found, so the next check waits another
        // full day.
        Once.markDone("SHOW_UPDATE_DIALOG")
    }
}
