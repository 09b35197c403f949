/*
 * Binds contest result records to contest rows, filling in prize amount, entry fee, winner count,
 * a spots-filled arc, and the multi-team and joined markers. getView inflates or reuses a row,
 * fills it from the record at that position, and attaches two click handlers that read the record
 * back from the view tag. Tapping the entry area leads to a contest-full alert, a join
 * confirmation, team selection or team creation, and each screen is started for a result from the
 * host activity. Confirming a join posts a Message with arg1 3 to the Handler passed in, and the
 * winners row posts one with arg1 2 when it opens a hidden bottom sheet. The Context must be a
 * ContestFilterResultActivity, because navigation and the bottom sheet are reached by casting it.
 */
package com.melrorex.adapters;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.melrorex.ContestFilterResultActivity;
import com.melrorex.CreateTeamActivity;
import com.melrorex.CriczarApplication;
import com.melrorex.R;
import com.melrorex.SelectTeamActivity;
import com.melrorex.model.GetContestResultModel.GetContestResultResponse.Data;
import com.melrorex.utility.Utils;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContestFilterResultListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Rows being shown. getCount reads its size directly, so the list must be non-null from
     * construction on.
     */
    private List<Data> data;
    private Context mContext;
    /**
     * Receives the adapter's events as Messages whose obj is the row's record. arg1 is 2 when the
     * winners row expands a hidden bottom sheet and 3 when the join dialog is confirmed.
     */
    private Handler itemClickCallback;

    /**
     * The context also serves as the host activity: the click handlers and redirects cast it to
     * ContestFilterResultActivity.
     */
    public ContestFilterResultListAdapter(Context context, List<Data> data, Handler callback) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        mContext = context;
        this.itemClickCallback = callback;
    }

    /**
     * Replaces the list reference rather than copying it. notifyDataSetChanged then makes the list
     * view rebind its visible rows from the new list.
     */
    public void setData(List<Data> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /* BaseAdapter abstract method. */
    @Override
    public int getCount() {
        return data.size();
    }

    /* BaseAdapter abstract method. */
    @Override
    public Object getItem(int i) {
        return null;
    }

    /* BaseAdapter abstract method. */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    /* BaseAdapter abstract method. */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Lookups and typefaces run only when a row is first inflated. A reused view gets its
        // holder back from the tag, and a reused row keeps the typefaces set on it.
        ViewHolder holder = new ViewHolder();
        if (view == null) {
            view = inflater.inflate(R.layout.contests_listrow, viewGroup, false);
            holder.rlSection = (RelativeLayout) view.findViewById(R.id.rlSection);
            holder.rlWinnersCount = (RelativeLayout) view.findViewById(R.id.rlWinnersCount);
            holder.llEntryValue = (LinearLayout) view.findViewById(R.id.llEntryValue);
            holder.tvSectionTitle = (TextView) view.findViewById(R.id.tvSectionTitle);
            holder.tvSectionSubTitle = (TextView) view.findViewById(R.id.tvSectionSubTitle);
            holder.tvSectionTitle.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvSectionSubTitle.setTypeface(CriczarApplication.fontTypeFace);
            holder.card_view = (CardView) view.findViewById(R.id.card_view);
            holder.tvPrizePool = (TextView) view.findViewById(R.id.tvPrizePool);
            holder.tvPrizePoolValue = (TextView) view.findViewById(R.id.tvPrizePoolValue);
            holder.tvEntry = (TextView) view.findViewById(R.id.tvEntry);
            holder.tvSportsLeft = (TextView) view.findViewById(R.id.tvSportsLeft);
            holder.tvEntryValue = (TextView) view.findViewById(R.id.tvEntryValue);
            holder.tvWinnersCount = (TextView) view.findViewById(R.id.tvWinnersCount);
            holder.tvC = (TextView) view.findViewById(R.id.tvC);
            holder.tvM = (TextView) view.findViewById(R.id.tvM);
            holder.arc_progress = (ArcProgress) view.findViewById(R.id.arc_progress);
            holder.tvBottom = (TextView) view.findViewById(R.id.tvBottom);
            holder.ivProgress = (ImageView) view.findViewById(R.id.ivProgress);
            holder.tvSportsLeft.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvBottom.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvPrizePool.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvPrizePoolValue.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvEntry.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvEntryValue.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvWinnersCount.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvC.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvM.setTypeface(CriczarApplication.fontTypeFace);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Visibility is reset on every bind: the section header is hidden and the card shown,
        // whatever state the reused view arrived in.
        final Data dataResponse = data.get(position);
        holder.rlSection.setVisibility(View.GONE);
        holder.card_view.setVisibility(View.VISIBLE);
        // Prize amount goes through Utils.getCurrency, while the entry fee is shown as the raw
        // string.
        holder.tvPrizePoolValue.setText("" + Utils.getCurrency(dataResponse.getTotal_winning_amount()));
        holder.tvEntryValue.setText("" + dataResponse.getEntry_fees());

        // The singular label is set first and replaced by the plural only when the count parses
        // above 1. For example, "1" gives "1 Winner" and "5" gives "5 Winners". An empty count
        // keeps the singular, and a non-empty count must be an integer string.
        holder.tvWinnersCount.setText(dataResponse.getNo_of_winners() + " " + mContext.getString(R.string.Winner));
        if (!TextUtils.isEmpty(dataResponse.getNo_of_winners()) && Integer.parseInt(dataResponse.getNo_of_winners()) > 1) {
            holder.tvWinnersCount.setText(dataResponse.getNo_of_winners() + " " + mContext.getString(R.string.Winners));
        }

        holder.arc_progress.setBottomText("");
        // The arc's maximum is the contest size, so contest_size must be an integer string here.
        holder.arc_progress.setMax(Integer.parseInt(dataResponse.getContest_size()));
        holder.arc_progress.setSuffixText("Left");
        holder.arc_progress.setSuffixTextSize(35);
        holder.arc_progress.setStrokeWidth(20);
        holder.arc_progress.setArcAngle(252);
        holder.arc_progress.setTextColor(mContext.getResources().getColor(R.color.trans));
        holder.arc_progress.setFinishedStrokeColor(mContext.getResources().getColor(R.color.colorPrimary));
        holder.arc_progress.setUnfinishedStrokeColor(mContext.getResources().getColor(R.color.darkGrey));
        holder.arc_progress.setTextSize(35);
        // The arc shows filled spots, not spots left. For example, size 100 with 40 left gives 60,
        // and the arc animates to 60 of 100. spots_left must also parse as an integer.
        int progressBarCount = Integer.parseInt(dataResponse.getContest_size()) - Integer.parseInt(dataResponse.getSpots_left());
        updateProgress(holder.arc_progress, progressBarCount);

        // The multi-team marker appears only when allow_multi_team is exactly "1".
        if ("1".equalsIgnoreCase(dataResponse.getAllow_multi_team())) {
            holder.tvM.setVisibility(View.VISIBLE);
        } else {
            holder.tvM.setVisibility(View.GONE);
        }

        // Joined is accepted as either "true" or "1". Joined rows get the green strip and all
        // others get the primary color.
        if ("true".equalsIgnoreCase(dataResponse.getIs_join()) || "1".equalsIgnoreCase(dataResponse.getIs_join())) {
            holder.ivProgress.setBackgroundColor(mContext.getResources().getColor(R.color.green_color));
        } else {
            holder.ivProgress.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
        }

        // The bottom label reads "<size> Team", or "<size> Teams" when the size parses above 1.
        SpannableString ss2 = new SpannableString(dataResponse.getContest_size() + " " + mContext.getString(R.string.Team));
        if (!TextUtils.isEmpty(dataResponse.getContest_size()) && Integer.parseInt(dataResponse.getContest_size()) > 1) {
            ss2 = new SpannableString(dataResponse.getContest_size() + " " + mContext.getString(R.string.Teams));
        }
        // The span runs to length + 1 so it colors the number plus the following space. For
        // example, in "20 Teams" the part "20 " is colored.
        ss2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blackColor)), 0, dataResponse.getContest_size().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvBottom.setText(ss2, TextView.BufferType.SPANNABLE);

        // The spots-left label has two lines, such as "5" then "Teams Left". The span below covers
        // the count and the newline after it.
        SpannableString ss1 = new SpannableString(dataResponse.getSpots_left() + "\n" + mContext.getString(R.string.Team) + " " + mContext.getString(R.string.Left));
        if (!TextUtils.isEmpty(dataResponse.getSpots_left()) && Integer.parseInt(dataResponse.getSpots_left()) > 1) {
            ss1 = new SpannableString(dataResponse.getSpots_left() + "\n" + mContext.getString(R.string.Teams) + " " + mContext.getString(R.string.Left));
        }
        ss1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blackColor)), 0, dataResponse.getSpots_left().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvSportsLeft.setText(ss1);

        // The record rides on the view as its tag and is re-set on every bind. A recycled row's
        // listener therefore reads the record it currently shows, not the one it was first bound
        // to.
        holder.llEntryValue.setTag(dataResponse);
        holder.llEntryValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag() != null) {
                    Data matchId = (Data) view.getTag();
                    // team_count must parse as an int and join_team_ids must be non-null. With one
                    // team and nothing joined, a confirm dialog appears. When the count equals the
                    // joined length (including 0 and 0), the create screen opens. When the count
                    // is larger (for example 3 against 1), team selection opens with the joined
                    // ids. Otherwise the create screen opens. Empty or "0" spots left shows the
                    // contest-full alert instead.
                    int teamCount = Integer.parseInt(matchId.getTeam_count());
                    if (TextUtils.isEmpty(matchId.getSpots_left()) || "0".equalsIgnoreCase(matchId.getSpots_left())) {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(mContext.getString(R.string.MsgContestFull)).toString());
                    } else if (teamCount == 1 && matchId.getJoin_team_ids().length == 0) {
                        joinContestAlert(mContext.getString(R.string.MsgDoYouWantToJoinContest), mContext.getString(R.string.JoinContest), matchId);
                    } else if (teamCount == matchId.getJoin_team_ids().length) {
                        redirectToCreateTeam(matchId);
                    } else if (teamCount > matchId.getJoin_team_ids().length) {
                        redirectToSelectTeam(matchId, matchId.getJoin_team_ids());
                    } else {
                        redirectToCreateTeam(matchId);
                    }
                }
            }
        });

        holder.rlWinnersCount.setTag(dataResponse);
        holder.rlWinnersCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag() != null) {
                    Data dataResponse = (Data) view.getTag();
                    // Cycles the bottom sheet: expanded -> collapsed -> hidden -> expanded
                    if (((ContestFilterResultActivity)mContext).mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        ((ContestFilterResultActivity)mContext).mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    } else if (((ContestFilterResultActivity)mContext).mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                        ((ContestFilterResultActivity)mContext).mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    } else if (((ContestFilterResultActivity)mContext).mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                        ((ContestFilterResultActivity)mContext).mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        // This is sent only on the hidden-to-expanded step, with arg1 2 to tell it
                        // apart from the join confirmation's arg1 3.
                        Message message = new Message();
                        message.obj = dataResponse;
                        message.arg1 = 2;
                        itemClickCallback.sendMessage(message);
                    }
                }
            }
        });
        return view;
    }

    /**
     * Opens team selection with the already joined team ids, copied into an ArrayList extra, along
     * with the host's match model, contest id, entry fee and multi-team flag. Request code 1
     * delivers the result back to the host activity.
     */
    private void redirectToSelectTeam(Data dataResponse, String[] ids) {
        Intent intent = new Intent(mContext, SelectTeamActivity.class);
        intent.putExtra("SelectedTeams", new ArrayList<>(Arrays.asList(ids)));
        intent.putExtra("MatchModel", ((ContestFilterResultActivity)mContext).matchModel);
        intent.putExtra("ContestId", dataResponse.getId());
        intent.putExtra("EntryFees", dataResponse.getEntry_fees());
        intent.putExtra("isAllowMultiTeams", dataResponse.getAllow_multi_team());
        intent.putExtra("from_where", "contest_list");
        ((ContestFilterResultActivity)mContext).startActivityForResult(intent, 1);
    }

    /**
     * Opens team creation with the contest's id and entry fee, plus match details read one by one
     * from the host's matchModel, which must be non-null here.
     */
    private void redirectToCreateTeam(Data dataResponse) {
        Intent intent = new Intent(mContext, CreateTeamActivity.class);
        intent.putExtra("from_where", "contest_list");
        intent.putExtra("MatchModel", ((ContestFilterResultActivity)mContext).matchModel);
        intent.putExtra("EntryFees", dataResponse.getEntry_fees());
        intent.putExtra("ContestId", dataResponse.getId());
        intent.putExtra("match_id", ((ContestFilterResultActivity)mContext).matchModel.getId());
        intent.putExtra("flag1", ((ContestFilterResultActivity)mContext).matchModel.getTeam_1_flag());
        intent.putExtra("flag2", ((ContestFilterResultActivity)mContext).matchModel.getTeam_2_flag());
        intent.putExtra("teamName1", ((ContestFilterResultActivity)mContext).matchModel.getTeam_1_short_name());
        intent.putExtra("teamName2", ((ContestFilterResultActivity)mContext).matchModel.getTeam_2_short_name());
        intent.putExtra("teamId1", ((ContestFilterResultActivity)mContext).matchModel.getTeam_1_id());
        intent.putExtra("teamId2", ((ContestFilterResultActivity)mContext).matchModel.getTeam_2_id());
        intent.putExtra("time", ((ContestFilterResultActivity)mContext).matchModel.getStart_time());
        // The preview name is the Team string with the number 1 appended.
        intent.putExtra("TeamPreviewName", mContext.getString(R.string.Team) + 1);
        ((ContestFilterResultActivity)mContext).startActivityForResult(intent, 1);
    }

    /**
     * Animates the arc's Progress property through its setter from 0 up to the filled count.
     * Duration grows with the count: under 5 is 0 ms (an immediate jump), 5 to 9 is 1000 ms, and
     * 10 or more is 2000 ms. For example, 60 filled spots decelerate into place over two seconds.
     */
    private void updateProgress(final ArcProgress progressBar, int progressBarCount) {
        int animationDuration = 0;
        if (progressBarCount < 5) {
            animationDuration = 0;
        } else if (progressBarCount < 10) {
            animationDuration = 1000;
        } else {
            animationDuration = 2000;
        }
        ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "Progress", 0, progressBarCount);
        animation.setDuration(animationDuration);
        animation.setInterpolator(new DecelerateInterpolator());
        // Auto-cancel stops any running animator on the same arc and property. Without it, a
        // recycled row's arc could still be driven by the animation started for its previous row.
        animation.setAutoCancel(true);
        animation.start();
    }

    /* Holder class for row views. */
    private static class ViewHolder {
        ImageView ivProgress;
        RelativeLayout rlSection;
        RelativeLayout rlWinnersCount;
        LinearLayout llEntryValue;
        TextView tvSectionTitle;
        TextView tvSectionSubTitle;
        CardView card_view;
        TextView tvPrizePool;
        TextView tvPrizePoolValue;
        TextView tvEntry;
        TextView tvSportsLeft;
        TextView tvEntryValue;
        TextView tvWinnersCount;
        TextView tvC;
        TextView tvM;
        ArcProgress arc_progress;
        TextView tvBottom;
    }

    /**
     * Builds a non-cancelable confirmation, so only the two buttons close it. Cancel just
     * dismisses it. Join dismisses it and posts arg1 3 with the record, leaving the join itself to
     * the Handler's owner.
     */
    private void joinContestAlert(String message, String title, final Data matchModel) {
        SpannableString alertMessage = Utils.actionBarTitle(message);
        SpannableString alertTitle = Utils.actionBarTitle(title);
        AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
        builder1.setTitle(alertTitle);
        builder1.setMessage(alertMessage).setCancelable(false)
                .setNegativeButton(mContext.getResources().getString(R.string.Cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    final DialogInterface dialog,
                                    final int id) {
                                dialog.cancel();
                            }
                        }
                )
                .setPositiveButton(mContext.getResources().getString(R.string.Join),
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    final DialogInterface dialog,
                                    final int id) {
                                dialog.cancel();
                                Message message = new Message();
                                message.obj = matchModel;
                                message.arg1 = 3;
                                itemClickCallback.sendMessage(message);
                            }
                        }
                );

        // Dialog buttons exist only once the dialog is shown, so their typeface is set after
        // show(). Any exception from showing or styling is caught and printed instead of
        // propagating out of the click handler.
        AlertDialog alert = builder1.create();
        try {
            alert.show();
            Button negativeButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
            Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            negativeButton.setTypeface(CriczarApplication.fontTypeFace);
            positiveButton.setTypeface(CriczarApplication.fontTypeFace);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
