/*
 * Robolectric tests of NetworkReceiver and DeviceId, using the signIn, server and waitUntil
 * members inherited from AppTestBase. Each network test first resets NetworkReceiver's static
 * instance by reflection and registers it with the current application. It then drives
 * connectivity through network(), which sets the shadow ConnectivityManager's active network,
 * broadcasts CONNECTIVITY_ACTION and drains the main looper, so the receiver and any UI work it
 * posted have run before the assertions. The device id test rewrites Settings.Secure.ANDROID_ID
 * between calls to DeviceId.initDeviceId and checks which id DeviceId.getDeviceId answers.
 */
package com.ralsanix.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralsanix.AppTestBase;
import com.ralsanix.R;
import com.ralsanix.activities.MainActivity;
import com.ralsanix.server.ApiServer;
import com.ralsanix.session.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UtilTest extends AppTestBase {

    /** The receiver is registered once per process; register it with this test's application. */
    private static void registerReceiver() throws Exception {
        // The static field is set back to null before register, so a value left by an earlier test
        // in the same JVM does not carry over to this application.
        Field instance = NetworkReceiver.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        NetworkReceiver.register(RuntimeEnvironment.getApplication());
    }

    /** The device's network goes on or off, and the system tells the receiver. */
    private static void network(boolean on) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline; online is a connected, available Wi-Fi NetworkInfo
        // with subtype 0.
        shadowOf(connectivity).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Draining the main looper delivers the broadcast and whatever the receiver posted, so
        // callers can assert right after this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // A connectivity change shows or hides home's no-network banner.
    @Test
    public void connectivityChangeTogglesNoNetworkBanner() throws Exception {
        registerReceiver();
        signIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View banner = activity.findViewById(R.id.tvNoNetworkConnection);
        // No offline broadcast has been sent yet, so the banner starts hidden.
        assertEquals(View.GONE, banner.getVisibility());

        network(false);
        assertEquals(View.VISIBLE, banner.getVisibility());

        network(true);
        assertEquals(View.GONE, banner.getVisibility());
    }

    // Home started offline loads its missions once the network is back, though the banners then fail.
    @Test
    public void homeStartedOfflineLoadsMissionsOnceOnlineThoughBannersFail() throws Exception {
        registerReceiver();
        signIn();
        // The device is offline before the activity is built, so home starts without its missions.
        network(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView live = activity.findViewById(R.id.rvMissions);
        // The server's private data object is reached by reflection, so removing its "banners"
        // entry makes the banner request fail while missions still answer.
        Field field = ApiServer.class.getDeclaredField("data");
        field.setAccessible(true);
        JsonObject data = (JsonObject) field.get(server);
        JsonElement banners = data.remove("banners");
        try {
            network(true);
            waitUntil(() -> live.getAdapter() != null);
        } finally {
            // The finally block puts the entry back even when waitUntil fails, so the server's
            // data is whole again whatever the outcome.
            data.add("banners", banners);
        }
        // The server's data must yield exactly one mission item once the reconnect has loaded it.
        assertEquals(1, live.getAdapter().getItemCount());
    }

    @Test
    public void deviceIdFallsBackToStoredUuid() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a9c01d5e7b846");
        DeviceId.initDeviceId(app);
        // A well-formed ANDROID_ID is taken as the device id unchanged.
        assertEquals("3f2a9c01d5e7b846", DeviceId.getDeviceId());

        // A known bad ANDROID_ID gives a random UUID, kept in preferences and reused on the next launch.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        DeviceId.initDeviceId(app);
        String fallback = DeviceId.getDeviceId();
        // A round trip through UUID.fromString proves the fallback is a canonical UUID string; any
        // other string would throw or print differently.
        assertEquals(fallback, UUID.fromString(fallback).toString());
        // Running AppPreferences.init and initDeviceId again, as a new launch would, must give
        // back the same id, which shows that it was stored rather than drawn again.
        AppPreferences.init(app);
        DeviceId.initDeviceId(app);
        assertEquals(fallback, DeviceId.getDeviceId());

        // No ANDROID_ID at all takes the same stored id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        DeviceId.initDeviceId(app);
        assertEquals(fallback, DeviceId.getDeviceId());
    }
}
