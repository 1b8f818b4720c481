/*
 * One static helper creates an Android ShortcutInfo.Builder from a context and a shortcut ID, with
 * no further configuration.
 */
package com.alpha.showcase.utils;

import android.content.Context;

public abstract class ShortcutBuilders {

    public static android.content.pm.ShortcutInfo.Builder createShortcutBuilder(Context context, String shortcutId) {
        return new android.content.pm.ShortcutInfo.Builder(context, shortcutId);
    }
}
