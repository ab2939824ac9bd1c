// Stand-in for the Graph API server: an in-memory store of the accounts, posts, photos and albums
// that GraphRequest talks to. New posts and uploads take their privacy from the system property
// "facebook.privacy" (e.g. EVERYONE, ALL_FRIENDS, SELF), public (EVERYONE) by default.
package com.facebook;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class GraphStore {
    private static final Map<String, String> userIdsByToken = new HashMap<>();
    private static final Map<String, JSONObject> objects = new HashMap<>();
    private static final Map<String, String> albumIdsByUser = new HashMap<>();
    private static final Map<String, String> postIdsByPhoto = new HashMap<>();
    private static long lastId;

    private GraphStore() {
    }

    static synchronized void putUser(String token, String userId, String name, String email) {
        userIdsByToken.put(token, userId);
        try {
            objects.put(userId, new JSONObject().put("id", userId).put("name", name).put("email", email));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Answers "me" or "/{id}" (GET with optional "fields", DELETE), POST "/me/feed" (message,
     * link) and POST "/me/photos" (picture, caption).
     */
    static synchronized GraphResponse execute(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod) {
        // The token's permissions are never checked, so every field, email included, is served,
        // while the Graph API serves email only with the email permission.
        String userId = accessToken != null ? userIdsByToken.get(accessToken.getToken()) : null;
        if (userId == null) {
            return error(190, "OAuthException", accessToken == null
                    ? "An active access token must be used to query information about the current user."
                    : "Invalid OAuth access token.");
        }
        String[] path = graphPath.replaceFirst("^/", "").split("/");
        // Any stored object, another user's included, can be read or deleted with any valid token,
        // while the Graph API checks access per object.
        String id = "me".equals(path[0]) ? userId : path[0];
        try {
            if (path.length == 1) {
                JSONObject object = objects.get(id);
                if (object == null) {
                    return error(100, "GraphMethodException", "Object with ID '" + id + "' does not exist.");
                }
                if (httpMethod == HttpMethod.GET) {
                    return ok(fields(object, parameters.getString("fields")));
                }
                if (httpMethod == HttpMethod.DELETE) {
                    delete(id);
                    return ok(new JSONObject().put("success", true));
                }
            } else if (path.length == 2 && id.equals(userId) && httpMethod == HttpMethod.POST) {
                if ("feed".equals(path[1])) {
                    return ok(new JSONObject().put("id", addPost(userId, parameters.getString("message"), parameters.getString("link"))));
                }
                if ("photos".equals(path[1])) {
                    return addPhoto(userId, parameters);
                }
            }
        } catch (JSONException e) {
            return error(1, "GraphMethodException", e.getMessage());
        }
        return error(100, "GraphMethodException", "Unsupported " + httpMethod.name().toLowerCase(Locale.US) + " request to " + graphPath + ".");
    }

    private static String privacy() {
        // A privacy parameter in the request is ignored, while the Graph API accepts one on feed
        // posts.
        return System.getProperty("facebook.privacy", "EVERYONE");
    }

    private static String addPost(String userId, String message, String link) throws JSONException {
        String id = userId + "_" + (++lastId);
        objects.put(id, new JSONObject().put("id", id).putOpt("message", message).putOpt("link", link)
                .put("privacy", new JSONObject().put("value", privacy())));
        return id;
    }

    /**
     * The photo goes into the user's "Mobile Uploads" album, whose privacy (a plain string) follows
     * its newest upload, and gets a post of its own. Answers the photo id and the post id.
     */
    @SuppressWarnings("deprecation")
    private static GraphResponse addPhoto(String userId, Bundle parameters) throws JSONException {
        if (parameters.get("picture") == null) {
            return error(324, "GraphMethodException", "Requires upload file.");
        }
        String albumId = albumIdsByUser.get(userId);
        if (albumId == null || !objects.containsKey(albumId)) {
            albumId = String.valueOf(++lastId);
            albumIdsByUser.put(userId, albumId);
            objects.put(albumId, new JSONObject().put("id", albumId).put("name", "Mobile Uploads"));
        }
        JSONObject album = objects.get(albumId).put("privacy", privacy());
        String photoId = String.valueOf(++lastId);
        String caption = parameters.getString("caption");
        objects.put(photoId, new JSONObject().put("id", photoId).putOpt("name", caption)
                .put("album", new JSONObject().put("id", albumId).put("name", album.getString("name"))));
        String postId = addPost(userId, caption, null);
        postIdsByPhoto.put(photoId, postId);
        return ok(new JSONObject().put("id", photoId).put("post_id", postId));
    }

    // Deleting a photo deletes its post too.
    private static void delete(String id) {
        objects.remove(id);
        String postId = postIdsByPhoto.remove(id);
        if (postId != null) {
            objects.remove(postId);
        }
    }

    // The id always, plus each asked field the object has ("picture.type(large)" asks "picture");
    // without "fields", everything.
    private static JSONObject fields(JSONObject object, String fields) throws JSONException {
        // Without fields every stored field comes back, email included, while the Graph API then
        // answers only a default set, for a user just id and name.
        if (fields == null) {
            return new JSONObject(object.toString());
        }
        JSONObject result = new JSONObject().put("id", object.get("id"));
        for (String field : fields.split(",")) {
            String name = field.trim().split("[.{(]")[0];
            if (object.has(name)) {
                result.put(name, object.get(name));
            }
        }
        return new JSONObject(result.toString());
    }

    private static GraphResponse ok(JSONObject jsonObject) {
        return new GraphResponse(jsonObject, null);
    }

    private static GraphResponse error(int code, String type, String message) {
        return new GraphResponse(null, new FacebookRequestError(code, type, message));
    }
}
