/*
 * Shows the signed-in user's profile and lets them edit the bio text. loadProfile fetches name,
 * rank, points, bio, image and leaderboard and fills the views; the edit icon opens a dialog
 * prefilled from the last loaded bio. Submitting the dialog calls updateBio, which sends the text
 * and, on success, calls loadProfile again so the screen shows what the server stored. The about,
 * bioEditText and bioSaveButton fields are shared between these steps: the dialog sets the last
 * two, and its callbacks read them. Both requests clear the activity's subscriptions before adding
 * their own.
 */
package com.ralsanix.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralsanix.R;
import com.ralsanix.adapters.TopLeaderBioAdapter;
import com.ralsanix.net.ApiClient;
import com.ralsanix.session.AppPreferences;
import com.ralsanix.util.NetworkReceiver;
import com.ralsanix.model.BaseModel;
import com.ralsanix.model.userBio.UserBioResponse;
import com.santalu.diagonalimageview.DiagonalImageView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyProfileActivity extends BaseActivity {

    @BindView(R.id.imageBackground)
    DiagonalImageView imageBackground;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.rlHeader)
    RelativeLayout rlHeader;
    @BindView(R.id.txtName)
    TextView txtName;
    @BindView(R.id.txtDesignation)
    TextView txtDesignation;
    @BindView(R.id.imgUser)
    CircleImageView imgUser;
    @BindView(R.id.txtPoints)
    TextView txtPoints;
    @BindView(R.id.txtRanks)
    TextView txtRanks;
    @BindView(R.id.txtAbout)
    EditText txtAbout;
    @BindView(R.id.rvLeaders)
    RecyclerView rvLeaders;

    @BindView(R.id.imgEditBio)
    ImageView imgEditBio;

    boolean initialLoad = true;

    /**
     * Created only when a loaded leaderboard has entries; with an empty one, the list keeps
     * whatever adapter it had.
     */
    TopLeaderBioAdapter bioAdapter;
    String profileImageUrl;
    /**
     * Reassigned each time the dialog is built; the positive-button callback reads it to get the
     * typed bio.
     */
    EditText bioEditText;
    /**
     * The dialog's submit button, which the text watcher enables or disables as the bio changes.
     */
    private View bioSaveButton;
    /**
     * Starts as an empty list and is replaced by the server's list on each successful load.
     */
    List<UserBioResponse.Leaderboard> leaderboard;

    /**
     * The bio from the last successful load; it prefills the edit dialog.
     */
    String about;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);

        leaderboard = new ArrayList<>();

        ButterKnife.bind(this);

        rvLeaders.setHasFixedSize(true);
        // The list is given a vertical linear layout; the adapter is attached later, once data
        // arrives.
        rvLeaders.setLayoutManager(new LinearLayoutManager(this));

        loadProfile();
    }

    public void loadProfile() {
        // Removes any requests still tracked by the activity before adding this one, which also
        // happens when updateBio triggers a reload.
        subscriptions.clear();
        if (NetworkReceiver.isConnected()) {
            // The Subscriber is raw, so onNext receives Object and casts it to UserBioResponse; a
            // response of any other type would throw ClassCastException there.
            subscriptions.add(ApiClient.getService().getUserBio("YOUR_API_KEY", AppPreferences.getInstance().getUserProfile().uid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable error) {
                            Toast.makeText(MyProfileActivity.this, error.toString(), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onNext(Object response) {
                            handleBioResponse((UserBioResponse) response);
                        }

                        public void handleBioResponse(UserBioResponse response) {
                            // Any code other than 200 leaves all views as they were and only shows
                            // "No data found".
                            if (response.code == 200) {
                                profileImageUrl = response.data.profileImage;
                                // With no image URL, imgUser keeps its current image.
                                if (profileImageUrl != null) {
                                    Picasso.with(MyProfileActivity.this).load(profileImageUrl).into(imgUser);
                                }
                                txtName.setText(response.data.name);
                                txtRanks.setText(response.data.rank);
                                // Concatenating with "" turns points into a String before it is
                                // set on the view.
                                txtPoints.setText(response.data.points + "");
                                txtAbout.setText(response.data.about);
                                // Saved separately from the view so the edit dialog is prefilled
                                // from the server's value, not from text edited in txtAbout.
                                about = response.data.about;
                                leaderboard = response.data.leaderboard;
                                if (!leaderboard.isEmpty()) {
                                    bioAdapter = new TopLeaderBioAdapter(MyProfileActivity.this, leaderboard);
                                    rvLeaders.setAdapter(bioAdapter);
                                }
                            } else
                                Toast.makeText(MyProfileActivity.this, "No data found", Toast.LENGTH_SHORT).show();
                        }
                    })
            );
        }
    }

    @OnClick({R.id.ivBack, R.id.imgEditBio})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.imgEditBio:
                showBioDialog();
                break;
        }
    }

    /**
     * Builds the bio dialog from a custom layout, with a submit button that sends the text through
     * updateBio. setCancelable(false) stops the back key and outside touches from closing it, so
     * only the buttons do.
     */
    public void showBioDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(R.string.bio)
                .customView(R.layout.dialog_custom_bio, true)
                .positiveText(R.string.submit)
                .negativeText(android.R.string.cancel)
                .onPositive(((materialDialog, dialogAction) -> {
                    // The edit text is passed as the view so updateBio can hide the keyboard using
                    // its window token.
                    updateBio(bioEditText, bioEditText.getText().toString());
                }))
                .build();
        // Captured before the watcher is added, because the watcher toggles it on each change.
        bioSaveButton = dialog.getActionButton(DialogAction.POSITIVE);
        dialog.setCancelable(false);
        bioEditText = dialog.getCustomView().findViewById(R.id.editBio);
        // The text is set before the watcher is attached, so the prefill itself does not toggle
        // the button; setSelection puts the cursor at the end.
        bioEditText.setText(about);
        bioEditText.setSelection(bioEditText.getText().length());
        bioEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text disables submit: "   " trims to length 0, while " a " trims
                // to length 1 and enables it.
                if (s.toString().trim().length() > 0) {
                    bioSaveButton.setEnabled(true);
                } else {
                    bioSaveButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dialog.show();
    }

    /**
     * Hides the keyboard for the given view, then sends the bio only when a connection is
     * reported. A reply with code 200 calls loadProfile, which refreshes the screen and clears the
     * subscriptions again. Any other code shows the server's error.
     */
    public void updateBio(View v, String bio) {
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        // Any pending profile load is removed from tracking before the update is added.
        subscriptions.clear();
        if (NetworkReceiver.isConnected()) {
            subscriptions.add(ApiClient.getService().updateBio("YOUR_API_KEY", AppPreferences.getInstance().getUserProfile().uid,
                    bio).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable error) {
                            Toast.makeText(MyProfileActivity.this, error.toString(), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onNext(Object response) {
                            // The raw Subscriber needs this cast; the reply is handled as a
                            // BaseModel, which only carries a code and an error message.
                            handleUpdateResponse((BaseModel) response);
                        }

                        public void handleUpdateResponse(BaseModel response) {
                            if (response.code == 200)
                                loadProfile();
                            else
                                Toast.makeText(MyProfileActivity.this, response.error, Toast.LENGTH_SHORT).show();
                        }
                    })
            );
        }
    }
}
