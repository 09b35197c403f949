/*
 * Caches fixtures, daily fixture-count graph points and wallet totals in a local SQLite database
 * so they can be read back without a network round trip. The schema is built in onCreate and
 * rebuilt from scratch by onUpgrade. Match and graph rows are upserted: an existence check on the
 * key column picks update or insert. Wallet rows are always inserted, and deleteWalletData clears
 * the table. Each write and list method opens the helper's database, works on it and closes it
 * before returning.
 */
package com.melrorex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melrorex.model.GetGraphDataModel;
import com.melrorex.model.GetWalletDetailsModel;
import com.melrorex.model.MatchModel;

import java.util.ArrayList;

public class CricZarDatabase extends SQLiteOpenHelper {

    /**
     * File name passed to SQLiteOpenHelper; the tables below live in this one database file.
     */
    public static final String DATABASE_NAME = "CricZarDB.db";
    public static final String FIXURES_TABLE = "fixures";
    public static final String FIXURES_GRAPH_TABLE = "FixuresGraph";
    public static final String WALLET_DETAIL_TABLE = "wallet_detail";

    /**
     * Column-name constants are used when building queries and reading cursors; they must match
     * the literal names in the create statements and in insertMatch, or getColumnIndex returns -1
     * for that column.
     */
    public static final String MATCH_UNIQUE_ID_COLUMN_NAME = "match_unique_id";
    private static final String MATCH_TYPE_COLUMN_NAME = "match_type";
    private static final String CONTEST_CODE_COLUMN_NAME = "contest_code";
    private static final String JOINED_CONTEST_COUNT_COLUMN_NAME = "joined_contest_count";
    private static final String START_DATE_COLUMN_NAME = "start_date";
    private static final String TOTAL_TEAM_COLUMN_NAME = "total_team";
    private static final String JOIN_CONTEST_COLUMN_NAME = "join_contest";
    private static final String TEAM_ONE_FLAG_COLUMN_NAME = "team_1_flag";
    private static final String TOURNAMENT_NAME_COLUMN_NAME = "tournament_name";
    private static final String TEAM_TWO_FLAG_COLUMN_NAME = "team_2_flag";
    private static final String TEAM_TWO_SHORT_NAME_COLUMN_NAME = "team_2_short_name";
    private static final String TEAM_TWO_NAME_COLUMN_NAME = "team_2_name";
    public static final String TEAM_ONE_SHORT_NAME_COLUMN_NAME = "team_1_short_name";
    private static final String TEAM_ONE_NAME_COLUMN_NAME = "team_1_name";
    private static final String RELATED_NAME_COLUMN_NAME = "related_name" ;
    private static final String SHORT_NAME_COLUMN_NAME = "short_name";
    private static final String MATCH_KEY_COLUMN_NAME = "match_key";
    public static final String START_TIME_EPOCH_COLUMN_NAME = "start_time_epoch";
    public static final String SQUAD_COLUMN_NAME = "squad";
    public static final String TYPE_COLUMN_NAME = "type";
    public static final String MATCH_STARTED_COLUMN_NAME = "match_started";
    public static final String UPDATED_AT_COLUMN_NAME = "updated_at";
    public static final String CREATED_AT_COLUMN_NAME = "created_at";
    public static final String IS_DELETED_COLUMN_NAME = "is_delete";
    public static final String STATUS_COLUMN_NAME = "status";
    public static final String TOURNAMENT_ID_COLUMN_NAME = "tournament_id";
    public static final String VENUE_COLUMN_NAME = "venue";
    public static final String START_TIME_COLUMN_NAME = "start_time";
    public static final String TITLE_COLUMN_NAME = "title";
    public static final String SPORT_ID_COLUMN_NAME = "sport_id";
    public static final String TEAM_TWO_ID_COLUMN_NAME = "team_2_id";
    public static final String TEAM_ONE_ID_COLUMN_NAME = "team_1_id";
    public static final String ID_COLUMN_NAME = "id";
    public static final String GRAPH_DATE_COLUMN_NAME = "date";
    public static final String COMPLETED_COLUMN_NAME = "completed";
    public static final String CANCELLED_COLUMN_NAME = "cancelled";
    public static final String UPCOMING_COLUMN_NAME = "upcoming";
    public static final String LIVE_COLUMN_NAME = "live";
    public static final String TOTAL_BONUS_COLUMN_NAME = "total_bonus";
    public static final String TOTAL_DEBIT_COLUMN_NAME = "total_debit";
    public static final String TOTAL_DEPOSIT_COLUMN_NAME = "total_deposit";
    public static final String TOTAL_WINNINGS_COLUMN_NAME = "total_winning";
    public static final String TOTAL_BALANCE_COLUMN_NAME = "total_balance";
    public static final String DAILY_CASH_BONUS_COLUMN_NAME = "daily_cash_bonus";
    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade on existing installs, which drops
     * every table, so all cached fixtures, graph points and wallet totals are lost.
     */
    public static final int DATABASE_VERSION = 8;

