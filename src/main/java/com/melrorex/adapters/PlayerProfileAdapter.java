/*
 * Shows a player's point breakup as rows of event, actual value and points, one PointBreakup per
 * row. getView inflates a row once, keeps its text views in a ViewHolder on the row's tag, and on
 * every call writes the three strings for the requested position. setData replaces the list and
 * calls notifyDataSetChanged so the list redraws.
 */
package com.melrorex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrorex.CriczarApplication;
import com.melrorex.R;
import com.melrorex.model.PlayerStatistics;

import java.util.List;

public class PlayerProfileAdapter extends BaseAdapter {
    /**
     * The Inflater.
     */
    private LayoutInflater inflater;
    /**
     * The Data.
     */
    private List<PlayerStatistics.PointBreakup> data;

    private Context mContext;

    public PlayerProfileAdapter(Context context, List<PlayerStatistics.PointBreakup> data) {
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.mContext = context;
    }

    public void setData(List<PlayerStatistics.PointBreakup> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * All rows share a single view type. A recycled row view may be handed to any position and is
     * rebound in getView.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * getCount calls size(), so the list passed in must not be null.
     */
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

        // Only a fresh view is looked up and given the app font; a recycled one supplies its
        // holder from the tag, replacing the one created above.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.player_profile_row, parent, false);

            holder.txtEvents = convertView.findViewById(R.id.txtEvents);
            holder.txtActual = convertView.findViewById(R.id.txtActual);
            holder.txtValue = convertView.findViewById(R.id.txtValue);
            holder.llParent = convertView.findViewById(R.id.llParent);

            holder.txtEvents.setTypeface(CriczarApplication.fontTypeFace);
            holder.txtActual.setTypeface(CriczarApplication.fontTypeFace);
            holder.txtValue.setTypeface(CriczarApplication.fontTypeFace);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // All three fields are set on every bind, so a recycled row never shows another entry's
        // values.
        holder.txtEvents.setText(data.get(position).getEvent());
        holder.txtActual.setText(data.get(position).getActual());
        holder.txtValue.setText(data.get(position).getPoints());

        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    private static class ViewHolder {
        TextView txtEvents, txtActual, txtValue;
        LinearLayout llParent;
    }
}
