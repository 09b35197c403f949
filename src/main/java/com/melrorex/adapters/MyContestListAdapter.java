/*
 * Lists the contests a user has joined for one match, taking the rows from
 * dataModel.getContest_data() once at construction. getView binds each row's fee, rank, points,
 * prize pool, winners and teams, and reaches shared state by casting the context to
 * MyContestListActivity: previousRanks for the rank colour, matchModel for team counts and extras,
 * and the bottom sheet for winners. The match_started value picks what appears: "2" can reveal
 * winnings, "0" can offer switching teams. Tapping the card opens the leaderboard, and switching
 * starts SelectTeamActivity through the fragment for a result.
 */
package com.melrorex.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.melrorex.CriczarApplication;
import com.melrorex.LeaderBoardActivity;
import com.melrorex.MyContestListActivity;
import com.melrorex.R;
import com.melrorex.SelectTeamActivity;
import com.melrorex.model.MyJoinedContest.MyJoinedContestResponse;
import com.melrorex.utility.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyContestListAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * Rows come from dataModel.getContest_data() at construction; the adapter has no method to
     * replace them.
     */
    public List<MyJoinedContestResponse.Data.ContestData> data;

    private Context mContext;

    /**
     * Used only to start SelectTeamActivity for a result, so that result is delivered to this
     * fragment.
     */
    private Fragment fragment;

    /**
     * Kept for the match_started flag and passed whole to LeaderBoardActivity as DataModel.
     */
    private MyJoinedContestResponse.Data dataModel;

    /**
     * mContext must be a MyContestListActivity: getView and the click listeners cast it to reach
     * previousRanks, matchModel and the bottom sheet, and any other context throws
     * ClassCastException.
     */
    public MyContestListAdapter(Fragment fragment, Context mContext, MyJoinedContestResponse.Data dataModel) {
        this.inflater = LayoutInflater.from(mContext);
        this.data = dataModel.getContest_data();
        this.mContext = mContext;
        this.dataModel = dataModel;
        this.fragment = fragment;

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        // Rows are read from data inside getView, so every position returns null here.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Filled only when a row is inflated; a recycled row uses the holder stored in its tag
        // instead.
        ViewHolder holder = new ViewHolder();

        if (view == null) {
            view = inflater.inflate(R.layout.my_contest_listrow, viewGroup, false);

            holder.card_view = view.findViewById(R.id.card_view);

            holder.rlLeft = view.findViewById(R.id.rlLeft);
            holder.rlTotalWinning = view.findViewById(R.id.rlTotalWinning);

            holder.tvTotalWinning = view.findViewById(R.id.tvTotalWinning);
            holder.tvTotalWinningValue = view.findViewById(R.id.tvTotalWinningValue);

            holder.tvRank = view.findViewById(R.id.tvRank);
            holder.tvPoints = view.findViewById(R.id.tvPoints);
            holder.tvRankValue = view.findViewById(R.id.tvRankValue);
            holder.tvPointsValue = view.findViewById(R.id.tvPointsValue);
            holder.bottomView = view.findViewById(R.id.bottomView);

            holder.tvPrizePool = view.findViewById(R.id.tvPrizePool);
            holder.tvPrizePoolValue = view.findViewById(R.id.tvPrizePoolValue);
            holder.tvWinners = view.findViewById(R.id.tvWinners);
            holder.tvWinnersValue = view.findViewById(R.id.tvWinnersValue);
            holder.tvTeams = view.findViewById(R.id.tvTeams);
            holder.tvSwitchTeams = view.findViewById(R.id.tvSwitchTeams);
            holder.tvTeamsValue = view.findViewById(R.id.tvTeamsValue);
            holder.tvEntry = view.findViewById(R.id.tvEntry);
            holder.tvEntryValue = view.findViewById(R.id.tvEntryValue);

            holder.tvRank.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvPoints.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvRankValue.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvPointsValue.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvPrizePool.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvPrizePoolValue.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvWinners.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvWinnersValue.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvTeams.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvSwitchTeams.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvTeamsValue.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvEntry.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvEntryValue.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvTotalWinning.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvTotalWinningValue.setTypeface(CriczarApplication.fontTypeFace);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final MyJoinedContestResponse.Data.ContestData model = data.get(i);
        // Hidden on every bind; nothing in this adapter shows it again.
        holder.bottomView.setVisibility(View.GONE);

        // The winnings strip can appear only when match_started is "2"; every other value hides
        // it, which also resets a recycled row.
        if ("2".equalsIgnoreCase(dataModel.getMatch_started())) {
            Float my_winning_amount = Float.valueOf(Float.parseFloat(Utils.getCurrency(model.getMy_winning_amount())));
            // Shown only for an amount above zero; a parsed 0.0 hides it.
            if (my_winning_amount > 0) {
                holder.rlTotalWinning.setVisibility(View.VISIBLE);
                holder.tvTotalWinningValue.setText(" " + Utils.getCurrency(model.getMy_winning_amount()));
            } else {
                holder.rlTotalWinning.setVisibility(View.GONE);
            }
        } else {
            holder.rlTotalWinning.setVisibility(View.GONE);
        }

        // red background when the rank got worse than the previously stored one
        if (((MyContestListActivity) mContext).previousRanks.get(model.getId()) != null) {
            double prev_rank = ((MyContestListActivity) mContext).previousRanks.get(model.getId());
            String current_rank = model.getRank();
            if (!TextUtils.isEmpty(current_rank)) {
                if (Double.parseDouble(current_rank) > prev_rank) {
                    holder.rlLeft.setBackgroundResource(R.drawable.point_and_rank_red_bg);
                } else {
                    holder.rlLeft.setBackgroundResource(R.drawable.point_and_rank_green_bg);
                }
            } else {
                holder.rlLeft.setBackgroundResource(R.drawable.point_and_rank_green_bg);
            }
        } else {
            holder.rlLeft.setBackgroundResource(R.drawable.point_and_rank_green_bg);
        }

        // Concatenating with "" makes the argument a String whatever getEntry_fees returns, so
        // setText never treats it as a resource id.
        holder.tvEntryValue.setText("" + model.getEntry_fees());
        holder.tvRankValue.setText(model.getRank());
        holder.tvPointsValue.setText(model.getTotal_point());
        holder.tvPrizePoolValue.setText("" + Utils.getCurrency(model.getTotal_winning_amount()));
        try {
            String teams = model.getTeam_names();
            // Adds a space after each comma, so "a,b" becomes "a, b". A null team_names is caught,
            // and the text is cleared.
            teams = teams.replace(",", ", ");
            holder.tvTeamsValue.setText(teams);
        } catch (Exception e) {
            holder.tvTeamsValue.setText("");
            e.printStackTrace();
        }
        try {
            // Switching is offered only before the match starts ("0") and while this contest does
            // not already hold every team: total_team "3" against 2 joined teams shows it, and "2"
            // against 2 hides it.
            if ("0".equalsIgnoreCase(dataModel.getMatch_started())) {
                if (((MyContestListActivity) mContext).matchModel.getTotal_team().equalsIgnoreCase("" + model.getTeam_data().size())) {
                    holder.tvSwitchTeams.setVisibility(View.GONE);
                } else {
                    holder.tvSwitchTeams.setVisibility(View.VISIBLE);
                }
            } else {
                holder.tvSwitchTeams.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A null total_team or team_data lands here and hides the option.
            holder.tvSwitchTeams.setVisibility(View.GONE);
            e.printStackTrace();
        }

        holder.tvWinnersValue.setText(model.getNo_of_winners());


        // The model rides on the tag so the listener reads the contest this row shows now, even
        // after recycling.
        holder.tvWinners.setTag(model);

        // cycles the bottom sheet: expanded -> collapsed -> hidden -> expanded with this contest
        holder.tvWinners.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    MyJoinedContestResponse.Data.ContestData model = (MyJoinedContestResponse.Data.ContestData) v.getTag();
                    // Dragging or settling states match none of these tests, so a tap then does
                    // nothing.
                    if (((MyContestListActivity) mContext).mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        ((MyContestListActivity) mContext).mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    } else if (((MyContestListActivity) mContext).mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                        ((MyContestListActivity) mContext).mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    } else if (((MyContestListActivity) mContext).mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                        ((MyContestListActivity) mContext).showBottomSheet(model);
                        ((MyContestListActivity) mContext).mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

            }
        });

        holder.card_view.setTag(model);

        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    MyJoinedContestResponse.Data.ContestData model = (MyJoinedContestResponse.Data.ContestData) v.getTag();
                    // Opens the leaderboard with the joined-contest data, this contest and the
                    // activity's match model as extras.
                    Intent intent = new Intent(mContext, LeaderBoardActivity.class);
                    intent.putExtra("DataModel", dataModel);
                    intent.putExtra("ContestModel", model);
                    intent.putExtra("MatchModel", ((MyContestListActivity) mContext).matchModel);
                    mContext.startActivity(intent);
                }
            }
        });

        holder.tvSwitchTeams.setTag(model);

        holder.tvSwitchTeams.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    MyJoinedContestResponse.Data.ContestData model = (MyJoinedContestResponse.Data.ContestData) v.getTag();
                    // Only the team ids are passed on, in team_data order, as the preselected
                    // teams.
                    List<MyJoinedContestResponse.Data.ContestData.TeamData> team_data = model.getTeam_data();
                    List<String> team1 = new ArrayList<>();
                    for (int j = 0; j < team_data.size(); j++) {

                        team1.add(team_data.get(j).getId());

                    }
                    Intent intent = new Intent(mContext, SelectTeamActivity.class);
                    intent.putExtra("MatchModel", ((MyContestListActivity) mContext).matchModel);
                    intent.putExtra("SelectedTeams", (ArrayList<String>) team1);
                    intent.putExtra("isAllowMultiTeams", model.getAllow_multi_team());
                    intent.putExtra("ContestId", ((MyJoinedContestResponse.Data.ContestData) v.getTag()).getId());
                    intent.putExtra("EntryFees", model.getEntry_fees());
                    intent.putExtra("from_where", "switch_team");
                    // Started through the fragment with request code 11, so the fragment's
                    // onActivityResult receives the outcome; from_where marks the launch as a team
                    // switch.
                    fragment.startActivityForResult(intent , 11);
                }
            }
        });
        return view;
    }

    /**
     * Caches the row's views after one findViewById pass, kept as the row's tag.
     */
    private static class ViewHolder {

        RelativeLayout rlLeft;

        CardView card_view;
        LinearLayout rlTotalWinning;

        TextView tvRank, tvRankValue, tvPoints, tvPointsValue, tvPrizePool, tvPrizePoolValue, tvWinners, tvWinnersValue, tvTeams,
                tvTeamsValue, tvEntry, tvEntryValue, tvTotalWinning, tvTotalWinningValue, tvSwitchTeams;
        View bottomView;

    }
}
