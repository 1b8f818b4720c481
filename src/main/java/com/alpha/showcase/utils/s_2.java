/*
 * Lazily works out and caches two facts about the running process in static fields: its name and
 * whether it is isolated. On API 28 and later, a and b call the platform methods directly. On
 * earlier versions, a reads the first line of /proc/<pid>/cmdline, caching the pid in field b, and
 * method b calls Process.isIsolated reflectively, treating reflection failure as not isolated.
 */
package com.alpha.showcase.utils;

import android.app.Application;
import android.os.Build;
import android.os.StrictMode;

import com.google.common.base.VerifyException;

import io.sentry.instrumentation.file.SentryFileReader;

import java.io.BufferedReader;
import java.io.IOException;

public abstract class s_2 {

    private static String a;
    private static int b;
    private static Boolean c;

    public static String a() {
        if (a == null) {
            if (Build.VERSION.SDK_INT >= 28) {
                a = Application.getProcessName();
            } else {
                int pid = b;
                if (pid == 0) {
                    pid = android.os.Process.myPid();
                    b = pid;
                }
                String processName = null;
                if (pid > 0) {
                    BufferedReader reader = null;
                    try {
                        String path = "/proc/" + pid + "/cmdline";
                        // Disk reads are allowed only while the reader is opened. The previous
                        // thread policy is restored in finally, even if opening throws.
                        StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
                        try {
                            reader = new BufferedReader(new SentryFileReader(path));
                        } finally {
                            StrictMode.setThreadPolicy(policy);
                        }
                        String readLine = reader.readLine();
                        // An empty cmdline makes readLine return null; checkNotNull then throws
                        // NullPointerException, which is not an IOException and so is not caught
                        // below.
                        com.google.common.base.Preconditions.checkNotNull(readLine);
                        // trim also drops trailing NUL characters, since it strips every char at
                        // or below U+0020.
                        processName = readLine.trim();
                    } catch (IOException unused) {
                        // an unreadable cmdline leaves the name null
                    } finally {
                        org.apache.commons.io.IOUtils.closeQuietly(reader);
                    }
                }
                // A null name is stored as well, so the next call finds nothing cached and tries
                // again.
                a = processName;
            }
        }
        return a;
    }

    public static boolean b() {
        // c stays null until the first call finishes; after that, the cached Boolean is returned.
        Boolean isolated = c;
        if (isolated == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                isolated = android.os.Process.isIsolated();
            } else {
                try {
                    // keeps the catch below legal whatever the helper declares
                    if (false) {
                        throw (ReflectiveOperationException) null;
                    }
                    Object result = org.apache.commons.lang3.reflect.MethodUtils.invokeStaticMethod(android.os.Process.class, "isIsolated");
                    Object[] args = new Object[0];
                    if (result == null) {
                        // A null reflective result throws VerifyException instead of falling back
                        // to false.
                        throw new VerifyException(com.google.common.base.Strings.lenientFormat("expected a non-null reference", args));
                    }
                    isolated = (Boolean) result;
                } catch (ReflectiveOperationException unused) {
                    // Reflection failure counts as not isolated, and that false is cached like a
                    // real answer.
                    isolated = Boolean.FALSE;
                }
            }
            c = isolated;
        }
        return isolated;
    }
}
