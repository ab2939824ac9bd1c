/*
 * Shows a task's share screen for a photo, video or web page and lets the user post it to
 * Facebook. onCreateView reads the task and share type from the arguments, binds the views and
 * fills them. A tap on the share row either starts a Facebook login or opens a SocialShareDialog.
 * Login results arrive as EventBus events, so the fragment stays registered only while its view
 * exists and it is visible. When a dismissed dialog reports a published post, onDismiss swaps the
 * share view for a summary of the post and animates the done marker in.
 */
package com.ralsanix.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsanix.R;
import com.ralsanix.activities.TaskDetailActivity;
import com.ralsanix.dialog.SocialShareDialog;
import com.ralsanix.event.FacebookErrorHolder;
import com.ralsanix.event.Placeholder;
import com.ralsanix.event.StringHolder;
import com.ralsanix.helper.UiHelper;
import com.ralsanix.model.Task.TaskData;
import com.ralsanix.social.FacebookSharer;
import com.ralsanix.util.PicassoHolder;
import com.ralsanix.view.TextViewExpandableAnimation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener for the share row and the web image, and as the dismiss listener
 * of every share dialog it opens.
 */
public class TaskWebsiteShareFragment extends Fragment implements DialogInterface.OnDismissListener, View.OnClickListener {


    protected TextViewExpandableAnimation taskQuestion;

    protected ImageView webImage;

    protected ImageView doneImage;

    protected ImageView photoImage;

    protected ImageView socialThumb;

    protected ImageView userThumbImage;


    protected TextView doneText;

    protected TextView userNameText;

    protected TextView webHeadingText;

    protected TextView webHeadText;

    protected TextView yourPostText;

    protected TextView addPhotoDoneText;

    protected TextView shareWebText;

    protected TextView viewStatusText;

    protected TextView shareText;

    protected TextView webPostDataText;

    protected TextView webViewStatusText;


    protected RelativeLayout viewAndShareLayout;

    protected RelativeLayout shareTaskLayout;

    protected RelativeLayout afterShareLayout;

    protected RelativeLayout shareWebDataLayout;

    protected RelativeLayout webShareDoneLayout;


    private View rootView;

    /**
     * Share type read from the arguments; only the values 3, 4 and 5 change the label text.
     */
    private int shareType;

    private TaskData taskData;

    /**
     * This field and the two below are copied from the dismissed dialog after a published share
     * and shown in the summary view.
     */
    private String userThumbUrl;

    private String userDisplayName;

    private String postData;

