/*
 * Holds a static enabled flag and a static log method that takes a tag and a message.
 */
package com.ralsanix.helper;

public class Logger {
    private static boolean enabled = true;

    public static void log(String tag, String message) {
    }

}
