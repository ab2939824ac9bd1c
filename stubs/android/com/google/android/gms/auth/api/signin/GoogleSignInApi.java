// Stand-in for Google Play services' GoogleSignInApi (Auth.GoogleSignInApi): the intent that starts
// sign-in, and the result read back from the intent that sign-in returns.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public interface GoogleSignInApi {
    Intent getSignInIntent(GoogleApiClient client);

    GoogleSignInResult getSignInResultFromIntent(Intent data);
}
