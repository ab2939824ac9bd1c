// Stand-in for Google Play services' ConnectionResult: what a failed connection hands to
// GoogleApiClient.OnConnectionFailedListener. The stand-in client always connects, so none is made.
package com.google.android.gms.common;

public final class ConnectionResult {
}
