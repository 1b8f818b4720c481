/*
 * Starts adding a source once a name is entered. The name is checked through the view model, then
 * stored in nameState and logged as an analytics event. After that, one of the passed-in launchers
 * opens a picker, a permission request or DelegateActivity. The function only launches and never
 * waits for a result.
 */
package com.alpha.showcase.ui.sourcelist

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.alpha.showcase.ResourceIds
import com.alpha.showcase.app.App
import com.alpha.showcase.ui.DelegateActivity
import com.alpha.showcase.utils.BooleanConstants
import com.alpha.showcase.utils.EventTracker
import com.alpha.showcase.utils.ToastHelper
import sources.sourceTypeOf

internal suspend fun addSourceFlow(
    viewModel: SourceViewModel,
    name: String,
    context: Context,
    localLauncher: ActivityResultLauncher<Intent>,
    pickFolderLauncher: ActivityResultLauncher<Uri?>,
    requestPermissionLauncher: ActivityResultLauncher<String>,
    legacyThirdPartyLauncher: ActivityResultLauncher<Array<String>>,
    nameState: MutableState<String>,
    permissionGrantedState: MutableState<Boolean>,
) {
    // Only a true result from checkDuplicateName continues. A false result ends in the
    // duplicate-name toast with nothing launched.
    if (viewModel.checkDuplicateName(name)) {
        // Written before any launcher runs, so every branch below leaves the entered name in
        // nameState.
        nameState.value = name
        EventTracker.logEvent(
            "ADD_SOURCE",
            mapOf("type" to sourceTypeOf(0).typeName)
        )
        if (BooleanConstants.alwaysFalse()) {
            if (App.isLegacyMode()) {
                if (permissionGrantedState.value) {
                    // The hint toast shows only if launch returns normally. If no activity can
                    // handle the request, the error is logged and DelegateActivity opens instead.
                    try {
                        legacyThirdPartyLauncher.launch(arrayOf("*/*"))
                        ToastHelper.showToast(context, context.getString(ResourceIds.filePickerHint))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                        EventTracker.logException(e)
                        localLauncher.launch(Intent(context, DelegateActivity::class.java))
                    }
                } else {
                    // Without the grant, this call only asks for a permission and opens no picker.
                    // API 33 and later ask for READ_MEDIA_IMAGES; older versions ask for
                    // READ_EXTERNAL_STORAGE.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        requestPermissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES)
                    } else {
                        requestPermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
                    }
                }
            } else {
                pickFolderLauncher.launch(null)
            }
        } else {
            localLauncher.launch(Intent(context, DelegateActivity::class.java))
        }
    } else {
        ToastHelper.showToast(context, context.resources.getString(ResourceIds.duplicateNameHint))
    }
}
