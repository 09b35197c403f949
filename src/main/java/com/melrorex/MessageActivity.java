/*
 * Runs a one-to-one chat between the stored user id and admin id. onCreate reads both ids, binds a
 * MessageAdapter to messageList, registers a local broadcast receiver, loads the conversation over
 * HTTP and starts the chat socket on a worker thread. A send goes to the chat API first; when the
 * reply carries the saved message, it is appended locally and forwarded on the socket. Socket
 * events and pushes either append one message through addMessage, which skips ids already present,
 * or reload everything through getMessages. While the loading view is shown, touches and key
 * presses are swallowed.
 */
package com.melrorex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melrorex.adapters.MessageAdapter;
import com.melrorex.model.MessageModel;
import com.melrorex.model.ReadMessage;
import com.melrorex.nodejs.ChatSocketCallback;
import com.melrorex.nodejs.ChatSocketConnection;
import com.melrorex.nodejs.ChatSocketUtils;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.AppSharePrefs;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's chat with the admin ("admin_id" preference), opened from HomeActivity's toolbar.
 * The conversation comes from get-messages, a message is saved with add-messages and then passed
 * on over the chat socket, and messages from the admin arrive over the socket ("getMessage") or
 * as a type "6" push. Opening the screen marks the messages read (read-message), which clears the
 * badge in HomeActivity.
 */
public class MessageActivity extends AppCompatActivity implements View.OnClickListener, ChatSocketCallback {

    private Context mContext;
    private ImageView ivBack, ivSendMessage, loading;
    private TextView tvMessageTitle, tvNoMessages;
    private EditText etMessage;
    private ListView lvMessages;
    private MessageAdapter messageAdapter;
    /**
     * Shared by the adapter, addMessage and the scroll and empty-label helpers; getMessages swaps
     * in a new list object, so the adapter is handed the current list through setData each time.
     */
    private ArrayList<MessageModel.Data> messageList = new ArrayList<>();
    /**
     * Read once in onCreate; both go into every chat request, adminId is also given to the adapter
     * on each setData, and userId filters which socket messages belong here.
     */
    private String userId, adminId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        Utils.setSelectedLanguage(this);
        mContext = this;
        loading = findViewById(R.id.loading);
        Utils.initLoading(mContext, loading);

        // Read before the adapter and the first request are set up, since both need these ids.
        userId = AppSharePrefs.getInstance().readStringInSPrefs(mContext, "user_id");
        adminId = AppSharePrefs.getInstance().readStringInSPrefs(mContext, "admin_id");

        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        ivSendMessage = findViewById(R.id.ivSendMessage);
        ivSendMessage.setOnClickListener(this);
        tvMessageTitle = findViewById(R.id.tvMessageTitle);
        tvMessageTitle.setTypeface(CriczarApplication.fontTypeFace);
        tvMessageTitle.setText(getString(R.string.MessagesTitle));
        tvNoMessages = findViewById(R.id.tvNoMessages);
        tvNoMessages.setTypeface(CriczarApplication.fontTypeFace);
        tvNoMessages.setText(getString(R.string.NoMessagesYet));
        etMessage = findViewById(R.id.etMessage);
        etMessage.setTypeface(CriczarApplication.fontTypeFace);
        etMessage.setHint(getString(R.string.TypeMessageHint));

        lvMessages = findViewById(R.id.lvMessages);
        // The adapter starts with the same list object that addMessage later appends to.
        messageAdapter = new MessageAdapter(mContext, messageList, adminId);
        lvMessages.setAdapter(messageAdapter);

        // A type "6" push (new message) is sent as a local "MyData" broadcast without a match_id.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("MyData"));

        // Loads the history without blocking; a successful reply fills the list and then marks it
        // read.
        getMessages();

