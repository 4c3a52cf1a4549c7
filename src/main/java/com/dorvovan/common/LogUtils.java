/*
 * Writes formatted messages to the Android log at five levels, and only while debug output has
 * been switched on through setDebugEnable. Each call captures a stack trace to find its caller and
 * stores the caller's file name and line in static fields. It then builds the message with
 * PlaceholderFormatter and puts the line number in front.
 */
package com.dorvovan.common;

import android.util.Log;

public class LogUtils {
    static String tag;
    static String methodName;
    static int lineNumber;
    private static String lastMessage = "";
    /**
     * Starts false, so nothing is logged until setDebugEnable(true) is called.
     */
    private static boolean debugEnabled;

    private LogUtils() {
    }

    public static void setDebugEnable(boolean debug) {
        debugEnabled = debug;
    }

    private static boolean isDebugEnabled() {
        return debugEnabled;
    }

    private static String getName() {
        return "[line:" + lineNumber + "] - ";
    }

    private static void createLog(StackTraceElement[] elements) {
        tag = "Sdk_" + elements[1].getFileName();
        methodName = elements[1].getMethodName();
        lineNumber = elements[1].getLineNumber();
    }

    public static void error(String format, Object... arg) {
        if (isDebugEnabled()) {
            createLog(new Throwable().getStackTrace());
            lastMessage = getName() + PlaceholderFormatter.format(format, arg);
            Log.e(tag, lastMessage);
        }
    }

    public static void info(String format, Object... arg) {
        if (isDebugEnabled()) {
            createLog(new Throwable().getStackTrace());
            lastMessage = getName() + PlaceholderFormatter.format(format, arg);
            Log.i(tag, lastMessage);
        }
    }

    public static void trace(String format, Object... arg) {
        if (isDebugEnabled()) {
            createLog(new Throwable().getStackTrace());
            lastMessage = getName() + PlaceholderFormatter.format(format, arg);
            Log.v(tag, lastMessage);
        }
    }

    public static void debug(String format, Object... arg) {
        if (isDebugEnabled()) {
            createLog(new Throwable().getStackTrace());
            lastMessage = getName() + PlaceholderFormatter.format(format, arg);
            Log.d(tag, lastMessage);
        }
    }

    public static void warn(String format, Object... arg) {
        if (isDebugEnabled()) {
            createLog(new Throwable().getStackTrace());
            lastMessage = getName() + PlaceholderFormatter.format(format, arg);
            Log.w(tag, lastMessage);
        }
    }

}
