/*
 * Turns a device ID into a salted, Base64-encoded digest string. The digest input is the device
 * ID, a colon, the app package name and a fixed suffix. Each call builds its own MessageDigest.
 * Any exception is caught, and the call returns a fixed fallback string instead of throwing.
 */
package com.alpha.logging

import android.content.Context
import android.util.Base64

import app.strings.LongText

import java.security.MessageDigest
import java.security.SecureRandom

/**
 * 设备 ID 哈希计算器
 *
 * 将设备 ID 与应用包名组合后计算摘要并进行 Base64 编码
 */
object DeviceIdHasher {
    private val lookupKey = LongText.longToString(-149949049375393L)
    private val lookupSuffix = LongText.longToString(-150000588982945L)
    private val lookupTag = LongText.longToString(-149566797286049L)

    private val secureRandomProvider by lazy { createSecureRandom() }
    private val sessionValue = ThreadLocal<Any?>()
    private val sessionCache = ThreadLocal<Any?>()

    private fun createSecureRandom(): SecureRandom {
        return SecureRandom()
    }

    /**
     * 计算设备 ID 的哈希（Base64 编码）
     * @param context 应用上下文
     * @param deviceId 原始设备 ID
     * @return 哈希后的 Base64 字符串，失败时返回固定的错误标记
     */
    fun hashDeviceId(context: Context, deviceId: String): String {
        return try {
            // 添加应用包名作为盐值
            val saltedDeviceId = "$deviceId:${context.packageName}${LongText.longToString(-150932596886177L)}"
            // getInstance throws NoSuchAlgorithmException if the name is unknown, which the catch
            // below turns into the fallback string.
            val digest = MessageDigest.getInstance(LongText.longToString(-151160230152865L))
            // toByteArray uses the platform default charset, which is UTF-8 on Android.
            val hashBytes = digest.digest(saltedDeviceId.toByteArray())
            // NO_WRAP keeps the encoded digest on a single line with no trailing newline.
            Base64.encodeToString(hashBytes, Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
            // Callers can only spot a failure by comparing the result with this fixed string.
            LongText.longToString(-150636244142753L)
        }
    }
}
