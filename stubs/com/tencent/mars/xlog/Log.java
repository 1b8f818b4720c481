// Stands in for Tencent Mars xlog's Log (native, not served): forwards each line to the LogImp that was set.
package com.tencent.mars.xlog;

/**
 * Until setLogImp is given an implementation, every log line and call is dropped here, whereas the
 * Mars Log starts with a default implementation that writes to android.util.Log.
 */
public class Log {
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_FATAL = 5;

    public interface LogImp {
        void log(int level, String tag, String msg);

        void setConsoleLogOpen(boolean isOpen);

        void appenderFlush();

        void appenderClose();
    }

    private static volatile LogImp logImp;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static LogImp getImpl() {
        return logImp;
    }

    public static void setConsoleLogOpen(boolean isOpen) {
        LogImp imp = logImp;
        if (imp != null) imp.setConsoleLogOpen(isOpen);
    }

    public static void appenderFlush() {
        LogImp imp = logImp;
        if (imp != null) imp.appenderFlush();
    }

    public static void appenderClose() {
        LogImp imp = logImp;
        if (imp != null) imp.appenderClose();
    }

    public static void v(String tag, String msg) {
        log(LEVEL_VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        log(LEVEL_DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(LEVEL_INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(LEVEL_WARNING, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(LEVEL_ERROR, tag, msg);
    }

    public static void f(String tag, String msg) {
        log(LEVEL_FATAL, tag, msg);
    }

    private static void log(int level, String tag, String msg) {
        LogImp imp = logImp;
        if (imp != null) imp.log(level, tag, msg);
    }
}
