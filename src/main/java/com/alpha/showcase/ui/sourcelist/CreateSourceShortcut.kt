/*
 * Passes the source and context straight to createShortcut, adding no checks or state of its own.
 */
package com.alpha.showcase.ui.sourcelist

import android.content.Context
import com.alpha.showcase.utils.createShortcut
import remote.RemoteApi

internal fun createSourceShortcut(context: Context, source: RemoteApi) {
    createShortcut(context, source)
}
