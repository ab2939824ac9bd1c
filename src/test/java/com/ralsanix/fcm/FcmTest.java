/*
 * Tests push-message handling and token upload under Robolectric. The messaging service turns a
 * message's data map into a notification, which the test finds at id 0 through the
 * NotificationManager shadow. The instance-ID service's token refresh leads to work on the main
 * looper that writes the current token into the signed-in user's record on the inherited server,
 * and storedToken reads it back. The retry test changes the saved profile's uid around the first
 * run, so the first upload is refused and only the retry after the backoff can succeed.
 */
package com.ralsanix.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.ralsanix.AppTestBase;
import com.ralsanix.activities.MainActivity;
import com.ralsanix.model.login.UserProfile;
import com.ralsanix.session.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class FcmTest extends AppTestBase {

    /**
     * Reads the fcm_token field of the user's record on the server; a record without that field
     * throws here rather than returning null.
     */
    private static String storedToken(String uid) {
        return server.user(uid).get("fcm_token").getAsString();
    }

    // A push message becomes a notification that opens home.
    @Test
    public void pushMessageShowsNotificationOpeningHome() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // setupService creates the service and runs its onCreate, so messages reach it in the
        // state Android would deliver them to.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

        // The title and body travel as a JSON string under the single "notification" key of the
        // data map.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("notification", "{\"title\":\"New mission\",\"body\":\"City Run is live\"}")));

        // The test looks for the notification only at id 0; a notification posted under any other
        // id would read as null here.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("New mission", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("City Run is live", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent unwraps the PendingIntent, so its component is the screen a tap on the
        // notification opens.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());

        // A message without the "notification" entry is dropped.
        manager.cancelAll();
        // The earlier notification was cancelled just above, so a null at id 0 after this call
        // means the message posted nothing.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("other", "x")));
        assertNull(shadowOf(manager).getNotification(0));
    }

    // A token refresh schedules the job, which stores the token on the server.
    @Test
    public void tokenRefreshStoresTokenOnServer() throws Exception {
        final UserProfile user = signIn();
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();

        // Moving the main looper clock one second ahead runs what the refresh posted to it, which
        // starts the job.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        final String token = FirebaseInstanceId.getInstance().getToken();
        // The upload can finish after the looper step, so the test polls until the server holds
        // the token the instance ID reports.
        waitUntil(() -> token.equals(storedToken(user.uid)));
    }

    // When the server refuses the update (unknown user), the job runs again after the backoff.
    @Test
    public void refusedTokenUpdateIsRetriedAfterBackoff() throws Exception {
        final UserProfile user = signIn();
        String uid = user.uid;
        // With an unknown uid saved, the server refuses the first upload; the real uid stays in
        // the local variable so it can be restored.
        user.uid = "no-such-user";
        AppPreferences.getInstance().setUserProfile(user);
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);          // the job starts with the unknown uid
        // The real uid goes back only after the job has started, so only the retry can upload with
        // it.
        user.uid = uid;
        AppPreferences.getInstance().setUserProfile(user);
        final ShadowLooper main = shadowOf(Looper.getMainLooper());
        // A nonzero time for the next task shows that the retry has been posted with a delay
        // rather than run at once.
        waitUntil(() -> !main.getNextScheduledTaskTime().isZero()); // refused: the retry waits its backoff
        // The record still holds "fcm", its value before any upload, so the refused attempt wrote
        // nothing.
        assertEquals("fcm", storedToken(uid));

        // Thirty seconds of clock is enough to pass the backoff here, so the retry runs and
        // uploads with the restored uid.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        final String token = FirebaseInstanceId.getInstance().getToken();
        waitUntil(() -> token.equals(storedToken(uid)));
    }
}
