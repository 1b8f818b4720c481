/*
 * Carries camera, lens, exposure, location, date and file-size metadata for one image as a
 * kotlinx.serialization record, so JSON can be decoded straight into these typed fields.
 */
package com.alpha.showcase.repo.immich

import kotlinx.serialization.Serializable

/**
 * Only description is non-nullable, so a JSON null there makes decoding throw.
 */
@Serializable
data class ExifInfo(
    val make: String?,
    val model: String?,
    val exifImageWidth: Int?,
    val exifImageHeight: Int?,
    val fileSizeInByte: Long?,
    val orientation: String?,
    val dateTimeOriginal: String?,
    val modifyDate: String?,
    val timeZone: String?,
    val lensModel: String?,
    val fNumber: Float?,
    val focalLength: Float?,
    val iso: Int?,
    val exposureTime: String?,
    val latitude: Double?,
    val longitude: Double?,
    val city: String?,
    val state: String?,
    val country: String?,
    val description: String,
    val projectionType: String?,
    val rating: Int?
)
