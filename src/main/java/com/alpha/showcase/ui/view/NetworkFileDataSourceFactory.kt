package com.alpha.showcase.ui.view

import f3.e_2
import java.io.InputStream

private class NetworkFileDataSourceFactory(
    private val streamProvider: (
        contentLength: Long,
        bytesOffset: Long
    ) -> Pair<InputStream, Long>,
    private val size: Long
) : e_2.a_2 {

    /**
     * Every call builds a new source sharing one stream provider and size.
     */
    override fun a(
    ): e_2 {
        return NetworkFileDataSource(streamProvider, size)
    }
}
