/*
 * Receives connection-status codes and parsed match updates from SocketConnection.
 */
package com.melrorex.nodejs;

import com.melrorex.model.MatchCommentaries;

public interface SocketCallback {

    public void socketCallBack(int responseId, MatchCommentaries.Data msgModel);
}
