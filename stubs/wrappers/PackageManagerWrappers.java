// Stands in for play-services-basement's package-manager wrapper (an Android AAR outside this build): of(context) hands out the context's own PackageManager.
package wrappers;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageManagerWrappers {
    private PackageManagerWrappers() {
    }

    public static PackageManager of(Context context) {
        return context.getPackageManager();
    }
}
