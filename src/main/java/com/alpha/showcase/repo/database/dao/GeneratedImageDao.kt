/*
 * Room access contract for the generated_images table: insert-or-replace, delete by key, lookup by
 * id, and a newest-first Flow of every row.
 */
package com.alpha.showcase.repo.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.alpha.showcase.repo.database.entity.GeneratedImage
import kotlinx.coroutines.flow.Flow

/**
 * DAO for generated image entities
 */
@Dao
interface GeneratedImageDao {
    /**
     * A clashing key replaces the existing row, and the returned Long is that row's id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(image: GeneratedImage): Long
    
    @Delete
    suspend fun delete(image: GeneratedImage)
    
    @Query("""
        SELECT * FROM generated_images
        ORDER BY created_at DESC
    """)
    fun observeAll(): Flow<List<GeneratedImage>>
    
    @Query("SELECT * FROM generated_images WHERE id = :id")
    suspend fun getById(id: Long): GeneratedImage?
}
