/*
 * Models a live cricket scoreboard: a request with one match id, and a reply holding, for each
 * innings, the match state, the innings scorecard, the two teams and the ball-by-ball commentary.
 * Gson fills the tree from the JSON keys in the annotations. The types reference one another: Data
 * points to Match, Inning, Team and Commentaries, and Inning and Commentaries share the Batsmen
 * and Bowlers types. No class declares a serialVersionUID, so Java computes one from each class's
 * shape. Adding, removing or renaming a field therefore changes that value, and objects serialized
 * under the old shape can no longer be read.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Request (match_id) and reply of the live score: commentary, innings scorecards and the two
 * teams. The socket's "update" event carries one Data in the same shape, and Data travels as the
 * Serializable "data" extra of the "SocketData" broadcast, so every nested type here is
 * Serializable, including this outer class that the inner instances point to.
 */
public class MatchCommentaries implements Serializable {
    /**
     * The only request field, written by Gson as match_id. It is separate from Data's own
     * match_id, which comes back in the reply.
     */
    @SerializedName("match_id")
    private String match_id;

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    /**
     * data holds one entry per innings, the current innings first.
     */
    public class MatchCommentariesResponse implements Serializable {
        @SerializedName("success")
        private String success;
        @SerializedName("message")
        private String message;
        /**
         * The list keeps the JSON array order, so index 0 is the first entry sent. An absent key
         * leaves null and an empty array gives size 0; get(0) throws in both cases.
         */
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
    }

    /**
     * One innings of the match with its ball-by-ball commentary.
     */
    public class Data implements Serializable {
        /**
         * Each innings entry carries its own match_id, so code can compare an incoming entry with
         * the match on screen without the enclosing reply.
         */
        @SerializedName("match_id")
        private String match_id;
        /**
         * match holds match-wide state, and each Data has its own copy instead of one copy at the
         * reply's top level.
         */
        @SerializedName("match")
        private Match match;
        @SerializedName("inning")
        private Inning inning;
        /**
         * Both teams of the match, each with its own batting flag, in the order the JSON lists
         * them.
         */
        @SerializedName("team")
        private List<Team> team;
        /**
         * Commentary entries in the order the JSON lists them. The list mixes single balls and
         * over summaries, which are told apart by event.
         */
        @SerializedName("commentaries")
        private List<Commentaries> commentaries;

        public String getMatch_id() {
            return match_id;
        }

        public void setMatch_id(String match_id) {
            this.match_id = match_id;
        }

        public Match getMatch() {
            return match;
        }

        public void setMatch(Match match) {
            this.match = match;
        }

        public Inning getInning() {
            return inning;
        }

        public void setInning(Inning inning) {
            this.inning = inning;
        }

        public List<Team> getTeam() {
            return team;
        }

        public void setTeam(List<Team> team) {
            this.team = team;
        }

        public List<Commentaries> getCommentaries() {
            return commentaries;
        }

        public void setCommentaries(List<Commentaries> commentaries) {
            this.commentaries = commentaries;
        }
    }

    /**
     * Match state. status "2" means live; recent_scores is a comma-separated list such as
     * "1,4,w".
     */
    public class Match implements Serializable {
        /**
         * status is text, so a check for a live match compares it with "2" as a string. A JSON
         * number 2 is read into the same text.
         */
        @SerializedName("status")
        private String status;
        @SerializedName("status_note")
        private String status_note;
        /**
         * Splitting "1,4,w" on commas gives three entries: "1", "4" and "w". An empty string gives
         * one empty entry, and null needs a guard before split.
         */
        @SerializedName("recent_scores")
        private String recent_scores;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus_note() {
            return status_note;
        }

        public void setStatus_note(String status_note) {
            this.status_note = status_note;
        }

        public String getRecent_scores() {
            return recent_scores;
        }

        public void setRecent_scores(String recent_scores) {
            this.recent_scores = recent_scores;
        }
    }

