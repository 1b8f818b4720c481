// Stand-in for Compose UI Tooling's @Preview annotation (Android Studio's preview marker; nothing reads it here).
package androidx.compose.ui.tooling.preview

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.ANNOTATION_CLASS)
annotation class Preview(val showBackground: Boolean = false)
