/*
 * Shows one team's cricket scorecard (batsmen and bowlers for each of its innings) together with
 * the match details, inside a fragment whose host is either MyContestListActivity or
 * LiveScoreActivity. onCreateView takes the innings list and match model from the host, fills the
 * detail block, and passes the list to callCommonCode, which picks this team's innings and binds
 * them through two nested adapters to four RecyclerViews. While the fragment is resumed, a
 * broadcast receiver forwards each serialized innings update to handlerCommon. The handler
 * rebuilds the upper batting and bowling tables and, on a LiveScoreActivity, rewrites the header
 * score. onResume registers the receiver and onPause removes it, so the two calls must stay
 * paired.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
 * Every view field below is resolved in onCreateView, and callCommonCode and handlerCommon write
 * to those views directly, so neither may run before onCreateView has filled the fields.
 */
public class ScorecardTeam2Fragment extends Fragment {

    /**
     * The plain pair shows the innings picked first (element 0 or 1 of the host's list), while the
     * pair ending in 1 shows a later innings of the same team found from element 2 onward.
     */
    private RecyclerView recyclerviewBat,recyclerviewBowl,recyclerviewBat1,recyclerviewBowl1;
    /**
     * Feed recyclerviewBat and recyclerviewBat1 in that order; each new data set replaces the
     * adapter instead of updating the old one.
     */
    private ListAdapter mListadapter,mListadapter2;
    /**
     * Feed recyclerviewBowl and recyclerviewBowl1 in that order, replaced the same way as the
     * batting adapters.
     */
    private ListAdapterBowlers mListadapter1,mListadapter3;
    /**
     * Taken from the host in onCreateView; its getters fill the match-detail block once per view
     * creation.
     */
    public MatchShortModel matchModel;
    /**
     * Column headers and match-detail labels with their values; the names ending in 1 belong to
     * the lower table for the later innings.
     */
    private TextView txtMatch,txtDate,txtStatus,txtVenue,txtUmpire,txtRuns,txtTournament,txtTournamentValue,txtMatchReferenceValue,txtMatchReference,txtWicket,txtMaiden,txtOver,txtSR,txt6S,txt4S,txtRun,txtPlayer,txtMatchName,txtDateValue,txtStatusValue,txtVenueValue,txtUmpireValue
            ,txtPlayer1,txtRun1,txt4S1,txt6S1,txtSR1,
            txtOver1,txtBowlers1,txtMaiden1,txtRuns1,txtWicket1;
    /**
     * callCommonCode writes the "Second Innings" label into tvFirstInnings and the "First Innings"
     * label into tvSecondInnings, and does so only when it finds a later innings.
     */
    private TextView tvSecondInnings,txtBowlers,tvFirstInnings;
    /**
     * The code here only ever sets these sections to VISIBLE and never hides one, so their
     * starting visibility comes from the layout.
     */
    private LinearLayout llBat,llBowl,llBat1,llBowl1,llBatHeader,llBatHeader1;
    /**
     * Set by the constructor, then replaced by the hosting activity in onCreateView; it is the
     * host that gets cast, the context the receiver is registered on, and the context Glide loads
     * with.
     */
    private Context mContext;
    /**
     * Compared case-insensitively with each inning's batting team id; the empty default matches no
     * non-empty id.
     */
    String teamId="";

    /**
     * Used when the page is first built; the passed context is kept only until onCreateView
     * replaces it with the activity.
     */
    public ScorecardTeam2Fragment(Context mContext, String teamId) {
        this.mContext = mContext;
        this.teamId=teamId;
        // Kept in the arguments too, so that a fragment the system restores knows its team.
        Bundle arguments = new Bundle();
        arguments.putString("teamId", teamId);
        setArguments(arguments);
    }

