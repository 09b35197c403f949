/*
 * Adapts a list of reward records to row_reward_list rows, reusing each row's four text views
 * through a ViewHolder kept in the row's tag. The list is held by reference, so the count and rows
 * follow whatever the caller's list holds when the ListView asks.
 */
package com.melrorex.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrorex.CriczarApplication;
import com.melrorex.R;
import com.melrorex.model.GetRewardAndOfferModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Rows of one rewards tab (cash bonus, free entry or discounted entry): title, amount,
 * description and how long ago the reward was given. Used by RewardActivity and by
 * NotificationActivity's cash-bonus tab.
 */
public class RewardListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Read on every getCount and getView call and must not be null, since getCount reads its size.
     */
    private List<GetRewardAndOfferModel.InnerData> data;

    public RewardListAdapter(Context context, List<GetRewardAndOfferModel.InnerData> data) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public GetRewardAndOfferModel.InnerData getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views found and styled once; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_reward_list, parent, false);
            holder = new ViewHolder();
            holder.tvRewardTitle = convertView.findViewById(R.id.tvRewardTitle);
            holder.tvRewardAmount = convertView.findViewById(R.id.tvRewardAmount);
            holder.tvRewardDescription = convertView.findViewById(R.id.tvRewardDescription);
            holder.tvRewardTime = convertView.findViewById(R.id.tvRewardTime);
            holder.tvRewardTitle.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvRewardAmount.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvRewardDescription.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvRewardTime.setTypeface(CriczarApplication.fontTypeFace);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GetRewardAndOfferModel.InnerData item = data.get(position);
        // Empty or null text becomes "", so a recycled row never keeps the previous item's text.
        holder.tvRewardTitle.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
        holder.tvRewardAmount.setText(TextUtils.isEmpty(item.getAmount()) ? "" : item.getAmount());
        holder.tvRewardDescription.setText(TextUtils.isEmpty(item.getDescription()) ? "" : item.getDescription());
        // The description collapses when empty and is made visible again when a recycled row gets
        // an item that has one.
        holder.tvRewardDescription.setVisibility(TextUtils.isEmpty(item.getDescription()) ? View.GONE : View.VISIBLE);

        // created_at is UTC; it is shown relative to now, for example "2 days ago". A missing or
        // unreadable time leaves the label empty.
        String time = "";
        try {
            // The pattern must match created_at exactly; any other layout throws and leaves the
            // time label empty.
            SimpleDateFormat dateFormatUTC = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            dateFormatUTC.setTimeZone(TimeZone.getTimeZone("UTC"));
            // A null created_at throws as well and is caught below.
            Date past = dateFormatUTC.parse(item.getCreated_at());
            // Times are shown to the minute at the finest, measured against the device clock.
            time = DateUtils.getRelativeTimeSpanString(past.getTime(), System.currentTimeMillis(),
                    DateUtils.MINUTE_IN_MILLIS).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always set, so a recycled row never shows an old time.
        holder.tvRewardTime.setText(time);
        return convertView;
    }

    private static class ViewHolder {
        TextView tvRewardTitle;
        TextView tvRewardAmount;
        TextView tvRewardDescription;
        TextView tvRewardTime;
    }
}
