package com.alpha.showcase.ui.play

/** A URL to load with its own request headers (a video from a web source that needs them). */
data class UrlWithHeaders(
    val url: Any?,
    val headers: Map<String, String>? = null
)
