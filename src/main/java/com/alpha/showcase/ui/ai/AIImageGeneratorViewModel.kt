/*
 * Drives an AI image restyling screen through one StateFlow of GenerateUiState, which every call
 * overwrites. loadStyles fetches the available styles from Supabase and keeps them in a private
 * list. generateImage then reads the chosen image, writes a copy to the app cache directory and
 * base64-encodes it. It sends the image to Supabase as a JPEG data URL with the chosen style's id
 * and prompt. Styles should be loaded before generating, because generateImage looks the style up
 * in the list the last successful loadStyles stored. resetState returns the screen to Idle.
 */
package com.alpha.showcase.ui.ai

import android.content.Context
import android.provider.Settings
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alpha.showcase.app.App
import com.alpha.showcase.track.Supabase
import com.alpha.showcase.ui.play.openImageStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class AIImageGeneratorViewModel : ViewModel() {

    /**
     * Only the ViewModel writes this; observers get the read-only uiState view, which always holds
     * the latest state.
     */
    private val _uiState = MutableStateFlow<GenerateUiState>(GenerateUiState.Idle)
    val uiState: StateFlow<GenerateUiState> = _uiState.asStateFlow()

    private var deviceId: String? = null

    // Store styles without being part of UI state
    private var _styles: List<com.alpha.showcase.track.AIStyle> = emptyList()
    /**
     * Kept apart from uiState so the list survives later Generating, Success or Error states;
     * generateImage relies on it.
     */
    val styles: List<com.alpha.showcase.track.AIStyle> get() = _styles

    fun loadDeviceId(context: Context) {
        // Any exception from the settings lookup leaves deviceId null instead of propagating.
        deviceId = try {
            Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )
        } catch (e: Exception) {
            Timber.e(e, "Failed to get device ID")
            null
        }
    }

    fun loadStyles() {
        viewModelScope.launch {
            _uiState.value = GenerateUiState.Loading
            try {
                // Failures can arrive as a failed Result or as a thrown exception. Both end in
                // Error, but only the thrown case is logged.
                val result = Supabase.getAIStyles()
                result
                    .onSuccess { stylesList ->
                        _styles = stylesList
                        // Set state to StylesLoaded for UI notification (styles stored separately)
                        _uiState.value = GenerateUiState.StylesLoaded(stylesList)
                    }
                    .onFailure { error ->
                        _uiState.value = GenerateUiState.Error(
                            error.message ?: "Failed to load AI styles"
                        )
                    }
            } catch (e: Exception) {
                Timber.e(e, "Failed to load AI styles")
                _uiState.value = GenerateUiState.Error(
                    e.message ?: "Failed to load AI styles"
                )
            }
        }
    }

    fun generateImage(imageData: Any, styleKey: String) {
        viewModelScope.launch {
            // Set before the image is read, so the UI shows progress at once; the key lets it tell
            // which style is running.
            _uiState.value = GenerateUiState.Generating(styleKey)
            try {
                // Read image and cache it, then get base64
                val base64 = cacheImageAndGetBase64(imageData)
                // A null result stands for every read failure in cacheImageAndGetBase64, and the
                // launch ends here in Error without calling Supabase.
                if (base64 == null) {
                    _uiState.value = GenerateUiState.Error("Failed to read image data")
                    return@launch
                }
                Timber.d("Image base64 length: ${base64.length}")
                // If styles were never loaded or the key is unknown, style is null, so styleId is
                // sent as null and prompt as an empty string.
                val style = _styles.find { it.styleKey == styleKey }
                // The data URL always declares image/jpeg, whatever format the source bytes are
                // actually in.
                val result = Supabase.generateAIImage(
                    styleId = style?.id?.toString(),
                    styleKey = styleKey,
                    prompt = style?.prompt ?: "",
                    imageUrl = "data:image/jpeg;base64,$base64"
                )
                result
                    .onSuccess { response ->
                        _uiState.value = GenerateUiState.Success(response)
                    }
                    .onFailure { error ->
                        _uiState.value = GenerateUiState.Error(
                            error.message ?: "Failed to generate AI image"
                        )
                    }
            } catch (e: Exception) {
                Timber.e(e, "Failed to generate AI image")
                _uiState.value = GenerateUiState.Error(
                    e.message ?: "Failed to generate AI image"
                )
            }
        }
    }

    fun resetState() {
        _uiState.value = GenerateUiState.Idle
    }

    /**
     * Read image data as byte array, cache it, and return base64 encoded string.
     */
    private suspend fun cacheImageAndGetBase64(imageData: Any): String? {
        // Stream reading and file writing block, so they run on the IO dispatcher rather than the
        // main thread.
        return kotlinx.coroutines.withContext(Dispatchers.IO) {
            try {
                val inputStream = imageData.openImageStream()
                if (inputStream == null) {
                    Timber.w("Failed to open input stream for image data: ${imageData::class.simpleName}")
                    return@withContext null
                }
                
                // use closes the stream even if writing the cache file or encoding throws.
                inputStream.use { stream ->
                    // Read all bytes from the stream
                    val bytes = stream.readBytes()
                    Timber.d("Read ${bytes.size} bytes from image")
                    
                    // Cache the image to file
                    val appContext = App.instance
                    val cacheDir = appContext.cacheDir
                    // The millisecond timestamp names each cached copy; two calls in the same
                    // millisecond would write the same file.
                    val cacheFile = java.io.File(cacheDir, "ai_generate_cache_${System.currentTimeMillis()}.jpg")
                    cacheFile.writeBytes(bytes)
                    Timber.d("Cached image to: ${cacheFile.absolutePath}")
                    
                    // Convert to base64
                    val base64 = android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP)
                    return@withContext base64
                }
            } catch (e: Exception) {
                Timber.e(e, "Failed to cache image and get base64")
                null
            }
        }
    }
}
