/*
 * Runs a photo task screen in two steps: the user takes or picks a photo, which is previewed, then
 * shares it to Facebook, after which the post's message, author name and thumbnail are shown. A
 * click on the add-photo area opens a camera or gallery chooser that calls pickPhoto. Its result
 * is kept in the static photoFile, which displayCapturedPhoto and later showShareDialog both read.
 * A click on the upload layout opens the share dialog or starts a login, and EventBus events
 * report how the login ended. onDismiss then swaps the upload step for the finished-post view.
 */
package com.ralsanix.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralsanix.R;
import com.ralsanix.activities.TaskDetailActivity;
import com.ralsanix.dialog.SocialShareDialog;
import com.ralsanix.event.FacebookErrorHolder;
import com.ralsanix.event.Placeholder;
import com.ralsanix.event.StringHolder;
import com.ralsanix.helper.Logger;
import com.ralsanix.helper.UiHelper;
import com.ralsanix.model.MediaFile;
import com.ralsanix.model.Task.TaskData;
import com.ralsanix.social.FacebookSharer;
import com.ralsanix.util.PicassoHolder;
import com.ralsanix.view.TextViewExpandableAnimation;
import com.miguelbcr.ui.rx_paparazzo2.entities.FileData;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own click listener for the views wired in initViews and its own dismiss
 * listener for the share dialog. The DialogInterface methods cancel and dismiss are empty.
 */
public class TaskPhotoShareFragment extends Fragment  implements DialogInterface,DialogInterface.OnDismissListener,View.OnClickListener {

    /**
     * Static, so one value is shared by every instance of this fragment. onCreateView resets it to
     * null, pickPhoto sets it, and displayCapturedPhoto, showShareDialog and onDismiss read it.
     */
    private static File photoFile;
    private static boolean firstLaunch = true;
    protected TextViewExpandableAnimation taskQuestion;
    RelativeLayout webShareDoneLayout;
    RelativeLayout photoUploadedLayout;

    private CoordinatorLayout coordinatorLayout;

    private SocialShareDialog shareDialog;
    private TaskData task;
    private String userThumbUrl;
    private String userName;
    private String webPostData;
    private View rootView;
    TextView taskTypeText;
    ScrollView mainScrollView;
    TextView userNameText;
    TextView webPostDataText;
    TextView yourPostText;
    ImageView doneIcon;
    ImageView uploadDoneIcon;
    ImageView uploadedImage;
    ImageView uploadedCancelIcon;
    ImageView photoImage;
    ImageView socialIcon;
    ImageView webImageAfterShare;
    ImageView userThumbAfterShare;
    LinearLayout topThreeLine;
    LinearLayout topTwoLine;
    LinearLayout afterUploadLayout;
    RelativeLayout addPhotoLayout;
    RelativeLayout addPhotoDataLayout;
    RelativeLayout photoDoneLayout;
    RelativeLayout photoUploadLayout;
    RelativeLayout uploadToInstaMainLayout;
    RelativeLayout uploadToInstaLayout;
    TextView addPhotoText;
    TextView addPhotoLabel;
    TextView uploadToFacebookText;
    TextView addPhotoDoneText;
    TextView doneText;
    TextView addPhotoUploadText;
    TextView uploadDoneText;
    TextView uploadToInstagramText;
    private Integer counter = Integer.valueOf(1);
    private String photoFilePrefix = "photo_";
    private boolean shareInProgress = false;

