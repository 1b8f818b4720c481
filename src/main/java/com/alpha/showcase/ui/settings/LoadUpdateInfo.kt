package com.alpha.showcase.ui.settings

import android.content.Context
import androidx.compose.runtime.MutableState
import com.alpha.showcase.R
import com.alpha.showcase.utils.ToastHelper
import com.alpha.showcase.utils.UpdateExt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * After an update check: shows the update info when the check found a newer release, else tells the
 * user the app is up to date.
 */
internal fun loadUpdateInfo(
    showUpdateInfo: MutableState<Boolean>,
    scope: CoroutineScope,
    context: Context
) {
    scope.launch(Dispatchers.Main) {
        showUpdateInfo.value = UpdateExt.newerRelease != null
        if (!showUpdateInfo.value) ToastHelper.showToast(context, R.string.update_up_to_date)
    }
}
