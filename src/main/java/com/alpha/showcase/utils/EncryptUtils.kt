/*
 * Keeps one process-wide symmetric key and IV for the app, created when the object is first used
 * and stored in the settings DataStore. The init block blocks the calling thread while
 * KeyStoreCipher prepares its alias. It then reads a stored key/IV pair, or creates a new pair
 * when none decodes cleanly and writes it back with a hash of the device build properties. Callers
 * read the values through awaitKeyBytes and awaitIvBytes, which wait for the ready flag. Further
 * private suspend helpers compare the stored fingerprint, check key expiry, and can rewrap or
 * delete the stored pair.
 */
package com.alpha.showcase.utils

import android.os.Build
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.strings.StringTable
import com.alpha.networkfile.util.Base64Codec
import com.alpha.networkfile.util.Base64Codec2
import com.alpha.showcase.app.App
import com.alpha.showcase.ui.settings.settingsDataStore
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.KeyGenerator
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.Serializable
import timber.log.Timber

object EncryptUtils {

    // Type-safe data class for encrypted data
    @Serializable
    private data class EncryptedDataSnapshot(
        val encryptedKey: String,
        val encryptedIv: String
    )
    
    // =================== 密钥存储配置 ===================
    val keyAlias = StringTable.lookup(-27875791632626L)

    /**
     * The field is volatile, so bytes assigned inside init are visible to threads that later call
     * awaitKeyBytes. Init overwrites this starting value with either the stored key or a newly
     * created one.
     */
    @Volatile
    private var keyBytes = StringTable.lookup(-27948806076658L).toByteArray()

    @Volatile
    private var ivBytes = StringTable.lookup(-28099129932018L).toByteArray()
    
    // 线程安全的KeyStore实例管理
    val keyStore: (KeyStoreCipher) by lazy { createKeyStore() }
    
    // 存储配置常量
    private val delimiter = StringTable.lookup(-28245158820082L)
    /**
     * The stored value is one Base64Codec string wrapping "key<delimiter>iv", and each half is
     * itself encoded with Base64Codec2.
     */
    private val keyPrefKey = stringPreferencesKey(StringTable.lookup(-28292403460338L))
    /**
     * Despite the name, this entry holds the result of computeDeviceFingerprint, not the IV.
     */
    private val ivPrefKey = stringPreferencesKey(StringTable.lookup(-28300993394930L))
    
    // 密钥初始化状态
    @Volatile
    private var keyReady = false

    /**
     * Because of runBlocking, the first access to EncryptUtils waits for the DataStore read and
     * any write before it returns.
     */
    init {
        // 初始化密钥存储
        runBlocking {
            try {
                // A failure here is only logged, so reading and creating the key still go ahead.
                keyStore.createKeyIfMissing(App.instance, keyAlias)
            } catch (e: Exception) {
                Timber.e(e, StringTable.lookup(-36650409818354L))
            }

            // Read existing key/iv from preferences
            val existingBytes = App.instance.settingsDataStore.data.map { preferences ->
                val encryptedData = preferences[keyPrefKey]
                    ?.let { Base64Codec.decode(it) }
                    ?.takeIf { str -> str.split(delimiter).size == 2 }
                // Assigning keyBytes and ivBytes inside the map is a side effect, and first()
                // takes only one emission. A decoded "abc<delimiter>xyz" splits into two parts and
                // is used. A value with no delimiter, or with two of them, becomes null instead.
                if (encryptedData != null) {
                    keyBytes = Base64Codec2.decode(encryptedData.split(delimiter)[0], 2)
                    ivBytes = Base64Codec2.decode(encryptedData.split(delimiter)[1], 2)
                }
                encryptedData
            }.first()

            // This is null when nothing is stored or the stored value is malformed. In both cases
            // a fresh pair replaces it.
            if (existingBytes == null) {
                // 生成新密钥
                try {
                    keyBytes = keyStore.createWrappedKey(keyAlias)
                    ivBytes = keyStore.createIv()
                } catch (e: Exception) {
                    // 密钥生成失败时使用降级策略
                    Timber.e(e, StringTable.lookup(-36899517921522L))
                    // The KeyStore wrap failed, so a software-generated key is used. The IV still
                    // comes from keyStore, so if createIv also throws here, init itself fails.
                    keyBytes = generateRandomKey()
                    ivBytes = keyStore.createIv()
                }

                // Store new encryption params with device fingerprint
                App.instance.settingsDataStore.edit { preferences ->
                    preferences[keyPrefKey] = Base64Codec.encode(
                        "${Base64Codec2.encode(keyBytes, 2)}$delimiter${Base64Codec2.encode(ivBytes, 2)}"
                    )
                    // The fingerprint is saved next to the key so checkForDataMigration can later
                    // detect a changed build.
                    preferences[ivPrefKey] = computeDeviceFingerprint()
                }
            }

            // The flag is set only after the bytes are assigned and persisted, so a waiter that
            // sees true also sees the final arrays.
            keyReady = true
            Timber.d(
                StringTable.lookup(-37204460599538L) + (if (keyStore.isReady()) StringTable.lookup(-37363374389490L) else StringTable.lookup(
                    -37402029095154L
                )) + StringTable.lookup(-37440683800818L)
            )
        }
    }
    
