// Stand-in for Firebase's FirebaseInstanceId: this device's push token. The token is made once and
// kept in preferences once FirebaseApp knows a context; asked before that, it is kept in memory and
// stored at the first later call that has a context.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";

    private String token;

    private FirebaseInstanceId() {
    }

    /**
     * Gives the instance even before FirebaseApp is initialised, where Firebase's getInstance
     * throws IllegalStateException.
     */
    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Never null: the token is made locally at once, while Firebase's getToken gives null until
     * its servers have issued one.
     */
    public synchronized String getToken() {
        Context context;
        try {
            context = FirebaseApp.getInstance().getApplicationContext();
        } catch (IllegalStateException notInitialized) {
            context = null;
        }
        if (context == null) {
            if (token == null) {
                token = newToken();
            }
            return token;
        }
        SharedPreferences preferences = context.getSharedPreferences("com.google.firebase.iid", Context.MODE_PRIVATE);
        String stored = preferences.getString("token", null);
        if (stored == null) {
            stored = token != null ? token : newToken();
            preferences.edit().putString("token", stored).commit();
        }
        token = stored;
        return token;
    }

    // An instance id, a colon and a random body, in the shape of real push tokens.
    private static String newToken() {
        SecureRandom random = new SecureRandom();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 152; i++) {
            builder.append(i == 11 ? ':' : ALPHABET.charAt(random.nextInt(ALPHABET.length())));
        }
        return builder.toString();
    }
}
