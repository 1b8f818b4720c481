/*
 * Holds one process-wide RepositoryFactory: initialize builds it once under double-checked
 * locking, get returns it or throws IllegalStateException, and release stops its cleanup, drops it
 * and closes the database so initialize can build a fresh one.
 */
package app.repo.factory

import android.content.Context
import com.alpha.showcase.repo.database.ShowcaseDatabaseProvider

object CachedRepositoryFactory {
    @Volatile private var instance: RepositoryFactory? = null

    fun initialize(context: Context) {
        if (instance == null) {
            synchronized(this) {
                if (instance == null) {
                    instance = RepositoryFactory(context)
                }
            }
        }
    }

    fun get(): RepositoryFactory {
        return instance ?: error("CachedRepositoryFactory not initialized. Call initialize() first.")
    }

    fun release() {
        instance?.release()
        instance = null
        ShowcaseDatabaseProvider.closeDatabase() // Close database connection
    }
}
