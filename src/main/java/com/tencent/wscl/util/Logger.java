/*
 * Offers static verbose, debug, info, error and log calls taking a tag and a message; every body
 * is empty, so calls do nothing.
 */
package com.tencent.wscl.util;

public class Logger {

    public static void verbose(String tag, String message) {
    }

    public static void debug(String tag, String message) {
    }

    public static void info(String tag, String message) {
    }

    public static void error(String tag, String message) {
    }

    public static void log(String tag, String message) {
    }
}
