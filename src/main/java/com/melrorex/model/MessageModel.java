/*
 * Maps the JSON replies of the chat endpoints onto plain fields through Gson's @SerializedName.
 * MessageModel holds the success and message text plus a list of Data rows. The nested
 * MessageModelResponse holds the same two texts with a single Data, so one message shape serves
 * both replies. A key missing from a reply leaves its field null. The nested classes are
 * non-static, so creating one with new needs an enclosing MessageModel, as in model.new Data().
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of "get-messages": the conversation between the user and the admin. add-messages answers
 * with MessageModelResponse.
 */
public class MessageModel {

    /**
     * Kept as a String rather than a boolean, so callers compare the exact text the reply carries.
     */
    @SerializedName("success")
    private String success;

    @SerializedName("message")
    private String message;

    /**
     * Gson leaves this null, not empty, when the reply has no data key, so check for null before
     * iterating or reading a size.
     */
    @SerializedName("data")
    private ArrayList<Data> data;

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

    public ArrayList<Data> getData() {
        return data;
    }

    public void setData(ArrayList<Data> data) {
        this.data = data;
    }

    /**
     * Same envelope as the outer class, but data is one Data object, so a reply that carries a
     * JSON array under data does not fit this type.
     */
    public class MessageModelResponse {

        @SerializedName("success")
        private String success;

        @SerializedName("message")
        private String message;

        @SerializedName("data")
        private Data data;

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

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }
    }

    /**
     * One chat message. It is also what the chat socket sends as "sendMessage".
     */
    public class Data {

        @SerializedName("id")
        private String id;

        /**
         * Both user ids are text, and a numeric id in the reply becomes its string form, so
         * compare ids with equals rather than ==.
         */
        @SerializedName("from_user_id")
        private String from_user_id;

        @SerializedName("to_user_id")
        private String to_user_id;

        @SerializedName("message")
        private String message;

        /**
         * "text" for a text message; any other value is an image.
         */
        @SerializedName("type")
        private String type;

        /**
         * Filled only from its own key; nothing here derives it from full_file_path or the other
         * way round.
         */
        @SerializedName("file")
        private String file;

        /**
         * URL of the image of an image message.
         */
        @SerializedName("full_file_path")
        private String full_file_path;

        @SerializedName("created_at")
        private String created_at;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFrom_user_id() {
            return from_user_id;
        }

        public void setFrom_user_id(String from_user_id) {
            this.from_user_id = from_user_id;
        }

        public String getTo_user_id() {
            return to_user_id;
        }

        public void setTo_user_id(String to_user_id) {
            this.to_user_id = to_user_id;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public String getFull_file_path() {
            return full_file_path;
        }

        public void setFull_file_path(String full_file_path) {
            this.full_file_path = full_file_path;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }
}
