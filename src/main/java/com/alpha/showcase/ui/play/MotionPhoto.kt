/*
 * Pairs a picture source with where its video data sits.
 */
package com.alpha.showcase.ui.play

data class MotionPhoto(
    /**
     * 图片数据源。
     */
    val file: Any,
    /**
     * 视频数据的偏移量。
     */
    val videoOffset: Long,
    /**
     * 视频数据的长度。
     */
    val videoLength: Long,
)
