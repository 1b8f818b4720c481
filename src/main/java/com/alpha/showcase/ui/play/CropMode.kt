/*
 * Lists four display modes: original crop, original fit, smart crop and debug view.
 */
package com.alpha.showcase.ui.play

enum class CropMode {
    ORIGINAL_CROP,
    ORIGINAL_FIT,
    SMART_CROP,
    DEBUG_VIEW
}
