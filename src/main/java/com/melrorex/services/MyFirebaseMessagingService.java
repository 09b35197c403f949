/*
 * Handles Firebase Cloud Messaging events for the user who is logged in. A new token is saved to
 * shared preferences. Each data message is turned into a JSONObject and handled according to its
 * "type" value: it can post a system notification, open the prediction dialog, send an in-app
 * "MyData" broadcast, or do more than one of these. The broadcaster set up in onCreate is the
 * shared state that handleDataMessage needs. sendNotification builds the channel and the tap
 * intent that opens HomeActivity.
 */
package com.melrorex.services;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melrorex.CriczarApplication;
import com.melrorex.HomeActivity;
import com.melrorex.PredicitonQuestionDialogActivity;
import com.melrorex.R;
import com.melrorex.utility.AppSharePrefs;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("Override")
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMessagingService";
    private LocalBroadcastManager broadcaster;
    /**
     * The builder and the API 26+ channel both use this ID; if the two differ, the notification
     * has no channel to post to.
     */
    String CHANNEL_ID = "criczar_channel_01";

    @Override
    public void onCreate() {
        broadcaster = LocalBroadcastManager.getInstance(this);
    }


    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        AppSharePrefs.getInstance().writeStringInSPrefs(CriczarApplication.app, "fcm_token", s);
        Log.e("NEW_TOKEN", s);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.e("*****************", "From: " + remoteMessage.getData());
        Log.e(TAG, "From: " + remoteMessage.getFrom());

        if (remoteMessage == null)
            return;

        // While no user is logged in, messages are dropped: nothing is shown or broadcast.
        if (!AppSharePrefs.getInstance().isLoggedIn(this)) {
            return;
        }

        // Only the data map is handled, so a message with an empty data map does nothing here. Any
        // parse or dispatch exception is logged and swallowed.
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Data Payload: " + remoteMessage.getData());
            try {
                handleDataMessage(new JSONObject(remoteMessage.getData()));
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }

    }


    @SuppressLint("LongLogTag")
    private void handleDataMessage(JSONObject json) {

        Log.e("*****************", "From: " + json);

        Log.e(TAG, "push json: " + json.toString());

        try {
             // Both keys are read before the type is checked, so every payload must carry them,
             // type "3" included. A missing key throws JSONException and nothing happens.
             String message = json.getString("message");
            String type = json.getString("type");

            // Type "3" only broadcasts. Every other type posts a notification first, and types "5"
            // and "6" then add their own action.
            if (!"3".equalsIgnoreCase(type)) {

                final String title = "Criczar";
                Log.e(TAG, "title: " + title);
                Log.e(TAG, "message: " + message);

                sendNotification(title, message);

                if ("5".equalsIgnoreCase(type)) {
                    // The notification is already posted at this point, so a type "5" payload
                    // without "prediction" still shows it but skips the dialog.
                    String prediction = json.getString("prediction");
                    Intent i = new Intent(MyFirebaseMessagingService.this, PredicitonQuestionDialogActivity.class);
                    i.putExtra("prediction", prediction);
                    // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called from a
                    // Service, which has no task of its own.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                } else if ("6".equalsIgnoreCase(type)) {
                    Intent intent = new Intent("MyData");
                    // This uses the same action as type "3" but sends no match_id, so receivers
                    // must cope with that extra being absent.
                    broadcaster.sendBroadcast(intent);
                }
            } else {
                Intent intent = new Intent("MyData");
                intent.putExtra("match_id", json.getString("match_id"));
                broadcaster.sendBroadcast(intent);
            }

        } catch (JSONException e) {
            Log.e(TAG, "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }

    //This method is only generating push notification
    @SuppressLint("LongLogTag")
    private void sendNotification(String title, String messageBody) {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) (Math.random() * 100), intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_name)
                .setColor(getResources().getColor(R.color.colorPrimary))
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon))
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                .setContentText(messageBody)
                .setChannelId(CHANNEL_ID)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // On API 26 and up the channel must exist before notify. On those versions the channel's
        // settings, not the builder's sound, decide how the notification behaves.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            notificationManager.createNotificationChannel(mChannel);
        }

        // The ID is seconds since the epoch: 1,700,000,000,123 ms gives 1,700,000,000, which is
        // under Integer.MAX_VALUE. Two messages in the same second get the same ID, so the later
        // one replaces the earlier.
        int id = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
        notificationManager.notify(id,
                notificationBuilder.build());

    }
}
