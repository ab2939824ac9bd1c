/*
 * Turns each incoming FCM data message into a system notification that opens MainActivity when
 * tapped. The data map must hold, under "notification", a JSON string with "title" and "body".
 */
package com.ralsanix.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.ralsanix.R;
import com.ralsanix.activities.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Handle data payload of FCM messages.

        try {
            // The key is parsed twice, once for each field. A missing key, bad JSON or a missing
            // field throws, and the empty catch drops the message without any notification.
            sendMyNotification(new JSONObject(remoteMessage.getData().get("notification")).get("title").toString(), new JSONObject(remoteMessage.getData().get("notification")).get("body").toString());
        }catch (Exception e){}


    }


    private void sendMyNotification(String title,String body) {
        //On click of notification it redirect to this Activity
        Intent intent = new Intent(this, MainActivity.class);
        // Reuses an existing MainActivity in the task and closes any activities above it, rather
        // than stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // With the fixed id 0, each new message replaces the notification shown for the previous
        // one instead of adding another.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
