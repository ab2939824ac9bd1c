/*
 * Builds a referral share screen that sends a shortened Firebase Dynamic Link to an installed
 * messaging or social app. onCreate shows the mission passed in the intent, if any, then builds a
 * long link from the stored profile's referral code, name and phone. It asks Firebase to shorten
 * the link while a progress dialog shows. Only when shortening succeeds does it fill the share
 * list: installed ACTION_SEND text/plain targets whose package name contains one of a fixed set of
 * package strings. A tap on an entry sends the short link as plain text to that entry's package,
 * using the same list index the adapter shows.
 */
package com.ralsanix.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralsanix.R;
import com.ralsanix.adapters.SharePlatformAdapter;
import com.ralsanix.model.mission.MissionListData;
import com.ralsanix.session.AppPreferences;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PostShareActivity extends BaseActivity implements SharePlatformAdapter.SharePlatformClickListener {

    @BindView(R.id.imgShare)
    ImageView imgShare;
    @BindView(R.id.imgClose)
    ImageView imgClose;
    @BindView(R.id.imgMission)
    ImageView imgMission;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.txtVanue)
    TextView txtVanue;
    @BindView(R.id.rvShare)
    RecyclerView rvShare;


    /**
     * Null when the intent has no "missionData" extra; the link builder checks for that before
     * adding mission text.
     */
    MissionListData.MissionData missionData;
    SharePlatformAdapter shareAdapter;

    String refCode;
    /**
     * Set only after shortening succeeds; it is the only text put into the share intent.
     */
    String shareLink;
    /**
     * Package-name fragments matched with contains(), not exact names; their order sets the order
     * of the share list.
     */
    ArrayList<String> sharePackages;
    String userName;
    String userPhone;
    HashMap<String, ResolveInfo> resolveInfoByPackage;
    /**
     * The same list is handed to the adapter, so a clicked adapter position indexes straight into
     * it.
     */
    ArrayList<ResolveInfo> matchedShareTargets;
    List<ResolveInfo> shareResolveInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_post);
        ButterKnife.bind(this);

        // Without the extra, the image, title and venue keep whatever the layout shows by default.
        if (getIntent().hasExtra("missionData")) {
            missionData = getIntent().getParcelableExtra("missionData");
            String picture = missionData.picture;
            // TextUtils.isEmpty covers both null and empty, so Picasso is only called with a real
            // URL string.
            if (!TextUtils.isEmpty(picture)) {
                Picasso.with(this).load(picture).into(imgMission);
            }
            txtTitle.setText(missionData.title);
            txtVanue.setText(missionData.venue);
        }

        // Cancelable, so the user can dismiss it with back; the link request keeps running, and
        // the completion handler checks isShowing before dismissing.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Please wait ...");
        // Showing a dialog on an activity that is already finishing is avoided.
        if (!isFinishing())
            progressDialog.show();

        // All three values come from the stored user profile and are embedded in the deep link
        // below.
        refCode = AppPreferences.getInstance().getUserProfile().ref_code;
        userName = AppPreferences.getInstance().getUserProfile().getName();
        userPhone = AppPreferences.getInstance().getUserProfile().getPhone();
        // The long link carries the referral code, user name, phone, and (when a mission was passed)
        // the mission title and picture as query parameters. The deep link is encoded whole, so
        // its own parameters stay inside it.
        String url = "https://" + getResources().getString(R.string.app_code) + ".app.goo.gl/?" +
                "link=" + Uri.encode("https://" +
                "refer?reefer=" + refCode +
                "&name=" + Uri.encode(userName) +
                "&mobile=" + Uri.encode(userPhone)) +
                "&apn=com.ralsanix" +
                "&st=RewardsApp" +
                "&sd=Refer and earn on RewardsApp App." + (missionData != null ? " Complete tasks for " + missionData.title +
                "&si=" + missionData.picture : "");

        subscriptions.clear();

        // The dynamic-link task is not added to subscriptions; because the listener is registered
        // with this activity, the Tasks API removes it when the activity stops.
        com.google.firebase.dynamiclinks.FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(Uri.parse(url))
                .buildShortDynamicLink()
                .addOnCompleteListener(this, new com.google.android.gms.tasks.OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(com.google.android.gms.tasks.Task<ShortDynamicLink> task) {
                        // The dialog is dismissed first, whether or not shortening succeeded.
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        if (task.isSuccessful()) {
                            // Only the short link is kept; the long URL built above is not shared.
                            Uri shortLink = task.getResult().getShortLink();
                            shareLink = shortLink.toString();

                            // The list is set up only on success, so after a failure it stays
                            // empty and nothing can be clicked.
                            rvShare.setHasFixedSize(true);
                            rvShare.setLayoutManager(new LinearLayoutManager(PostShareActivity.this));

                            sharePackages = new ArrayList<String>();
                            sharePackages.add("com.whatsapp");
                            sharePackages.add("com.facebook.katana");
                            sharePackages.add("com.facebook.lite");
                            sharePackages.add("com.android.email");
                            sharePackages.add("com.facebook.orca");
                            sharePackages.add("com.google.android.talk");
                            sharePackages.add("com.bsb.hike");
                            sharePackages.add("com.skype.m2");
                            sharePackages.add("com.skype.raider");
                            sharePackages.add("com.snapchat.android");
                            sharePackages.add("org.telegram.messenger");
                            sharePackages.add("com.viber.voip");
                            sharePackages.add("com.android.mms");

                            // Asks the package manager for every activity that accepts a
                            // plain-text ACTION_SEND; MATCH_DEFAULT_ONLY limits this to activities
                            // in the default category.
                            final PackageManager packageManager = getApplicationContext().getPackageManager();
                            Intent shareIntent = new Intent(Intent.ACTION_SEND, null);
                            shareIntent.setType("text/plain");
                            shareResolveInfos = packageManager.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
                            resolveInfoByPackage = new HashMap<String, ResolveInfo>();
                            matchedShareTargets = new ArrayList<ResolveInfo>();
                            // keep only the installed share targets that belong to the listed packages
                            for (String pName : sharePackages) {
                                // Matching is by substring and the outer loop runs over
                                // sharePackages. All activities for "com.whatsapp" come before
                                // those for "com.facebook.katana", and a package with two share
                                // activities adds two entries.
                                for (ResolveInfo r : shareResolveInfos) {
                                    if (r.activityInfo.packageName.contains(pName)) {
                                        resolveInfoByPackage.put(r.activityInfo.packageName, r);
                                        matchedShareTargets.add(r);
                                    }
                                }
                            }
                            shareAdapter = new SharePlatformAdapter(PostShareActivity.this, matchedShareTargets);
                            rvShare.setAdapter(shareAdapter);

                            // The click listener is attached after the adapter is set, so taps
                            // reach onPlatformClicked only once the list exists.
                            shareAdapter.setSharePlatformClickListener(PostShareActivity.this);
                        } else {
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                            // On failure the user is asked to try again, but nothing retries;
                            // reopening the screen repeats the request.
                            Toast.makeText(PostShareActivity.this, "Try again", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    @OnClick(R.id.imgClose)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * Only clicks on the row's llShare view are acted on; position indexes matchedShareTargets,
     * the list the adapter was built with.
     */
    @Override
    public void onPlatformClicked(View v, int position) {
        switch (v.getId()) {
            case R.id.llShare:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // setPackage limits the intent to the chosen app, so the system chooser across all
                // apps is skipped.
                shareIntent.setPackage(matchedShareTargets.get(position).activityInfo.packageName);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareLink);
                startActivity(shareIntent);
                break;
            default:
                break;
        }
    }

}
