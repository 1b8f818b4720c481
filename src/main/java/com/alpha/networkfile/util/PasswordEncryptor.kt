package com.alpha.networkfile.util

/**
 * Encrypts the passwords the config pages store and decrypts them for editing and for S3. App
 * configures it with the app's encrypt and decrypt functions; until then text passes unchanged.
 */
object PasswordEncryptor {
    @Volatile
    private var encryptor: (String) -> String = { it }

    @Volatile
    private var decryptor: (String) -> String = { it }

    fun configure(encrypt: (String) -> String, decrypt: (String) -> String) {
        encryptor = encrypt
        decryptor = decrypt
    }

    fun encrypt(text: String): String = encryptor(text)

    fun decrypt(text: String): String = decryptor(text)
}
