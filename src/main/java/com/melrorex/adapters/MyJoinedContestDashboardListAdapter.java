/*
 * Turns the contests a user has joined for one match into rows of a list, showing entry fee, rank,
 * points, prize pool, winners, team names and, after results, the user's winnings. Each row reads
 * the match state from the response data and the match model, and compares ranks against the
 * static rank map held by DashboardFragment. Clicks either open the leaderboard screen, open team
 * selection through the fragment with request code 3, or drive DashboardFragment's shared bottom
 * sheet and post a message to the supplied Handler.
 */
package com.melrorex.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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

import com.melrorex.CriczarApplication;
import com.melrorex.LeaderBoardActivity;
import com.melrorex.R;
import com.melrorex.SelectTeamActivity;
import com.melrorex.fragments.DashboardFragment;
import com.melrorex.model.MatchModel;
import com.melrorex.model.MyJoinedContest;
import com.melrorex.utility.Utils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

public class MyJoinedContestDashboardListAdapter extends BaseAdapter {
    /**
     * Row source, taken from the response's contest list when the adapter is built; getCount and
     * getView both read it by position.
     */
    public List<MyJoinedContest.MyJoinedContestResponse.Data.ContestData> data;
    Fragment fragment;
    MatchModel matchModel;
    private Context mContext;
    /**
     * Whole response data, kept for its match-started flag and passed on to the leaderboard
     * screen.
     */
    private MyJoinedContest.MyJoinedContestResponse.Data dataModel;
    /**
     * Receives a Message whose obj is the tapped contest when the winners label opens the bottom
     * sheet.
     */
    private Handler itemClickCallback;

    private LayoutInflater inflater;

    /**
     * Reads data.getContest_data() right away, so data must be non-null; the fragment must be a
     * DashboardFragment for the switch-team click to work.
     */
    public MyJoinedContestDashboardListAdapter(Fragment fragment, Context context, MyJoinedContest.MyJoinedContestResponse.Data data, MatchModel matchModel, Handler itemClickCallback) {
        this.inflater = LayoutInflater.from(context);
        this.data = data.getContest_data();
        this.mContext = context;
        this.dataModel = data;
        this.matchModel = matchModel;
        this.fragment = fragment;
        this.itemClickCallback = itemClickCallback;
    }

