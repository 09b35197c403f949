/*
 * Lists player statistics rows with name, points, selection percentage, a photo and an in-team
 * tick, and opens a player's profile on tap. getView inflates a row once, keeps its views in a
 * ViewHolder on the tag, and then rebinds every field for the position. The photo is loaded
 * through Glide with shared placeholder options. setData swaps the list and notifies so the list
 * redraws.
 */
package com.melrorex.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.CriczarApplication;
import com.melrorex.PlayerProfileActivity;
import com.melrorex.R;
import com.melrorex.model.PlayerStatistics;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.List;

public class PlayerStatListAdapter extends BaseAdapter {
    /**
     * The Inflater.
     */
    private LayoutInflater inflater;
    /**
     * The Data.
     */
    private List<PlayerStatistics.PlayerStatisticsResponse.Data> data;

    /**
     * Built once in the constructor and applied to every Glide load, with the default player
     * drawable as both placeholder and error image.
     */
    RequestOptions requestOptions;
    private Context mContext;

    public PlayerStatListAdapter(Context context, List<PlayerStatistics.PlayerStatisticsResponse.Data> data) {
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.mContext = context;

        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_player_default);
        requestOptions.error(R.drawable.ic_player_default);
    }

    public void setData(List<PlayerStatistics.PlayerStatisticsResponse.Data> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * A single view type; every field is rebound in getView, so any recycled row can be reused.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = new ViewHolder();

        getItemViewType(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.player_stats_list_row, parent, false);

            holder.txtPlayerName = convertView.findViewById(R.id.txtPlayerName);
            holder.txtPoints = convertView.findViewById(R.id.txtPoints);
            holder.txtSBy = convertView.findViewById(R.id.txtSBy);
            holder.llParent = convertView.findViewById(R.id.llParent);
            holder.imgPlayer = convertView.findViewById(R.id.imgPlayer);
            holder.imgTick = convertView.findViewById(R.id.imgTick);


            holder.txtPlayerName.setTypeface(CriczarApplication.fontTypeFace);
            holder.txtPoints.setTypeface(CriczarApplication.fontTypeFace);
            holder.txtSBy.setTypeface(CriczarApplication.fontTypeFace);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // selected_by is shown with a percent sign appended, so "42.5" becomes "42.5%".
        holder.txtSBy.setText(data.get(position).getSelected_by() + "%");
        holder.txtPoints.setText(data.get(position).getPoint());
        holder.txtPlayerName.setText(data.get(position).getName());

        // fitCenter scales the image to fit inside the circular view; while loading or on failure,
        // the default player drawable appears.
        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(data.get(position).getImage())
                .apply(RequestOptions.fitCenterTransform())
                .into(holder.imgPlayer);

        // A new listener is set on each bind and captures this call's position, so a recycled row
        // opens the player it now shows. The Data item is cast to Serializable to travel as the
        // "playerdata" extra, so it must implement Serializable or the cast throws.
        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, PlayerProfileActivity.class);
                i.putExtra("playerdata", (Serializable) data.get(position));
                mContext.startActivity(i);
            }
        });

        // The tick shows when in_team is "1", ignoring case; otherwise it is INVISIBLE, so it
        // keeps its space and the row layout does not shift.
        if(data.get(position).getIn_team().equalsIgnoreCase("1")){
            holder.imgTick.setVisibility(View.VISIBLE);
        }else{
            holder.imgTick.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    private static class ViewHolder {
        TextView txtPlayerName, txtPoints, txtSBy;
        LinearLayout llParent;
        CircleImageView imgPlayer, imgTick;
    }
}
