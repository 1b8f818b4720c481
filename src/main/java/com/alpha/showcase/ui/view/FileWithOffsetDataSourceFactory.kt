/*
 * Gives players a new FileWithOffsetDataSource for each request, and every one reads the same file
 * window passed in here.
 */
package com.alpha.showcase.ui.view

import androidx.media3.datasource.DataSource
import java.io.File

/** Custom DataSourceFactory for file URIs with offset/length */
internal class FileWithOffsetDataSourceFactory(
    private val file: File,
    private val fileOffset: Long,
    private val length: Long,
) : DataSource.Factory {
    override fun createDataSource(): DataSource {
        return FileWithOffsetDataSource(file, fileOffset, length)
    }
}
