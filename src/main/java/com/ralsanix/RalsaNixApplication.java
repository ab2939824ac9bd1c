/*
 * Runs once per process before any activity and sets up the app-wide state that other code reads
 * statically. The order matters: context first, then preferences, then the network receiver, then
 * the device id.
 */
package com.ralsanix;

import android.app.Application;
import android.content.Context;

import com.ralsanix.session.AppPreferences;
import com.ralsanix.util.DeviceId;
import com.ralsanix.util.NetworkReceiver;

/**
 * The app's start: keeps the application context for code without one, and starts the
 * preferences, the network receiver and the device id.
 */
public class RalsaNixApplication extends Application {

    /**
     * Null until onCreate runs, so getAppContext returns null to any caller that runs before that.
     */
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: NetworkReceiver.register reads it to check the connection.
        appContext = getApplicationContext();
        AppPreferences.init(this);
        NetworkReceiver.register(this);
        // After the preferences, which may hold an earlier device id.
        DeviceId.initDeviceId(this);
    }

    public static Context getAppContext() {
        return appContext;
    }
}
