// Stand-in for Google Play services' sign-in screen (SignInHubActivity): signs in this device's one
// Google account without asking. The account's id, name, email, id token and server auth code are
// made once and kept in this activity's preferences; the result carries back the parts that the
// sign-in options asked for. No layout: it finishes at once with RESULT_OK.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.security.SecureRandom;
import java.util.UUID;

public class SignInHubActivity extends Activity {

    /** The intent that starts sign-in with {@code options} (used by Auth.GoogleSignInApi). */
    public static Intent newIntent(Context context, GoogleSignInOptions options) {
        // Extra scopes in the options are not passed on, so they play no part in this sign-in,
        // whereas Play services asks the user to consent to them.
        return new Intent(context, SignInHubActivity.class)
                .putExtra("request_email", options.requestEmail)
                .putExtra("id_token_client_id", options.idTokenClientId)
                .putExtra("server_auth_client_id", options.serverAuthClientId);
    }

    /** The result carried by the intent this activity returned (used by Auth.GoogleSignInApi). */
    public static GoogleSignInResult readResult(Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            return new GoogleSignInResult(null);
        }
        return new GoogleSignInResult(new GoogleSignInAccount(data.getStringExtra("id"),
                data.getStringExtra("display_name"), data.getStringExtra("email"),
                data.getStringExtra("id_token"), data.getStringExtra("server_auth_code")));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = getSharedPreferences("com.google.android.gms.auth.api.signin", MODE_PRIVATE);
        String id = preferences.getString("id", null);
        if (id == null) {
            SecureRandom random = new SecureRandom();
            // The id, the id token and the server auth code are random strings, not tied to any
            // Google account. The id token is not a signed JWT, and the auth code is not one that
            // a server could redeem.
            id = "1" + String.format("%010d%010d", random.nextInt(Integer.MAX_VALUE), random.nextInt(Integer.MAX_VALUE));
            preferences.edit()
                    .putString("id", id)
                    .putString("display_name", "User " + id.substring(id.length() - 4))
                    .putString("email", "user" + id + "@example.com")
                    .putString("id_token", "gid." + UUID.randomUUID().toString().replace("-", ""))
                    .putString("server_auth_code", "4/" + UUID.randomUUID().toString().replace("-", ""))
                    .commit();
        }

        Intent request = getIntent();
        Intent result = new Intent()
                .putExtra("id", id)
                .putExtra("display_name", preferences.getString("display_name", null));
        if (request.getBooleanExtra("request_email", false)) {
            result.putExtra("email", preferences.getString("email", null));
        }
        if (request.getStringExtra("id_token_client_id") != null) {
            result.putExtra("id_token", preferences.getString("id_token", null));
        }
        if (request.getStringExtra("server_auth_client_id") != null) {
            result.putExtra("server_auth_code", preferences.getString("server_auth_code", null));
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
