// Stand-in for Crashlytics: keeps the keys set with setString and writes each logged exception,
// with the keys set so far, to the Android log instead of sending a crash report.
package com.crashlytics.android;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public final class Crashlytics {
    private static final String TAG = "Crashlytics";
    private static final Map<String, String> keys = new TreeMap<>();

    private Crashlytics() {
    }

    public static void setString(String key, String value) {
        synchronized (keys) {
            keys.put(key, value);
        }
        Log.d(TAG, "key " + key + " = " + value);
    }

    public static void logException(Throwable throwable) {
        String keysNow;
        synchronized (keys) {
            keysNow = keys.toString();
        }
        Log.e(TAG, "non-fatal exception, keys " + keysNow, throwable);
    }
}
