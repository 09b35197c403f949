/*
 * Shows a list of saved fantasy teams as selectable rows. Each row shows the team name, the
 * players holding roles "1", "2" and "3", per-side player counts and both team flags. getView
 * fills a row by scanning the team's player list, then attaches two click listeners. The row
 * listener edits selectedTeamIds according to the static SelectTeamActivity.fromWhere mode and the
 * isAllowMultiTeams flag. The preview listener copies the players into a CreateDreamTeamModel and
 * opens TeamPreview. When the mode is none of the contest ones, deSelectedItems pairs each newly
 * picked team with an unchecked team of the same size, 12 players with a super sub or 11 without,
 * and each click ends in notifyDataSetChanged so every row redraws from the selection lists.
 */
package com.melrorex.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.CriczarApplication;
import com.melrorex.R;
import com.melrorex.SelectTeamActivity;
import com.melrorex.TeamPreview;
import com.melrorex.model.CreateDreamTeamModel;
import com.melrorex.model.GetDreamTeamModel;
import com.melrorex.utility.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SelectTeamListAdapter extends BaseAdapter {
    /**
     * Teams backing the rows, indexed directly by position everywhere in this class. getCount
     * returns its size, so it must be non-null before the list is drawn.
     */
    private List<GetDreamTeamModel.Data> data;
    private LayoutInflater inflater;
    private Context mContext;

    /**
     * Team ids passed in by the caller. Its role depends on the mode. In switch_team mode it seeds
     * selectedTeamIds, and its size caps how many teams may be checked. In other modes its ids
     * always render as checked. In contest_list and join_contest_with_code multi-select mode,
     * clicks on its ids are ignored.
     */
    private ArrayList<String> selectedOldTeams;

    /**
     * Per-row scratch fields filled while scanning one team's players. getView resets them to null
     * before each scan, so a row lacking a role shows blanks rather than the previous row's
     * player.
     */
    private GetDreamTeamModel.PlayerData captainData, wiseCaptainData, gcCaptainData;
    /**
     * Player images fall back to ic_player_default and team flags to ic_team_default, both while
     * loading and on a failed load.
     */
    private RequestOptions requestOptions, requestOptionsTeam;
    /**
     * count holds a side's displayed player count after the super-sub adjustment.
     * isAllowMultiTeams is 1 for multi-select; 0 (the value when the constructor argument is
     * empty) or any other number means single-select.
     */
    private int count = 0, isAllowMultiTeams = 0;

    /**
     * Ids of the currently checked teams. Single-select clicks assign a fresh list rather than
     * clearing this one, so code outside should read the field each time instead of holding on to
     * an earlier list.
     */
    public ArrayList<String> selectedTeamIds;

    /**
     * Teams the user unchecked in the non-contest modes. A later selection consumes at most one
     * entry of matching size (12 or 11 players) through the deselect helpers.
     */
    private List<GetDreamTeamModel.Data> deSelectedItems;

    /**
     * isAllowMultiTeams arrives as text and is parsed with Integer.parseInt, which throws
     * NumberFormatException for non-numeric text. The mode is read from the static
     * SelectTeamActivity.fromWhere here and again on every bind and click.
     */
    public SelectTeamListAdapter(Context context, List<GetDreamTeamModel.Data> data, ArrayList<String> selectedOldTeams, String isAllowMultiTeams) {

        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.mContext = context;

        this.selectedOldTeams = selectedOldTeams;

        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_player_default);
        requestOptions.error(R.drawable.ic_player_default);

        requestOptionsTeam = new RequestOptions();
        requestOptionsTeam.placeholder(R.drawable.ic_team_default);
        requestOptionsTeam.error(R.drawable.ic_team_default);

        selectedTeamIds = new ArrayList<>();

        // Cloning keeps toggles in switch mode from altering selectedOldTeams, whose unchanged
        // size still serves as the selection cap. Example: two old teams give a starting selection
        // of those two ids, and the cap stays 2.
        if ("switch_team".equalsIgnoreCase(SelectTeamActivity.fromWhere)) {
            selectedTeamIds = (ArrayList<String>) selectedOldTeams.clone();
        }

        if (!TextUtils.isEmpty(isAllowMultiTeams)) {
            this.isAllowMultiTeams = Integer.parseInt(isAllowMultiTeams);
        }

        deSelectedItems = new ArrayList<>();
    }

    /**
     * Replaces the backing list and redraws. Selections are stored as team ids, so they carry over
     * to a new list that contains the same teams.
     */
    public void setData(List<GetDreamTeamModel.Data> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Binds one row. It reuses or inflates the row view, scans the team's players for role holders
     * and the super sub, then writes every text, image, tick and border. A recycled view still
     * shows its previous team, so each branch below sets a value in both its cases. It finishes by
     * rebinding both click listeners with the current position.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = new ViewHolder();
        if (view == null) {
            view = inflater.inflate(R.layout.select_team_listrow, viewGroup, false);

            holder.checkBox = view.findViewById(R.id.checkBox);
            holder.ivCaptain = view.findViewById(R.id.ivCaptain);
            holder.ivWiseCaptain = view.findViewById(R.id.ivWiseCaptain);
            holder.ivGcCaptain = view.findViewById(R.id.ivGcCaptain);
            holder.ivTeam1 = view.findViewById(R.id.ivTeam1);
            holder.ivTeam2 = view.findViewById(R.id.ivTeam2);
            holder.gcTeam2 = view.findViewById(R.id.gcTeam2);

            holder.tvTeamName = view.findViewById(R.id.tvTeamName);
            holder.tvCaptain = view.findViewById(R.id.tvCaptain);
            holder.tvCaptainName = view.findViewById(R.id.tvCaptainName);
            holder.tvGcCaptain = view.findViewById(R.id.tvGcCaptain);
            holder.tvGcCaptainName = view.findViewById(R.id.tvGcCaptainName);
            holder.tvGcCaptainTeam = view.findViewById(R.id.tvGcCaptainTeam);
            holder.tvGcTeam2Count = view.findViewById(R.id.tvGcTeam2Count);
            holder.tvGcTeam2CountText = view.findViewById(R.id.tvGcTeam2CountText);
            holder.tvCaptainTeam = view.findViewById(R.id.tvCaptainTeam);
            holder.tvWiseCaptain = view.findViewById(R.id.tvWiseCaptain);
            holder.tvWiseCaptainName = view.findViewById(R.id.tvWiseCaptainName);
            holder.tvWiseCaptainTeam = view.findViewById(R.id.tvWiseCaptainTeam);
            holder.tvTeam1Count = view.findViewById(R.id.tvTeam1Count);
            holder.tvTeam1CountText = view.findViewById(R.id.tvTeam1CountText);
            holder.tvTeam2Count = view.findViewById(R.id.tvTeam2Count);
            holder.tvTeam2CountText = view.findViewById(R.id.tvTeam2CountText);
            holder.mainLayout = view.findViewById(R.id.mainLayout);
            holder.llPreview = view.findViewById(R.id.llPreview);
            holder.outerLayout = view.findViewById(R.id.outerLayout);

            holder.imgTickVCaptain = view.findViewById(R.id.imgTickVCaptain);
            holder.imgTickCaptain = view.findViewById(R.id.imgTickCaptain);
            holder.imgTickGcCaptain = view.findViewById(R.id.imgTickGcCaptain);

            // The typeface is set only at inflation because it stays on the TextViews when the row
            // view is recycled.
            holder.tvCaptainTeam.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvWiseCaptainTeam.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvWiseCaptainName.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvTeamName.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvCaptain.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvWiseCaptain.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvCaptainName.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvTeam1Count.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvTeam1CountText.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvTeam2Count.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvTeam2CountText.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvGcCaptain.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvGcCaptainName.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvGcCaptainTeam.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvGcTeam2Count.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvGcTeam2CountText.setTypeface(CriczarApplication.fontTypeFace);

            view.setTag(holder);
        } else {
            // The holder was stored as the view's tag when the view was first inflated, so a
            // recycled view needs no findViewById lookups.
            holder = (ViewHolder) view.getTag();
        }

        GetDreamTeamModel.Data teamData = data.get(position);
        GetDreamTeamModel.PlayerData playerData;
        // The tag marks which side the super-sub player belongs to: 0 for none, 1 for team_1,
        // 2 for team_2. It is reset once per row and read back after the loop, once the whole
        // list has been seen.
        holder.tvGcTeam2CountText.setBackgroundResource(R.drawable.status_red);
        holder.tvGcTeam2CountText.setTag(R.id.tvGcTeam2CountText, 0);
        Glide.with(mContext).load(R.drawable.ic_player_default).into(holder.gcTeam2);
        // These resets and the hidden ticks must come before the loop, because the loop only ever
        // sets values for roles it finds.
        captainData = wiseCaptainData = gcCaptainData = null;
        holder.imgTickCaptain.setVisibility(View.INVISIBLE);
        holder.imgTickVCaptain.setVisibility(View.INVISIBLE);
        holder.imgTickGcCaptain.setVisibility(View.INVISIBLE);
        // A single pass reads roles and the super sub. If two players share a role, the later one
        // wins. For each role holder, in_team "1" shows a green tick, "2" shows a red one, and any
        // other value hides it.
        for (int i = 0; i < teamData.getPlayer_data().size(); i++) {
            playerData = teamData.getPlayer_data().get(i);

            if (!TextUtils.isEmpty(playerData.getIs_role()) && playerData.getIs_role().equalsIgnoreCase("1")) {
                captainData = playerData;

                // switch on a String calls getIn_team().hashCode(), so a role holder with a null
                // in_team throws NullPointerException here.
                switch (captainData.getIn_team()) {
                    case "1":
                        holder.imgTickCaptain.setVisibility(View.VISIBLE);
                        holder.imgTickCaptain.setBackgroundResource(R.drawable.status_green);
                        break;

                    case "2":
                        holder.imgTickCaptain.setVisibility(View.VISIBLE);
                        holder.imgTickCaptain.setBackgroundResource(R.drawable.rounded_login_bg_number_red);
                        break;

                    default:
                        holder.imgTickCaptain.setVisibility(View.INVISIBLE);
                        break;
                }
            }

            if (!TextUtils.isEmpty(playerData.getIs_role()) && playerData.getIs_role().equalsIgnoreCase("2")) {
                wiseCaptainData = playerData;

                switch (wiseCaptainData.getIn_team()) {
                    case "1":
                        holder.imgTickVCaptain.setVisibility(View.VISIBLE);
                        holder.imgTickVCaptain.setBackgroundResource(R.drawable.status_green);
                        break;

                    case "2":
                        holder.imgTickVCaptain.setVisibility(View.VISIBLE);
                        holder.imgTickVCaptain.setBackgroundResource(R.drawable.rounded_login_bg_number_red);
                        break;

                    default:
                        holder.imgTickVCaptain.setVisibility(View.INVISIBLE);
                        break;
                }
            }

            if (!TextUtils.isEmpty(playerData.getIs_role()) && playerData.getIs_role().equalsIgnoreCase("3")) {
                gcCaptainData = playerData;

                switch (gcCaptainData.getIn_team()) {
                    case "1":
                        holder.imgTickGcCaptain.setVisibility(View.VISIBLE);
                        holder.imgTickGcCaptain.setBackgroundResource(R.drawable.status_green);
                        break;

                    case "2":
                        holder.imgTickGcCaptain.setVisibility(View.VISIBLE);
                        holder.imgTickGcCaptain.setBackgroundResource(R.drawable.status_red);
                        break;

                    default:
                        holder.imgTickGcCaptain.setVisibility(View.INVISIBLE);
                        break;
                }
            }

            // is_ss "1" marks the super sub. Its badge turns green, its image goes into gcTeam2,
            // and the tag records which side it plays for, compared by team id against team_1.
            if (!TextUtils.isEmpty(playerData.getIs_ss()) && playerData.getIs_ss().equalsIgnoreCase("1")) {
                holder.tvGcTeam2CountText.setBackgroundResource(R.drawable.status_green);
                Glide.with(mContext)
                        .setDefaultRequestOptions(requestOptions)
                        .load(playerData.getImage())
                        .apply(RequestOptions.fitCenterTransform())
                        .into(holder.gcTeam2);

                if (playerData.getTeam_id().equalsIgnoreCase(teamData.getTeam_1().getTeam_id())) {
                    holder.tvGcTeam2CountText.setTag(R.id.tvGcTeam2CountText, 1);
                } else {
                    holder.tvGcTeam2CountText.setTag(R.id.tvGcTeam2CountText, 2);
                }
            }

            // The model object is updated in place on every bind, recording the player's side as
            // "1" when its team_id matches team_1 and "2" otherwise.
            if (playerData.getTeam_id().equalsIgnoreCase(teamData.getTeam_1().getTeam_id())) {
                playerData.setTeamPlayer("1");
            } else {
                playerData.setTeamPlayer("2");
            }
        }

        holder.tvTeamName.setText(teamData.getTeam_name());
        holder.tvCaptain.setText(R.string.Captain);
        holder.tvWiseCaptain.setText(R.string.ViceCaptain);
        holder.tvGcCaptain.setText(R.string.gc);

        // The tag holds an Integer (0, 1 or 2) set above, so the cast unboxes safely after the
        // loop.
        int isSSTeamId = ((int) holder.tvGcTeam2CountText.getTag(R.id.tvGcTeam2CountText));

        // The super sub does not count toward its own side. Example: team_1 player_count "7" with
        // the super sub on team_1 shows 6, while team_2 shows its raw count. An empty count shows
        // "0".
        if (1 == isSSTeamId) {
            String team1PlayerCount = teamData.getTeam_1().getPlayer_count();

            count = 0;
            if (!TextUtils.isEmpty(team1PlayerCount)) {
                count = Integer.parseInt(team1PlayerCount);
                count = count - 1;
            }

            holder.tvTeam1Count.setText(count + "");
        } else {
            holder.tvTeam1Count.setText(teamData.getTeam_1().getPlayer_count());
        }

        // Same adjustment for team_2. Example: player_count "5" with tag 2 shows 4.
        if (2 == isSSTeamId) {
            String team2PlayerCount = teamData.getTeam_2().getPlayer_count();

            count = 0;
            if (!TextUtils.isEmpty(team2PlayerCount)) {
                count = Integer.parseInt(team2PlayerCount);
                count = count - 1;
            }

            holder.tvTeam2Count.setText(count + "");
        } else {
            holder.tvTeam2Count.setText(teamData.getTeam_2().getPlayer_count());
        }

        // The name background marks the side, using team_bg for a team_1 player and team1_bg for
        // anyone else. An empty image path loads the default drawable directly instead of passing
        // an empty string to Glide.
        if (captainData != null) {
            holder.tvCaptainName.setText(captainData.getShort_name());
            holder.tvCaptainTeam.setText(captainData.getTeam_short_name());

            if (captainData.getTeam_id().equalsIgnoreCase(teamData.getTeam_1().getTeam_id())) {
                holder.tvCaptainName.setBackground(mContext.getResources().getDrawable(R.drawable.team_bg));
            } else {
                holder.tvCaptainName.setBackground(mContext.getResources().getDrawable(R.drawable.team1_bg));
            }

            if (!TextUtils.isEmpty(captainData.getImage())) {
                Glide.with(mContext)
                        .setDefaultRequestOptions(requestOptions)
                        .load(captainData.getImage())
                        .apply(RequestOptions.fitCenterTransform())
                        .into(holder.ivCaptain);
            } else {
                Glide.with(mContext)
                        .setDefaultRequestOptions(requestOptions)
                        .load(R.drawable.ic_player_default)
                        .apply(RequestOptions.fitCenterTransform())
                        .into(holder.ivCaptain);
            }
        } else {
            // With no captain, the texts are cleared and the default image is loaded explicitly.
            // Otherwise a recycled row would keep the previous team's captain.
            holder.tvCaptainName.setText("");
            holder.tvCaptainTeam.setText("");
            Glide.with(mContext).load(R.drawable.ic_player_default).into(holder.ivCaptain);
        }

        // Vice-captain (role "2") display. It follows the same rules as the captain block,
        // including clearing the fields when no player holds the role.
        if (wiseCaptainData != null) {
            holder.tvWiseCaptainName.setText(wiseCaptainData.getShort_name());
            holder.tvWiseCaptainTeam.setText(wiseCaptainData.getTeam_short_name());

            if (wiseCaptainData.getTeam_id().equalsIgnoreCase(teamData.getTeam_1().getTeam_id())) {
                holder.tvWiseCaptainName.setBackground(mContext.getResources().getDrawable(R.drawable.team_bg));
            } else {
                holder.tvWiseCaptainName.setBackground(mContext.getResources().getDrawable(R.drawable.team1_bg));
            }

            if (!TextUtils.isEmpty(wiseCaptainData.getImage())) {
                Glide.with(mContext)
                        .setDefaultRequestOptions(requestOptions)
                        .load(wiseCaptainData.getImage())
                        .apply(RequestOptions.fitCenterTransform())
                        .into(holder.ivWiseCaptain);
            } else {
                Glide.with(mContext)
                        .setDefaultRequestOptions(requestOptions)
                        .load(R.drawable.ic_player_default)
                        .apply(RequestOptions.fitCenterTransform())
                        .into(holder.ivWiseCaptain);
            }
        } else {
            holder.tvWiseCaptainName.setText("");
            holder.tvWiseCaptainTeam.setText("");
            Glide.with(mContext).load(R.drawable.ic_player_default).into(holder.ivWiseCaptain);
        }

        // Display for role "3", with the same side colouring, image fallback and clearing as the
        // captain block.
        if (gcCaptainData != null) {
            holder.tvGcCaptainName.setText(gcCaptainData.getShort_name());
            holder.tvGcCaptainTeam.setText(gcCaptainData.getTeam_short_name());

            if (gcCaptainData.getTeam_id().equalsIgnoreCase(teamData.getTeam_1().getTeam_id())) {
                holder.tvGcCaptainName.setBackground(mContext.getResources().getDrawable(R.drawable.team_bg));
            } else {
                holder.tvGcCaptainName.setBackground(mContext.getResources().getDrawable(R.drawable.team1_bg));
            }

            if (!TextUtils.isEmpty(gcCaptainData.getImage())) {
                Glide.with(mContext)
                        .setDefaultRequestOptions(requestOptions)
                        .load(gcCaptainData.getImage())
                        .apply(RequestOptions.fitCenterTransform())
                        .into(holder.ivGcCaptain);
            } else {
                Glide.with(mContext)
                        .setDefaultRequestOptions(requestOptions)
                        .load(R.drawable.ic_player_default)
                        .apply(RequestOptions.fitCenterTransform())
                        .into(holder.ivGcCaptain);
            }
        } else {
            holder.tvGcCaptainName.setText("");
            holder.tvGcCaptainTeam.setText("");
            Glide.with(mContext).load(R.drawable.ic_player_default).into(holder.ivGcCaptain);
        }

        // Flags use the team placeholder options rather than the player ones.
        Glide.with(mContext)
                .setDefaultRequestOptions(requestOptionsTeam)
                .load(teamData.getTeam_1().getFlag())
                .apply(RequestOptions.fitCenterTransform())
                .into(holder.ivTeam1);

        Glide.with(mContext)
                .setDefaultRequestOptions(requestOptionsTeam)
                .load(teamData.getTeam_2().getFlag())
                .apply(RequestOptions.fitCenterTransform())
                .into(holder.ivTeam2);

        // In switch_team mode only selectedTeamIds decides the checked state, because old teams
        // were copied into it and can be unchecked. In every other mode, old team ids stay checked
        // whatever the user toggles.
        if ("switch_team".equalsIgnoreCase(SelectTeamActivity.fromWhere)) {
            if (selectedTeamIds.contains(teamData.getId())) {
                holder.checkBox.setChecked(true);
                holder.outerLayout.setBackgroundResource(R.drawable.select_team_border);
            } else {
                holder.checkBox.setChecked(false);
                holder.outerLayout.setBackgroundResource(R.drawable.team_border);
            }
        } else {
            if (selectedTeamIds.contains(teamData.getId()) || selectedOldTeams.contains(teamData.getId())) {
                holder.checkBox.setChecked(true);
                holder.outerLayout.setBackgroundResource(R.drawable.select_team_border);
            } else {
                holder.checkBox.setChecked(false);
                holder.outerLayout.setBackgroundResource(R.drawable.team_border);
            }
        }

        // The listener is recreated on each bind, and the position is read back from the tag at
        // click time. That tag is the position of the row's most recent bind.
        holder.outerLayout.setTag(position);
        holder.outerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();

                // Contest-joining modes. Multi-select toggles the tapped id, except that ids in
                // selectedOldTeams cannot be toggled. Single-select replaces the selection with
                // just the tapped team, so tapping the checked team keeps it checked.
                if ("contest_list".equalsIgnoreCase(SelectTeamActivity.fromWhere) || "join_contest_with_code".equalsIgnoreCase(SelectTeamActivity.fromWhere)) {
                    if (isAllowMultiTeams == 1) {
                        if (!selectedOldTeams.contains(data.get(position).getId())) {
                            if (selectedTeamIds.contains(data.get(position).getId())) {
                                selectedTeamIds.remove(data.get(position).getId());
                            } else {
                                selectedTeamIds.add(data.get(position).getId());
                            }
                        }
                    } else {
                        selectedTeamIds = new ArrayList<>();
                        selectedTeamIds.add(data.get(position).getId());
                    }
                } else if ("create_contest".equalsIgnoreCase(SelectTeamActivity.fromWhere)) {
                    if (isAllowMultiTeams == 1) {
                        if (selectedTeamIds.contains(data.get(position).getId())) {
                            selectedTeamIds.remove(data.get(position).getId());
                        } else {
                            selectedTeamIds.add(data.get(position).getId());
                        }
                    } else {
                        selectedTeamIds = new ArrayList<>();
                        selectedTeamIds.add(data.get(position).getId());
                    }
                } else {
                    if (isAllowMultiTeams == 1) {
                        if (selectedTeamIds.contains(data.get(position).getId())) {
                            selectedTeamIds.remove(data.get(position).getId());
                            deSelectedItems.add(data.get(position));
                        } else {
                            // Cap on selections. Example: with 2 old teams and 2 ids already
                            // selected, the alert reads with "2 teams." and nothing changes. When
                            // selectedOldTeams is empty there is no cap.
                            if (selectedTeamIds.size() >= selectedOldTeams.size() && selectedOldTeams.size() != 0) {
                                String msg = String.format(mContext.getString(R.string.MsgNoOfTeamSelection), selectedOldTeams.size() + (selectedOldTeams.size() == 1 ? " team." : " teams."));

                                Utils.alertDialog(mContext, "", Utils.actionBarTitle(msg).toString());
                            } else {
                                // A 12-player team is added only if a 12-player team was unchecked
                                // earlier, and that entry is then consumed. If only 11-player
                                // entries exist, an alert explains the mismatch. If
                                // deSelectedItems is empty, the tap does nothing and shows no
                                // alert.
                                int no_team = data.get(position).getPlayer_data().size();

                                if (no_team == 12) {
                                    if (isSuperSubAvailable()) {
                                        selectedTeamIds.add(data.get(position).getId());
                                        deselectSuperSubItem();
                                    } else if (isNoneSuperSubAvailable()) {
                                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(mContext.getString(R.string.MsgTeamSwitchNonSuperSub)).toString());
                                    }
                                } else {
                                    if (isNoneSuperSubAvailable()) {
                                        selectedTeamIds.add(data.get(position).getId());
                                        deselectNoneSuperSubItem();
                                    } else if (isSuperSubAvailable()) {
                                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(mContext.getString(R.string.MsgTeamSwitchSuperSub)).toString());
                                    }
                                }
                            }
                        }
                    } else {
                        // Single-select version of the same pairing. A successful pick replaces
                        // the whole selection with the tapped team instead of adding to it, and
                        // there is no size cap.
                        if (selectedTeamIds.contains(data.get(position).getId())) {
                            selectedTeamIds.remove(data.get(position).getId());
                            deSelectedItems.add(data.get(position));
                        } else {
                            int no_team = data.get(position).getPlayer_data().size();

                            if (no_team == 12) {
                                if (isSuperSubAvailable()) {
                                    selectedTeamIds = new ArrayList<>();
                                    selectedTeamIds.add(data.get(position).getId());
                                    deselectSuperSubItem();
                                } else if (isNoneSuperSubAvailable()) {
                                    Utils.alertDialog(mContext, "", Utils.actionBarTitle(mContext.getString(R.string.MsgTeamSwitchNonSuperSub)).toString());
                                }
                            } else {
                                if (isNoneSuperSubAvailable()) {
                                    selectedTeamIds = new ArrayList<>();
                                    selectedTeamIds.add(data.get(position).getId());
                                    deselectNoneSuperSubItem();
                                } else if (isSuperSubAvailable()) {
                                    Utils.alertDialog(mContext, "", Utils.actionBarTitle(mContext.getString(R.string.MsgTeamSwitchSuperSub)).toString());
                                }
                            }
                        }
                    }
                }

                // A single click can change several rows' checked state, so the whole list is
                // redrawn.
                notifyDataSetChanged();
            }
        });

        holder.llPreview.setTag(position);
        holder.llPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preview needs a CreateDreamTeamModel. Each player's fields are copied
                // across, and the side is recomputed from team ids the same way as in getView.
                int positionClick = (int) view.getTag();
                CreateDreamTeamModel dreamTeamModel = new CreateDreamTeamModel();

                List<CreateDreamTeamModel.PlayerData> playerTempDataList = new ArrayList<>();
                for (GetDreamTeamModel.PlayerData player : data.get(positionClick).getPlayer_data()) {
                    CreateDreamTeamModel.PlayerData playerData = new CreateDreamTeamModel().new PlayerData();
                    playerData.setCredit(player.getCredit());
                    playerData.setShort_name(player.getShort_name());
                    playerData.setImage(player.getImage());
                    playerData.setIs_role(player.getIs_role());
                    playerData.setIs_ss(player.getIs_ss());
                    playerData.setPlayer_type(player.getPlayer_type());
                    playerData.setIs_playing_11(player.getIs_playing_11());

                    if (player.getTeam_id().equalsIgnoreCase(data.get(positionClick).getTeam_1().getTeam_id())) {
                        playerData.setTeamPlayer("1");
                    } else {
                        playerData.setTeamPlayer("2");
                    }

                    playerTempDataList.add(playerData);
                }
                String teamName = data.get(positionClick).getTeam_name();

                dreamTeamModel.setPlayer_data(playerTempDataList);

                // The copied model and the team name travel to TeamPreview as Intent extras under
                // the keys "TeamModel" and "TeamPreviewName".
                Intent intent = new Intent(mContext, TeamPreview.class);
                intent.putExtra("TeamModel", dreamTeamModel);
                intent.putExtra("TeamPreviewName", teamName);
                mContext.startActivity(intent);
            }
        });

        return view;
    }

    // A team with 12 players includes a super sub; 11 players means none.
    private boolean isSuperSubAvailable() {
        // Returns true on the first unchecked team with exactly 12 players. An empty list gives
        // false.
        int deSelectedItemSize = deSelectedItems.size();
        int noTeamPlayer;
        for (int i = 0; i < deSelectedItemSize; i++) {
            noTeamPlayer = deSelectedItems.get(i).getPlayer_data().size();

            if (noTeamPlayer == 12) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true on the first unchecked team with exactly 11 players. An empty list gives false,
     * so a list holding only other sizes matches neither helper.
     */
    private boolean isNoneSuperSubAvailable() {
        int deSelectedItemSize = deSelectedItems.size();
        int noTeamPlayer;
        for (int i = 0; i < deSelectedItemSize; i++) {
            noTeamPlayer = deSelectedItems.get(i).getPlayer_data().size();

            if (noTeamPlayer == 11) {
                return true;
            }
        }

        return false;
    }

    /**
     * Removes only the first 12-player entry. The break right after remove stops the loop from
     * indexing past the shortened list, whose size was read before the loop.
     */
    private void deselectSuperSubItem() {
        int deSelectedItemSize = deSelectedItems.size();
        int noTeamPlayer;
        for (int i = 0; i < deSelectedItemSize; i++) {
            noTeamPlayer = deSelectedItems.get(i).getPlayer_data().size();

            if (noTeamPlayer == 12) {
                deSelectedItems.remove(i);
                break;
            }
        }
    }

    /**
     * Removes only the first 11-player entry, with the same early break after removal.
     */
    private void deselectNoneSuperSubItem() {
        int deSelectedItemSize = deSelectedItems.size();
        int noTeamPlayer;
        for (int i = 0; i < deSelectedItemSize; i++) {
            noTeamPlayer = deSelectedItems.get(i).getPlayer_data().size();

            if (noTeamPlayer == 11) {
                deSelectedItems.remove(i);
                break;
            }
        }
    }

    /**
     * Caches one row's child views and is stored as that row view's tag.
     */
    private static class ViewHolder {
        ImageView ivTeam1, ivTeam2, ivCaptain, ivWiseCaptain, ivGcCaptain, llPreview, gcTeam2;
        CheckBox checkBox;
        TextView tvTeamName, tvCaptain, tvWiseCaptain, tvGcCaptain, tvTeam1Count, tvTeam2Count, tvCaptainTeam, tvWiseCaptainTeam, tvGcCaptainTeam, tvCaptainName, tvGcTeam2Count, tvGcTeam2CountText;
        TextView tvWiseCaptainName, tvTeam1CountText, tvTeam2CountText, tvGcCaptainName;
        LinearLayout mainLayout;
        CircleImageView imgTickCaptain, imgTickVCaptain, imgTickGcCaptain;
        RelativeLayout outerLayout;
    }
}
