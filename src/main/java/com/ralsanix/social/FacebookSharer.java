/*
 * Drives Facebook sign-in and publishing for one activity through a shared instance, reporting
 * every outcome on the default EventBus rather than by return value. Each share method first
 * stores its inputs in fields, then takes one of three routes: when isLoggedIn is false it starts
 * a read login that ends in a profile fetch; with a token but no publish_actions it calls
 * retryPendingAction, whose successful login replays the share from those fields; otherwise it
 * sends the content. Login results reach the registered callbacks only through onActivityResult,
 * which the host activity has to forward. Connection state is kept in the "facebook" preferences
 * and in Settings through SettingsStore.
 */
package com.ralsanix.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralsanix.event.FacebookErrorHolder;
import com.ralsanix.event.Placeholder;
import com.ralsanix.event.ShareRequest;
import com.ralsanix.event.StringHolder;
import com.ralsanix.event.UserProfileHolder;
import com.ralsanix.model.Settings;
import com.ralsanix.model.facebbokdata.Permission;
import com.ralsanix.model.login.UserProfile;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookServiceException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps Facebook login, profile fetch and sharing of links, photos and videos. Results are never
 * returned; they are posted on the default EventBus as StringHolder("cancle"),
 * FacebookErrorHolder, ShareRequest, Placeholder or UserProfileHolder.
 */
public class FacebookSharer {

    /**
     * Permission checked before any share is sent, and requested by the publish logins.
     */
    private static final String PUBLISH_ACTION = "publish_actions";

    /**
     * Used to start logins and to open preferences; getInstance never replaces it, so setActivity
     * is how a new screen takes over the shared instance.
     */
    private Activity activity;

    /**
     * Every constructor call overwrites this, so getInstance returns the most recently constructed
     * sharer and creates one only when none exists yet.
     */
    private static FacebookSharer instance;

    /**
     * Recreated by each login method, so onActivityResult always feeds the callback of the latest
     * login; null until the first one.
     */
    CallbackManager callbackManager;
    LoginManager loginManager;

    public FacebookSharer(Activity activity) {
        this.activity = activity;
        this.loginManager = LoginManager.getInstance();
        instance = this;
    }

    public static FacebookSharer getInstance(Activity activity) {
        if (instance == null) {
            instance = new FacebookSharer(activity);
        }
        return instance;
    }

    // region Properties
    private boolean pendingShare;

    /**
     * Last share inputs; retryPendingAction reads them back to replay the share after its login
     * succeeds, so a newer share call replaces what an earlier pending one would resend.
     */
    Bitmap photo;
    String videoTitle;
    File videoFile;
    String caption;

    String message;
    String link;

    // endregion

    // region Setters
    public FacebookSharer setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    // endregion


    /// region Methods
    public static String getFileExtension(String path) {
        // Returns the text after the last dot, e.g. "/sdcard/clip.mp4" gives "mp4"; with no dot
        // lastIndexOf is -1, so the start is 0 and the whole path comes back.
        return path.substring(path.lastIndexOf(".") + 1, path.length());
    }


    public void login() {
        loginManager = LoginManager.getInstance();
        // Starts a read-permission login; its result arrives later through onActivityResult.
        loginManager.logInWithReadPermissions(activity, Arrays.asList("user_friends", "email", "public_profile", "user_photos", "user_friends"));
        // The callback is registered after the login starts, which works because the result is
        // only delivered once the host forwards onActivityResult to this new manager.
        callbackManager = CallbackManager.Factory.create();
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                String token = loginResult.getAccessToken().getToken();
                String id = loginResult.getAccessToken().getUserId();
                // Saves the token and user id in the "facebook" preferences that isLoggedIn reads;
                // commit writes them synchronously before the profile request starts.
                SharedPreferences.Editor editor = activity.getSharedPreferences("facebook", Context.MODE_PRIVATE).edit();
                editor.putString("accesstoken", token);
                editor.putString("userid", id);
                editor.commit();
                // Success on this path only fetches the profile; a share that triggered the login
                // is not resent here.
                fetchProfile();
            }

