/*
 * A process-wide singleton over the "Scholr" SharedPreferences file: init must run before
 * getInstance, which returns null until then. Every init builds a new instance that first deletes
 * the userDataKeys entries. The class stores launch statistics, the user profile as Gson JSON and
 * the last location as a "latitude,longitude" string, and its getters return null when either of
 * the last two is absent or unreadable.
 */
package com.ralsanix.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.ralsanix.helper.CrashReporter;
import com.ralsanix.model.login.UserProfile;
import com.ralsanix.util.GsonHolder;

import java.util.Locale;

public class AppPreferences {

    private static AppPreferences instance;
    private final String[] userDataKeys = {
            "mobile_number",
            "mobile",
            "name",
            "email",
            "grade",
            "userId",
            "channelId",
            "password",
            "key",
            "profileImage",
            "isLoggedIn",
            "gender",

    };
    SharedPreferences preferences;
    /**
     * Most writers share this one editor, so a change that one method leaves unapplied is saved by
     * the next apply or commit on it.
     */
    SharedPreferences.Editor editor;
    int mode = Context.MODE_PRIVATE;
    private AppPreferences(Context context) {

        preferences = context.getSharedPreferences("Scholr", mode);
        editor = preferences.edit();

        for (String key : userDataKeys) {
            editor.remove(key).apply();
        }

    }

    public static void init(Context context) {
        instance = new AppPreferences(context);
    }

    public static AppPreferences getInstance() {
        return instance;
    }



    public void clearAll() {
        // Removes every key in the file, profile and location included, and writes synchronously.
        editor.clear().commit();
    }

    public void recordLaunch() {
        incrementLaunchCount();
        recordLaunchTime();
        recordLaunchVersion();
    }

    public void recordLaunchVersion() {
        editor.putLong("LastLaunchVersion", 13L).apply();

    }

    public void recordLaunchTime() {
        editor.putLong("LastLaunchTime", System.currentTimeMillis()).apply();

    }

    public long getAppLaunchCount() {
        return preferences.getLong("AppLaunchCount", 0);
    }

    public void incrementLaunchCount() {
        // Has no apply of its own: the new count stays pending in the shared editor until
        // recordLaunchTime applies it. With 4 stored, recordLaunch puts 5, and the time write then
        // saves both.
        editor.putLong("AppLaunchCount", getAppLaunchCount() + 1);

    }

    public UserProfile getUserProfile() {
        // Parse failures are reported to CrashReporter and give null, the same as a missing
        // profile.
        String profileString = preferences.getString("USER_PROFILE", null);
        if (profileString != null) {

            try {
                return GsonHolder.getGson().fromJson(profileString, UserProfile.class);
            } catch (Exception ex) {
                CrashReporter.recordException(ex);
            }
        }

        return null;
    }

    public void setUserProfile(UserProfile profile) {
        if (profile != null) {
            preferences.edit().putString("USER_PROFILE", GsonHolder.getGson().toJson(profile)).apply();
        } else {
            preferences.edit().remove("USER_PROFILE").apply();
        }
    }


    public String getPreference(String key) {
        return preferences.getString(key, null);
    }

    public void putPreference(String key, String value) {
        editor.putString(key, value).apply();
    }
    public void setLocation(Location location) {
        if (location == null) {
            editor.remove("Location").apply();
        } else {
            // Locale.US keeps '.' as the decimal separator, so the ',' split in getLocation works.
            // %f keeps six decimals, e.g. 12.5 and 77.25 become "12.500000,77.250000".
            editor.putString("Location", String.format(Locale.US, "%f,%f", location.getLatitude(), location.getLongitude()))
                    .apply();

        }
    }

    public Location getLocation() {
        String locStr = preferences.getString("Location", null);
        Location location;
        try {
            location = new Location("");
            // A missing value leaves locStr null, so split throws; that and any malformed text end
            // in null.
            String[] splits = locStr.split(",");
            location.setLatitude(Double.parseDouble(splits[0]));
            location.setLongitude(Double.parseDouble(splits[1]));
        } catch (Exception e) {
            location = null;
        }
        return location;
    }
}
