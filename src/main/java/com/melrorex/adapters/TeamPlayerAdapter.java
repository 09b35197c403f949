/*
 * Drives a ListView of players for one role on the team-building screen, reading and writing the
 * static selection state kept on CreateTeamActivity: the selected list playerData, the per-role
 * counters, the per-team counters and the remaining credit total. Each bind uses that state to
 * grey out rows that cannot be picked, to show selected rows with a "-" label, and to enable or
 * disable the Continue button. A row click either removes the player, giving credit back and
 * decrementing counters, or runs the role, team-size and credit rules before adding it. After
 * either path the eleven slot views are repainted through setColor and resetColor.
 * notifyDataSetChanged then rebinds every row against the new state.
 */
package com.melrorex.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.CreateTeamActivity;
import com.melrorex.CriczarApplication;
import com.melrorex.R;
import com.melrorex.model.CreateDreamTeamModel;
import com.melrorex.model.GetPlayersModel;
import com.google.android.material.snackbar.Snackbar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * One instance serves a single role; the role code in playerType is mapped to a playType of 0 to 3
 * separately in getView, in the click handler and in setColor.
 */
public class TeamPlayerAdapter extends BaseAdapter {
    /**
     * Host context, used for resources and image loading
     */
    private Context context;
    /**
     * Inflater for the row layout
     */
    private LayoutInflater inflater;

    /**
     * This holds the data to be inflated into UI
     */
    ArrayList<GetPlayersModel.GetPlayersResponse.Data> data;

    /**
     * This is glide request manager option object
     */
    RequestOptions requestOptions;
    /**
     * Role code "1", "2", "3" or "4", mapped to wkCount, batCount, arCount and bowlCount; any
     * other value maps to -1 and skips every role branch. It is also stored as player_type on
     * added players, where the sort parses it as an integer.
     */
    private String playerType;

