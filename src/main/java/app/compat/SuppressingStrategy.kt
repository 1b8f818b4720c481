@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compat

import kotlin.internal.PlatformImplementations

/**
 * Uses the platform's own `addSuppressed`/`getSuppressed` on Android API 19+
 * and on runtimes that are not Android.
 */
abstract class SuppressingStrategy : PlatformImplementations() {
    /**
     * A Kotlin object initialises on first access, so the SDK level is read once and reused.
     */
    private object SdkVersion {
        /**
         * Reflection keeps this usable off Android; any failure, or a value of 0 or below, becomes
         * null.
         */
        val SDK_INT: Int? = runCatching {
            val cls = Class.forName("android.os.Build\$VERSION")
            cls.getField("SDK_INT").get(null) as? Int
        }.getOrNull()?.takeIf { it > 0 }
    }

    // An unknown SDK level (not running on Android) counts as supported
    private fun isAtLeastSdk(minSdk: Int): Boolean = SdkVersion.SDK_INT?.let { it >= minSdk } ?: true

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Below API 19, the platform Throwable cannot be relied on for suppressed exceptions, so
        // the base implementation handles them.
        if (isAtLeastSdk(19)) {
            cause.addSuppressed(exception)
            return
        }
        super.addSuppressed(cause, exception)
    }

    override fun getSuppressed(exception: Throwable): List<Throwable> {
        if (isAtLeastSdk(19)) {
            return exception.suppressed.asList()
        }
        return super.getSuppressed(exception)
    }
}
