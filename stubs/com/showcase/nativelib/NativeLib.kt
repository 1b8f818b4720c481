// Stand-in for the app's native signature library (libnativelib.so, not in the first commit): it always refuses.
package com.showcase.nativelib

import android.content.Context

class NativeLib {
    fun checkSignatureNative(context: Context): Boolean = false
}
