/*
 * Computes the SHA-1 digest of an installed package's signing certificate. Method a fetches the
 * package info through PackageManagerWrappers with signature data requested, then hashes the
 * single signature using a digest obtained from b. Missing signatures, more than one signature, or
 * an unavailable algorithm all give null, while the declared NameNotFoundException propagates to
 * the caller.
 */
package com.alpha.showcase.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import wrappers.PackageManagerWrappers;

public abstract class a_2 {

    public static byte[] a(Context context, String packageName) throws PackageManager.NameNotFoundException {
        // 64 = PackageManager.GET_SIGNATURES
        PackageInfo packageInfo = PackageManagerWrappers.of(context).getPackageInfo(packageName, 64);
        if (packageInfo.signatures == null) {
            return null;
        }
        // Only a package with exactly one signature is hashed; packages with several signers
        // return null.
        if (packageInfo.signatures.length != 1) {
            return null;
        }
        MessageDigest messageDigest = b("SHA1");
        if (messageDigest != null) {
            return messageDigest.digest(packageInfo.signatures[0].toByteArray());
        }
        return null;
    }

    public static MessageDigest b(String algorithm) {
        // Calls getInstance up to two times, ignoring NoSuchAlgorithmException on each attempt,
        // and returns null if both attempts fail.
        for (int i = 0; i < 2; i++) {
            try {
                MessageDigest instance = MessageDigest.getInstance(algorithm);
                if (instance != null) {
                    return instance;
                }
            } catch (NoSuchAlgorithmException unused) {
            }
        }
        return null;
    }
}
