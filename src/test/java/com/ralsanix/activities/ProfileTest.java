/*
 * Robolectric tests of the profile screens: two screens that only show a layout, linked profiles
 * with Google linking, MyProfile's rank, leaderboard and bio editing, and validation of the mobile
 * number update. Expected ranks and leaders are computed from the server's user records, so the
 * asserts follow whatever users and points it holds. Each test signs in a fresh user first, and
 * its changes are checked both in the views and in the server record.
 */
package com.ralsanix.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.auth.api.signin.SignInHubActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralsanix.AppTestBase;
import com.ralsanix.R;
import com.ralsanix.model.login.UserProfile;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTestBase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sums every value in the user's "points" object; for example {"a":100,"b":25} gives 125. A
     * user without that object throws NullPointerException.
     */
    private static int totalPoints(JsonObject user) {
        int total = 0;
        for (Map.Entry<String, JsonElement> entry : user.getAsJsonObject("points").entrySet()) {
            total += entry.getValue().getAsInt();
        }
        return total;
    }

    @Test
    public void simpleScreensShowTheirLayouts() {
        // A raw Class array, iterated as a list of activity classes.
        for (Class<? extends Activity> screen : new Class[]{AccountVarificationActivity.class, FacebookTaskActivity.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // The first child of android.R.id.content is the root of the inflated layout, which
            // for these screens is expected to be a TextView.
            View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(screen == FacebookTaskActivity.class ? "Facebook task" : "Account verification",
                    ((TextView) content).getText().toString());
        }
    }

    @Test
    public void linkedProfilesShowServerStateAndLinkGoogle() throws Exception {
        UserProfile profile = signIn();
        LinkedProfilesActivity activity = Robolectric.buildActivity(LinkedProfilesActivity.class).setup().get();
        // The Facebook row shows the user's name only after the linked-profile request answers, so
        // the test waits for it.
        waitUntil(() -> profile.name.equals(text(activity, R.id.tvFacebookBelow)));
        // A user who signed in with Facebook starts with Google unlinked.
        assertEquals("Tap to link", text(activity, R.id.tvGoogleBelow));

        activity.findViewById(R.id.viewGoogle).performClick();
        // The plain started entry is drained first, as in LoginTest.signInResult, before the
        // for-result entry is taken.
        shadowOf(activity).getNextStartedActivity();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(13376, started.requestCode);
        Activity signIn = Robolectric.buildActivity(SignInHubActivity.class, started.intent).setup().get();
        Intent result = shadowOf(signIn).getResultIntent();
        shadowOf(activity).receiveResult(started.intent, shadowOf(signIn).getResultCode(), result);
        // Once linking succeeds, the Google row switches from "Tap to link" to the user's name.
        waitUntil(() -> profile.name.equals(text(activity, R.id.tvGoogleBelow)));
        assertEquals(result.getStringExtra("id_token"),
                server.user(profile.uid).getAsJsonObject("google").get("token").getAsString());
    }

    @Test
    public void myProfileShowsRankAndLeadersAndSavesBio() throws Exception {
        UserProfile profile = signIn();
        MyProfileActivity activity = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        RecyclerView leaders = activity.findViewById(R.id.rvLeaders);
        // The leaders adapter is set only when the leaderboard request has answered.
        waitUntil(() -> leaders.getAdapter() != null);
        // This new user has no points: ranked after every user who has some; the first leader has the most.
        int ranked = 0;
        JsonObject top = null;
        // Walks u1, u2, … until the server has no such user, so it assumes ids without gaps.
        // Because the comparison is strict, ties keep the earlier user as top. For example, u1=50,
        // u2=0, u3=80 gives ranked 2 and top u3, so the expected rank is 3 and the leaders count
        // is 2.
        for (int i = 1; server.user("u" + i) != null; i++) {
            JsonObject user = server.user("u" + i);
            if (totalPoints(user) > 0) {
                ranked++;
                if (top == null || totalPoints(user) > totalPoints(top)) top = user;
            }
        }
        assertEquals(profile.name, text(activity, R.id.txtName));
        assertEquals("0", text(activity, R.id.txtPoints));
        assertEquals(String.valueOf(ranked + 1), text(activity, R.id.txtRanks));
        // The leaderboard shows at most five users.
        assertEquals(Math.min(5, ranked), leaders.getAdapter().getItemCount());
        // The FrameLayout serves only as the parent for inflating the holder; the row is not
        // attached to the list.
        RecyclerView.ViewHolder row = leaders.getAdapter().onCreateViewHolder(new FrameLayout(activity), 0);
        leaders.getAdapter().onBindViewHolder(row, 0);
        assertEquals(top.get("name").getAsString(), ((TextView) row.itemView.findViewById(R.id.txtName)).getText().toString());
        // The row, once it shows the top leader's photo, reused for a leader without one: the default picture.
        ImageView photo = row.itemView.findViewById(R.id.imgPhoto);
        // Waits for the image loader to place the top leader's bitmap before the holder is
        // rebound.
        waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable);
        // Clearing one entry's picture and rebinding the same holder checks that a stale bitmap is
        // replaced by R.drawable.ic_bio and not left behind.
        activity.leaderboard.get(1).picture = null;
        leaders.getAdapter().onBindViewHolder(row, 1);
        assertEquals(R.drawable.ic_bio, shadowOf(photo.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.imgEditBio).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.getCustomView().findViewById(R.id.editBio)).setText("Trail runner");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The bio text updates only after the server accepts it, so the test polls.
        waitUntil(() -> "Trail runner".equals(text(activity, R.id.txtAbout)));
        assertEquals("Trail runner", server.user(profile.uid).get("bio").getAsString());
    }

    // Bio dialog: submit is disabled while the text is blank and enabled again once it has a letter.
    @Test
    public void bioSubmitEnabledOnlyForNonBlankText() throws Exception {
        signIn();
        MyProfileActivity activity = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        activity.findViewById(R.id.imgEditBio).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        EditText bio = dialog.getCustomView().findViewById(R.id.editBio);
        View submit = dialog.getActionButton(DialogAction.POSITIVE);
        // Whitespace alone counts as blank, so the check trims the text; " a " has a letter and
        // enables submit.
        bio.setText("   ");
        assertFalse(submit.isEnabled());
        bio.setText(" a ");
        assertTrue(submit.isEnabled());
    }

    @Test
    public void validMobileNumberIsSavedAndScreenCloses() throws Exception {
        UserProfile profile = signIn();
        MobileUpdateActivity activity = Robolectric.buildActivity(MobileUpdateActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.editMobile)).setText("9876501234");
        activity.findViewById(R.id.btnUpdate).performClick();
        // The screen finishes only after the server accepts the number.
        waitUntil(activity::isFinishing);
        assertEquals("Mobile number updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("9876501234", server.user(profile.uid).get("mobile").getAsString());
    }

    // Mobile checks: empty and shorter than 10 characters are refused before anything is sent.
    @Test
    public void emptyOrShortMobileNumberIsRefused() {
        UserProfile profile = signIn();
        MobileUpdateActivity activity = Robolectric.buildActivity(MobileUpdateActivity.class).setup().get();
        EditText mobile = activity.findViewById(R.id.editMobile);
        // Each pair is an input and the toast it must produce; "987654321" has nine digits.
        String[][] cases = {{"", "Enter mobile number"}, {"987654321", "Invalid mobile number."}};
        for (String[] c : cases) {
            mobile.setText(c[0]);
            activity.findViewById(R.id.btnUpdate).performClick();
            // Runs the posted main-thread work so the toast for this case exists before it is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(activity.isFinishing());
        // The server's mobile is still the empty string, so neither case reached the server.
        assertEquals("", server.user(profile.uid).get("mobile").getAsString());
    }
}
