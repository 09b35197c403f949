/*
 * Fills a ListView with a mixed list of section headers and contest cards built from
 * AllContestsFragments.Item. getView reuses rows through a tagged ViewHolder, colors them by the
 * "fantasy_type" preference, and for contests shows prize pool, entry fee, winner count, an
 * animated arc of filled spots and team counts. Tapping the entry fee compares the user's team
 * count with the teams already joined to choose a join confirmation, team selection or team
 * creation. Confirmed joins and opened winner sheets are reported to the host through the Handler.
 * The fragment must be an AllContestsFragments, because the bottom sheet and activity launches go
 * through it.
 */
package com.melrorex.adapters;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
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

import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.melrorex.CreateTeamActivity;
import com.melrorex.CriczarApplication;
import com.melrorex.R;
import com.melrorex.SelectTeamActivity;
import com.melrorex.fragments.AllContestsFragments;
import com.melrorex.model.MatchModel;
import com.melrorex.utility.AppSharePrefs;
import com.melrorex.utility.Utils;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AllContestListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	public List<AllContestsFragments.Item> data;
	private Context mContext;
	private Fragment fragment;
	/**
	 * Receives a Message whose obj is the tapped item; arg1 is 1 when the user confirmed joining
	 * and 2 when the winners bottom sheet was expanded.
	 */
	private Handler itemClickCallback;
	MatchModel matchModel;

	public AllContestListAdapter(Fragment fragment, Context mContext, List<AllContestsFragments.Item> data, Handler itemClickCallback, MatchModel matchModel) {
		inflater = LayoutInflater.from(mContext);
		this.data = data;
		this.mContext = mContext;
		this.itemClickCallback = itemClickCallback;
		this.fragment = fragment;
		this.matchModel = matchModel;
	}

	/**
	 * Notifies the ListView so the visible rows are rebuilt from the new list straight away.
	 */
	public void setData(List<AllContestsFragments.Item> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	/**
	 * Rows are reached through the data list and the view tags set in getView, not through getItem
	 * or getItemId.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		// Views are inflated and looked up only for a new row; a recycled row brings its holder
		// back through the tag set below.
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.contests_listrow, parent, false);
			holder.rlSection = convertView.findViewById(R.id.rlSection);
			holder.llEntryValue = convertView.findViewById(R.id.llEntryValue);
			holder.rlWinnersCount = convertView.findViewById(R.id.rlWinnersCount);
			holder.rlMainLayout = convertView.findViewById(R.id.rlMainLayout);
			holder.tvSectionTitle = convertView.findViewById(R.id.tvSectionTitle);
			holder.tvSectionSubTitle = convertView.findViewById(R.id.tvSectionSubTitle);
			holder.tvSectionTitle.setTypeface(CriczarApplication.fontTypeFace);
			holder.tvSectionSubTitle.setTypeface(CriczarApplication.fontTypeFace);

			holder.card_view = convertView.findViewById(R.id.card_view);
			holder.tvPrizePool = convertView.findViewById(R.id.tvPrizePool);
			holder.tvPrizePoolValue = convertView.findViewById(R.id.tvPrizePoolValue);

			holder.tvEntry = convertView.findViewById(R.id.tvEntry);
			holder.tvSportsLeft = convertView.findViewById(R.id.tvSportsLeft);
			holder.tvEntryValue = convertView.findViewById(R.id.tvEntryValue);


			holder.tvWinnersCount = convertView.findViewById(R.id.tvWinnersCount);

			holder.tvC = convertView.findViewById(R.id.tvC);
			holder.tvM = convertView.findViewById(R.id.tvM);

			holder.arc_progress = convertView.findViewById(R.id.arc_progress);
			holder.tvBottom = convertView.findViewById(R.id.tvBottom);
			holder.ivProgress = convertView.findViewById(R.id.ivProgress);


			holder.tvSportsLeft.setTypeface(CriczarApplication.fontTypeFace);
			holder.tvBottom.setTypeface(CriczarApplication.fontTypeFace);

			holder.tvPrizePool.setTypeface(CriczarApplication.fontTypeFace);
			holder.tvPrizePoolValue.setTypeface(CriczarApplication.fontTypeFace);
			holder.tvEntry.setTypeface(CriczarApplication.fontTypeFace);
			holder.tvEntryValue.setTypeface(CriczarApplication.fontTypeFace);
			holder.tvWinnersCount.setTypeface(CriczarApplication.fontTypeFace);

			holder.tvC.setTypeface(CriczarApplication.fontTypeFace);
			holder.tvM.setTypeface(CriczarApplication.fontTypeFace);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final AllContestsFragments.Item item = data.get(position);

		// Both branches set every color, since a recycled row may carry the other scheme. "1"
		// gives the app background with black and dark grey text; any other value gives the
		// reverse color with white text.
		if (AppSharePrefs.getStringPreferences(mContext, "fantasy_type").equalsIgnoreCase("1")) {
			holder.rlMainLayout.setBackgroundColor(mContext.getResources().getColor(R.color.appBackgroundColor));
			holder.rlSection.setBackgroundColor(mContext.getResources().getColor(R.color.appBackgroundColor));
			holder.tvSectionTitle.setTextColor(mContext.getResources().getColor(R.color.black));
			holder.tvSectionSubTitle.setTextColor(mContext.getResources().getColor(R.color.darkGrey));
		} else {
			holder.rlMainLayout.setBackgroundColor(mContext.getResources().getColor(R.color.reverseColor));
			holder.rlSection.setBackgroundColor(mContext.getResources().getColor(R.color.reverseColor));
			holder.tvSectionTitle.setTextColor(mContext.getResources().getColor(R.color.white));
			holder.tvSectionSubTitle.setTextColor(mContext.getResources().getColor(R.color.white));
		}

		// Section rows hide the contest card and contest rows hide the section header; both
		// visibilities are set because one row view can be reused for either kind.
		if (item.isSection()) {
			holder.rlSection.setVisibility(View.VISIBLE);
			holder.card_view.setVisibility(View.GONE);
			holder.tvSectionTitle.setText(item.getName());
			holder.tvSectionSubTitle.setText(item.getDescription());
		} else {
			holder.rlSection.setVisibility(View.GONE);
			holder.card_view.setVisibility(View.VISIBLE);
			holder.tvPrizePoolValue.setText(Utils.getCurrency(item.getTotal_winning_amount()) + "");
			holder.tvEntryValue.setText(item.getEntry_fees() + "");


			// Starts with the singular label and switches to the plural only for counts above one:
			// "1" gives "1 Winner", "5" gives "5 Winners". A non-numeric count throws
			// NumberFormatException from parseInt.
			holder.tvWinnersCount.setText(item.getNo_of_winners() + " " + mContext.getString(R.string.Winner));
			if (!TextUtils.isEmpty(item.getNo_of_winners()) && Integer.parseInt(item.getNo_of_winners()) > 1) {
				holder.tvWinnersCount.setText(item.getNo_of_winners() + " " + mContext.getString(R.string.Winners));
			}

			holder.arc_progress.setBottomText("");
			// The arc's maximum is the full contest size, so the drawn fraction is filled spots
			// over total spots.
			holder.arc_progress.setMax(Integer.parseInt(item.getContest_size()));
			holder.arc_progress.setSuffixText("Left");
			holder.arc_progress.setSuffixTextSize((float) 35);
			holder.arc_progress.setStrokeWidth(20);
			holder.arc_progress.setArcAngle((float) 252);

			holder.arc_progress.setTextColor(mContext.getResources().getColor(R.color.trans));
			holder.arc_progress.setFinishedStrokeColor(mContext.getResources().getColor(R.color.colorPrimary));
			holder.arc_progress.setUnfinishedStrokeColor(mContext.getResources().getColor(R.color.darkGrey));
			holder.arc_progress.setTextSize(35);

			// Progress is the number of filled spots: a size of 100 with 40 spots left draws 60 of
			// 100.
			int progress = Integer.parseInt(item.getContest_size()) - Integer.parseInt(item.getSpots_left());
			updateProgress(holder.arc_progress, progress);

			// Only the value "1" (any case) shows the multi-team badge; the confirmed badge below
			// follows the same rule.
			if ("1".equalsIgnoreCase(item.getAllow_multi_team())) {
				holder.tvM.setVisibility(View.VISIBLE);
			} else {
				holder.tvM.setVisibility(View.GONE);
			}

			if ("1".equalsIgnoreCase(item.getIs_confirm())) {
				holder.tvC.setVisibility(View.VISIBLE);

			} else {
				holder.tvC.setVisibility(View.GONE);
			}

			// The strip turns green when the join flag is either "true" or "1", otherwise it uses
			// the primary color.
			if ("true".equalsIgnoreCase(item.getIs_join()) || "1".equalsIgnoreCase(item.getIs_join())) {
				holder.ivProgress.setBackgroundColor(mContext.getResources().getColor(R.color.green_color));
			} else {
				holder.ivProgress.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
			}
			// The black span covers the digits plus the following space: a size of "10" yields "10
			// Teams" with "10 " colored, and "1" yields "1 Team".
			Spannable wordtoSpan1 = new SpannableString(item.getContest_size() + " " + mContext.getString(R.string.Team));
			if (!TextUtils.isEmpty(item.getContest_size()) && Integer.parseInt(item.getContest_size()) > 1) {
				wordtoSpan1 = new SpannableString(item.getContest_size() + " " + mContext.getString(R.string.Teams));
			}
			wordtoSpan1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blackColor)), 0, item.getContest_size().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.tvBottom.setText(wordtoSpan1, TextView.BufferType.SPANNABLE);

			// Here the span covers the count and the line break: "1" gives "1\nTeam Left" with
			// "1\n" colored, and "3" gives "3\nTeams Left".
			Spannable wordtoSpan2 = new SpannableString(item.getSpots_left() + "\n" + mContext.getString(R.string.Team) + " " + mContext.getString(R.string.Left));
			if (!TextUtils.isEmpty(item.getSpots_left()) && Integer.parseInt(item.getSpots_left()) > 1) {
				wordtoSpan2 = new SpannableString(item.getSpots_left() + "\n" + mContext.getString(R.string.Teams) + " " + mContext.getString(R.string.Left));
			}
			wordtoSpan2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blackColor)), 0, item.getSpots_left().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.tvSportsLeft.setText(wordtoSpan2);

			// The listener reads the item from the view's tag, which every bind replaces, so a tap
			// acts on the row's current item.
			holder.llEntryValue.setTag(item);
			holder.llEntryValue.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (view.getTag() != null) {
						final AllContestsFragments.Item item = (AllContestsFragments.Item) view.getTag();

						// An empty or "0" spots value shows the contest-full alert and takes no
						// other action.
						if (TextUtils.isEmpty(item.getSpots_left()) || "0".equalsIgnoreCase(item.getSpots_left())) {
							Utils.alertDialog(mContext, "", Utils.actionBarTitle(mContext.getString(R.string.MsgContestFull)).toString());
						} else {
							// Example traces: team count 1 and no joined ids asks to join; count 2
							// with 2 joined opens team creation; count 3 with 1 joined opens team
							// selection preloaded with the joined ids; a count below the joined
							// number also opens creation.
							int team_size = Integer.parseInt(item.getTeam_count());
							if (team_size == 1 && item.getJoin_team_ids().length == 0) {
								joinContestAlert(mContext.getString(R.string.MsgDoYouWantToJoinContest), mContext.getString(R.string.JoinContest), item);
							} else if (team_size == item.getJoin_team_ids().length) {
								redirectToCreateTeam(item);
							} else if (team_size > item.getJoin_team_ids().length) {
								redirectToSelectTeam(item, item.getJoin_team_ids());

							} else {
								redirectToCreateTeam(item);
							}
						}
					}
				}
			});

			holder.rlWinnersCount.setTag(item);
			// Cycles the bottom sheet expanded -> collapsed -> hidden -> expanded; on expanding, the item is sent to the callback
			holder.rlWinnersCount.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (view.getTag() != null) {
						AllContestsFragments.Item item = (AllContestsFragments.Item) view.getTag();

						// Dragging and settling states ignore the tap.
						if (((AllContestsFragments) fragment).mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
							((AllContestsFragments) fragment).mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
						} else if (((AllContestsFragments) fragment).mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
							((AllContestsFragments) fragment).mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
						} else if (((AllContestsFragments) fragment).mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
							((AllContestsFragments) fragment).mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
							// Only the move from hidden to expanded notifies the host, with arg1
							// set to 2.
							Message message = new Message();
							message.obj = item;
							message.arg1 = 2;
							itemClickCallback.sendMessage(message);
						}
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * setAutoCancel needs API 18, hence the annotation; it cancels a running animator on the same
	 * arc and property, so a recycled row is not driven by two animations at once.
	 */
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
	private void updateProgress(ArcProgress progressBar, int progress) {
		// Small values jump without animation: below 5 the duration is 0 ms, 5 to 9 take 1000 ms,
		// and 10 or more, such as 60, take 2000 ms.
		int animationSpeedTime;
		if (progress < 5) {
			animationSpeedTime = 0;
		} else if (progress < 10) {
			animationSpeedTime = 1000;
		} else {
			animationSpeedTime = 2000;
		}

		// The "Progress" property name makes ObjectAnimator call setProgress on the arc, counting
		// up from 0 to the target.
		ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressBar, "Progress", new int[]{0, progress});
		progressAnimator.setDuration(animationSpeedTime);
		progressAnimator.setInterpolator(new DecelerateInterpolator());
		progressAnimator.setAutoCancel(true);
		progressAnimator.start();
	}

	/**
	 * The joined ids go in as an ArrayList extra; request code 1 sends the result back to the
	 * fragment's onActivityResult.
	 */
	private void redirectToSelectTeam(AllContestsFragments.Item item, String[] join_team_ids) {
		Intent selectTeamIntent = new Intent(mContext, SelectTeamActivity.class);
		selectTeamIntent.putExtra("SelectedTeams", new ArrayList(Arrays.asList(join_team_ids)));
		selectTeamIntent.putExtra("MatchModel", matchModel);
		selectTeamIntent.putExtra("ContestId", item.getId());
		selectTeamIntent.putExtra("EntryFees", item.getEntry_fees());
		selectTeamIntent.putExtra("isAllowMultiTeams", item.getAllow_multi_team());
		selectTeamIntent.putExtra("from_where", "contest_list");

		((AllContestsFragments) fragment).startActivityForResult(selectTeamIntent, 1);

	}

	/**
	 * The team preview name is the localized team word followed by "1", for example "Team1".
	 */
	private void redirectToCreateTeam(AllContestsFragments.Item item) {
		Intent createTeam = new Intent(mContext, CreateTeamActivity.class);
		createTeam.putExtra("from_where", "contest_list");
		createTeam.putExtra("MatchModel", matchModel);
		createTeam.putExtra("EntryFees", item.getEntry_fees());
		createTeam.putExtra("ContestId", item.getId());
		createTeam.putExtra("match_id", matchModel.getId());
		createTeam.putExtra("flag1", matchModel.getTeam_1_flag());
		createTeam.putExtra("flag2", matchModel.getTeam_2_flag());
		createTeam.putExtra("teamName1", matchModel.getTeam_1_short_name());
		createTeam.putExtra("teamName2", matchModel.getTeam_2_short_name());
		createTeam.putExtra("teamId1", matchModel.getTeam_1_id());
		createTeam.putExtra("teamId2", matchModel.getTeam_2_id());
		createTeam.putExtra("time", matchModel.getStart_time());
		createTeam.putExtra("TeamPreviewName", mContext.getString(R.string.Team) + "1");
		((AllContestsFragments) fragment).startActivityForResult(createTeam, 1);
	}

	/**
	 * The dialog cannot be dismissed by tapping outside; Cancel only closes it, while Join closes
	 * it and sends the item to the host with arg1 set to 1.
	 */
	private void joinContestAlert(String message, String title, AllContestsFragments.Item item) {
		final AllContestsFragments.Item clickedItem = item;
		SpannableString msgStr = Utils.actionBarTitle(message);
		SpannableString titleStr = Utils.actionBarTitle(title);

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(titleStr);
		builder.setMessage(msgStr).setCancelable(false).setNegativeButton(mContext.getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		}).setPositiveButton(mContext.getResources().getString(R.string.Join), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				Message message = new Message();
				message.obj = clickedItem;
				message.arg1 = 1;
				itemClickCallback.sendMessage(message);
			}
		});
		AlertDialog alert = builder.create();

		// The buttons are fetched after show() because the dialog creates them only when it is
		// shown; any exception while showing or styling is printed and swallowed.
		try {
			alert.show();
			Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
			nbutton.setTypeface(CriczarApplication.fontTypeFace);

			Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);

			pbutton.setTypeface(CriczarApplication.fontTypeFace);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static, so a holder keeps no reference to the adapter; one instance lives in each row view's
	 * tag.
	 */
	private static class ViewHolder {
		CardView card_view;
		TextView tvEntry, tvPrizePool, tvPrizePoolValue, tvEntryValue, tvSportsLeft;
		TextView tvWinnersCount, tvC, tvM, tvSectionTitle, tvSectionSubTitle;
		ArcProgress arc_progress;
		ImageView ivProgress;
		TextView tvBottom;
		LinearLayout llEntryValue;
		RelativeLayout rlWinnersCount;
		RelativeLayout rlMainLayout, rlSection;
	}

}
