/*
 * Gson-mapped request naming a match and contest, and its reply, whose data.download_url gives the
 * address of the team file; the class only carries that address and does no downloading itself.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request for the file with all teams of a contest; the reply gives its download URL.
 */
public class DownloadTeam {
    /**
     * Both ids are sent as set; this class doesn't check that the contest belongs to the match.
     */
    @SerializedName("match_id")
    private String match_id;
    @SerializedName("contest_id")
    private String contest_id;

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public String getContest_id() {
        return contest_id;
    }

    public void setContest_id(String contest_id) {
        this.contest_id = contest_id;
    }

    public class DownloadTeamResponse {
        /**
         * success is a String, so it is compared as text.
         */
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

        public class Data {
            /**
             * Null when the key is missing, so a caller checks it before starting a download.
             */
            @SerializedName("download_url")
            private String download_url;

            public String getDownload_url() {
                return download_url;
            }

            public void setDownload_url(String download_url) {
                this.download_url = download_url;
            }
        }
    }
}
