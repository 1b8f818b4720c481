// Stand-in for AndroidX Activity's enableEdgeToEdge: lets the window draw behind the system bars, as the real one does.
package androidx.activity

fun ComponentActivity.enableEdgeToEdge() {
    window.setDecorFitsSystemWindows(false)
}
