/*
 * Runs the home screen: a banner carousel, lists of live and upcoming missions, a drop-down menu
 * animated by GuillotineAnimation, and a version check. onCreate binds the views, builds the menu
 * and starts loadBanners, and either outcome of that request triggers loadMissions. onResume calls
 * checkVersion each time the screen returns. Every request runs on an io thread, reports on the
 * main thread and is added to the inherited subscriptions, which onInternetConnectionChangeEvent
 * inspects to tell an offline start from one that has already asked the server. drawerOpen, kept
 * up to date by the menu's listener, decides what Back does.
 */
package com.ralsanix.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralsanix.R;
import com.ralsanix.adapters.MissionAdapter;
import com.ralsanix.helper.UiHelper;
import com.ralsanix.model.BaseModel;
import com.ralsanix.model.banner.BannerResponse;
import com.ralsanix.model.mission.MissionListData;
import com.ralsanix.net.ApiClient;
import com.ralsanix.session.AppPreferences;
import com.ralsanix.session.RateDialog;
import com.ralsanix.state.BooleanHolder;
import com.ralsanix.util.NetworkReceiver;
import com.squareup.picasso.Picasso;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageListener;
import com.synnapps.carouselview.ViewListener;
import com.yalantis.guillotine.animation.GuillotineAnimation;
import com.yalantis.guillotine.interfaces.GuillotineListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity implements MissionAdapter.OnItemClickListener{

    @BindView(R.id.imgNotification)
    ImageView imgNotification;

    @BindView(R.id.carouselView)
    CarouselView carouselView;

    @BindView(R.id.tvUpcoming)
    TextView tvUpcoming;
    @BindView(R.id.root)
    FrameLayout root;

    @BindView(R.id.rvMissions)
    RecyclerView rvLiveMissions;
    @BindView(R.id.rvMissionsUpcoming)
    RecyclerView rvMissionsUpcoming;
    @BindView(R.id.content_hamburger)
    ImageView contentHamburger;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Menu rows inside drawerView. They are looked up in onCreate only after drawerView is added
     * to root, because before that the activity's findViewById cannot reach them.
     */
    LinearLayout profileGroup,bioGroup,shareGroup,notificationGroup,settingsGroup,earnGroup,rateGroup,logoutGroup;
    GuillotineAnimation guillotineMenu;

    /**
     * Each adapter is created once, on the first response that has items for it, and wraps the
     * matching list below. Later responses only notify it.
     */
    MissionAdapter liveAdapter, upcomingAdapter;
    /**
     * Null until handleBanners stores a response. viewListener reads it by page position.
     */
    List<BannerResponse.PictureData> banners;
    /**
     * Both lists are created in onCreate and shared with the adapters. Items added in
     * handleMissions therefore show up after notifyDataSetChanged, without a new adapter.
     */
    List<MissionListData.MissionData> liveMissions, upcomingMissions;
    View drawerView;
    /**
     * Set by the menu's open and close callbacks. While it is true, onBackPressed closes the menu
     * instead of leaving the screen.
     */
    boolean drawerOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        liveMissions = new ArrayList<>();
        upcomingMissions = new ArrayList<>();
        // Fixed size lets RecyclerView skip re-measuring itself when the adapter's items change.
        rvLiveMissions.setHasFixedSize(true);
        rvLiveMissions.setLayoutManager(new LinearLayoutManager(this));
        rvMissionsUpcoming.setHasFixedSize(true);
        rvMissionsUpcoming.setLayoutManager(new LinearLayoutManager(this));

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // A null title hides the default title text on the toolbar.
            getSupportActionBar().setTitle(null);
        }

        // Inflated without a parent and then added to root, so the menu lies over the screen
        // content inside the same frame.
        drawerView = LayoutInflater.from(this).inflate(R.layout.drawer_option, null);
        root.addView(drawerView);

        // Built around drawerView with the hamburger inside it and contentHamburger. It waits 250
        // ms before animating, animates toolbar along with it, and starts closed, which matches
        // drawerOpen's initial false.
        guillotineMenu = new GuillotineAnimation.GuillotineBuilder(drawerView, drawerView.findViewById(R.id.guillotine_hamburger), contentHamburger)
                .setStartDelay(250L)
                .setActionBarViewForAnimation(toolbar)
                .setGuillotineListener(new GuillotineListener() {
                    @Override
                    public void onGuillotineOpened() {
                        drawerOpen = true;
                    }

                    @Override
                    public void onGuillotineClosed() {
                        drawerOpen = false;
                    }
                })
                .setClosedOnStart(true).build();
        profileGroup = findViewById(R.id.profile_group);
        bioGroup = findViewById(R.id.bio_group);
        shareGroup = findViewById(R.id.share_group);
        notificationGroup = findViewById(R.id.notification_group);
        settingsGroup = findViewById(R.id.settings_group);
        earnGroup = findViewById(R.id.earn_group);
        rateGroup = findViewById(R.id.rate_group);
        logoutGroup = findViewById(R.id.logout_group);


        carouselView = findViewById(R.id.carouselView);
        // Missions are loaded after the banner request answers, whether it succeeded or failed.
        // An offline start loads both once the network is back.
        loadBanners();
        carouselView.setViewListener(viewListener);



        // Each navigation row closes the menu before starting its screen, and this activity stays
        // on the back stack.
        profileGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                guillotineMenu.close();
                startActivity(new Intent(MainActivity.this, LinkedProfilesActivity.class));
            }
        });
        bioGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                guillotineMenu.close();
                startActivity(new Intent(MainActivity.this, MyProfileActivity.class));
            }
        });
        shareGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                guillotineMenu.close();
                startActivity(new Intent(MainActivity.this, PostShareActivity.class));
            }
        });
        // The notification and earn rows only close the menu.
        notificationGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                guillotineMenu.close();
            }
        });
        earnGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                guillotineMenu.close();
            }
        });
        rateGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                guillotineMenu.close();
                RateDialog.showRateDialog(MainActivity.this);
            }
        });
        // Logout wipes all stored preferences and then restarts LoginActivity with CLEAR_TASK and
        // NEW_TASK. Together these replace the whole task, so Back cannot return to this screen or
        // any earlier one.
        logoutGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPreferences.getInstance().clearAll();
                finish();
                startActivity(new Intent(MainActivity.this, LoginActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .putExtra("EXIT", true));

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The installed build's versionCode is sent as a string. A NameNotFoundException skips
            // the check for this resume and only prints the stack trace.
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            checkVersion(String.valueOf(versionCode));
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            nameNotFoundException.printStackTrace();
        }
    }

    @Override
    public void onInternetConnectionChangeEvent(BooleanHolder booleanHolder) {
        super.onInternetConnectionChangeEvent(booleanHolder);
        // Only an offline start has made no request yet.
        if (booleanHolder.connected && !subscriptions.hasSubscriptions())
            loadBanners();
    }

    ImageListener imageListener = new ImageListener() {
        @Override
        public void setImageForPosition(int position, ImageView imageView) {

        }
    };
    /**
     * Builds one carousel page per call: a custom_banner layout whose image Picasso loads from
     * that banner's picture URL. position indexes banners, whose size handleBanners sets as the
     * page count.
     */
    com.synnapps.carouselview.ViewListener viewListener = new com.synnapps.carouselview.ViewListener() {
        @Override
        public View setViewForPosition(int position) {
            View customView = getLayoutInflater().inflate(R.layout.custom_banner, null);
            ImageView imgBanner = customView.findViewById(R.id.imgBanner);
            String url = banners.get(position).picture;
            Picasso.with(MainActivity.this).load(url).into(imgBanner);
            return customView;
        }
    };

    /**
     * Makes no request when NetworkReceiver reports no connection, and in that case loadMissions
     * is not reached either.
     */
    public void loadBanners() {
        if (NetworkReceiver.isConnected()) {
            subscriptions.add(ApiClient.getService().getBanners("qwerty").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Toast.makeText(MainActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                    // The error toast does not stop the chain, and missions still load.
                    loadMissions();
                }

                @Override
                public void onNext(Object o) {
                    handleBanners((BannerResponse) o);
                }

                public void handleBanners(BannerResponse bannerResponse) {
                    banners = new ArrayList<>();
                    // banners takes the response's own list, and its size becomes the carousel
                    // page count. A response with no banners gives zero pages.
                    banners = bannerResponse.data;
                    carouselView.setViewListener(viewListener);
                    carouselView.setPageCount(banners.size());
                    loadMissions();
                }
            }));
        }
    }

    public void loadMissions() {
        // With no stored profile (logged out, or a refused Google sign-in) there is no uid to ask for.
        if (NetworkReceiver.isConnected() && AppPreferences.getInstance().getUserProfile() != null) {
            // The stored profile supplies the uid, and the stored location supplies latitude and
            // longitude as decimal strings. For example, latitude 12.5 is sent as "12.5". With no
            // stored location, both are sent as "0".
            subscriptions.add(ApiClient.getService().getMissions("qwerty", AppPreferences.getInstance().getUserProfile().uid, AppPreferences.getInstance().getLocation() != null ? String.valueOf(AppPreferences.getInstance().getLocation().getLatitude()) : "0", AppPreferences.getInstance().getLocation() != null ? String.valueOf(AppPreferences.getInstance().getLocation().getLongitude()) : "0").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Toast.makeText(MainActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onNext(Object o) {
                    handleMissions((MissionListData) o);
                }

                public void handleMissions(MissionListData missionList) {
                    // A mission with non-empty points is live. Null or empty points marks it
                    // upcoming and sets isUpcoming. For example, points "50" goes to liveMissions
                    // and points "" goes to upcomingMissions.
                    for (MissionListData.MissionData data : missionList.data) {
                        if (data.points != null && !TextUtils.isEmpty(data.points)) {
                            liveMissions.add(data);
                        } else {
                            data.isUpcoming = true;
                            upcomingMissions.add(data);
                        }
                    }
                    // A list that stays empty leaves its RecyclerView without an adapter.
                    if (!liveMissions.isEmpty()) {
                        if (liveAdapter == null) {
                            liveAdapter = new MissionAdapter(MainActivity.this, liveMissions);
                            rvLiveMissions.setAdapter(liveAdapter);
                            // Only the live adapter reports clicks to this activity, so the
                            // positions onItemClick receives index liveMissions.
                            liveAdapter.setListener(MainActivity.this);
                        } else {
                            liveAdapter.notifyDataSetChanged();
                        }
                    }
                    // The upcoming heading and list are made visible once some upcoming mission
                    // exists. Nothing here hides them again.
                    if (!upcomingMissions.isEmpty()) {
                        tvUpcoming.setVisibility(View.VISIBLE);
                        rvMissionsUpcoming.setVisibility(View.VISIBLE);
                        if (upcomingAdapter == null) {
                            upcomingAdapter = new MissionAdapter(MainActivity.this, upcomingMissions);
                            rvMissionsUpcoming.setAdapter(upcomingAdapter);
                        } else {
                            upcomingAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }));
        }
    }

    public void checkVersion(String versionCode) {
        if (NetworkReceiver.isConnected()) {
            subscriptions.add(ApiClient.getService().checkVersion("qwerty", versionCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Toast.makeText(MainActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onNext(Object o) {
                    handleVersion((BaseModel) o);
                }

                public void handleVersion(BaseModel baseModel) {
                    // Any code other than 200 shows the update dialog. A request error only shows
                    // a toast.
                    if (baseModel.code != 200) {
                        showUpdateDialog();
                    }
                }
            }));
        }
    }

    private void showUpdateDialog() {
        // The positive button opens the app's store page through an ACTION_VIEW market link in a
        // new task. The negative button finishes this screen.
        UiHelper.showConfirmDialog(MainActivity.this, getString(R.string.take_me_to_paly_store), getString(R.string.close), getString(R.string.app_name), getString(R.string.update_msg), new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                Intent launchPlaystore = new Intent(Intent.ACTION_VIEW);
                launchPlaystore.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchPlaystore.setData(Uri.parse("market://details?id=com.ralsanix"));
                startActivity(launchPlaystore);
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes the menu while it is open and leaves the screen only otherwise.
        if (!drawerOpen)
            super.onBackPressed();
        else
            guillotineMenu.close();
    }

    @Override
    public void onItemClick(View v, int position) {
        // Ids other than imgMission and imgShare are ignored. Both cases pass the tapped live
        // mission as the "missionData" parcelable extra, to the detail screen or to the share
        // screen.
        switch (v.getId()){
            case R.id.imgMission:
                startActivity(new Intent(MainActivity.this,MissionDetailActivity.class).putExtra("missionData",liveMissions.get(position)));
                break;
            case R.id.imgShare:
                startActivity(new Intent(MainActivity.this,PostShareActivity.class).putExtra("missionData",liveMissions.get(position)));
                break;
        }
    }
}
