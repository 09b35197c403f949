/*
 * Shows a live cricket scorecard inside a MyContestListActivity or LiveScoreActivity host, filled
 * from a commentaries API request and from "SocketData" broadcasts. Both sources end in
 * handlerCommon: an API response goes through handler, which hands the data list to the host and
 * forwards its first element, while a broadcast forwards its Data object directly. handlerCommon
 * then fills the recent-ball boxes, the host's score header and a new commentaries adapter. A
 * one-second timer task refreshes the start countdown and, once the countdown is over, requests
 * commentaries again; the timer is cancelled in onDestroyView, and the receiver is registered only
 * between onResume and onPause.
 */
package com.melrorex.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.melrorex.CriczarApplication;
import com.melrorex.LiveScoreActivity;
import com.melrorex.MyContestListActivity;
import com.melrorex.R;
import com.melrorex.adapters.LiveScorecardCommentariesAdapter;
import com.melrorex.model.MatchCommentaries;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.AppTimer;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;
import com.melrorex.view.IShowedFragment;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveScorecardFragment extends Fragment implements IShowedFragment {

    /**
     * Static, so it is shared by every instance of this fragment and holds the id from whichever
     * instance last ran onCreateView; the timer-driven refresh reads this value.
     */
    public static String myMatchId = "";
    private RelativeLayout llScoreCard;
    private LinearLayout llTop, txtRuns;
    private RecyclerView recyclerview;
    private TextView txt1, txt2, txt3, txt4, txt5, txt6, txt7, txt8, txt9, txt10, txt11, txt12, txtMatchStartIn;
    /**
     * Maps each countdown view to the raw start time it counts toward; it gets an entry only when
     * the first countdown text is non-empty, so an already-started match gets no ticking updates
     * and no timer-driven refresh.
     */
    private HashMap<TextView, String> textViews = new HashMap<>();
    private Context mContext;
    private RequestOptions requestOptions;
    /**
     * Countdown text computed once in onCreateView from the host's startsIn value.
     */
    private String time = "";
    private Tracker mTracker;
    /**
     * Per-instance copy of the match id, taken from myMatchId during onCreateView, so
     * onShowedFragment reloads this fragment's own match even after another instance overwrites
     * the static field.
     */
    private String instanceMatchId = "";
    /**
     * Kept as a field so onDestroyView can cancel the same task that was scheduled.
     */
    private MyTimerPager timerPager;

    /**
     * Builds the view, reads match id and start time from the host, issues the first commentaries
     * request and starts the one-second timer; the host must be MyContestListActivity or
     * LiveScoreActivity, since any other activity fails the cast in the else branches.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.livescorecard_fragment, container, false);
        mContext = getActivity();
        //analytics track screen code
        mTracker = ((CriczarApplication) getActivity().getApplication()).getDefaultTracker();
        mTracker.setScreenName(mContext.getResources().getString(R.string.LiveScores));
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_team_default);
        requestOptions.error(R.drawable.ic_team_default);
        // Every host-specific read in this class uses the same pattern: check for
        // MyContestListActivity, otherwise cast to LiveScoreActivity.
        if (mContext instanceof MyContestListActivity) {
            myMatchId = ((MyContestListActivity) mContext).matchId;

        } else {
            myMatchId = ((LiveScoreActivity) mContext).matchId;
        }
        instanceMatchId = myMatchId;

        llScoreCard = view.findViewById(R.id.llScoreCard);
        llTop = view.findViewById(R.id.llTop);
        txtRuns = view.findViewById(R.id.txtRuns);
        recyclerview = view.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager= new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(layoutManager);

        txt1 = view.findViewById(R.id.txt1);
        txt2 = view.findViewById(R.id.txt2);
        txt3 = view.findViewById(R.id.txt3);
        txt4 = view.findViewById(R.id.txt4);
        txt5 = view.findViewById(R.id.txt5);
        txt6 = view.findViewById(R.id.txt6);
        txt7 = view.findViewById(R.id.txt7);
        txt8 = view.findViewById(R.id.txt8);
        txt9 = view.findViewById(R.id.txt9);
        txt10 = view.findViewById(R.id.txt10);
        txt11 = view.findViewById(R.id.txt11);
        txt12 = view.findViewById(R.id.txt12);

        // All twelve recent-ball boxes and the countdown take the application-wide typeface.
        txt1.setTypeface(CriczarApplication.fontTypeFace);
        txt2.setTypeface(CriczarApplication.fontTypeFace);
        txt3.setTypeface(CriczarApplication.fontTypeFace);
        txt4.setTypeface(CriczarApplication.fontTypeFace);
        txt5.setTypeface(CriczarApplication.fontTypeFace);
        txt6.setTypeface(CriczarApplication.fontTypeFace);
        txt7.setTypeface(CriczarApplication.fontTypeFace);
        txt8.setTypeface(CriczarApplication.fontTypeFace);
        txt9.setTypeface(CriczarApplication.fontTypeFace);
        txt10.setTypeface(CriczarApplication.fontTypeFace);
        txt11.setTypeface(CriczarApplication.fontTypeFace);
        txt12.setTypeface(CriczarApplication.fontTypeFace);
        txtMatchStartIn = view.findViewById(R.id.txtMatchStartIn);
        txtMatchStartIn.setTypeface(CriczarApplication.fontTypeFace);
        if (mContext instanceof MyContestListActivity) {
            time = Utils.getDifferenceInTimeCollon(((MyContestListActivity) mContext).startsIn);
        } else {
            time = Utils.getDifferenceInTimeCollon(((LiveScoreActivity) mContext).startsIn);
        }
        txtMatchStartIn.setText(time);
        // An empty countdown means there is nothing left to count down, so the view is left out of
        // the map and the timer never rewrites it.
        if (!TextUtils.isEmpty(time)) {
            if (mContext instanceof MyContestListActivity) {
                textViews.put(txtMatchStartIn, ((MyContestListActivity) mContext).startsIn);
            } else {
                textViews.put(txtMatchStartIn, ((LiveScoreActivity) mContext).startsIn);
            }
        }
        // The initial request uses the static id just assigned above, which equals instanceMatchId
        // at this point.
        getMatchCommentaries(myMatchId);
        timerPager = new MyTimerPager();
        // First run comes one second after scheduling, then one run per second until the task is
        // cancelled.
        AppTimer.getInstance().schedule(timerPager, 1000, 1000);
        return view;
    }

    /**
     * Cancelling here stops the task from touching views that no longer belong to a live layout;
     * the fragment can later build a new view and schedule a new task.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timerPager != null) {
            timerPager.cancel();
        }
    }

    /**
     * Called when the host shows this fragment again, forcing a fresh request for this instance's
     * match id.
     */
    @Override
    public void onShowedFragment() {
        getMatchCommentaries(instanceMatchId);
    }



    /**
     * Runs on the timer thread, so it hops onto the UI thread before any view is updated.
     */
    class MyTimerPager extends TimerTask {
        @Override
        public void run() {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startTimerForUpdateTime();
                }
            });
        }
    }

    /**
     * For each tracked countdown, recomputes the remaining time and writes it; an empty result is
     * replaced by the Live string, and whenever the shown text is Live a commentaries request for
     * the static match id is sent, so after the start this happens on every one-second tick.
     */
    public void startTimerForUpdateTime() {
        for (Map.Entry<TextView, String> pair : textViews.entrySet()) {
            String differenceInTimeCollon = Utils.getDifferenceInTimeCollon(pair.getValue());
            if (TextUtils.isEmpty(differenceInTimeCollon))
                differenceInTimeCollon = mContext.getString(R.string.Live);
            pair.getKey().setText(differenceInTimeCollon);
            if (differenceInTimeCollon.equalsIgnoreCase(mContext.getString(R.string.Live))) {
                getMatchCommentaries(myMatchId);
            }
        }
    }

    /**
     * API call - Getting commentaries data
     */
    private void getMatchCommentaries(String matchId) {
        // With no connection only a dialog is shown; no loading indicator appears and no request
        // is queued.
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
        } else {
            Log.i("TAG", "getMatchCommentaries:strt ***********");
            MatchCommentaries matchCommentaries = new MatchCommentaries();
            matchCommentaries.setMatch_id(matchId);
            // The loading view is taken from whichever host activity is attached and is hidden
            // again in both callbacks.
            if (mContext instanceof MyContestListActivity) Utils.showLoading(mContext,((MyContestListActivity) mContext).loading);
            else   Utils.showLoading(mContext,((LiveScoreActivity) mContext).loading);
            ApiInterfaceClass.callApiInterface(mContext).getMatchCommentaries(matchCommentaries).enqueue(new Callback<MatchCommentaries.MatchCommentariesResponse>() {
                @Override
                public void onResponse(Call<MatchCommentaries.MatchCommentariesResponse> call, Response<MatchCommentaries.MatchCommentariesResponse> response) {
                    // Callbacks that arrive after the fragment is detached are ignored, so no
                    // dialogs, resources or views are touched without a host.
                    if (isAdded()) {
                        // Success needs HTTP 200 and a success field equal to "true" in any letter
                        // case; the body is handed to handler rather than processed here, so all
                        // view work runs from the handler's message queue.
                        if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                            Log.i("TAG", "getMatchCommentaries:responsereceived ***********");
                            MatchCommentaries.MatchCommentariesResponse dataResponse = response.body();
                            Message message = new Message();
                            message.obj = dataResponse;
                            handler.sendMessage(message);
                            Log.i("TAG", "getMatchCommentaries:send to handler ***********");
                        } else if (response.body() != null || response.code() == 500) {
                            if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess())
                                    && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                                Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                            } else if (response.code() == 500) {
                                Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                            } else {
                                Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                            }
                        } else {
                            Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                        }
                        // Loading is hidden after every response path while the fragment is still
                        // added, whichever dialog was shown.
                        if (mContext instanceof MyContestListActivity) Utils.hideLoading(mContext,((MyContestListActivity) mContext).loading);
                        else   Utils.hideLoading(mContext,((LiveScoreActivity) mContext).loading);
                    }
                }

                @Override
                public void onFailure(Call<MatchCommentaries.MatchCommentariesResponse> call, Throwable t) {
                    // On transport failure the loading view is hidden first, then the shared
                    // network-error handling from Utils reports the throwable.
                    if (isAdded()) {
                        if (mContext instanceof MyContestListActivity) Utils.hideLoading(mContext,((MyContestListActivity) mContext).loading);
                        else   Utils.hideLoading(mContext,((LiveScoreActivity) mContext).loading);
                        Log.i("TAG", "onFailure: " + t.getMessage());
                        Utils.handleNetworkError(mContext, t);
                    }
                }
            });
        }
    }

    /**
     * Handler for getting the commentries response
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.i("TAG", "getMatchCommentaries:received in handler ***********");
            MatchCommentaries.MatchCommentariesResponse dataResponse = (MatchCommentaries.MatchCommentariesResponse) msg.obj;
            // The full data list goes to the host activity before this fragment renders anything
            // from it.
            if (mContext instanceof MyContestListActivity) ((MyContestListActivity) mContext).setData(dataResponse.getData());
            else  ((LiveScoreActivity) mContext).setData(dataResponse.getData());
            List<MatchCommentaries.Data> itemMatchCommentaryList = dataResponse.getData();
            // Only the first entry is rendered here; an empty list leaves llScoreCard in its
            // layout-defined visibility and skips handlerCommon entirely.
            if (itemMatchCommentaryList.size() > 0) {
                llScoreCard.setVisibility(View.VISIBLE);
                MatchCommentaries.Data dataMastCommetary = itemMatchCommentaryList.get(0);
                callCommonCode(dataMastCommetary);
                Log.i("TAG", "getMatchCommentaries:set it in adapter ***********");
            }
            // Returning false lets the message fall through to the handler's own handleMessage,
            // which is not overridden here.
            return false;
        }
    });
    /**
     * Handler for common code commentries response
     */
    Handler handlerCommon = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            MatchCommentaries.Data dataMastCommetary = (MatchCommentaries.Data) msg.obj;
            MatchCommentaries.Inning itemMatchInning = dataMastCommetary.getInning();
            List<MatchCommentaries.Commentaries> itemMatchCommentaryList = dataMastCommetary.getCommentaries();
            // Without an inning, empty batsmen and bowler lists are passed to the adapter instead
            // of null.
            List<MatchCommentaries.Batsmen> itemBatsmanList = itemMatchInning != null ? itemMatchInning.getBatsmen() : new ArrayList<MatchCommentaries.Batsmen>();
            List<MatchCommentaries.Bowlers> itemBowlerList = itemMatchInning != null ? itemMatchInning.getBowlers() : new ArrayList<MatchCommentaries.Bowlers>();
            String stringNotYetBatted = "";
            MatchCommentaries.Match itemMatch = dataMastCommetary.getMatch();
            // The status note appears only under LiveScoreActivity, since MyContestListActivity
            // exposes no txtMatchStatus here.
            if (!TextUtils.isEmpty(dataMastCommetary.getMatch().getStatus_note()) && !(mContext instanceof MyContestListActivity)) {
                ((LiveScoreActivity) mContext).txtMatchStatus.setText((dataMastCommetary.getMatch().getStatus_note()));
                ((LiveScoreActivity) mContext).txtMatchStatus.setVisibility(View.VISIBLE);
            }
            // A non-null did-not-bat list marks an inning in progress: the list and runs row are
            // shown and the countdown is hidden.
            if (itemMatchInning != null && itemMatchInning.getDid_not_bat() != null) {
                recyclerview.setVisibility(View.VISIBLE);
                txtRuns.setVisibility(View.VISIBLE);
                txtMatchStartIn.setVisibility(View.GONE);
                // Joins names with ", " and no leading separator; for names A and B the result is
                // "A, B".
                for (MatchCommentaries.DidNotBat itemDidNotBat : itemMatchInning.getDid_not_bat()) {
                    if (TextUtils.isEmpty(stringNotYetBatted))
                        stringNotYetBatted = itemDidNotBat.getName();
                    else
                        stringNotYetBatted = stringNotYetBatted + ", " + itemDidNotBat.getName();
                }
            }

            // Only LiveScoreActivity has a score header; the batting team id is compared
            // case-insensitively with teamId1 to decide which team's header is updated.
            if (itemMatchInning != null && !TextUtils.isEmpty(itemMatchInning.getBatting_team_id()) && mContext instanceof LiveScoreActivity) {
                if (((LiveScoreActivity) mContext).teamId1.equalsIgnoreCase(itemMatchInning.getBatting_team_id())) {
                    // The score text is split at its first space into runs and overs; for "145/3
                    // 20.0" the runs view gets "145/3 " (the space is kept) and the overs view
                    // gets "20.0".
                    String score = itemMatchInning.getTeam_1_score();
                    ((LiveScoreActivity) mContext).tvTeam1Score.setText(score.substring(0, score.indexOf(" ") + 1));
                    ((LiveScoreActivity) mContext).tvTeam1ScoreOver.setText(score.substring(score.indexOf(" ") + 1));
                    // Two innings are joined by "& ": "250/10 80.2 & 120/4 30.1" splits into
                    // "250/10 80.2 " and "120/4 30.1", so the extra row shows "250/10" with "
                    // 80.2" and the main row is overwritten with "120/4" and "30.1 &&".
                    if (score.contains("&")) {
                        String[] split = score.split("\\& ");
                        for (int i = 0; i < split.length; i++) {
                            if (i == 0) {
                                ((LiveScoreActivity) mContext).tvTeam11Score.setVisibility(View.VISIBLE);
                                ((LiveScoreActivity) mContext).tvTeam11ScoreOver.setVisibility(View.VISIBLE);
                                ((LiveScoreActivity) mContext).tvTeam11Score.setText(split[i].trim().substring(0, split[i].indexOf(" ")));
                                ((LiveScoreActivity) mContext).tvTeam11ScoreOver.setText(split[i].trim().substring(split[i].indexOf(" ")));
                            } else {
                                ((LiveScoreActivity) mContext).tvTeam1Score.setText(split[i].trim().substring(0, split[i].trim().indexOf(" ")));
                                ((LiveScoreActivity) mContext).tvTeam1ScoreOver.setText(split[i].trim().substring(split[i].trim().indexOf(" ") + 1) + " &&");
                                // Adds vertical centring to the team logo's existing layout params
                                // object in place, shifting the logo once two innings lines are
                                // shown.
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((LiveScoreActivity) mContext).ivTeam1.getLayoutParams();
                                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                            }

                        }

                    }
                } else {
                    // Team 2 follows the same runs-and-overs split as team 1, using the tvTeam2
                    // and tvTeam21 views and ivTeam2.
                    String score = itemMatchInning.getTeam_2_score();
                    ((LiveScoreActivity) mContext).tvTeam2Score.setText(score.substring(0, score.indexOf(" ") + 1));
                    ((LiveScoreActivity) mContext).tvTeam2ScoreOver.setText(score.substring(score.indexOf(" ") + 1));
                    if (score.contains("&")) {
                        String[] split = score.split("\\& ");
                        for (int i = 0; i < split.length; i++) {
                            if (i == 0) {
                                ((LiveScoreActivity) mContext).tvTeam21Score.setVisibility(View.VISIBLE);
                                ((LiveScoreActivity) mContext).tvTeam21ScoreOver.setVisibility(View.VISIBLE);
                                ((LiveScoreActivity) mContext).tvTeam21Score.setText(split[i].trim().substring(0, split[i].indexOf(" ")));
                                ((LiveScoreActivity) mContext).tvTeam21ScoreOver.setText(split[i].trim().substring(split[i].indexOf(" ")));
                            } else {
                                ((LiveScoreActivity) mContext).tvTeam2Score.setText(split[i].trim().substring(0, split[i].indexOf(" ")));
                                ((LiveScoreActivity) mContext).tvTeam2ScoreOver.setText(split[i].trim().substring(split[i].indexOf(" ") + 1) + " &&");
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((LiveScoreActivity) mContext).ivTeam2.getLayoutParams();
                                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                            }

                        }

                    }
                }
            }


            Log.i("TAG", "getMatchCommentaries:get all model ***********");
            Log.i("TAG", "getMatchCommentaries:set bowlers ***********");
            // Recent balls arrive as one comma-separated string; "1,4,w,0" fills txt1 to txt4 in
            // order, and boxes with no matching entry keep their previous text.
            if (itemMatch != null && !TextUtils.isEmpty(itemMatch.getRecent_scores())) {
                String[] recentScores = itemMatch.getRecent_scores().split(",");
                for (int i = 0; i < recentScores.length; i++) {
                    setCommentriesData(recentScores[i], i);
                }
            }
            // Reverses the commentaries list in place, so the adapter shows the entries in the
            // opposite order from how they arrived.
            Collections.reverse(itemMatchCommentaryList);
            Log.i("TAG", "getMatchCommentaries:set commentries ***********");
            // A new adapter is built on every update rather than updating the existing one, which
            // resets the list position; the broadcast receiver restores it afterwards.
            LiveScorecardCommentariesAdapter liveScorecardAdapter = new LiveScorecardCommentariesAdapter(getActivity(), itemMatchCommentaryList, itemBatsmanList, itemBowlerList, itemMatch, stringNotYetBatted);
            recyclerview.setAdapter(liveScorecardAdapter);
            // Returning true marks the message as fully handled by this callback.
            return true;
        }
    });

    /**
     * Maps a position in the recent-balls list to one of the twelve boxes; positions beyond 11
     * match no case and are dropped.
     */
    private void setCommentriesData(String value, int i) {
        switch (i) {
            case 0:
                txt1.setText(value);
                setColor(txt1, value);
                break;
            case 1:
                txt2.setText(value);
                setColor(txt2, value);
                break;
            case 2:
                txt3.setText(value);
                setColor(txt3, value);
                break;
            case 3:
                txt4.setText(value);
                setColor(txt4, value);
                break;
            case 4:
                txt5.setText(value);
                setColor(txt5, value);
                break;
            case 5:
                txt6.setText(value);
                setColor(txt6, value);
                break;
            case 6:
                txt7.setText(value);
                setColor(txt7, value);
                break;
            case 7:
                txt8.setText(value);
                setColor(txt8, value);
                break;
            case 8:
                txt9.setText(value);
                setColor(txt9, value);
                break;
            case 9:
                txt10.setText(value);
                setColor(txt10, value);
                break;
            case 10:
                txt11.setText(value);
                setColor(txt11, value);
                break;
            case 11:
                txt12.setText(value);
                setColor(txt12, value);
                break;
        }
    }

    /**
     * Text is always white; the background is chosen by an exact, case-sensitive match on the ball
     * value, so "W" or "2lb" fall to the default background, the same one used for "1lb".
     */
    private void setColor(TextView textView, String value) {
        textView.setTextColor(Color.WHITE);
        switch (value) {
            case "0":
                textView.setBackgroundResource(R.drawable.rounded_login_bg_number_norun);
                break;
            case "1":
                textView.setBackgroundResource(R.drawable.rounded_login_bg_number_one);
                break;
            case "3":
                textView.setBackgroundResource(R.drawable.rounded_login_bg_number_three);
                break;
            case "4":
                textView.setBackgroundResource(R.drawable.rounded_login_bg_number_four);
                break;
            case "6":
                textView.setBackgroundResource(R.drawable.rounded_login_bg_number_six);
                break;
            case "w":
                textView.setBackgroundResource(R.drawable.rounded_login_bg_number_wicket);
                break;
            case "1w":
                textView.setBackgroundResource(R.drawable.rounded_login_bg_number_onewide);
                break;
            case "1lb":
                textView.setBackgroundResource(R.drawable.rounded_login_bg_number_one_legby);
                break;
            case "2":
                textView.setBackgroundResource(R.drawable.rounded_login_bg_number_two);
                break;
            default:
                textView.setBackgroundResource(R.drawable.rounded_login_bg_number_one_legby);

        }

    }

    /**
     * Broadcast receiver for live commentary data pushed via the "SocketData" action
     **/
    private BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The payload is expected as a Serializable extra named "data" holding a
            // MatchCommentaries.Data.
            MatchCommentaries.Data dataMastCommetary = (MatchCommentaries.Data) intent.getSerializableExtra("data");
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerview.getLayoutManager();
            // The first visible row is read before the update is posted, and scrolled to once the
            // posted update has rendered.
            final int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            callCommonCode(dataMastCommetary);
            // The message from callCommonCode is queued before this Runnable on the same handler,
            // so the new adapter is set before the scroll position is restored.
            handlerCommon.post(new Runnable() {
                @Override
                public void run() {
                    recyclerview.scrollToPosition(firstVisibleItemPosition);
                }
            });
        }
    };

    /**
     * Wraps the data in a Message so rendering runs later on handlerCommon's queue, not inside the
     * caller.
     */
    private void callCommonCode(MatchCommentaries.Data dataMastCommetary) {
        Message message = new Message();
        message.obj = dataMastCommetary;
        handlerCommon.sendMessage(message);
    }

    /**
     * Registration is limited to the resumed state; RECEIVER_NOT_EXPORTED keeps broadcasts from
     * other apps out.
     */
    @Override
    public void onResume() {
        super.onResume();
        ContextCompat.registerReceiver(mContext, mNotificationReceiver, new IntentFilter("SocketData"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Must stay paired with the registration in onResume, since unregistering a receiver that is
     * not registered throws IllegalArgumentException.
     */
    @Override
    public void onPause() {
        super.onPause();
        mContext.unregisterReceiver(mNotificationReceiver);
    }
}
