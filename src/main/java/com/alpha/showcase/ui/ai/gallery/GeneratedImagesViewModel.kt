package com.alpha.showcase.ui.ai.gallery

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alpha.showcase.repo.GeneratedImageRepository
import com.alpha.showcase.repo.database.entity.GeneratedImage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * ViewModel for the generated images gallery screen.
 * Manages state for displaying and deleting generated images.
 */
class GeneratedImagesViewModel : ViewModel() {
    
    private val _uiState = MutableStateFlow<GeneratedImagesState>(GeneratedImagesState.Loading)
    val uiState: StateFlow<GeneratedImagesState> = _uiState.asStateFlow()
    
    /**
     * Null until initialize; delete and lookup silently do nothing while it is null.
     */
    private var repository: GeneratedImageRepository? = null
    
    /**
     * Creates the repository on the first call and starts loading images.
     */
    fun initialize(context: Context) {
        // Only the first call creates the repository and starts loading; later contexts are
        // ignored.
        if (repository == null) {
            repository = GeneratedImageRepository(context)
            loadImages()
        }
    }
    
    private fun loadImages() {
        viewModelScope.launch {
            repository?.let { repo ->
                try {
                    // Collection runs for the ViewModel's lifetime; each emission replaces the
                    // state.
                    repo.observeImages().collectLatest { images ->
                        if (images.isEmpty()) {
                            _uiState.value = GeneratedImagesState.Empty
                        } else {
                            _uiState.value = GeneratedImagesState.Success(images)
                        }
                    }
                } catch (e: Exception) {
                    // A failure ends collection, and state stays Error with no reload, since
                    // repository is already set.
                    Timber.d(e, "Error loading generated images")
                    _uiState.value = GeneratedImagesState.Error(e.message ?: "Unknown error")
                }
            }
        }
    }
    
    /**
     * Deletes an image from the gallery.
     */
    fun deleteImage(image: GeneratedImage) {
        viewModelScope.launch {
            repository?.let { repo ->
                try {
                    repo.deleteImage(image)
                } catch (e: Exception) {
                    Timber.d(e, "Error deleting image")
                }
            }
        }
    }
    
    /**
     * Gets a generated image by its ID, looking in the loaded list first
     * and then in the repository.
     */
    suspend fun findImage(id: Long): GeneratedImage? {
        // Only a Success state is searched; Loading, Empty or Error go straight to the repository.
        val images = (_uiState.value as? GeneratedImagesState.Success)?.images 
        val localImage = images?.find { it.id == id }
        
        // If not found in memory, check the repository
        return if (localImage != null) {
            localImage
        } else {
            // Null when uninitialized or the id is unknown.
            repository?.getImageById(id)
        }
    }
}
