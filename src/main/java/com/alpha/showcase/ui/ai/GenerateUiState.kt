/*
 * States of the AI generation screen, from idle through style loading and generation to a response
 * or an error message.
 */
package com.alpha.showcase.ui.ai

import com.alpha.showcase.track.AIGenerateResponse

sealed class GenerateUiState {
    object Idle : GenerateUiState()
    object Loading : GenerateUiState()
    data class StylesLoaded(val styles: List<com.alpha.showcase.track.AIStyle>) : GenerateUiState()
    data class Generating(val styleKey: String) : GenerateUiState()
    data class Success(val response: AIGenerateResponse) : GenerateUiState()
    data class Error(val message: String) : GenerateUiState()
}
