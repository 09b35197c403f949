/*
 * Shows a team's players in a list where the user can pick at most one "SS" player. The picked
 * row's index lives in superSubValue, which is -1 when no one is picked. Each row bind styles that
 * row's SS badge from the index. For the picked row, the bind also copies the player's name,
 * points and photo into static views of EditSuperSubActivityDuringMatch. A badge tap flips the
 * pick and rebinds every row, the save button's look follows the index after each bind and tap,
 * and getData writes the pick back into the players' role fields.
 */
package com.melrorex.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.CriczarApplication;
import com.melrorex.EditSuperSubActivityDuringMatch;
import com.melrorex.R;
import com.melrorex.model.CreateDreamTeamModel.PlayerData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Rows never keep their own selected state: every rebind works out badge style from superSubValue,
 * so a recycled row cannot carry an old pick.
 */
public class EditSuperSubListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<PlayerData> data;
    private Context mContext;
    /**
     * Index into data of the picked player, or -1 for none; any value >= 0 must be a valid index
     * into the current list, because getData reads data at it.
     */
    private int superSubValue = -1;
    RequestOptions requestOptions;
    /**
     * checked_value seeds the pick, e.g. 3 to open with the fourth player marked, or -1 for none.
     * Player photos show the default player drawable while loading and on error.
     */
    public EditSuperSubListAdapter(Context context, List<PlayerData> data, int checked_value) {
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.mContext = context;
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_player_default);
        requestOptions.error(R.drawable.ic_player_default);
        this.superSubValue=checked_value;
    }

    /**
     * superSubValue is not reset here, so it must still point into the new list or be -1.
     */
    public void setData(List<PlayerData> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Rewrites roles in place and returns the same list the adapter shows from. Every player with
     * a non-empty pid gets role "0", then the picked index gets "4". Example: 11 players with
     * superSubValue 2 gives the others "0" and player 2 "4"; with -1, every player with a pid ends
     * up "0".
     */
    public List<PlayerData> getData() {
        for(int i=0;i<data.size();i++) {
            Log.v("i=**************",i+"");
            if(!TextUtils.isEmpty(data.get(i).getPid())) {
                data.get(i).setIs_role("0");
            }
        }
        // Runs after the loop so "4" overrides the reset for the picked player; it is set even
        // when that player's pid is empty.
        if(superSubValue>=0)
            data.get(superSubValue).setIs_role("4");

        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * Nothing is looked up through the adapter: getItem gives null, getItemId gives 0, and getView
     * reads data by position itself.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final ViewHolder finalViewHolder1;
        if(convertView==null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.super_sub_team_listrow,parent,false);
            holder.tvPlayerName = (TextView) convertView.findViewById(R.id.tvPlayerName);
            holder.tvPlayerType = (TextView) convertView.findViewById(R.id.tvPlayerType);
            holder.tvCaptain = (TextView) convertView.findViewById(R.id.tvCaptain);
            holder.ivTeam1 = (CircleImageView) convertView.findViewById(R.id.ivTeam1);
            holder.viewSection = (View)convertView.findViewById(R.id.viewSection);
            holder.mainLayout = (LinearLayout)convertView.findViewById(R.id.mainLayout);
            holder.tvPts = convertView.findViewById(R.id.tvPts);

            holder.tvPts.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvPlayerName.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvPlayerType.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvCaptain.setTypeface(CriczarApplication.fontTypeFace);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the row whose position equals superSubValue gets the black badge, so after a rebind
        // the previous pick falls back to the grey style.
        if(position==superSubValue){
            holder.tvCaptain.setBackgroundResource(R.drawable.circle_view_black);
            holder.tvCaptain.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tvCaptain.setText("SS");

            // These are static views of the activity and must be assigned before the list binds.
            // Binding the picked row is what fills its name, points and photo there, including
            // just after a tap.
            EditSuperSubActivityDuringMatch.tvCaptainNameNew.setText(data.get(position).getShort_name());
            EditSuperSubActivityDuringMatch.tvPointsNew.setText(data.get(position).getPoint());
            Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(data.get(position).getImage()).apply(RequestOptions.fitCenterTransform()).into(EditSuperSubActivityDuringMatch.ivCaptainNew);

            //Set new data
            superSubValue=position;
            EditSuperSubActivityDuringMatch.llNew.setVisibility(View.VISIBLE);
        }else{
            holder.tvCaptain.setBackgroundResource(R.drawable.circle_view);
            holder.tvCaptain.setTextColor(mContext.getResources().getColor(R.color.darkGrey));
            holder.tvCaptain.setText("SS");
        }
        holder.tvPts.setText(data.get(position).getPoint()+" pts");
        // Runs on every bind so the save button matches superSubValue even when the list changes
        // through setData rather than a tap.
        setEnableSaveTeamButton();
        if(!TextUtils.isEmpty(data.get(position).getShort_name())) {
            holder.tvPlayerName.setText(data.get(position).getShort_name());
        } else {
            holder.tvPlayerName.setText("");
        }
        // Types "1" to "4" map to the wk, bat, ar and bowl strings after the bold team short name.
        // For example, team "IND" with type "2" renders bold IND, then "  - " and the bat string.
        if(!TextUtils.isEmpty(data.get(position).getPlayer_type())) {
            if (data.get(position).getPlayer_type().equalsIgnoreCase("1")) {
                String text1 = "<b>"+data.get(position).getTeam_short_name()+"</b>";
                String text2 = "  - "+mContext.getResources().getString(R.string.wk);
                String text = text1+text2;
                holder.tvPlayerType.setText(Html.fromHtml(text));
            } else if (data.get(position).getPlayer_type().equalsIgnoreCase("2")) {
                String text1 = "<b>"+data.get(position).getTeam_short_name()+"</b>";
                String text2 = "  - "+mContext.getResources().getString(R.string.bat);
                String text = text1+text2;
                holder.tvPlayerType.setText(Html.fromHtml(text));
            } else if (data.get(position).getPlayer_type().equalsIgnoreCase("3")) {
                String text1 = "<b>"+data.get(position).getTeam_short_name()+"</b>";
                String text2 = "  - "+mContext.getResources().getString(R.string.ar);
                String text = text1+text2;
                holder.tvPlayerType.setText(Html.fromHtml(text));
            } else if (data.get(position).getPlayer_type().equalsIgnoreCase("4")) {
                String text1 = "<b>"+data.get(position).getTeam_short_name()+"</b>";
                String text2 = "  - "+mContext.getResources().getString(R.string.bowl);
                String text = text1+text2;
                holder.tvPlayerType.setText(Html.fromHtml(text));
            }
        } else {
            holder.tvPlayerType.setText("");
        }

        // The badge carries its row position; the handler reads it back and compares it with
        // superSubValue as it stands when the tap happens.
        holder.tvCaptain.setTag(position);
        finalViewHolder1 = holder;
        holder.tvCaptain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) v.getTag();
                // Toggle: tapping an unpicked row picks it, and tapping the picked row clears the
                // pick and sets the activity labels to "-". Example: with 2 picked, tapping row 5
                // sets superSubValue to 5, and tapping row 5 again sets it to -1.
                if(tag!=superSubValue) {
                    finalViewHolder1.tvCaptain.setBackgroundResource(R.drawable.circle_view_black);
                    finalViewHolder1.tvCaptain.setTextColor(mContext.getResources().getColor(R.color.white));
                    finalViewHolder1.tvCaptain.setText("SS");
                    EditSuperSubActivityDuringMatch.tvCaptainNameNew.setText(data.get(position).getShort_name());
                    EditSuperSubActivityDuringMatch.tvPointsNew.setText(data.get(position).getPoint());

                    superSubValue=tag;
                } else {
                    finalViewHolder1.tvCaptain.setBackgroundResource(R.drawable.circle_view);
                    finalViewHolder1.tvCaptain.setTextColor(mContext.getResources().getColor(R.color.darkGrey));
                    finalViewHolder1.tvCaptain.setText("SS");
                    EditSuperSubActivityDuringMatch.tvCaptainNameNew.setText("-");
                    EditSuperSubActivityDuringMatch.tvPointsNew.setText("-");
                    superSubValue=-1;
                }
                setEnableSaveTeamButton();

                // Rebinding restyles all visible rows from the new index. For a new pick, that
                // row's bind also loads its photo into the activity, since this handler only sets
                // name and points.
                notifyDataSetChanged();
            }
        });
        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(data.get(position).getImage()).apply(RequestOptions.fitCenterTransform()).into(holder.ivTeam1);
        return convertView;
    }

    /**
     * A gradient background with white text while a player is picked; a plain rounded background
     * with black text when superSubValue is -1.
     */
    public void setEnableSaveTeamButton(){
        if(superSubValue>=0){
            EditSuperSubActivityDuringMatch.tvSaveTeam.setBackgroundResource(R.drawable.btn_rounded_gredient);
            EditSuperSubActivityDuringMatch.tvSaveTeam.setTextColor(Color.WHITE);
        }else{
            EditSuperSubActivityDuringMatch.tvSaveTeam.setBackgroundResource(R.drawable.btn_rounded);
            EditSuperSubActivityDuringMatch.tvSaveTeam.setTextColor(Color.BLACK);
        }
    }

    private static class ViewHolder {
        TextView tvPlayerName, tvPlayerType, tvCaptain, tvPts;
        CircleImageView ivTeam1;
        View viewSection;
        LinearLayout mainLayout;
    }
}
