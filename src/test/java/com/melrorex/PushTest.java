package com.melrorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.melrorex.services.MyFirebaseMessagingService;
import com.melrorex.utility.AppSharePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Field;

/** Push messages: "match started" sends the team screen home, a new message raises the badge and notifies, a logged-out user gets nothing. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends StandInTest {

    @Test
    public void matchStartedSendsTheTeamScreenHomeAndANewMessageRaisesTheBadge() throws Exception {
        freshBroadcastManager();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, logIn()).setup().get();
        // The user is picking a team for match 101, opened as MyTeamsFragment opens it
        Intent toCreate = new Intent(home, CreateTeamActivity.class)
                .putExtra("match_id", "101").putExtra("flag1", "").putExtra("flag2", "")
                .putExtra("teamName1", "MUM").putExtra("teamName2", "DEL").putExtra("teamId1", "11").putExtra("teamId2", "12")
                .putExtra("time", "2099-01-01 14:00:00").putExtra("TeamPreviewName", "BoundaryBaba(T4)");
        CreateTeamActivity create = Robolectric.buildActivity(CreateTeamActivity.class, toCreate).setup().get();

        // "Match started" (type 3): no notification, the team screen goes home, the message badge stays
        int before = HomeActivity.messageCount;
        push("3", "The match has started", "match_id", "101");
        assertEquals(before, HomeActivity.messageCount);
        assertTrue(create.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
        ShadowNotificationManager notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals(0, notifications.size());

        // A new message (type 6): a notification and one more on the message badge
        push("6", "You have a new message from the admin");
        assertEquals(before + 1, HomeActivity.messageCount);
        assertEquals(String.valueOf(before + 1), ((TextView) home.findViewById(R.id.tvMessageCount)).getText().toString());
        assertEquals(1, notifications.size());
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("You have a new message from the admin", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(HomeActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void pushToALoggedOutUserShowsNothing() {
        assertTrue(!AppSharePrefs.getInstance().isLoggedIn(RuntimeEnvironment.getApplication()));
        push("5", "A new question is live", "prediction", "Today's question");
        assertEquals(0, shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).size());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Screens of earlier tests in this JVM are never destroyed and stay registered with the
     * process-wide LocalBroadcastManager; a fresh one stands for a fresh process.
     */
    private static void freshBroadcastManager() throws Exception {
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** A data message as Firebase delivers it: the service started with the messaging event and the data as extras. */
    private static void push(String type, String message, String... more) {
        Intent event = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("type", type).putExtra("message", message);
        for (int i = 0; i < more.length; i += 2) {
            event.putExtra(more[i], more[i + 1]);
        }
        Robolectric.buildService(MyFirebaseMessagingService.class, event).create().startCommand(0, 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
