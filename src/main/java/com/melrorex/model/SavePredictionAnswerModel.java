/*
 * Holds one prediction id, one question id, the answer and a date, all as text, with a nested
 * reply of success and message only. Because there is a single question_id and a single answer,
 * answering several questions takes one request per question.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for "save-prediction-answer": the chosen option of one question.
 */
public class SavePredictionAnswerModel {

    @SerializedName("prediction_id")
    private String prediction_id;

    @SerializedName("question_id")
    private String question_id;

    /**
     * The chosen option goes out as whatever text the caller set; nothing here checks it against
     * the question's options.
     */
    @SerializedName("answer")
    private String answer;

    /**
     * The date text is sent unchanged, so its format is whatever the caller built. No parsing or
     * time-zone handling happens in this class.
     */
    @SerializedName("date")
    private String date;

    public String getPrediction_id() {
        return prediction_id;
    }

    public void setPrediction_id(String prediction_id) {
        this.prediction_id = prediction_id;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public class SavePredictionAnswerModelResponse {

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
