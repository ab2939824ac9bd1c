// Stand-in for Google Play services' GoogleSignInOptions: what a sign-in asks for (email, an id
// token and a server auth code for a server client id, extra scopes).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class GoogleSignInOptions {
    /** The user's id and basic profile. */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false, null, null, new ArrayList<Scope>());

    final boolean requestEmail;
    final String idTokenClientId;
    final String serverAuthClientId;
    final List<Scope> scopes;

    private GoogleSignInOptions(boolean requestEmail, String idTokenClientId, String serverAuthClientId, List<Scope> scopes) {
        this.requestEmail = requestEmail;
        this.idTokenClientId = idTokenClientId;
        this.serverAuthClientId = serverAuthClientId;
        this.scopes = scopes;
    }

    public static final class Builder {
        private boolean requestEmail;
        private String idTokenClientId;
        private String serverAuthClientId;
        private final List<Scope> scopes;

        public Builder(GoogleSignInOptions options) {
            requestEmail = options.requestEmail;
            idTokenClientId = options.idTokenClientId;
            serverAuthClientId = options.serverAuthClientId;
            scopes = new ArrayList<>(options.scopes);
        }

        public Builder requestEmail() {
            requestEmail = true;
            return this;
        }

        public Builder requestIdToken(String serverClientId) {
            idTokenClientId = serverClientId;
            return this;
        }

        /**
         * The id token and the server auth code keep separate client ids here, whereas Play
         * services' builder throws when the two are asked for with different server client ids.
         */
        public Builder requestServerAuthCode(String serverClientId) {
            serverAuthClientId = serverClientId;
            return this;
        }

        public Builder requestScopes(Scope scope, Scope... scopes) {
            this.scopes.add(scope);
            this.scopes.addAll(Arrays.asList(scopes));
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(requestEmail, idTokenClientId, serverAuthClientId, new ArrayList<>(scopes));
        }
    }
}
