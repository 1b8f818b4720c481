/*
 * Looks up the about_update_message string resource and shows it as a toast through ToastHelper.
 */
package com.alpha.showcase.ui.settings

import android.content.Context
import com.alpha.showcase.ResourceIds
import com.alpha.showcase.utils.ToastHelper

internal fun showMessageToast(
    context: Context
) {
    val message = context.getString(ResourceIds.about_update_message)
    ToastHelper.showToast(context, message)
}
