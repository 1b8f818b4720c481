/*
 * Holds optional EXIF criteria: camera model, GPS presence, and ISO, aperture and exposure-time
 * bounds, all null by default.
 */
package com.alpha.showcase.ui.play.filter

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization decodes absent keys as null.
 */
@Serializable
data class ExifFilter(
    val cameraModel: String? = null,
    val hasGps: Boolean? = null,
    val minIso: Int? = null,
    val maxIso: Int? = null,
    val apertureMin: Float? = null,
    val apertureMax: Float? = null,
    val exposureTimeMin: Float? = null,
    val exposureTimeMax: Float? = null
)
