/*
 * Wraps the Android NotificationChannel constructor; a channel only takes effect once it is
 * registered with the NotificationManager.
 */
package com.alpha.showcase.service;

import android.app.NotificationChannel;

/**
 * Helper for creating notification channels.
 */
public abstract class NotificationChannels {

    public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
