// Stand-in for the Facebook SDK's login screen (FacebookActivity): signs in this device's one
// account without asking. The account's user id and token are made once and kept in this
// activity's preferences, together with every permission asked so far; the result carries them
// back to LoginManager, and the account is made known to the Graph server (GraphStore).
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class FacebookActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = getSharedPreferences("com.facebook.FacebookActivity", MODE_PRIVATE);
        String userId = preferences.getString("user_id", null);
        String token = preferences.getString("access_token", null);
        if (userId == null || token == null) {
            userId = String.valueOf(100000000000000L + Math.abs(new SecureRandom().nextLong() % 900000000000000L));
            token = "EAA" + UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
        }
        // Every asked permission is granted and kept, while the SDK's dialog lets the user decline
        // some and reports those as declined.
        Set<String> permissions = new HashSet<>(preferences.getStringSet("permissions", Collections.<String>emptySet()));
        ArrayList<String> asked = getIntent().getStringArrayListExtra("permissions");
        if (asked != null) {
            permissions.addAll(asked);
        }
        preferences.edit()
                .putString("user_id", userId)
                .putString("access_token", token)
                .putStringSet("permissions", permissions)
                .commit();

        GraphStore.putUser(token, userId, "User " + userId.substring(userId.length() - 4), "user" + userId + "@example.com");

        setResult(RESULT_OK, new Intent()
                .putExtra("access_token", token)
                .putExtra("user_id", userId)
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions)));
        finish();
    }
}
