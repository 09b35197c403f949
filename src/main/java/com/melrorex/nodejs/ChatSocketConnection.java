/*
 * Holds one lazily created Socket.IO client for chat and relays its events to a single registered
 * ChatSocketCallback. Callers set the context and callback, then call registerNodeJSMethods and
 * connectToSocket; getSocket builds the socket on first use, so both calls share it whichever runs
 * first. When the server sends its "connected" event, the client replies with the stored user id,
 * and after that each "getMessage" payload reaches the callback as text. Connection errors,
 * timeouts, drops and sends attempted while offline reach the same callback as numeric codes from
 * ChatSocketUtils.
 */
package com.melrorex.nodejs;

import android.content.Context;
import android.util.Log;

import com.melrorex.model.MessageModel;
import com.melrorex.utility.AppSharePrefs;
import com.google.gson.Gson;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

import org.json.JSONObject;

public class ChatSocketConnection {

    private static ChatSocketConnection instance = null;

    private String TAG = "SocketConnection";

    /**
     * Static, and read by onConnect to fetch the stored user id, so it must be set before the
     * server's connected event arrives.
     */
    private static Context mContext;

    private Socket mSocket = null;

    /**
     * Single callback slot: setCallback replaces any earlier one, and while it is null every event
     * is dropped silently.
     */
    private static ChatSocketCallback socketCallback = null;

