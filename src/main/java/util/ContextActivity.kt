package util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * The Activity this context belongs to, found by unwrapping ContextWrappers; null for an
 * application or service context.
 */
fun Context.getActivity(): Activity? {
    var context: Context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext ?: return null
    }
    return null
}
