/*
 * Pairs a URL with one key and value; toString gives only the URL.
 */
package com.alpha.showcase.ui.play

/**
 * 带认证信息的URL
 */
data class UrlWithAuth(
    val url: String,
    val key: String,
    val value: String
) {
    override fun toString(): String = url
}
