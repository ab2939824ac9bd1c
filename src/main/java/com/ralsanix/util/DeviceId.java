/*
 * Provides a device id held in a static field and filled by initDeviceId. The system ANDROID_ID is
 * used unless it is null or matches one of the listed values. In that case a UUID kept in
 * preferences under DEVICE_ID_PREF is used, created and saved the first time it is needed, so it
 * stays the same across launches.
 */
package com.ralsanix.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.ralsanix.session.AppPreferences;

import java.util.UUID;

public class DeviceId {

    private static final String[] invalidDeviceIds = new String[] {"", "9774d56d682e549c", "unknown", "000000000000000", "Android", "DEFACE", "00000000-0000-0000-0000-000000000000"};
    private static String deviceId = "";

    public static void initDeviceId(Context context) {
        deviceId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        if (deviceId != null) {
            for (String invalidDeviceId : invalidDeviceIds) {
                if (invalidDeviceId.equals(deviceId)) {
                    deviceId = null;
                    break;
                }
            }
        }

        if (deviceId == null) {
            deviceId = AppPreferences.getInstance().getPreference("DEVICE_ID_PREF");
            if(TextUtils.isEmpty(deviceId)) {
                deviceId = createRandomId();
                AppPreferences.getInstance().putPreference("DEVICE_ID_PREF", deviceId);
            }
        }
    }

    /**
     * Returns the field's starting value until initDeviceId has run.
     */
    public static String getDeviceId() {
        return deviceId;
    }

    private static String createRandomId() {
        return UUID.randomUUID().toString();
    }
}
