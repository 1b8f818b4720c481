// Stand-in for Media3's UnstableApi opt-in marker (an AAR, not served).
package androidx.media3.common.util

@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
annotation class UnstableApi
