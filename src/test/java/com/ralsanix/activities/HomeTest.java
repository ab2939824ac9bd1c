/*
 * Robolectric tests of the home screen (MainActivity): its banner carousel, its live and upcoming
 * mission lists, its start with no stored profile, its version check on each resume, and the path
 * from a mission to its detail, events and share screens. The static helpers home, row and text
 * build a signed-in home, bind one list row through its adapter and read a TextView. ShareTest
 * imports these helpers statically. Titles, points and counts asserted here are the ones the test
 * server answers with. answered reads the activity's subscription list by reflection, which shows
 * when its network calls are finished.
 */
package com.ralsanix.activities;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralsanix.AppTestBase;
import com.ralsanix.R;
import com.ralsanix.model.mission.MissionListData;
import com.ralsanix.session.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import rx.Subscription;
import rx.internal.util.SubscriptionList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

    /** Builds home for a new user and waits for both mission lists. */
    static MainActivity home(ActivityController<MainActivity> controller) throws Exception {
        // A profile must be stored before setup, because setup runs create, start and resume, and
        // onCreate already loads missions for the stored user.
        signIn();
        final MainActivity activity = controller.setup().get();
        // Each adapter is set only once its mission request has answered. Waiting for just one
        // list would let a test read the other list before it exists.
        waitUntil(() -> activity.rvLiveMissions.getAdapter() != null && activity.rvMissionsUpcoming.getAdapter() != null);
        return activity;
    }

    /** The row a list shows at a position, built and bound by the list's adapter. */
    static View row(RecyclerView list, int position) {
        // Builds a holder outside any layout pass, so the list never has to be measured. View type
        // 0 is always passed, whatever the adapter's getItemViewType would say.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the
     * parent has no view with that id.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** True once every request the activity made has answered. */
    @SuppressWarnings("unchecked")
    private static boolean answered(BaseActivity activity) throws Exception {
        // The subscriptions field of SubscriptionList is private, so it is opened by reflection.
        // Each entry unsubscribes once its request completes or errors, so a single live entry
        // means a request is still pending.
        Field field = SubscriptionList.class.getDeclaredField("subscriptions");
        field.setAccessible(true);
        for (Subscription s : (List<Subscription>) field.get(activity.subscriptions)) {
            if (!s.isUnsubscribed()) return false;
        }
        return true;
    }

    @Test
    public void homeShowsBannersAndLiveAndUpcomingMissions() throws Exception {
        MainActivity activity = home(Robolectric.buildActivity(MainActivity.class));
        // The carousel is a FrameLayout, and its first child is expected to be the ViewPager.
        ViewPager pager = (ViewPager) ((FrameLayout) activity.findViewById(R.id.carouselView)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        // Instantiates the last of the three pages, which checks that the banner image is bound at
        // the final position too.
        View page = (View) pager.getAdapter().instantiateItem(pager, 2);
        assertTrue(page.findViewById(R.id.imgBanner) != null);
        assertEquals(1, activity.rvLiveMissions.getAdapter().getItemCount());
        assertEquals("City Run", text(row(activity.rvLiveMissions, 0), R.id.txtTitle));
        assertEquals(1, activity.rvMissionsUpcoming.getAdapter().getItemCount());
        assertEquals("River Clean-up", text(row(activity.rvMissionsUpcoming, 0), R.id.txtTitle));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvUpcoming).getVisibility());
    }

    @Test
    public void liveMissionsHavePointsAndShareUpcomingOnesNeither() throws Exception {
        MainActivity activity = home(Robolectric.buildActivity(MainActivity.class));
        View live = row(activity.rvLiveMissions, 0);
        // Points are shown with the " PTS." suffix, and the event count with "events".
        assertEquals("225 PTS.", text(live, R.id.txtPoints));
        assertEquals("2 events", text(live, R.id.txtEvents));
        assertEquals(View.VISIBLE, live.findViewById(R.id.imgShare).getVisibility());
        View upcoming = row(activity.rvMissionsUpcoming, 0);
        // Upcoming rows hide both the share icon and the bottom bar. Tapping their image starts
        // nothing, unlike a live row (see missionImageOpensDetailThatStartsEventsAndShare).
        assertEquals(View.GONE, upcoming.findViewById(R.id.imgShare).getVisibility());
        assertEquals(View.GONE, upcoming.findViewById(R.id.linearBottom).getVisibility());
        upcoming.findViewById(R.id.imgMission).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void homeWithNoStoredProfileStaysOpen() throws Exception {
        // Swaps in a handler for the main thread, so that an exception thrown there is stored in
        // fatal[0] instead of ending the run. The finally block puts the old handler back for
        // later tests.
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = main.getUncaughtExceptionHandler();
        final Throwable[] fatal = new Throwable[1];
        main.setUncaughtExceptionHandler((thread, e) -> fatal[0] = e);
        try {
            // With no profile stored, the screen must still load without crashing and without
            // finishing itself.
            AppPreferences.getInstance().setUserProfile(null);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Waits until every request has answered, so that a crash in a response callback would
            // already have happened before the asserts.
            waitUntil(() -> answered(activity));
            assertNull(fatal[0]);
            assertFalse(activity.isFinishing());
        } finally {
            main.setUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void versionCheckAsksAnOldVersionToUpdate() throws Exception {
        // The controller is kept so the test can pause and resume the same activity later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = home(controller);
        // At the installed version the check answers with no dialog. Waiting for all requests
        // first makes that null meaningful.
        waitUntil(() -> answered(activity));
        assertNull("current version: no dialog", ShadowDialog.getLatestDialog());

        // The installed app becomes older than the server's current version code (1).
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 0;
        // Pause then resume runs the version check again, this time with the lowered versionCode.
        controller.pause().resume();
        // The dialog appears only after the asynchronous check answers, so the test polls for it.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog update = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.update_msg), update.getContentView().getText().toString());
        // The positive button opens the store entry for this package and leaves home open.
        update.getActionButton(DialogAction.POSITIVE).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.ralsanix", store.getDataString());
        assertFalse(activity.isFinishing());

        // Each resume checks again; closing the dialog closes home.
        controller.pause().resume();
        // Waits for a dialog instance different from the first one. This shows that the second
        // resume built a new dialog rather than leaving the old one as latest.
        waitUntil(() -> ShadowDialog.getLatestDialog() != update);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        // The negative button finishes home itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missionImageOpensDetailThatStartsEventsAndShare() throws Exception {
        MainActivity home = home(Robolectric.buildActivity(MainActivity.class));
        // A live row's image starts the detail screen; for an upcoming row the same tap starts
        // nothing.
        row(home.rvLiveMissions, 0).findViewById(R.id.imgMission).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MissionDetailActivity.class.getName(), intent.getComponent().getClassName());

        // The detail screen is built from the exact intent home started, so the mission extras
        // reach it.
        MissionDetailActivity detail = Robolectric.buildActivity(MissionDetailActivity.class, intent).setup().get();
        assertEquals("City Run", text(detail.getWindow().getDecorView(), R.id.txtTitle));
        String description = text(detail.getWindow().getDecorView(), R.id.txtDescription);
        // Only a prefix and an inner paragraph break are checked. The "\n\n" shows that the
        // description's parts are joined with blank lines.
        assertTrue(description, description.startsWith("Run for the city. Join the run"));
        assertTrue(description, description.contains("Every finished task counts.\n\n"));

        detail.findViewById(R.id.btnStart).performClick();
        Intent events = shadowOf(detail).getNextStartedActivity();
        assertEquals(EventActivity.class.getName(), events.getComponent().getClassName());
        // The start button passes the whole mission as the "missionData" parcelable; id "1"
        // matches the mission that was tapped.
        assertEquals("1", ((MissionListData.MissionData) events.getParcelableExtra("missionData")).id);
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        detail.findViewById(R.id.imgShare).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(PostShareActivity.class.getName(), share.getComponent().getClassName());
        // Share receives the same mission parcel under the same key as the events screen does.
        assertEquals("City Run", ((MissionListData.MissionData) share.getParcelableExtra("missionData")).title);
    }
}
