/*
 * Drives EventActivity and EventDetailActivity against the API replacement, each time with a
 * freshly signed-in user. The mission is fetched through the service and handed over as an extra,
 * just as the screens receive it. The tests find each fragment's list, wait until its adapter
 * appears, and bind rows by hand through that adapter, including a reused holder. Deep links are
 * checked down to the activity the manifest resolves them to. The names, counts and points
 * asserted come from the server's seeded data, so any change to that data changes these
 * expectations.
 */
package com.ralsanix.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralsanix.AppTestBase;
import com.ralsanix.R;
import com.ralsanix.fragment.LeaderBordFragment;
import com.ralsanix.model.login.UserProfile;
import com.ralsanix.model.mission.MissionListData;
import com.ralsanix.net.ApiClient;
import com.ralsanix.session.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mission events and event detail, from the mission MissionDetailActivity passes on. */
public class EventTest extends AppTestBase {

    /** EventActivity with mission 1 "City Run" under "missionData", as MissionDetailActivity starts it. */
    static EventActivity openMission(UserProfile user) {
        // Location is sent as "0", "0", the same values TaskActivity sends when no fix is stored.
        MissionListData.MissionData mission = ApiClient.getService().getMissions("qwerty", user.uid, "0", "0")
                .toBlocking().first().data.get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventActivity.class).putExtra("missionData", mission);
        // setup runs create, start, resume and visible, so the fragments and their first requests
        // exist when it returns.
        return Robolectric.buildActivity(EventActivity.class, intent).setup().get();
    }

    static RecyclerView list(EventActivity activity, boolean leaderboard) throws Exception {
        if (leaderboard) {
            // Tab 1 holds the leaderboard, and selecting it brings that page up before its view is
            // read.
            activity.tabs.getTabAt(1).select();
        }
        final RecyclerView rv = (leaderboard ? activity.leaderBoardFragment : activity.eventListFragment).getView()
                .findViewById(leaderboard ? R.id.rvLeaderBord : R.id.rvevents);
        // A non-null adapter is taken as the sign that the list has loaded.
        waitUntil(() -> rv.getAdapter() != null);
        return rv;
    }

    /** The row a RecyclerView shows at the last position, made and bound through its adapter to each position in turn (a reused row). */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView rv, int... positions) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        // The view type is taken from the first position only. For example, row(rv, 1, 0) creates
        // a holder for position 1, binds 1 and then 0, and returns a view that showed 1 before it
        // was rebound to 0.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(rv, adapter.getItemViewType(positions[0]));
        for (int position : positions) {
            adapter.onBindViewHolder(holder, position);
        }
        return holder.itemView;
    }

    static String text(View view, int id) {
        // Throws if the id is absent or not a TextView, which fails the test where the row layout
        // lacks that field.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void missionEventsShowHeaderEventsLeaderboardAndStoreLocation() throws Exception {
        // A last known GPS fix is placed on the shadow LocationManager before the screen opens, so
        // the activity's location lookup finds it. The AppPreferences assertions below confirm
        // that it was stored.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.971599);
        here.setLongitude(77.594566);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        EventActivity activity = openMission(signIn());

        assertEquals("City Run", activity.txtEventName.getText().toString());
        assertEquals("225 PTS.", activity.txtPoints.getText().toString());
        assertEquals("Valid till: 31 Dec 2030", activity.txtValidity.getText().toString());
        assertEquals(12.971599, AppPreferences.getInstance().getLocation().getLatitude(), 1e-6);
        assertEquals(77.594566, AppPreferences.getInstance().getLocation().getLongitude(), 1e-6);

        RecyclerView events = list(activity, false);
        // The mission has two events. Row 0 is the first, bound through the real adapter.
        assertEquals(2, events.getAdapter().getItemCount());
        View raceDay = row(events, 0);
        assertEquals("Race day", text(raceDay, R.id.txtTitle));
        assertEquals("7 task", text(raceDay, R.id.txtTask));
        assertEquals("200 PTS.", text(raceDay, R.id.txtPoints));
        assertEquals("Start", text(raceDay, R.id.txtStatus));

        // Chen holds the most points of the mission (200).
        View leader = row(list(activity, true), 0);
        assertEquals("Chen Li", text(leader, R.id.txtName));
        assertEquals("1", text(leader, R.id.txtRanks));
        assertEquals("200", text(leader, R.id.txtPoints));
    }

    @Test
    public void eventListsShowEachReloadOnTheirViews() throws Exception {
        UserProfile user = signIn();
        EventActivity activity = openMission(user);
        // Before any progress the second event's row shows Start. leaders holds the leaderboard
        // size, to compare with after the user scores.
        assertEquals("Start", text(row(list(activity, false), 1), R.id.txtStatus));
        int leaders = list(activity, true).getAdapter().getItemCount();

        // Event 12's one task done: the event is completed and the user has mission points.
        TaskTest.complete(user, "201");

        // The events page gets a new view, as a pager gives a page it let go, and reloads.
        FragmentManager fragments = activity.getSupportFragmentManager();
        // Detach destroys the fragment's view and attach creates a new one, which must start its
        // own load. commitNow applies each step at once instead of posting it.
        fragments.beginTransaction().detach(activity.eventListFragment).commitNow();
        fragments.beginTransaction().attach(activity.eventListFragment).commitNow();
        final RecyclerView events = list(activity, false);
        // Polled because the new request answers asynchronously. The Completed status shows that
        // the reload saw the finished task.
        waitUntil(() -> "Completed".equals(text(row(events, 1), R.id.txtStatus)));
        // Going to tab 0 and back to the leaderboard through list makes the leaderboard load
        // again. The user's new points add exactly one ranked entry.
        activity.tabs.getTabAt(0).select();
        final RecyclerView ranks = list(activity, true);
        waitUntil(() -> ranks.getAdapter().getItemCount() == leaders + 1);

        // A leaderboard made visible before it was created loads once its view exists.
        final LeaderBordFragment early = new LeaderBordFragment();
        Bundle mission = new Bundle();
        mission.putString("mid", "1");
        early.setArguments(mission);
        early.setUserVisibleHint(true);
        // Added straight into the activity's content frame, with mission "1" as its only argument.
        // The visibility hint set before add has to hold until the fragment's view exists.
        fragments.beginTransaction().add(android.R.id.content, early).commitNow();
        waitUntil(() -> ((RecyclerView) early.getView().findViewById(R.id.rvLeaderBord)).getAdapter() != null);
    }

    @Test
    public void eventDetailShowsRulesAndStartsOnceTheyHold() throws Exception {
        UserProfile user = signIn(); // Facebook linked, no bio yet
        EventActivity events = openMission(user);
        // Tapping event row 0 starts the detail screen. Its intent is taken rather than launched,
        // and then used to build that screen.
        row(list(events, false), 0).performClick();
        Intent detail = shadowOf(events).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());

        ActivityController<EventDetailActivity> controller = Robolectric.buildActivity(EventDetailActivity.class, detail).setup();
        final EventDetailActivity activity = controller.get();
        // The rules load asynchronously, and the adapter's arrival marks them loaded.
        waitUntil(() -> activity.rvRules.getAdapter() != null);
        assertTrue(activity.txtAbout.getText().toString().contains("Everything about race day"));
        assertEquals("Ends 30 Nov 2030", activity.txtExpire.getText().toString());
        assertEquals("7", activity.txtNoOfTask.getText().toString());
        // Start stays disabled while a rule is unmet, here the missing bio.
        assertFalse(activity.btnStart.isEnabled());

        // The Facebook rule holds, so only the bio rule opens its deep link.
        row(activity.rvRules, 0).performClick();
        // A rule that already holds starts nothing when tapped.
        assertNull(shadowOf(activity).getNextStartedActivity());
        row(activity.rvRules, 1, 0).performClick(); // a row that showed the bio rule, reused
        // Rebound to rule 0, the reused row must lose the bio rule's link and start nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        row(activity.rvRules, 1).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("ralsanix://my-profile", link.getDataString());
        // Checks that the manifest maps the deep link to the expected screen, not only that the
        // URI is correct.
        assertEquals(MyProfileActivity.class.getName(), resolve(activity, link));
        // A Facebook rule that does not hold yet links to the linked profiles screen.
        activity.onRuleClicked(0);
        link = shadowOf(activity).getNextStartedActivity();
        assertEquals("ralsanix://linked-profiles", link.getDataString());
        assertEquals(LinkedProfilesActivity.class.getName(), resolve(activity, link));

        // The user saves a bio and comes back: the event is valid now.
        assertEquals(200, ApiClient.getService().updateBio("qwerty", user.uid, "I run on Sundays").toBlocking().first().code);
        final RecyclerView.Adapter before = activity.rvRules.getAdapter();
        // Pausing and resuming runs the rules request again. The adapter instance changing marks
        // the reload.
        controller.pause().resume();
        waitUntil(() -> activity.rvRules.getAdapter() != before);
        assertTrue(activity.btnStart.isEnabled());
        activity.btnStart.performClick();
        Intent tasks = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskActivity.class.getName(), tasks.getComponent().getClassName());
        // Mission 1, event 11 and the event title are the extras TaskActivity reads in onCreate.
        assertEquals("1", tasks.getStringExtra("mid"));
        assertEquals("11", tasks.getStringExtra("eid"));
        assertEquals("Race day", tasks.getStringExtra("event"));
    }

    /** The activity the package manager resolves a started intent to, as a device would. */
    static String resolve(Context context, Intent intent) {
        // resolveActivity gives null when no activity matches, so resolve returns null and the
        // equality assertion fails cleanly instead of throwing.
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        return info == null ? null : info.activityInfo.name;
    }
}
