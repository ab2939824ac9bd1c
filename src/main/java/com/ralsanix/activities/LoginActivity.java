/*
 * Signs a user in with Facebook or Google, exchanges the provider's token for a server login, and
 * then moves on to the next screen. Each button starts a provider flow whose result arrives in
 * onActivityResult. Facebook results pass through callbackManager to the callback registered in
 * onCreate, and Google results are matched by request code 13376. Either path then calls
 * ApiClient's login on an io thread, observes it on the main thread, and stores the returned
 * userProfile before starting the next activity. The optional shareCode extra goes with both login
 * requests, and the skip image leaves without signing in.
 */
package com.ralsanix.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralsanix.RalsaNixApplication;
import com.ralsanix.R;
import com.ralsanix.helper.CrashReporter;
import com.ralsanix.model.login.LoginResponse;
import com.ralsanix.net.ApiClient;
import com.ralsanix.session.AppPreferences;
import com.ralsanix.util.DeviceId;
import com.ralsanix.util.NetworkReceiver;
import com.ralsanix.util.UserSession;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Arrays;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.btnLoginFacebook)
    LinearLayout btnLoginFacebook;
    /**
     * Created in onCreate before the Facebook callback is registered on it. onActivityResult
     * forwards every result to it, and that is how onSuccess below gets called.
     */
    CallbackManager callbackManager;

    @BindView(R.id.btnLoginGoogle)
    LinearLayout btnLoginGoogle;

    GoogleApiClient googleApiClient;

    /**
     * Built at the end of onCreate. The Google click handler shows it, and onActivityResult
     * dismisses it when any result returns.
     */
    private ProgressDialog progressDialog;
    @BindView(R.id.imgSkip)
    ImageView imgSkip;
    /**
     * Null unless the launching intent carried a "shareCode" extra. It is passed unchanged as the
     * last argument of both login calls.
     */
    private String shareCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("shareCode")) {
            shareCode = getIntent().getStringExtra("shareCode");
        }
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Empties subscriptions first, so only this login request is held in it.
                subscriptions.clear();
                // The Facebook access token fills the first slot. The literal "NULL" fills the two
                // slots that the Google path uses for its id token and server auth code. The
                // device id and the current Firebase instance token follow.
                subscriptions.add(ApiClient.getService().login(loginResult.getAccessToken().getToken(), "NULL", "NULL", DeviceId.getDeviceId(), FirebaseInstanceId.getInstance().getToken(),shareCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // Any failure of the request shows the throwable's text as a long toast,
                        // and the user stays on this screen.
                        Toast.makeText(LoginActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(Object o) {
                        // The subscriber is raw-typed, so each emitted item is cast to
                        // LoginResponse here.
                        handleLogin((LoginResponse) o);
                    }

                    public void handleLogin(LoginResponse loginResponse) {
                        // Only code 200 counts as success. Any other code stores nothing and
                        // leaves the user here with a retry message.
                        if (loginResponse.code == 200) {
                            AppPreferences.getInstance().setUserProfile(loginResponse.userProfile);
                            UserSession.setUserProfile(loginResponse.userProfile);
                            // A valid shareBy sends the user to RefferActivity with the shareBy
                            // object as an extra, and otherwise to MainActivity. Either way
                            // finish() removes this screen, so Back does not return to it.
                            if (loginResponse.shareBy.valid) {
                                startActivity(new Intent(LoginActivity.this, RefferActivity.class).putExtra("shareBy", loginResponse.shareBy));
                                finish();
                            } else {
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                finish();
                            }
                        } else {
                            Toast.makeText(LoginActivity.this, "Plese try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
            }

            // A cancelled or failed Facebook login leaves the screen unchanged and shows no
            // message.
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }
        });

        btnLoginFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging out of Facebook first drops any current Facebook session, so each tap
                // runs the login again before requesting the three read permissions.
                LoginManager.getInstance().logOut();
                LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList("email", "public_profile", "user_birthday"));
            }
        });

        // Asks Google for the email, an id token and a server auth code, the last two for the same
        // server client id string. The id token and auth code are what the server login later
        // receives.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(getString(R.string.google_oauth_server_client))
                .requestServerAuthCode(getString(R.string.google_oauth_server_client))
                .requestScopes(new Scope("https://www.googleapis.com/auth/plus.me"), new Scope("https://www.googleapis.com/auth/plus.login"), new Scope("profile"))
                .build();

        // enableAutoManage ties the client's connection to this activity's lifecycle. If
        // connecting fails, a toast is shown through the application context.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        Toast.makeText(RalsaNixApplication.getAppContext(), "Unable to connect to Google", Toast.LENGTH_SHORT).show();
                    }
                })
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        findViewById(R.id.btnLoginGoogle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While offline, a tap only shows a toast and never opens the Google sign-in
                // screen.
                if (NetworkReceiver.isConnected()) {
                    Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                    // progressDialog already exists at this point, because onCreate builds it
                    // before any tap can happen. It is made non-cancelable and stays up until
                    // onActivityResult dismisses it.
                    progressDialog.setMessage("Signing in to Google");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // 13376 must match the request code checked in onActivityResult.
                    startActivityForResult(signInIntent, 13376);
                } else {
                    Toast.makeText(RalsaNixApplication.getAppContext(), "Unable to connect to server", Toast.LENGTH_SHORT).show();
                }
            }
        });

        progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dismissed first for every result, Facebook or Google, because only the Google button
        // shows it.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is handed to the Facebook callback manager, which passes Facebook login
        // results on to the callback registered in onCreate.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        // Result codes other than RESULT_OK and RESULT_CANCELED fall through the switch with no
        // message.
        if (requestCode == 13376) {
            switch (resultCode) {
                case RESULT_OK:
                    // Any exception thrown while reading the result or building the request is
                    // recorded with CrashReporter and reported to the user as ER002.
                    try {
                        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                        // A result that is not a success, even under RESULT_OK, shows ER001.
                        if (result.isSuccess()) {
                            final GoogleSignInAccount acct = result.getSignInAccount();
                            CrashReporter.logEvent(LoginActivity.class.getSimpleName(), "Google sign-in succeeded");
                            subscriptions.clear();
                            // Mirrors the Facebook request. "NULL" takes the Facebook token slot,
                            // and the account's id token and server auth code fill the next two.
                            subscriptions.add(ApiClient.getService().login("NULL", acct.getIdToken(), acct.getServerAuthCode(), DeviceId.getDeviceId(), FirebaseInstanceId.getInstance().getToken(),shareCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    Toast.makeText(LoginActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onNext(Object o) {
                                    handleGoogleLogin((LoginResponse) o);
                                }

                                // Unlike the Facebook handler, this one does not examine the
                                // response code and does not set UserSession. The returned
                                // userProfile is stored as it is, and MainActivity is started
                                // while this activity stays open beneath it.
                                public void handleGoogleLogin(LoginResponse loginResponse) {
                                    AppPreferences.getInstance().setUserProfile(loginResponse.userProfile);
                                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                }
                            }));
                        } else {
                            Toast.makeText(this, "Error logging into Google (ER001). Please try again", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        CrashReporter.recordException(e);
                        Toast.makeText(this, "Error logging into Google (ER002). Please try again", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case RESULT_CANCELED:
                    // A cancelled Google sign-in points the user to the other login options.
                    Toast.makeText(this, "Something went wrong! Please try Facebook or an email login.", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    @OnClick(R.id.imgSkip)
    public void onViewClicked() {
        // Skipping opens RefferActivity without a shareBy extra and removes this screen, and
        // nothing is stored.
        startActivity(new Intent(LoginActivity.this, RefferActivity.class));
        finish();
    }


}
