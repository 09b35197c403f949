/*
 * Constants for ChatSocketConnection: callback codes, connection options in milliseconds and
 * counts, the server address, and the event names exchanged with the server.
 */
package com.melrorex.nodejs;

import com.melrorex.utility.Constant;

public class ChatSocketUtils {

    public static final int SOCKET_CONNECTED = 1001;

    public static final int SOCKET_DISCONNECTED = 1002;

    public static final int SOCKET_CONNECTION_ERROR = 1003;

    public static final int SOCKET_CONNECTION_TIMEOUT = 30000;

    public static final int SOCKET_RECONNECT_ATTEMPT = 5;

    public static final int SOCKET_RECONNECT_DELAY = 1000;

    public static final String SOCKET_SERVER_ADDRESS = Constant.BASE_URL_BASE + ":3000";
    /**
     * Same value as SOCKET_SERVER_ADDRESS, so the chat and match connections reach one host and
     * port and are kept apart only by forceNew.
     */
    public static final String SOCKET_CHAT_SERVER_ADDRESS = SOCKET_SERVER_ADDRESS;


    public static final String EMIT_SOCKET_METHOD_CONNECTED = "connected";
    public static final String EMIT_SOCKET_METHOD_READY_FOR_DATA = "ready for send message";
    public static final String EMIT_SOCKET_METHOD_RECEIVE_MSG = "getMessage";
    public static final String EMIT_SOCKET_METHOD_UPDATE = "update";
    public static final String EMIT_SOCKET_METHOD_SEND_MSG = "sendMessage";

    /**
     * Response id passed to the callback with each incoming message text.
     */
    public static final int METHOD_UPDATE_ID = 111;
    public static final String EMIT_SOCKET_METHOD_DISCONNECTED = "disconnected";
}
