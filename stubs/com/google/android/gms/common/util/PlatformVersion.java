// Stands in for play-services-basement's PlatformVersion (an Android AAR outside this build): isAtLeastP() tells whether the device runs API 28 or later.
package com.google.android.gms.common.util;

import android.os.Build;

public final class PlatformVersion {
    private PlatformVersion() {
    }

    public static boolean isAtLeastP() {
        return Build.VERSION.SDK_INT >= 28;
    }
}
