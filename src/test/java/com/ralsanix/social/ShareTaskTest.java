/*
 * Drives the share flows end to end under Robolectric. TaskActivity opens a TaskDetailActivity,
 * and a tap on a share row starts a Facebook login through FacebookActivity whose result is handed
 * back to the caller. SocialShareDialog then posts to the Graph store, and Submit writes the
 * answer to the test server. Helpers run each login, wait for dialogs and read posts back with
 * GraphRequest. State shared between tests is reset around each one: the current AccessToken
 * before it, and the facebook.privacy property and EventBus registrations after it.
 */
package com.ralsanix.social;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.FacebookActivity;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.share.Sharer;
import com.google.gson.JsonObject;
import com.ralsanix.AppTestBase;
import com.ralsanix.R;
import com.ralsanix.activities.TaskActivity;
import com.ralsanix.activities.TaskDetailActivity;
import com.ralsanix.dialog.SocialShareDialog;
import com.ralsanix.event.FacebookErrorHolder;
import com.ralsanix.event.ShareRequest;
import com.ralsanix.model.Task.TaskData;
import com.ralsanix.model.login.UserProfile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The link share task, the photo task and FacebookSharer's permission gates. */
public class ShareTaskTest extends AppTestBase {

    /**
     * Every detail screen opened by openTask, so cleanUp can unregister their fragments from the
     * EventBus.
     */
    private final List<TaskDetailActivity> activities = new ArrayList<>();
    /**
     * The ShareRequest events received while this instance is registered, in the order they
     * arrived.
     */
    private final List<ShareRequest> shared = new ArrayList<>();

    @Before
    public void loggedOut() {
        // Each test starts logged out, so its first share always begins with a login.
        AccessToken.setCurrentAccessToken(null);
    }