    /**
     * This removes both preference entries and deletes the main alias and a suffixed alias.
     * Because keyPrefKey is then missing, the next initialization generates a new pair. Errors are
     * logged, not rethrown.
     */
    private suspend fun handleDataMigration() {
        try {
            Timber.i(StringTable.lookup(-26514286999794L))
            
            // 删除旧数据
            App.instance.settingsDataStore.edit { preferences ->
                preferences.remove(keyPrefKey)
                preferences.remove(ivPrefKey)
            }
            
            // 删除旧密钥
            keyStore.deleteKey(keyAlias)
            keyStore.deleteKey("${keyAlias}${StringTable.lookup(-26746215233778L)}")
            
            Timber.i(StringTable.lookup(-26780574972146L))
        } catch (e: Exception) {
            Timber.e(e, StringTable.lookup(-26922308892914L))
        }
    }
    
    /**
     * This creates a new wrapped key and IV and rewrites only keyPrefKey, leaving the fingerprint
     * entry as it was. If that fails, it falls back to a random key and new IV held in memory
     * without saving them.
     */
    private suspend fun migrateEncryptedData(existingData: EncryptedDataSnapshot) {
        try {
            keyBytes = keyStore.createWrappedKey(keyAlias)
            ivBytes = keyStore.createIv()

            App.instance.settingsDataStore.edit { preferences ->
                preferences[keyPrefKey] = Base64Codec.encode(
                    "${Base64Codec2.encode(keyBytes, 2)}$delimiter${Base64Codec2.encode(ivBytes, 2)}"
                )
            }

            Timber.d(StringTable.lookup(-24959508838642L))
        } catch (e: Exception) {
            Timber.e(e, StringTable.lookup(-25109832694002L))
            keyBytes = generateRandomKey()
            ivBytes = keyStore.createIv()
        }
    }

    /**
     * This creates a test alias, then asks ensureKey about the main alias. The test alias is
     * deleted only when that check succeeds. Any exception yields false.
     */
    private fun confirmKeyStored(): Boolean {
        return try {
            val testKeyAlias = "${keyAlias}${StringTable.lookup(-24572961782002L)}"
            val app = App.instance
            keyStore.createKeyIfMissing(app, testKeyAlias)
            val canUseKey = keyStore.ensureKey(app, keyAlias)
            if (canUseKey) {
                keyStore.deleteKey(testKeyAlias)
                Timber.d(StringTable.lookup(-24607321520370L))
            } else {
                Timber.e(StringTable.lookup(-24761940343026L))
            }
            canUseKey
        } catch (e: Exception) {
            Timber.e(e, StringTable.lookup(-24873609492722L))
            false
        }
    }

    /**
     * This returns the two halves still encoded with Base64Codec2. It returns null when the entry
     * is missing, has no delimiter, splits into other than two parts, or the read throws.
     */
    private suspend fun readExistingEncryptedData(): EncryptedDataSnapshot? {
        return try {
            val prefs = App.instance.settingsDataStore.data.first()
            val existingData = prefs[keyPrefKey]?.let { Base64Codec.decode(it) }
            if (existingData != null && existingData.contains(delimiter)) {
                val parts = existingData.split(delimiter)
                if (parts.size == 2) {
                    EncryptedDataSnapshot(parts[0], parts[1])
                } else null
            } else null
        } catch (e: Exception) {
            Timber.e(e, StringTable.lookup(-24199299627250L))
            null
        }
    }

    private suspend fun checkAndHandleKeyExpiration() {
        try {
            // When the result reports not valid, this only logs and returns. Otherwise it reads
            // the stored data and verifies the alias, and it rewraps only when both succeed.
            val expiration = keyStore.checkKeyExpiry(keyAlias, 30)

            if (!expiration.isValid()) {
                Timber.d(StringTable.lookup(-23791277734130L) + expiration.getMessage())
                return
            }

            Timber.w(StringTable.lookup(-22996708784370L) + expiration.getMessage())

            // 读取现有密钥数据
            val existingData = readExistingEncryptedData()

            // 确认密钥已成功存储
            val keyStored = confirmKeyStored()

            if (keyStored && existingData != null) {
                // 迁移密钥数据
                migrateEncryptedData(existingData)
                Timber.i(StringTable.lookup(-23108377934066L))
            } else if (keyStored) {
                Timber.i(StringTable.lookup(-23344601135346L))
            } else {
                Timber.e(StringTable.lookup(-23572234402034L))
            }

        } catch (e: Exception) {
            Timber.e(e, StringTable.lookup(-23847112308978L))
        }
    }
    
