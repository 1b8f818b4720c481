/*
 * Bundles an image source with its path and file name.
 */
package com.alpha.showcase.ui.ai

data class AIGeneratorEvent(
    val imageData: Any,
    val imagePath: String,
    val imageName: String
)