    @After
    public void cleanUp() {
        // One test sets facebook.privacy to SELF; clearing the property keeps that setting out of
        // the tests that follow.
        System.clearProperty("facebook.privacy");
        // The share fragments stay registered on the shared EventBus while their screens live; keep them from later tests.
        for (TaskDetailActivity activity : activities) {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (EventBus.getDefault().isRegistered(fragment)) EventBus.getDefault().unregister(fragment);
            }
        }
        // Only the sharer test registers this instance, so registration is checked before
        // unregistering.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onShared(ShareRequest request) {
        // With the default thread mode, events arrive on the thread that posted them.
        shared.add(request);
    }

    @Test
    public void linkTaskLogsInSharesWithHashtagsAndSubmitsPostId() throws Exception {
        UserProfile user = signIn();
        TaskDetailActivity task = openTask(3); // 105, web link
        assertEquals("https://www.example.org/city-run", text(task, R.id.textViewWebHeading));

        // Tapping the share row while logged out starts a login.
        task.findViewById(R.id.rlShareTask).performClick();
        // Shown after its view was made, the fragment stays registered once; a failed login frees the row.
        Fragment share = task.getSupportFragmentManager().findFragmentById(R.id.container);
        share.setUserVisibleHint(true);
        // A login error posted on the bus must enable the share row again so the user can retry.
        EventBus.getDefault().post(new FacebookErrorHolder(new FacebookException("Network is unreachable")));
        assertTrue(task.findViewById(R.id.rlShareTask).isEnabled());
        // For a link task the login asks for publish_actions; facebookLogin also completes the
        // login and hands back its result.
        assertTrue(facebookLogin(task).contains("publish_actions"));
        SocialShareDialog dialog = shareDialog();
        ViewGroup tags = dialog.findViewById(R.id.layoutHashTags);
        // The task's single hashtag becomes a single chip.
        assertEquals(1, tags.getChildCount());
        assertEquals("#CityRun", ((TextView) tags.getChildAt(0)).getText().toString());

        // Types the message, taps Post and returns once the dialog closes or a MaterialDialog
        // appears.
        post(dialog, "Join me! #CityRun");
        assertEquals(View.VISIBLE, task.findViewById(R.id.rvAfterShareAndView).getVisibility());
        assertEquals("Join me! #CityRun", text(task, R.id.tvWebPostDataAfterShare));
        // An alpha of 255 means fully opaque, so the fade-in has run to its end.
        assertEquals(255, ((ImageView) task.findViewById(R.id.ivDone)).getImageAlpha()); // the done icon fades in
        // The post is read back from the Graph store by the id the dialog recorded.
        JSONObject post = graphGet(dialog.getPostId());
        assertEquals("Join me! #CityRun", post.getString("message"));
        assertEquals("https://www.example.org/city-run", post.getString("link"));

        // Submit sends the answer, and the screen finishes once that is done.
        task.findViewById(R.id.tvSubmit).performClick();
        waitUntil(task::isFinishing);
        JsonObject held = server.user(user.uid);
        // The answer under key "105" holds the Facebook post id, and the task id appears in the
        // completed list.
        assertEquals(dialog.getPostId(), held.getAsJsonObject("answers").getAsJsonObject("105").get("post_id").getAsString());
        assertTrue(held.getAsJsonArray("completed").toString().contains("\"105\""));
        // Removing the fragment undoes its one registration on the bus.
        task.getSupportFragmentManager().beginTransaction().remove(share).commitNow();
        assertFalse(EventBus.getDefault().isRegistered(share));
    }

    @Test
    public void ownOnlyPostOffersToDeleteOrKeepIt() throws Exception {
        signIn();
        // With SELF privacy, the post is visible only to the user, and that brings up the privacy
        // choice after posting.
        System.setProperty("facebook.privacy", "SELF");
        TaskDetailActivity task = openTask(3);
        task.findViewById(R.id.rlShareTask).performClick();
        // The first tap was made while logged out, so a login runs here.
        facebookLogin(task);

        SocialShareDialog first = shareDialog();
        post(first, "Only me #CityRun");
        // Choosing delete removes the post: the Graph lookup returns null, the done row hides and
        // selectedAnswer goes back to "0".
        privacyChoice(task).getActionButton(DialogAction.NEGATIVE).performClick(); // delete
        waitUntil(() -> !first.isShowing());
        assertNull(graphGet(first.getPostId()));
        assertEquals(View.GONE, task.findViewById(R.id.rvAfterShareAndView).getVisibility());
        assertEquals("0", TaskDetailActivity.selectedAnswer);

        task.findViewById(R.id.rlShareTask).performClick(); // logged in now: straight to the dialog
        SocialShareDialog second = shareDialog();
        post(second, "Still me #CityRun");
        // Choosing keep leaves the post in place, shows the done row and stores the post id as
        // selectedAnswer.
        privacyChoice(task).getActionButton(DialogAction.POSITIVE).performClick(); // keep
        waitUntil(() -> !second.isShowing());
        assertEquals("Still me #CityRun", graphGet(second.getPostId()).getString("message"));
        assertEquals(View.VISIBLE, task.findViewById(R.id.rvAfterShareAndView).getVisibility());
        assertEquals(second.getPostId(), TaskDetailActivity.selectedAnswer);
    }

    @Test
    public void photoTaskPicksPreviewsPostsAndSubmits() throws Exception {
        UserProfile user = signIn();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A 64x48 PNG in the public Pictures folder gives the gallery pick a picture to find.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", new File(pictures, "start-line.png"));
        TaskDetailActivity task = openTask(0); // 100, photo

        task.findViewById(R.id.relativeLayoutAddPhotoData).performClick();
        // The latest dialog is the source picker, and its item 1 is the gallery.
        MaterialDialog picker = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Open gallery", picker.getItems().get(1).toString());
        RecyclerView items = picker.getRecyclerView();
        // The RecyclerView has no child views to click until it has been measured and laid out.
        items.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 600, 600);
        items.getChildAt(1).performClick();
        ImageView preview = task.findViewById(R.id.ivImageUploaded);
        // The preview is loaded asynchronously, so the test waits for the bitmap.
        waitUntil(() -> preview.getDrawable() instanceof BitmapDrawable);
        // The 64x48 picture scaled to a width of 512 is 48 × 512 / 64 = 384 high.
        assertEquals(384, ((BitmapDrawable) preview.getDrawable()).getBitmap().getHeight()); // 512 wide
        assertEquals(View.VISIBLE, task.findViewById(R.id.relativeLayoutUploadtoInstaMain).getVisibility());

        task.findViewById(R.id.relativeLayoutUploadtoInsta).performClick();
        assertFalse(facebookLogin(task).contains("publish_actions")); // read login first
        // Once the read login succeeds, a second login for publishing is started; the test waits
        // for it.
        waitUntil(() -> shadowOf(task).peekNextStartedActivityForResult() != null);
        assertTrue(facebookLogin(task).contains("publish_actions")); // the dialog asks to publish
        SocialShareDialog dialog = shareDialog();
        // Two chips, one for each hashtag of this task.
        assertEquals(2, ((ViewGroup) dialog.findViewById(R.id.layoutHashTags)).getChildCount());
        ImageView attached = dialog.findViewById(R.id.ivAttachedImage);
        // The attached picture arrives through Picasso, so the clock has to move while the test
        // waits.
        waitWithClock(() -> attached.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) attached.getDrawable()).getBitmap();
        // The picked 64x48 picture, scaled to fit the view.
        assertTrue(shadowOf(shown).getDescription().startsWith("Bitmap at (0,0) with width 64 and height 48"));

        post(dialog, "At the start #CityRun #RaceDay");
        assertEquals(View.VISIBLE, task.findViewById(R.id.rvWebShareDone).getVisibility());
        assertEquals("At the start #CityRun #RaceDay", text(task, R.id.tvWebPostDataAfterShare));
        assertTrue(((ImageView) task.findViewById(R.id.ivWebImageAfterShare)).getDrawable() instanceof BitmapDrawable);
        // A photo post keeps its caption under "name", where a link post uses "message".
        assertEquals("At the start #CityRun #RaceDay", graphGet(dialog.getPostId()).getString("name"));

        task.findViewById(R.id.tvSubmit).performClick();
        waitUntil(task::isFinishing);
        // The answer is stored under the photo task's id, 100.
        assertEquals(dialog.getPostId(), server.user(user.uid).getAsJsonObject("answers").getAsJsonObject("100").get("post_id").getAsString());
    }

    @Test
    public void sharerAsksForMissingPermissionsBeforeSharing() throws Exception {
        // Registering lets onShared collect the ShareRequest events the sharer posts.
        EventBus.getDefault().register(this);
        // A plain Activity does not forward login results, so the two-argument facebookLogin
        // passes them to the sharer directly.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FacebookSharer sharer = new FacebookSharer(host);

        // Not logged in: a read login (with user_photos), and nothing is shared on its success.
        sharer.shareLink("Hello", "https://www.example.org/a");
        List<String> asked = facebookLogin(host, sharer);
        assertTrue(asked.contains("user_photos") && !asked.contains("publish_actions"));
        assertTrue(sharer.isLoggedIn());
        graphGet("me"); // answered after anything the login's success sent
        assertTrue(shared.isEmpty());

        // user_photos granted, publish_actions not: one publish login, then the link is shared.
        sharer.shareLink("Hello", "https://www.example.org/a");
        // peek leaves the started login in place, so facebookLogin takes it next.
        assertEquals(Collections.singletonList("publish_actions"), shadowOf(host).peekNextStartedActivityForResult().intent.getStringArrayListExtra("permissions"));
        facebookLogin(host, sharer);
        waitUntil(() -> shared.size() == 1);
        assertEquals("link", shared.get(0).shareType);
        assertEquals("https://www.example.org/a", graphGet(shared.get(0).content.getPostId()).getString("link"));

        // Granted: shared at once, no login.
        sharer.shareLink("Again", "https://www.example.org/b");
        waitUntil(() -> shared.size() == 2);
        // get takes the next started login; null means no login was started.
        assertNull(shadowOf(host).getNextStartedActivityForResult());

        // Neither user_photos nor publish_actions (none granted on the account): one login at a
        // time, user_photos first, then publish_actions, then the photo.
        AccessToken token = AccessToken.getCurrentAccessToken();
        // A copy of the token with no permissions makes every permission look ungranted.
        AccessToken.setCurrentAccessToken(new AccessToken(token.getToken(), token.getUserId(), Collections.<String>emptySet()));
        // The permissions saved in the preferences named after FacebookActivity are removed too,
        // so neither place shows an earlier grant.
        host.getSharedPreferences("com.facebook.FacebookActivity", 0).edit().remove("permissions").commit();
        sharer.sharePhoto(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), "Pic");
        // Exactly one permission is asked for in each login, user_photos first and publish_actions
        // second.
        assertEquals(Collections.singletonList("user_photos"), facebookLogin(host, sharer));
        assertEquals(Collections.singletonList("publish_actions"), facebookLogin(host, sharer));
        // After the publish login, no further login is started before the photo is shared.
        assertNull(shadowOf(host).getNextStartedActivityForResult());
        waitUntil(() -> shared.size() == 3);
        assertEquals("photo", shared.get(2).shareType);
        assertEquals("Pic", graphGet(shared.get(2).content.getPostId()).getString("name"));
    }

    @Test
    public void twitterTaskWithoutHashtagsAddsNoNullText() {
        SocialShareDialog dialog = openDialog("twitter", new TaskData()); // hashtag null
        EditText input = dialog.findViewById(R.id.etSocailPost);
        input.setText("Hi");
        // Appending after setText shows that the missing hashtag adds no text of its own, such as
        // a literal "null".
        input.append("!");
        assertEquals("Hi!", input.getText().toString());
        // The dialog is dismissed so it does not stay open for later tests.
        dialog.dismiss();
    }

    @Test
    public void photoWhoseLookupFailsStillCountsAsPublished() throws Exception {
        SocialShareDialog dialog = openDialog("facebook", new TaskData());
        // The shared photo's album lookup answers with an error and no body.
        EventBus.getDefault().post(new ShareRequest(new Sharer.Result("404"), "photo"));
        waitUntil(() -> !dialog.isShowing());
        assertTrue(dialog.isPublished());
        assertEquals("404", dialog.getPostId());
    }

    @Test
    public void refusedLinkPostShowsTheError() throws Exception {
        TaskData task = new TaskData();
        task.link = "https://www.example.org/city-run";
        SocialShareDialog dialog = openDialog("facebook", task);
        // The stored token is one Facebook no longer knows, so the post is refused.
        dialog.getContext().getSharedPreferences("facebook", 0).edit().putString("accesstoken", "token").commit();
        post(dialog, "Hi");
        MaterialDialog alert = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The refusal shows an alert that ends with the prompt to log in again, and the dialog
        // stays unpublished.
        assertTrue(alert.getContentView().getText().toString().endsWith("Please log in to Facebook again."));
        assertFalse(dialog.isPublished());
    }

    // A share dialog opened straight on a plain screen, for a signed-in user with publish rights.
    private static SocialShareDialog openDialog(String network, TaskData task) {
        signIn();
        // A token that already has publish_actions, so the dialog needs no login.
        AccessToken.setCurrentAccessToken(new AccessToken("token", "1", Collections.singleton("publish_actions")));
        SocialShareDialog dialog = new SocialShareDialog(Robolectric.buildActivity(Activity.class).setup().get());
        Bundle args = new Bundle();
        // The task and the network go in under the argument keys the dialog reads.
        args.putParcelable("SelectedShareSocialTask", task);
        args.putString("SelectedSocialNetwork", network);
        dialog.setArguments(args);
        dialog.show();
        ShadowLooper.idleMainLooper(); // onShow binds the task
        return dialog;
    }

    // Opens the task at the given row of event 11 the way TaskActivity does when the row is tapped.
    private TaskDetailActivity openTask(int row) throws Exception {
        // The mission id, event id and event name that TaskActivity expects in its intent.
        Intent list = new Intent().putExtra("mid", "1").putExtra("eid", "11").putExtra("event", "Race day");
        TaskActivity tasks = Robolectric.buildActivity(TaskActivity.class, list).setup().get();
        RecyclerView rv = tasks.findViewById(R.id.rvTasks);
        // The adapter is set only after the task list has loaded.
        waitUntil(() -> rv.getAdapter() != null);
        // Building and binding a holder directly avoids laying out the list; the click then starts
        // the detail screen for a result.
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(holder, row);
        holder.itemView.performClick();
        // The detail screen is built from the very intent TaskActivity started.
        TaskDetailActivity task = Robolectric.buildActivity(TaskDetailActivity.class, shadowOf(tasks).getNextStartedActivityForResult().intent).setup().get();
        activities.add(task);
        return task;
    }

    // Runs the stand-in login screen the activity started and hands its result back to the activity.
    private static List<String> facebookLogin(TaskDetailActivity activity) {
        // get takes this login off the queue, so the next call sees the one started after it.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        FacebookActivity screen = Robolectric.buildActivity(FacebookActivity.class, started.intent).setup().get();
        // receiveResult sends the login screen's result code and intent to the activity's
        // onActivityResult; the helper returns the permissions that were asked for.
        shadowOf(activity).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return started.intent.getStringArrayListExtra("permissions");
    }

    // The same for a host that forwards its results to the sharer itself (the latest login started).
    private static List<String> facebookLogin(Activity host, FacebookSharer sharer) {
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        FacebookActivity screen = Robolectric.buildActivity(FacebookActivity.class, started.intent).setup().get();
        // Passing the started request code lets the sharer match the result to the login it
        // started.
        sharer.onActivityResult(started.requestCode, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return started.intent.getStringArrayListExtra("permissions");
    }

    private static SocialShareDialog shareDialog() throws Exception {
        // The dialog must be showing, not just created, before the test uses it.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SocialShareDialog && ShadowDialog.getLatestDialog().isShowing());
        return (SocialShareDialog) ShadowDialog.getLatestDialog();
    }

    private static void post(SocialShareDialog dialog, String message) throws Exception {
        ((EditText) dialog.findViewById(R.id.etSocailPost)).setText(message);
        dialog.findViewById(R.id.tvPost).performClick();
        // Posting either closes the dialog on success or opens a MaterialDialog with the privacy
        // choice or an error.
        waitWithClock(() -> !dialog.isShowing() || ShadowDialog.getLatestDialog() instanceof MaterialDialog);
    }

    // waitUntil with the clock moving on too: photos load through Picasso, which delivers in timed batches.
    private static void waitWithClock(Callable<Boolean> condition) throws Exception {
        waitUntil(() -> {
            // Every check moves the main looper clock 100 ms, so timed deliveries run while the
            // test waits.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.call();
        });
    }

    private static MaterialDialog privacyChoice(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The text confirms the latest dialog is the privacy prompt before it is cast and used.
        assertEquals(activity.getString(R.string.fb_post_privacy_message), ((MaterialDialog) dialog).getContentView().getText().toString());
        return (MaterialDialog) dialog;
    }

    // What the Graph store holds for an id (null when it holds nothing), asked as the current user.
    private static JSONObject graphGet(String id) throws Exception {
        // One-element arrays let the callback hand its result and a done flag back to this method.
        final JSONObject[] answer = new JSONObject[1];
        final boolean[] done = new boolean[1];
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + id, null, HttpMethod.GET, response -> {
            // getJSONObject is null when the response carries an error and no body, which is how a
            // deleted post reads as null.
            answer[0] = response.getJSONObject();
            done[0] = true;
        }).executeAsync();
        // The request runs asynchronously, so this waits until the callback has run.
        waitUntil(() -> done[0]);
        return answer[0];
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
