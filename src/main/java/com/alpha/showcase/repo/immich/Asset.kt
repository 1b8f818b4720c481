/*
 * Models one media asset record for kotlinx.serialization, carrying its ids, original file
 * details, string timestamps, status flags and optional EXIF data.
 */
package com.alpha.showcase.repo.immich

import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails if a non-null field such as thumbhash or duration
 * is absent; timestamps stay unparsed strings.
 */
@Serializable
data class Asset(
    val id: String,
    val deviceAssetId: String,
    val ownerId: String,
    val deviceId: String,
    val libraryId: String?,
    val type: String,
    val originalPath: String,
    val originalFileName: String,
    val originalMimeType: String,
    val thumbhash: String,
    val fileCreatedAt: String,
    val fileModifiedAt: String,
    val localDateTime: String,
    val updatedAt: String,
    val isFavorite: Boolean,
    val isArchived: Boolean,
    val isTrashed: Boolean,
    val duration: String,
    val exifInfo: ExifInfo?,
    val livePhotoVideoId: String?,
    val checksum: String,
    val isOffline: Boolean,
    val hasMetadata: Boolean,
    val duplicateId: String?,
    val resized: Boolean
)