    /**
     * team_1_score and team_2_score read like "120/3 (15.2)", two innings joined by "& ".
     */
    public class Inning implements Serializable {
        /**
         * Holds a team id as text. Comparing it with each Team's tid in the same Data finds the
         * matching team.
         */
        @SerializedName("batting_team_id")
        private String batting_team_id;
        @SerializedName("venue")
        private String venue;
        @SerializedName("start_time")
        private String start_time;
        @SerializedName("scores_full")
        private String scores_full;
        /**
         * For two innings, splitting "120/3 (15.2) & 140/5 (20)" on "& " gives "120/3 (15.2) "
         * with a trailing space and "140/5 (20)", so each piece may need trimming.
         */
        @SerializedName("team_1_score")
        private String team_1_score;
        @SerializedName("team_2_score")
        private String team_2_score;
        /**
         * These scorecard lists cover this innings only. Each is null when its key is absent, so a
         * loop over them needs a null check first.
         */
        @SerializedName("batsmen")
        private List<Batsmen> batsmen;
        @SerializedName("bowlers")
        private List<Bowlers> bowlers;
        @SerializedName("did_not_bat")
        private List<DidNotBat> did_not_bat;

        public String getBatting_team_id() {
            return batting_team_id;
        }

        public void setBatting_team_id(String batting_team_id) {
            this.batting_team_id = batting_team_id;
        }

        public String getVenue() {
            return venue;
        }

        public void setVenue(String venue) {
            this.venue = venue;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getScores_full() {
            return scores_full;
        }

        public void setScores_full(String scores_full) {
            this.scores_full = scores_full;
        }

        public String getTeam_1_score() {
            return team_1_score;
        }

        public void setTeam_1_score(String team_1_score) {
            this.team_1_score = team_1_score;
        }

        public String getTeam_2_score() {
            return team_2_score;
        }

        public void setTeam_2_score(String team_2_score) {
            this.team_2_score = team_2_score;
        }

        public List<Batsmen> getBatsmen() {
            return batsmen;
        }

        public void setBatsmen(List<Batsmen> batsmen) {
            this.batsmen = batsmen;
        }

        public List<Bowlers> getBowlers() {
            return bowlers;
        }

        public void setBowlers(List<Bowlers> bowlers) {
            this.bowlers = bowlers;
        }

        public List<DidNotBat> getDid_not_bat() {
            return did_not_bat;
        }

        public void setDid_not_bat(List<DidNotBat> did_not_bat) {
            this.did_not_bat = did_not_bat;
        }
    }

    /**
     * position is "striker" or "non striker"; dismissal is empty while the batsman is not out.
     */
    public class Batsmen implements Serializable {
        /**
         * All figures, including runs, balls, fours, sixes and strike rate, are text. A strike
         * rate such as "133.33" needs Double.parseDouble, which throws on null or non-numeric
         * text.
         */
        @SerializedName("name")
        private String name;
        /**
         * position is compared as text, so "non striker" with its space must match exactly; a
         * value such as "non-striker" would not match.
         */
        @SerializedName("position")
        private String position;
        /**
         * The not-out marker is an empty string, not null. Calling isEmpty() on a null dismissal
         * would throw, so a missing key needs its own check.
         */
        @SerializedName("dismissal")
        private String dismissal;
        @SerializedName("how_out")
        private String how_out;
        @SerializedName("runs")
        private String runs;
        @SerializedName("balls_faced")
        private String balls_faced;
        @SerializedName("fours")
        private String fours;
        @SerializedName("sixes")
        private String sixes;
        @SerializedName("strike_rate")
        private String strike_rate;
        /**
         * url is a link string stored as given, with no check that it is well formed.
         */
        @SerializedName("url")
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getDismissal() {
            return dismissal;
        }

        public void setDismissal(String dismissal) {
            this.dismissal = dismissal;
        }

        public String getHow_out() {
            return how_out;
        }

        public void setHow_out(String how_out) {
            this.how_out = how_out;
        }

        public String getRuns() {
            return runs;
        }

        public void setRuns(String runs) {
            this.runs = runs;
        }

        public String getBalls_faced() {
            return balls_faced;
        }

        public void setBalls_faced(String balls_faced) {
            this.balls_faced = balls_faced;
        }

        public String getFours() {
            return fours;
        }

        public void setFours(String fours) {
            this.fours = fours;
        }

        public String getSixes() {
            return sixes;
        }

