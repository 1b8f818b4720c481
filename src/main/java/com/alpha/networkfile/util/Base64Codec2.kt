package com.alpha.networkfile.util

import android.util.Base64

/**
 * Base64 for keys, IVs and ciphertext. flags are android.util.Base64's (0 DEFAULT, 2 NO_WRAP).
 */
object Base64Codec2 {
    fun encode(input: ByteArray, flags: Int = Base64.NO_WRAP): String = Base64.encodeToString(input, flags)

    fun decode(input: String, flags: Int): ByteArray = Base64.decode(input, flags)
}