    /**
     * This returns false when no key is stored. It returns true when the stored fingerprint
     * differs from the current one, or when the store is ready and the expiry message matches a
     * fixed table string. A stored pair without a fingerprint counts as unchanged. Any exception
     * yields true.
     */
    private suspend fun checkForDataMigration(): Boolean {
        return try {
            val prefs = App.instance.settingsDataStore.data.first()
            val existingVersion = prefs[ivPrefKey]
            val hasExistingData = prefs[keyPrefKey] != null

            if (!hasExistingData) return false // First launch, no migration needed

            // Check for actual KeyStore key availability and device fingerprint as migration triggers
            val currentFingerprint = computeDeviceFingerprint()
            val fingerPrintChanged = existingVersion != null && existingVersion != currentFingerprint

            val keyStored = keyStore.isReady() && 
                keyStore.checkKeyExpiry(keyAlias).getMessage() == StringTable.lookup(-25775552624882L)

            val needsMigration = fingerPrintChanged || keyStored

            if (needsMigration) {
                Timber.w(StringTable.lookup(-25861451970802L) + fingerPrintChanged + StringTable.lookup(-26071905368306L) + keyStored)
            }

            needsMigration
        } catch (e: Exception) {
            Timber.e(e, StringTable.lookup(-26162099681522L))
            true
        }
    }
    
    // 等待密钥准备完成的代理方法
    private fun awaitKeyReady() {
        if (!keyReady) {
            // 简单的阻塞等待，实际生产中可以使用更优雅的方式
            var waitCount = 0
            // It waits at most 50 checks of 10 ms each, about 500 ms, and then throws
            // IllegalStateException.
            while (!keyReady && waitCount < 50) { // 最多等待500ms
                Thread.sleep(10)
                waitCount++
            }
            
            if (!keyReady) {
                Timber.e(StringTable.lookup(-25457725044978L))
                throw IllegalStateException(StringTable.lookup(-25612343867634L))
            }
        }
    }
    
    /**
     * This returns the shared array itself, so a caller that changes its contents changes the IV
     * for every later caller.
     */
    fun awaitIvBytes(): ByteArray {
        awaitKeyReady()
        return ivBytes
    }
    /**
     * This returns the shared key array, not a copy.
     */
    fun awaitKeyBytes(): ByteArray {
        awaitKeyReady()
        return keyBytes
    }
    /**
     * Sixteen random bytes are fed to the digest before the build-and-time string, and the first
     * 16 bytes of the hash are kept. The last resort pads the current millis to 16 characters. For
     * example, 1234567890123 becomes "0001234567890123", which gives 16 ASCII bytes.
     */
    private fun generateFallbackKey(): ByteArray {
        return try {
            val timestamp = "${Build.FINGERPRINT}_${Build.BOARD}_${Build.BRAND}_${System.currentTimeMillis()}"
            val digest = MessageDigest.getInstance(StringTable.lookup(-22592981858546L))
            // 混入安全随机数，避免密钥可被推测
            val randomBytes = ByteArray(16).also { SecureRandom().nextBytes(it) }
            digest.update(randomBytes)
            digest.digest(timestamp.toByteArray()).sliceArray(0..15)
        } catch (e: Exception) {
            Timber.e(e, StringTable.lookup(-22687471139058L))
            // 最终降级方案
            System.currentTimeMillis().toString()
                .padStart(16, '0').substring(0, 16).toByteArray()
        }
    }
    
    /**
     * The generator is initialized for 128 bits, so key.encoded is 16 bytes. If the algorithm is
     * unavailable, this falls back to generateFallbackKey.
     */
    private fun generateRandomKey(): ByteArray {
        return try {
            val keyGenerator = KeyGenerator.getInstance(StringTable.lookup(-22008866306290L))
            keyGenerator.init(128, SecureRandom())
            val key = keyGenerator.generateKey()
            Timber.w(StringTable.lookup(-22026046175474L))
            key.encoded
        } catch (e: Exception) {
            Timber.e(e, StringTable.lookup(-22322398918898L))
            // 使用不安全的fallback
            generateFallbackKey()
        }
    }

    // 生成设备指纹
    private fun computeDeviceFingerprint(): String {
        // This hashes FINGERPRINT_BOARD_BRAND, so the value changes whenever any of those build
        // properties change. On failure it returns a fixed table string, which then compares equal
        // on every run.
        return try {
            val deviceInfo = "${android.os.Build.FINGERPRINT}_${android.os.Build.BOARD}_${android.os.Build.BRAND}"
            MessageDigest.getInstance(StringTable.lookup(-27287381113074L))
                .digest(deviceInfo.toByteArray())
                .let { Base64Codec2.encode(it, 2) }
        } catch (e: Exception) {
            Timber.e(e, StringTable.lookup(-27381870393586L))
            StringTable.lookup(-27545079150834L)
        }
    }
    
    /**
     * This is called only through the lazy delegate, so one KeyStoreCipher is shared by every
     * method here.
     */
    private fun createKeyStore(): KeyStoreCipher {
        return KeyStoreCipher()
    }
}
