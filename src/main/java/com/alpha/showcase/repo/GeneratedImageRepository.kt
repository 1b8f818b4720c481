/*
 * Stores generated images as database rows paired with files on disk. The DAO comes from the
 * shared database provider on first use; insert and delete run on the IO dispatcher, and delete
 * removes the record's file before its row.
 */
package com.alpha.showcase.repo

import android.content.Context
import com.alpha.showcase.repo.database.ShowcaseDatabaseProvider
import com.alpha.showcase.repo.database.dao.GeneratedImageDao
import com.alpha.showcase.repo.database.entity.GeneratedImage
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import timber.log.Timber

class GeneratedImageRepository(
    private val context: Context,
) {
    /**
     * Kotlin lazy is synchronized by default, so the database is not opened at construction and
     * concurrent first calls fetch the DAO once.
     */
    private val daoLazy = lazy { ShowcaseDatabaseProvider.getDatabase(context).getSecondaryDao() }

    private val dao: GeneratedImageDao
        get() = daoLazy.value

    fun observeImages(): Flow<List<GeneratedImage>> = dao.observeAll()

    suspend fun getImageById(id: Long): GeneratedImage? = dao.getById(id)

    suspend fun saveImage(image: GeneratedImage): Long = withContext(Dispatchers.IO) { dao.insert(image) }

    suspend fun deleteImage(image: GeneratedImage) {
        withContext(Dispatchers.IO) {
            try {
                // An empty path means there is no file to remove; a path whose file is missing is
                // skipped, and the row is deleted in both cases.
                if (image.generatedImagePath.isNotEmpty()) {
                    val file = File(image.generatedImagePath)
                    if (file.exists()) {
                        file.delete()
                    }
                }
                dao.delete(image)
            } catch (e: Exception) {
                Timber.d(e, "Failed to delete generated image")
                throw e
            }
        }
    }
}
