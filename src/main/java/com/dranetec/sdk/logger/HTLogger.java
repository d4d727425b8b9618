/*
 * Static logging facade that forwards each call to android.util.Log unless the shared
 * isLoggingDisabled switch is set, in which case nothing is written and 0 is returned.
 */
package com.dranetec.sdk.logger;

/**
 * Wrapper around android.util.Log that writes nothing while logging is disabled.
 *
 */
public class HTLogger {
    /**
     * Shared by every caller and starts true, so all logging is silent until something sets it to
     * false; it is read on each call, so a change takes effect on the next log call.
     */
    public static boolean isLoggingDisabled = true;

    public static int v(String tag, String msg) {
        return isLoggingDisabled ? 0 : android.util.Log.v(tag, msg);
    }

    public static int d(String tag, String msg) {
        return isLoggingDisabled ? 0 : android.util.Log.d(tag, msg);
    }

    public static int i(String tag, String msg) {
        return isLoggingDisabled ? 0 : android.util.Log.i(tag, msg);
    }

    public static int w(String tag, String msg) {
        return isLoggingDisabled ? 0 : android.util.Log.w(tag, msg);
    }

    public static int e(String tag, String msg) {
        return isLoggingDisabled ? 0 : android.util.Log.e(tag, msg);
    }

    public static int e(String tag, String msg, Throwable tr) {
        return isLoggingDisabled ? 0 : android.util.Log.e(tag, msg, tr);
    }

    /**
     * Logs under the fixed tag HTLogger with the throwable's own message; tr must be non-null
     * while logging is enabled, but it is not touched while disabled.
     */
    public static int e(Throwable tr) {
        return isLoggingDisabled ? 0 : android.util.Log.e("HTLogger", tr.getMessage(), tr);
    }

    public static int w(String tag, String s, Throwable throwable) {
        return isLoggingDisabled ? 0 : android.util.Log.w(tag, s, throwable);
    }
}
