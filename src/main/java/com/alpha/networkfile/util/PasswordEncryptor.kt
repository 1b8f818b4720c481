package com.alpha.networkfile.util

/**
 * Encrypts and decrypts the stored passwords and secret keys of the sources with the functions that
 * App hands over in configure(); until then a value passes through unchanged.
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
