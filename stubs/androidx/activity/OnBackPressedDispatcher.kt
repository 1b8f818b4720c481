// Stand-in for AndroidX Activity's OnBackPressedDispatcher and its owner: a back press runs the latest BackHandler of a ComponentActivity, else the fallback.
package androidx.activity

class OnBackPressedDispatcher(private val fallbackOnBackPressed: Runnable? = null) {
    var owner: ComponentActivity? = null

    fun onBackPressed() {
        val handler = owner?.backHandlers?.lastOrNull()
        if (handler != null) handler() else fallbackOnBackPressed?.run()
    }
}

interface OnBackPressedDispatcherOwner {
    val onBackPressedDispatcher: OnBackPressedDispatcher
}
