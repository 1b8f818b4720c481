/*
 * Runs the update task and, in its callback, hands the dialog flag, coroutine scope and context to
 * loadUpdateInfo.
 */
package com.alpha.showcase.ui.settings

import android.content.Context
import androidx.compose.runtime.MutableState
import com.alpha.showcase.utils.UpdateExt
import kotlinx.coroutines.CoroutineScope

internal suspend fun checkUpdateInfo(
    showUpdateInfo: MutableState<Boolean>,
    scope: CoroutineScope,
    context: Context
) {
    // The release passed into the callback is not forwarded; loadUpdateInfo receives only UI
    // state, scope and context.
    UpdateExt.runUpdateTask {
        loadUpdateInfo(
            showUpdateInfo = showUpdateInfo,
            scope = scope,
            context = context
        )
    }
}
