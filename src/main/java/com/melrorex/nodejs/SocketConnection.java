/*
 * Holds one lazily created Socket.IO client for live match data and relays its events to a single
 * SocketCallback. After the server's "connected" event, the client sends the stored user id and
 * the current match id. Each "update" payload is then parsed into MatchCommentaries.Data and
 * passed on. Connection errors, timeouts, drops and offline sends reach the callback as codes from
 * SocketUtils. getSocket creates the socket on first use and disconnectFromSocket discards it, so
 * registerNodeJSMethods has to run again for every new socket.
 */
package com.melrorex.nodejs;

import android.content.Context;
import android.util.Log;

import com.melrorex.fragments.LiveScorecardFragment;
import com.melrorex.model.MatchCommentaries;
import com.melrorex.utility.AppSharePrefs;
import com.google.gson.Gson;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

import org.json.JSONObject;

public class SocketConnection {

    private static SocketConnection instance = null;

    private String TAG = SocketConnection.class.getSimpleName();

    /**
     * Static and read by onConnect for the user id, so setContext must run before the server's
     * connected event.
     */
    private static Context mContext;

    private Socket mSocket = null;

    /**
     * One slot shared by every listener; a null value silently drops all events.
     */
    private static SocketCallback socketCallback = null;

    public static SocketConnection getInstance() {
        if (instance == null) {
            instance = new SocketConnection();
        }

        return instance;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setCallback(SocketCallback cb) {
        socketCallback = cb;
    }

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
                // forceNew keeps this connection separate from ChatSocketConnection's, which uses
                // the same host and port. A lost connection is retried up to 5 times, 1000 ms
                // apart.
                IO.Options opts = new IO.Options();
                opts.timeout = SocketUtils.SOCKET_CONNECTION_TIMEOUT;
                opts.reconnection = true;
                opts.reconnectionAttempts = SocketUtils.SOCKET_RECONNECT_ATTEMPT;
                opts.reconnectionDelay = SocketUtils.SOCKET_RECONNECT_DELAY;
                opts.forceNew = true;

                // A malformed address leaves mSocket null, and every later method skips its work
                // or fails inside its own try.
                mSocket = IO.socket(SocketUtils.SOCKET_SERVER_ADDRESS, opts);
            }
        } catch (URISyntaxException e) {
            Log.e(TAG, "e= "+e);
        }

        return mSocket;
    }

    /**
     * There is no try here, so exceptions from connect() reach the caller; connectToSocket catches
     * them. Listeners are attached before connect() so connection events are not missed.
     */
    public void doConnect() {
        if (mSocket != null) {
            registerConnectionAttributes();

            mSocket.connect();
        }
    }

    public void disconnectFromSocket() {
        try {

            if (mSocket != null) {
                unregisterConnectionAttributes();

                mSocket.disconnect();

                // The next getSocket builds a new socket that has none of the old listeners.
                mSocket = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerConnectionAttributes() {
        try {
            if (mSocket != null) {
                // Removing the old connection listeners first means each event reaches the
                // callback once, however often doConnect runs.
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
            // With no socket this throws a NullPointerException, which is caught and printed.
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
                // Data sent while offline is dropped, not queued, and the callback receives
                // SOCKET_CONNECTION_ERROR with a null model.
                if (socketCallback != null) {
                    socketCallback.socketCallBack(SocketUtils.SOCKET_CONNECTION_ERROR, null);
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
                socketCallback.socketCallBack(SocketUtils.SOCKET_CONNECTION_ERROR, null);
            }
        }
    };

    private Emitter.Listener onConnectionTimeOut = new Emitter.Listener() {

        @Override
        public void call(Object... args) {

            Log.e(TAG, "onConnectionTimeOut");

            if (socketCallback != null) {
                socketCallback.socketCallBack(SocketUtils.SOCKET_CONNECTION_TIMEOUT, null);
            }
        }
    };

    private Emitter.Listener onServerDisconnect = new Emitter.Listener() {

        @Override
        public void call(Object... args) {

            Log.e(TAG, "onServerDisconnection");

            if (socketCallback != null) {
                socketCallback.socketCallBack(SocketUtils.SOCKET_DISCONNECTED, null);
            }
        }
    };

    /**
     * Creates the socket through getSocket if needed, so it works before connectToSocket but must
     * be repeated after a disconnect.
     */
    public void registerNodeJSMethods() {
        getSocket().on(SocketUtils.EMIT_SOCKET_METHOD_CONNECTED, onConnect);
        getSocket().on(SocketUtils.EMIT_SOCKET_METHOD_UPDATE, onVehicleLocationUpdate);

    }

    private Emitter.Listener onConnect = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            JSONObject data = (JSONObject) args[0];
            Log.i(TAG, "onConnect data=" + data);
            try {
                JSONObject object = new JSONObject();
                object.put("user_id", AppSharePrefs.getInstance().readStringInSPrefs(mContext, "user_id"));
                // The value sent is whatever the fragment's static field holds when the connected
                // event arrives; a later change is not sent until the next connected event.
                object.put("match_id", LiveScorecardFragment.myMatchId);
                getSocket().emit(SocketUtils.EMIT_SOCKET_METHOD_READY_FOR_DATA, object);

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

    // parses each live match update from the server and passes it to the callback
    private Emitter.Listener onVehicleLocationUpdate = new Emitter.Listener() {

        @Override
        public void call(Object... args) {

            try {
                // Malformed JSON or a missing argument throws; the exception is logged and the
                // callback is not called.
                MatchCommentaries.Data vehicleDetails = new Gson().fromJson(args[0].toString(), MatchCommentaries.Data.class);
                if (socketCallback != null) {
                    socketCallback.socketCallBack(SocketUtils.METHOD_UPDATE_ID, vehicleDetails);
                }

            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
    };
}
