/*
 * Receives connection-status codes and raw incoming chat text from ChatSocketConnection.
 */
package com.melrorex.nodejs;

public interface ChatSocketCallback {

    public void socketCallBack(int responseId, String msgModel);
}
