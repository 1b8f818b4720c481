/*
 * Extension functions that encrypt or decrypt a string through EncryptUtils.keyStore under
 * EncryptUtils.keyAlias, passing the bytes from awaitIvBytes and awaitKeyBytes encoded with
 * Base64Codec2 and flag 2.
 */
package com.alpha.showcase.utils

import com.alpha.networkfile.util.Base64Codec2

fun String.encrypt(): String {
    return EncryptUtils.keyStore.encrypt(
        alias = EncryptUtils.keyAlias,
        plainText = this,
        iv = Base64Codec2.encode(EncryptUtils.awaitIvBytes(), 2),
        wrappedKey = Base64Codec2.encode(EncryptUtils.awaitKeyBytes(), 2)
    )
}

fun String.decrypt(): String {
    // Passes the same alias, IV and wrapped-key arguments as encrypt.
    return EncryptUtils.keyStore.decrypt(
        alias = EncryptUtils.keyAlias,
        encrypted = this,
        iv = Base64Codec2.encode(EncryptUtils.awaitIvBytes(), 2),
        wrappedKey = Base64Codec2.encode(EncryptUtils.awaitKeyBytes(), 2)
    )
}