    /**
     * Holds the most recent dialog opened here; onDismiss works on the dialog passed to it
     * instead.
     */
    private SocialShareDialog shareDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without attaching, because the fragment manager adds the returned root to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_task_website_share_view, container, false);
        // Views must be bound before the switch and showContent below, which both write to them.
        bindViews();
        // Shown before its view was made, the fragment has registered already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Requires an arguments bundle holding a TaskData under "data" and an int under "type"; a
        // missing bundle fails here, and a missing "type" reads as 0, which matches no case.
        taskData = getArguments().getParcelable("data");
        shareType = getArguments().getInt("type");
        // share type: 3 photo, 4 youtube, 5 web page
        switch (shareType) {
            // Only web pages show the heading, filled with the task link; any other type leaves
            // the heading and, outside 3 and 4, the label text as the layout sets them.
            case 5:
                shareWebText.setText(getActivity().getResources().getString(R.string.view_share_web));
                webHeadingText.setVisibility(View.VISIBLE);
                webHeadingText.setText(taskData.link);
                break;
            case 3:
                shareWebText.setText(getActivity().getResources().getString(R.string.view_share_photo));
                break;
            case 4:
                shareWebText.setText(getActivity().getResources().getString(R.string.view_share_youtube));
                break;
        }
        showContent();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // onCreateView has registered already when the fragment shows after its view was made.
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
        } else {
            // While hidden, this fragment gets no login events, so a login result reaches only the
            // share row of the visible page.
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView registered, and the views the events touch go with the view.
        EventBus.getDefault().unregister(this);
    }

    protected void bindViews() {
        taskQuestion = rootView.findViewById(R.id.tvTaskQuestion);
        addPhotoDoneText = rootView.findViewById(R.id.tvAddPhotoDone);
        doneText = rootView.findViewById(R.id.tvDone);
        userNameText = rootView.findViewById(R.id.tvUserNameAfterShare);
        webHeadText = rootView.findViewById(R.id.tvWebHeadAfterShare);
        yourPostText = rootView.findViewById(R.id.tvYourPostAfterShare);
        doneImage = rootView.findViewById(R.id.ivDone);
        photoImage = rootView.findViewById(R.id.ivPhoto);
        webImage = rootView.findViewById(R.id.ivWebImageAfterShare);
        userThumbImage = rootView.findViewById(R.id.ivUserThumbAfterShare);
        webShareDoneLayout = rootView.findViewById(R.id.rvWebShareDone);
        webImage.setOnClickListener(this);
        shareWebText = rootView.findViewById(R.id.tvViewShareWeb);
        socialThumb = rootView.findViewById(R.id.ivShareSocialThumb);
        webHeadingText = rootView.findViewById(R.id.textViewWebHeading);
        viewStatusText = rootView.findViewById(R.id.tvViewStatus);
        shareText = rootView.findViewById(R.id.tvsharetext);
        addPhotoDoneText = rootView.findViewById(R.id.tvAddPhotoDone);
        webPostDataText = rootView.findViewById(R.id.tvWebPostDataAfterShare);
        webViewStatusText = rootView.findViewById(R.id.tvWebViewStatusAfterShare);
        viewAndShareLayout = rootView.findViewById(R.id.relativeLayoutViewAndShare);
        shareTaskLayout = rootView.findViewById(R.id.rlShareTask);
        afterShareLayout = rootView.findViewById(R.id.rvAfterShareAndView);
        shareWebDataLayout = rootView.findViewById(R.id.rlShareWebdata);
        webShareDoneLayout = rootView.findViewById(R.id.rvWebShareDone);
        shareTaskLayout.setOnClickListener(this);

    }

    /**
     * Fills the share view from taskData, so rootView must be bound and taskData set first, as
     * onCreateView does.
     */
    protected void showContent() {
        taskQuestion.setText(taskData.title);
        shareTaskLayout.setVisibility(View.VISIBLE);
        shareText.setText(getContext().getResources().getString(R.string.share_on_facebook));
        Drawable myDrawable;
        // Below Android M the drawable goes through ResourcesCompat; from M on, the themed
        // Resources.getDrawable is called directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            myDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.com_facebook_button_icon, getContext().getTheme());
        } else {
            myDrawable = getResources().getDrawable(R.drawable.com_facebook_button_icon, getContext().getTheme());
        }
        socialThumb.setImageDrawable(myDrawable);
        // Picasso loads the picture in the background and sets it on photoImage when ready; a
        // failed load goes to the listener in PicassoHolder.
        PicassoHolder.getPicasso().load(taskData.picture).into(photoImage);
        UiHelper.linkifyText(requireActivity(), taskQuestion, taskData.title);
    }

    @Override
    public void onClick(View view) {
        // Only the share row is handled; taps from any other view using this listener fall through
        // and do nothing.
        switch (view.getId()) {
            case R.id.rlShareTask:
                checkLoginAndShare();
                break;
        }
    }

    /**
     * When not logged in, the share row is disabled so repeated taps can't start a second login.
     * It is re-enabled by the login success, cancel or exception events, and success clicks it again.
     */
    private void checkLoginAndShare() {
        if (!new FacebookSharer(getActivity()).isLoggedIn()) {
            shareTaskLayout.setEnabled(false);
            new FacebookSharer(getActivity()).loginWithPublishPermission();
        } else {
            showShareDialog("facebook");
        }
    }

    /**
     * The network string is put in the dialog's arguments under "SelectedSocialNetwork"; this
     * screen only passes "facebook". Each call builds a new dialog with this fragment as its
     * dismiss listener, which leads back into onDismiss.
     */
    private void showShareDialog(String network) {
        shareDialog = new SocialShareDialog(getActivity());
        shareDialog.setOnDismissListener(this);
        Bundle shareDialogBundle = new Bundle();
        shareDialogBundle.putParcelable("SelectedShareSocialTask", taskData);
        shareDialogBundle.putString("SelectedSocialNetwork", network);
        shareDialog.setArguments(shareDialogBundle);
        shareDialog.setWithPhoto(false);
        shareDialog.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dialog instanceof SocialShareDialog) {
            // Shadows the field: this is the dialog that was actually dismissed, which need not be
            // the one stored last.
            SocialShareDialog shareDialog = (SocialShareDialog) dialog;
            // A dialog closed without publishing leaves the share view in place, so the user can
            // tap to share again.
            if (shareDialog.isPublished()) {
                // Hands the published post id to TaskDetailActivity through its static
                // selectedAnswer field.
                TaskDetailActivity.selectedAnswer = shareDialog.getPostId();
                userThumbUrl = shareDialog.getFacebookImage();
                userDisplayName = shareDialog.getFacebookName();
                postData = shareDialog.getMessage();
                // fit() scales each image to its ImageView's size, and Picasso waits for the view
                // to be measured if layout hasn't happened yet.
                PicassoHolder.getPicasso().load(userThumbUrl).fit().into(userThumbImage);
                PicassoHolder.getPicasso().load(taskData.picture).fit().into(webImage);
                webHeadText.setText(taskData.title);
                userNameText.setText(userDisplayName);
                webPostDataText.setText(postData);
                webViewStatusText.setText(getResources().getString(R.string.web_post_viewed));
                viewAndShareLayout.setVisibility(View.GONE);
                afterShareLayout.setVisibility(View.VISIBLE);
                afterShareLayout.setVisibility(View.VISIBLE);
                // The done marker starts invisible and fades in only after the slide-up below has
                // ended.
                doneImage.setAlpha(0f);
                doneText.setAlpha(0);
                // Slides the done layout from 0.6 of its own height below its place up to its
                // place over 800 ms; for a layout 200 px tall it starts 120 px low.
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.6f, Animation.RELATIVE_TO_SELF, 0.0f);
                animation.setDuration(800);
                // The fill settings hold the end frame until the listener clears the animation.
                animation.setFillAfter(true);
                animation.setFillEnabled(true);
                webShareDoneLayout.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Clearing leaves the layout where it is, because the animation ended at
                        // zero offset.
                        webShareDoneLayout.clearAnimation();
                        doneImage.animate().alpha(1).setDuration(400).start();
                        doneText.animate().alpha(1).setDuration(400).start();
                        // Second stage: marker and text fade to full opacity in 400 ms while
                        // sliding up from 0.4 of their own height over 800 ms, e.g. from 40 px low
                        // for a view 100 px tall; both views run the same animation object.
                        TranslateAnimation animationImage = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.4f, Animation.RELATIVE_TO_SELF, 0.0f);
                        animationImage.setDuration(800);
                        animationImage.setFillAfter(true);
                        animationImage.setFillEnabled(true);
                        doneImage.startAnimation(animationImage);
                        doneText.startAnimation(animationImage);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }
    }

    /**
     * Posted after a login started from checkLoginAndShare succeeds. performClick sends the tap
     * back through onClick, which now finds the user logged in and opens the share dialog. MAIN
     * mode is needed because the handler changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessfulEvent(Placeholder placeholder) {
        shareTaskLayout.setEnabled(true);
        shareTaskLayout.performClick();
    }

    /**
     * A cancelled login only re-enables the row; no dialog opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFacebookLoginCancleEvent(StringHolder cancelEvent) {
        shareTaskLayout.setEnabled(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFacebookExceptionEvent(FacebookErrorHolder errorHolder) {
        // Shows the exception's message and re-enables the share row, so the share can be retried.
        shareTaskLayout.setEnabled(true);
        UiHelper.showToast(getActivity(), errorHolder.exception.getLocalizedMessage());
    }
}
