package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of "add-feedback"; its inner Data is also the request body.
 */
public class FeedbackResponseModel {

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

    /**
     * The feedback itself. This object, not the whole model, is the body of add-feedback.
     */
    public class Data {

        @SerializedName("feedback_type")
        private String feedback_type;

        @SerializedName("description")
        private String description;

        /**
         * File name from upload-image, or null without an attachment.
         */
        @SerializedName("image")
        private String image;

        public String getFeedback_type() {
            return feedback_type;
        }

        public void setFeedback_type(String feedback_type) {
            this.feedback_type = feedback_type;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
