// Stand-in for Google Play services' Auth entry point: the sign-in API to build a GoogleApiClient
// with, and GoogleSignInApi, which opens the stand-in sign-in screen and reads what it returns.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.SignInHubActivity;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class Auth {
    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API");

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi() {
        @Override
        public Intent getSignInIntent(GoogleApiClient client) {
            return SignInHubActivity.newIntent(client.getContext(), client.getOptions(GOOGLE_SIGN_IN_API));
        }

        @Override
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            return SignInHubActivity.readResult(data);
        }
    };

    private Auth() {
    }
}