        public void setSixes(String sixes) {
            this.sixes = sixes;
        }

        public String getStrike_rate() {
            return strike_rate;
        }

        public void setStrike_rate(String strike_rate) {
            this.strike_rate = strike_rate;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * position is "active bowler" for the one bowling now.
     */
    public class Bowlers implements Serializable {
        /**
         * Bowler figures are kept as text, so the caller must parse overs and runs_conceded itself
         * for any rate. Null or non-numeric text makes Double.parseDouble throw.
         */
        @SerializedName("name")
        private String name;
        /**
         * Only the exact text matches. Differences in case or spacing, and null, all count as not
         * the active bowler.
         */
        @SerializedName("position")
        private String position;
        @SerializedName("overs")
        private String overs;
        @SerializedName("maidens")
        private String maidens;
        @SerializedName("runs_conceded")
        private String runs_conceded;
        @SerializedName("wickets")
        private String wickets;
        @SerializedName("url")
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getOvers() {
            return overs;
        }

        public void setOvers(String overs) {
            this.overs = overs;
        }

        public String getMaidens() {
            return maidens;
        }

        public void setMaidens(String maidens) {
            this.maidens = maidens;
        }

        public String getRuns_conceded() {
            return runs_conceded;
        }

        public void setRuns_conceded(String runs_conceded) {
            this.runs_conceded = runs_conceded;
        }

        public String getWickets() {
            return wickets;
        }

        public void setWickets(String wickets) {
            this.wickets = wickets;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public class DidNotBat implements Serializable {
        /**
         * Only the name is kept for these entries, so they carry no runs or balls to show.
         */
        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One ball, or with event "overend" an end-of-over summary with the batsmen and bowlers.
     */
    public class Commentaries implements Serializable {
        /**
         * Code tells an over summary from a ball by comparing event with "overend" as text. For
         * other entries, bats and bowls may be absent and read as null.
         */
        @SerializedName("event")
        private String event;
        /**
         * over and ball arrive as separate text values. Joining them, for example "15" and "2"
         * into "15.2", is left to the caller.
         */
        @SerializedName("over")
        private String over;
        @SerializedName("ball")
        private String ball;
        @SerializedName("score")
        private String score;
        @SerializedName("commentary")
        private String commentary;
        /**
         * bats and bowls reuse the scorecard types, so a field added to Batsmen or Bowlers also
         * appears in over summaries.
         */
        @SerializedName("bats")
        private List<Batsmen> bats;
        @SerializedName("bowls")
        private List<Bowlers> bowls;

        public String getEvent() {
            return event;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public String getOver() {
            return over;
        }

        public void setOver(String over) {
            this.over = over;
        }

        public String getBall() {
            return ball;
        }

        public void setBall(String ball) {
            this.ball = ball;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getCommentary() {
            return commentary;
        }

        public void setCommentary(String commentary) {
            this.commentary = commentary;
        }

        public List<Batsmen> getBats() {
            return bats;
        }

        public void setBats(List<Batsmen> bats) {
            this.bats = bats;
        }

        public List<Bowlers> getBowls() {
            return bowls;
        }

        public void setBowls(List<Bowlers> bowls) {
            this.bowls = bowls;
        }
    }

    /**
     * batting is "1" for the team batting first in the header.
     */
    public class Team implements Serializable {
        /**
         * tid is the team id as text, so comparing it with other ids must use equals, not ==.
         */
        @SerializedName("tid")
        private String tid;
        @SerializedName("title")
        private String title;
        @SerializedName("abbr")
        private String abbr;
        @SerializedName("thumb_url")
        private String thumb_url;
        /**
         * batting is text. A check for the first-batting team compares it with "1", and null or
         * any other value counts as not batting first.
         */
        @SerializedName("batting")
        private String batting;

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAbbr() {
            return abbr;
        }

        public void setAbbr(String abbr) {
            this.abbr = abbr;
        }

        public String getThumb_url() {
            return thumb_url;
        }

        public void setThumb_url(String thumb_url) {
            this.thumb_url = thumb_url;
        }

        public String getBatting() {
            return batting;
        }

        public void setBatting(String batting) {
            this.batting = batting;
        }
    }
}
