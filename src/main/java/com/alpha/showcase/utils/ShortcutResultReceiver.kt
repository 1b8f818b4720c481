package com.alpha.showcase.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import timber.log.Timber

/** Receives the launcher's answer to a pin-shortcut request (action com.alpha.showcase.action.SHORTCUT_PINNED). */
class ShortcutResultReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Timber.d("Shortcut pinned: ${intent.action}")
    }
}
