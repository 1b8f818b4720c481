// Stand-in for AndroidX WorkManager's Configuration: the logging level that an application's Configuration.Provider hands over.
package androidx.work

class Configuration private constructor(val minimumLoggingLevel: Int) {
    interface Provider {
        fun getWorkManagerConfiguration(): Configuration
    }

    class Builder {
        private var level = android.util.Log.INFO
        fun setMinimumLoggingLevel(level: Int): Builder = apply { this.level = level }
        fun build(): Configuration = Configuration(level)
    }
}
