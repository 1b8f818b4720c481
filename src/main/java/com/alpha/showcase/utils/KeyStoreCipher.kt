/*
 * Encrypts and decrypts strings with keys held in the platform key store, and picks the scheme by
 * API level. From API 23, a secret key is generated inside the store under an alias and used
 * directly with an IV the caller supplies. Below API 23, the store holds a key pair, and a
 * separately generated secret key travels beside the data, encrypted with the public key and
 * unwrapped with the private key on each call. The public encrypt and decrypt methods take and
 * return base64 text. They fall back to a software cipher keyed by the passed key string when the
 * store is not loaded or any step throws, and decryption falls further back to a plain base64
 * decode or to the input itself. Callers create the key (ensureKey or createKeyIfMissing) and an
 * IV (createIv) first, then reuse the same alias, IV and key string to decrypt.
 */
package com.alpha.showcase.utils

import android.content.Context
import android.os.Build
import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.text.TextUtils
import app.strings.StringTable
import com.alpha.networkfile.util.Base64Codec2
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.Calendar
import java.util.Date
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.security.auth.x500.X500Principal
import timber.log.Timber

class KeyStoreCipher {

    private val cipherTransform =StringTable.lookup(-28691835418866L)
    private val rsaTransform = StringTable.lookup(-28782029732082L)
    private val charsetName = StringTable.lookup(-28940943522034L)
    private val keyStoreType = StringTable.lookup(-28872224045298L)
    /**
     * Guards the two keystore-key operations, encryptBytesWithAlias and decryptWithAlias, so only
     * one of them runs at a time per instance; the wrapped-key and fallback paths do not take it.
     */
    private val lock = Any()
    /**
     * Set only by loadKeyStore, and ready turns true only after load(null) succeeds. A store whose
     * load threw can therefore be non-null while ready stays false, which is why isReady, encrypt
     * and decrypt check both.
     */
    private var keyStore: KeyStore?  = null
    private var ready = false

    /**
     * Result of checkKeyExpiry. Equality and hash cover all three fields, with a null expiry
     * hashing to 0; expiry has no getter, so it shows only through toString.
     */
    class KeyValidity(private val valid: Boolean, private val expiry: Date?, private val message: String) {
        fun isValid(): Boolean = valid
        fun getMessage(): String = message
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is KeyValidity) return false

            if (valid != other.valid) return false
            if (expiry != other.expiry) return false
            if (message != other.message) return false