        // The socket is set up off the main thread, as the match socket is.
        ChatSocketConnection.getInstance().setCallback(MessageActivity.this);
        // Runs the setup steps in order: context first, then socket creation, its event handlers
        // and finally the connection; onDestroy clears the callback and disconnects.
        new Thread(new Runnable() {
            public void run() {
                ChatSocketConnection.getInstance().setContext(MessageActivity.this);
                ChatSocketConnection.getInstance().getSocket();
                ChatSocketConnection.getInstance().registerNodeJSMethods();
                ChatSocketConnection.getInstance().connectToSocket();
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivSendMessage:
                // Trimmed, so a message of only spaces is never sent.
                String message = etMessage.getText().toString().trim();
                if (!TextUtils.isEmpty(message)) {
                    sendMessage(message);
                }
                break;
        }
    }

    /**
     * Loads the whole conversation and replaces the list with it, then marks it read.
     */
    private void getMessages() {
        // Without a connection the empty label is shown at once so the screen is not left blank.
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            showNoMessages();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("admin_id", adminId);
        Utils.showLoading(mContext, loading);
        Call<MessageModel> call = ApiInterfaceClass.callChatApiInterface(mContext).getMessage(params);
        call.enqueue(new Callback<MessageModel>() {
            @Override
            public void onResponse(Call<MessageModel> call, Response<MessageModel> response) {
                // If the activity is closing when the reply arrives, no view is touched.
                if (isFinishing()) {
                    return;
                }
                // A 200 with success "true" is the only case that replaces the list; a null data
                // field becomes an empty list, so the empty label shows.
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    Log.i("TAG", "onResponse: " + response.body().getMessage());
                    messageList = response.body().getData() != null ? response.body().getData() : new ArrayList<MessageModel.Data>();
                    messageAdapter.setData(messageList, adminId);
                    scrollToLastMessage();
                    // Only a successful load marks the conversation read.
                    readMessages();
                } else if (response.body() != null || response.code() == 500) {
                    if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess())
                            && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                        Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                    } else if (response.code() == 500) {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                    } else {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                    }
                } else {
                    Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(),
                            Toast.LENGTH_LONG).show();
                }
                // Runs on every reply path, so the empty label follows whatever the list holds
                // now, including the list kept from before an error.
                showNoMessages();
                Utils.hideLoading(mContext, loading);
            }

