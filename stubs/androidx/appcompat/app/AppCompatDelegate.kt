// Stand-in for AndroidX AppCompat's AppCompatDelegate: keeps the per-app locales and recreates the running AppCompat activities with them.
package androidx.appcompat.app

import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList
import androidx.core.os.LocaleListCompat

abstract class AppCompatDelegate {
    companion object {
        private var applicationLocales: LocaleListCompat = LocaleListCompat.getEmptyLocaleList()
        private val activities = java.util.WeakHashMap<AppCompatActivity, Unit>()

        @JvmStatic
        fun getApplicationLocales(): LocaleListCompat = applicationLocales

        /** Must be called on the main thread, as the real one. */
        @JvmStatic
        fun setApplicationLocales(locales: LocaleListCompat) {
            if (locales == applicationLocales) return
            applicationLocales = locales
            activities.keys.toList().forEach { if (!it.isFinishing) it.recreate() }
        }

        internal fun wrap(base: Context, activity: AppCompatActivity): Context {
            activities[activity] = Unit
            if (applicationLocales.isEmpty) return base
            val config = Configuration(base.resources.configuration)
            config.setLocales(applicationLocales.unwrap() as LocaleList)
            return base.createConfigurationContext(config)
        }
    }
}
