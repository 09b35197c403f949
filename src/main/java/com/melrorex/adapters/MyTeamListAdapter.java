/*
 * Shows a list of saved fantasy teams, one row per GetDreamTeamModel.Data. For each row it scans
 * the players to find the role-1, role-2 and role-3 players and the super sub (is_ss "1"), loads
 * their images with Glide, and shows per-side player counts that leave out the super sub. getView
 * also writes a side marker ("1" or "2") into every player, and the click handlers later copy it.
 * Preview opens TeamPreview; Edit and Clone rebuild the players as CreateDreamTeamModel and open
 * CreateTeamActivity for result with request code 1. The fields captainData, wiseCaptainData,
 * gcCaptainData and count are refilled on every getView call, so they hold only the values of the
 * row bound last.
 */
package com.melrorex.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.CreateTeamActivity;
import com.melrorex.CriczarApplication;
import com.melrorex.R;
import com.melrorex.TeamPreview;
import com.melrorex.model.CreateDreamTeamModel;
import com.melrorex.model.GetDreamTeamModel;
import com.melrorex.utility.AppSharePrefs;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter for the user's saved teams. Each row shows the captain, vice captain and gc,
 * the per-team player counts, the team flags, and the Preview, Edit and Clone actions. Edit and
 * Clone start the team screen from the fragment passed in, or from the activity (MyTeamActivity)
 * when it is null.
 */
public class MyTeamListAdapter extends BaseAdapter {
    /**
     * Backing list that getCount, getView and all three click handlers index by position. getView
     * changes its items in place by setting each player's side marker.
     */
    private List<GetDreamTeamModel.Data> data;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Scratch state shared by every getView call: reset to null and refilled for each row. For
     * each role, the last player in the list with that is_role value is kept.
     */
    GetDreamTeamModel.PlayerData captainData, wiseCaptainData,gcCaptainData;
    /**
     * Scratch value holding the adjusted player count of the side that owns the super sub. It is
     * written only when a super sub exists.
     */
    private int count = 0;
    private String teamCount = "";
    /**
     * May be null. The Edit and Clone handlers then start the activity from mContext, which must
     * be an Activity.
     */
    Fragment fragment;
    /**
     * requestOptions gives player images the default player drawable as placeholder and error
     * image; requestOptionsTeam does the same for team flags with the default team drawable.
     */
    RequestOptions requestOptionsTeam, requestOptions;

