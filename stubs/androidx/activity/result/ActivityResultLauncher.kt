// Stand-in for AndroidX Activity's ActivityResultLauncher and ActivityResult: starts a contract's intent for a result.
package androidx.activity.result

import android.content.Intent

abstract class ActivityResultLauncher<I> {
    abstract fun launch(input: I)
}

class ActivityResult(val resultCode: Int, val data: Intent?)
