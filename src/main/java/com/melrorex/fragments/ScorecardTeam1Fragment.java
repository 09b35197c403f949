/*
 * Shows one team's cricket scorecard: match details at the top, then batting and bowling tables
 * for one innings taken from the start of the host's innings list and, when found further down,
 * for another innings of the same team. On creation the fragment reads its team id from the
 * arguments, takes the match model and innings list from the host activity, and fills the tables
 * through callCommonCode. While resumed it listens for in-app "SocketData" broadcasts and hands
 * each payload to handlerCommon. That handler rebuilds the upper tables for this team and, in
 * LiveScoreActivity, updates the score header. Two inner adapters, one for batsmen and one for
 * bowlers, bind rows from the same row layout.
 */
package com.melrorex.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.CriczarApplication;
import com.melrorex.LiveScoreActivity;
import com.melrorex.MyContestListActivity;
import com.melrorex.R;
import com.melrorex.model.MatchCommentaries;
import com.melrorex.model.MatchShortModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Must be hosted by MyContestListActivity or LiveScoreActivity, because onCreateView casts the
 * activity to one of these and any other host throws ClassCastException.
 */
public class ScorecardTeam1Fragment extends Fragment {

    /**
     * Replaced by the hosting activity in onCreateView, so a page built by the no-argument
     * constructor still has a context for the broadcast receiver and for Glide.
     */
    private Context mContext;
    /**
     * Match detail labels and their value views; onCreateView fills each value from matchModel.
     */
    private TextView txtMatch;
    private TextView txtMatchName;
    private TextView txtDate;
    private TextView txtDateValue;
    private TextView txtStatus;
    private TextView txtStatusValue;
    private TextView txtVenue;
    private TextView txtVenueValue;
    private TextView txtUmpire;
    private TextView txtUmpireValue;
    private TextView txtMatchReference;
    private TextView txtMatchReferenceValue;
    private TextView txtTournament;
    private TextView txtTournamentValue;

    /**
     * Batting team id this page belongs to, compared case-insensitively with each inning's batting
     * team id.
     */
    String teamId = "";
    /**
     * Column headers for the upper batting and bowling tables.
     */
    private TextView txtPlayer;
    private TextView txtRun;
    private TextView txt4S;
    private TextView txt6S;
    private TextView txtSR;
    private TextView txtBowlers;
    private TextView txtOver;
    private TextView txtMaiden;
    private TextView txtRuns;
    private TextView txtWicket;

    /**
     * Column headers for the lower tables, which hold the team's other innings when one is found.
     */
    private TextView txtPlayer1;
    private TextView txtRun1;
    private TextView txt4S1;
    private TextView txt6S1;
    private TextView txtSR1;
    private TextView txtBowlers1;
    private TextView txtOver1;
    private TextView txtMaiden1;
    private TextView txtRuns1;
    private TextView txtWicket1;

    /**
     * Upper tables, filled from entry 0 or 1 of the host list and later from live updates.
     */
    private RecyclerView recyclerviewBat;
    private RecyclerView recyclerviewBowl;

    /**
     * Adapters for the upper tables; handlerCommon replaces both on every update for this team.
     */
    private ListAdapter mListadapter;
    private ListAdapterBowlers mListadapter1;

    /**
     * Adapters for the lower tables, set only by callCommonCode.
     */
    private ListAdapter mListadapter2;
    private ListAdapterBowlers mListadapter3;

    /**
     * Match details taken from the host; their getters fill the header value views.
     */
    public MatchShortModel matchModel;
    /**
     * Innings labels: tvFirstInnings takes the upper innings' score and tvSecondInnings the lower
     * one's.
     */
    private TextView tvFirstInnings;
    private TextView tvSecondInnings;
    private RecyclerView recyclerviewBat1;
    private RecyclerView recyclerviewBowl1;
    /**
     * Headers and containers that the code only ever makes visible; any hidden starting state
     * comes from the layout.
     */
    private LinearLayout llBatHeader1;
    private LinearLayout llBatHeader;

    private LinearLayout llBat;
    private LinearLayout llBowl;
    private LinearLayout llBat1;
    private LinearLayout llBowl1;

