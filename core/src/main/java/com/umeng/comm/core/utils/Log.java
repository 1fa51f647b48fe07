/*
 * Thin wrappers that forward tag and message unchanged to android.util.Log at the debug, info,
 * warning and error levels.
 */
package com.umeng.comm.core.utils;

/**
 * SDK内部日志输出，转交给系统的android.util.Log
 */
public final class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
