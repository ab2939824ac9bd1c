// Stand-in for Google Play services' GoogleApiClient: holds the context and the options of each
// API it was built with. The stand-in needs no connection to Play services, so it never fails and
// the failure listener is never called.
package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public class GoogleApiClient {
    private final Context context;
    private final Map<Api<?>, Object> options;

    GoogleApiClient(Context context, Map<Api<?>, Object> options) {
        this.context = context;
        this.options = options;
    }

    public Context getContext() {
        return context;
    }

    /** The options this client was built with for {@code api}, or null (stand-in's own). */
    @SuppressWarnings("unchecked")
    public <O> O getOptions(Api<O> api) {
        return (O) options.get(api);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private final Map<Api<?>, Object> options = new HashMap<>();

        public Builder(Context context) {
            this.context = context;
            // Play services start Firebase in the app's process; the stand-in does it here.
            FirebaseApp.initializeApp(context);
        }

        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            // Both arguments are ignored, so nothing is connected, tied to the activity's
            // lifecycle or reported to the listener, whereas Play services connects and
            // disconnects with the activity and reports failures that cannot be resolved.
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            this.options.put(api, options);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, new HashMap<>(options));
        }
    }
}
