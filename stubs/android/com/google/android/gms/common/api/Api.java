// Stand-in for Google Play services' Api: names an API that a GoogleApiClient is built with
// (Auth.GOOGLE_SIGN_IN_API); O is the type of the options given with it.
package com.google.android.gms.common.api;

public final class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