    /**
     * The order matters here. initViews must find the views before populateViews writes to them,
     * and task must be read before populateViews uses task.title and task.type.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears any photo left by an earlier instance, so the new screen starts with no picked
        // photo.
        photoFile = null;
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_task_take_photo_share_social, container, false);
        initViews();
        // This registration is paired with the unregister in onDestroy(); the @Subscribe handlers
        // below only receive events between the two.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // Requires an arguments bundle holding a parcelable under "data". Without the bundle,
        // getArguments() is null and this line throws.
        task = getArguments().getParcelable("data");
        populateViews();
        addPhotoText.setText(getResources().getString(R.string.add_photo_task_one));
        addPhotoLabel.setText(getResources().getString(R.string.add_photo));
        addPhotoDoneText.setText(getResources().getString(R.string.add_photo_task_one));
        return rootView;
    }

    /**
     * Looks up every view from rootView, so rootView must already be inflated. Six views get this
     * fragment as their click listener, but onClick acts on only two of those ids; clicks on the
     * rest reach its default branch and do nothing.
     */
    protected void initViews() {
        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        taskQuestion = rootView.findViewById(R.id.tvTaskQuestion);
        taskTypeText = rootView.findViewById(R.id.tvTaskType);
        addPhotoText = rootView.findViewById(R.id.tvAddPhoto);
        addPhotoLabel = rootView.findViewById(R.id.textViewAddPhoto);
        uploadToFacebookText = rootView.findViewById(R.id.tvUploadtoInsta);
        addPhotoDoneText = rootView.findViewById(R.id.tvAddPhotoDone);
        doneText = rootView.findViewById(R.id.tvDone);
        addPhotoUploadText = rootView.findViewById(R.id.tvAddPhotoUpload);
        uploadDoneText = rootView.findViewById(R.id.tvUploadDone);
        uploadToInstagramText = rootView.findViewById(R.id.tvUploadtoInstagram);
        userNameText = rootView.findViewById(R.id.tvUserNameAfterShare);
        webPostDataText = rootView.findViewById(R.id.tvWebPostDataAfterShare);
        yourPostText = rootView.findViewById(R.id.tvYourPostAfterShare);
        doneIcon = rootView.findViewById(R.id.ivDone);
        uploadDoneIcon = rootView.findViewById(R.id.ivUploadDone);
        uploadedImage = rootView.findViewById(R.id.ivImageUploaded);
        uploadedCancelIcon = rootView.findViewById(R.id.ivUploadedCancle);
        photoImage = rootView.findViewById(R.id.ivPhoto);
        socialIcon = rootView.findViewById(R.id.ivSocialIcon);
        webImageAfterShare = rootView.findViewById(R.id.ivWebImageAfterShare);
        userThumbAfterShare = rootView.findViewById(R.id.ivUserThumbAfterShare);
        topThreeLine = rootView.findViewById(R.id.lineTopthree);
        topTwoLine = rootView.findViewById(R.id.lineToptwo);
        afterUploadLayout = rootView.findViewById(R.id.linearLayoutAfterUpload);
        addPhotoLayout = rootView.findViewById(R.id.relativeLayoutAddPhoto);
        addPhotoDataLayout = rootView.findViewById(R.id.relativeLayoutAddPhotoData);
        photoDoneLayout = rootView.findViewById(R.id.relativeLayoutPhotodone);
        photoUploadLayout = rootView.findViewById(R.id.relativeLayoutPhotoUpload);
        uploadToInstaMainLayout = rootView.findViewById(R.id.relativeLayoutUploadtoInstaMain);
        uploadToInstaLayout = rootView.findViewById(R.id.relativeLayoutUploadtoInsta);
        webShareDoneLayout = rootView.findViewById(R.id.rvWebShareDone);
        photoUploadedLayout = rootView.findViewById(R.id.relativeLayoutPhotoUploaded);
        mainScrollView = rootView.findViewById(R.id.svMain);
        webImageAfterShare.setOnClickListener(this);
        addPhotoDataLayout.setOnClickListener(this);
        uploadToInstaLayout.setOnClickListener(this);
        uploadToInstaMainLayout.setOnClickListener(this);
        uploadedCancelIcon.setOnClickListener(this);
        uploadedImage.setOnClickListener(this);
        taskTypeText = rootView.findViewById(R.id.tvTaskType);
    }

    /**
     * Returns the image MIME types passed to the photo picker. The result does not depend on
     * namespace, but calling hashCode on it means a null argument throws NullPointerException.
     */
    public String[] getSupportedMimeTypes(String namespace) {
        namespace.hashCode();
        return new String[]{"image/jpeg", "image/jpg", "image/png"};
    }