    public static ChatSocketConnection getInstance() {
        if (instance == null) {
            instance = new ChatSocketConnection();
        }

        return instance;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setCallback(ChatSocketCallback cb) {
        socketCallback = cb;
    }

    /**
     * If the address cannot be parsed, getSocket returns null and doConnect then does nothing.
     */
    public void connectToSocket() {
        try {
            mSocket = getSocket();
            doConnect();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public Socket getSocket() {
        try {
            if (mSocket == null) {
                // Options give a 30000 ms connect timeout and up to 5 reconnection attempts 1000
                // ms apart. forceNew gives this socket its own manager, so it does not share a
                // connection with SocketConnection, which targets the same host and port.
                IO.Options opts = new IO.Options();
                opts.timeout = ChatSocketUtils.SOCKET_CONNECTION_TIMEOUT;
                opts.reconnection = true;
                opts.reconnectionAttempts = ChatSocketUtils.SOCKET_RECONNECT_ATTEMPT;
                opts.reconnectionDelay = ChatSocketUtils.SOCKET_RECONNECT_DELAY;
                opts.forceNew = true;

                mSocket = IO.socket(ChatSocketUtils.SOCKET_CHAT_SERVER_ADDRESS, opts);
            }
        } catch (URISyntaxException e) {
            Log.e(TAG, "e= "+e);
        }

        return mSocket;
    }

    /**
     * Connection-state listeners are attached before connect() so that failures and drops during
     * and after the handshake reach the callback.
     */
    public void doConnect() {
        try {
            if (mSocket != null) {
                registerConnectionAttributes();

                mSocket.connect();
            }
        } catch (Exception e) {
            Log.v("error", e.toString());
        }
    }

    public void disconnectFromSocket() {
        try {

            if (mSocket != null) {
                unregisterConnectionAttributes();

                mSocket.disconnect();

                // Clearing the field makes the next getSocket build a fresh socket, and listeners
                // on the old one, including those from registerNodeJSMethods, do not carry over.
                mSocket = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerConnectionAttributes() {
        try {
            if (mSocket != null) {
                // Removing the listeners first stops repeated doConnect calls from stacking
                // duplicates that would fire the callback several times per event.
                unregisterConnectionAttributes();
                mSocket.on(Socket.EVENT_CONNECT_ERROR, onConnectionError);
                mSocket.on(Socket.EVENT_CONNECT_TIMEOUT, onConnectionTimeOut);
                mSocket.on(Socket.EVENT_DISCONNECT, onServerDisconnect);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregisterConnectionAttributes() {
        try {
            // With no socket this call throws a NullPointerException, which is caught and printed,
            // so nothing is removed.
            mSocket.off(Socket.EVENT_CONNECT_ERROR, onConnectionError);
            mSocket.off(Socket.EVENT_CONNECT_TIMEOUT, onConnectionTimeOut);
            mSocket.off(Socket.EVENT_DISCONNECT, onServerDisconnect);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isConnected() {
        if (mSocket == null) {
            return false;
        } else {
            return mSocket.connected();
        }
    }

    /**
     * The listener is added only while a socket exists; otherwise it is dropped without notice.
     */
    public void registerHandler(String methodName, Emitter.Listener mListener) {
        try {
            if (mSocket != null) {
                mSocket.on(methodName, mListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unRegisterHandler(String methodName, Emitter.Listener mListener) {
        try {
            mSocket.off(methodName, mListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendDataToServer(String methodName, JSONObject object) {

        Log.e(TAG, object.toString());
        try {
            if (mSocket != null && mSocket.connected()) {
                mSocket.emit(methodName, object);
            } else {
                // Offline sends are not queued: the data is dropped and the callback gets
                // SOCKET_CONNECTION_ERROR with a null message.
                if (socketCallback != null) {
                    socketCallback.socketCallBack(ChatSocketUtils.SOCKET_CONNECTION_ERROR, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Emitter.Listener onConnectionError = new Emitter.Listener() {

        @Override
        public void call(Object... args) {

            Log.e(TAG, "onConnectionError");

            if (socketCallback != null) {
                socketCallback.socketCallBack(ChatSocketUtils.SOCKET_CONNECTION_ERROR, null);
            }
        }
    };

    private Emitter.Listener onConnectionTimeOut = new Emitter.Listener() {

        @Override
        public void call(Object... args) {

            Log.e(TAG, "onConnectionTimeOut");

            if (socketCallback != null) {
                socketCallback.socketCallBack(ChatSocketUtils.SOCKET_CONNECTION_TIMEOUT, null);
            }
        }
    };

    private Emitter.Listener onServerDisconnect = new Emitter.Listener() {

        @Override
        public void call(Object... args) {

            Log.e(TAG, "onServerDisconnection");

            if (socketCallback != null) {
                socketCallback.socketCallBack(ChatSocketUtils.SOCKET_DISCONNECTED, null);
            }
        }
    };

    private Emitter.Listener onConnect = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            try {
                // A first argument that is missing or not a JSON object throws here; the exception
                // is caught and no ready message is sent.
                JSONObject data = (JSONObject) args[0];
                Log.i(TAG, "onConnect data=" + data);
                JSONObject object = new JSONObject();
                object.put("user_id", AppSharePrefs.getInstance().readStringInSPrefs(mContext, "user_id"));
                getSocket().emit(ChatSocketUtils.EMIT_SOCKET_METHOD_READY_FOR_DATA, object);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            JSONObject data = (JSONObject) args[0];
            Log.i(TAG, "onDisconnect data=" + data);
        }
    };

    /**
     * Calls getSocket, so it creates the socket if none exists yet; after disconnectFromSocket it
     * has to be called again for the new socket.
     */
    public void registerNodeJSMethods() {
        getSocket().on(ChatSocketUtils.EMIT_SOCKET_METHOD_CONNECTED, onConnect);
        getSocket().on(ChatSocketUtils.EMIT_SOCKET_METHOD_RECEIVE_MSG, onVehicleLocationUpdate);

    }

    // this method is used to sendMessage
    public void sendMessageData(MessageModel.Data message) {
        // Sends the Gson JSON string rather than a JSONObject, and unlike sendDataToServer it
        // checks no connection state and reports nothing to the callback.
        getSocket().emit(ChatSocketUtils.EMIT_SOCKET_METHOD_SEND_MSG, new Gson().toJson(message));
    }

    // passes each chat message received from the server to the callback as raw text
    private Emitter.Listener onVehicleLocationUpdate = new Emitter.Listener() {

        @Override
        public void call(Object... args) {

            // When no argument array is passed, nothing is reported; an empty array throws on
            // args[0] instead, and the exception is logged.
            if (args == null) {
                return;
            }
            try {
                String vehicleDetails = args[0].toString();
                if (socketCallback != null) {
                    // Sent with METHOD_UPDATE_ID, 111, so the callback can tell message text apart
                    // from the connection codes.
                    socketCallback.socketCallBack(ChatSocketUtils.METHOD_UPDATE_ID, vehicleDetails);
                }

            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
    };
}
