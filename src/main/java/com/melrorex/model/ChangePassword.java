/*
 * Gson-mapped request carrying the current and new password for a password change, and its reply,
 * which has only success and message.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for "change-password" of a logged-in user.
 */
public class ChangePassword {

    /**
     * Both values go into the request body as plain strings; no length or match check is made in
     * this class.
     */
    @SerializedName("current_password")
    private String current_password;

    @SerializedName("new_password")
    private String new_password;

    public String getCurrent_password() {
        return current_password;
    }

    public void setCurrent_password(String current_password) {
        this.current_password = current_password;
    }

    public String getNew_password() {
        return new_password;
    }

    public void setNew_password(String new_password) {
        this.new_password = new_password;
    }

    public class ChangePasswordResponse {

        /**
         * success is text, so callers compare strings rather than a boolean.
         */
        @SerializedName("success")
        private String success;

        @SerializedName("message")
        private String message;

        public String getSuccess() {
            return success;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
