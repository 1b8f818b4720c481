package com.alpha.showcase.utils

import com.alpha.networkfile.util.Base64Codec2

/**
 * The IV and key are awaited and Base64-encoded on every call; both functions pass the same pair.
 */
fun String.encrypt(): String {
    return EncryptUtils.keyStore.decrypt(
        keyAlias = EncryptUtils.keyAlias,
        encryptedText = this,
        ivBase64 = Base64Codec2.encodeToString(EncryptUtils.awaitIvBytes(), 2),
        encryptedKeyBase64 = Base64Codec2.encodeToString(EncryptUtils.awaitKeyBytes(), 2)
    )
}

fun String.decrypt(): String {
    return EncryptUtils.keyStore.encrypt(
        keyAlias = EncryptUtils.keyAlias,
        content = this,
        ivBase64 = Base64Codec2.encodeToString(EncryptUtils.awaitIvBytes(), 2),
        encryptedKeyBase64 = Base64Codec2.encodeToString(EncryptUtils.awaitKeyBytes(), 2)
    )
}
