// Stand-in for LocationManager (2.x API): get() reports the device's last known location from
// Android's LocationManager (GPS, then network, then passive provider) to the listener's
// onLocationChanged, on the calling thread; with none it calls onLocationFailed with the real
// library's fail type (2 = permission denied when every provider refused, else 1 = timeout). It
// asks for no permission and shows no dialog, so the activity and configuration are not used.
package com.yayandroid.locationmanager;

import android.app.Activity;
import android.content.Context;
import android.location.Location;

import com.yayandroid.locationmanager.configuration.LocationConfiguration;
import com.yayandroid.locationmanager.listener.LocationListener;

public class LocationManager {
    private static final int FAIL_TYPE_TIMEOUT = 1;
    private static final int FAIL_TYPE_PERMISSION_DENIED = 2;
    private static final String[] PROVIDERS = {
            android.location.LocationManager.GPS_PROVIDER,
            android.location.LocationManager.NETWORK_PROVIDER,
            android.location.LocationManager.PASSIVE_PROVIDER};

    private final Context context;
    private final LocationListener listener;

    private LocationManager(Builder builder) {
        context = builder.context;
        listener = builder.listener;
    }

    /**
     * Runs at once on cached fixes only, so a device with no stored fix fails straight away; the
     * library asks for permission, requests fresh updates and times out only after waiting.
     * onProcessTypeChanged and onPermissionGranted are never called.
     */
    public void get() {
        android.location.LocationManager manager = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        int refused = 0;
        for (String provider : PROVIDERS) {
            Location location;
            try {
                location = manager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                refused++;
                continue;
            }
            if (location != null) {
                listener.onLocationChanged(location);
                return;
            }
        }
        listener.onLocationFailed(refused == PROVIDERS.length ? FAIL_TYPE_PERMISSION_DENIED : FAIL_TYPE_TIMEOUT);
    }

    public static class Builder {
        private final Context context;
        private LocationListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder activity(Activity activity) {
            return this;
        }

        public Builder configuration(LocationConfiguration configuration) {
            return this;
        }

        public Builder notify(LocationListener listener) {
            this.listener = listener;
            return this;
        }

        public LocationManager build() {
            return new LocationManager(this);
        }
    }
}
