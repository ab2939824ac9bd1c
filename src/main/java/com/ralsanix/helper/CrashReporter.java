/*
 * Sends caught throwables to Crashlytics. Any given string key-value pairs are first set as
 * Crashlytics custom keys, so they go along with the exception that is logged next.
 */
package com.ralsanix.helper;

import com.crashlytics.android.Crashlytics;

import java.util.HashMap;
import java.util.Iterator;

public class CrashReporter {
    public static void logEvent(String eventName, String value) {
    }

    public static void recordException(Throwable throwable) {
        // Passing null for keys skips the key loop, so only the throwable is logged.
        recordExceptionWithKeys(throwable, null);
    }

    public static void recordExceptionWithKeys(Throwable throwable, HashMap<String, String> keys) {

        // The keys are set before logException runs so that they are attached to this report; a
        // null or empty map sets no keys.
        if (keys != null && keys.size() > 0) {
            Iterator<String> iterator = keys.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Crashlytics.setString(key, keys.get(key));
            }
        }
        Crashlytics.logException(throwable);
    }
}
