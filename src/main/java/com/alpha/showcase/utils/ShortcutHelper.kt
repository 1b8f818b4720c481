/*
 * Manages launcher shortcuts that open PlayActivity for a RemoteApi source, keyed by "source_"
 * plus the source name. createShortcut first prunes unpinned dynamic shortcuts and skips a source
 * that already has a pinned shortcut. It then registers a dynamic shortcut, asks the launcher to
 * pin it, and reports the outcome with toasts. disableShortcut greys out and drops the shortcut of
 * a removed source. Shortcut APIs are only touched on API 26 and above.
 */
package com.alpha.showcase.utils

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import com.alpha.networkfile.util.SerializerHolder
import com.alpha.networkfile.util.Base64Codec
import com.alpha.showcase.R
import com.alpha.showcase.ui.play.PlayActivity
import kotlinx.serialization.encodeToString
import remote.RemoteApi
import timber.log.Timber

/**
 * Any exception thrown during the flow is logged and shown as a generic failure toast; nothing is
 * rethrown to the caller.
 */
fun createShortcut(context: Context, source: RemoteApi) {
    try {
        if (Build.VERSION.SDK_INT >= 26) {
            // Remove any existing stale shortcuts first
            removeStaleShortcuts(context)
            // This id links createShortcut, hasPinnedShortcut and disableShortcut, so all three
            // must build it the same way; for example, the name "abc" gives "source_abc".
            val shortcutId = "source_${source.name}"
            if (hasPinnedShortcut(context, shortcutId)) {
                ToastHelper.showToast(context, R.string.shortcut_already_exists)
            } else {
                // getSystemService may return null, and a null manager falls through to the same
                // "not supported" toast as a launcher that cannot pin.
                val shortcutManager = context.getSystemService(
                    ShortcutManager::class.java)
                // We need to be able to pin a shortcut
                if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported) {
                    val intent = Intent(context, PlayActivity::class.java).apply {
                        // The whole source is serialized to JSON inside the intent, so the
                        // shortcut carries the source itself; the receiving side has to read this
                        // same extra key.
                        putExtra("PLAY_SOURCE_DATA", SerializerHolder.json.encodeToString(source))
                        action = Intent.ACTION_VIEW
                        // CLEAR_TASK only takes effect together with NEW_TASK; the pair makes the
                        // launch replace the target task with a fresh PlayActivity.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    }

                    // Both labels show the source name after Base64Codec.decode, while the id
                    // keeps the raw, undecoded name.
                    val shortcut = ShortcutInfo.Builder(context, shortcutId)
                        .setShortLabel(Base64Codec.decode(source.name))
                        .setLongLabel(Base64Codec.decode(source.name))
                        .setIcon(
                            Icon.createWithResource(
                                context,
                                source.getDefaultMediaResource()
                            )
                        )
                        .setIntent(intent)
                        .build()
                    // The dynamic copy is optional: if the dynamic limit is hit, the
                    // IllegalArgumentException is only logged and the pin request still goes
                    // ahead.
                    try {
                        shortcutManager.addDynamicShortcuts(listOf(shortcut))
                    } catch (e: IllegalArgumentException) {
                        Timber.d(e, "Dynamic shortcut limit reached")
                    }
                    // Create a callback to receive the result of the pin request
                    // For Android 12+ (API 31+), specify FLAG_IMMUTABLE to comply with new requirements
                    shortcutManager.requestPinShortcut(
                        shortcut, Intent(context, ShortcutResultReceiver::class.java).apply {
                            // The launcher sends this broadcast to ShortcutResultReceiver only
                            // after a successful pin; request code 0 with FLAG_UPDATE_CURRENT
                            // means repeated calls reuse one PendingIntent.
                            action = "com.alpha.showcase.action.SHORTCUT_PINNED"
                        }
                            .let { callbackIntent ->
                                PendingIntent.getBroadcast(
                                    context, 0, callbackIntent,
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                                    else
                                        PendingIntent.FLAG_UPDATE_CURRENT
                                )
                            }
                            .intentSender
                    )
                } else {
                    ToastHelper.showToast(context, "Shortcut creation not supported")
                }
            }
        } else {
            ToastHelper.showToast(context, "Shortcut creation requires Android 8.0+")
        }
    } catch (e: Exception) {
        Timber.d(e,"Failed to create shortcut")
        ToastHelper.showToast(context, "Failed to create shortcut")
    }
}

// Check if a pinned shortcut with a specific ID exists
fun hasPinnedShortcut(context: Context, shortcutId: String): Boolean {
    // Returns false below API 26 or when the manager is null, so callers treat an unknown state as
    // not pinned.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val shortcutManager = context.getSystemService(ShortcutManager::class.java)
        
        // Get all pinned shortcuts and check if our target shortcutId exists
        // This ensures we don't create duplicate shortcuts with the same name
        shortcutManager?.pinnedShortcuts?.forEach { shortcut ->
            if (shortcut.id == shortcutId) {
                return true
            }
        }
    }
    return false
}

/**
 * Removing the dynamic entry leaves any pinned shortcut with the same id on the home screen.
 */
fun removeDynamicShortcut(context: Context, shortcutId: String){
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val shortcutManager = context.getSystemService(ShortcutManager::class.java)
        shortcutManager?.removeDynamicShortcuts(listOf(shortcutId))
    }
}

//requires only available on api level >= 26
fun disableShortcut(context: Context, sourceName: String) {
    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Disabling comes before removal because removing the dynamic entry would leave a
            // pinned copy in place; disabling greys it out with the message "<decoded name>
            // removed".
            val shortcutManager = context.getSystemService(ShortcutManager::class.java)
            // The id must match the one createShortcut builds from the raw, undecoded name, or
            // neither call finds the shortcut.
            val shortcutId = "source_${sourceName}"
            
            // Disable the shortcut (grey it out in launchers)
            shortcutManager?.disableShortcuts(
                listOf(shortcutId),
                "${Base64Codec.decode(sourceName)} removed"
            )
            
            // Remove dynamic shortcuts
            shortcutManager?.removeDynamicShortcuts(listOf(shortcutId))
        }
    } catch (e: Exception) {
        // Failures here are only logged, with no toast, unlike in createShortcut.
        Timber.d(e,"Failed to remove shortcut")
    }
}

// Removes dynamic shortcuts that are not pinned
fun removeStaleShortcuts(context: Context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val shortcutManager = context.getSystemService(ShortcutManager::class.java)
        val dynamicShortcuts = shortcutManager?.dynamicShortcuts
        val pinnedShortcuts = shortcutManager?.pinnedShortcuts
        
        // Only dynamic ids missing from the pinned list are removed; for example, dynamic
        // {source_a, source_b} with pinned {source_b} removes only source_a.
        dynamicShortcuts?.forEach { dynamicShortcut ->
            val isPinned = pinnedShortcuts?.any { it.id == dynamicShortcut.id } == true
            if (!isPinned) {
                //the dynamic shortcut is not pinned, remove it directly
                removeDynamicShortcut(context, dynamicShortcut.id)
            }
        }
    }
}

/** The icon a source's shortcut shows: the app's launcher icon. */
internal fun RemoteApi.getDefaultMediaResource(): Int = R.mipmap.ic_launcher
