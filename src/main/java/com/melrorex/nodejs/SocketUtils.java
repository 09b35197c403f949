/*
 * Constants for SocketConnection: callback codes, connection options, server addresses and event
 * names. The ready and send event names here differ from the chat ones.
 */
package com.melrorex.nodejs;

import com.melrorex.utility.Constant;

public class SocketUtils {

    public static final int SOCKET_CONNECTED = 1001;

    public static final int SOCKET_DISCONNECTED = 1002;

    public static final int SOCKET_CONNECTION_ERROR = 1003;

    /**
     * Used both as the timeout option in milliseconds and as the callback code that reports a
     * timeout.
     */
    public static final int SOCKET_CONNECTION_TIMEOUT = 30000;

    public static final int SOCKET_RECONNECT_ATTEMPT = 5;

    public static final int SOCKET_RECONNECT_DELAY = 1000;

    public static final String SOCKET_SERVER_ADDRESS = Constant.BASE_URL_BASE + ":3000";


    public static final String SOCKET_CHAT_SERVER_ADDRESS = "http://chat.example/socket.io/";


    public static final String EMIT_SOCKET_METHOD_CONNECTED = "connected";
    public static final String EMIT_SOCKET_METHOD_READY_FOR_DATA = "ready for data";
    public static final String EMIT_SOCKET_METHOD_RECEIVE_MSG = "getMessages";
    public static final String EMIT_SOCKET_METHOD_UPDATE = "update";
    public static final String EMIT_SOCKET_METHOD_SEND_MSG = "send message";

    /**
     * Response id that goes with each parsed update handed to SocketCallback.
     */
    public static final int METHOD_UPDATE_ID = 111;
    public static final String EMIT_SOCKET_METHOD_DISCONNECTED = "disconnected";
}
