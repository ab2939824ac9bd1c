/*
 * Retrofit interface for the server's endpoints, each a GET whose arguments become query
 * parameters and whose result is an RxJava Observable decoding the body into the listed model
 * type. Instances come from ApiClient.getService(). Most calls identify the caller with
 * access_token and user_id, while login sends social sign-in tokens, a device id and an FCM token
 * instead. Since every call is a GET, all values, tokens included, travel in the URL query string.
 */
package com.ralsanix.net;

import com.ralsanix.model.BaseModel;
import com.ralsanix.model.Leaderboard.LeaderboardResponse;
import com.ralsanix.model.Task.TaskResponse;
import com.ralsanix.model.banner.BannerResponse;
import com.ralsanix.model.connectedProfile.ConnectedProfileResponse;
import com.ralsanix.model.event.EventListData;
import com.ralsanix.model.eventDetail.EventDetailResponse;
import com.ralsanix.model.login.LoginResponse;
import com.ralsanix.model.mission.MissionListData;
import com.ralsanix.model.userBio.UserBioResponse;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ApiService {


    @GET("api/mainbanner.php")
    Observable<BannerResponse> getBanners(@Query("access_token") String accessToken);

    @GET("api/connected-profile.php")
    Observable<ConnectedProfileResponse> getConnectedProfile(@Query("access_token") String accessToken, @Query("user_id") String userId);

    /**
     * mid selects which mission's ranking is returned.
     */
    @GET("api/mission-rank.php")
    Observable<LeaderboardResponse> getMissionRank(@Query("access_token") String accessToken, @Query("user_id") String userId, @Query("mid") String missionId);

    /**
     * The Java parameter is named longitude because long is a keyword; the query key sent is still
     * "long".
     */
    @GET("api/mission.php")
    Observable<MissionListData> getMissions(@Query("access_token") String accessToken, @Query("user_id") String userId, @Query("lat") String lat, @Query("long") String longitude);

    @GET("api/events.php")
    Observable<EventListData> getEvents(@Query("access_token") String accessToken, @Query("user_id") String userId, @Query("lat") String lat, @Query("long")
            String longitude, @Query("mid") String missionId);

    @GET("api/login-data.php")
    Observable<LoginResponse> login(@Query("facebookToken") String fbToken, @Query("googleToken") String googleToken, @Query("googleAuthCode") String googleAuthCode, @Query("deviceid") String deviceId, @Query("fcm_token") String fcmToken, @Query("sharecode") String shareCode);

    /**
     * Shares its path with completeTask but takes any set of keys; Retrofit rejects a null key or
     * value in the map with IllegalArgumentException.
     */
    @GET("api/task-update.php")
    Observable<BaseModel> updateTask(@QueryMap Map<String, String> params);

    @GET("api/user-bio.php")
    Observable<UserBioResponse> getUserBio(@Query("access_token") String accessToken, @Query("user_id") String userId);

    /**
     * Retrofit URL-encodes the bio text, so spaces and symbols reach the server intact.
     */
    @GET("api/update-bio.php")
    Observable<BaseModel> updateBio(@Query("access_token") String accessToken, @Query("user_id") String userId, @Query("bio") String bio);

    /**
     * Fixed-key form of task-update.php sending the task id as tid and the post id as post_id.
     */
    @GET("api/task-update.php")
    Observable<BaseModel> completeTask(@Query("access_token") String accessToken, @Query("user_id") String userId, @Query("tid") String taskId, @Query("post_id") String postId);

    @GET("api/event-details.php")
    Observable<EventDetailResponse> getEventDetails(@Query("access_token") String accessToken, @Query("user_id") String userId, @Query("lat") String lat, @Query("long") String longitude, @Query("eid") String eventId);

    /**
     * Narrows tasks by both mission (mid) and event (eid).
     */
    @GET("api/tasks.php")
    Observable<TaskResponse> getTasks(@Query("access_token") String accessToken, @Query("user_id") String userId, @Query("lat") String lat, @Query("long") String longitude, @Query("mid") String missionId, @Query("eid") String eventId);

    /**
     * Sends the app version string and returns only the generic BaseModel result.
     */
    @GET("api/version.php")
    Observable<BaseModel> checkVersion(@Query("access_token") String accessToken, @Query("version") String version);

    @GET("api/fcmtoken.php")
    Observable<BaseModel> updateFcmToken(@Query("access_token") String accessToken, @Query("user_id") String userId, @Query("fcmtoken") String fcmToken);

    @GET("api/user-connect.php")
    Observable<BaseModel> connectUser(@Query("access_token") String accessToken, @Query("user_id") String userId, @Query("facebookToken") String fbToken, @Query("googleToken") String googleToken, @Query("googleAuthCode") String googleAuthCode);

    @GET("api/update-mobile.php")
    Observable<BaseModel> updateMobile(@Query("access_token") String accessToken, @Query("user_id") String userId, @Query("mobile") String mobile);
}
