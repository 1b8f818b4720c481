/*
 * Both overloads show a short Toast; the resource overload resolves the string through the given
 * context and passes it to the text overload.
 */
package com.alpha.showcase.utils

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Shows short toasts from any thread's caller context.
 */
object ToastHelper {
    fun showToast(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    fun showToast(context: Context, @StringRes resId: Int) {
        showToast(context, context.getString(resId))
    }
}
