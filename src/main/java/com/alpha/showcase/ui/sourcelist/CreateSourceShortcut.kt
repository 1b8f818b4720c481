package com.alpha.showcase.ui.sourcelist

import android.content.Context
import com.alpha.showcase.utils.ShortcutHelper
import remote.RemoteApi

/**
 * Not suspending. Callers still run it inside a coroutine scope.
 */
internal fun createSourceShortcut(context: Context, source: RemoteApi) {
    ShortcutHelper.createShortcut(context, source)
}
