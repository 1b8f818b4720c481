package com.alpha.showcase.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import timber.log.Timber
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

object SignatureVerifier {
    
    private val firstConstant = zn.a_2.a(-38862317975794L)

    private val secondConstant = zn.a_2.a(-39004051896562L)

    private val thirdConstant = zn.a_2.a(-39145785817330L)

    private val fourthConstant = zn.a_2.a(-39227390195954L)

    
    /**
     * Verifies if the current app signature matches any of the expected signatures.
     *
     * @param context The application context
     * @return true if signature matches, false otherwise
     */
    fun hasExpectedSignature(context: Context): Boolean {
        try {
            // API 28+ reads signing-certificate data; older releases fall back to the deprecated
            // signatures field.
            val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.GET_SIGNING_CERTIFICATES
                )
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.GET_SIGNATURES
                )
            }
            
            val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Certificate history includes earlier rotated keys. If there is no history, the
                // current signers are checked, and having no signatures at all returns false.
                packageInfo.signingInfo?.signingCertificateHistory ?: packageInfo.signingInfo?.apkContentsSigners
            } else {
                @Suppress("DEPRECATION")
                packageInfo.signatures
            } ?: return false
            
            // Any one certificate matching either expected hash is enough.
            for (signature in signatures) {
                val signatureBytes = signature.toByteArray()
                
                // Hash the certificate, then hash that digest again
                val firstDigest = digest(signatureBytes, zn.a_2.a(-37921720137970L))
                val secondDigest = digest(firstDigest, zn.a_2.a(-37943194974450L))
                // The hex is uppercase, but the comparison below ignores case.
                val signatureHash = secondDigest.toHexString()
                
                Timber.d(buildString{
                    append(zn.a_2.a(-37960374843634L))
                    append(signatureHash)
                })
                
                // Check if this hash matches any of our expected signatures
                if (zn.a_2.a(-38059159091442L).equals(signatureHash, ignoreCase = true) ||
                    zn.a_2.a(-38200893012210L).equals(signatureHash, ignoreCase = true)) {
                    return true
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.e(zn.a_2.a(-38342626932978L) + e.message)
            return false
        }
        
        return false
    }
    
    /**
     * Convert byte array to uppercase hexadecimal string
     */
    private fun ByteArray.toHexString(): String {
        val hexChars = StringBuilder()
        for (byte in this) {
            // Masking with 0xFF maps negative bytes to 0–255, so -1 becomes ff. A single digit is
            // zero-padded, so 10 gives 0a.
            val hex = Integer.toHexString(0xFF and byte.toInt())
            if (hex.length == 1) {
                hexChars.append('0')
            }
            hexChars.append(hex)
        }
        return hexChars.toString().uppercase(Locale.getDefault())
    }
    /**
     * Compute digest of byte array with specified algorithm
     * @param bytes The byte array to be hashed
     * @param algorithm The hash algorithm name
     * @return The hash bytes, or an empty array if the algorithm is unavailable
     */
    private fun digest(bytes: ByteArray, algorithm: String): ByteArray {
        return try {
            val md = MessageDigest.getInstance(algorithm)
            md.update(bytes)
            md.digest()
        } catch (e: NoSuchAlgorithmException) {
            Timber.e(zn.a_2.a(-38428526278898L) + e.message)
            // An unavailable algorithm yields an empty array instead of throwing, so the loop goes
            // on.
            ByteArray(0)
        }
    }
    
    /**
     * Checks whether the app runs under the expected package name
     */
    fun isExpectedPackage(context: Context): Boolean {
        val expectedPackageName = zn.a_2.a(-37732741576946L)
        // The comparison is exact and case-sensitive.
        return context.packageName == expectedPackageName
    }
}
