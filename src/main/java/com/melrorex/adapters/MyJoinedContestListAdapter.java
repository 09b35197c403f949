/*
 * Binds each contest the user joined for one match into a row of a list view, and reuses inflated
 * rows through a holder kept in the row's tag. The constructor takes the whole response data: its
 * contest list backs the rows, and its match_started value decides whether the winnings strip and
 * the switch-team link appear. The hosting MyJoinedContestFragment supplies state that is read on
 * every bind: previousRanks sets the rank colour, matchModel gives team counts and screen extras,
 * and mBottomSheetBehavior drives the winners sheet. A tap on the card opens the leaderboard. A
 * tap on the winners label moves the bottom sheet and can post a message to the handler. A tap on
 * the switch-team link starts team selection, and its result comes back to the fragment.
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
import com.melrorex.fragments.MyJoinedContestFragment;
import com.melrorex.model.MyJoinedContest;
import com.melrorex.utility.AppSharePrefs;
import com.melrorex.utility.Utils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

public class MyJoinedContestListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    public List<MyJoinedContest.MyJoinedContestResponse.Data.ContestData> data;
    private Context mContext;
    /**
     * Every bind and every click casts this to MyJoinedContestFragment. The adapter must be built
     * with that fragment type, or getView throws ClassCastException.
     */
    Fragment fragment;
    /**
     * Gets a Message carrying the tapped contest in obj and 2 in arg1, but only when the winners
     * sheet is opened from the hidden state.
     */
    private Handler itemClickCallback;
    /**
     * The whole response is kept for its match_started flag, which every row reads, and to pass
     * unchanged to the leaderboard screen.
     */
    private MyJoinedContest.MyJoinedContestResponse.Data dataModel;

    public MyJoinedContestListAdapter(Fragment fragment, Context context, MyJoinedContest.MyJoinedContestResponse.Data data, Handler uiHandler) {
        inflater = LayoutInflater.from(context);
        // The contest list is taken once from the response. getCount and getView index straight
        // into it, so it must not be null.
        this.data = data.getContest_data();
        this.mContext = context;
        this.dataModel=data;
        this.fragment = fragment;
        itemClickCallback = uiHandler;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position. Rows and click handlers take their contest from data or
        // from view tags instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        // This fresh holder is filled only when a new row is inflated. For a recycled row it is
        // replaced by the holder stored in the row's tag.
        ViewHolder rowview = new ViewHolder();

        if (view == null) {

            view = inflater.inflate(R.layout.my_contest_listrow, viewgroup, false);


            rowview.card_view = view.findViewById(R.id.card_view);
            rowview.rlLeft = view.findViewById(R.id.rlLeft);
            rowview.rlMain= view.findViewById(R.id.rlMain);
            rowview.rlTotalWinning= view.findViewById(R.id.rlTotalWinning);
            rowview.tvTotalWinning=view.findViewById(R.id.tvTotalWinning);
            rowview.tvTotalWinningValue=view.findViewById(R.id.tvTotalWinningValue);
            rowview.tvRank = view.findViewById(R.id.tvRank);
            rowview.tvPoints = view.findViewById(R.id.tvPoints);
            rowview.tvRankValue = view.findViewById(R.id.tvRankValue);
            rowview.tvPointsValue = view.findViewById(R.id.tvPointsValue);

            rowview.bottomView = view.findViewById(R.id.bottomView);

            rowview.tvPrizePool = view.findViewById(R.id.tvPrizePool);
            rowview.tvPrizePoolValue = view.findViewById(R.id.tvPrizePoolValue);
            rowview.tvWinners = view.findViewById(R.id.tvWinners);
            rowview.tvWinnersValue = view.findViewById(R.id.tvWinnersValue);
            rowview.tvTeams = view.findViewById(R.id.tvTeams);
            rowview.tvSwitchTeams = view.findViewById(R.id.tvSwitchTeams);
            rowview.tvTeamsValue = view.findViewById(R.id.tvTeamsValue);
            rowview.tvEntry = view.findViewById(R.id.tvEntry);
            rowview.tvEntryValue = view.findViewById(R.id.tvEntryValue);


            // Typefaces are set once per inflated row, because recycled rows keep them.
            rowview.tvRank.setTypeface(CriczarApplication.fontTypeFace);
            rowview.tvPoints.setTypeface(CriczarApplication.fontTypeFace);
            rowview.tvRankValue.setTypeface(CriczarApplication.fontTypeFace);
            rowview.tvPointsValue.setTypeface(CriczarApplication.fontTypeFace);
            rowview.tvPrizePool.setTypeface(CriczarApplication.fontTypeFace);
            rowview.tvPrizePoolValue.setTypeface(CriczarApplication.fontTypeFace);
            rowview.tvWinners.setTypeface(CriczarApplication.fontTypeFace);
            rowview.tvWinnersValue.setTypeface(CriczarApplication.fontTypeFace);
            rowview.tvTeams.setTypeface(CriczarApplication.fontTypeFace);
            rowview.tvSwitchTeams.setTypeface(CriczarApplication.fontTypeFace);
            rowview.tvTeamsValue.setTypeface(CriczarApplication.fontTypeFace);
            rowview.tvEntry.setTypeface(CriczarApplication.fontTypeFace);
            rowview.tvEntryValue.setTypeface(CriczarApplication.fontTypeFace);
            rowview.tvTotalWinning.setTypeface(CriczarApplication.fontTypeFace);
            rowview.tvTotalWinningValue.setTypeface(CriczarApplication.fontTypeFace);


            view.setTag(rowview);
        } else {

            rowview = (ViewHolder) view.getTag();

        }


        MyJoinedContest.MyJoinedContestResponse.Data.ContestData model = data.get(i);
        // Hidden on every bind, whatever the contest.
        rowview.bottomView.setVisibility(View.GONE);
        // Winnings show only when match_started is "2" and the formatted amount parses above zero.
        // For example, an amount of 150 shows as " 150", and 0 hides the strip. Both else branches
        // hide the strip so that a recycled row does not keep another contest's winnings.
        if("2".equalsIgnoreCase(dataModel.getMatch_started())){
            float value= Float.valueOf(Utils.getCurrency(model.getMy_winning_amount()));
            if(value>0){
                rowview.rlTotalWinning.setVisibility(View.VISIBLE);
                rowview.tvTotalWinningValue.setText(" "+Utils.getCurrency(model.getMy_winning_amount()));
            }else {
                rowview.rlTotalWinning.setVisibility(View.GONE);
            }
        }else {
            rowview.rlTotalWinning.setVisibility(View.GONE);
        }

        // previousRanks is keyed by contest id. Red means the numeric rank went up, for example 12
        // now against 8 before. An equal or lower rank, or no earlier rank, gives green. An empty
        // current rank also gives green.
        if(((MyJoinedContestFragment)fragment).previousRanks.get(model.getId())!=null){
            // The stored previous rank is unboxed to a double. The current rank must then be a
            // numeric string, because parseDouble throws on anything else.
            double mPreviousRank=((MyJoinedContestFragment) fragment).previousRanks.get(model.getId());
            String mCurrentrAnk=model.getRank();
            if(!TextUtils.isEmpty(mCurrentrAnk)) {
                if (Double.parseDouble(mCurrentrAnk)>mPreviousRank)
                    rowview.rlLeft.setBackgroundResource(R.drawable.point_and_rank_red_bg);
                else
                    rowview.rlLeft.setBackgroundResource(R.drawable.point_and_rank_green_bg);

            } else {
                rowview.rlLeft.setBackgroundResource(R.drawable.point_and_rank_green_bg);
            }

        }else {
            rowview.rlLeft.setBackgroundResource(R.drawable.point_and_rank_green_bg);
        }



        // Concatenating with an empty string turns the fee into text, whatever its type.
        rowview.tvEntryValue.setText(""+model.getEntry_fees());
        rowview.tvRankValue.setText(model.getRank());
        rowview.tvPointsValue.setText(model.getTotal_point());
        rowview.tvPrizePoolValue.setText(""+Utils.getCurrency(model.getTotal_winning_amount()));
        try {
            // Each comma becomes a comma and a space, so "A,B" shows as "A, B". A failure here,
            // such as null names, is caught and clears the text.
            rowview.tvTeamsValue.setText(model.getTeam_names().replace(",","\u002C "));

        } catch (Exception e) {
            rowview.tvTeamsValue.setText("");
            e.printStackTrace();
        }
        try {
            // The switch link shows only when match_started is "0" and the joined team count, as
            // text, differs from the match's total_team. For example, total_team "3" with 2 teams
            // joined shows the link, and 3 joined hides it. Any exception, such as a null team
            // list, hides the link.
            if ("0".equalsIgnoreCase(dataModel.getMatch_started())) {
                if(((MyJoinedContestFragment)fragment).matchModel.getTotal_team().equalsIgnoreCase(""+(model.getTeam_data().size())))
                    rowview.tvSwitchTeams.setVisibility(View.GONE);
                else
                    rowview.tvSwitchTeams.setVisibility(View.VISIBLE);
            } else rowview.tvSwitchTeams.setVisibility(View.GONE);
        } catch (Exception ex) {
            rowview.tvSwitchTeams.setVisibility(View.GONE);
            ex.printStackTrace();
        }
        rowview.tvWinnersValue.setText(model.getNo_of_winners());

        // Tags and listeners are set again on every bind. Without this, a recycled row would act
        // on the contest it showed before.
        rowview.tvWinners.setTag(model);
        rowview.tvWinners.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    MyJoinedContest.MyJoinedContestResponse.Data.ContestData data_item = (MyJoinedContest.MyJoinedContestResponse.Data.ContestData) v.getTag();

                    // Cycles the bottom sheet: expanded -> collapsed -> hidden -> expanded (then requests the winners list)
                    if (((MyJoinedContestFragment) fragment).mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        ((MyJoinedContestFragment) fragment).mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    } else if (((MyJoinedContestFragment) fragment).mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                        ((MyJoinedContestFragment) fragment).mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    } else if (((MyJoinedContestFragment) fragment).mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                        ((MyJoinedContestFragment) fragment).mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                        // The message is built only on the hidden-to-expanded step, so moving to
                        // collapsed or hidden sends nothing to the handler.
                        Message message = new Message();
                        message.obj = data_item;
                        message.arg1 = 2;
                        itemClickCallback.sendMessage(message);
                    }
                }
            }
        });

        rowview.card_view.setTag(model);

        rowview.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    MyJoinedContest.MyJoinedContestResponse.Data.ContestData data_item = (MyJoinedContest.MyJoinedContestResponse.Data.ContestData) v.getTag();

                    // Opens the leaderboard with the response data, the tapped contest and the
                    // fragment's match model as extras, under the keys DataModel, ContestModel and
                    // MatchModel.
                    Intent intent = new Intent(mContext, LeaderBoardActivity.class);
                    intent.putExtra("DataModel", dataModel);
                    intent.putExtra("ContestModel", data_item);
                    intent.putExtra("MatchModel",((MyJoinedContestFragment)fragment).matchModel);
                    mContext.startActivity(intent);
                }

            }
        });
        // The fantasy_type preference, read on every bind, picks the row background: "1" gives
        // appBackgroundColor, and any other value gives reverseColor.
        String mListType=AppSharePrefs.getStringPreferences(mContext, "fantasy_type");
        if(mListType.equalsIgnoreCase("1"))
            rowview.rlMain.setBackgroundColor(mContext.getResources().getColor(R.color.appBackgroundColor));
        else
            rowview.rlMain.setBackgroundColor(mContext.getResources().getColor(R.color.reverseColor));


        rowview.tvSwitchTeams.setTag(model);
        rowview.tvSwitchTeams.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {

                    MyJoinedContest.MyJoinedContestResponse.Data.ContestData model = (MyJoinedContest.MyJoinedContestResponse.Data.ContestData) v.getTag();

                    List<MyJoinedContest.MyJoinedContestResponse.Data.ContestData.TeamData> team_data = model.getTeam_data();

                    // Collects the ids of the teams already joined into this contest, in list
                    // order, and passes them as SelectedTeams.
                    ArrayList<String> selectedTeams = new ArrayList<>();
                    for (int i = 0; i < team_data.size(); i++) {
                        selectedTeams.add(team_data.get(i).getId());
                    }

                    // The extras carry the match, the contest id, its entry fee and its multi-team
                    // flag, and mark the launch as switch_team.
                    Intent intent = new Intent(mContext, SelectTeamActivity.class);
                    intent.putExtra("MatchModel", ((MyJoinedContestFragment) fragment).matchModel);
                    intent.putExtra("SelectedTeams", selectedTeams);
                    intent.putExtra("isAllowMultiTeams", model.getAllow_multi_team());
                    intent.putExtra("ContestId", ((MyJoinedContest.MyJoinedContestResponse.Data.ContestData) v.getTag()).getId());
                    intent.putExtra("EntryFees", model.getEntry_fees());
                    intent.putExtra("from_where", "switch_team");
                    ((MyJoinedContestFragment) fragment).startActivityForResult(intent, 11);
                }
            }
        });

        return view;

    }

    /**
     * Caches the row's view lookups. It is stored as the row tag, so findViewById runs only once
     * per inflated row.
     */
    private static class ViewHolder {

        CardView card_view;
        RelativeLayout rlLeft;
        RelativeLayout rlMain;
        LinearLayout rlTotalWinning;
        TextView tvRank;
        TextView tvPoints;
        TextView tvRankValue;
        TextView tvPointsValue;
        TextView tvPrizePool;
        TextView tvPrizePoolValue;
        TextView tvWinners;
        TextView tvWinnersValue;
        TextView tvTeams;
        TextView tvSwitchTeams;
        TextView tvTeamsValue;
        TextView tvEntry;
        TextView tvEntryValue;
        TextView tvTotalWinning;
        TextView tvTotalWinningValue;
        View bottomView;
    }


}
