// Stand-in for the Facebook SDK's ShareApi: uploads each photo of the content as the current user
// with a POST "me/photos" Graph request (answered by the in-process Graph store), then reports the
// id of the last uploaded photo on the main thread. A Graph error ends the share with a
// FacebookServiceException.
package com.facebook.share;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookServiceException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import java.util.List;

public final class ShareApi {
    private ShareApi() {
    }

    public static void share(SharePhotoContent shareContent, FacebookCallback<Sharer.Result> callback) {
        sharePhotos(shareContent.getPhotos(), 0, null, callback);
    }

    private static void sharePhotos(final List<SharePhoto> photos, final int index, String lastId, final FacebookCallback<Sharer.Result> callback) {
        // An empty photo list succeeds here at once with a null post id, while the SDK's ShareApi
        // rejects photo content that has no photos and reports it through onError.
        if (index == photos.size()) {
            callback.onSuccess(new Sharer.Result(lastId));
            return;
        }
        SharePhoto photo = photos.get(index);
        Bundle params = new Bundle();
        params.putParcelable("picture", photo.getBitmap());
        params.putString("caption", photo.getCaption());
        params.putBoolean("user_generated", photo.getUserGenerated());
        new GraphRequest(AccessToken.getCurrentAccessToken(), "me/photos", params, HttpMethod.POST, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                if (response.getError() != null) {
                    callback.onError(new FacebookServiceException(response.getError(), response.getError().getErrorMessage()));
                } else {
                    sharePhotos(photos, index + 1, response.getJSONObject().optString("id"), callback);
                }
            }
        }).executeAsync();
    }
}
