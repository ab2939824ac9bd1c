/*
 * Lets the user link Facebook and Google accounts to their profile. onCreate fetches the current
 * link state, which sets each provider's name and icon, then prepares a Google sign-in client and
 * a Facebook login callback. Tapping a provider row starts that provider's login: Facebook's
 * result arrives through callbackManager, Google's through onActivityResult under request code
 * 13376. Either success sends the provider's token to connectUser with "NULL" in the other
 * provider's slots, and a 200 reply runs loadConnectedProfiles again to refresh the rows. Each
 * request first clears the base class's subscriptions.
 */
package com.ralsanix.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralsanix.RalsaNixApplication;
import com.ralsanix.R;
import com.ralsanix.helper.CrashReporter;
import com.ralsanix.model.BaseModel;
import com.ralsanix.model.connectedProfile.ConnectedProfileResponse;
import com.ralsanix.net.ApiClient;
import com.ralsanix.session.AppPreferences;
import com.ralsanix.util.NetworkReceiver;
import com.facebook.FacebookException;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.util.Arrays;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LinkedProfilesActivity extends BaseActivity implements View.OnClickListener,
        GoogleApiClient.OnConnectionFailedListener {
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.tvLinkedProfilesTitle)
    TextView tvLinkedProfilesTitle;
    @BindView(R.id.rlHeader)
    RelativeLayout rlHeader;
    @BindView(R.id.tvFacebook)
    TextView tvFacebook;
    @BindView(R.id.tvFacebookBelow)
    TextView tvFacebookBelow;
    @BindView(R.id.imgFb)
    AppCompatImageView imgFb;
    @BindView(R.id.viewFacebook)
    RelativeLayout viewFacebook;
    @BindView(R.id.tvGoogle)
    TextView tvGoogle;
    @BindView(R.id.tvGoogleBelow)
    TextView tvGoogleBelow;
    @BindView(R.id.imgGoogle)
    AppCompatImageView imgGoogle;
    @BindView(R.id.viewGoogle)
    RelativeLayout viewGoogle;

    /**
     * Auto-managed by this activity and used only to build the Google sign-in intent.
     */
    GoogleApiClient googleApiClient;
    /**
     * Must receive every onActivityResult call so the Facebook callback registered in onCreate can
     * fire.
     */
    CallbackManager callbackManager;
    /**
     * Created at the end of onCreate; shown while Google sign-in runs and dismissed on any
     * activity result.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before super.onCreate and before loadConnectedProfiles, whose reply
        // writes into the bound views.
        setContentView(R.layout.activity_linked_profiles);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        loadConnectedProfiles();
        // Asks for email, an ID token and a server auth code for the same server client id, plus
        // the listed scopes; the Google branch of onActivityResult sends the token and code to
        // connectUser.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(getString(R.string.google_oauth_server_client))
                .requestServerAuthCode(getString(R.string.google_oauth_server_client))
                .requestScopes(new Scope("https://www.googleapis.com/auth/plus.me"), new Scope("https://www.googleapis.com/auth/plus.login"), new Scope("profile"))
                .build();
        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle;
        // connection failures go to this inline listener, which shows a toast, not to the
        // activity's own onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        Toast.makeText(RalsaNixApplication.getAppContext(), "Unable to connect to Google", Toast.LENGTH_SHORT).show();
                    }
                })
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        callbackManager = CallbackManager.Factory.create();
        // Cancel and error do nothing, so the user gets no message; only onSuccess reaches the
        // server.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d("fb user id", loginResult.getAccessToken().getUserId());
                subscriptions.clear();
                // When offline the Facebook token is dropped without a message and the link state
                // stays as it was.
                if (NetworkReceiver.isConnected()) {
                    // The Facebook access token fills the third argument and the two Google slots
                    // carry the literal string "NULL"; the Google path in onActivityResult does
                    // the reverse.
                    subscriptions.add(
                            ApiClient.getService().connectUser("qwerty", AppPreferences.getInstance().getUserProfile().getUid(), loginResult.getAccessToken().getToken(),
                                    "NULL", "NULL").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseModel>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable error) {
                                    Toast.makeText(LinkedProfilesActivity.this, error.toString(), Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onNext(BaseModel model) {
                                    // A 200 reloads the link state, so the Facebook row shows the
                                    // newly linked name; any other code only asks the user to
                                    // retry.
                                    if (model.code == 200) {
                                        loadConnectedProfiles();
                                    } else {
                                        Toast.makeText(LinkedProfilesActivity.this, "Try again", Toast.LENGTH_LONG).show();
                                    }
                                }
                            })
                    );
                }
            }
        });
        // Must exist before any Google row tap or activity result, since both use it without a
        // null check.
        progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Earlier requests in subscriptions are cleared first, including a connectUser call that has
     * just delivered its 200 and started this reload.
     */
    public void loadConnectedProfiles() {
        subscriptions.clear();
        if (NetworkReceiver.isConnected()) {
            subscriptions.add(
                    ApiClient.getService().getConnectedProfile("qwerty", AppPreferences.getInstance().getUserProfile().uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ConnectedProfileResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable error) {
                            Toast.makeText(LinkedProfilesActivity.this, error.toString(), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onNext(ConnectedProfileResponse response) {
                            // Non-200 replies leave the rows unchanged. For each provider, a true
                            // flag shows the linked name and the provider's icon; false shows the
                            // arrow icon and leaves the text below as it was.
                            if (response.code == 200) {
                                if (response.data.facebook) {
                                    tvFacebookBelow.setText(response.data.facebookName);
                                    imgFb.setImageDrawable(getResources().getDrawable(R.drawable.ic_facebook));
                                } else {
                                    imgFb.setImageDrawable(getResources().getDrawable(R.drawable.ic_double_angle_pointing_to_right_selected));
                                }
                                if (response.data.google) {
                                    tvGoogleBelow.setText(response.data.googleName);
                                    imgGoogle.setImageDrawable(getResources().getDrawable(R.drawable.ic_google));
                                } else {
                                    imgGoogle.setImageDrawable(getResources().getDrawable(R.drawable.ic_double_angle_pointing_to_right_selected));
                                }
                            }
                        }
                    })
            );
        }
    }

    /**
     * One handler for the back arrow and both provider rows, chosen by view id.
     */
    @OnClick({R.id.ivBack, R.id.viewFacebook, R.id.viewGoogle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.viewFacebook:
                // The current Facebook session is dropped before a new login asks for email,
                // public_profile and user_birthday; the result comes back through onActivityResult
                // to callbackManager.
                LoginManager.getInstance().logOut();
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile", "user_birthday"));
                break;
            case R.id.viewGoogle:
                // The dialog cannot be cancelled, so it stays up until onActivityResult dismisses
                // it; when offline no sign-in starts and a toast is shown instead.
                if (NetworkReceiver.isConnected()) {
                    Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                    progressDialog.setMessage("Signing in to Google");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    startActivityForResult(signInIntent, 13376);
                } else {
                    Toast.makeText(RalsaNixApplication.getAppContext(), "Unable to connect to server", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dismissed for every result, not only Google's, because a Facebook login result also
        // lands here.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded and Facebook's LoginManager handles its own request codes; the
        // check below then handles only the Google request.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // 13376 is the Google sign-in request started in onViewClicked
        if (requestCode == 13376) {
            // Result codes other than RESULT_OK and RESULT_CANCELED are ignored.
            switch (resultCode) {
                case RESULT_OK:
                    try {
                        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                        if (result.isSuccess()) {
                            GoogleSignInAccount acct = result.getSignInAccount();
                            CrashReporter.logEvent(LoginActivity.class.getSimpleName(), "Google sign-in succeeded");
                            subscriptions.clear();
                            if (NetworkReceiver.isConnected()) {
                                // The Google ID token and server auth code fill the last two
                                // arguments, with "NULL" in the Facebook token slot; a 200 reply
                                // refreshes the rows as in the Facebook path.
                                subscriptions.add(ApiClient.getService().connectUser("qwerty",
                                        AppPreferences.getInstance().getUserProfile().getUid(),
                                        "NULL", acct.getIdToken(), acct.getServerAuthCode())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Subscriber<BaseModel>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable error) {
                                                Toast.makeText(LinkedProfilesActivity.this, error.toString(), Toast.LENGTH_LONG).show();
                                            }

                                            @Override
                                            public void onNext(BaseModel model) {
                                                if (model.code == 200) {
                                                    loadConnectedProfiles();
                                                } else {
                                                    Toast.makeText(LinkedProfilesActivity.this, "Try again", Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        })
                                );
                            }
                        } else {
                            // ER001 is shown when result.isSuccess() is false. ER002 below covers any
                            // exception thrown in this block, which is also recorded through
                            // CrashReporter.
                            Toast.makeText(this, "Error logging into Google (ER001). Please try again", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        CrashReporter.recordException(ex);
                        Toast.makeText(this, "Error logging into Google (ER002). Please try again", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case RESULT_CANCELED:
                    // A cancelled Google picker lands here, and the user is pointed to the other
                    // login options.
                    Toast.makeText(this, "Something went wrong! Please try Facebook or an email login.", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
}
