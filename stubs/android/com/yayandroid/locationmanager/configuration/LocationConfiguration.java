// Stand-in for LocationManager's LocationConfiguration: the texts the real library shows when it
// asks for the permission and to turn on GPS. The stand-in asks for neither, so they are only kept.
package com.yayandroid.locationmanager.configuration;

public final class LocationConfiguration {
    private final String rationalMessage;
    private final String gpsMessage;

    LocationConfiguration(String rationalMessage, String gpsMessage) {
        this.rationalMessage = rationalMessage;
        this.gpsMessage = gpsMessage;
    }
}