    @Override
    public int getCount() {
        // Size of the list captured in the constructor, so changes to that list show after the
        // adapter is notified.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        if (view == null) {
            view = inflater.inflate(R.layout.my_contest_listrow, parent, false);
            holder.card_view = (CardView) view.findViewById(R.id.card_view);
            holder.rlLeft = (RelativeLayout) view.findViewById(R.id.rlLeft);
            holder.rlTotalWinning = (LinearLayout) view.findViewById(R.id.rlTotalWinning);
            holder.tvTotalWinning = (TextView) view.findViewById(R.id.tvTotalWinning);
            holder.tvTotalWinningValue = (TextView) view.findViewById(R.id.tvTotalWinningValue);
            holder.tvRank = (TextView) view.findViewById(R.id.tvRank);
            holder.tvPoints = (TextView) view.findViewById(R.id.tvPoints);
            holder.tvRankValue = (TextView) view.findViewById(R.id.tvRankValue);
            holder.tvPointsValue = (TextView) view.findViewById(R.id.tvPointsValue);
            holder.bottomView = view.findViewById(R.id.bottomView);

            holder.tvPrizePool = (TextView) view.findViewById(R.id.tvPrizePool);
            holder.tvPrizePoolValue = (TextView) view.findViewById(R.id.tvPrizePoolValue);
            holder.tvWinners = (TextView) view.findViewById(R.id.tvWinners);
            holder.tvWinnersValue = (TextView) view.findViewById(R.id.tvWinnersValue);
            holder.tvTeams = (TextView) view.findViewById(R.id.tvTeams);
            holder.tvSwitchTeams = (TextView) view.findViewById(R.id.tvSwitchTeams);
            holder.tvTeamsValue = (TextView) view.findViewById(R.id.tvTeamsValue);
            holder.tvEntry = (TextView) view.findViewById(R.id.tvEntry);
            holder.tvEntryValue = (TextView) view.findViewById(R.id.tvEntryValue);

            // Typefaces are set only on fresh inflation because a recycled view keeps the ones
            // already applied.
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

        final MyJoinedContest.MyJoinedContestResponse.Data.ContestData model = data.get(position);

        holder.bottomView.setVisibility(View.GONE);

        // Winnings appear only when the response's match-started flag is "2" and the amount,
        // parsed as a float, is above zero; every other case hides the winnings block so a
        // recycled row never shows stale winnings.
        if ("2".equalsIgnoreCase(dataModel.getMatch_started())) {
            float myWinningAmountFloat = Float.valueOf(Utils.getCurrency(model.getMy_winning_amount()));

            if (myWinningAmountFloat > 0) {
                holder.rlTotalWinning.setVisibility(View.VISIBLE);
                holder.tvTotalWinningValue.setText(" " + Utils.getCurrency(model.getMy_winning_amount()));
            } else {
                holder.rlTotalWinning.setVisibility(View.GONE);

            }
        } else {
            holder.rlTotalWinning.setVisibility(View.GONE);
        }

        // Previous ranks are keyed by contest id in DashboardFragment's static map. A larger rank
        // number is a worse place, so the row turns red only when the rank grew: previous 3 and
        // now 5 gives red, now 2 or 3 gives green. No stored rank or an empty current rank also
        // gives green.
        Double aDouble = DashboardFragment.previousRanks.get(model.getId());

        if (aDouble != null) {
            double prevRank = aDouble;
            String rank = model.getRank();

            if (!TextUtils.isEmpty(rank)) {
                if (Double.parseDouble(rank) > prevRank) {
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

        holder.tvEntryValue.setText("" + model.getEntry_fees());
        holder.tvRankValue.setText(model.getRank());
        holder.tvPointsValue.setText(model.getTotal_point());

        holder.tvPrizePoolValue.setText("" + Utils.getCurrency(model.getTotal_winning_amount()));

        try {
            // Adds a space after each comma, so "A,B" becomes "A, B"; any exception, such as
            // missing names, leaves the field blank.
            holder.tvTeamsValue.setText(model.getTeam_names().replace(",", ", "));
        } catch (Exception e) {
            holder.tvTeamsValue.setText("");
            e.printStackTrace();
        }

        try {
            // Switching is offered only while the flag is "0". The match's total team count, as
            // text, is compared with this contest's team count: total "3" with 3 teams joined
            // hides the button, with 2 joined shows it. Any exception hides it.
            if ("0".equalsIgnoreCase(dataModel.getMatch_started())) {
                if (matchModel.getTotal_team().equalsIgnoreCase(model.getTeam_data().size() + ""))
                    holder.tvSwitchTeams.setVisibility(View.GONE);
                else
                    holder.tvSwitchTeams.setVisibility(View.VISIBLE);

            } else {
                holder.tvSwitchTeams.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            holder.tvSwitchTeams.setVisibility(View.GONE);
            e.printStackTrace();
        }

        holder.tvWinnersValue.setText(model.getNo_of_winners());

        // The contest is stored in the tag so the shared listener can read the row it was bound
        // to.
        holder.tvWinners.setTag(model);
        holder.tvWinners.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (v.getTag() != null) {
                    MyJoinedContest.MyJoinedContestResponse.Data.ContestData value = (MyJoinedContest.MyJoinedContestResponse.Data.ContestData) v.getTag();

                    // Each tap moves the shared bottom sheet one step: expanded to collapsed,
                    // collapsed to hidden, hidden to expanded. Only the hidden-to-expanded step
                    // posts a message, with arg1 set to 2, to the handler; other sheet states,
                    // such as dragging or settling, do nothing.
                    if (DashboardFragment.mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        DashboardFragment.mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    } else if (DashboardFragment.mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                        DashboardFragment.mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    } else if (DashboardFragment.mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                        DashboardFragment.mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        Message with_that = new Message();
                        with_that.obj = value;
                        with_that.arg1 = 2;
                        itemClickCallback.sendMessage(with_that);

                    }
                }
            }
        });

        // Tapping the card opens the leaderboard with the response data, this contest and the
        // match model as extras.
        holder.card_view.setTag(model);
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    MyJoinedContest.MyJoinedContestResponse.Data.ContestData value = (MyJoinedContest.MyJoinedContestResponse.Data.ContestData) v.getTag();

                    Intent intent = new Intent(mContext, LeaderBoardActivity.class);
                    intent.putExtra("DataModel", dataModel);
                    intent.putExtra("ContestModel", value);
                    intent.putExtra("MatchModel", matchModel);
                    mContext.startActivity(intent);
                }
            }

        });

        holder.tvSwitchTeams.setTag(model);
        holder.tvSwitchTeams.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    MyJoinedContest.MyJoinedContestResponse.Data.ContestData value = (MyJoinedContest.MyJoinedContestResponse.Data.ContestData) v.getTag();

                    // Collects the ids of the teams already used in this contest so the selection
                    // screen can mark them.
                    List<MyJoinedContest.MyJoinedContestResponse.Data.ContestData.TeamData> team_data = value.getTeam_data();
                    ArrayList<String> selectedTeams = new ArrayList<>();

                    for (int i = 0; i < team_data.size(); i++) {
                        selectedTeams.add(team_data.get(i).getId());
                    }

                    Intent intent = new Intent(mContext, SelectTeamActivity.class);
                    intent.putExtra("MatchModel", matchModel);
                    intent.putExtra("SelectedTeams", selectedTeams);
                    intent.putExtra("isAllowMultiTeams", value.getAllow_multi_team());
                    intent.putExtra("ContestId", ((MyJoinedContest.MyJoinedContestResponse.Data.ContestData) v.getTag()).getId());
                    intent.putExtra("EntryFees", value.getEntry_fees());
                    // Started through the fragment rather than the context so the result returns
                    // to DashboardFragment with request code 3; the cast fails if another fragment
                    // type was passed in.
                    intent.putExtra("from_where", "switch_team");
                    ((DashboardFragment) fragment).startActivityForResult(intent, 3);
                }
            }
        });

        // The bottom spacer shows only on the last row, for example position 4 of 5 rows, and only
        // when the match model's started flag is not "0". It reads the match model, not the
        // response data used above, and is hidden when the match model is null.
        if (matchModel != null && !matchModel.getMatch_started().equalsIgnoreCase("0")) {
            if (position == data.size() - 1) {
                holder.bottomView.setVisibility(View.VISIBLE);
            } else {
                holder.bottomView.setVisibility(View.GONE);
            }
        } else {
            holder.bottomView.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Caches the looked-up child views of one row so recycled views skip repeated findViewById
     * calls.
     */
    private static class ViewHolder {

        RelativeLayout rlLeft;
        TextView tvPoints, tvRank, tvRankValue, tvPointsValue, tvPrizePool, tvPrizePoolValue;
        TextView tvWinners, tvWinnersValue, tvTeams, tvTeamsValue, tvSwitchTeams, tvEntry, tvEntryValue, tvTotalWinning, tvTotalWinningValue;
        View bottomView;
        CardView card_view;
        LinearLayout rlTotalWinning;
    }

}
