// Stands in for Tencent Mars xlog's Xlog appender (native, not served): writes plain text lines to <logDir>/<prefix>_<yyyyMMdd>.xlog.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Each line is written as plain text on the calling thread and flushed at once only in sync mode.
 * open ignores isLoadLib and pubkey and only creates cacheDir, while the Mars appender loads its
 * native library, compresses the log, encrypts it when given a public key and keeps its buffer in
 * cacheDir.
 */
public class Xlog implements Log.LogImp {
    public static final int AppednerModeAsync = 0;
    public static final int AppednerModeSync = 1;

    private static final char[] LEVEL_CHARS = {'V', 'D', 'I', 'W', 'E', 'F'};
    private static final Object lock = new Object();
    private static File logDir;
    private static String prefix;
    private static int minLevel;
    private static int mode;
    private static boolean console;
    private static String currentDay;
    private static Writer writer;

    public static void open(boolean isLoadLib, int level, int mode, String cacheDir, String logDir,
                            String nameprefix, String pubkey) {
        synchronized (lock) {
            closeWriter();
            Xlog.logDir = new File(logDir);
            Xlog.logDir.mkdirs();
            if (cacheDir != null) new File(cacheDir).mkdirs();
            Xlog.prefix = nameprefix;
            Xlog.minLevel = level;
            Xlog.mode = mode;
        }
    }

    @Override
    public void log(int level, String tag, String msg) {
        if (console) {
            android.util.Log.println(android.util.Log.VERBOSE + Math.min(level, 5), tag, msg);
        }
        synchronized (lock) {
            if (logDir == null || level < minLevel) return;
            Date now = new Date();
            try {
                String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
                if (writer == null || !day.equals(currentDay)) {
                    closeWriter();
                    currentDay = day;
                    writer = new OutputStreamWriter(new FileOutputStream(
                            new File(logDir, prefix + "_" + day + ".xlog"), true), StandardCharsets.UTF_8);
                }
                Thread t = Thread.currentThread();
                writer.write("[" + LEVEL_CHARS[Math.max(0, Math.min(level, 5))] + "]["
                        + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now) + "]["
                        + t.getId() + "][" + tag + "] " + msg + "\n");
                if (mode == AppednerModeSync) writer.flush();
            } catch (IOException e) {
                closeWriter();
            }
        }
    }

    @Override
    public void setConsoleLogOpen(boolean isOpen) {
        console = isOpen;
    }

    @Override
    public void appenderFlush() {
        synchronized (lock) {
            try {
                if (writer != null) writer.flush();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void appenderClose() {
        synchronized (lock) {
            closeWriter();
            logDir = null;
        }
    }

    private static void closeWriter() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
            }
            writer = null;
        }
    }
}
