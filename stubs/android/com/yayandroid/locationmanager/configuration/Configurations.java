// Stand-in for LocationManager's Configurations: the default configuration with its two texts.
package com.yayandroid.locationmanager.configuration;

public final class Configurations {

    private Configurations() {
    }

    public static LocationConfiguration defaultConfiguration(String rationalMessage, String gpsMessage) {
        return new LocationConfiguration(rationalMessage, gpsMessage);
    }
}
