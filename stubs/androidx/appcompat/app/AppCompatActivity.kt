// Stand-in for AndroidX AppCompat's AppCompatActivity: a ComponentActivity that follows the application locales of AppCompatDelegate.
package androidx.appcompat.app

import android.content.Context
import androidx.activity.ComponentActivity

open class AppCompatActivity : ComponentActivity() {
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(AppCompatDelegate.wrap(newBase, this))
    }
}