    /**
     * Prepares the inflater and the two Glide option sets once, so every row reuses them instead
     * of building new options on each bind.
     */
    public MyTeamListAdapter(Fragment fragment, Context context, List<GetDreamTeamModel.Data> data) {
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.mContext = context;
        this.fragment = fragment;
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_player_default);
        requestOptions.error(R.drawable.ic_player_default);
        requestOptionsTeam = new RequestOptions();
        requestOptionsTeam.placeholder(R.drawable.ic_team_default);
        requestOptionsTeam.error(R.drawable.ic_team_default);
    }

    /**
     * Only swaps the list reference. The ListView redraws with the new rows after
     * notifyDataSetChanged, which this method does not call.
     */
    public void setData(List<GetDreamTeamModel.Data> data) {
        this.data = data;
    }

    /**
     * Row count comes straight from the list, so the list must not be null when the ListView asks
     * for it.
     */
    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * No item object is exposed. The click handlers read data directly, using the position stored
     * in a view tag.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Caches the child views of one inflated row so that recycled rows skip the findViewById
     * lookups.
     */
    private static class ViewHolder {
        ImageView ivCaptain, ivWiseCaptain,ivGcCaptain, ivTeam1, ivTeam2, gcTeam2;
        TextView tvTeamName, tvCaptain, tvCaptainName,tvGcCaptain,tvGcCaptainName, tvGcCaptainTeam,tvGcTeam2Count,tvGcTeam2CountText, tvCaptainTeam, tvWiseCaptain, tvWiseCaptainName, tvWiseCaptainTeam, tvTeam1Count, tvTeam1CountText, tvTeam2Count, tvTeam2CountText;
        ImageView tvEdit, tvClone;
        LinearLayout mainLayout;
        LinearLayout llEdit, llClone;
        RelativeLayout llPreview;
        CircleImageView imgTickVCaptain, imgTickCaptain,imgTickGcCaptain;
    }

    /**
     * Binds one row. It reuses or inflates the row view, scans the team's players for the role
     * holders and the super sub, fills names, counts, images and flags, and then rebinds the three
     * click handlers for this position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh holder is built on every call, but when a recycled view is passed in it is
        // replaced by the holder stored on that view.
        MyTeamListAdapter.ViewHolder holder = new MyTeamListAdapter.ViewHolder();
        View views = convertView;
        // Inflation and the lookups happen only for a new view; the typeface is set here once
        // because it stays on the view when the row is recycled.
        if (convertView == null) {
            views = inflater.inflate(R.layout.myteam_listrow, parent, false);
            holder.ivCaptain = views.findViewById(R.id.ivCaptain);
            holder.ivWiseCaptain = views.findViewById(R.id.ivWiseCaptain);
            holder.ivGcCaptain = views.findViewById(R.id.ivGcCaptain);
            holder.ivTeam1 = views.findViewById(R.id.ivTeam1);
            holder.ivTeam2 = views.findViewById(R.id.ivTeam2);
            holder.gcTeam2 = views.findViewById(R.id.gcTeam2);
            holder.tvTeamName = views.findViewById(R.id.tvTeamName);
            holder.tvCaptain = views.findViewById(R.id.tvCaptain);
            holder.tvCaptainName = views.findViewById(R.id.tvCaptainName);
            holder.tvGcCaptain = views.findViewById(R.id.tvGcCaptain);
            holder.tvGcCaptainName = views.findViewById(R.id.tvGcCaptainName);
            holder.tvGcCaptainTeam = views.findViewById(R.id.tvGcCaptainTeam);
            holder.tvGcTeam2Count = views.findViewById(R.id.tvGcTeam2Count);
            holder.tvGcTeam2CountText = views.findViewById(R.id.tvGcTeam2CountText);
            holder.tvCaptainTeam = views.findViewById(R.id.tvCaptainTeam);
            holder.tvWiseCaptain = views.findViewById(R.id.tvWiseCaptain);
            holder.tvWiseCaptainName = views.findViewById(R.id.tvWiseCaptainName);
            holder.tvWiseCaptainTeam = views.findViewById(R.id.tvWiseCaptainTeam);
            holder.tvTeam1Count = views.findViewById(R.id.tvTeam1Count);
            holder.tvTeam1CountText = views.findViewById(R.id.tvTeam1CountText);
            holder.tvTeam2Count = views.findViewById(R.id.tvTeam2Count);
            holder.tvTeam2CountText = views.findViewById(R.id.tvTeam2CountText);
            holder.tvEdit = views.findViewById(R.id.tvEdit);
            holder.tvClone = views.findViewById(R.id.tvClone);
            holder.llPreview = views.findViewById(R.id.llPreview);
            holder.mainLayout = views.findViewById(R.id.mainLayout);
            holder.llEdit = views.findViewById(R.id.llEdit);
            holder.llClone = views.findViewById(R.id.llClone);
            holder.imgTickVCaptain = views.findViewById(R.id.imgTickVCaptain);
            holder.imgTickCaptain = views.findViewById(R.id.imgTickCaptain);
            holder.imgTickGcCaptain = views.findViewById(R.id.imgTickGcCaptain);

            holder.tvGcCaptain.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvGcCaptainName.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvGcCaptainTeam.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvGcTeam2Count.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvGcTeam2CountText.setTypeface(CriczarApplication.fontTypeFace);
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
            // Storing the holder on the view lets later calls for recycled rows fetch it in the
            // else branch below.
            views.setTag(holder);
        } else {
            holder = (MyTeamListAdapter.ViewHolder) views.getTag();
        }
        // Effectively-final copy so the Edit and Clone listeners can read this row's displayed
        // counts when they are clicked.
        final MyTeamListAdapter.ViewHolder finalHolder = holder;

        final GetDreamTeamModel.Data obj = data.get(position);
        // Tag on tvGcTeam2CountText: 0 = no super sub, 1/2 = super sub belongs to team 1/2
        holder.tvGcTeam2CountText.setBackgroundResource(R.drawable.status_red);
        // Resets the super-sub state before scanning, because a recycled row still carries the
        // green background, tag and image of the team it showed before.
        holder.tvGcTeam2CountText.setTag(R.id.tvGcTeam2CountText,0);
        // Clears any super-sub image left from the previous binding; the image is loaded again
        // only if this team has a super sub.
        Glide.with(mContext).clear(holder.gcTeam2);
        captainData = null;
        wiseCaptainData = null;
        gcCaptainData = null;
        // One pass over the players handles all three roles, the super sub and the side marker. If
        // several players share a role value, the later one overwrites the earlier.
        for (int j = 0; j < obj.getPlayer_data().size(); j++) {
            // is_role "1" marks the player shown in the captain slot. The tick is green for
            // in_team "1", red for "2", and hidden for any other value. Switching on a null
            // in_team would throw a NullPointerException.
            if (!TextUtils.isEmpty(obj.getPlayer_data().get(j).getIs_role())
                    && obj.getPlayer_data().get(j).getIs_role().equalsIgnoreCase("1")) {
                captainData = obj.getPlayer_data().get(j);
                switch (captainData.getIn_team()) {
                    case "1":
                        holder.imgTickCaptain.setVisibility(View.VISIBLE);
                        holder.imgTickCaptain.setBackgroundResource(R.drawable.status_green);
                        break;
                    case "2":
                        holder.imgTickCaptain.setVisibility(View.VISIBLE);
                        holder.imgTickCaptain.setBackgroundResource(R.drawable.status_red);
                        break;
                    default:
                        holder.imgTickCaptain.setVisibility(View.INVISIBLE);
                        break;
                }
            }
            // is_role "2" fills the vice-captain slot, with the same tick colours keyed on
            // in_team.
            if (!TextUtils.isEmpty(obj.getPlayer_data().get(j).getIs_role())
                    && obj.getPlayer_data().get(j).getIs_role().equalsIgnoreCase("2")) {
                wiseCaptainData = obj.getPlayer_data().get(j);
                switch (wiseCaptainData.getIn_team()) {
                    case "1":
                        holder.imgTickVCaptain.setVisibility(View.VISIBLE);
                        holder.imgTickVCaptain.setBackgroundResource(R.drawable.status_green);
                        break;
                    case "2":
                        holder.imgTickVCaptain.setVisibility(View.VISIBLE);
                        holder.imgTickVCaptain.setBackgroundResource(R.drawable.status_red);
                        break;
                    default:
                        holder.imgTickVCaptain.setVisibility(View.INVISIBLE);
                        break;
                }
            }
            // is_role "3" fills the gc slot, with the same tick colours keyed on in_team.
            if (!TextUtils.isEmpty(obj.getPlayer_data().get(j).getIs_role())
                    && obj.getPlayer_data().get(j).getIs_role().equalsIgnoreCase("3")) {
                gcCaptainData = obj.getPlayer_data().get(j);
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

            // Super sub found: the count label turns green, the player image goes into gcTeam2,
            // and the tag records which side the player belongs to, by comparing team ids
            // case-insensitively.
            if (!TextUtils.isEmpty(obj.getPlayer_data().get(j).getIs_ss())
                    && obj.getPlayer_data().get(j).getIs_ss().equalsIgnoreCase("1")) {
                holder.tvGcTeam2CountText.setBackgroundResource(R.drawable.status_green);
                Glide.with(mContext)
                        .setDefaultRequestOptions(requestOptions)
                        .load(obj.getPlayer_data().get(j).getImage())
                        .apply(RequestOptions.fitCenterTransform())
                        .into(holder.gcTeam2);
                // Any team id that differs from team 1's id counts as side 2, including ids that
                // match neither team.
                if(obj.getPlayer_data().get(j).getTeam_id().equalsIgnoreCase(obj.getTeam_1().getTeam_id())){
                    holder.tvGcTeam2CountText.setTag(R.id.tvGcTeam2CountText,1);
                }else{
                    holder.tvGcTeam2CountText.setTag(R.id.tvGcTeam2CountText,2);
                }

            }
            // Marks every player "1" or "2" by side. The Preview, Edit and Clone handlers copy
            // this marker through getTeamPlayer, so it must be set before they can run.
            if (obj.getPlayer_data().get(j).getTeam_id().equalsIgnoreCase(obj.getTeam_1().getTeam_id()))
                obj.getPlayer_data().get(j).setTeamPlayer("1");
            else
                obj.getPlayer_data().get(j).setTeamPlayer("2");
        }
        // Writes the same, now-marked object back to its position.
        data.set(position, obj);
        holder.tvTeamName.setText(obj.getTeam_name());
        holder.tvCaptain.setText(R.string.Captain);
        holder.tvWiseCaptain.setText(R.string.ViceCaptain);
        holder.tvGcCaptain.setText(R.string.gc);

        // The tag is always set earlier in this call (0, 1 or 2), so the cast to int cannot find a
        // missing tag.
        int team2Tag = (int)holder.tvGcTeam2CountText.getTag(R.id.tvGcTeam2CountText);

        // The super sub is not counted in its team's player count
        if (1 == team2Tag) {
            // For example, with the super sub on side 1 and team 1's player_count "6", the row
            // shows "5". An empty count shows "0", and text that is not a number makes parseInt
            // throw NumberFormatException.
            count = !TextUtils.isEmpty(obj.getTeam_1().getPlayer_count())
                    ? Integer.parseInt(obj.getTeam_1().getPlayer_count()) - 1 : 0;
            holder.tvTeam1Count.setText(count + "");
        } else
            holder.tvTeam1Count.setText(obj.getTeam_1().getPlayer_count());

        // Same adjustment for side 2. A side without the super sub shows its raw player_count
        // string unchanged.
        if (2 == team2Tag) {
            count = !TextUtils.isEmpty(obj.getTeam_2().getPlayer_count())
                    ? Integer.parseInt(obj.getTeam_2().getPlayer_count()) - 1 : 0;
            holder.tvTeam2Count.setText(count + "");
        } else
            holder.tvTeam2Count.setText(obj.getTeam_2().getPlayer_count());

        // The name background is team_bg for a side-1 player and team1_bg otherwise. A missing or
        // empty image URL loads the default player drawable instead of an empty request.
        if (captainData != null) {
            holder.tvCaptainName.setText(captainData.getShort_name());
            if (captainData.getTeam_id().equalsIgnoreCase(obj.getTeam_1().getTeam_id())) {
                holder.tvCaptainName.setBackground(mContext.getResources().getDrawable(R.drawable.team_bg));
            } else {
                holder.tvCaptainName.setBackground(mContext.getResources().getDrawable(R.drawable.team1_bg));
            }
            holder.tvCaptainTeam.setText(captainData.getTeam_short_name());
            if (captainData.getImage() != null && !captainData.getImage().isEmpty()) {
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
            // No role-1 player: the slot is blanked so a recycled row does not keep the previous
            // team's captain.
            holder.tvCaptainName.setText("");
            holder.tvCaptainTeam.setText("");
            holder.imgTickCaptain.setVisibility(View.INVISIBLE);
            Glide.with(mContext).clear(holder.ivCaptain);
        }
        // The vice-captain slot follows the same rules as the captain slot.
        if (wiseCaptainData != null) {
            holder.tvWiseCaptainName.setText(wiseCaptainData.getShort_name());
            holder.tvWiseCaptainTeam.setText(wiseCaptainData.getTeam_short_name());
            if (wiseCaptainData.getTeam_id().equalsIgnoreCase(obj.getTeam_1().getTeam_id())) {
                holder.tvWiseCaptainName.setBackground(mContext.getResources().getDrawable(R.drawable.team_bg));
            } else {
                holder.tvWiseCaptainName.setBackground(mContext.getResources().getDrawable(R.drawable.team1_bg));
            }
            if (wiseCaptainData.getImage() != null && !wiseCaptainData.getImage().isEmpty()) {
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
            // Blanks the vice-captain slot so no stale data shows on a recycled row.
            holder.tvWiseCaptainName.setText("");
            holder.tvWiseCaptainTeam.setText("");
            holder.imgTickVCaptain.setVisibility(View.INVISIBLE);
            Glide.with(mContext).clear(holder.ivWiseCaptain);
        }
        // The gc slot follows the same rules as the captain slot.
        if (gcCaptainData != null) {
            holder.tvGcCaptainName.setText(gcCaptainData.getShort_name());
            holder.tvGcCaptainTeam.setText(gcCaptainData.getTeam_short_name());
            if (gcCaptainData.getTeam_id().equalsIgnoreCase(obj.getTeam_1().getTeam_id())) {
                holder.tvGcCaptainName.setBackground(mContext.getResources().getDrawable(R.drawable.team_bg));
            } else {
                holder.tvGcCaptainName.setBackground(mContext.getResources().getDrawable(R.drawable.team1_bg));
            }
            if (gcCaptainData.getImage() != null && !gcCaptainData.getImage().isEmpty()) {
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
            // Blanks the gc slot so no stale data shows on a recycled row.
            holder.tvGcCaptainName.setText("");
            holder.tvGcCaptainTeam.setText("");
            holder.imgTickGcCaptain.setVisibility(View.INVISIBLE);
            Glide.with(mContext).clear(holder.ivGcCaptain);
        }
        // Flags use the team option set, so a failed or missing flag shows the default team
        // drawable.
        Glide.with(mContext)
                .setDefaultRequestOptions(requestOptionsTeam)
                .load(obj.getTeam_1().getFlag())
                .apply(RequestOptions.fitCenterTransform())
                .into(holder.ivTeam1);

        Glide.with(mContext)
                .setDefaultRequestOptions(requestOptionsTeam)
                .load(obj.getTeam_2().getFlag())
                .apply(RequestOptions.fitCenterTransform())
                .into(holder.ivTeam2);

        // The preview strip colour depends on the stored fantasy_type preference: "1" uses
        // appBackgroundColor, and any other value uses reverseColor.
        if (AppSharePrefs.getStringPreferences(mContext, "fantasy_type").equalsIgnoreCase("1")) {
            holder.llPreview.setBackgroundColor(mContext.getResources().getColor(R.color.appBackgroundColor));
        } else {
            holder.llPreview.setBackgroundColor(mContext.getResources().getColor(R.color.reverseColor));
        }

        // The position is stored on the view and read back on click, so the handler always uses
        // the index from the latest binding of this recycled view.
        holder.llPreview.setTag(R.id.llPreview, position);
        holder.llPreview.setOnClickListener(new View.OnClickListener() {
            // Copies the display fields of every player, including the super sub, into a new
            // CreateDreamTeamModel and opens TeamPreview with plain startActivity, so no result
            // comes back to this screen.
            @Override
            public void onClick(View view) {
                // Shadows the outer position with the value from the tag set during the latest
                // binding.
                final int position = (int) view.getTag(R.id.llPreview);
                CreateDreamTeamModel teamData = new CreateDreamTeamModel();
                CreateDreamTeamModel tempData = new CreateDreamTeamModel();
                CreateDreamTeamModel.PlayerData playerTempData;
                // The preview list keeps the is_ss and is_playing_11 flags, but not pid, point or
                // in_team, which only Edit and Clone copy.
                List<CreateDreamTeamModel.PlayerData> data1 = new ArrayList<CreateDreamTeamModel.PlayerData>();
                for (int j = 0; j < data.get(position).getPlayer_data().size(); j++) {
                    playerTempData = tempData.new PlayerData();
                    playerTempData.setCredit(data.get(position).getPlayer_data().get(j).getCredit());
                    playerTempData.setShort_name(data.get(position).getPlayer_data().get(j).getShort_name());
                    playerTempData.setImage(data.get(position).getPlayer_data().get(j).getImage());
                    playerTempData.setIs_role(data.get(position).getPlayer_data().get(j).getIs_role());
                    playerTempData.setIs_ss(data.get(position).getPlayer_data().get(j).getIs_ss());
                    playerTempData.setPlayer_type(data.get(position).getPlayer_data().get(j).getPlayer_type());
                    playerTempData.setTeamPlayer(data.get(position).getPlayer_data().get(j).getTeamPlayer());
                    playerTempData.setIs_playing_11(data.get(position).getPlayer_data().get(j).getIs_playing_11());
                    data1.add(playerTempData);
                }
                String teamName = data.get(position).getTeam_name();
                teamData.setPlayer_data(data1);
                Intent intent = new Intent(mContext, TeamPreview.class);
                intent.putExtra("TeamModel", teamData);
                intent.putExtra("TeamPreviewName", teamName);
                mContext.startActivity(intent);
            }
        });

        holder.llEdit.setTag(R.id.llEdit, position);
        holder.llEdit.setOnClickListener(new View.OnClickListener() {
            // Rebuilds the team for editing. The super sub is left out of the player list and sent
            // on its own as "SuperSub", together with match and side details and the dream team
            // id, so the team can be saved again.
            @Override
            public void onClick(View view) {
                // Shadows the outer position with the value from the tag set during the latest
                // binding.
                final int position = (int) view.getTag(R.id.llEdit);

                // teamTempData carries the non-super-sub players. tempData serves only as the
                // outer instance needed to create the inner PlayerData objects.
                CreateDreamTeamModel teamTempData = new CreateDreamTeamModel();
                CreateDreamTeamModel tempData = new CreateDreamTeamModel();

                // Super sub player, passed separately from the team list
                CreateDreamTeamModel.PlayerData playerTempData = new CreateDreamTeamModel().new PlayerData();

                // If no player has is_ss "1", "SuperSub" stays the empty PlayerData created above
                // instead of null.
                List<CreateDreamTeamModel.PlayerData> data1 = new ArrayList<CreateDreamTeamModel.PlayerData>();
                for (GetDreamTeamModel.PlayerData model : data.get(position).getPlayer_data()) {
                    // The check is written as "1".equalsIgnoreCase, so a null is_ss is treated as
                    // not a super sub instead of throwing.
                    if ("1".equalsIgnoreCase(model.getIs_ss())) {
                        playerTempData = tempData.new PlayerData();
                        playerTempData.setCredit(model.getCredit());
                        playerTempData.setShort_name(model.getShort_name());
                        playerTempData.setImage(model.getImage());
                        playerTempData.setIn_team(model.getIn_team());
                        playerTempData.setIs_role(model.getIs_role());
                        playerTempData.setPlayer_type(model.getPlayer_type());
                        playerTempData.setTeamPlayer(model.getTeamPlayer());
                        playerTempData.setPid(model.getPid());
                        playerTempData.setPoint(model.getPoint());
                        playerTempData.setTeam_short_name(model.getTeam_short_name());
                        // Skips the list add, so the super sub appears only in the separate extra.
                        continue;
                    }
                    // Regular players get the same fields as the super sub. Neither copy keeps
                    // is_ss or is_playing_11.
                    CreateDreamTeamModel.PlayerData playerData = tempData.new PlayerData();
                    playerData.setCredit(model.getCredit());
                    playerData.setShort_name(model.getShort_name());
                    playerData.setImage(model.getImage());
                    playerData.setIs_role(model.getIs_role());
                    playerData.setIn_team(model.getIn_team());
                    playerData.setPlayer_type(model.getPlayer_type());
                    playerData.setTeamPlayer(model.getTeamPlayer());
                    playerData.setPid(model.getPid());
                    playerData.setPoint(model.getPoint());
                    playerData.setTeam_short_name(model.getTeam_short_name());
                    data1.add(playerData);
                }
                teamTempData.setPlayer_data(data1);
                teamTempData.setMatch_id(data.get(position).getMatch_id());
                teamTempData.setContest_id(data.get(position).getContest_id());
                // The saved team's id, which tells the next screen which dream team is being
                // edited.
                teamTempData.setDream_team_id(data.get(position).getId());
                Intent intent = new Intent(mContext, CreateTeamActivity.class);
                intent.putExtra("match_id", data.get(position).getMatch_id());
                intent.putExtra("flag1", data.get(position).getTeam_1().getFlag());
                intent.putExtra("flag2", data.get(position).getTeam_2().getFlag());
                intent.putExtra("teamName1", data.get(position).getTeam_1().getShort_name());
                intent.putExtra("teamName2", data.get(position).getTeam_2().getShort_name());
                intent.putExtra("teamId1", data.get(position).getTeam_1().getTeam_id());
                intent.putExtra("teamId2", data.get(position).getTeam_2().getTeam_id());
                // fromScreen is sent as the string "false", not a boolean extra.
                intent.putExtra("fromScreen", "false");
                // Sends the counts as shown on the row, with the super sub already taken off its
                // side, not the raw player_count values.
                intent.putExtra("player_count1", finalHolder.tvTeam1Count.getText());
                intent.putExtra("player_count2", finalHolder.tvTeam2Count.getText());
                intent.putExtra("wk_count", data.get(position).getWk_count());
                intent.putExtra("bat_count", data.get(position).getBat_count());
                intent.putExtra("bol_count", data.get(position).getBol_count());
                intent.putExtra("ar_count", data.get(position).getAr_count());
                intent.putExtra("time", data.get(position).getTime());
                intent.putExtra("TeamPreviewName", data.get(position).getTeam_name());
                intent.putExtra("TeamModel", teamTempData);
                intent.putExtra("SuperSub", playerTempData);
                // Starting through the fragment sends the result to the fragment's
                // onActivityResult with request code 1. Without a fragment, mContext must be an
                // Activity or the cast fails.
                if (fragment != null) {
                    fragment.startActivityForResult(intent, 1);
                } else {
                    ((Activity) mContext).startActivityForResult(intent, 1);
                }
            }
        });

        holder.llClone.setTag(R.id.llClone, position);
        holder.llClone.setOnClickListener(new View.OnClickListener() {
            // Builds the same extras as Edit, plus "Clone", and gives the copy a new suggested
            // name. The source team's dream team id is still sent in TeamModel.
            @Override
            public void onClick(View view) {
                // Shadows the outer position with the value from the tag set during the latest
                // binding.
                final int position = (int) view.getTag(R.id.llClone);
                CreateDreamTeamModel teamTempData = new CreateDreamTeamModel();
                CreateDreamTeamModel tempData = new CreateDreamTeamModel();
                // Super sub player, passed separately from the team list
                CreateDreamTeamModel.PlayerData playerTempData = new CreateDreamTeamModel().new PlayerData();
                // As in Edit, "SuperSub" stays an empty PlayerData when the team has no super sub.
                List<CreateDreamTeamModel.PlayerData> data1 = new ArrayList<CreateDreamTeamModel.PlayerData>();
                for (GetDreamTeamModel.PlayerData model : data.get(position).getPlayer_data()) {
                    // The null-tolerant check and the continue keep the super sub out of the
                    // player list, exactly as in Edit.
                    if ("1".equalsIgnoreCase(model.getIs_ss())) {
                        playerTempData = tempData.new PlayerData();
                        playerTempData.setCredit(model.getCredit());
                        playerTempData.setShort_name(model.getShort_name());
                        playerTempData.setImage(model.getImage());
                        playerTempData.setIs_role(model.getIs_role());
                        playerTempData.setIn_team(model.getIn_team());
                        playerTempData.setPlayer_type(model.getPlayer_type());
                        playerTempData.setTeamPlayer(model.getTeamPlayer());
                        playerTempData.setPid(model.getPid());
                        playerTempData.setPoint(model.getPoint());
                        playerTempData.setTeam_short_name(model.getTeam_short_name());
                        continue;
                    }
                    // Copies the same fields as Edit for each regular player.
                    CreateDreamTeamModel.PlayerData playerData = tempData.new PlayerData();
                    playerData.setCredit(model.getCredit());
                    playerData.setShort_name(model.getShort_name());
                    playerData.setImage(model.getImage());
                    playerData.setIs_role(model.getIs_role());
                    playerData.setIn_team(model.getIn_team());
                    playerData.setPlayer_type(model.getPlayer_type());
                    playerData.setTeamPlayer(model.getTeamPlayer());
                    playerData.setPid(model.getPid());
                    playerData.setPoint(model.getPoint());
                    playerData.setTeam_short_name(model.getTeam_short_name());
                    data1.add(playerData);
                }
                teamTempData.setPlayer_data(data1);
                teamTempData.setMatch_id(data.get(position).getMatch_id());
                teamTempData.setContest_id(data.get(position).getContest_id());
                teamTempData.setDream_team_id(data.get(position).getId());
                Intent intent = new Intent(mContext, CreateTeamActivity.class);
                intent.putExtra("match_id", data.get(position).getMatch_id());
                intent.putExtra("flag1", data.get(position).getTeam_1().getFlag());
                intent.putExtra("flag2", data.get(position).getTeam_2().getFlag());
                intent.putExtra("teamName1", data.get(position).getTeam_1().getShort_name());
                intent.putExtra("teamName2", data.get(position).getTeam_2().getShort_name());
                intent.putExtra("teamId1", data.get(position).getTeam_1().getTeam_id());
                intent.putExtra("teamId2", data.get(position).getTeam_2().getTeam_id());
                intent.putExtra("fromScreen", "false");
                // Uses the displayed counts, which already leave out the super sub, exactly as
                // Edit does.
                intent.putExtra("player_count1", finalHolder.tvTeam1Count.getText());
                intent.putExtra("player_count2", finalHolder.tvTeam2Count.getText());
                intent.putExtra("wk_count", data.get(position).getWk_count());
                intent.putExtra("bat_count", data.get(position).getBat_count());
                intent.putExtra("bol_count", data.get(position).getBol_count());
                intent.putExtra("ar_count", data.get(position).getAr_count());
                intent.putExtra("time", data.get(position).getTime());
                // The suggested name is the source name followed by the list size plus one. For
                // example, "MyTeam" in a list of 3 teams becomes "MyTeam4".
                intent.putExtra("TeamPreviewName", data.get(position).getTeam_name() + (data.size() + 1));
                intent.putExtra("TeamModel", teamTempData);
                intent.putExtra("SuperSub", playerTempData);
                // Marks the launch as a clone. The rest of the extras match Edit.
                intent.putExtra("Clone", "Clone");
                // Same launch rule as Edit: the fragment gets request code 1 when present;
                // otherwise mContext must be an Activity.
                if (fragment != null) {
                    fragment.startActivityForResult(intent, 1);
                } else {
                    ((Activity) mContext).startActivityForResult(intent, 1);
                }
            }
        });
        // Returns the recycled or newly inflated view, now bound to this position.
        return views;
    }
}
