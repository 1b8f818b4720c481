/*
 * Sends an intent through LocalBroadcastManager, so only receivers registered in this app's
 * process get it.
 */
package com.alpha.showcase.service

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

object ServiceBroadcaster {
    fun sendLocalBroadcast(context: Context, intent: Intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
}