    /**
     * Passes a null cursor factory, so cursors from rawQuery are the framework's default type.
     */
    public CricZarDatabase(Context context)
    {
        super(context, DATABASE_NAME , null, DATABASE_VERSION);
    }

    /**
     * Runs only when the database file does not yet exist, or when onUpgrade calls it after
     * dropping the tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Apart from table_id, no column is given a type, so SQLite keeps each value as it was put
        // (all getters here read them back as strings). The AUTOINCREMENT key is internal; lookups
        // use the separate id column.
        db.execSQL("create table "+FIXURES_TABLE+" " +
                "(table_id integer primary key AUTOINCREMENT," +
                " id, team_1_id, team_2_id, sport_id, title, start_time," +
                " venue, tournament_id,status, is_delete, created_at, updated_at, match_started, match_unique_id, type," +
                "squad,start_time_epoch,match_key, short_name, related_name," +
                "team_1_name,team_1_short_name, team_1_flag," +
                "team_2_name, team_2_short_name,team_2_flag, tournament_name,join_contest," +
                " total_team, start_date, match_type, contest_code, joined_contest_count )");

        // Rows are looked up by the date column, not by graph_id. insertGraph never sets graph_id.
        db.execSQL("create table "+FIXURES_GRAPH_TABLE+" " +
                "(graph_id varchar primary key,date, live, upcoming, completed, cancelled)");

        // Holds wallet totals as untyped columns; getAllWalletDetail reads them back with
        // getString.
        db.execSQL("create table "+WALLET_DETAIL_TABLE+" " +
                "(wallet_id varchar primary key,total_balance, total_bonus, total_debit, total_deposit " +
                ", total_winning, daily_cash_bonus)");
    }

    /**
     * Discards rather than migrates: for oldVersion 7 and newVersion 8, all three tables are
     * dropped and recreated empty, and the caches fill again only when the insert methods run.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS "+FIXURES_TABLE);
        db.execSQL("DROP TABLE IF EXISTS "+FIXURES_GRAPH_TABLE);
        db.execSQL("DROP TABLE IF EXISTS "+WALLET_DETAIL_TABLE);
        onCreate(db);
    }

    /**
     * Appends a new row every call with no existence check. Calling deleteWalletData first keeps
     * the table to one row, which matters because getAllWalletDetail ends up with the last row its
     * cursor visits. Always returns true; the row id from insert is not inspected.
     */
    public boolean insertWalletDetail(GetWalletDetailsModel.Data data) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(TOTAL_BALANCE_COLUMN_NAME, data.getTotal_balance());
        contentValues.put(TOTAL_BONUS_COLUMN_NAME, data.getTotal_bonus());
        contentValues.put(TOTAL_DEBIT_COLUMN_NAME, data.getTotal_debit());
        contentValues.put(TOTAL_DEPOSIT_COLUMN_NAME, data.getTotal_deposit());
        contentValues.put(TOTAL_WINNINGS_COLUMN_NAME, data.getTotal_winning());
        contentValues.put(DAILY_CASH_BONUS_COLUMN_NAME, data.getDaily_cash_bonus());
        db.insert(WALLET_DETAIL_TABLE, null, contentValues);
        db.close();
        return true;
    }

    /**
     * Upserts one graph point keyed by its date value. Calling it twice with date "A" leaves one
     * row for "A" holding the second call's counts, while a call with date "B" adds a second row.
     * Always returns true.
     */
    public boolean insertGraph(GetGraphDataModel.Data data) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(LIVE_COLUMN_NAME, data.getLive());
        contentValues.put(UPCOMING_COLUMN_NAME, data.getUpcoming());
        contentValues.put(COMPLETED_COLUMN_NAME, data.getComplete());
        contentValues.put(CANCELLED_COLUMN_NAME, data.getCancelled());
        contentValues.put(GRAPH_DATE_COLUMN_NAME, data.getDate());
        // The check runs while db from the line above is still open. checkIfGraphRowIsExist does
        // not close the handle it gets, so the update or insert below still has an open database.
        if(checkIfGraphRowIsExist(data.getDate())) {
            // The date is also in contentValues, so an update rewrites it with the same value it
            // was matched on.
            db.update(FIXURES_GRAPH_TABLE, contentValues, GRAPH_DATE_COLUMN_NAME + "=?",
                    new String[]{String.valueOf(data.getDate())});
        } else {
            db.insert(FIXURES_GRAPH_TABLE, null, contentValues);
        }
        db.close();
        return true;
    }

    /**
     * Upserts one fixture keyed by the id column. All 33 values are put in the same order
     * getMatchListFromDate passes them to the MatchModel constructor, so a new column has to be
     * added here, in onCreate, in that constructor call and in DATABASE_VERSION together.
     */
    public boolean insertMatch(MatchModel matchModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", matchModel.getId());
        contentValues.put("team_1_id", matchModel.getTeam_1_id());
        contentValues.put("team_2_id", matchModel.getTeam_2_id());
        contentValues.put("sport_id",matchModel.getSport_id());
        contentValues.put("title",matchModel.getTitle());
        contentValues.put("start_time", matchModel.getStart_time());
        contentValues.put("venue", matchModel.getVenue());
        contentValues.put("tournament_id", matchModel.getTournament_id());
        contentValues.put("status", matchModel.getStatus());
        contentValues.put("is_delete", matchModel.getIs_delete());
        contentValues.put("created_at", matchModel.getCreated_at());
        contentValues.put("updated_at", matchModel.getUpdated_at());
        contentValues.put("match_started", matchModel.getMatch_started());
        contentValues.put("match_unique_id", matchModel.getMatch_unique_id());
        contentValues.put("type", matchModel.getType());
        contentValues.put("squad", matchModel.getSquad());
        contentValues.put("start_time_epoch", matchModel.getStart_time_epoch());
        contentValues.put("match_key", matchModel.getMatch_key());
        contentValues.put("short_name", matchModel.getShort_name());
        contentValues.put("related_name", matchModel.getRelated_name());
        contentValues.put("team_1_name", matchModel.getTeam_1_name());
        contentValues.put("team_1_short_name", matchModel.getTeam_1_short_name());
        contentValues.put("team_1_flag", matchModel.getTeam_1_flag());
        contentValues.put("team_2_name", matchModel.getTeam_2_name());
        contentValues.put("team_2_short_name", matchModel.getTeam_2_short_name());
        contentValues.put("team_2_flag", matchModel.getTeam_2_flag());
        contentValues.put("tournament_name", matchModel.getTournament_name());
        contentValues.put("join_contest", matchModel.getJoin_contest());
        contentValues.put("total_team", matchModel.getTotal_team());
        contentValues.put("start_date", matchModel.getStart_date());
        contentValues.put("match_type", matchModel.getMatch_type());
        contentValues.put("contest_code", matchModel.getContest_code());
        contentValues.put("joined_contest_count", matchModel.getJoined_contest_count());

        // Matching on id, not the AUTOINCREMENT table_id, lets a refreshed fixture overwrite its
        // earlier row instead of duplicating it.
        if(checkIfMatchRowIsExist(matchModel.getId())) {
            db.update(FIXURES_TABLE, contentValues, ID_COLUMN_NAME + "=?",
                    new String[]{String.valueOf(matchModel.getId())});
        } else {
            db.insert(FIXURES_TABLE, null, contentValues);
        }
        db.close();
        return true;
    }

    /**
     * Removes every wallet row but keeps the table, so the next insertWalletDetail starts from an
     * empty table.
     */
    public void deleteWalletData() {
        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL("delete from "+WALLET_DETAIL_TABLE);
        db.close();
    }

    /**
     * Removes every graph row; the next insertGraph calls all take the insert branch, since no
     * date will match.
     */
    public void deleteGraphData() {
        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL("delete from "+FIXURES_GRAPH_TABLE);
        db.close();
    }

    /**
     * Removes every cached fixture; afterwards getMatchListFromDate returns an empty list until
     * insertMatch runs again.
     */
    public void deleteMatchData() {
        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL("delete from "+FIXURES_TABLE);
        db.close();
    }

    /**
     * Returns fixtures whose start_date equals the argument exactly, newest start_time first. The
     * comparison is on stored values, so a caller must use the same date format that was saved; no
     * match gives an empty list, not null.
     */
    public ArrayList<MatchModel> getMatchListFromDate(String date) {
        ArrayList<MatchModel> arrayList = new ArrayList<MatchModel>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from " + FIXURES_TABLE + " where " + START_DATE_COLUMN_NAME
                + "=? order by start_time desc", new String[]{String.valueOf(date)});
        // For an empty result moveToFirst leaves the cursor after the last row, so the loop body
        // is skipped.
        res.moveToFirst();
        while (res.isAfterLast() == false) {
            // Each column is looked up by name, not by position, so the column order in the create
            // statement does not matter here, but the argument order must follow the MatchModel
            // constructor.
            arrayList.add(new MatchModel(res.getString(res.getColumnIndex(ID_COLUMN_NAME)),
                    res.getString(res.getColumnIndex(TEAM_ONE_ID_COLUMN_NAME)),
                    res.getString(res.getColumnIndex(TEAM_TWO_ID_COLUMN_NAME)),
                    res.getString(res.getColumnIndex(SPORT_ID_COLUMN_NAME)),
                    res.getString(res.getColumnIndex(TITLE_COLUMN_NAME)),
                    res.getString(res.getColumnIndex(START_TIME_COLUMN_NAME)),
                    res.getString(res.getColumnIndex(VENUE_COLUMN_NAME)),
                    res.getString(res.getColumnIndex(TOURNAMENT_ID_COLUMN_NAME)),
                    res.getString(res.getColumnIndex(STATUS_COLUMN_NAME)),
                    res.getString(res.getColumnIndex(IS_DELETED_COLUMN_NAME)),
                    res.getString(res.getColumnIndex(CREATED_AT_COLUMN_NAME)),
                    res.getString(res.getColumnIndex(UPDATED_AT_COLUMN_NAME)),
                    res.getString(res.getColumnIndex(MATCH_STARTED_COLUMN_NAME)),
                    res.getString(res.getColumnIndex(MATCH_UNIQUE_ID_COLUMN_NAME)),
                    res.getString(res.getColumnIndex(TYPE_COLUMN_NAME)),
                    res.getString(res.getColumnIndex(SQUAD_COLUMN_NAME)),
                    res.getString(res.getColumnIndex(START_TIME_EPOCH_COLUMN_NAME)),
                    res.getString(res.getColumnIndex(MATCH_KEY_COLUMN_NAME)),
                    res.getString(res.getColumnIndex(SHORT_NAME_COLUMN_NAME)),
                    res.getString(res.getColumnIndex(RELATED_NAME_COLUMN_NAME)),
                    res.getString(res.getColumnIndex(TEAM_ONE_NAME_COLUMN_NAME)),
                    res.getString(res.getColumnIndex(TEAM_ONE_SHORT_NAME_COLUMN_NAME)),
                    res.getString(res.getColumnIndex(TEAM_ONE_FLAG_COLUMN_NAME)),
                    res.getString(res.getColumnIndex(TEAM_TWO_NAME_COLUMN_NAME)),
                    res.getString(res.getColumnIndex(TEAM_TWO_SHORT_NAME_COLUMN_NAME)),
                    res.getString(res.getColumnIndex(TEAM_TWO_FLAG_COLUMN_NAME)),
                    res.getString(res.getColumnIndex(TOURNAMENT_NAME_COLUMN_NAME)),
                    res.getString(res.getColumnIndex(JOIN_CONTEST_COLUMN_NAME)),
                    res.getString(res.getColumnIndex(TOTAL_TEAM_COLUMN_NAME)),
                    res.getString(res.getColumnIndex(START_DATE_COLUMN_NAME)),
                    res.getString(res.getColumnIndex(MATCH_TYPE_COLUMN_NAME)),
                    res.getString(res.getColumnIndex(CONTEST_CODE_COLUMN_NAME)),
                    res.getString(res.getColumnIndex(JOINED_CONTEST_COUNT_COLUMN_NAME))));
            // Advancing inside the loop is what ends it: after the last row isAfterLast becomes
            // true.
            res.moveToNext();
        }
        // Both the cursor and the database are closed before returning; the returned models hold
        // copied strings and do not depend on the cursor.
        res.close();
        db.close();
        return arrayList;
    }

    /**
     * Counts rows whose id equals rowId; any count above zero means exists. For a null rowId,
     * String.valueOf gives the text "null", so only a row whose id is that text would match. The
     * database handle stays open so insertMatch can keep using it.
     */
    public boolean checkIfMatchRowIsExist(String rowId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from " + FIXURES_TABLE + " where " + ID_COLUMN_NAME + "=?",
                new String[]{String.valueOf(rowId)});
        boolean exist = (res.getCount() > 0);
        res.close();
        return exist;
    }

    /**
     * Same check as checkIfMatchRowIsExist, keyed on the graph date, and likewise leaves the
     * database open for insertGraph.
     */
    public boolean checkIfGraphRowIsExist(String date) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from " + FIXURES_GRAPH_TABLE + " where " + GRAPH_DATE_COLUMN_NAME + "=?",
                new String[]{String.valueOf(date)});
        boolean exist = (res.getCount() > 0);
        res.close();
        return exist;
    }

    /**
     * Returns every stored graph point in ascending date order. The order follows the stored date
     * values, so it is chronological only when the saved format sorts that way.
     */
    public ArrayList<GetGraphDataModel.Data> getAllGraphList() {
        ArrayList<GetGraphDataModel.Data> arrayList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from " + FIXURES_GRAPH_TABLE + " order by date asc", null);
        res.moveToFirst();
        while (res.isAfterLast() == false) {
            // Data is an inner class, so a throwaway outer GetGraphDataModel is made for each row
            // to build it. Its constructor takes date first, then live, upcoming, completed and
            // cancelled.
            arrayList.add(new GetGraphDataModel().new Data(res.getString(res.getColumnIndex(GRAPH_DATE_COLUMN_NAME)),
                    res.getString(res.getColumnIndex(LIVE_COLUMN_NAME)),
                    res.getString(res.getColumnIndex(UPCOMING_COLUMN_NAME)),
                    res.getString(res.getColumnIndex(COMPLETED_COLUMN_NAME)),
                    res.getString(res.getColumnIndex(CANCELLED_COLUMN_NAME))));
            res.moveToNext();
        }
        res.close();
        db.close();
        return arrayList;
    }

    /**
     * Builds one Data from the wallet table. Every row overwrites the same setters, so with
     * several rows the last one visited wins. With an empty table the loop is skipped and the
     * fresh Data is returned with whatever its fields start as.
     */
    public GetWalletDetailsModel.Data getAllWalletDetail() {
        GetWalletDetailsModel.Data data = (new GetWalletDetailsModel()).new Data();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from " + WALLET_DETAIL_TABLE, null);
        res.moveToFirst();
        // Loops rather than reading a single row, so extra rows left by repeated inserts without a
        // delete do not cause an error.
        while (res.isAfterLast() == false) {
            data.setTotal_balance(res.getString(res.getColumnIndex(TOTAL_BALANCE_COLUMN_NAME)));
            data.setTotal_bonus(res.getString(res.getColumnIndex(TOTAL_BONUS_COLUMN_NAME)));
            data.setTotal_debit(res.getString(res.getColumnIndex(TOTAL_DEBIT_COLUMN_NAME)));
            data.setTotal_deposit(res.getString(res.getColumnIndex(TOTAL_DEPOSIT_COLUMN_NAME)));
            data.setTotal_winning(res.getString(res.getColumnIndex(TOTAL_WINNINGS_COLUMN_NAME)));
            data.setDaily_cash_bonus(res.getString(res.getColumnIndex(DAILY_CASH_BONUS_COLUMN_NAME)));
            res.moveToNext();
        }
        // The cursor is closed before the database so that no open cursor is left on a closed
        // connection.
        res.close();
        db.close();
        return data;
    }
}