    /**
     * Used when creating the page for a team; the context stored here lasts only until
     * onCreateView replaces it with the activity.
     */
    public ScorecardTeam1Fragment(Context mContext, String teamId) {
        this.mContext = mContext;
        this.teamId = teamId;
        // Kept in the arguments too, so that a fragment the system restores knows its team.
        Bundle arguments = new Bundle();
        arguments.putString("teamId", teamId);
        setArguments(arguments);
    }

    /** The system restores the fragment through this one after its activity is recreated. */
    public ScorecardTeam1Fragment() {
    }


    /**
     * Looks up and styles every view and gives each list its own vertical layout manager. It then
     * copies the match details and fills the tables when the host already has its innings list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.score_card_team_fragment, container, false);
        // Requires arguments holding teamId; the two-argument constructor supplies them, and the
        // framework restores them with the fragment.
        teamId = getArguments().getString("teamId");
        mContext = getActivity();

        tvSecondInnings = layout.findViewById(R.id.tvSecondInnings);
        tvFirstInnings = layout.findViewById(R.id.tvFirstInnings);
        tvFirstInnings.setTypeface(CriczarApplication.fontTypeFace);
        tvSecondInnings.setTypeface(CriczarApplication.fontTypeFace);

        llBatHeader1   = layout.findViewById(R.id.llBatHeader1);
        llBatHeader = layout.findViewById(R.id.llBatHeader);
        txtPlayer1 = layout.findViewById(R.id.txtPlayer1);
        txtRun1 = layout.findViewById(R.id.txtRun1);
        txt4S1 = layout.findViewById(R.id.txt4S1);
        txt6S1 = layout.findViewById(R.id.txt6S1);
        txtSR1 = layout.findViewById(R.id.txtSR1);
        txtOver1 = layout.findViewById(R.id.txtOver1);
        txtBowlers1 = layout.findViewById(R.id.txtBowlers1);
        txtMaiden1 = layout.findViewById(R.id.txtMaiden1);
        txtRuns1 = layout.findViewById(R.id.txtRuns1);
        txtWicket1 = layout.findViewById(R.id.txtWicket1);
        txtPlayer1.setTypeface(CriczarApplication.fontTypeFace);
        txtRun1.setTypeface(CriczarApplication.fontTypeFace);
        txt4S1.setTypeface(CriczarApplication.fontTypeFace);
        txt6S1.setTypeface(CriczarApplication.fontTypeFace);
        txtSR1.setTypeface(CriczarApplication.fontTypeFace);
        txtOver1.setTypeface(CriczarApplication.fontTypeFace);
        txtBowlers1.setTypeface(CriczarApplication.fontTypeFace);
        txtMaiden1.setTypeface(CriczarApplication.fontTypeFace);
        txtRuns1.setTypeface(CriczarApplication.fontTypeFace);
        txtWicket1.setTypeface(CriczarApplication.fontTypeFace);

        txtMatch = layout.findViewById(R.id.txtMatch);
        txtMatchName = layout.findViewById(R.id.txtMatchName);
        txtDate = layout.findViewById(R.id.txtDate);
        txtDateValue = layout.findViewById(R.id.txtDateValue);
        txtStatus = layout.findViewById(R.id.txtStatus);
        txtStatusValue = layout.findViewById(R.id.txtStatusValue);
        txtVenue = layout.findViewById(R.id.txtVenue);
        txtVenueValue = layout.findViewById(R.id.txtVenueValue);
        txtUmpire = layout.findViewById(R.id.txtUmpire);
        txtUmpireValue = layout.findViewById(R.id.txtUmpireValue);
        txtMatchReference = layout.findViewById(R.id.txtMatchReference);
        txtMatchReferenceValue = layout.findViewById(R.id.txtMatchReferenceValue);
        txtTournamentValue = layout.findViewById(R.id.txtTournamentValue);
        txtTournament = layout.findViewById(R.id.txtTournament);
        txtStatusValue.setTypeface(CriczarApplication.fontTypeFace);
        txtStatus.setTypeface(CriczarApplication.fontTypeFace);
        txtDateValue.setTypeface(CriczarApplication.fontTypeFace);
        txtDate.setTypeface(CriczarApplication.fontTypeFace);
        txtMatch.setTypeface(CriczarApplication.fontTypeFace);
        txtMatchName.setTypeface(CriczarApplication.fontTypeFace);
        txtVenue.setTypeface(CriczarApplication.fontTypeFace);
        txtVenueValue.setTypeface(CriczarApplication.fontTypeFace);
        txtUmpireValue.setTypeface(CriczarApplication.fontTypeFace);
        txtUmpire.setTypeface(CriczarApplication.fontTypeFace);
        txtTournament.setTypeface(CriczarApplication.fontTypeFace);
        txtTournamentValue.setTypeface(CriczarApplication.fontTypeFace);
        txtMatchReference.setTypeface(CriczarApplication.fontTypeFace);
        txtMatchReferenceValue.setTypeface(CriczarApplication.fontTypeFace);


        txtPlayer = layout.findViewById(R.id.txtPlayer);
        txtRun = layout.findViewById(R.id.txtRun);
        txt4S = layout.findViewById(R.id.txt4S);
        txt6S = layout.findViewById(R.id.txt6S);
        txtSR = layout.findViewById(R.id.txtSR);
        txtBowlers = layout.findViewById(R.id.txtBowlers);
        txtOver = layout.findViewById(R.id.txtOver);
        txtMaiden = layout.findViewById(R.id.txtMaiden);
        txtRuns = layout.findViewById(R.id.txtRuns);
        txtWicket = layout.findViewById(R.id.txtWicket);
        llBat = layout.findViewById(R.id.llBat);
        llBowl = layout.findViewById(R.id.llBowl);
        llBat1 = layout.findViewById(R.id.llBat1);
        llBowl1 = layout.findViewById(R.id.llBowl1);
        txtPlayer.setTypeface(CriczarApplication.fontTypeFace);
        txtRun.setTypeface(CriczarApplication.fontTypeFace);
        txt4S.setTypeface(CriczarApplication.fontTypeFace);
        txt6S.setTypeface(CriczarApplication.fontTypeFace);
        txtBowlers.setTypeface(CriczarApplication.fontTypeFace);
        txtOver.setTypeface(CriczarApplication.fontTypeFace);
        txtMaiden.setTypeface(CriczarApplication.fontTypeFace);
        txtRuns.setTypeface(CriczarApplication.fontTypeFace);
        txtWicket.setTypeface(CriczarApplication.fontTypeFace);
        txtSR.setTypeface(CriczarApplication.fontTypeFace);
        recyclerviewBat = layout.findViewById(R.id.recyclerviewBat);
        recyclerviewBowl = layout.findViewById(R.id.recyclerviewBowl);
        recyclerviewBat1 = layout.findViewById(R.id.recyclerviewBat1);
        recyclerviewBowl1 = layout.findViewById(R.id.recyclerviewBowl1);

        // Each RecyclerView gets its own manager, since one LayoutManager cannot be attached to
        // two lists at once.
        LinearLayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerviewBat.setLayoutManager(mLayoutManager);

        LinearLayoutManager mLayoutManager1;
        mLayoutManager1 = new LinearLayoutManager(getActivity());
        mLayoutManager1.setOrientation(RecyclerView.VERTICAL);
        recyclerviewBowl.setLayoutManager(mLayoutManager1);

        LinearLayoutManager mLayoutManager2;
        mLayoutManager2 = new LinearLayoutManager(getActivity());
        mLayoutManager2.setOrientation(RecyclerView.VERTICAL);
        recyclerviewBat1.setLayoutManager(mLayoutManager2);

        LinearLayoutManager mLayoutManager3;
        mLayoutManager3 = new LinearLayoutManager(getActivity());
        mLayoutManager3.setOrientation(RecyclerView.VERTICAL);
        recyclerviewBowl1.setLayoutManager(mLayoutManager3);

        List<MatchCommentaries.Data> dataList2 = new ArrayList<>();

        List<MatchCommentaries.Data> datas;
        // Only these two hosts are handled, and they expose the innings list and the match model
        // under different field names.
        if (mContext instanceof MyContestListActivity) {
             datas = ((MyContestListActivity) mContext).getData();
            matchModel = ((MyContestListActivity) mContext).matchShortModel;

        } else {
             datas = ((LiveScoreActivity) mContext).getData();
            matchModel = ((LiveScoreActivity) mContext).matchModel;


        }

        // matchModel is used at once, so the host must have set it before this view is created.
        txtMatchName.setText(matchModel.getTitle());
        txtDateValue.setText(matchModel.getStart_time());
        txtStatusValue.setText(matchModel.getStatus_note());
        txtVenueValue.setText(matchModel.getVenue());
        txtUmpireValue.setText(matchModel.getUmpires());
        txtMatchReferenceValue.setText(matchModel.getReferee());
        txtTournamentValue.setText(matchModel.getTournament_name());
        // A page that the system restores may come before the host has its innings again.
        if (datas != null) {
            callCommonCode(datas);
        }
        return layout;

    }

    /**
     * Picks the upper innings from the head of the list: entry 0 when its batting team is this
     * page's team, otherwise entry 1. Requires a non-empty list. If entry 0 has no inning or no
     * batting team id, no table is filled. Example: with teamId "A" and entries batted by A, B, A,
     * entry 0 goes to the upper tables and entry 2 to the lower.
     */
    private void callCommonCode(List<MatchCommentaries.Data> datas) {
        if (datas.get(0).getInning() != null && !TextUtils.isEmpty(datas.get(0).getInning().getBatting_team_id())) {


            // Case-insensitive, so ids that differ only in letter case count as the same team.
            if (teamId.equalsIgnoreCase(datas.get(0).getInning().getBatting_team_id())) {

                llBat.setVisibility(View.VISIBLE);
                llBowl.setVisibility(View.VISIBLE);
                List<MatchCommentaries.Batsmen> batsMen = datas.get(0).getInning().getBatsmen();
                List<MatchCommentaries.Bowlers> bowlers = datas.get(0).getInning().getBowlers();
                // Start empty so the lower adapters still get a list when no further innings of
                // this team exists.
                List<MatchCommentaries.Batsmen> batsMen1 = new ArrayList<>();
                List<MatchCommentaries.Bowlers> bowlers1 = new ArrayList<>();
                // Scans from index 2 on, and every entry scanned must have a non-null inning. Each
                // match overwrites the previous one, so the last match feeds the lower tables.
                // Example: entries batted by A, B, A, B, A give entry 4.
                for (int i = 2; i < datas.size(); i++) {
                    if (teamId.equalsIgnoreCase(datas.get(i).getInning().getBatting_team_id())) {
                        llBatHeader.setVisibility(View.VISIBLE);
                        llBatHeader1.setVisibility(View.VISIBLE);
                        llBat1.setVisibility(View.VISIBLE);
                        llBowl1.setVisibility(View.VISIBLE);
                        batsMen1 = datas.get(i).getInning().getBatsmen();
                        bowlers1 = datas.get(i).getInning().getBowlers();
                        // The upper innings is labelled Second Innings and the matched one First
                        // Innings, each followed by its full score text.
                        tvFirstInnings.setText("Second Innings " + datas.get(0).getInning().getScores_full());
                        tvSecondInnings.setText("First Innings " + datas.get(i).getInning().getScores_full());
                    }


                }
                // Built after the scan, so the lower pair gets either the matched lists or the
                // empty ones.
                mListadapter = new ListAdapter(batsMen);
                mListadapter1 = new ListAdapterBowlers(bowlers);
                recyclerviewBat.setAdapter(mListadapter);
                recyclerviewBowl.setAdapter(mListadapter1);

                mListadapter2 = new ListAdapter(batsMen1);
                mListadapter3 = new ListAdapterBowlers(bowlers1);
                recyclerviewBat1.setAdapter(mListadapter2);
                recyclerviewBowl1.setAdapter(mListadapter3);

            }else {
                // Entry 1 is taken as this team's innings without checking its batting team id;
                // with a single entry from the other team, no adapter is set at all.
                if (datas.size() > 1) {

                    llBat.setVisibility(View.VISIBLE);
                    llBowl.setVisibility(View.VISIBLE);
                    List<MatchCommentaries.Batsmen> batsMen = datas.get(1).getInning().getBatsmen();
                    List<MatchCommentaries.Bowlers> bowlers = datas.get(1).getInning().getBowlers();
                    List<MatchCommentaries.Batsmen> batsMen1 = new ArrayList<>();
                    List<MatchCommentaries.Bowlers> bowlers1 = new ArrayList<>();
                    for (int i = 2; i < datas.size(); i++) {
                        if (teamId.equalsIgnoreCase(datas.get(i).getInning().getBatting_team_id())) {
                            llBatHeader.setVisibility(View.VISIBLE);
                            llBatHeader1.setVisibility(View.VISIBLE);
                            llBat1.setVisibility(View.VISIBLE);
                            llBowl1.setVisibility(View.VISIBLE);
                            batsMen1 = datas.get(i).getInning().getBatsmen();
                            bowlers1 = datas.get(i).getInning().getBowlers();
                            // Same labelling as in the first branch, with entry 1 as the upper
                            // innings.
                            tvFirstInnings.setText("Second Innings " + datas.get(1).getInning().getScores_full());
                            tvSecondInnings.setText("First Innings " + datas.get(i).getInning().getScores_full());
                        }


                    }
                    mListadapter = new ListAdapter(batsMen);
                    mListadapter1 = new ListAdapterBowlers(bowlers);
                    recyclerviewBat.setAdapter(mListadapter);
                    recyclerviewBowl.setAdapter(mListadapter1);

                    mListadapter2 = new ListAdapter(batsMen1);
                    mListadapter3 = new ListAdapterBowlers(bowlers1);
                    recyclerviewBat1.setAdapter(mListadapter2);
                    recyclerviewBowl1.setAdapter(mListadapter3);

                }
            }
        }
    }