            return true
        }

        override fun hashCode(): Int {
            var result = valid.hashCode()
            result = 31 * result + (expiry?.hashCode() ?: 0)
            result = 31 * result + message.hashCode()
            return result
        }

        override fun toString(): String {
            return StringTable.lookup(-40266772281586L) + valid + StringTable.lookup(-40434276006130L) + expiry + StringTable.lookup(
                -40511585417458L
            ) + message + ")"
        }
    }

    /**
     * A load failure here is only logged, so construction still succeeds with ready false, and
     * encrypt and decrypt then take their fallback paths.
     */
    init {
        try {
            loadKeyStore()
        } catch (e: Exception) {
            Timber.d(e, StringTable.lookup(-28966713325810L))
        }
    }
    // Decrypts the data with the private key of the alias
    private fun rsaDecrypt(alias:String,data: ByteArray): ByteArray {
        val privateKey = getPrivateKey(alias)
        // The same transform serves rsaEncrypt and rsaDecrypt, so a key wrapped by one can be
        // unwrapped by the other.
        val cipher = Cipher.getInstance(rsaTransform)
        cipher.init(Cipher.DECRYPT_MODE, privateKey)
        return cipher.doFinal(data)
    }

    private fun getPrivateKey(alias: String): PrivateKey {
        val store = keyStore ?: throw RuntimeException(StringTable.lookup(-32467111672050L))
        // The key is read with no password. If the alias holds no key, getKey yields null and the
        // cast to the non-null PrivateKey type throws, which the catch blocks in encrypt and
        // decrypt turn into a fallback.
        return store.getKey(alias, null) as PrivateKey
    }
    // Encrypts the data with the public key of the alias
    private fun rsaEncrypt(alias:String, data: ByteArray): ByteArray {
        val publickey = getPublicKey2(alias)
        val cipher = Cipher.getInstance(rsaTransform)
        cipher.init(Cipher.ENCRYPT_MODE, publickey)
        return cipher.doFinal(data)
    }

    private fun getPublicKey2(alias: String): PublicKey {
        val store = keyStore ?: throw RuntimeException(StringTable.lookup(-32359737489650L))
        // getCertificate gives null for an unknown alias, so this throws instead of returning a
        // key; the certificate exists only after createKeyIfMissing has made the key pair below
        // API 23.
        return store.getCertificate(alias).publicKey
    }

    private fun loadKeyStore() {
        keyStore = KeyStore.getInstance(keyStoreType)
        // A KeyStore must be loaded before any lookup, and passing null loads it with no input
        // stream or password.
        keyStore?.load(null)
        ready = true
    }
    fun isReady(): Boolean = ready && keyStore != null
    fun createIv(): ByteArray {
        val iv = ByteArray(16) // AES block size is 16 bytes
        // The caller must keep this IV, because decryption needs the same 16 bytes.
        SecureRandom().nextBytes(iv)
        return iv
    }
    fun deleteKey(alias: String): Boolean {
        return try {
            // Returns true only when the alias existed and was removed. A null store gives false,
            // and any store exception is logged and also gives false.
            keyStore?.let { store ->
                if (store.containsAlias(alias)) {
                    store.deleteEntry(alias)
                    Timber.d(StringTable.lookup(-35684042176754L) + alias)
                    true
                } else {
                    Timber.w(StringTable.lookup(-35847250934002L) + alias + StringTable.lookup(-35915970410738L))
                    false
                }
            } ?: false
        } catch (e: Exception) {
            Timber.d(e, StringTable.lookup(-35963215050994L) + alias)
            false
        }
    }
    fun encryptBytesWithAlias(alias: String, plainText: String, iv: ByteArray): ByteArray {
        // The keystore secret key is looked up by alias on each call, so this throws if
        // createKeyIfMissing has not created it on API 23+.
        synchronized(lock) {
            val cipher = Cipher.getInstance(cipherTransform)
            val ivSpec = IvParameterSpec(iv)
            cipher.init(Cipher.ENCRYPT_MODE, getSecretKey2(alias), ivSpec)
            return cipher.doFinal(plainText.toByteArray(charset(charsetName)))
        }
    }
    // Creates a new key; before API 23 it is returned encrypted with the public key of the alias
    fun createWrappedKey(alias: String): ByteArray {
        // On API 23+, the raw 128-bit key bytes are returned unwrapped, and they are not the key
        // stored under the alias; they serve only the software fallback. Below API 23, a 256-bit
        // key is encrypted with the alias's public key, so the key pair must already exist.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            generateAesKey()
        } else {
            rsaEncrypt(alias, generateAesKey())
        }
    }
    fun encryptToBytes(alias: String, plainText: String, ivBase64: String): ByteArray {
        val iv = Base64Codec2.decode(ivBase64, 0)
        return encryptBytesWithAlias(alias, plainText, iv)
    }
    // Encrypts with the keystore; without a usable keystore the given key is used instead
    fun encrypt(alias: String, plainText: String, iv: String, wrappedKey: String): String {
        // Every branch returns base64 of the cipher bytes. Any exception on the keystore branch,
        // such as a missing alias, switches to encryptFallback with the wrappedKey bytes as the
        // key, and exceptions from encryptFallback itself reach the caller.
        return try {
            if (!ready || keyStore == null) {
                Timber.w(StringTable.lookup(-32750579513586L))
                encryptFallback(plainText, wrappedKey, iv)
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Base64Codec2.encode(encryptToBytes(alias, plainText, iv), 2)
                } else {
                    Base64Codec2.encode(encryptWrappedKey(alias, plainText, wrappedKey, iv), 2)
                }
            }
        } catch (e: Exception) {
            Timber.d(e, StringTable.lookup(-32965327878386L))
            encryptFallback(plainText, wrappedKey, iv)
        }
    }
    // Fallback (software-only encryption)
    private fun encryptFallback(plainText: String, b64Key: String, b64Iv: String): String {
        // The decoded key string is used as the key directly, so its length must be one the cipher
        // accepts; failures are logged and rethrown.
        return try {
            val key = Base64Codec2.decode(b64Key, 2)
            val iv = Base64Codec2.decode(b64Iv, 2)

            val aesKey = SecretKeySpec(key, StringTable.lookup(-33716947155186L))
            val cipher = Cipher.getInstance(cipherTransform)
            val ivSpec = IvParameterSpec(iv)

            cipher.init(Cipher.ENCRYPT_MODE, aesKey, ivSpec)
            val encrypted = cipher.doFinal(plainText.toByteArray(Charset.forName(charsetName)))
            Base64Codec2.encode(encrypted, 2)
        } catch (e: Exception) {
            Timber.d(e, StringTable.lookup(-33850091141362L))
            throw e
        }
    }
    fun checkKeyExpiry(alias: String, warningDays: Int = 30): KeyValidity {
        return try {
            // Returns early with false for a missing store or alias.
            val store = keyStore ?: return KeyValidity(false, null, StringTable.lookup(-34648955058418L))

            if (!store.containsAlias(alias)) {
                return KeyValidity(false, null, StringTable.lookup(-34747739306226L))
            }

            // Keys made on API 23+ are secret keys without a certificate
            // For key pairs, we need to get the certificate which has expiry info
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return KeyValidity(false, null, StringTable.lookup(-34833638652146L))
            }

            // Get the certificate and check its expiry
            val certificate = store.getCertificate(alias)
            val x509Cert = certificate as? X509Certificate
                ?: return KeyValidity(false, null, StringTable.lookup(-35026912180466L))

            val expiryDate = x509Cert.notAfter
            val now = Date()
            // With the default of 30 days, 30*24*60*60 = 2,592,000 is computed as Int, and
            // multiplying by 1000L gives 2,592,000,000 ms as Long. The Int part stays in range for
            // warningDays up to 24,855.
            val warningDate = Date(now.time + (warningDays * 24 * 60 * 60 * 1000L))

            // Branches are checked in order: past expiry first, then expiry falling before now
            // plus warningDays, and otherwise not near expiry. Only the first two put true in the
            // first field.
            when {
                now.after(expiryDate) -> KeyValidity(true, expiryDate, StringTable.lookup(-35172941068530L))
                warningDate.after(expiryDate) -> {
                    // Integer division truncates, so 36 hours left gives 1 day, and less than 24
                    // hours gives 0.
                    val daysUntilExpiry = ((expiryDate.time - now.time) / (24 * 60 * 60 * 1000)).toInt()
                    KeyValidity(true, expiryDate, StringTable.lookup(-35241660545266L) + daysUntilExpiry + StringTable.lookup(-35327559891186L))
                }
                else -> KeyValidity(false, expiryDate, StringTable.lookup(-35353329694962L))
            }

        } catch (e: Exception) {
            Timber.d(e, StringTable.lookup(-35409164269810L) + alias)
            // Any exception, such as a failing certificate read, is reported as false with the
            // exception message appended.
            KeyValidity(false, null, StringTable.lookup(-35593847863538L) + e.message)
        }
    }
    private fun generateAesKey(): ByteArray {
        val keyGen = KeyGenerator.getInstance(StringTable.lookup(-31844341414130L))
        // The key size matches the branch in createWrappedKey: 128 bits on API 23+ and 256 bits
        // before it.
        keyGen.init(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) 128 else 256)
        return keyGen.generateKey().encoded
    }
    // Encrypts with a key that is first decrypted with the private key of the alias
    private fun encryptWrappedKey(
        alias: String,
        plainText: String,
        wrappedKey: String,
        b64Iv: String
    ): ByteArray {
        // The key string holds a secret key encrypted with the alias's public key. Decrypting it
        // with the private key recovers the raw bytes that createWrappedKey generated.
        val encryptedKey = Base64Codec2.decode(wrappedKey, 2)
        val aesKeyBytes = rsaDecrypt(alias, encryptedKey)
        val aesKey = SecretKeySpec(aesKeyBytes, StringTable.lookup(-31930240760050L))

        val cipher = Cipher.getInstance(cipherTransform)
        cipher.init(Cipher.ENCRYPT_MODE, aesKey, IvParameterSpec(Base64Codec2.decode(b64Iv, 2)))

        return cipher.doFinal(plainText.toByteArray(Charset.forName(charsetName)))
    }
    // Decrypts with a key that is first decrypted with the private key of the alias
    private fun decryptWrappedKey(
        alias: String,
        encrypted: ByteArray,
        wrappedKey: String,
        b64Iv: String
    ): String {
        // Needs the same wrappedKey and IV strings that encryptWrappedKey used; with others,
        // decryption fails or yields wrong bytes.
        val encryptedKey = Base64Codec2.decode(wrappedKey, 2)
        val aesKeyBytes = rsaDecrypt(alias, encryptedKey)
        val aesKey = SecretKeySpec(aesKeyBytes, StringTable.lookup(-32119219321074L))

        val cipher = Cipher.getInstance(cipherTransform)
        val iv = Base64Codec2.decode(b64Iv, 2)
        cipher.init(Cipher.DECRYPT_MODE, aesKey, IvParameterSpec(iv))

        val decrypted = cipher.doFinal(encrypted)
        return String(decrypted, Charset.forName(charsetName))
    }

    /**
     * Fallback decryption with the given key, or a plain base64 decode
     */
    private fun decryptFallback(encrypted: String, b64Key: String, b64Iv: String): String {
        // Works in three stages: decrypt with the passed key and IV, then read the input as plain
        // base64 text, then return the input unchanged. Exceptions become a returned string, so a
        // wrong key can yield decoded ciphertext rather than an error.
        return try {
            val key = Base64Codec2.decode(b64Key, 2)
            val iv = Base64Codec2.decode(b64Iv, 2)
            val data = Base64Codec2.decode(encrypted, 2)

            val aesKey = SecretKeySpec(key, StringTable.lookup(-34090609309938L))
            val cipher = Cipher.getInstance(cipherTransform)
            cipher.init(Cipher.DECRYPT_MODE, aesKey, IvParameterSpec(iv))

            val result = cipher.doFinal(data)
            String(result, Charset.forName(charsetName))
        } catch (e: Exception) {
            Timber.d(e, StringTable.lookup(-34163623753970L))
            // Try simple base64 decode
            try {
                String(Base64Codec2.decode(encrypted, 2), Charset.forName(charsetName))
            } catch (e2: Exception) {
                Timber.d(e2, StringTable.lookup(-34507221137650L))
                encrypted // Return as-is if everything fails
            }
        }
    }
    fun decryptWithAlias(alias: String, encrypted: ByteArray, iv: ByteArray): String {
        // Uses the same lock as encryptBytesWithAlias, and decodes the bytes with the charset that
        // encoding used.
        synchronized(lock) {
            val cipher = Cipher.getInstance(cipherTransform)
            val ivSpec = IvParameterSpec(iv)
            cipher.init(Cipher.DECRYPT_MODE, getSecretKey2(alias), ivSpec)
            val decryptedBytes = cipher.doFinal(encrypted)
            return String(decryptedBytes, Charset.forName(charsetName))
        }
    }
    private fun getSecretKey2(alias: String): SecretKey {
        // The entry is read without protection parameters. An alias that holds a key pair, as made
        // below API 23, or that holds no entry makes the cast throw.
        val store = keyStore ?: throw RuntimeException(StringTable.lookup(-30096289724658L))
        val entry = store.getEntry(alias, null) as KeyStore.SecretKeyEntry
        return entry.secretKey
    }
    /**
     * Decrypt data using the Keystore
     */
    fun decrypt(alias: String, encrypted: String, iv: String, wrappedKey: String): String {
        // Mirrors encrypt. Because decryptFallback catches its own failures, this returns a string
        // on the shown paths, and the caller cannot tell a real decryption from the base64 or
        // pass-through results.
        return try {
            if (!ready || keyStore == null) {
                Timber.w(StringTable.lookup(-33278860490994L))
                decryptFallback(encrypted, wrappedKey, iv)
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    decryptFromBase64(alias, encrypted, iv)
                } else {
                    val encryptedBytes = Base64Codec2.decode(encrypted, 2)
                    decryptWrappedKey(alias, encryptedBytes, wrappedKey, iv)
                }
            }
        } catch (e: Exception) {
            Timber.d(e,StringTable.lookup(-33545148463346L))
            decryptFallback(encrypted, wrappedKey, iv)
        }
    }
    fun decryptFromBase64(alias: String, encryptedBase64: String, ivBase64: String): String {
        // Takes the base64 output of encrypt on API 23+ and the IV string that was given to it.
        val encrypted = Base64Codec2.decode(encryptedBase64, 0)
        val iv = Base64Codec2.decode(ivBase64, 0)
        return decryptWithAlias(alias, encrypted, iv)
    }
    fun ensureKey(context: Context, alias: String): Boolean {
        return try {
            // Deleting first means each call replaces any existing key under the alias, so data
            // encrypted with the old keystore key can no longer be read through the keystore
            // branch. The result is whether the alias exists after creation, and an exception
            // gives false.
            deleteKey(alias)
            createKeyIfMissing(context, alias)
            val exists = keyStore?.containsAlias(alias) ?: false
            if (exists) {
                Timber.d(StringTable.lookup(-36169373481202L) + alias)
            } else {
                Timber.e(StringTable.lookup(-36341172173042L) + alias)
            }
            exists
        } catch (e: Exception) {
            Timber.d(e, StringTable.lookup(-36495790995698L) + alias)
            false
        }
    }
    fun createKeyIfMissing(context: Context, alias: String) {
        try {
            // Returns silently for an empty alias, an unloaded store, an existing alias, or an
            // exception from containsAlias, so a second call keeps the first key.
            if (TextUtils.isEmpty(alias) || keyStore == null || keyStore?.containsAlias(alias) == true) {
                return
            }
        } catch (e: Exception) {
            Timber.d(e, StringTable.lookup(-30663225407730L))
            return
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Key pair with a certificate before API 23
            val keyGen = KeyPairGenerator.getInstance(
                StringTable.lookup(-30792074426610L),
                keyStoreType
            )
            val start = Calendar.getInstance()
            val end = Calendar.getInstance()
            // The certificate is valid from now for 15 years, and checkKeyExpiry later reads this
            // end date as notAfter.
            end.add(Calendar.YEAR, 15)

            val spec = KeyPairGeneratorSpec.Builder(context)
                .setAlias(alias)
                .setSubject(X500Principal(StringTable.lookup(-30955283183858L) + alias + StringTable.lookup(
                    -30972463053042L
                )))
                .setSerialNumber(BigInteger.valueOf(1337))
                .setStartDate(start.time)
                .setEndDate(end.time)
                .build()

            keyGen.initialize(spec)
            try {
                // Generation failures are only printed, not thrown, so callers learn of them only
                // by checking containsAlias afterwards, as ensureKey does.
                keyGen.generateKeyPair()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
        } else {
            // Secret key inside the keystore from API 23
            val keyGen = KeyGenerator.getInstance(
                StringTable.lookup(-31114196973810L),
                keyStoreType
            )

            KeyStoreSetup.prepare()
            // The key is built for both encryption and decryption with a 128-bit size.
            // setRandomizedEncryptionRequired(false) is what lets encryptBytesWithAlias pass its
            // own IV, since the keystore otherwise rejects IVs the caller supplies when
            // encrypting.
            val builder: KeyGenParameterSpec.Builder =
              KeyGenSpecs.createKeyGenBuilder(alias,KeyProperties.PURPOSE_DECRYPT or KeyProperties.PURPOSE_ENCRYPT)
                    .setDigests(StringTable.lookup(-31131376842994L), StringTable.lookup(-31165736581362L))
                    .setBlockModes(StringTable.lookup(-31200096319730L))
                    .setKeySize(128)
                    .setEncryptionPaddings(StringTable.lookup(-31217276188914L))
                    .setRandomizedEncryptionRequired(false)
            // The certificate subject is set only from API 29.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                builder.setCertificateSubject(X500Principal(StringTable.lookup(-31432024553714L) + alias))
            val spec = builder.build()

            keyGen.init(spec)
            try {
                // Unlike the key-pair branch, a failure here is rethrown wrapped in a
                // RuntimeException, which ensureKey catches and reports as false.
                val key = keyGen.generateKey()
                Timber.d(key.toString())
            } catch (e: Exception) {
                Timber.d(e, StringTable.lookup(-31496449063154L))
                throw RuntimeException(StringTable.lookup(-31689722591474L) + e.message, e)
            }
        }
    }
}
