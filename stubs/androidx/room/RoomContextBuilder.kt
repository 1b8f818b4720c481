// Stands in for Android Room's Room.databaseBuilder(context, klass, name): the JVM builder with the bundled SQLite driver.
package androidx.room

import android.content.Context
import androidx.sqlite.driver.bundled.BundledSQLiteDriver

inline fun <reified T : RoomDatabase> Room.databaseBuilder(
    context: Context,
    klass: Class<T>,
    name: String
): RoomDatabase.Builder<T> {
    // Like Android, the file lies under the app's databases folder, which is made when missing.
    val file = context.getDatabasePath(name)
    file.parentFile?.mkdirs()
    return databaseBuilder(file.absolutePath) {
        // Android finds the generated class the same way: the database class's name plus "_Impl".
        @Suppress("UNCHECKED_CAST")
        Class.forName(klass.name + "_Impl", true, klass.classLoader)
            .getDeclaredConstructor().newInstance() as T
    }.setDriver(BundledSQLiteDriver())
}
