/*
 * A DisposableEffect result that unregisters the DLNA receiver from LocalBroadcastManager, so the
 * receiver must have been registered there.
 */
package com.alpha.showcase.ui.play

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class ReceiverUnregister(
    private val context: Context,
    private val receiver: DlnaCommandReceiver
) : DisposableEffectResult {

    override fun dispose() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }
}
