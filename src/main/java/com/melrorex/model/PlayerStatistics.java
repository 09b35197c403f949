/*
 * Holds the match and fantasy-type values of the statistics request and nests the reply types.
 * PlayerStatisticsResponse carries a list of Data players, and each player carries a list of
 * PointBreakup rows. Data is an inner class of the response, which is itself an inner class of the
 * request class. Java serialization of one player therefore also writes the enclosing response and
 * request objects, so all three must stay Serializable. PointBreakup sits directly under the outer
 * class rather than under the response.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Request for the player statistics of a match. Data is also the reply type of
 * get-player-point-brekup, and travels as the Serializable "playerdata" extra, so the whole
 * tree is Serializable.
 */
public class PlayerStatistics implements Serializable {
    /**
     * Both request values are strings; with Gson's default settings, one left null is dropped from
     * the body.
     */
    @SerializedName("match_id")
    private String match_id;
    @SerializedName("fantasy_type")
    private String fantasy_type;

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public String getFantasy_type() {
        return fantasy_type;
    }

    public void setFantasy_type(String fantasy_type) {
        this.fantasy_type = fantasy_type;
    }

    /**
     * Reply envelope; its data list is null when the reply lacks the key.
     */
    public class PlayerStatisticsResponse implements Serializable {
        @SerializedName("success")
        private String success;
        @SerializedName("message")
        private String message;
        @SerializedName("data")
        private List<Data> data;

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

        public List<Data> getData() {
            return data;
        }

        public void setData(List<Data> data) {
            this.data = data;
        }

        /**
         * One player: points in this match (point, or total_point when point is empty), the
         * selected-by percentage without the "%", and the breakup per scoring event.
         */
        public class Data implements Serializable {
            @SerializedName("name")
            private String name;
            /**
             * Image reference as sent; no URL is built from it here.
             */
            @SerializedName("image")
            private String image;
            /**
             * Player credit as text; parse it before summing credits or comparing players.
             */
            @SerializedName("credit")
            private String credit;
            /**
             * For example, point "" with total_point "48.5" makes 48.5 the figure used for the
             * match.
             */
            @SerializedName("point")
            private String point;
            @SerializedName("total_point")
            private String total_point;
            /**
             * For example, a value of "37.5" means 37.5 percent.
             */
            @SerializedName("selected_by")
            private String selected_by;
            /**
             * Both team flags are kept as text, so compare the exact string the reply carries.
             */
            @SerializedName("in_team")
            private String in_team;
            @SerializedName("in_my_team")
            private String in_my_team;
            /**
             * One PointBreakup per scoring event; null when the reply omits the key.
             */
            @SerializedName("point_breakup")
            private List<PointBreakup> point_breakup;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getCredit() {
                return credit;
            }

            public void setCredit(String credit) {
                this.credit = credit;
            }

            public String getPoint() {
                return point;
            }

            public void setPoint(String point) {
                this.point = point;
            }

            public String getTotal_point() {
                return total_point;
            }

            public void setTotal_point(String total_point) {
                this.total_point = total_point;
            }

            public String getSelected_by() {
                return selected_by;
            }

            public void setSelected_by(String selected_by) {
                this.selected_by = selected_by;
            }

            public String getIn_team() {
                return in_team;
            }

            public void setIn_team(String in_team) {
                this.in_team = in_team;
            }

            public String getIn_my_team() {
                return in_my_team;
            }

            public void setIn_my_team(String in_my_team) {
                this.in_my_team = in_my_team;
            }

            public List<PointBreakup> getPoint_breakup() {
                return point_breakup;
            }

            public void setPoint_breakup(List<PointBreakup> point_breakup) {
                this.point_breakup = point_breakup;
            }
        }
    }

    /**
     * One scoring event: what happened (actual) and the points it gave.
     */
    public class PointBreakup implements Serializable {
        /**
         * Event label as the reply names it; it is not matched against any fixed list here.
         */
        @SerializedName("event")
        private String event;
        /**
         * Kept apart from points, so a row can show, say, an actual of "2" beside points of "10".
         */
        @SerializedName("actual")
        private String actual;
        /**
         * Points for this one event, as text; nothing here sums the rows or checks them against
         * point.
         */
        @SerializedName("points")
        private String points;

        public String getEvent() {
            return event;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public String getActual() {
            return actual;
        }

        public void setActual(String actual) {
            this.actual = actual;
        }

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }
    }
}