    /**
     * Bound to the looper of the thread that constructs the fragment; on the main thread its
     * callback can update views. The receiver posts each payload here instead of updating views
     * itself.
     */
    Handler handlerCommon = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // msg.obj carries the Data read from the "data" extra, and it is null when the
            // broadcast has no such extra.
            MatchCommentaries.Data data = (MatchCommentaries.Data) msg.obj;
            if(data==null || TextUtils.isEmpty(data.getInning().getBatting_team_id())){
                // Returning false leaves a null payload, or an inning with no batting team yet,
                // unhandled and changes no view.
                return false;
            }
            // Only updates for this team's batting rebuild the upper tables; the lower tables and
            // the innings labels stay as they are. The inning must be non-null, since the check
            // above already dereferences it.
            if (data.getInning().getBatting_team_id().equalsIgnoreCase(teamId)) {
                llBat.setVisibility(View.VISIBLE);
                llBowl.setVisibility(View.VISIBLE);
                mListadapter = new ListAdapter(data.getInning().getBatsmen());
                mListadapter1 = new ListAdapterBowlers(data.getInning().getBowlers());
                recyclerviewBat.setAdapter(mListadapter);
                recyclerviewBowl.setAdapter(mListadapter1);
            }

            // The score header is updated for every payload that has a batting team, whichever
            // team's page this is.
            if (mContext instanceof LiveScoreActivity) {
                // Chooses team 1's or team 2's score by comparing the host's teamId1 with the
                // batting team; any other id falls to team 2.
                if (((LiveScoreActivity) mContext).teamId1.equalsIgnoreCase(data.getInning().getBatting_team_id())) {
                    // The score is split at its first space: "145/3 (18.2)" becomes "145/3 ", with
                    // the space kept, and "(18.2)". With no space, indexOf gives -1, so the first
                    // view gets "" and the second the whole string. A null score throws.
                    String score = data.getInning().getTeam_1_score();
                    ((LiveScoreActivity) mContext).tvTeam1Score.setText(score.substring(0,score.indexOf(" ")+1));
                    ((LiveScoreActivity) mContext).tvTeam1ScoreOver.setText(score.substring(score.indexOf(" ")+1));
                } else {
                    // Same split for team 2's score.
                    String score = data.getInning().getTeam_2_score();
                    ((LiveScoreActivity) mContext).tvTeam2Score.setText(score.substring(0,score.indexOf(" ")+1));
                    ((LiveScoreActivity) mContext).tvTeam2ScoreOver.setText(score.substring(score.indexOf(" ")+1));
                }
            }
            return true;
        }
    });

    /**
     * Receives live innings updates. It is registered in onResume and unregistered in onPause, so
     * it runs only while the fragment is resumed.
     */
    private BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A plain cast, so an extra of any other Serializable type throws ClassCastException
            // here.
            MatchCommentaries.Data data = (MatchCommentaries.Data) intent.getSerializableExtra("data");
            // Sending through the handler defers the view update to a later pass of the handler's
            // looper.
            Message message = new Message();
            message.obj = data;
            handlerCommon.sendMessage(message);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // RECEIVER_NOT_EXPORTED lets only broadcasts from this app reach it. Registration is on
        // mContext, so onPause must unregister on that same context.
        ContextCompat.registerReceiver(mContext, mNotificationReceiver, new IntentFilter("SocketData"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        mContext.unregisterReceiver(mNotificationReceiver);
    }


    /**
     * Binds one bowler per row into the shared scorecard row, whose batting columns are reused for
     * bowling figures.
     */
    public class ListAdapterBowlers extends RecyclerView.Adapter<ListAdapterBowlers.ViewHolder> {

        /**
         * Kept as given; getItemCount requires it to be non-null.
         */
        private List<MatchCommentaries.Bowlers> dataList;


        public ListAdapterBowlers(List<MatchCommentaries.Bowlers> dataList) {
            this.dataList = dataList;
        }

        /**
         * Inflates the same row layout as the batting adapter, without attaching it, since
         * RecyclerView attaches rows itself.
         */
        public ListAdapterBowlers.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.scorecard_team_adapterrow, parent, false);


            return new ListAdapterBowlers.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ListAdapterBowlers.ViewHolder holder, int position) {

            MatchCommentaries.Bowlers data = dataList.get(position);

            String name = data.getName();

            // Splits on single spaces. A leading or doubled space, or an empty name, yields an
            // empty piece, and charAt(0) on it throws; a null name throws here.
            String[] names = name.split(" ");

            // Abbreviate to initials, keeping the last name in full
            for (int i=0; i<names.length;i++) {

                // Example: "John Paul Smith" becomes "J", then "J. P", then "J. P. Smith". A
                // one-word name only takes this first branch, so "Smith" shows as "S".
                if (i==0){

                    // The inner assignment drops the full name before the first initial is
                    // appended.
                    name=(name="")+names[i].charAt(0);

                }else if(i==names.length-1){
                    name=name+". "+names[i];
                }else {

                    name= name+". "+names[i].charAt(0);

                }

            }

            // The star marks the bowler whose position text is "active bowler", in any letter
            // case.
            if(!TextUtils.isEmpty(data.getPosition())){
                if ("active bowler".equalsIgnoreCase(data.getPosition())) {
                    name=name+"*";
                }
            }

            holder.txtPlayer1.setText(name);
            // Columns are reused: the 4s column shows maidens, the 6s column runs conceded, the
            // run column overs and the strike-rate column wickets.
            holder.txt4S1.setText(data.getMaidens());
            holder.txt6S1.setText(data.getRuns_conceded());
            holder.txtRun1.setText(data.getOvers());
            holder.txtSR1.setText(data.getWickets());



            // Uses the fragment's stored context; the holder's options show ic_team_default while
            // loading and when the image fails.
            Glide.with(mContext).setDefaultRequestOptions(holder.requestOptions)
                    .load(data.getUrl())
                    .apply(RequestOptions.centerInsideTransform()) // Scale type of the image.
                    .into(holder.ivPlayer1);


        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        /**
         * Caches the row's views and image options once, so binding a recycled row does no view
         * lookups.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            RequestOptions requestOptions;
            TextView txtPlayer1;
            TextView txtRun1;
            TextView txt4S1;
            TextView txt6S1;
            TextView txtSR1;
            RelativeLayout rlParent;
            CircleImageView ivPlayer1;

            public ViewHolder(View itemView) {
                super(itemView);
                txtPlayer1 = itemView.findViewById(R.id.txtPlayer1);
                txtRun1 = itemView.findViewById(R.id.txtRun1);
                txt4S1 = itemView.findViewById(R.id.txt4S1);
                txt6S1 = itemView.findViewById(R.id.txt6S1);
                txtSR1 = itemView.findViewById(R.id.txtSR1);
                ivPlayer1 = itemView.findViewById(R.id.ivPlayer1);

                txtPlayer1.setTypeface(CriczarApplication.fontTypeFace);
                txtRun1.setTypeface(CriczarApplication.fontTypeFace);
                txt4S1.setTypeface(CriczarApplication.fontTypeFace);
                txt6S1.setTypeface(CriczarApplication.fontTypeFace);
                txtSR1.setTypeface(CriczarApplication.fontTypeFace);
                rlParent = itemView.findViewById(R.id.rlParent);

                // Built once per holder and reused for every image that holder binds.
                requestOptions = new RequestOptions();
                requestOptions.placeholder(R.drawable.ic_team_default);
                requestOptions.error(R.drawable.ic_team_default);


            }
        }
    }

    /**
     * Binds one batsman per row, with the dismissal text shown under the name.
     */
    public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

        private List<MatchCommentaries.Batsmen> dataList;


        public ListAdapter(List<MatchCommentaries.Batsmen> dataList) {
            this.dataList = dataList;
        }

        public ListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.scorecard_team_adapterrow, parent, false);


            return new ListAdapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ListAdapter.ViewHolder holder, int position) {

            MatchCommentaries.Batsmen data = dataList.get(position);

            String name = data.getName();

            // Same initials rule as the bowler rows, with the same need for a non-null name made
            // of non-empty space-separated pieces.
            String[] names = name.split(" ");

            // Abbreviate to initials, keeping the last name in full
            for (int i=0; i<names.length;i++) {

                if (i==0){

                    name=(name="")+names[i].charAt(0);

                }else if(i==names.length-1){
                    name=name+". "+names[i];
                }else {

                    name= name+". "+names[i].charAt(0);

                }

            }

            if(!TextUtils.isEmpty(data.getPosition())){
                // The star marks the batsman whose position text is "striker", in any letter case.
                if ("striker".equalsIgnoreCase(data.getPosition())) {
                    name=name+"*";
                }
            }

            // Adds the dismissal as a smaller grey second line, which Html.fromHtml renders below;
            // a null how_out is concatenated as the word null.
            name=name+"<br/><small><small><font color='#c9c9cb'>"+data.getHow_out()+"</font></small></small>";

            holder.txtPlayer1.setText(Html.fromHtml(name));
            holder.txt4S1.setText(data.getFours());
            holder.txt6S1.setText(data.getSixes());
            // Runs with balls faced in brackets: 45 runs from 30 balls shows as 45(30).
            holder.txtRun1.setText(data.getRuns() +"("+data.getBalls_faced()+")");
            holder.txtSR1.setText(data.getStrike_rate());



            // Same image loading as the bowler rows, with the ic_team_default placeholder and
            // error image.
            Glide.with(mContext).setDefaultRequestOptions(holder.requestOptions)
                    .load(data.getUrl())
                    .apply(RequestOptions.centerInsideTransform()) // Scale type of the image.
                    .into(holder.ivPlayer1);


        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            RequestOptions requestOptions;
            TextView txtPlayer1;
            TextView txtRun1;
            TextView txt4S1;
            TextView txt6S1;
            TextView txtSR1;
            RelativeLayout rlParent;
            CircleImageView ivPlayer1;

            public ViewHolder(View itemView) {
                super(itemView);
                txtPlayer1 = itemView.findViewById(R.id.txtPlayer1);
                txtRun1 = itemView.findViewById(R.id.txtRun1);
                txt4S1 = itemView.findViewById(R.id.txt4S1);
                txt6S1 = itemView.findViewById(R.id.txt6S1);
                txtSR1 = itemView.findViewById(R.id.txtSR1);
                ivPlayer1 = itemView.findViewById(R.id.ivPlayer1);

                txtPlayer1.setTypeface(CriczarApplication.fontTypeFace);
                txtRun1.setTypeface(CriczarApplication.fontTypeFace);
                txt4S1.setTypeface(CriczarApplication.fontTypeFace);
                txt6S1.setTypeface(CriczarApplication.fontTypeFace);
                txtSR1.setTypeface(CriczarApplication.fontTypeFace);
                rlParent = itemView.findViewById(R.id.rlParent);

                requestOptions = new RequestOptions();
                requestOptions.placeholder(R.drawable.ic_team_default);
                requestOptions.error(R.drawable.ic_team_default);


            }
        }
    }


}
