/*
 * Creates a new HttpRangeDataSource for each Media3 request and passes every instance the same
 * url, headers, rangeStart and contentLength.
 */
package com.alpha.showcase.ui.view

import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource

/**
 * Range 限制的 HTTP DataSource 工厂
 * 只允许访问指定的字节范围
 */
@OptIn(UnstableApi::class)
internal class HttpRangeDataSourceFactory(
    private val url: String,
    private val headers: Map<String, String>,
    private val rangeStart: Long,
    private val contentLength: Long,
) : DataSource.Factory {
    override fun createDataSource(): DataSource {
        return HttpRangeDataSource(url, headers, rangeStart, contentLength)
    }
}
