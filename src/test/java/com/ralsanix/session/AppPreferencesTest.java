/*
 * Tests AppPreferences. A location is kept as one string under "Location" holding latitude and
 * longitude, and it reads back as a Location or as null when there is none or when the string is
 * incomplete. Calling init again clears user data such as "name" but keeps the device id and the
 * signed-in profile. A stored profile that cannot be parsed reads as null.
 */
package com.ralsanix.session;

import android.app.Application;
import android.content.Context;
import android.location.Location;

import com.ralsanix.AppTestBase;
import com.ralsanix.model.login.UserProfile;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class AppPreferencesTest extends AppTestBase {

    @Test
    public void locationRoundTripsInAnyLocale() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);   // a comma as decimal mark must not break the stored pair
        try {
            AppPreferences preferences = AppPreferences.getInstance();
            // With nothing saved yet, the location reads as null.
            assertNull(preferences.getLocation());
            Location location = new Location("gps");
            location.setLatitude(12.345678);
            location.setLongitude(-4.5);
            preferences.setLocation(location);
            Location stored = preferences.getLocation();
            // A tolerance of 1e-9 shows that all six decimals come back, even though the German
            // locale writes numbers with a decimal comma.
            assertEquals(12.345678, stored.getLatitude(), 1e-9);
            assertEquals(-4.5, stored.getLongitude(), 1e-9);

            preferences.putPreference("Location", "12.5");      // a missing part
            assertNull(preferences.getLocation());
            preferences.setLocation(location);
            // Setting null after a valid location clears it rather than keeping the old one.
            preferences.setLocation(null);
            assertNull(preferences.getLocation());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void startRemovesUserDataButKeepsProfile() {
        Application app = RuntimeEnvironment.getApplication();
        UserProfile user = signIn();
        AppPreferences.getInstance().putPreference("name", "Old name");
        AppPreferences.getInstance().putPreference("DEVICE_ID_PREF", "kept");
        // Running init again on the same preferences, as happens at app start.
        AppPreferences.init(app);
        assertNull(AppPreferences.getInstance().getPreference("name"));
        assertEquals("kept", AppPreferences.getInstance().getPreference("DEVICE_ID_PREF"));
        // The signed-in profile survives init.
        assertEquals(user.uid, AppPreferences.getInstance().getUserProfile().uid);

        // A stored profile that is not valid JSON reads as none.
        app.getSharedPreferences("Scholr", Context.MODE_PRIVATE).edit().putString("USER_PROFILE", "{uid:").commit();
        // The parse failure is caught and read as no profile instead of being thrown to the
        // caller.
        assertNull(AppPreferences.getInstance().getUserProfile());
        AppPreferences.getInstance().setUserProfile(null);
        // Setting a null profile removes the key entirely rather than storing some text for null.
        assertNull(AppPreferences.getInstance().getPreference("USER_PROFILE"));
    }
}