    /** The system restores the fragment through this one after its activity is recreated. */
    public ScorecardTeam2Fragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.score_card_team_fragment, container, false);
        // Read back from the arguments, which the system restores along with the fragment, so a
        // page rebuilt through the no-argument constructor still gets the team the two-argument
        // constructor stored.
        teamId = getArguments().getString("teamId");
        // From here on the host activity is the context for the casts below, the receiver
        // registration and every Glide load.
        mContext = getActivity();
        tvSecondInnings = (TextView) view.findViewById(R.id.tvSecondInnings);
        tvFirstInnings = (TextView) view.findViewById(R.id.tvFirstInnings);
        llBatHeader1 = (LinearLayout) view.findViewById(R.id.llBatHeader1);
        llBatHeader = (LinearLayout) view.findViewById(R.id.llBatHeader);
        tvFirstInnings.setTypeface(CriczarApplication.fontTypeFace);
        tvSecondInnings.setTypeface(CriczarApplication.fontTypeFace);

        // Headers of the lower table, which holds the later innings.
        txtPlayer1 = (TextView) view.findViewById(R.id.txtPlayer1);
        txtRun1 = (TextView) view.findViewById(R.id.txtRun1);
        txt4S1 = (TextView) view.findViewById(R.id.txt4S1);
        txt6S1 = (TextView) view.findViewById(R.id.txt6S1);
        txtSR1 = (TextView) view.findViewById(R.id.txtSR1);
        txtOver1 = (TextView) view.findViewById(R.id.txtOver1);
        txtBowlers1 = (TextView) view.findViewById(R.id.txtBowlers1);
        txtMaiden1 = (TextView) view.findViewById(R.id.txtMaiden1);
        txtRuns1 = (TextView) view.findViewById(R.id.txtRuns1);
        txtWicket1 = (TextView) view.findViewById(R.id.txtWicket1);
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

        // Labels and values of the match-detail block; the values are filled from matchModel
        // further down.
        txtMatch = (TextView) view.findViewById(R.id.txtMatch);
        txtMatchName = (TextView) view.findViewById(R.id.txtMatchName);
        txtDate = (TextView) view.findViewById(R.id.txtDate);
        txtDateValue = (TextView) view.findViewById(R.id.txtDateValue);
        txtStatus = (TextView) view.findViewById(R.id.txtStatus);
        txtStatusValue = (TextView) view.findViewById(R.id.txtStatusValue);
        txtVenue = (TextView) view.findViewById(R.id.txtVenue);
        txtVenueValue = (TextView) view.findViewById(R.id.txtVenueValue);
        txtUmpire = (TextView) view.findViewById(R.id.txtUmpire);
        txtUmpireValue = (TextView) view.findViewById(R.id.txtUmpireValue);
        txtMatchReference = (TextView) view.findViewById(R.id.txtMatchReference);
        txtMatchReferenceValue = (TextView) view.findViewById(R.id.txtMatchReferenceValue);
        txtTournamentValue = (TextView) view.findViewById(R.id.txtTournamentValue);
        txtTournament = (TextView) view.findViewById(R.id.txtTournament);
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
        txtTournament .setTypeface(CriczarApplication.fontTypeFace);
        txtTournamentValue.setTypeface(CriczarApplication.fontTypeFace);
        txtMatchReference.setTypeface(CriczarApplication.fontTypeFace);
        txtMatchReferenceValue.setTypeface(CriczarApplication.fontTypeFace);

        // Headers and sections of the upper table, which holds the innings picked first.
        txtPlayer = (TextView) view.findViewById(R.id.txtPlayer);
        txtRun = (TextView) view.findViewById(R.id.txtRun);
        txt4S = (TextView) view.findViewById(R.id.txt4S);
        txt6S = (TextView) view.findViewById(R.id.txt6S);
        txtSR = (TextView) view.findViewById(R.id.txtSR);
        txtBowlers = (TextView) view.findViewById(R.id.txtBowlers);
        txtOver = (TextView) view.findViewById(R.id.txtOver);
        txtMaiden = (TextView) view.findViewById(R.id.txtMaiden);
        txtRuns = (TextView) view.findViewById(R.id.txtRuns);
        txtWicket = (TextView) view.findViewById(R.id.txtWicket);
        llBat = (LinearLayout) view.findViewById(R.id.llBat);
        llBowl = (LinearLayout) view.findViewById(R.id.llBowl);
        llBat1 = (LinearLayout) view.findViewById(R.id.llBat1);
        llBowl1 = (LinearLayout) view.findViewById(R.id.llBowl1);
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
        recyclerviewBat = (RecyclerView) view.findViewById(R.id.recyclerviewBat);
        recyclerviewBowl = (RecyclerView) view.findViewById(R.id.recyclerviewBowl);
        recyclerviewBat1 = (RecyclerView) view.findViewById(R.id.recyclerviewBat1);
        recyclerviewBowl1 = (RecyclerView) view.findViewById(R.id.recyclerviewBowl1);
        // Each RecyclerView gets its own LayoutManager, because a single manager cannot be
        // attached to two RecyclerViews at once.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerviewBat.setLayoutManager(layoutManager);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        layoutManager1.setOrientation(RecyclerView.VERTICAL);
        recyclerviewBowl.setLayoutManager(layoutManager1);


        LinearLayoutManager layoutManager11 = new LinearLayoutManager(getActivity());
        layoutManager11.setOrientation(RecyclerView.VERTICAL);
        recyclerviewBat1.setLayoutManager(layoutManager11);

        LinearLayoutManager layoutManager12 = new LinearLayoutManager(getActivity());
        layoutManager12.setOrientation(RecyclerView.VERTICAL);
        recyclerviewBowl1.setLayoutManager(layoutManager12);

        // This empty list is always replaced by the host's list below, and the host's list may be
        // null.
        List<MatchCommentaries.Data> mList = new ArrayList<>();
    // Any host that is not a MyContestListActivity is cast to LiveScoreActivity; the two hosts
    // expose the match model under different field names.
    if(mContext instanceof MyContestListActivity) {
        mList=((MyContestListActivity)mContext).getData();
        matchModel=((MyContestListActivity) mContext).matchShortModel;
    }else{
        mList=((LiveScoreActivity)mContext).getData();
        matchModel=((LiveScoreActivity) mContext).matchModel;
    }
        // The detail block depends only on the model, so it is filled even when the host has no
        // innings list.
        txtMatchName.setText(matchModel.getTitle());
        txtDateValue.setText(matchModel.getStart_time());
        txtStatusValue.setText(matchModel.getStatus_note());
        txtVenueValue.setText(matchModel.getVenue());
        txtUmpireValue.setText(matchModel.getUmpires());
        txtMatchReferenceValue.setText(matchModel.getReferee());
        txtTournamentValue.setText(matchModel.getTournament_name());
        // A page that the system restores may come before the host has its innings again.
        if (mList != null) {
            callCommonCode(mList);
        }

        return view;
    }
    /**
     * Picks the element of the innings list that holds this team's first innings and binds its
     * batsmen and bowlers to the upper tables. Element 0 is used when its batting team is teamId;
     * otherwise element 1 is used if the list has one. Nothing is bound when element 0 has no
     * inning or an empty batting team id. Element 0 is read before any size check, so the list
     * must have at least one element.
     */
    private void callCommonCode(List<MatchCommentaries.Data> data) {
            if (data.get(0).getInning()!=null&&!TextUtils.isEmpty(data.get(0).getInning().getBatting_team_id())) {
                if (teamId.equalsIgnoreCase(data.get(0).getInning().getBatting_team_id())) {
                    llBat.setVisibility(View.VISIBLE);
                    llBowl.setVisibility(View.VISIBLE);
                    List<MatchCommentaries.Batsmen> matches1 = data.get(0).getInning().getBatsmen();
                    List<MatchCommentaries.Bowlers> matches11 = data.get(0).getInning().getBowlers();
                    List<MatchCommentaries.Batsmen> matches2 = new ArrayList<>();
                    List<MatchCommentaries.Bowlers> matches22 = new ArrayList<>();
                    // The scan starts at element 2, after the two elements the choice above can
                    // use. Every match overwrites the lower lists and labels, so the last match
                    // wins: with four elements where 0 and 3 are this team's, element 0 fills the
                    // upper tables and element 3 the lower ones.
                    for (int i = 2; i < data.size(); i++) {
                        if (teamId.equalsIgnoreCase(data.get(i).getInning().getBatting_team_id())) {
                            llBatHeader.setVisibility(View.VISIBLE);
                            llBatHeader1.setVisibility(View.VISIBLE);
                            llBat1.setVisibility(View.VISIBLE);
                            llBowl1.setVisibility(View.VISIBLE);
                            matches2 = data.get(i).getInning().getBatsmen();
                            matches22 = data.get(i).getInning().getBowlers();
                            // The score of the inning picked first goes under the "Second Innings"
                            // label, and the score of the later match goes under "First Innings".
                            tvFirstInnings.setText("Second Innings " + data.get(0).getInning().getScores_full());
                            tvSecondInnings.setText("First Innings " + data.get(i).getInning().getScores_full());

                        }
                    }
                    // All four adapters are rebuilt on each call; when no later inning matched,
                    // the lower tables get empty lists and show no rows.
                    mListadapter = new ListAdapter(matches1);
                    mListadapter1 = new ListAdapterBowlers(matches11);
                    recyclerviewBat.setAdapter(mListadapter);
                    recyclerviewBowl.setAdapter(mListadapter1);
                    mListadapter2 = new ListAdapter(matches2);
                    mListadapter3 = new ListAdapterBowlers(matches22);
                    recyclerviewBat1.setAdapter(mListadapter2);
                    recyclerviewBowl1.setAdapter(mListadapter3);
                } else {
                    if (data.size() > 1) {
                        llBat.setVisibility(View.VISIBLE);
                        llBowl.setVisibility(View.VISIBLE);
                        List<MatchCommentaries.Batsmen> matches1 = data.get(1).getInning().getBatsmen();
                        List<MatchCommentaries.Bowlers> matches11 = data.get(1).getInning().getBowlers();
                        List<MatchCommentaries.Batsmen> matches2 = new ArrayList<>();
                        List<MatchCommentaries.Bowlers> matches22 = new ArrayList<>();
                        // Same scan as above, except that element 1 supplies the score for the
                        // "Second Innings" label.
                        for (int i = 2; i < data.size(); i++) {
                            if (teamId.equalsIgnoreCase(data.get(i).getInning().getBatting_team_id())) {
                                llBatHeader.setVisibility(View.VISIBLE);
                                llBatHeader1.setVisibility(View.VISIBLE);
                                llBat1.setVisibility(View.VISIBLE);
                                llBowl1.setVisibility(View.VISIBLE);
                                matches2 = data.get(i).getInning().getBatsmen();
                                matches22 = data.get(i).getInning().getBowlers();
                                tvFirstInnings.setText("Second Innings " + data.get(1).getInning().getScores_full());
                                tvSecondInnings.setText("First Innings " + data.get(i).getInning().getScores_full());
                            }
                        }
                        mListadapter = new ListAdapter(matches1);
                        mListadapter1 = new ListAdapterBowlers(matches11);
                        recyclerviewBat.setAdapter(mListadapter);
                        recyclerviewBowl.setAdapter(mListadapter1);
                        mListadapter2 = new ListAdapter(matches2);
                        mListadapter3 = new ListAdapterBowlers(matches22);
                        recyclerviewBat1.setAdapter(mListadapter2);
                        recyclerviewBowl1.setAdapter(mListadapter3);
                    }
                }
            }

    }
    /**
     * Listens for "SocketData" broadcasts only while the page is resumed; RECEIVER_NOT_EXPORTED
     * accepts only broadcasts sent from within this app.
     */
    @Override
    public void onResume() {
        super.onResume();
        ContextCompat.registerReceiver(mContext, mNotificationReceiver, new IntentFilter("SocketData"), ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    /**
     * Must mirror the registration in onResume, because unregisterReceiver throws for a receiver
     * that is not registered, and without this call the activity would keep delivering broadcasts
     * to a paused page.
     */
    @Override
    public void onPause() {
        super.onPause();
        mContext.unregisterReceiver(mNotificationReceiver);

    }

    /**
     * Shows one innings' batsmen, one row per element, in the order of the list it was given; it
     * keeps a reference to that list and does not copy it.
     */
    public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

        private List<MatchCommentaries.Batsmen> dataList;

        public ListAdapter(List<MatchCommentaries.Batsmen> dataList) {
            this.dataList = dataList;

        }

        @NonNull
        @Override
        public ListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.scorecard_team_adapterrow, parent, false);
            return new ListAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ListAdapter.ViewHolder holder, int position) {
            // position is always below getItemCount, so it indexes the list directly.
            MatchCommentaries.Batsmen data = dataList.get(position);

            // Shorten to initials, keeping the last name in full
            String name=data.getName();
            // Splits on single spaces: for "John Ronald Smith" the parts build "J", then "J. R",
            // then "J. R. Smith". A one-word name keeps only its first letter, as "S" for "Smith".
            String[] parts = name.split(" ");
            for(int i=0;i<parts.length;i++){
                if(i==0){
                    name = "" + parts[i].charAt(0);
                }else if(i==parts.length-1){
                    name = name + ". " + parts[i];
                }else{
                    name = name + ". " + parts[i].charAt(0);
                }
            }
            // A batsman whose position is "striker", in any letter case, gets a trailing asterisk.
            if (!TextUtils.isEmpty(data.getPosition())) {
                if ("striker".equalsIgnoreCase(data.getPosition())) {
                    name = name + "*";
                }
            }
            // The dismissal text goes on a second line in small grey type, so the whole name is
            // HTML and is shown through Html.fromHtml and not as plain text.
            name=name+"<br/><small><small>"+"<font color='#c9c9cb'>"+data.getHow_out()+"</font>"+"</small></small>";

            holder.txtPlayer1.setText(Html.fromHtml(name));
            holder.txt4S1.setText(data.getFours());
            holder.txt6S1.setText(data.getSixes());
            // Runs followed by balls faced in brackets, for example "45(30)".
            holder.txtRun1.setText(data.getRuns() + "(" + data.getBalls_faced() + ")");
            holder.txtSR1.setText(data.getStrike_rate());

            // Loads the player image into the round view, showing the default drawable while
            // loading and on failure, scaled to fit inside the view.
            Glide.with(mContext).setDefaultRequestOptions(holder.requestOptions).load(data.getUrl()).apply(RequestOptions.centerInsideTransform()).into(holder.ivPlayer1);

        }

        @Override
        public int getItemCount() {
            // The size of the list passed to the constructor.
            return dataList.size();
        }

        /**
         * Holds the row's views and the image options, all set up once per row so that binding
         * does not repeat the work.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView txtPlayer1,txtRun1,txt4S1,txt6S1,txtSR1;
            private RelativeLayout rlParent;
            private CircleImageView ivPlayer1;
            private RequestOptions requestOptions;

            public ViewHolder(@NonNull View view) {
                super(view);
                txtPlayer1 = (TextView) view.findViewById(R.id.txtPlayer1);
                txtRun1 = (TextView) view.findViewById(R.id.txtRun1);
                txt4S1 = (TextView) view.findViewById(R.id.txt4S1);
                txt6S1 = (TextView) view.findViewById(R.id.txt6S1);
                txtSR1 = (TextView) view.findViewById(R.id.txtSR1);
                ivPlayer1 = (CircleImageView) view.findViewById(R.id.ivPlayer1);
                txtPlayer1.setTypeface(CriczarApplication.fontTypeFace);
                txtRun1.setTypeface(CriczarApplication.fontTypeFace);
                txt4S1.setTypeface(CriczarApplication.fontTypeFace);
                txt6S1.setTypeface(CriczarApplication.fontTypeFace);
                txtSR1.setTypeface(CriczarApplication.fontTypeFace);
                rlParent = (RelativeLayout) view.findViewById(R.id.rlParent);


                // These options are applied as Glide's defaults on each bind, so every photo uses
                // this placeholder and error image.
                requestOptions = new RequestOptions();
                requestOptions.placeholder(R.drawable.ic_team_default);
                requestOptions.error(R.drawable.ic_team_default);
            }
        }
    }


    /**
     * Shows one innings' bowlers in the same row layout as the batsmen and reuses its columns for
     * bowling figures.
     */
    public class ListAdapterBowlers extends RecyclerView.Adapter<ListAdapterBowlers.ViewHolder> {

        private List<MatchCommentaries.Bowlers> dataList;

        public ListAdapterBowlers(List<MatchCommentaries.Bowlers> dataList) {
            this.dataList = dataList;

        }

        @NonNull
        @Override
        public ListAdapterBowlers.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.scorecard_team_adapterrow, parent, false);
            return new ListAdapterBowlers.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ListAdapterBowlers.ViewHolder holder, int position) {
            // Same contract as the batting adapter: one row per element, in list order.
            MatchCommentaries.Bowlers data = dataList.get(position);
            // Shorten to initials, keeping the last name in full
            String name=data.getName();
            // Same shortening as for batsmen, so "John Ronald Smith" becomes "J. R. Smith".
            String[] parts = name.split(" ");
            for(int i=0;i<parts.length;i++){
                if(i==0){
                    name = "" + parts[i].charAt(0);
                }else if(i==parts.length-1){
                    name = name + ". " + parts[i];
                }else{
                    name = name + ". " + parts[i].charAt(0);
                }
            }
            if (!TextUtils.isEmpty(data.getPosition())) {
                // Only the bowler whose position is "active bowler" gets the asterisk.
                if ("active bowler".equalsIgnoreCase(data.getPosition())) {
                    name = name + "*";
                }
            }
            // Plain text here, because a bowler row has no dismissal line.
            holder.txtPlayer1.setText(name);
            // Bowling figures use the batting row ids: the fours column shows maidens, the sixes
            // column runs conceded, the runs column overs, and the strike-rate column wickets.
            holder.txt4S1.setText(data.getMaidens());
            holder.txt6S1.setText(data.getRuns_conceded());
            holder.txtRun1.setText(data.getOvers());
            holder.txtSR1.setText(data.getWickets());

            // Same image loading as the batting rows, with the same default drawable.
            Glide.with(mContext).setDefaultRequestOptions(holder.requestOptions).load(data.getUrl()).apply(RequestOptions.centerInsideTransform()).into(holder.ivPlayer1);

        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView txtPlayer1,txtRun1,txt4S1,txt6S1,txtSR1;
            private RelativeLayout rlParent;
            private CircleImageView ivPlayer1;
            private RequestOptions requestOptions;

            public ViewHolder(@NonNull View view) {
                super(view);
                txtPlayer1 = (TextView) view.findViewById(R.id.txtPlayer1);
                txtRun1 = (TextView) view.findViewById(R.id.txtRun1);
                txt4S1 = (TextView) view.findViewById(R.id.txt4S1);
                txt6S1 = (TextView) view.findViewById(R.id.txt6S1);
                txtSR1 = (TextView) view.findViewById(R.id.txtSR1);
                ivPlayer1 = (CircleImageView) view.findViewById(R.id.ivPlayer1);
                txtPlayer1.setTypeface(CriczarApplication.fontTypeFace);
                txtRun1.setTypeface(CriczarApplication.fontTypeFace);
                txt4S1.setTypeface(CriczarApplication.fontTypeFace);
                txt6S1.setTypeface(CriczarApplication.fontTypeFace);
                txtSR1.setTypeface(CriczarApplication.fontTypeFace);
                rlParent = (RelativeLayout) view.findViewById(R.id.rlParent);
                requestOptions = new RequestOptions();
                requestOptions.placeholder(R.drawable.ic_team_default);
                requestOptions.error(R.drawable.ic_team_default);
            }
        }
    }
    /**
     * Built with the Handler(Callback) constructor, so it runs on the looper of the thread that
     * creates the fragment and applies updates from the receiver one at a time there.
     */
    Handler handlerCommon = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // obj is whatever the receiver read from the "data" extra.
            MatchCommentaries.Data data=(MatchCommentaries.Data) msg.obj;
            // A broadcast without the extra, or whose inning has no batting team yet, is dropped,
            // and the message is reported as unhandled.
            if(data==null || TextUtils.isEmpty(data.getInning().getBatting_team_id())){
                return false;
            }
            // Only an inning batted by this team replaces the upper tables; the lower tables and
            // the innings labels stay as callCommonCode left them.
            if (data.getInning().getBatting_team_id().equalsIgnoreCase(teamId)) {
                llBat.setVisibility(View.VISIBLE);
                llBowl.setVisibility(View.VISIBLE);
                List<MatchCommentaries.Batsmen> matches1 = data.getInning().getBatsmen();
                List<MatchCommentaries.Bowlers> matches11 = data.getInning().getBowlers();
                mListadapter = new ListAdapter(matches1);
                mListadapter1 = new ListAdapterBowlers(matches11);
                recyclerviewBat.setAdapter(mListadapter);
                recyclerviewBowl.setAdapter(mListadapter1);
            }
            // On a LiveScoreActivity the header score changes for every accepted inning, not only
            // this team's: a batting team equal to teamId1 updates the first team's views, and any
            // other team updates the second team's views.
            if(mContext instanceof LiveScoreActivity){
                if(((LiveScoreActivity) mContext).teamId1.equalsIgnoreCase(data.getInning().getBatting_team_id())){
                    // scores_full is split at its first space, so "120/3 (15.2 ov)" gives "120/3 "
                    // with the space kept and "(15.2 ov)". With no space, indexOf returns -1, so
                    // the score view gets "" and the over view gets the whole string.
                    String scoreFirst=data.getInning().getScores_full();
                    ((LiveScoreActivity) mContext).tvTeam1Score.setText(scoreFirst.substring(0,scoreFirst.indexOf(" ")+1));
                    ((LiveScoreActivity) mContext).tvTeam1ScoreOver.setText(scoreFirst.substring(scoreFirst.indexOf(" ")+1));

                }else{
                    // Same split as for the first team, written to the second team's score and
                    // over views.
                    String scoreSecond=data.getInning().getScores_full();
                    ((LiveScoreActivity) mContext).tvTeam2Score.setText(scoreSecond.substring(0,scoreSecond.indexOf(" ")+1));
                    ((LiveScoreActivity) mContext).tvTeam2ScoreOver.setText(scoreSecond.substring(scoreSecond.indexOf(" ")+1));
                }
            }
            // Returning true tells the Handler the message was consumed.
            return true;
        }
    });
    /**
     * Registered in onResume and removed in onPause; it does no view work itself, so every live
     * update passes through handlerCommon.
     */
    private BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The payload must be a serialized MatchCommentaries.Data, because any other
            // Serializable stored under "data" fails this cast.
            MatchCommentaries.Data data =(MatchCommentaries.Data) (intent.getSerializableExtra("data"));
            // The inning travels only as msg.obj; the what and arg fields stay unused.
            Message msg=new Message();
            msg.obj=data;
            // sendMessage queues the update, so it runs after onReceive returns, on the handler's
            // looper.
            handlerCommon.sendMessage(msg);

        }
    };
}
