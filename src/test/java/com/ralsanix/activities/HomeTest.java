package com.ralsanix.activities;

import android.support.v7.widget.RecyclerView;

import com.ralsanix.AppTestBase;
import com.ralsanix.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class HomeTest extends AppTestBase {

    @Test
    public void homeShowsLiveAndUpcomingMissions() throws Exception {
        signIn();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView live = activity.findViewById(R.id.rvMissions);
        final RecyclerView upcoming = activity.findViewById(R.id.rvMissionsUpcoming);
        waitUntil(() -> live.getAdapter() != null && upcoming.getAdapter() != null);
        assertEquals(1, live.getAdapter().getItemCount());
        assertEquals(1, upcoming.getAdapter().getItemCount());
    }
}