            @Override
            public void onCancel() {
                EventBus.getDefault().post(new StringHolder("cancle"));
            }

            @Override
            public void onError(FacebookException error) {
                EventBus.getDefault().post(new FacebookErrorHolder(error));
            }
        });
    }

    public void logOut() {
        this.loginManager.logOut();
    }

    /**
     * Copies name and email only when the response has them. It marks Facebook as connected in
     * Settings, then posts Placeholder before UserProfileHolder. Any exception inside, e.g. a
     * failed request with no JSON, posts FacebookErrorHolder instead.
     */
    public void fetchProfile() {
        // Uses the SDK's current token, which the login has just set, not the copy saved in
        // preferences.
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {

            @Override
            public void onCompleted(JSONObject graphObject, GraphResponse response) {
                JSONObject json = response.getJSONObject();
                UserProfile userProfile = new UserProfile();
                try {
                    if (json.has("name")) {
                        userProfile.setName(json.getString("name"));
                    }
                    if (json.has("email")) {
                        userProfile.setEmail(json.getString("email"));
                    }

                    setFacebookConnected(true);

                    EventBus.getDefault().post(new Placeholder());
                    EventBus.getDefault().post(new UserProfileHolder(userProfile));

                } catch (Exception e) {
                    EventBus.getDefault().post(new FacebookErrorHolder(new FacebookException(e)));
                }
            }
        });
        Bundle parameters = new Bundle();
        // More fields are requested than are read; only name and email are copied into the
        // profile.
        parameters.putString("fields", "id,name,email,link,gender,birthday,picture.type(large)");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * True only when a non-empty token is saved and the SDK also holds a current token; e.g.
     * cleared preferences with a live SDK token still give false and lead to a new login.
     */
    public boolean isLoggedIn() {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("facebook", Context.MODE_PRIVATE);
        String token = sharedPreferences.getString("accesstoken", null);
        if (token != null && !token.isEmpty() && AccessToken.getCurrentAccessToken() != null)
            return true;
        else
            return false;
    }

    public void shareLink(String message, String link) {
        pendingShare = true;
        this.message = message;
        this.link = link;

        // The same three-way gate as the other shares: login when isLoggedIn is false,
        // retryPendingAction when publish_actions is missing, otherwise a POST to /me/feed.
        if (!isLoggedIn()) {
            login();
        } else {
            if (hasPermission(PUBLISH_ACTION)) {

                pendingShare = false;

                // With a null message or link nothing is sent and nothing is posted on the bus.
                if (this.message != null && this.link != null) {

                    Bundle params = new Bundle();
                    params.putString("message", this.message);
                    params.putString("link", this.link);

                    GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(),
                            "/me/feed", params, HttpMethod.POST, new GraphRequest.Callback() {
                        @Override
                        public void onCompleted(GraphResponse response) {
                            // A share counts as successful only when the response JSON has an
                            // "id". Otherwise its FacebookRequestError is posted in a
                            // FacebookErrorHolder, and nothing is posted when there is no error
                            // either.
                            if (response != null && response.getJSONObject() != null && response.getJSONObject().has("id")) {

                                try {
                                    // The returned post id is wrapped in a Sharer.Result so link,
                                    // photo and video shares reach subscribers in the same
                                    // ShareRequest shape, tagged "link".
                                    EventBus.getDefault().post(new ShareRequest(new Sharer.Result(response.getJSONObject().getString("id")), "link"));
                                } catch (Exception e) {

                                }


                            } else {
                                try {
                                    if (response != null && response.getError() != null) {
                                        EventBus.getDefault().post(new FacebookErrorHolder(new FacebookServiceException(response.getError(), response.getError().getErrorMessage())));
                                    }
                                } catch (Exception e) {

                                }
                            }
                        }
                    });
                    request.executeAsync();
                }
            } else {
                // The tag tells retryPendingAction which stored share to replay once its login
                // succeeds.
                retryPendingAction("link");
            }
        }
    }

    public void sharePhoto(Bitmap bitmap, String caption) {
        pendingShare = true;
        photo = bitmap;
        this.caption = caption;

        if (!isLoggedIn()) {
            login();
        } else {
            // Photos go through ShareApi rather than a raw Graph request, so success, cancel and
            // error come back as callbacks in the same way as the logins.
            if (hasPermission(PUBLISH_ACTION)) {

                pendingShare = false;

                // A null bitmap sends nothing and posts nothing.
                if (photo != null) {


                    SharePhoto content = new SharePhoto.Builder().setBitmap(photo).setCaption(this.caption).setUserGenerated(true).build();
                    SharePhotoContent.Builder builder = new SharePhotoContent.Builder().addPhoto(content);
                    ShareApi.share(builder.build(), new FacebookCallback<Sharer.Result>() {
                        @Override
                        public void onSuccess(Sharer.Result result) {
                            // ShareRequest is posted before the privacy lookup starts, so
                            // subscribers never wait on it.
                            EventBus.getDefault().post(new ShareRequest(result, "photo"));
                            checkPrivacy(result.getPostId());
                        }

                        @Override
                        public void onCancel() {
                            EventBus.getDefault().post(new StringHolder("cancle"));
                        }

                        @Override
                        public void onError(FacebookException error) {
                            EventBus.getDefault().post(new FacebookErrorHolder(error));
                        }
                    });
                }

            } else {
                retryPendingAction("photo");
            }
        }
    }

    /**
     * Fetches the new post's id and privacy fields with the current token; a JSONException, e.g.
     * when the response has no "privacy" object, is only printed.
     */
    private void checkPrivacy(String id) {

        Bundle params = new Bundle();
        params.putString("fields", "id,privacy");

        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(),
                "/" + id,
                params,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {
                        try {

                            if (response != null && response.getJSONObject() != null && response.getJSONObject().getJSONObject("privacy") != null) {
                                String value = response.getJSONObject().getJSONObject("privacy").getString("value");
                                if (!TextUtils.isEmpty(value)) {
                                    value.equalsIgnoreCase("SELF");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
        request.executeAsync();
    }


    /**
     * Same gate as shareLink. The whole file is sent in memory, with caption as the description.
     * The title is kept only so a replay can pass it back in. A read failure posts
     * FacebookErrorHolder and sends nothing.
     */
    public void shareVideo(File video, String title, String caption) {
        pendingShare = true;
        videoFile = video;
        videoTitle = title;
        this.caption = caption;

        if (!isLoggedIn()) {
            login();
        } else {
            if (hasPermission(PUBLISH_ACTION)) {

                pendingShare = false;

                if (videoFile != null) {

                    byte[] data = null;

                    try {
                        // The whole file is read into memory before the request is built; a read
                        // failure returns early after posting the error.
                        data = readFile(videoFile.getPath());
                    } catch (Exception e) {
                        EventBus.getDefault().post(new FacebookErrorHolder(new FacebookException(e)));
                        return;
                    }
                    Bundle params = new Bundle();
                    // The bytes go under a key built from the extension, e.g. clip.mp4 gives
                    // "video.mp4", and "source" is set to that same key.
                    params.putByteArray("video." + getFileExtension(videoFile.getPath()), data);
                    params.putString("source", "video." + getFileExtension(videoFile.getPath()));
                    params.putString("description", caption);

                    GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(),
                            "/me/videos", params, HttpMethod.POST, new GraphRequest.Callback() {
                        @Override
                        public void onCompleted(GraphResponse response) {
                            if (response != null && response.getJSONObject() != null && response.getJSONObject().has("id")) {

                                try {
                                    // Tagged "video" so subscribers can tell the upload apart from
                                    // link and photo shares.
                                    EventBus.getDefault().post(new ShareRequest(new Sharer.Result(response.getJSONObject().getString("id")), "video"));
                                } catch (Exception e) {

                                }


                            } else {
                                try {
                                    if (response != null && response.getError() != null) {
                                        EventBus.getDefault().post(new FacebookErrorHolder(new FacebookServiceException(response.getError(), response.getError().getErrorMessage())));
                                    }
                                } catch (Exception e) {

                                }
                            }
                        }
                    });
                    request.executeAsync();

                }

            } else {
                retryPendingAction("video");
            }
        }
    }


    /**
     * Reads in 1024-byte chunks until read returns -1, growing an in-memory buffer;
     * try-with-resources closes the stream on success and on failure, and an IOException such as a
     * missing file reaches the caller.
     */
    public byte[] readFile(String file) throws IOException {
        try (InputStream is = new FileInputStream(file)) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

            byte[] buf = new byte[1024];
            int bytesRead;
            while ((bytesRead = is.read(buf)) != -1) {
                outputStream.write(buf, 0, bytesRead);
            }
            return outputStream.toByteArray();
        }
    }


    /**
     * Matches case-insensitively against the permissions granted to the SDK's current token; with
     * no token it returns false, which sends the share methods to retryPendingAction.
     */
    public boolean hasPermission(String permission) {

        if (AccessToken.getCurrentAccessToken() != null) {
            //Access the Permissions you got
            for (String currentPermission : AccessToken.getCurrentAccessToken().getPermissions()) {
                if (currentPermission.equalsIgnoreCase(permission)) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * Requests publish_actions. On success it stores the token and id and posts Placeholder,
     * but it neither fetches the profile nor updates Settings.
     */
    public void loginWithPublishPermission() {
        loginManager = LoginManager.getInstance();
        callbackManager = CallbackManager.Factory.create();
        loginManager.logInWithPublishPermissions(activity, Arrays.asList(PUBLISH_ACTION));
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                String token = loginResult.getAccessToken().getToken();
                String id = loginResult.getAccessToken().getUserId();
                SharedPreferences.Editor editor = activity.getSharedPreferences("facebook", Context.MODE_PRIVATE).edit();
                editor.putString("accesstoken", token);
                editor.putString("userid", id);
                editor.commit();
                EventBus.getDefault().post(new Placeholder());
            }

            @Override
            public void onCancel() {
                EventBus.getDefault().post(new StringHolder("cancle"));
            }

            @Override
            public void onError(FacebookException error) {
                EventBus.getDefault().post(new FacebookErrorHolder(error));
            }
        });

    }


    /**
     * When user_photos is missing, only a read login for it starts, and the replay after it asks
     * for publish_actions if still missing; otherwise only the publish login starts. Success
     * replays the share named by action from the stored fields.
     */
    public void retryPendingAction(String action) {
        loginManager = LoginManager.getInstance();
        if (!hasPermission(Permission.USER_PHOTOS.getValue())) {
            loginManager.logInWithReadPermissions(activity, Arrays.asList("user_photos"));
        } else {
            loginManager.logInWithPublishPermissions(activity, Arrays.asList(PUBLISH_ACTION));
        }
        // A fresh callback manager is created on every retry, and the host must forward
        // onActivityResult for the callback below to run.
        callbackManager = CallbackManager.Factory.create();
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // An action other than the three tags below does nothing on success.
                switch (action) {

                    case "photo":
                        sharePhoto(photo, caption);
                        break;
                    case "video":
                        shareVideo(videoFile, videoTitle, caption);
                        break;
                    case "link":
                        shareLink(message, link);
                        break;
                }
            }

            @Override
            public void onCancel() {
                EventBus.getDefault().post(new StringHolder("cancle"));
            }

            @Override
            public void onError(FacebookException error) {
                EventBus.getDefault().post(new FacebookErrorHolder(error));
            }
        });
    }

    /**
     * Loads the whole Settings, changes only the Facebook flag and saves everything back, so the
     * other stored flags keep their values.
     */
    private void setFacebookConnected(boolean isConnected) {
        Settings settings = SettingsStore.loadSettings(activity);
        settings.setIsFacebookConnected(isConnected);
        SettingsStore.saveSettings(activity, settings);
    }

    /**
     * The host activity must call this from its own onActivityResult; before any login has created
     * a callback manager the result is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
