// Stand-in for Firebase's FirebaseApp: keeps the application context for the Firebase stand-ins
// that are reached without one (FirebaseInstanceId). There is no start-up provider here: the
// stand-ins that receive a context (services, GooglePlayDriver, GoogleApiClient.Builder) call
// initializeApp.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private static volatile FirebaseApp instance;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static FirebaseApp initializeApp(Context context) {
        synchronized (FirebaseApp.class) {
            if (instance == null) {
                Context applicationContext = context.getApplicationContext();
                instance = new FirebaseApp(applicationContext != null ? applicationContext : context);
            }
            return instance;
        }
    }

    public static FirebaseApp getInstance() {
        FirebaseApp app = instance;
        if (app == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return app;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
