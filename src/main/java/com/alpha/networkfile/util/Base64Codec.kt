package com.alpha.networkfile.util

import java.util.Base64

/**
 * Source names are stored as Base64 of their UTF-8 text.
 */
object Base64Codec {
    fun encode(text: String): String = Base64.getEncoder().encodeToString(text.toByteArray(Charsets.UTF_8))

    /**
     * Line breaks and other characters outside the Base64 alphabet are skipped.
     */
    fun decode(text: String): String = String(Base64.getMimeDecoder().decode(text), Charsets.UTF_8)
}

fun String.encodeBase64(): String = Base64Codec.encode(this)