    /**
     * Constructor
     *
     * @param context host activity
     */
    public TeamPlayerAdapter(Context context, ArrayList<GetPlayersModel.GetPlayersResponse.Data> data, String playerType) {
        inflater = LayoutInflater.from(context);
        // Shared by every image load in getView, so each row shows the default player icon while
        // loading and on failure.
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_player_default);
        requestOptions.error(R.drawable.ic_player_default);
        this.data = data;
        this.context = context;
        this.playerType=playerType;

    }

    /**
     * Only swaps the list reference; the caller must call notifyDataSetChanged for rows to rebind.
     */
    public void setData(ArrayList<GetPlayersModel.GetPlayersResponse.Data> data) {
        this.data = data;
    }

    /**
     * Returns the credit of the player at this position. An empty credit counts as 0.
     */
    private float creditValue(int position) {
        String credit = data.get(position).getCredit();
        // TextUtils.isEmpty is true for both null and "", so either gives 0; a non-numeric credit
        // makes Float.parseFloat throw NumberFormatException.
        return !TextUtils.isEmpty(credit) ? Float.parseFloat(credit) : 0;
    }

 

    @Override
    public int getViewTypeCount() {
        // Rows are never recycled, so the ListView never hands a row built for one player to
        // another. The state a row carries from earlier binds (grey overlay, colours, "+"/"-"
        // label) therefore always belongs to the same player.
        return 1;
    }

    /**
     * Every row is of the ignored type, so the ListView keeps no scrap rows to recycle.
     */
    @Override
    public int getItemViewType(int position) {
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since size() is read directly.
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        // Rows read their player straight from data by position, so no item is exposed here.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Holder class that holds id for inflated item views
     */
    private static class ViewHolder {

        TextView txtPoints;
        ImageView imAddRemove;
        TextView txtAddRemove;
        LinearLayout llParent;
        TextView txtSBy, txtCr, txtTeamField, txtPlayerName;
        CircleImageView imgPlayer;
        /**
         * Overlay made visible to mark a row that cannot be picked right now.
         */
        LinearLayout llGreylayout;
        /**
         * Status dot whose colour comes from the player's in_team value.
         */
        CircleImageView imgTick;


    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // Child views are looked up once and cached in the row's tag; later binds of the same row
        // reuse the holder.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.player_list_row, viewGroup, false);
            holder.txtAddRemove = (TextView) view.findViewById(R.id.txtAddRemove);
            holder.imAddRemove = (ImageView) view.findViewById(R.id.imAddRemove);
            holder.txtCr = (TextView) view.findViewById(R.id.txtCr);
            holder.txtPlayerName = (TextView) view.findViewById(R.id.txtPlayerName);
            holder.txtPoints = (TextView) view.findViewById(R.id.txtPoints);
            holder.txtSBy = (TextView) view.findViewById(R.id.txtSBy);
            holder.imgPlayer = (CircleImageView) view.findViewById(R.id.imgPlayer);
            holder.imgTick = (CircleImageView) view.findViewById(R.id.imgTick);
            holder.txtTeamField = (TextView) view.findViewById(R.id.txtTeamField);
            // Typeface shared through a static field on the application class.
            holder.txtSBy.setTypeface(CriczarApplication.fontTypeFace);
            holder.txtPoints.setTypeface(CriczarApplication.fontTypeFace);
            holder.txtPlayerName.setTypeface(CriczarApplication.fontTypeFace);
            holder.txtCr.setTypeface(CriczarApplication.fontTypeFace, Typeface.BOLD);
            holder.llParent = (LinearLayout) view.findViewById(R.id.llParent);
            holder.llGreylayout = (LinearLayout) view.findViewById(R.id.llGreylayout);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        /** Setting data **/
        holder.txtSBy.setText(data.get(position).getSelected_by() + "%");
        holder.txtPoints.setText(data.get(position).getPoint());
        holder.txtPlayerName.setText(data.get(position).getShort_name());
        // A one-character credit gets ".0" added, so "8" shows as "8.0" while "8.5" shows as is;
        // unlike creditValue, a null credit throws here.
        if (data.get(position).getCredit().length() == 1) {
            holder.txtCr.setText(data.get(position).getCredit() + ".0");

        } else {
            holder.txtCr.setText(data.get(position).getCredit());
        }
        // The team short name is wrapped in bold tags and rendered through Html.fromHtml, followed
        // by the playing role as plain text.
        String text = "<b>" + data.get(position).getTeam_short_name() + "</b>"+"  - "+data.get(position).getPlaying_role();
        holder.txtTeamField.setText(Html.fromHtml(text));
        // Defaults set on the shared options give the placeholder and error icon; fitCenter is
        // applied on top for this load.
        Glide.with(context).setDefaultRequestOptions(requestOptions).load(data.get(position).getImage()).apply(RequestOptions.fitCenterTransform()).into(holder.imgPlayer);

        // "1" gives a green dot, "2" a red one, and any other value hides the dot while keeping
        // its space (INVISIBLE, not GONE).
        switch (data.get(position).getIn_team()) {
            case "1":
                holder.imgTick.setVisibility(View.VISIBLE);
                holder.imgTick.setBackgroundResource(R.drawable.status_green);
                break;
            case "2":
                holder.imgTick.setVisibility(View.VISIBLE);
                holder.imgTick.setBackgroundResource(R.drawable.status_red);
                break;
            default:
                holder.imgTick.setVisibility(View.INVISIBLE);
                break;
        }

        // One-based index of the selected entry being visited, used as the slot number for
        // setColor.
        int count = 0;

        // Runs once per selected player, so with an empty selection none of the role styling below
        // runs and the block after the loop sets the plain look. The role branches do not read
        // playerData1, so each pass gives the same result; only the pid match and setColor depend
        // on the entry.
        for (CreateDreamTeamModel.PlayerData playerData1 : CreateTeamActivity.playerData) {
            int playType = -1;
            switch (playerType) {
                case "1":
                    playType =0;
                    break;

                case "2":
                    playType =1;
                    break;

                case "3":
                    playType =2;
                    break;

                case "4":
                    playType =3;
                    break;

            }


            // In each role, once that role's counter has reached its cap (wk 1, bat 5, ar 3, bowl
            // 5), unselected rows get the overlay, a dimmed name (black at alpha 0x99) and "+".
            // Selected rows get a light grey background and no overlay. Below the cap, rows follow
            // the team and credit checks.
            switch (playType) {
                case 0:

                    if (CreateTeamActivity.wkCount >= 1) {
                        if (data.get(position).isPlayerSelected()) {
                            holder.llGreylayout.setVisibility(View.GONE);
                            holder.llParent.setBackgroundColor(Color.parseColor("#e7e7e7"));
                        } else {
                            holder.llGreylayout.setVisibility(View.VISIBLE);
                            holder.txtPlayerName.setTextColor(Color.parseColor("#99000000"));
                            holder.txtAddRemove.setText("+");
                            holder.llParent.setBackgroundColor(Color.parseColor("#ffffff"));
                            holder.imAddRemove.setImageResource(R.drawable.plus);
                        }

                    } else {
                         // This branch sets no "-" label; the pid match after the switch sets it
                         // for players found in the selected list.
                         if (data.get(position).isPlayerSelected()) {
                            holder.llGreylayout.setVisibility(View.GONE);
                            holder.llParent.setBackgroundColor(Color.parseColor("#e7e7e7"));
                            holder.txtPlayerName.setTextColor(Color.parseColor("#000000"));
                        } else {
                            // The role still has room, so an unpicked row is greyed when its team
                            // already has 7 players or its credit exceeds the remaining total. The
                            // credit counts as 0 when empty, as in the click handler.
                            if ((CreateTeamActivity.team1PlayerCount >= 7 || creditValue(position) > CreateTeamActivity.total) && data.get(position).getTeam_id().equalsIgnoreCase(CreateTeamActivity.teamId1)) {
                                holder.llGreylayout.setVisibility(View.VISIBLE);
                            } else if ((CreateTeamActivity.team2PlayerCount >= 7 || creditValue(position) > CreateTeamActivity.total) && data.get(position).getTeam_id().equalsIgnoreCase(CreateTeamActivity.teamId2)) {
                                holder.llGreylayout.setVisibility(View.VISIBLE);
                            } else {

                                holder.llParent.setBackgroundColor(Color.parseColor("#ffffff"));
                                holder.llGreylayout.setVisibility(View.GONE);
                                holder.txtPlayerName.setTextColor(Color.parseColor("#000000"));
                                holder.txtAddRemove.setText("+");
                                holder.imAddRemove.setImageResource(R.drawable.plus);
                            }
                        }
                    }
                    break;
                case 1:
                    // Cap for this role is 5 batters, matching the max5bat rejection in the click
                    // handler.
                    if (CreateTeamActivity.batCount >= 5) {
                        if (data.get(position).isPlayerSelected()) {
                            holder.llGreylayout.setVisibility(View.GONE);
                            holder.llParent.setBackgroundColor(Color.parseColor("#e7e7e7"));
                        } else {
                            holder.llGreylayout.setVisibility(View.VISIBLE);
                            holder.txtPlayerName.setTextColor(Color.parseColor("#99000000"));
                            holder.txtAddRemove.setText("+");
                            holder.llParent.setBackgroundColor(Color.parseColor("#ffffff"));
                            holder.imAddRemove.setImageResource(R.drawable.plus);
                        }
                    } else {
                        // Plain defaults are written first, and the selected branch or the greying
                        // checks below override them.
                        holder.llParent.setBackgroundColor(Color.parseColor("#ffffff"));
                        holder.txtAddRemove.setText("+");
                        holder.imAddRemove.setImageResource(R.drawable.plus);

                        if (data.get(position).isPlayerSelected()) {
                            holder.llGreylayout.setVisibility(View.GONE);
                            holder.llParent.setBackgroundColor(Color.parseColor("#e7e7e7"));
                            holder.txtPlayerName.setTextColor(Color.parseColor("#000000"));
                            holder.txtAddRemove.setText("-");
                            holder.imAddRemove.setImageResource(R.drawable.minus);
                        } else {
                            // Example: team1PlayerCount is 3 and total is 5.0, and a team-1 player
                            // has credit 8.5; 8.5 > 5.0, so the row gets the overlay. With
                            // team1PlayerCount at 7 the row is greyed whatever its credit.
                            if ((CreateTeamActivity.team1PlayerCount >= 7 || creditValue(position) > CreateTeamActivity.total) && data.get(position).getTeam_id().equalsIgnoreCase(CreateTeamActivity.teamId1)) {
                                holder.llGreylayout.setVisibility(View.VISIBLE);
                            } else if ((CreateTeamActivity.team2PlayerCount >= 7 || creditValue(position) > CreateTeamActivity.total) && data.get(position).getTeam_id().equalsIgnoreCase(CreateTeamActivity.teamId2)) {
                                holder.llGreylayout.setVisibility(View.VISIBLE);
                            } else {

                                holder.llParent.setBackgroundColor(Color.parseColor("#ffffff"));
                                holder.llGreylayout.setVisibility(View.GONE);
                                holder.txtPlayerName.setTextColor(Color.parseColor("#000000"));
                                holder.txtAddRemove.setText("+");
                                holder.imAddRemove.setImageResource(R.drawable.plus);
                            }
                        }
                    }
                    break;
                case 2:
                    // Cap for this role is 3, matching the arCount >= 3 rejection in the click
                    // handler.
                    if (CreateTeamActivity.arCount >= 3) {
                        if (data.get(position).isPlayerSelected()) {
                            holder.llGreylayout.setVisibility(View.GONE);
                            holder.llParent.setBackgroundColor(Color.parseColor("#e7e7e7"));
                        } else {
                            holder.llGreylayout.setVisibility(View.VISIBLE);
                            holder.txtPlayerName.setTextColor(Color.parseColor("#99000000"));
                            holder.txtAddRemove.setText("+");
                            holder.llParent.setBackgroundColor(Color.parseColor("#ffffff"));
                            holder.imAddRemove.setImageResource(R.drawable.plus);
                        }
                    } else {
                        holder.llParent.setBackgroundColor(Color.parseColor("#ffffff"));
                        holder.txtAddRemove.setText("+");
                        holder.imAddRemove.setImageResource(R.drawable.plus);

                        if (data.get(position).isPlayerSelected()) {
                            holder.llGreylayout.setVisibility(View.GONE);
                            holder.llParent.setBackgroundColor(Color.parseColor("#e7e7e7"));
                            holder.txtPlayerName.setTextColor(Color.parseColor("#000000"));
                            holder.txtAddRemove.setText("-");
                            holder.imAddRemove.setImageResource(R.drawable.minus);
                        } else {
                            if ((CreateTeamActivity.team1PlayerCount >= 7 || creditValue(position) > CreateTeamActivity.total) && data.get(position).getTeam_id().equalsIgnoreCase(CreateTeamActivity.teamId1)) {
                                holder.llGreylayout.setVisibility(View.VISIBLE);
                            } else if ((CreateTeamActivity.team2PlayerCount >= 7 || creditValue(position) > CreateTeamActivity.total) && data.get(position).getTeam_id().equalsIgnoreCase(CreateTeamActivity.teamId2)) {
                                holder.llGreylayout.setVisibility(View.VISIBLE);
                            } else {
                                holder.llParent.setBackgroundColor(Color.parseColor("#ffffff"));
                                holder.llGreylayout.setVisibility(View.GONE);
                                holder.txtPlayerName.setTextColor(Color.parseColor("#000000"));
                                holder.txtAddRemove.setText("+");
                                holder.imAddRemove.setImageResource(R.drawable.plus);
                            }
                        }
                    }
                    break;
                case 3:
                    // Cap for this role is 5 bowlers, matching the max5Bowl rejection in the click
                    // handler.
                    if (CreateTeamActivity.bowlCount >= 5) {
                        if (data.get(position).isPlayerSelected()) {
                            holder.llGreylayout.setVisibility(View.GONE);
                            holder.llParent.setBackgroundColor(Color.parseColor("#e7e7e7"));
                        } else {
                            holder.llGreylayout.setVisibility(View.VISIBLE);
                            holder.txtPlayerName.setTextColor(Color.parseColor("#99000000"));
                            holder.txtAddRemove.setText("+");
                            holder.llParent.setBackgroundColor(Color.parseColor("#ffffff"));
                            holder.imAddRemove.setImageResource(R.drawable.plus);
                        }
                    } else {
                        holder.llParent.setBackgroundColor(Color.parseColor("#ffffff"));
                        holder.txtAddRemove.setText("+");
                        holder.imAddRemove.setImageResource(R.drawable.plus);
                        if (data.get(position).isPlayerSelected()) {
                            holder.llGreylayout.setVisibility(View.GONE);
                            holder.llParent.setBackgroundColor(Color.parseColor("#e7e7e7"));
                            holder.txtPlayerName.setTextColor(Color.parseColor("#000000"));
                            holder.txtAddRemove.setText("-");
                            holder.imAddRemove.setImageResource(R.drawable.minus);
                        } else {
                            if ((CreateTeamActivity.team1PlayerCount >= 7 || creditValue(position) > CreateTeamActivity.total) && data.get(position).getTeam_id().equalsIgnoreCase(CreateTeamActivity.teamId1)) {
                                holder.llGreylayout.setVisibility(View.VISIBLE);
                            } else if ((CreateTeamActivity.team2PlayerCount >= 7 || creditValue(position) > CreateTeamActivity.total) && data.get(position).getTeam_id().equalsIgnoreCase(CreateTeamActivity.teamId2)) {
                                holder.llGreylayout.setVisibility(View.VISIBLE);
                            } else {

                                holder.llParent.setBackgroundColor(Color.parseColor("#ffffff"));
                                holder.llGreylayout.setVisibility(View.GONE);
                                holder.txtPlayerName.setTextColor(Color.parseColor("#000000"));
                                holder.txtAddRemove.setText("+");
                                holder.imAddRemove.setImageResource(R.drawable.plus);
                            }
                        }
                    }
                    break;
            }
            // A row whose pid is in the shared list always ends up with the selected look, and its
            // Data flag is set to true. The flag therefore follows playerData even after setData
            // supplies fresh objects.
            if (data.get(position).getPid().equalsIgnoreCase(playerData1.getPid())) {
                /**Player already Selected**/
                holder.txtAddRemove.setText("-");
                holder.imAddRemove.setImageResource(R.drawable.minus);
                holder.llGreylayout.setVisibility(View.GONE);
                holder.llParent.setBackgroundColor(Color.parseColor("#e7e7e7"));
                holder.llParent.setClickable(true);
                data.get(position).setPlayerSelected(true);
                holder.llParent.setEnabled(true);

            }
            count++;
            // Repaints slot count with the colour for this entry's role. With three players
            // selected, slots 1 to 3 are coloured in list order on every bind.
            setColor(playerData1.getPlayer_type(), count);

        }


        // Continue is enabled only when at least 11 players are picked, wkCount is exactly 1,
        // batCount and bowlCount are at least 3 and arCount is at least 1. The button is a static
        // view, so each row bind sets it from the same counters.
        if ((CreateTeamActivity.team1PlayerCount + CreateTeamActivity.team2PlayerCount) >= 11 && CreateTeamActivity.wkCount == 1 && CreateTeamActivity.batCount >= 3 && CreateTeamActivity.arCount >= 1
                && CreateTeamActivity.bowlCount >= 3) {

            CreateTeamActivity.tvContinue.setClickable(true);
            CreateTeamActivity.tvContinue.setEnabled(true);
            CreateTeamActivity.tvContinue.setBackgroundResource(R.drawable.btn_rounded_gredient);
            CreateTeamActivity.tvContinue.setTextColor(Color.WHITE);

            // With a complete team every unpicked row is greyed, so nothing else looks available.
            if (!data.get(position).isPlayerSelected()) {
                holder.llGreylayout.setVisibility(View.VISIBLE);
            }

        } else {
            CreateTeamActivity.tvContinue.setClickable(false);
            CreateTeamActivity.tvContinue.setEnabled(false);
            CreateTeamActivity.tvContinue.setBackgroundResource(R.drawable.btn_rounded);
            CreateTeamActivity.tvContinue.setTextColor(Color.parseColor("#e7e7e7"));
        }

        // With nothing selected the loop above did not run, so the row is forced back to white,
        // enabled, with no overlay and a black name.
        if (CreateTeamActivity.playerData.size() == 0) {
            /**No player selected**/
            holder.llParent.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.llParent.setClickable(true);
            holder.llParent.setEnabled(true);
            holder.llGreylayout.setVisibility(View.GONE);
            holder.txtPlayerName.setTextColor(Color.parseColor("#000000"));
        }

        // A new listener is attached on every bind and captures this position and holder; the
        // choice between remove and add is read from the label that the last bind wrote.
        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Any label other than "+" ("-" in practice) takes the remove path; "+" takes the
                // add path.
                if (!holder.txtAddRemove.getText().toString().equalsIgnoreCase("+")) {
                    /**If player is already Selected**/
                    for (int i = 0; i < CreateTeamActivity.playerData.size(); i++) {
                        // The selected entry is matched by pid, ignoring case; only the first
                        // match is handled because of the break below.
                        if (data.get(position).getPid().equalsIgnoreCase(CreateTeamActivity.playerData.get(i).getPid())) {

                            // resetColor blanks all eleven slots, and the loop below repaints the
                            // remaining entries into slots 1 to n. Example: removing the third of
                            // five players leaves four, painted into slots 1 to 4, while slot 5
                            // stays blank.
                            resetColor(i + 1);
                            CreateTeamActivity.playerData.remove(CreateTeamActivity.playerData.get(i));
                            data.get(position).setPlayerSelected(false);
                            for (int j = 0; j < CreateTeamActivity.playerData.size(); j++) {
                                setColor(CreateTeamActivity.playerData.get(j).getPlayer_type(), j + 1);
                            }
                            holder.txtAddRemove.setText("+");
                            holder.imAddRemove.setImageResource(R.drawable.plus);
                            holder.llParent.setBackgroundColor(Color.parseColor("#ffffff"));
                            /**Adding credits back to the total**/
                            CreateTeamActivity.total = CreateTeamActivity.total + creditValue(position);
                            CreateTeamActivity.txtTotal.setText("" + CreateTeamActivity.total);

                            int playType = -1;

                            switch (playerType) {
                                case "1":
                                    playType =0;
                                    break;

                                case "2":
                                    playType =1;
                                    break;

                                case "3":
                                    playType =2;
                                    break;

                                case "4":
                                    playType =3;
                                    break;


                            }
                            // Decrements the counter for this adapter's role and asks the host to
                            // refresh its tabs; the cast requires the context to be a
                            // CreateTeamActivity.
                            switch (playType) {
                                case 0:
                                    CreateTeamActivity.wkCount--;
                                    ((CreateTeamActivity) context).setTextAndColorOfTab();
                                    break;

                                case 1:
                                    CreateTeamActivity.batCount--;
                                    ((CreateTeamActivity) context).setTextAndColorOfTab();
                                    break;

                                case 2:
                                    CreateTeamActivity.arCount--;
                                    ((CreateTeamActivity) context).setTextAndColorOfTab();
                                    break;

                                case 3:
                                    CreateTeamActivity.bowlCount--;
                                    ((CreateTeamActivity) context).setTextAndColorOfTab();
                                    break;

                            }

                            // Any team id other than teamId1 is counted against team 2.
                            if (CreateTeamActivity.teamId1.equalsIgnoreCase(data.get(position).getTeam_id())) {
                                CreateTeamActivity.team1PlayerCount--;
                                CreateTeamActivity.txtTeam1Size.setText("" + CreateTeamActivity.team1PlayerCount);
                            } else {

                                CreateTeamActivity.team2PlayerCount--;
                                CreateTeamActivity.txtTeam2Size.setText("" + CreateTeamActivity.team2PlayerCount);
                            }
                            // Stops the scan as soon as the entry is removed, since the list was
                            // just changed under the index.
                            break;
                        }
                    }

                } else {
                    /**If Player is not Selected or Added**/

                    int playType = -1;

                    switch (playerType) {
                        case "1":
                            playType =0;
                            break;

                        case "2":
                            playType =1;
                            break;

                        case "3":
                            playType =2;
                            break;

                        case "4":
                            playType =3;
                            break;


                    }
                    // Role rules are checked first. Each failure shows a coloured snackbar and
                    // returns before any counter, list or notifyDataSetChanged call, so a rejected
                    // click changes nothing.
                    switch (playType) {
                        case 0:
                            /** Condition for select Wk**/
                            if (CreateTeamActivity.team1PlayerCount + CreateTeamActivity.team2PlayerCount >= 11) {
                                String msg = context.getString(R.string.max11);
                                showSnackBar(holder.llParent, msg, R.color.starcolor);
                                return;
                            }

                            // Only one player of this role is allowed.
                            if (CreateTeamActivity.wkCount >= 1) {
                                String msg = context.getString(R.string.max1wk);
                                showSnackBar(holder.llParent, msg, R.color.tab1);
                                return;
                            }

                            break;
                        case 1:
                            if (CreateTeamActivity.team1PlayerCount + CreateTeamActivity.team2PlayerCount >= 11) {
                                String msg = context.getString(R.string.max11);
                                showSnackBar(holder.llParent, msg, R.color.starcolor);
                                return;
                            }
                            // When both wkCount and arCount are zero, two places must stay free
                            // for them, so the checks start at 9 picks instead of 10. Example: 9
                            // picked with wkCount 0 and arCount 0 gives threshold 9, and 9 >= 9
                            // rejects with atleast1wk. With wkCount 1 and arCount 0, 9 picks pass
                            // and the 10th pick hits the ar message.
                            int atLst1 = 0;
                            if (CreateTeamActivity.arCount == 0 && CreateTeamActivity.wkCount == 0) {
                                atLst1 = 9;
                            } else {
                                atLst1 = 10;
                            }

                            if (CreateTeamActivity.team1PlayerCount + CreateTeamActivity.team2PlayerCount >= atLst1 && CreateTeamActivity.wkCount == 0) {
                                String msg = context.getString(R.string.atleast1wk);
                                showSnackBar(holder.llParent, msg, R.color.tab1);
                                return;
                            }
                            if ((CreateTeamActivity.team1PlayerCount + CreateTeamActivity.team2PlayerCount >= atLst1 && CreateTeamActivity.arCount == 0)) {
                                String msg = context.getString(R.string.atleast1ar);
                                showSnackBar(holder.llParent, msg, R.color.tab3);
                                return;
                            }
                            // At the threshold the pick is also refused while fewer than 3 bowlers
                            // are in.
                            if (CreateTeamActivity.team1PlayerCount + CreateTeamActivity.team2PlayerCount >= atLst1 && (CreateTeamActivity.bowlCount < 3)) {
                                String msg = context.getString(R.string.atleast3bowl);
                                showSnackBar(holder.llParent, msg, R.color.tab4);
                                return;
                            }

                            // Rejects once 5 players of this role are already in.
                            if (CreateTeamActivity.batCount >= 5) {
                                String msg = context.getString(R.string.max5bat);
                                showSnackBar(holder.llParent, msg, R.color.tab2);
                                return;
                            }

                            break;
                        case 2:
                            if (CreateTeamActivity.team1PlayerCount + CreateTeamActivity.team2PlayerCount >= 11) {

                                showSnackBar(holder.llParent, "Maximum 11 players are allowed", R.color.starcolor);
                                return;
                            }


                            // Places left out of 10 after bat, bowl and ar; it does not subtract
                            // wkCount.
                            int restOfBatle = 10 - CreateTeamActivity.batCount - CreateTeamActivity.bowlCount - CreateTeamActivity.arCount;

                            // With 10 picked and no wk, the last place is kept for one.
                            if (CreateTeamActivity.team1PlayerCount + CreateTeamActivity.team2PlayerCount == 10 && CreateTeamActivity.wkCount == 0) {

                                String msg = context.getString(R.string.atleast1wk);
                                showSnackBar(holder.llParent, msg, R.color.tab1);
                                return;

                            }

                            // Example: bowlCount 5, arCount 2, batCount 1 and wkCount 1 give
                            // restOfBatle 2. The 9 picks are at least 2, and batCount + 2 = 3 is
                            // at most 3, so the atleast3bat message shows.
                            if (CreateTeamActivity.team1PlayerCount + CreateTeamActivity.team2PlayerCount >= restOfBatle && (CreateTeamActivity.batCount + restOfBatle) <= 3) {
                                String msg = context.getString(R.string.atleast3bat);
                                showSnackBar(holder.llParent, msg, R.color.tab2);
                                return;
                            }
                            if (CreateTeamActivity.team1PlayerCount + CreateTeamActivity.team2PlayerCount >= restOfBatle && (CreateTeamActivity.bowlCount + restOfBatle) <= 3) {
                                String msg = context.getString(R.string.atleast3bowl);
                                showSnackBar(holder.llParent, msg, R.color.tab4);
                                return;
                            }

                            // Rejects once arCount is already 3 or more.
                            if (CreateTeamActivity.arCount >= 3) {
                                String msg = context.getString(R.string.max2ar);
                                showSnackBar(holder.llParent, msg, R.color.tab2);
                                return;
                            }
                            break;
                        case 3:
                            if (CreateTeamActivity.team1PlayerCount + CreateTeamActivity.team2PlayerCount >= 11) {
                                String msg = context.getString(R.string.max11);
                                showSnackBar(holder.llParent, msg, R.color.starcolor);
                                return;
                            }

                            // Same threshold rule as the second role: 9 when wkCount and arCount
                            // are both zero, otherwise 10.
                            int atLst = 0;
                            if (CreateTeamActivity.wkCount == 0 && CreateTeamActivity.arCount == 0) {
                                atLst = 9;
                            } else {
                                atLst = 10;
                            }

                            if (CreateTeamActivity.team1PlayerCount + CreateTeamActivity.team2PlayerCount >= atLst && CreateTeamActivity.wkCount == 0) {
                                String msg = context.getString(R.string.atleast1);
                                showSnackBar(holder.llParent, msg, R.color.tab1);
                                return;
                            }
                            if ((CreateTeamActivity.team1PlayerCount + CreateTeamActivity.team2PlayerCount >= atLst && CreateTeamActivity.arCount == 0)) {
                                String msg = context.getString(R.string.atleast1ar);
                                showSnackBar(holder.llParent, msg, R.color.tab3);
                                return;
                            }
                            if (CreateTeamActivity.team1PlayerCount + CreateTeamActivity.team2PlayerCount >= atLst && (CreateTeamActivity.batCount < 3)) {
                                String msg = context.getString(R.string.atleast3bat);
                                showSnackBar(holder.llParent, msg, R.color.tab2);
                                return;
                            }
                            // Rejects once 5 players of this role are already in.
                            if (CreateTeamActivity.bowlCount >= 5) {
                                String msg = context.getString(R.string.max5Bowl);
                                showSnackBar(holder.llParent, msg, R.color.tab4);
                                return;
                            }

                            break;
                    }


                    /**Check total player count and the 7 players limit for any single team**/
                    if (CreateTeamActivity.team1PlayerCount + CreateTeamActivity.team2PlayerCount >= 11) {
                        String msg = context.getString(R.string.max11);
                        showSnackBar(holder.llParent, msg, R.color.starcolor);
                        return;
                    }

                    // At most 7 players from either team. A player whose team id matches neither
                    // teamId1 nor teamId2 passes both checks.
                    if (CreateTeamActivity.teamId1.equalsIgnoreCase(data.get(position).getTeam_id())) {
                        if (CreateTeamActivity.team1PlayerCount >= 7) {
                            String msg = context.getString(R.string.max7);
                            showSnackBar(holder.llParent, msg, R.color.starcolor);
                            return;
                        }
                    }

                    if (CreateTeamActivity.teamId2.equalsIgnoreCase(data.get(position).getTeam_id())) {
                        if (CreateTeamActivity.team2PlayerCount >= 7) {
                            String msg = context.getString(R.string.max7);
                            showSnackBar(holder.llParent, msg, R.color.starcolor);
                            return;
                        }
                    }


                    /**Check Balance of credits**/
                    if (CreateTeamActivity.total < creditValue(position)) {
                        String msg = context.getString(R.string.donthavebalance);
                        showSnackBar(holder.llParent, msg, R.color.starcolor);
                        return;
                    }

                    /**Adding Player Into the List**/
                    CreateDreamTeamModel.PlayerData playerData = new CreateDreamTeamModel().new PlayerData();
                    playerData.setPid(data.get(position).getPid());
                    playerData.setPlayer_type(playerType);
                    playerData.setPoint(data.get(position).getPoint());
                    // New picks start with is_role "0".
                    playerData.setIs_role("0");
                    playerData.setIn_team(data.get(position).getIn_team());
                    playerData.setShort_name(data.get(position).getShort_name());
                    playerData.setImage(data.get(position).getImage());
                    playerData.setTeam_short_name(data.get(position).getTeam_short_name());
                    playerData.setCredit(data.get(position).getCredit());
                    playerData.setIs_playing_11(data.get(position).getIs_playing_11());


                    // teamPlayer records "1" for teamId1 and "2" for any other team, matching the
                    // counter that is incremented.
                    if (CreateTeamActivity.teamId1.equalsIgnoreCase(data.get(position).getTeam_id())) {
                        CreateTeamActivity.team1PlayerCount++;
                        CreateTeamActivity.txtTeam1Size.setText("" + CreateTeamActivity.team1PlayerCount);
                        playerData.setTeamPlayer("1");
                    } else {
                        CreateTeamActivity.team2PlayerCount++;
                        CreateTeamActivity.txtTeam2Size.setText("" + CreateTeamActivity.team2PlayerCount);
                        playerData.setTeamPlayer("2");
                    }


                    // The entry is added to the shared list and the row's Data flag is set,
                    // keeping both records of the selection together.
                    CreateTeamActivity.playerData.add(playerData);
                    data.get(position).setPlayerSelected(true);


                    /**Removing credits from the total**/
                    CreateTeamActivity.total = CreateTeamActivity.total - creditValue(position);
                    CreateTeamActivity.txtTotal.setText("" + CreateTeamActivity.total);


                    // Increments the counter for this adapter's role and asks the host to refresh
                    // its tabs.
                    playType = -1;

                    switch (playerType) {
                        case "1":
                            playType =0;
                            break;

                        case "2":
                            playType =1;
                            break;

                        case "3":
                            playType =2;
                            break;

                        case "4":
                            playType =3;
                            break;


                    }
                    switch (playType) {
                        case 0:
                            CreateTeamActivity.wkCount++;
                            ((CreateTeamActivity) context).setTextAndColorOfTab();
                            break;

                        case 1:
                            CreateTeamActivity.batCount++;
                            ((CreateTeamActivity) context).setTextAndColorOfTab();
                            break;

                        case 2:
                            CreateTeamActivity.arCount++;
                            ((CreateTeamActivity) context).setTextAndColorOfTab();
                            break;

                        case 3:
                            CreateTeamActivity.bowlCount++;
                            ((CreateTeamActivity) context).setTextAndColorOfTab();
                            break;

                    }

                    // Orders the selected list by player_type parsed as an integer, so the slot
                    // colours group by role. Collections.sort is stable, so players of one role
                    // keep their pick order. A non-numeric player_type throws
                    // NumberFormatException.
                    Collections.sort(CreateTeamActivity.playerData, new Comparator<CreateDreamTeamModel.PlayerData>() {
                        @Override
                        public int compare(CreateDreamTeamModel.PlayerData s1, CreateDreamTeamModel.PlayerData s2) {
                            return Integer.valueOf(s1.getPlayer_type()).compareTo(Integer.valueOf(s2.getPlayer_type()));
                        }
                    });


                    // After an add the list only grows, so repainting slots 1 to n covers every
                    // filled slot without a reset.
                    for (int p = 0; p < CreateTeamActivity.playerData.size(); p++) {
                        setColor(CreateTeamActivity.playerData.get(p).getPlayer_type(), p + 1);
                    }


                }
                // Reached on both paths, including a remove click that found no matching pid, so
                // every row rebinds and recomputes greying, labels and the Continue button.
                notifyDataSetChanged();
            }
        });
        return view;
    }


    /**
     * Showing snackBar on different position
     *
     * @param layout Main layout to show snackBar
     * @param msg    Message
     * @param color  color
     */
    private void showSnackBar(LinearLayout layout, String msg, int color) {

        Snackbar snackbar = Snackbar.make(layout, msg, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(context.getResources().getColor(color));
        // The snackbar is moved to the top by changing gravity on its layout params; the cast
        // requires those params to be FrameLayout.LayoutParams.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sbView.getLayoutParams();
        params.gravity = Gravity.TOP;
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTypeface(CriczarApplication.fontTypeFace);
        // setTextSize with a single argument is in scaled pixels, so the text is 20sp.
        textView.setTextSize(20);

        // setTextAlignment is used from API 23 (M) up; older versions centre the text through
        // gravity instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        sbView.setLayoutParams(params);
        snackbar.show();
    }

    /**
     * Setting color in above 11 view
     *
     * @param playerType Player Type
     * @param count      count for particular view
     */
    public void setColor(String playerType, int count) {

        //drawable background color
        int drawable = 0;

        int playType = -1;

        switch (playerType) {
            case "1":
                playType =0;
                break;

            case "2":
                playType =1;
                break;

            case "3":
                playType =2;
                break;

            case "4":
                playType =3;
                break;


        }

        // Each role code gets its own coloured circle drawable. An unknown code leaves drawable at
        // 0, and setBackgroundResource(0) then removes the slot's background.
        switch (playType) {
            case 0:
                drawable = R.drawable.rounded_login_bg_number_blue;
                break;


            case 1:
                drawable = R.drawable.rounded_login_bg_number_orange;
                break;


            case 2:
                drawable = R.drawable.rounded_login_bg_number_pink;
                break;


            case 3:
                drawable = R.drawable.rounded_login_bg_number_red;
                break;


        }


        // Counts from 1 to 11 select a slot view; any other count changes nothing.
        switch (count) {
            case 1:
                CreateTeamActivity.txt1.setBackgroundResource(drawable);
                CreateTeamActivity.txt1.setTextColor(Color.WHITE);
                break;
            case 2:
                CreateTeamActivity.txt2.setBackgroundResource(drawable);
                CreateTeamActivity.txt2.setTextColor(Color.WHITE);
                break;
            case 3:
                CreateTeamActivity.txt3.setBackgroundResource(drawable);
                CreateTeamActivity.txt3.setTextColor(Color.WHITE);
                break;
            case 4:
                CreateTeamActivity.txt4.setBackgroundResource(drawable);
                CreateTeamActivity.txt4.setTextColor(Color.WHITE);
                break;
            case 5:
                CreateTeamActivity.txt5.setBackgroundResource(drawable);
                CreateTeamActivity.txt5.setTextColor(Color.WHITE);
                break;
            case 6:
                CreateTeamActivity.txt6.setBackgroundResource(drawable);
                CreateTeamActivity.txt6.setTextColor(Color.WHITE);
                break;
            case 7:
                CreateTeamActivity.txt7.setBackgroundResource(drawable);
                CreateTeamActivity.txt7.setTextColor(Color.WHITE);
                break;
            case 8:
                CreateTeamActivity.txt8.setBackgroundResource(drawable);
                CreateTeamActivity.txt8.setTextColor(Color.WHITE);
                break;
            case 9:
                CreateTeamActivity.txt9.setBackgroundResource(drawable);
                CreateTeamActivity.txt9.setTextColor(Color.WHITE);
                break;
            case 10:
                CreateTeamActivity.txt10.setBackgroundResource(drawable);
                CreateTeamActivity.txt10.setTextColor(Color.WHITE);
                break;
            case 11:
                CreateTeamActivity.txt11.setBackgroundResource(drawable);
                CreateTeamActivity.txt11.setTextColor(Color.WHITE);
                break;
        }

    }

    /**
     * Reseting color in above 11 views
     *
     * @param count Particular view index
     */
    public void resetColor(int count) {

        // All eleven slots return to the default circle with black text, whatever count is passed;
        // callers then repaint the slots that are still filled.
        CreateTeamActivity.txt1.setBackgroundResource(R.drawable.rounded_login_bg_number);
        CreateTeamActivity.txt1.setTextColor(Color.BLACK);
        CreateTeamActivity.txt2.setBackgroundResource(R.drawable.rounded_login_bg_number);
        CreateTeamActivity.txt2.setTextColor(Color.BLACK);
        CreateTeamActivity.txt3.setBackgroundResource(R.drawable.rounded_login_bg_number);
        CreateTeamActivity.txt3.setTextColor(Color.BLACK);
        CreateTeamActivity.txt4.setBackgroundResource(R.drawable.rounded_login_bg_number);
        CreateTeamActivity.txt4.setTextColor(Color.BLACK);
        CreateTeamActivity.txt5.setBackgroundResource(R.drawable.rounded_login_bg_number);
        CreateTeamActivity.txt5.setTextColor(Color.BLACK);
        CreateTeamActivity.txt6.setBackgroundResource(R.drawable.rounded_login_bg_number);
        CreateTeamActivity.txt6.setTextColor(Color.BLACK);
        CreateTeamActivity.txt7.setBackgroundResource(R.drawable.rounded_login_bg_number);
        CreateTeamActivity.txt7.setTextColor(Color.BLACK);
        CreateTeamActivity.txt8.setBackgroundResource(R.drawable.rounded_login_bg_number);
        CreateTeamActivity.txt8.setTextColor(Color.BLACK);
        CreateTeamActivity.txt9.setBackgroundResource(R.drawable.rounded_login_bg_number);
        CreateTeamActivity.txt9.setTextColor(Color.BLACK);
        CreateTeamActivity.txt10.setBackgroundResource(R.drawable.rounded_login_bg_number);
        CreateTeamActivity.txt10.setTextColor(Color.BLACK);
        CreateTeamActivity.txt11.setBackgroundResource(R.drawable.rounded_login_bg_number);
        CreateTeamActivity.txt11.setTextColor(Color.BLACK);

    }
}
