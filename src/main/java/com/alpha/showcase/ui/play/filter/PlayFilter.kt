/*
 * Bundles the Play UI's filter criteria into one serializable value, so kotlinx.serialization can
 * store and restore it. Most criteria pair a type enum with optional parameters such as date
 * bounds, a name pattern or size limits.
 */
package com.alpha.showcase.ui.play.filter

import kotlinx.serialization.Serializable

/**
 * A data class representing all filter settings for the Play UI.
 */
@Serializable
data class PlayFilter(
    val fileTypeFilter: FileTypeFilter = FileTypeFilter.ALL,
    val customExtensions: Set<String> = emptySet(),
    val dateFilterType: DateFilterType = DateFilterType.NONE,
    val customDateStart: Long? = null,
    val customDateEnd: Long? = null,
    val fileNameFilterType: FileNameFilterType = FileNameFilterType.NONE,
    val fileNamePattern: String = "",
    val caseSensitive: Boolean = false,
    val fileSizeFilterType: FileSizeFilterType = FileSizeFilterType.NONE,
    val minSizeBytes: Long? = null,
    val maxSizeBytes: Long? = null,
    val exifFilter: ExifFilter? = null,
    val includeHiddenFiles: Boolean = false,
) {

    /**
     * createDefault differs from the no-argument constructor only in file type: it uses
     * FileTypeFilter.DEFAULT instead of FileTypeFilter.ALL.
     */
    companion object {
        /**
         * Creates a default PlayFilter instance.
         */
        fun createDefault(): PlayFilter = PlayFilter(
            fileTypeFilter = FileTypeFilter.DEFAULT
        )
    }
}
