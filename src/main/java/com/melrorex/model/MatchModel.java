/*
 * Holds one match record filled by Gson from JSON; each field takes the key named in its
 * @SerializedName, and every value is kept as a String, numeric-looking ones included. Most
 * members are plain accessors, but five getters reshape what they return. The title, venue and
 * tournament-name getters add "-" plus type when type is non-empty. The flag and total-team
 * getters replace a missing value and store the replacement in the field. So a read can change the
 * object, and a value read and then written back through its setter can differ from what was first
 * stored.
 */
package com.melrorex.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MatchModel implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("team_1_id")
    private String team_1_id;
    @SerializedName("team_2_id")
    private String team_2_id;
    @SerializedName("sport_id")
    private String sport_id;
    @SerializedName("title")
    private String title;
    @SerializedName("start_time")
    private String start_time;
    @SerializedName("venue")
    private String venue;
    @SerializedName("tournament_id")
    private String tournament_id;
    @SerializedName("status")
    private String status;
    @SerializedName("is_delete")
    private String is_delete;
    @SerializedName("created_at")
    private String created_at;
    @SerializedName("updated_at")
    private String updated_at;
    @SerializedName("match_started")
    private String match_started;
    @SerializedName("match_unique_id")
    private String match_unique_id;
    @SerializedName("type")
    private String type;
    @SerializedName("squad")
    private String squad;
    /**
     * Kept as text like every other field; arithmetic on it needs a parse first, and parsing an
     * empty or non-numeric value throws NumberFormatException.
     */
    @SerializedName("start_time_epoch")
    private String start_time_epoch;
    @SerializedName("match_key")
    private String match_key;
    @SerializedName("short_name")
    private String short_name;
    @SerializedName("related_name")
    private String related_name;
    @SerializedName("end_time")
    private String end_time;
    @SerializedName("end_time_epoch")
    private String end_time_epoch;
    @SerializedName("format")
    private String format;
    @SerializedName("status_note")
    private String status_note;
    @SerializedName("odds_available")
    private String odds_available;
    @SerializedName("verified")
    private String verified;
    @SerializedName("game_state")
    private String game_state;
    @SerializedName("game_state_str")
    private String game_state_str;
    @SerializedName("domestic")
    private String domestic;
    @SerializedName("winning_team_id")
    private String winning_team_id;
    @SerializedName("umpires")
    private String umpires;
    @SerializedName("referee")
    private String referee;
    @SerializedName("equation")
    private String equation;
    @SerializedName("live")
    private String live;
    @SerializedName("result")
    private String result;
    @SerializedName("result_type")
    private String result_type;
    @SerializedName("win_margin")
    private String win_margin;
    @SerializedName("commentary")
    private String commentary;
    @SerializedName("wagon")
    private String wagon;
    @SerializedName("latest_inning_number")
    private String latest_inning_number;
    @SerializedName("toss_winner")
    private String toss_winner;
    @SerializedName("toss_decision")
    private String toss_decision;
    @SerializedName("status_str")
    private String status_str;
    @SerializedName("playing_11_feed")
    private String playing_11_feed;
    @SerializedName("team_1_name")
    private String team_1_name;
    @SerializedName("team_1_short_name")
    private String team_1_short_name;
    @SerializedName("team_1_flag")
    private String team_1_flag;
    @SerializedName("team_2_name")
    private String team_2_name;
    @SerializedName("team_2_short_name")
    private String team_2_short_name;
    @SerializedName("team_2_flag")
    private String team_2_flag;
    @SerializedName("tournament_name")
    private String tournament_name;
    @SerializedName("join_contest")
    private String join_contest;
    @SerializedName("total_team")
    private String total_team;
    @SerializedName("start_date")
    private String start_date;
    @SerializedName("win_calculation")
    private String win_calculation;
    @SerializedName("playing_11_push")
    private String playing_11_push;
    /**
     * Gson fills this from a JSON array of strings; it stays null when the key is absent or null
     * in the JSON.
     */
    @SerializedName("join_contest_ids")
    private List<String> join_contest_ids;


    @SerializedName("match_type")
    private String match_type;
    @SerializedName("contest_code")
    private String contest_code;
    @SerializedName("joined_contest_count")
    private String joined_contest_count;


    /**
     * Leaves every field null; Gson builds instances through this constructor and then sets only
     * the keys present in the JSON.
     */
    public MatchModel() {
    }

    public String getJoined_contest_count() {
        return joined_contest_count;
    }

    public void setJoined_contest_count(String joined_contest_count) {
        this.joined_contest_count = joined_contest_count;
    }

    public String getContest_code() {
        return contest_code;
    }

    public void setContest_code(String contest_code) {
        this.contest_code = contest_code;
    }

    /**
     * Fills 33 of the fields with the arguments exactly as passed, null included; the others, such
     * as end_time, format, result, toss_winner, win_calculation, playing_11_push, join_contest_ids
     * and itemName, stay null until a setter or Gson sets them.
     */
    public MatchModel(String id, String team_1_id, String team_2_id, String sport_id, String title, String start_time, String venue, String tournament_id, String status, String is_delete, String created_at, String updated_at, String match_started, String match_unique_id, String type, String squad, String start_time_epoch, String match_key, String short_name, String related_name, String team_1_name, String team_1_short_name, String team_1_flag, String team_2_name, String team_2_short_name, String team_2_flag, String tournament_name, String join_contest, String total_team, String start_date, String match_type,String contest_code,String joined_contest_count) {
        this.id = id;
        this.team_1_id = team_1_id;
        this.team_2_id = team_2_id;
        this.sport_id = sport_id;
        // Stored raw; the type suffix is added only when getTitle reads it, so passing an already
        // suffixed title here gets a second suffix on read.
        this.title = title;
        this.start_time = start_time;
        this.venue = venue;
        this.tournament_id = tournament_id;
        this.status = status;
        this.is_delete = is_delete;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.match_started = match_started;
        this.match_unique_id = match_unique_id;
        // Drives the suffix built by getTitle, getVenue and getTournament_name.
        this.type = type;
        this.squad = squad;
        this.start_time_epoch = start_time_epoch;
        this.match_key = match_key;
        this.short_name = short_name;
        this.related_name = related_name;
        this.team_1_name = team_1_name;
        this.team_1_short_name = team_1_short_name;
        this.team_1_flag = team_1_flag;
        this.team_2_name = team_2_name;
        this.team_2_short_name = team_2_short_name;
        this.team_2_flag = team_2_flag;
        this.tournament_name = tournament_name;
        this.join_contest = join_contest;
        // Stored even when null or empty; getTotal_team converts that case to "0" on first read.
        this.total_team = total_team;
        this.start_date = start_date;
        this.match_type = match_type;

        this.contest_code = contest_code;
        this.joined_contest_count = joined_contest_count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTeam_1_id() {
        return team_1_id;
    }

    public void setTeam_1_id(String team_1_id) {
        this.team_1_id = team_1_id;
    }

    public String getTeam_2_id() {
        return team_2_id;
    }

    public void setTeam_2_id(String team_2_id) {
        this.team_2_id = team_2_id;
    }

    public String getSport_id() {
        return sport_id;
    }

    public void setSport_id(String sport_id) {
        this.sport_id = sport_id;
    }

    /**
     * Appends "-" and type whenever type is neither null nor empty, since TextUtils.isEmpty checks
     * both. For example, title "Final" with type "B" reads as "Final-B", and with type "" or null
     * as "Final". The field is left unchanged, so setTitle(getTitle()) stores "Final-B" and the
     * next read returns "Final-B-B".
     */
    public String getTitle() {
        if (!TextUtils.isEmpty(type)) {
            return title + "-" + type;
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    /**
     * Same suffix rule as getTitle: venue "Ground" with type "B" reads as "Ground-B", while with a
     * null or empty type the stored value, null included, is returned unchanged.
     */
    public String getVenue() {
        if (!TextUtils.isEmpty(type)) {
            return venue + "-" + type;
        }
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getTournament_id() {
        return tournament_id;
    }

    public void setTournament_id(String tournament_id) {
        this.tournament_id = tournament_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getMatch_started() {
        return match_started;
    }

    public void setMatch_started(String match_started) {
        this.match_started = match_started;
    }

    public String getMatch_unique_id() {
        return match_unique_id;
    }

    public void setMatch_unique_id(String match_unique_id) {
        this.match_unique_id = match_unique_id;
    }

    /**
     * Returns type as stored. Title, venue and tournament name have no unsuffixed getter, so code
     * that needs their raw value has to take this suffix off itself.
     */
    public String getType() {
        return type;
    }

    /**
     * Takes effect on the next read of title, venue and tournament name, because their suffix is
     * rebuilt on every call rather than stored.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getSquad() {
        return squad;
    }

    public void setSquad(String squad) {
        this.squad = squad;
    }

    public String getStart_time_epoch() {
        return start_time_epoch;
    }

    public void setStart_time_epoch(String start_time_epoch) {
        this.start_time_epoch = start_time_epoch;
    }

    public String getMatch_key() {
        return match_key;
    }

    public void setMatch_key(String match_key) {
        this.match_key = match_key;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public String getRelated_name() {
        return related_name;
    }

    public void setRelated_name(String related_name) {
        this.related_name = related_name;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getEnd_time_epoch() {
        return end_time_epoch;
    }

    public void setEnd_time_epoch(String end_time_epoch) {
        this.end_time_epoch = end_time_epoch;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getStatus_note() {
        return status_note;
    }

    public void setStatus_note(String status_note) {
        this.status_note = status_note;
    }

    public String getOdds_available() {
        return odds_available;
    }

    public void setOdds_available(String odds_available) {
        this.odds_available = odds_available;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public String getGame_state() {
        return game_state;
    }

    public void setGame_state(String game_state) {
        this.game_state = game_state;
    }

    public String getGame_state_str() {
        return game_state_str;
    }

    public void setGame_state_str(String game_state_str) {
        this.game_state_str = game_state_str;
    }

    public String getDomestic() {
        return domestic;
    }

    public void setDomestic(String domestic) {
        this.domestic = domestic;
    }

    public String getWinning_team_id() {
        return winning_team_id;
    }

    public void setWinning_team_id(String winning_team_id) {
        this.winning_team_id = winning_team_id;
    }

    public String getUmpires() {
        return umpires;
    }

    public void setUmpires(String umpires) {
        this.umpires = umpires;
    }

    public String getReferee() {
        return referee;
    }

    public void setReferee(String referee) {
        this.referee = referee;
    }

    public String getEquation() {
        return equation;
    }

    public void setEquation(String equation) {
        this.equation = equation;
    }

    public String getLive() {
        return live;
    }

    public void setLive(String live) {
        this.live = live;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResult_type() {
        return result_type;
    }

    public void setResult_type(String result_type) {
        this.result_type = result_type;
    }

    public String getWin_margin() {
        return win_margin;
    }

    public void setWin_margin(String win_margin) {
        this.win_margin = win_margin;
    }

    public String getCommentary() {
        return commentary;
    }

    public void setCommentary(String commentary) {
        this.commentary = commentary;
    }

    public String getWagon() {
        return wagon;
    }

    public void setWagon(String wagon) {
        this.wagon = wagon;
    }

    public String getLatest_inning_number() {
        return latest_inning_number;
    }

    public void setLatest_inning_number(String latest_inning_number) {
        this.latest_inning_number = latest_inning_number;
    }

    public String getToss_winner() {
        return toss_winner;
    }

    public void setToss_winner(String toss_winner) {
        this.toss_winner = toss_winner;
    }

    public String getToss_decision() {
        return toss_decision;
    }

    public void setToss_decision(String toss_decision) {
        this.toss_decision = toss_decision;
    }

    public String getStatus_str() {
        return status_str;
    }

    public void setStatus_str(String status_str) {
        this.status_str = status_str;
    }

    public String getPlaying_11_feed() {
        return playing_11_feed;
    }

    public void setPlaying_11_feed(String playing_11_feed) {
        this.playing_11_feed = playing_11_feed;
    }

    public String getTeam_1_name() {
        return team_1_name;
    }

    public void setTeam_1_name(String team_1_name) {
        this.team_1_name = team_1_name;
    }

    public String getTeam_1_short_name() {
        return team_1_short_name;
    }

    public void setTeam_1_short_name(String team_1_short_name) {
        this.team_1_short_name = team_1_short_name;
    }

    /**
     * Turns a null flag into "" and writes that into the field. After the first read the object
     * holds "" instead of null, and any later serialization carries the empty string. A non-null
     * value, empty or not, is returned unchanged.
     */
    public String getTeam_1_flag() {
        if (team_1_flag == null) {
            team_1_flag = "";
        }
        return team_1_flag;
    }

    /**
     * Can put null back; the next getTeam_1_flag call converts it to "" again.
     */
    public void setTeam_1_flag(String team_1_flag) {
        this.team_1_flag = team_1_flag;
    }

    public String getTeam_2_name() {
        return team_2_name;
    }

    public void setTeam_2_name(String team_2_name) {
        this.team_2_name = team_2_name;
    }

    public String getTeam_2_short_name() {
        return team_2_short_name;
    }

    public void setTeam_2_short_name(String team_2_short_name) {
        this.team_2_short_name = team_2_short_name;
    }

    /**
     * Same rule as getTeam_1_flag: null becomes "" and is kept in the field from then on.
     */
    public String getTeam_2_flag() {
        if (team_2_flag == null) {
            team_2_flag = "";
        }
        return team_2_flag;
    }

    public void setTeam_2_flag(String team_2_flag) {
        this.team_2_flag = team_2_flag;
    }

    /**
     * Same suffix rule as getTitle: tournament "Cup" with type "B" reads as "Cup-B".
     */
    public String getTournament_name() {
        if (!TextUtils.isEmpty(type)) {
            return tournament_name + "-" + type;
        }
        return tournament_name;
    }

    public void setTournament_name(String tournament_name) {
        this.tournament_name = tournament_name;
    }

    public String getJoin_contest() {
        return join_contest;
    }

    public void setJoin_contest(String join_contest) {
        this.join_contest = join_contest;
    }

    /**
     * Replaces null or "" with "0" and keeps it in the field, so callers never get null or an
     * empty string. For example, a missing total_team key reads as "0". A value of " " is not
     * empty to TextUtils and is returned as is, as is any non-numeric text.
     */
    public String getTotal_team() {
        if (TextUtils.isEmpty(total_team)) {
            total_team = "0";
        }
        return total_team;
    }

    /**
     * Stores the value raw, empty included; the next getTotal_team call turns null or "" into "0".
     */
    public void setTotal_team(String total_team) {
        this.total_team = total_team;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }


    public String getMatch_type() {
        return match_type;
    }

    public void setMatch_type(String match_type) {
        this.match_type = match_type;
    }

    public String getWin_calculation() {
        return win_calculation;
    }

    public void setWin_calculation(String win_calculation) {
        this.win_calculation = win_calculation;
    }

    public String getPlaying_11_push() {
        return playing_11_push;
    }

    public void setPlaying_11_push(String playing_11_push) {
        this.playing_11_push = playing_11_push;
    }

    /**
     * Declared after the accessors but mapped by Gson like the fields above; its position in the
     * class does not change which JSON key fills it.
     */
    @SerializedName("itemName")
    private String itemName;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
