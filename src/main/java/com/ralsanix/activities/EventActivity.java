/*
 * Shows one mission passed in the intent as a parcelable under "missionData": its images, title,
 * points and validity fill a collapsing header, and a two-tab pager holds an EventListFragment and
 * a LeaderBordFragment, each given the mission id as "mid". onCreate binds the views, fills the
 * header, builds the pager and then starts a location request whose results are stored in
 * AppPreferences. The share button hands the same mission on to PostShareActivity, and the back
 * button acts like the system back key. Fonts are applied through a Calligraphy-wrapped base
 * context.
 */
package com.ralsanix.activities;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yayandroid.locationmanager.listener.LocationListener;
import com.ralsanix.R;
import com.ralsanix.fragment.EventListFragment;
import com.ralsanix.fragment.LeaderBordFragment;
import com.ralsanix.model.mission.MissionListData;
import com.ralsanix.session.AppPreferences;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class EventActivity extends BaseActivity {


    @BindView(R.id.imgEvent)
    ImageView imgEvent;
    @BindView(R.id.imgShare)
    ImageView imgShare;
    @BindView(R.id.imgback)
    ImageView imgback;
    @BindView(R.id.imgLogo)
    ImageView imgLogo;
    @BindView(R.id.txtEventName)
    TextView txtEventName;
    @BindView(R.id.txtValidity)
    TextView txtValidity;
    @BindView(R.id.txtPoints)
    TextView txtPoints;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    /**
     * Set only when the intent carries the missionData extra; setupViewPager and the share button
     * both read it, so they rely on that extra being present.
     */
    MissionListData.MissionData missionData;
    /**
     * Both tab fragments are created once in setupViewPager and kept here.
     */
    EventListFragment eventListFragment;
    LeaderBordFragment leaderBoardFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and ButterKnife bound before super.onCreate, so the bound view fields
        // already exist when the base class's onCreate runs.
        setContentView(R.layout.activity_event);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // With only two pages, a limit of 2 keeps both fragments attached while swiping, so
        // neither tab's view is destroyed and rebuilt on switching.
        viewpager.setOffscreenPageLimit(2);

        if (getIntent().hasExtra("missionData")) {
            missionData = getIntent().getParcelableExtra("missionData");

            String image = missionData.picture;
            String logo = missionData.logo;

            // Picasso loads both URLs asynchronously: the logo goes into imgLogo and the picture
            // into imgEvent.
            Picasso.with(this).load(logo).into(imgLogo);
            Picasso.with(this).load(image).into(imgEvent);

            txtEventName.setText(missionData.title);
            // Points get a fixed suffix, e.g. points 250 gives "250 PTS."; validity is prefixed as
            // it stands, with no date formatting here.
            txtPoints.setText(missionData.points + " PTS.");
            txtValidity.setText("Valid till: " + missionData.validity);

        }
        // The pager is built after the header is filled; the tabs then take their labels from the
        // adapter's page titles, and page 0, the event list, is selected.
        setupViewPager(viewpager);
        tabs.setupWithViewPager(viewpager);
        viewpager.setCurrentItem(0);

        // Builds the location manager for this activity with the library's default configuration
        // and the two prompt texts given, and get() starts the request at once.
        new com.yayandroid.locationmanager.LocationManager.Builder(getApplicationContext())
                .activity(this)
                .configuration(com.yayandroid.locationmanager.configuration.Configurations.defaultConfiguration("Give the permission", "Turn on GPS?"))
                .notify(new LocationListener() {
                          @Override
                          public void onLocationChanged(Location location) {
                              // Each new location overwrites the one held by the AppPreferences
                              // singleton; the other callbacks are empty, so failures and
                              // permission changes are ignored here.
                              AppPreferences.getInstance().setLocation(location);
                          }

                          @Override
                          public void onProcessTypeChanged(int processType) {
                          }

                          @Override
                          public void onLocationFailed(int type) {
                          }

                          @Override
                          public void onPermissionGranted(boolean alreadyHadPermission) {
                          }

                          @Override
                          public void onStatusChanged(String provider, int status, Bundle extras) {

                          }

                          @Override
                          public void onProviderEnabled(String provider) {

                          }

                          @Override
                          public void onProviderDisabled(String provider) {

                          }
                      }
                )
                .build()
                .get();

    }

    /**
     * Both pages get separate argument bundles carrying the same mission id. The order of the
     * addFragment calls sets the tab order, EventList first and LeaderBoard second, and both must
     * finish before setAdapter so the pager sees a count of 2 from the start.
     */
    private void setupViewPager(ViewPager viewPager) {
        EventPagerAdapter adapter = new EventPagerAdapter(getSupportFragmentManager());
        eventListFragment = new EventListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mid", missionData.id);
        eventListFragment.setArguments(bundle);
        adapter.addFragment(eventListFragment, "EventList");

        leaderBoardFragment = new LeaderBordFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("mid", missionData.id);
        leaderBoardFragment.setArguments(bundle1);


        adapter.addFragment(leaderBoardFragment, "LeaderBoard");
        viewPager.setAdapter(adapter);
    }

    /**
     * Handles the two clickable header images wired by ButterKnife; share forwards the whole
     * mission parcelable to PostShareActivity under the same key this screen read it from.
     */
    @OnClick({R.id.imgShare, R.id.imgback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgShare:
                startActivity(new Intent(EventActivity.this, PostShareActivity.class).putExtra("missionData", missionData));
                break;
            case R.id.imgback:
                onBackPressed();
                break;
        }
    }


    /**
     * Wrapping the base context lets Calligraphy apply its fonts to views this activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    /**
     * Keeps pages and titles in two parallel lists, so index i in one always matches index i in
     * the other; addFragment is the only way to add to them.
     */
    static class EventPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public EventPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The pager passes a position from 0 to getCount() - 1; FragmentPagerAdapter calls this
         * only when no fragment for that position is already attached.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }


}