    /**
     * Needs task to be set and the views to be found. The upload button is styled for Facebook,
     * with its icon and brand blue background.
     */
    protected void populateViews() {
        taskQuestion.setText(task.title);
        taskTypeText.setText(task.type);
        uploadToFacebookText.setText(getResources().getString(R.string.upload_to_facebook));
        uploadToInstagramText.setText(getResources().getString(R.string.add_photo_task_upload_facebook));
        socialIcon.setImageResource(R.drawable.com_facebook_button_icon);
        uploadToInstaLayout.setBackgroundColor(getResources().getColor(R.color.com_facebook_blue));
        addPhotoUploadText.setText(getResources().getString(R.string.upload_to_facebook));
        // Called after the plain setText above, so whatever linkifyText applies to taskQuestion is
        // applied last.
        UiHelper.linkifyText(requireActivity(), taskQuestion, task.title);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reset on each start. Nothing in this class reads the flag.
        this.shareInProgress = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Switches the screen from the add-photo step to the upload step and shows a preview of
     * photoFile. It does nothing while photoFile is null. pickPhoto calls it on the main thread,
     * which these view changes need.
     */
    public void displayCapturedPhoto() {
        Bitmap myBitmap;
        if (photoFile != null) {
            mainScrollView.post(new Runnable() {
                public void run() {
                    // The scroll is posted so that it runs after the
                    // visibility changes below have been laid out and the new bottom exists.
                    mainScrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
            // Hides the add-photo step and shows the upload button area. The upload-done marks are
            // hidden because onDismiss reveals them only after a published share.
            addPhotoLayout.setVisibility(View.GONE);
            topThreeLine.setVisibility(View.GONE);
            afterUploadLayout.setVisibility(View.VISIBLE);
            photoUploadLayout.setBackground(null);
            uploadToInstaMainLayout.setVisibility(View.VISIBLE);
            uploadDoneText.setVisibility(View.GONE);
            uploadDoneIcon.setVisibility(View.GONE);
            Log.v("TaskSpotting", photoFile.getAbsolutePath());

            MediaFile mediaFile = new MediaFile();
            mediaFile.setMediaFile(photoFile);
            try {
                // Decodes the full file first. If that runs out of memory, the retry below uses
                // inSampleSize 2, so a 4000x3000 file decodes to 2000x1500 with a quarter of the
                // pixels. The inner handler catches Exception, so an Error thrown by the retry
                // passes to the caller. If decoding returns null, for example for an unreadable
                // file, the preview is left unchanged.
                myBitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
            } catch (OutOfMemoryError e) {
                // Retry at half resolution
                try {
                    Options options = new Options();
                    options.inSampleSize = 2;
                    myBitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath(), options);
                } catch (Exception e1) {
                    myBitmap = null;
                }
            }
            // For the scaling below, a 4000x3000 bitmap gives 512/4000 = 0.128, so the height is
            // 3000 * 0.128 = 384. The result is 512x384.
            if (myBitmap != null) {
                Bitmap bitmap = new BitmapDrawable(getContext().getResources(), myBitmap).getBitmap();
                if (bitmap != null) {
                    // Scale to 512px wide, keeping the aspect ratio
                    uploadedImage.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 512, (int) (bitmap.getHeight() * (512.0d / bitmap.getWidth())), true));
                }
            }
            photoUploadLayout.setVisibility(View.VISIBLE);
            // The done icon and text start fully transparent. They fade in only once the slide-up
            // animation below has ended.
            doneIcon.setAlpha(0.0f);
            doneText.setAlpha(0.0f);
            // The layout starts 60% of its own height below
            // its place and slides up to it over 800 ms.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.6f, Animation.RELATIVE_TO_SELF, 0.0f);
            animation.setDuration(800);
            // setFillAfter with setFillEnabled keeps the layout at its final position when the
            // animation ends, until onAnimationEnd clears it.
            animation.setFillAfter(true);
            animation.setFillEnabled(true);
            uploadToInstaMainLayout.startAnimation(animation);
            animation.setAnimationListener(new AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                // When the slide ends, the animation is cleared so the view stays at its real
                // layout position. The done icon and text then fade in over 400 ms while sliding
                // up from 40% of their height over 800 ms. For example, a 100px tall icon starts
                // 40px lower. Both views share one animation object, so they move together.
                public void onAnimationEnd(Animation animation) {
                    uploadToInstaMainLayout.clearAnimation();
                    doneIcon.animate().alpha(1.0f).setDuration(400).start();
                    doneText.animate().alpha(1.0f).setDuration(400).start();
                    TranslateAnimation iconAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.4f, Animation.RELATIVE_TO_SELF, 0.0f);
                    iconAnimation.setDuration(800);
                    iconAnimation.setFillAfter(true);
                    iconAnimation.setFillEnabled(true);
                    doneIcon.startAnimation(iconAnimation);
                    doneText.startAnimation(iconAnimation);
                }
            });
        }
    }

    /**
     * Accepts only "gallery" or "camera". Any other string leaves photoSource null, so nothing is
     * launched and nothing is reported.
     */
    public void pickPhoto(String source) {
        Observable photoSource;
        switch (source) {
            case "gallery":
                photoSource = com.miguelbcr.ui.rx_paparazzo2.RxPaparazzo.single(this).setMultipleMimeType(getSupportedMimeTypes("photo")).usingGallery();
                break;
            case "camera":
                photoSource = com.miguelbcr.ui.rx_paparazzo2.RxPaparazzo.single(this).setMultipleMimeType(getSupportedMimeTypes("photo")).usingCamera();
                break;
            default:
                photoSource = null;
                break;
        }
        if (photoSource != null) {
            try {
                // The picker runs on the io scheduler and results are delivered on the main
                // thread, because displayCapturedPhoto changes views. The try covers only setting
                // up the subscription. An error that the stream emits later has no onError
                // consumer here, so RxJava passes it to its global error handler.
                photoSource.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe((Consumer<com.miguelbcr.ui.rx_paparazzo2.entities.Response>) response -> {
                    // On any other result photoFile keeps its previous value and the screen is not
                    // changed.
                    if (response.resultCode() == Activity.RESULT_OK) {
                        // The raw Observable's item is cast to a Response, and its data to
                        // FileData, to get the picked file.
                        photoFile = ((FileData) response.data()).getFile();
                        displayCapturedPhoto();
                    }
                });
            } catch (Exception e) {
                Logger.log("error", e.getMessage());
            }
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relativeLayoutAddPhotoData:
                List<String> arrayList = new ArrayList<>();
                arrayList.add(getResources().getString(R.string.take_photo));
                arrayList.add(getResources().getString(R.string.open_photo_gallery));
                // The list positions follow the order the items were added: 0 is the take-photo
                // entry and opens the camera, and 1 is the gallery entry.
                new MaterialDialog.Builder(getActivity()).items(arrayList).itemsColor(getResources().getColor(R.color.colorPrimary)).itemsCallback(new MaterialDialog.ListCallback() {
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        switch (which) {
                            case 0:
                                pickPhoto("camera");
                                return;
                            case 1:
                                pickPhoto("gallery");
                                return;
                            default:
                                return;
                        }
                    }
                }).show();
                return;
            case R.id.relativeLayoutUploadtoInsta:
                startFacebookShare();
                return;
            default:
                return;
        }
    }

    /**
     * If already logged in, the share dialog opens at once. Otherwise the upload layout is
     * disabled so it cannot start a second login while this one is pending. The login result
     * arrives through the EventBus handlers at the end of the class, which enable it again.
     */
    private void startFacebookShare() {
        if (new FacebookSharer(getActivity()).isLoggedIn()) {
            showShareDialog("facebook");
        } else {
            uploadToInstaLayout.setEnabled(false);
            new FacebookSharer(getActivity()).login();
        }
    }

    /**
     * The dialog gets the task, the network name and photoFile, and reports back through onDismiss
     * because this fragment is its dismiss listener. photoFile is passed as it is when the dialog
     * opens.
     */
    private void showShareDialog(String socialName) {
        shareDialog = new SocialShareDialog(getActivity());
        shareDialog.setOnDismissListener(this);
        Bundle args = new Bundle();
        args.putParcelable("SelectedShareSocialTask", task);
        args.putString("SelectedSocialNetwork", socialName);
        shareDialog.setArguments(args);
        shareDialog.setWithPhoto(true);
        shareDialog.setImageFile(photoFile);
        shareDialog.show();
    }

    /**
     * Only passes the result to the superclass; this class adds no handling of its own.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void cancel() {
    }

    public void dismiss() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, the @Subscribe handlers below receive no more events for this instance.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Acts only when the dismissed dialog is a SocialShareDialog whose isPublished() is true. Any
     * other dismissal leaves the screen unchanged, so the user can press upload again.
     */
    public void onDismiss(DialogInterface dialog) {
        if (dialog instanceof SocialShareDialog) {
            SocialShareDialog myDialog = (SocialShareDialog) dialog;
            if (myDialog.isPublished()) {
                Bitmap myBitmap;
                try {
                    // Uses the same decode, half-size retry and 512px-wide scaling as
                    // displayCapturedPhoto, this time for the image in the finished-post view. It
                    // reads photoFile, which is set by the time a share with a photo has been
                    // published.
                    myBitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
                } catch (OutOfMemoryError e) {
                    // Retry at half resolution
                    try {
                        Options options = new Options();
                        options.inSampleSize = 2;
                        myBitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath(), options);
                    } catch (Exception e1) {
                        myBitmap = null;
                    }
                }
                if (myBitmap != null) {
                    Bitmap bitmap = new BitmapDrawable(getContext().getResources(), myBitmap).getBitmap();
                    if (bitmap != null) {
                        // Scale to 512px wide, keeping the aspect ratio
                        webImageAfterShare.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 512, (int) (bitmap.getHeight() * (512.0d / bitmap.getWidth())), true));
                    }
                }
                // Stores the published post id in a static field of TaskDetailActivity, where
                // other screens can read it.
                TaskDetailActivity.selectedAnswer = myDialog.getPostId();
                userThumbUrl = myDialog.getFacebookImage();
                userName = myDialog.getFacebookName();
                webPostData = myDialog.getMessage();
                // fit() scales the downloaded thumbnail to the size of userThumbAfterShare.
                PicassoHolder.getPicasso().load(userThumbUrl).fit().into(userThumbAfterShare);
                userNameText.setText(userName);
                webPostDataText.setText(webPostData);
                // Shows the finished post and hides the upload button. It also restores the
                // background of photoUploadLayout that displayCapturedPhoto had cleared to null.
                topThreeLine.setVisibility(View.VISIBLE);
                webShareDoneLayout.setVisibility(View.VISIBLE);
                uploadToInstaMainLayout.setVisibility(View.GONE);
                uploadDoneText.setVisibility(View.VISIBLE);
                uploadDoneIcon.setVisibility(View.VISIBLE);
                afterUploadLayout.setVisibility(View.VISIBLE);
                photoUploadLayout.setVisibility(View.VISIBLE);
                photoUploadLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.layout_back));
                // The upload-done marks and the post view start transparent. The post view fades
                // in over 400 ms while it slides up from 60% of its height over 800 ms.
                uploadDoneIcon.setAlpha(0.0f);
                uploadDoneText.setAlpha(0.0f);
                webShareDoneLayout.setAlpha(0.0f);
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.6f, Animation.RELATIVE_TO_SELF, 0.0f);
                animation.setDuration(800);
                animation.setFillAfter(true);
                animation.setFillEnabled(true);
                webShareDoneLayout.animate().alpha(1.0f).setDuration(400).start();
                webShareDoneLayout.startAnimation(animation);
                animation.setAnimationListener(new AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    // Same two-stage reveal as in displayCapturedPhoto. When the post view's slide
                    // ends, the upload-done icon and text fade in and slide up from 40% of their
                    // height.
                    public void onAnimationEnd(Animation animation) {
                        webShareDoneLayout.clearAnimation();
                        uploadDoneIcon.animate().alpha(1.0f).setDuration(400).start();
                        uploadDoneText.animate().alpha(1.0f).setDuration(400).start();
                        TranslateAnimation iconAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.4f, Animation.RELATIVE_TO_SELF, 0.0f);
                        iconAnimation.setDuration(800);
                        iconAnimation.setFillAfter(true);
                        iconAnimation.setFillEnabled(true);
                        uploadDoneIcon.startAnimation(iconAnimation);
                        uploadDoneText.startAnimation(iconAnimation);
                    }
                });
                return;
            }
            return;
        }
    }

    /**
     * Posted when a login started by startFacebookShare succeeds. Enabling the layout before
     * performClick matters, because a disabled view ignores the click. The click goes back through
     * onClick to startFacebookShare, which is now logged in and opens the share dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessfulEvent(Placeholder placeholder) {
        uploadToInstaLayout.setEnabled(true);
        uploadToInstaLayout.performClick();
    }

    /**
     * When a login is cancelled, the layout is enabled again so the user can retry. No dialog is
     * opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFacebookLoginCancleEvent(StringHolder stringHolder) {
        uploadToInstaLayout.setEnabled(true);
    }

    /**
     * Shows the exception's localized message as a toast. This handler does not change the upload
     * layout's enabled state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFacebookExceptionEvent(FacebookErrorHolder holder) {
        UiHelper.showToast(getActivity(), holder.exception.getLocalizedMessage());
    }
}
