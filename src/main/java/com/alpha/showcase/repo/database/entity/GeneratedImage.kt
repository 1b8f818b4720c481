package com.alpha.showcase.repo.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

/**
 * Сгенерированное изображение
 */
@Serializable
@Entity(tableName = "generated_images")
data class GeneratedImage(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val originalImagePath: String, // Путь к исходному изображению
    val originalImageName: String, // Имя исходного файла
    val generatedImagePath: String, // Путь к сгенерированному изображению
    val generatedImageUrl: String? = null, // URL сгенерированного изображения (если есть)
    val styleKey: String, // Ключ использованного стиля
    val styleName: String, // Название использованного стиля
    val styleId: Long? = null, // ID стиля
    val processingTimeMs: Long? = null, // Время обработки в миллисекундах
    val createdAt: Long = System.currentTimeMillis(), // Время создания
    val metadata: String? = null // Дополнительные метаданные
)
