/*
 * Models the gallery's four screen states: the view model starts in Loading, sets Empty or Success
 * on each repository emission, and sets Error if loading throws.
 */
package com.alpha.showcase.ui.ai.gallery

import com.alpha.showcase.repo.database.entity.GeneratedImage

/**
 * States for the generated images gallery screen.
 */
sealed class GeneratedImagesState {
    object Loading : GeneratedImagesState()
    /**
     * Set when an emission holds no images, so Success always carries a non-empty list.
     */
    object Empty : GeneratedImagesState()
    data class Success(val images: List<GeneratedImage>) : GeneratedImagesState()
    /**
     * Carries the exception message, or "Unknown error" when it has none.
     */
    data class Error(val message: String) : GeneratedImagesState()
}
