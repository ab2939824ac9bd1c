/*
 * Shows a share composer for a task, previews its hashtags, Facebook profile and attached photo or
 * video, and publishes the text to Facebook as a link or a photo through FacebookSharer. The task
 * and network come from a Bundle passed to setArguments and are read when the dialog is shown.
 * Publishing only starts the share. The outcome arrives as EventBus events, delivered only between
 * onStart and onStop, and these then query the Graph API for the post's privacy. A post visible
 * only to its author makes the user keep or delete it; any other post sets published and closes
 * the dialog.
 */
package com.ralsanix.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralsanix.R;
import com.ralsanix.event.FacebookErrorHolder;
import com.ralsanix.event.ShareRequest;
import com.ralsanix.event.StringHolder;
import com.ralsanix.helper.Logger;
import com.ralsanix.helper.UiHelper;
import com.ralsanix.model.Task.TaskData;
import com.ralsanix.social.FacebookSharer;
import com.ralsanix.util.PicassoHolder;
import com.ralsanix.util.UserSession;
import com.facebook.FacebookRequestError;
import com.facebook.FacebookServiceException;
import com.facebook.HttpMethod;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.android.flexbox.FlexboxLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import fisk.chipcloud.ChipCloud;

import java.io.File;
import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own show listener, as the text watcher for the message box and as the click listener
 * for the close and post controls.
 */
