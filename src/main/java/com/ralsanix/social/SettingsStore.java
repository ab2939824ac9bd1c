/*
 * Persists the app's Settings flags in the "Settings" shared preferences: three dialog-shown flags
 * and three social connection flags. loadSettings builds a fresh Settings from the stored booleans
 * and saveSettings writes every flag back, so callers change one flag by loading, setting and
 * saving the whole object.
 */
package com.ralsanix.social;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralsanix.model.Settings;

public class SettingsStore {

    public static Settings loadSettings(Context context) {
        SharedPreferences settings = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        // Each key that was never written reads as false, so before any save every flag loads as
        // false.
        boolean isLocationDialogShowed = settings.getBoolean("IsLocationDialogShowed", false);
        boolean isNotificationDialogShowed = settings.getBoolean("IsNotificationDialogShowed", false);
        boolean isConfirmEmailDialogShowed = settings.getBoolean("IsConfirmEmailDialogShowed", false);
        boolean isFacebookConnected = settings.getBoolean("facebookConnected", false);
        boolean isTwitterConnected = settings.getBoolean("twitterConnected", false);
        // The Google Plus state lives under "googleConnected"; these key strings must stay
        // identical to the ones saveSettings writes.
        boolean isGooglePlusConnected = settings.getBoolean("googleConnected", false);

        Settings set = new Settings();
        set.setIsLocationDialogShowed(isLocationDialogShowed);
        set.setIsNotificationDialogShowed(isNotificationDialogShowed);
        set.setIsConfirmEmailDialogShowed(isConfirmEmailDialogShowed);
        set.setIsFacebookConnected(isFacebookConnected);
        set.setIsGooglePlusConnected(isGooglePlusConnected);
        set.setIsTwitterConnected(isTwitterConnected);

        return set;
    }

    public static void saveSettings(Context context, Settings set) {

        SharedPreferences settings = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("IsLocationDialogShowed", set.isLocationDialogShowed());
        editor.putBoolean("IsNotificationDialogShowed", set.isNotificationDialogShowed());
        editor.putBoolean("IsConfirmEmailDialogShowed", set.isConfirmEmailDialogShowed());
        editor.putBoolean("facebookConnected", set.isFacebookConnected());
        editor.putBoolean("twitterConnected", set.isTwitterConnected());
        editor.putBoolean("googleConnected", set.isGooglePlusConnected());
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a loadSettings right after sees the new values.
        editor.apply();
    }
}
