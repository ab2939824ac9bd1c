/*
 * Robolectric tests of LoginActivity: the launcher entry, Facebook and Google sign-in that store a
 * profile and reach home, a referral code carried through login to the referrer screen, and
 * refused or unknown-code logins. signInResult plays the sign-in activity the login screen started
 * for result and hands its result back through receiveResult, much as the framework would.
 * nextStarted then polls, because home or the referrer screen is started only after the
 * asynchronous login request answers. Server-side user records are read to prove which tokens,
 * device id and referrer were sent.
 */
package com.ralsanix.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.SignInHubActivity;
import com.google.gson.JsonObject;
import com.ralsanix.AppTestBase;
import com.ralsanix.R;
import com.ralsanix.RalsaNixApplication;
import com.ralsanix.model.login.UserProfile;
import com.ralsanix.session.AppPreferences;
import com.ralsanix.util.DeviceId;
import com.ralsanix.util.NetworkReceiver;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    /** Runs the stand-in sign-in screen the activity started for result and hands its result back. */
    private static Intent signInResult(Activity activity, Class<? extends Activity> screen, int requestCode) {
        // Robolectric also records a start-for-result in the plain started queue. Draining that
        // entry first means a later nextStarted sees home, not the sign-in screen.
        shadowOf(activity).getNextStartedActivity();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        // The sign-in screen is built with the intent that was started. Its result code and intent
        // are read once setup has run.
        Activity signIn = Robolectric.buildActivity(screen, started.intent).setup().get();
        Intent data = shadowOf(signIn).getResultIntent();
        // Delivers onActivityResult to the login activity with the request code of the started
        // intent, as the framework would on return.
        shadowOf(activity).receiveResult(started.intent, shadowOf(signIn).getResultCode(), data);
        return data;
    }

    /** Waits for the next activity the given one starts. */
    private static Intent nextStarted(Activity activity) throws Exception {
        // Peek does not consume the entry, so the get that follows returns the same intent.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static LoginActivity login(Intent intent) {
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @Test
    public void launcherShowsLoginScreenWithAppReady() {
        Context app = RuntimeEnvironment.getApplication();
        // The app object must be the app's own Application subclass, and the manifest launcher
        // entry must resolve to LoginActivity.
        assertTrue(app instanceof RalsaNixApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity activity = login(launch);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnLoginFacebook).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnLoginGoogle).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgSkip).getVisibility());
        assertTrue(NetworkReceiver.isConnected());
        // Robolectric has no usable ANDROID_ID, so the id is the fallback kept in this app's preferences.
        assertFalse(TextUtils.isEmpty(DeviceId.getDeviceId()));
        // The device id is the one saved under "DEVICE_ID_PREF" in the "Scholr" preferences file.
        // Reading it back equal shows the same id is returned on every call.
        assertEquals(DeviceId.getDeviceId(), app.getSharedPreferences("Scholr", Context.MODE_PRIVATE).getString("DEVICE_ID_PREF", null));
        // Opening the launcher must not store a profile by itself.
        assertNull(AppPreferences.getInstance().getUserProfile());
    }

    @Test
    public void facebookLoginStoresProfileAndOpensHome() throws Exception {
        LoginActivity activity = login(new Intent());
        activity.findViewById(R.id.btnLoginFacebook).performClick();
        // The login screen must have started the Facebook activity with request code 64206.
        Intent result = signInResult(activity, FacebookActivity.class, 64206);
        Intent home = nextStarted(activity);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Login finishes itself once home starts, so Back does not lead back to it.
        assertTrue(activity.isFinishing());
        UserProfile stored = AppPreferences.getInstance().getUserProfile();
        JsonObject user = server.user(stored.uid);
        // The server stores exactly the token the sign-in result carried, together with this
        // device's id. This ties the request to what the client held.
        assertEquals(result.getStringExtra("access_token"), user.getAsJsonObject("facebook").get("token").getAsString());
        assertEquals(DeviceId.getDeviceId(), user.get("deviceid").getAsString());
    }

    @Test
    public void googleLoginStoresProfileAndOpensHome() throws Exception {
        LoginActivity activity = login(new Intent());
        activity.findViewById(R.id.btnLoginGoogle).performClick();
        // The Google flow is expected with request code 13376, and both its id token and its
        // server auth code are forwarded.
        Intent result = signInResult(activity, SignInHubActivity.class, 13376);
        Intent home = nextStarted(activity);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        JsonObject google = server.user(AppPreferences.getInstance().getUserProfile().uid).getAsJsonObject("google");
        assertEquals(result.getStringExtra("id_token"), google.get("token").getAsString());
        assertEquals(result.getStringExtra("server_auth_code"), google.get("auth_code").getAsString());
    }

    @Test
    public void referralCodeIsSentWithLoginAndReferrerShown() throws Exception {
        LoginActivity first = login(new Intent());
        // Skip opens the referral screen rather than home.
        first.findViewById(R.id.imgSkip).performClick();
        RefferActivity codeScreen = Robolectric.buildActivity(RefferActivity.class, nextStarted(first)).setup().get();
        assertEquals(View.VISIBLE, codeScreen.findViewById(R.id.layoutCode).getVisibility());
        ((EditText) codeScreen.findViewById(R.id.edtReferralCode)).setText("ASHA01");
        // Submitting the code starts a fresh LoginActivity. Building it from that intent below
        // carries the code into the login request.
        codeScreen.findViewById(R.id.btnSubmit).performClick();

        LoginActivity activity = login(nextStarted(codeScreen));
        activity.findViewById(R.id.btnLoginFacebook).performClick();
        signInResult(activity, FacebookActivity.class, 64206);
        // A referred login leads to RefferActivity, not straight to home.
        Intent toReferrer = nextStarted(activity);
        // The server records the referrer's user id, "1", against the new user.
        assertEquals("1", server.user(AppPreferences.getInstance().getUserProfile().uid).get("referred_by").getAsString());

        RefferActivity referrer = Robolectric.buildActivity(RefferActivity.class, toReferrer).setup().get();
        // The second RefferActivity shows the referrer layout instead of the code entry.
        assertEquals(View.VISIBLE, referrer.findViewById(R.id.layoutReferrer).getVisibility());
        assertEquals("Asha Verma", ((TextView) referrer.findViewById(R.id.txtReferrerName)).getText().toString());
        referrer.findViewById(R.id.btnContinue).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(referrer).getComponent().getClassName());
    }

    // Login outcomes: a non-200 answer toasts and stays; an unknown share code logs in to home, unreferred.
    @Test
    public void loginRefusedStaysAndUnknownCodeGoesHome() throws Exception {
        // "NOPE99" is a share code the server does not know.
        LoginActivity activity = login(new Intent().putExtra("shareCode", "NOPE99"));
        activity.findViewById(R.id.btnLoginFacebook).performClick();
        // The same steps as signInResult, except that the result is delivered by hand with
        // access_token removed, so the login request goes out without a token.
        shadowOf(activity).getNextStartedActivity();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Intent noToken = shadowOf(Robolectric.buildActivity(FacebookActivity.class, started.intent).setup().get()).getResultIntent();
        noToken.removeExtra("access_token");
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, noToken);
        // The text is compared exactly as the app spells it.
        waitUntil(() -> "Plese try again".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // After a refused login nothing is started and no profile is stored.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertNull(AppPreferences.getInstance().getUserProfile());

        // A second attempt with the full result succeeds. The unknown code does not block login,
        // and no referred_by is recorded.
        activity.findViewById(R.id.btnLoginFacebook).performClick();
        signInResult(activity, FacebookActivity.class, 64206);
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertFalse(server.user(AppPreferences.getInstance().getUserProfile().uid).has("referred_by"));
    }
}