public class SocialShareDialog extends BaseDialog implements
		DialogInterface.OnShowListener, TextWatcher, View.OnClickListener {

	private Button			postButton;
	private ImageView		socialIcon;
	private ImageView		facebookPic;
	private ImageView		closeButton;
	private ImageView		attachedImage;
	private WebView			websiteView;
	private EditText		messageInput;
	private TextView		textLimitLabel;

	private RelativeLayout	headerLayout;
	private RelativeLayout	header2Layout;
	private RelativeLayout	footerLayout;
	

	private FlexboxLayout	hashTagsLayout;
	private LinearLayout	facebookPostLayout;
	private LinearLayout	hashLayout;
	private Bundle			arguments;

	private Context			context;
	private TextView		shareOnFacebookText;

	private ImageView		closeFacebookButton;

	/**
	 * Picks the publish path: true uploads the image through postWithPhoto, false shares the task
	 * link through postWithLink; it must be set before the post button is used.
	 */
	private boolean			withPhoto;

	/**
	 * Image address used for the preview and as the photo source when the local file is absent or
	 * fails to load.
	 */
	private String			imageUrl;

	/**
	 * Becomes true only once the post is known to stand: either it is not private, or it is
	 * private and the user chose to keep it.
	 */
	private boolean			published;

	private TextView		postText;

	private boolean			confirmed		= false;

	private TextView		postTitleText;

	private TextView		postMessageText;

	private ImageView		facebookThumbnail;

	/**
	 * This dialog's own progress dialog, so no screen is held once the dialog is gone. Each publish
	 * replaces it, and the event handlers dismiss whichever one is current.
	 */
	private ProgressDialog	progressDialog;


	private String			message;

	private String			facebookImage;

	private String			facebookName;

	/**
	 * Id of the last post reported by a ShareRequest event; deletePost uses it when the user drops
	 * a private post.
	 */
	private String postId;

	/**
	 * Task hashtags with a trailing space after binding; on twitter beforeTextChanged may rewrite
	 * it into a leading-space form.
	 */
	private String			hashtags;

	private File			imageFile;

	private File			videoFile;

	/**
	 * Held in fields, and as the image view's tag, so the targets stay reachable while Picasso,
	 * which holds targets weakly, loads the bitmap.
	 */
	Target	attachmentTarget;

	Target	fallbackTarget;

	/**
	 * Bitmap handed to sharePhoto; it stays null until a target receives one.
	 */
	Bitmap				sharedBitmap	= null;

	private Handler		handler;

	private TaskData shareTask;

	/**
	 * Network name from the arguments; "twitter" turns on hashtag forcing and the 140 counter. It
	 * starts empty so the watcher's equals checks work before binding.
	 */
	private String socialNetwork 		= "";

	public String getFacebookName() {
		return facebookName;
	}

	public void setFacebookName(String facebookName) {
		this.facebookName = facebookName;
	}

	public String getFacebookImage() {
		return facebookImage;
	}

	public void setFacebookImage(String facebookImage) {
		this.facebookImage = facebookImage;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean isPublished() {
		return published;
	}

	public String getPostId() {
		return postId;
	}

	/**
	 * context must be an Activity, because later code casts it for FacebookSharer, for alerts and
	 * for finishing checks.
	 */
	public SocialShareDialog(Context context) {
		super(context, R.style.dialog_animation_slide_style);
		this.context = context;
	}

	/**
	 * Views are bound here, and the arguments are read only later in onShow, so setArguments,
	 * setWithPhoto and setImageFile can be called at any point before show.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setWindowAnimations(R.style.dialog_animation_slide_style);
		getWindow().setBackgroundDrawableResource(R.color.white);
		setContentView(R.layout.dialog_social_share);
		
		initViews();

		setOnShowListener(this);
		handler = new Handler();
	}

	/**
	 * Does nothing without arguments or without the task key, which leaves shareTask null, so
	 * postWithLink then shows a general error.
	 */
	private void readArguments() {
		Bundle args = getArguments();

		if (args != null) {
			if (args.containsKey("SelectedShareSocialTask")) {
				bindShareTask(args);
			}
		}
	}

	/**
	 * Fills the composer from the task and checks Facebook publish permission. Without that
	 * permission, a login asking for it starts and the dialog closes at once.
	 */
	private void bindShareTask(Bundle args) {
		shareTask = (TaskData) args.get("SelectedShareSocialTask");

		socialNetwork = args.getString("SelectedSocialNetwork");

		hashtags = shareTask.hashtag;
		// The trailing space is later traded for a leading one by beforeTextChanged on twitter.
		// Without hashtags this is "", which any text contains, so nothing is forced in.
		hashtags = hashtags != null ? hashtags + " " : "";

		facebookPostLayout.setVisibility(View.GONE);

		messageInput.setHint(shareTask.hint);

		if (shareTask.hashtag != null && !TextUtils.isEmpty(shareTask.hashtag)) {
			hashLayout.setVisibility(View.VISIBLE);

			// Splits on commas with any whitespace around them, e.g. "#a , #b,#c" gives #a, #b and
			// #c, and each becomes a chip.
			String[] hashTags = Arrays.asList(shareTask.hashtag.split("\\s*,\\s*")).toArray(new String[0]);

			// Checked and unchecked chips share one colour and no select mode is set, so the chips
			// only display the tags.
			fisk.chipcloud.ChipCloudConfig config = new fisk.chipcloud.ChipCloudConfig()
					.selectMode(ChipCloud.SelectMode.none)
					.checkedChipColor(Color.parseColor("#393548"))
					.checkedTextColor(Color.parseColor("#ffffff"))
					.uncheckedChipColor(Color.parseColor("#393548"))
					.uncheckedTextColor(Color.parseColor("#ffffff"));
			config.useInsetPadding = true;
			config.selectMode = ChipCloud.SelectMode.none;

			new ChipCloud(getContext(), hashTagsLayout, config).addChips(hashTags);
		}

		loadFacebookProfile();

		websiteView.setVisibility(View.GONE);

		loadFacebookProfile();

		if (withPhoto) {
			attachedImage.setVisibility(View.VISIBLE);

			// The preview prefers the local file and falls back to imageUrl, the same order
			// postWithPhoto uses for the upload.
			File file = getImageFile();

			if (file != null && file.exists()) {
				PicassoHolder
						.getPicasso()
						.load(file)
						.fit()
						.into(attachedImage);
			} else {
				if (imageUrl != null && !imageUrl.isEmpty()) {
					PicassoHolder
							.getPicasso()
							.load(imageUrl)
							.fit()
							.into(attachedImage);
				}
			}
		}

		if (videoFile != null) {
			attachedImage.setVisibility(View.VISIBLE);

			// MINI_KIND asks for a small thumbnail decoded from the video; ThumbnailUtils returns
			// null when it cannot read a frame.
			Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoFile.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);

			attachedImage.setImageBitmap(bitmap);
		}

		if (!FacebookSharer
				.getInstance((Activity) context)
				.hasPermission("publish_actions")) {

			new FacebookSharer(((Activity) context))
					.loginWithPublishPermission();

			dismiss();
		}
	}

	/**
	 * Loads the stored profile's Facebook picture into both avatar views and keeps the name and
	 * picture through the setters.
	 */
	private void loadFacebookProfile() {
		final String picture = UserSession.refreshUserProfile().getFacebook_image();

		PicassoHolder
				.getPicasso()
				.load(picture)
				.fit()
				.into(socialIcon);

		PicassoHolder
				.getPicasso()
				.load(picture)
				.fit()
				.into(facebookPic);

		setFacebookName(UserSession.refreshUserProfile().getFacebook_name());

		setFacebookImage(picture);
	}

	/**
	 * tvPost starts disabled; after that, onTextChanged switches both post controls on and off
	 * with the text length.
	 */
	private void initViews() {
		hashLayout = findViewById(R.id.linearHash);
		hashTagsLayout = findViewById(R.id.layoutHashTags);

		postButton = findViewById(R.id.btnWritePostTweet);
		postButton.setOnClickListener(this);
		postButton.setTextColor(getContext().getResources().getColor(R.color.white));
		
		messageInput = findViewById(R.id.etSocailPost);
		textLimitLabel = findViewById(R.id.tvTextLimit);
		messageInput.addTextChangedListener(this);

		headerLayout = findViewById(R.id.rlHeader);
		header2Layout = findViewById(R.id.rlHeader2);

		footerLayout = findViewById(R.id.rlFooter);
		
		facebookPostLayout = findViewById(R.id.llFacebookPostData);

		attachedImage = findViewById(R.id.ivAttachedImage);

		websiteView = findViewById(R.id.wvWebsite);
		websiteView.getSettings().setJavaScriptEnabled(true);

		facebookThumbnail = findViewById(R.id.ivFacebookThumbnail);
		closeButton = findViewById(R.id.ivClose);
		postText = findViewById(R.id.tvPost);

		postTitleText = findViewById(R.id.tvPostTitle);
		postMessageText = findViewById(R.id.tvPostMessage);

		shareOnFacebookText = findViewById(R.id.tvShareOnFacebook);

		closeFacebookButton = findViewById(R.id.ivCloseFacebook);
		socialIcon = findViewById(R.id.ivSocialIcon);
		facebookPic = findViewById(R.id.ivFacebookPic);

		closeButton.setOnClickListener(this);
		closeFacebookButton.setOnClickListener(this);
		postText.setOnClickListener(this);
		postText.setEnabled(false);
	}

	/**
	 * Both close icons dismiss the dialog; the post button and the post text both submit.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ivClose:
			case R.id.ivCloseFacebook:
				dismiss();
				break;

			case R.id.btnWritePostTweet :
				submitPost();
				break;
			case R.id.tvPost:
				submitPost();
				break;
			default:
				break;
		}
	}

	/**
	 * Stores the typed text in message, hides the keyboard, then reaches publish through
	 * validatePost and confirmPost.
	 */
	private void submitPost() {
		setMessage(messageInput.getText().toString());
		UiHelper.hideKeyboard(context, messageInput);
		validatePost();
	}

	private void validatePost() {
		final String message = messageInput.getText().toString();

		for (String tag : hashtags.split(" ")) {
			if (!message.toLowerCase().contains(tag.toLowerCase())) {
				break;
			}
		}

		if (!confirmed) {
			confirmPost();
		} else {
			confirmPost();
		}
	}

	private void confirmPost() {
		publish();
	}

	/**
	 * With submit set, confirming publishes; otherwise confirming keeps the
	 * already published post and cancelling deletes it.
	 */
	private void showConfirmDialog(String message, final boolean submit) {
		UiHelper.showConfirmDialog((Activity) context, context.getString(R.string.post).toUpperCase(), context.getString(R.string.cancel), context.getString(R.string.app_name), message, new MaterialDialog.ButtonCallback() {

			@Override
			public void onPositive(MaterialDialog dialog) {
				if (submit) {
					confirmPost();
				} else {
					published = true;
					dismiss();
				}
			}

			@Override
			public void onNegative(MaterialDialog dialog) {
				// Cancelling a submit confirmation does nothing, so the dialog stays open for
				// edits.
				if (!submit) {
					deletePost(postId);
					dismiss();
				}
			}
		});
	}

	/**
	 * Sends an asynchronous Graph DELETE for the post id; the response is not examined.
	 */
	private void deletePost(String postId) {
		new GraphRequest(
				com.facebook.AccessToken.getCurrentAccessToken(),
				"/" + postId,
				null,
				HttpMethod.DELETE,
				new GraphRequest.Callback() {

					@Override
					public void onCompleted(GraphResponse response) {
					}
				}).executeAsync();
	}

	private void publish() {
		if (withPhoto) {
			postWithPhoto();
		} else {
			postWithLink();
		}
	}

	/**
	 * Needs a bound task for its link. The progress dialog opened here is closed by whichever
	 * event handler or privacy callback runs next.
	 */
	private void postWithLink() {
		if (shareTask == null) {
			UiHelper.showToastRes(context, R.string.general_error_msg);

			return;
		}

		progressDialog = UiHelper.createProgressDialog(context);

		String link = shareTask.link;
		FacebookSharer.getInstance((Activity) context).setActivity((Activity) context).shareLink(messageInput.getText().toString(), link);
	}

	/**
	 * Chains two Graph GETs, first the photo's album and then that album's privacy string. SELF
	 * asks the user to keep or delete the post; any other value marks it published and closes the
	 * dialog.
	 */
	private void checkAlbumPrivacy(final String id) {
		Bundle params = new Bundle();
		// Recorded here as well, so deletePost has the id if the user drops the post.
		postId = id;
		params.putString("fields", "album");

		new GraphRequest(
				com.facebook.AccessToken.getCurrentAccessToken(),
				"/" + id,
				params,
				HttpMethod.GET,
				new GraphRequest.Callback() {

					@Override
					public void onCompleted(GraphResponse response) {
						if (progressDialog != null) {
							progressDialog.dismiss();
						}

						final JSONObject result = response.getJSONObject();

						try {
							if (result != null && result.has("album")) {
								JSONObject album = result.getJSONObject("album");

								if (album.has("id")) {
									String albumId = album.getString("id");

									Bundle params2 = new Bundle();
									params2.putString("fields", "privacy");

									new GraphRequest(
											com.facebook.AccessToken.getCurrentAccessToken(),
											"/" + albumId,
											params2,
											HttpMethod.GET,
											new GraphRequest.Callback() {

												@Override
												public void onCompleted(GraphResponse response) {
													if (progressDialog != null) {
														progressDialog.dismiss();
													}

													try {
														if (response != null && response.getJSONObject() != null && response.getJSONObject().has("privacy")) {
															String privacy = response.getJSONObject().getString("privacy");

															if (!TextUtils.isEmpty(privacy) && privacy.equalsIgnoreCase("SELF")) {
																showConfirmDialog(context.getString(R.string.fb_post_privacy_message), false);
															} else {
																published = true;
																dismiss();
															}
														}
													} catch (JSONException e) {
														e.printStackTrace();
													}
												}
											}).executeAsync();
								}
							} else if (result.has("id")) {
								result.getString("id");

								if (progressDialog != null) {
									progressDialog.dismiss();
								}

								published = true;
								dismiss();
							}
						} catch (Exception e) {
							// No answer or a malformed album: the photo is posted, so, as with no
							// album, it counts as published.
							published = true;
							dismiss();
						}
					}
				}).executeAsync();
	}

	/**
	 * For link posts, privacy is an object whose value field holds the setting. E.g.
	 * {"value":"SELF"} asks the user to keep or delete the post, while any other value marks it
	 * published.
	 */
	private void checkPostPrivacy(final String id) {
		Bundle params = new Bundle();
		params.putString("fields", "id,privacy");

		new GraphRequest(
				com.facebook.AccessToken.getCurrentAccessToken(),
				"/" + id,
				params,
				HttpMethod.GET,
				new GraphRequest.Callback() {

					@Override
					public void onCompleted(GraphResponse response) {
						if (progressDialog != null) {
							progressDialog.dismiss();
						}

						try {
							if (response != null && response.getJSONObject() != null && response.getJSONObject().getJSONObject("privacy") != null) {
								String privacy = response.getJSONObject().getJSONObject("privacy").getString("value");

								if (!TextUtils.isEmpty(privacy) && privacy.equalsIgnoreCase("SELF")) {
									showConfirmDialog(context.getString(R.string.fb_post_privacy_message), false);
								} else {
									published = true;
									dismiss();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// No privacy to read: the post is made, so it counts as published.
							published = true;
							dismiss();
						}
					}
				}).executeAsync();
	}

	/**
	 * An OAuthException logs the user out, and the alert's positive button starts a fresh login.
	 * Any other failure shows its localized message. An error raised while building the alert is
	 * only printed.
	 */
	private void handleError(Throwable exception) {
		try {
			if (exception instanceof FacebookServiceException) {
				FacebookRequestError error = ((FacebookServiceException) exception).getRequestError();

				if (error.getErrorType().equalsIgnoreCase("OAuthException")) {
					FacebookSharer.getInstance((Activity) context).logOut();

					String message;

					if (error.getErrorUserMessage() != null) {
						message = error.getErrorUserMessage();
					} else {
						// Cuts the text at its last space, e.g. "Session has expired now" gives
						// "Session has expired"; a text with no space is kept whole. A second line from
						// getErrorRecoveryMessage() is appended when present.
						message = error.getErrorMessage().contains(" ") ? error.getErrorMessage().substring(0, error.getErrorMessage().lastIndexOf(" ")) : error.getErrorMessage();

						if (error.getErrorRecoveryMessage() != null) {
							message += "\n" + error.getErrorRecoveryMessage();
						}
					}

					UiHelper.showAlertDialog(
							(Activity) context,
							context.getString(R.string.app_name),
							message,
							new MaterialDialog.ButtonCallback() {

								@Override
								public void onPositive(MaterialDialog dialog) {
									FacebookSharer.getInstance((Activity) context).login();
								}

							});
				} else {
					UiHelper.showAlertDialog(
							(Activity) context,
							context.getString(R.string.app_name),
							exception.getLocalizedMessage(),
							new MaterialDialog.ButtonCallback() {

								@Override
								public void onPositive(MaterialDialog dialog) {
									// Dismissing is skipped once the activity is finishing, since
									// its window may already be going away.
									if (context != null && !((Activity) context).isFinishing()) {
										dialog.dismiss();
									}
								}
							});
				}
			} else {
				UiHelper.showAlertDialog(
						(Activity) context,
						context.getString(R.string.app_name),
						exception.getLocalizedMessage(),
						new MaterialDialog.ButtonCallback() {

							@Override
							public void onPositive(MaterialDialog dialog) {
								if (context != null && !((Activity) context).isFinishing()) {
									dialog.dismiss();
								}
							}
						});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the bitmap asynchronously and calls sharePhoto from whichever target receives it; the
	 * result reaches the event handlers below later.
	 */
	private void postWithPhoto() {
		progressDialog = UiHelper.createProgressDialog(context);

		// Second stage, for imageUrl: it shares only when a bitmap arrives, and a failure here
		// only logs.
		fallbackTarget = new Target() {
			@Override
			public void onPrepareLoad(
					Drawable placeHolderDrawable) {
				Logger.log("picasso", "Getting ready to get the image");
			}

			@Override
			public void onBitmapFailed(
					Drawable errorDrawable) {
				Logger.log("picasso", "The image was not obtained");
			}

			@Override
			public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
				sharedBitmap = bitmap;

				if (sharedBitmap != null) {
					FacebookSharer.getInstance((Activity) context).sharePhoto(sharedBitmap, messageInput.getText().toString());
				}
			}
		};

		// Loads the local image file first and falls back to the image URL
		attachmentTarget = new Target() {

			@Override
			public void onPrepareLoad(
					Drawable placeHolderDrawable) {
				Logger.log("picasso", "Getting ready to get the image");
			}

			@Override
			public void onBitmapFailed(
					Drawable errorDrawable) {
				Logger.log("picasso", "The image was not obtained");

				// Falls back only when no bitmap is held yet and a URL exists; otherwise
				// sharePhoto gets whatever sharedBitmap holds, which may be null.
				if (sharedBitmap == null && imageUrl != null && !imageUrl.isEmpty()) {
					attachedImage.setTag(fallbackTarget);

					PicassoHolder
							.getPicasso()
							.load(imageUrl)
							.into(((Target) attachedImage.getTag()));

				} else {
					FacebookSharer.getInstance((Activity) context).sharePhoto(sharedBitmap, messageInput.getText().toString());
				}
			}

			@Override
			public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
				sharedBitmap = bitmap;

				if (sharedBitmap == null && imageUrl != null && !imageUrl.isEmpty()) {
					attachedImage.setTag(fallbackTarget);

					PicassoHolder
							.getPicasso()
							.load(imageUrl)
							.into(((Target) attachedImage.getTag()));

				} else {
					FacebookSharer.getInstance((Activity) context).sharePhoto(sharedBitmap, messageInput.getText().toString());
				}
			}
		};

		// Picasso calls no target back for a null file, so without a file the fallback runs now.
		if (getImageFile() == null) {
			attachmentTarget.onBitmapFailed(null);
			return;
		}

		try {
			// Set as the tag so that one object is both kept by the view and passed to into().
			attachedImage.setTag(attachmentTarget);

			PicassoHolder
					.getPicasso()
					.load(getImageFile())
					.into(((Target) attachedImage.getTag()));
		} catch (Exception e) {
			Logger.log("picasso", e.getMessage());
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * On twitter, keeps the hashtags in the text. The watcher is removed around setText so that
	 * call does not re-enter this method. E.g. for hashtag "#a", hashtags is "#a "; an empty box
	 * lacks it, so hashtags becomes " #a", the box is set to " #a" and the cursor goes to 0, ahead
	 * of the tags. When the text already holds them, the cursor moves to their last occurrence.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		if (socialNetwork.equals("twitter")) {
			messageInput.removeTextChangedListener(this);
	
			if (!messageInput.getText().toString().contains(hashtags)) {
				hashtags = hashtags.trim();
	
				hashtags = " " + hashtags;
	
				messageInput.setText(hashtags);
				messageInput.setSelection(0);
			} else {
				messageInput.setSelection(messageInput.getText().toString().lastIndexOf(hashtags));
			}
	
			messageInput.addTextChangedListener(this);
		}
	}

	/**
	 * The counter reads like 12/140 on twitter and shows the bare length elsewhere; the post
	 * controls are enabled only while the text is non-empty.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (socialNetwork.equals("twitter")) {
			textLimitLabel.setText(s.length() + "/" + "140");
		} else {
			textLimitLabel.setText("" + s.length());
		}
		
		if (messageInput.getText().length() > 0) {
			postButton.setEnabled(true);
			postText.setEnabled(true);
		} else {
			postButton.setEnabled(false);
			postText.setEnabled(false);
		}
	}

	public Bundle getArguments() {
		return arguments;
	}

	/**
	 * Must be called before the dialog is shown, because onShow reads these arguments.
	 */
	public void setArguments(Bundle arguments) {
		this.arguments = arguments;
	}

	public void setWithPhoto(boolean withPhoto) {
		this.withPhoto = withPhoto;
	}

	/**
	 * Binds the arguments here, once onCreate has created the views.
	 */
	@Override
	public void onShow(DialogInterface dialog) {
		readArguments();
	}

	public File getImageFile() {
		return imageFile;
	}

	public void setImageFile(File imageFile) {
		this.imageFile = imageFile;
	}

	/**
	 * Registers with EventBus so share results reach the handlers only while the dialog is
	 * started; onStop unregisters.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		org.greenrobot.eventbus.EventBus.getDefault().register(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
	}

	/**
	 * A non-empty post id starts the privacy check that matches the share type: photo goes to
	 * checkAlbumPrivacy and anything else to checkPostPrivacy. This happens only while this dialog
	 * is showing and its activity is not finishing. An empty id only closes the progress dialog.
	 */
	@Subscribe (threadMode = ThreadMode.MAIN)
	public void onPublishSuccessfulEvent(ShareRequest request) {

		if (!TextUtils.isEmpty(request.content.getPostId())) {
			if (isShowing() && !((Activity) context).isFinishing()) {
				postId = request.content.getPostId();

				if (request.shareType.equalsIgnoreCase("photo")) {
					checkAlbumPrivacy(request.content.getPostId());
				} else {
					checkPostPrivacy(request.content.getPostId());
				}
			}
		} else {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * Closes the progress dialog and shows the error; the share dialog stays open so the user can
	 * retry.
	 */
	@Subscribe (threadMode = ThreadMode.MAIN)
	public void onFacebookExceptionEvent(FacebookErrorHolder errorHolder) {

		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		handleError(errorHolder.exception);
	}

	/**
	 * A login cancel closes both the progress dialog and this dialog.
	 */
	@Subscribe (threadMode = ThreadMode.MAIN)
	public void onFacebookLoginCancleEvent(StringHolder cancelEvent) {

		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		dismiss();
	}
}