            @Override
            public void onFailure(Call<MessageModel> call, Throwable t) {
                // A network failure keeps the current list and only updates the empty label.
                Utils.hideLoading(mContext, loading);
                showNoMessages();
                Log.i("TAG", "onFailure: " + t.getMessage());
                Utils.handleNetworkError(mContext, t);
            }
        });
    }

    /**
     * Saves a text message to the admin. The saved message is added to the list and passed on over
     * the chat socket so the admin gets it at once.
     */
    private void sendMessage(final String message) {
        // Without a connection nothing is sent and the typed text stays in the box.
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("from_user_id", userId);
        params.put("to_user_id", adminId);
        params.put("message", message);
        // This screen sends only text messages; the type is fixed.
        params.put("type", "text");
        Utils.showLoading(mContext, loading);
        Call<MessageModel.MessageModelResponse> call = ApiInterfaceClass.callChatApiInterface(mContext).sendMessage(params);
        call.enqueue(new Callback<MessageModel.MessageModelResponse>() {
            @Override
            public void onResponse(Call<MessageModel.MessageModelResponse> call, Response<MessageModel.MessageModelResponse> response) {
                if (isFinishing()) {
                    return;
                }
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    Log.i("TAG", "onResponse: " + response.body().getMessage());
                    // The box is cleared only on success, so a failed send leaves the text for
                    // another try.
                    etMessage.setText("");
                    MessageModel.Data data = response.body().getData();
                    if (data != null) {
                        // Added locally first, then forwarded over the socket with the server's
                        // saved copy.
                        addMessage(data);
                        ChatSocketConnection.getInstance().sendMessageData(data);
                    } else {
                        // The reply does not carry the saved message, so the conversation is
                        // loaded again to show it.
                        getMessages();
                    }
                } else if (response.body() != null || response.code() == 500) {
                    if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess())
                            && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                        Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                    } else if (response.code() == 500) {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                    } else {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                    }
                } else {
                    Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(),
                            Toast.LENGTH_LONG).show();
                }
                // Loading is hidden on every reply path here, unless the activity was finishing.
                Utils.hideLoading(mContext, loading);
            }

            @Override
            public void onFailure(Call<MessageModel.MessageModelResponse> call, Throwable t) {
                Utils.hideLoading(mContext, loading);
                Log.i("TAG", "onFailure: " + t.getMessage());
                Utils.handleNetworkError(mContext, t);
            }
        });
    }

    /**
     * Marks the conversation read on the server. It runs silently; the badge in HomeActivity is
     * fetched again when that screen resumes.
     */
    private void readMessages() {
        // Silent: no dialog or loading view, and with no connection the conversation stays unread
        // on the server.
        if (!CheckNet.IsInternet(mContext)) {
            return;
        }
        // The call carries no user or admin id of its own.
        ApiInterfaceClass.callChatApiInterface(mContext).readMessage().enqueue(new Callback<ReadMessage>() {
            @Override
            public void onResponse(Call<ReadMessage> call, Response<ReadMessage> response) {
                if (response.code() == 200 && response.body() != null && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    // Clears the static counter on HomeActivity as soon as the server confirms.
                    HomeActivity.messageCount = 0;
                }
            }

            @Override
            public void onFailure(Call<ReadMessage> call, Throwable t) {
                Log.i("TAG", "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Appends a message unless the list already holds one with the same id (the socket may echo
     * the user's own message back).
     */
    private void addMessage(MessageModel.Data data) {
        // Ids compare case-insensitively; an empty or null id skips the check, so such a message
        // is always appended.
        if (!TextUtils.isEmpty(data.getId())) {
            for (MessageModel.Data item : messageList) {
                if (data.getId().equalsIgnoreCase(item.getId())) {
                    return;
                }
            }
        }
        messageList.add(data);
        // setData is given the same list so the adapter redraws with the new row.
        messageAdapter.setData(messageList, adminId);
        showNoMessages();
        scrollToLastMessage();
    }

    /**
     * setSelection jumps to the last row; with 5 messages it selects index 4.
     */
    private void scrollToLastMessage() {
        // An empty list is skipped, since index -1 has no row.
        if (messageList.size() > 0) {
            lvMessages.setSelection(messageList.size() - 1);
        }
    }

    private void showNoMessages() {
        // Only hides the empty label when messages exist; the list itself is never hidden here.
        if (messageList.size() > 0) {
            tvNoMessages.setVisibility(View.GONE);
            lvMessages.setVisibility(View.VISIBLE);
        } else {
            tvNoMessages.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chat socket events arrive on the socket's thread. A "getMessage" event carries one message as
     * JSON; one that cannot be read makes the conversation load again.
     */
    @Override
    public void socketCallBack(int responseId, final String msgModel) {
        // Events other than the message update, or without a payload, are only logged.
        if (responseId != ChatSocketUtils.METHOD_UPDATE_ID || msgModel == null) {
            Log.i("TAG", "chat socket: " + responseId);
            return;
        }
        // Views may only be changed on the main thread, so parsing and adding move there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                MessageModel.Data data = null;
                try {
                    // A malformed payload leaves data null and falls to the full reload below.
                    data = new Gson().fromJson(msgModel, MessageModel.Data.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A message needs text or a file path; one with neither is treated as unreadable
                // and reloads everything.
                if (data != null && (!TextUtils.isEmpty(data.getMessage()) || !TextUtils.isEmpty(data.getFull_file_path()))) {
                    // Only messages of this conversation: from the admin to the user, or the
                    // user's own.
                    if (userId.equalsIgnoreCase(data.getTo_user_id()) || userId.equalsIgnoreCase(data.getFrom_user_id())) {
                        // Each accepted message is followed by a read-message call, so messages
                        // that arrive while the screen is open count as read.
                        addMessage(data);
                        readMessages();
                    }
                } else {
                    getMessages();
                }
            }
        });
    }

    /**
     * A "MyData" broadcast without a match_id is a new-message push; the conversation reloads.
     * With a match_id it is a match-start push and is not for this screen.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Local broadcasts are delivered on the main thread, so getMessages can touch views
            // directly.
            if (TextUtils.isEmpty(intent.getStringExtra("match_id"))) {
                getMessages();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Undoes onCreate's setup: the receiver, then the socket callback, then the connection;
        // the callback is cleared before disconnecting.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        ChatSocketConnection.getInstance().setCallback(null);
        ChatSocketConnection.getInstance().disconnectFromSocket();
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While loading is shown, every touch is consumed and reaches no view.
        if (loading != null && loading.isShown()) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses, Back included, are swallowed while loading, so the screen cannot be closed
        // mid-request.
        if (loading != null && loading.isShown()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
