/*
 * Tests the user's chat with the admin over HTTP and socket.io, using a second socket.io client
 * that plays the admin: it receives what the app sends and emits a reply that must appear in the
 * user's conversation. The test opens the empty conversation and waits for ChatSocketConnection to
 * connect before sending. It then destroys the screen and reopens it from the same intent, so the
 * sent message is loaded from the server and the unread count is reset. The admin socket is
 * disconnected in finally, so a failed assertion does not leave the connection open.
 */
package com.melrorex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import com.melrorex.nodejs.ChatSocketConnection;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.socket.client.IO;
import io.socket.client.Socket;

/** Messages: earlier messages, sending one, a reply arriving through the chat socket, read marks. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest extends StandInTest {

    @Test
    public void userWritesToTheAdminAndTheReplyArrivesThroughTheChatSocket() throws Exception {
        startSocketServer();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, logIn()).setup().get();
        // The admin's side of the chat: a socket.io client of the admin ("admin_id" 1 in the seed)
        List<String> toAdmin = new CopyOnWriteArrayList<>();
        IO.Options opts = new IO.Options();
        // forceNew makes IO.socket open its own connection instead of sharing a cached manager for
        // the same host, so the admin's socket stays separate from the app's.
        opts.forceNew = true;
        Socket admin = IO.socket("http://" + HOST + ":3000", opts);
        // The admin registers as user 1 in answer to the server's connected event, so registration
        // is sent only after the connection is up.
        admin.on("connected", args -> admin.emit("ready for send message", json("user_id", "1")));
        // socket.io callbacks run on the client's event thread, not the test thread, which is why
        // toAdmin is a CopyOnWriteArrayList.
        admin.on("getMessage", args -> toAdmin.add(args[0].toString()));
        admin.connect();
        try {
            home.findViewById(R.id.ivMessage).performClick();
            // The intent from the message icon is kept so that the same conversation can be opened
            // a second time further down.
            Intent toMessages = shadowOf(home).getNextStartedActivity();
            ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class, toMessages).setup();
            MessageActivity messages = controller.get();
            ListView list = messages.findViewById(R.id.lvMessages);
            // Once the loading view hides, the empty conversation must show tvNoMessages.
            idleUntil("no conversation", () -> !messages.findViewById(R.id.loading).isShown());
            assertEquals(View.VISIBLE, messages.findViewById(R.id.tvNoMessages).getVisibility());

            // The user writes once the chat socket is up
            idleUntil("no chat socket", () -> ChatSocketConnection.getInstance().isConnected());
            // Typing waits for isConnected because the message is sent on the chat socket.
            type(messages, R.id.etMessage, "When does the mega contest close?");
            messages.findViewById(R.id.ivSendMessage).performClick();
            // There are two separate waits: the user's own message is added to the list, and the
            // same message reaches the admin as JSON with a message field.
            idleUntil("the message was not sent", () -> list.getAdapter().getCount() == 1);
            idleUntil("the admin did not get it", () -> toAdmin.size() == 1);
            assertEquals("When does the mega contest close?", new JSONObject(toAdmin.get(0)).getString("message"));

            // The admin answers; the stand-in relays it to the user as "getMessage"
            admin.emit("sendMessage", json("id", "77", "from_user_id", "1", "to_user_id", "2",
                    "message", "At the toss.", "type", "text", "created_at", "2026-01-01 10:00:00").toString());
            // The admin's reply becomes the second row and is read from the tvReceiver bubble.
            idleUntil("the reply did not arrive", () -> list.getAdapter().getCount() == 2);
            assertEquals("At the toss.", row(list, 1, R.id.tvReceiver));
            // The first screen is taken through pause, stop and destroy before a second instance
            // is built from the same intent.
            controller.pause().stop().destroy();

            // Opened again: the earlier messages come from the server, and they are marked read
            HomeActivity.messageCount = 3;
            // messageCount is set to 3 first, so the wait below can see the reopened screen bring
            // it down to 0 after it marks the messages read.
            MessageActivity again = Robolectric.buildActivity(MessageActivity.class, toMessages).setup().get();
            ListView earlier = again.findViewById(R.id.lvMessages);
            idleUntil("no earlier messages", () -> earlier.getAdapter().getCount() == 1 && HomeActivity.messageCount == 0);
            // The one earlier message is the user's own, read from the tvReceiver_sender bubble.
            assertEquals("When does the mega contest close?", row(earlier, 0, R.id.tvReceiver_sender));
        } finally {
            admin.disconnect();
        }
    }

    /** The text a row of the conversation shows in the given bubble. */
    private static String row(ListView list, int position, int bubble) {
        // getView with no convertView inflates a fresh row, so its text can be read without laying
        // out the list.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(bubble)).getText().toString();
    }

    /**
     * Builds an object from alternating keys and values; for example, json("user_id", "1") gives
     * {"user_id":"1"}. With an odd count, the last key has no value, and the resulting
     * ArrayIndexOutOfBoundsException is caught with any JSON error and rethrown as
     * IllegalStateException.
     */
    private static JSONObject json(String... kv) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < kv.length; i += 2) {
                o.put(kv[i], kv[i + 1]);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return o;
    }
}
