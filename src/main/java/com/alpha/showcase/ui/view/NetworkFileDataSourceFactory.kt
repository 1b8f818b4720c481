/*
 * Media3 data source factory that builds a new NetworkFileDataSource on every request, giving each
 * one the same stream provider and fixed total size.
 */
package com.alpha.showcase.ui.view

import androidx.media3.datasource.DataSource
import com.alpha.showcase.utils.NetworkFileReader

internal class NetworkFileDataSourceFactory(
    private val streamProvider: suspend (Long) -> Result<NetworkFileReader.LimitedInputStream>,
    private val size: Long
) : DataSource.Factory {

    override fun createDataSource(
    ): DataSource {
        return NetworkFileDataSource(streamProvider, size)
    }
}
