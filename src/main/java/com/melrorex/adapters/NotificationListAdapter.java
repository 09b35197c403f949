/*
 * Shows notifications in a list view. Each row has a title, a message and a relative age, such as
 * "1 hour ago", computed from a UTC creation time. The list and a type string are set at
 * construction and can be replaced later through setData and setType. getItem, getItemId and
 * getAdapterList expose the rows the adapter reads.
 */
package com.melrorex.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrorex.CriczarApplication;
import com.melrorex.R;
import com.melrorex.model.NotificationModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class NotificationListAdapter extends BaseAdapter {

    private LayoutInflater inflaterThreadList;
    private String type;
    private long mLastClickTime = 0;
    private Context context;
    /**
     * Public and returned as the same object by getAdapterList, so changes made through either one
     * are what getView binds.
     */
    public List<NotificationModel.Data> items;

    public NotificationListAdapter(
            Context context, List<NotificationModel.Data> items, String type) {

        this.context = context;
        this.inflaterThreadList = LayoutInflater.from(context);
        this.items = items;
        this.type = type;
    }

    /**
     * Only replaces the reference. The list view redraws from the new list once
     * notifyDataSetChanged is called on this adapter.
     */
    public void setData(List<NotificationModel.Data> items) {
        this.items = items;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<NotificationModel.Data> getAdapterList(){
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public NotificationModel.Data getItem(int position) {
        // Returns the notification at the position, and throws for a position outside the list.
        return items.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so an item's id changes if the list is reordered.
        return i;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        getItemViewType(position);

        // Views are looked up and fonts set only when a row is first inflated. A recycled row
        // reuses the holder from its tag.
        if (convertView == null) {
            convertView = inflaterThreadList.inflate(R.layout.notification_listrow, null);
            holder = new ViewHolder();

            holder.ivNotificationIcon = convertView.findViewById(R.id.ivNotificationIcon);
            holder.tvTitle = convertView.findViewById(R.id.tvTitle);
            holder.tvTitle.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvSubTitle = convertView.findViewById(R.id.tvSubTitle);
            holder.tvSubTitle.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvTime = convertView.findViewById(R.id.tvTime);
            holder.tvTime.setTypeface(CriczarApplication.fontTypeFace);
            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        NotificationModel.Data item = items.get(position);
        // An empty title clears the text. An empty message clears the message text.
        if(TextUtils.isEmpty(item.getTitle())) holder.tvTitle.setText(""); else holder.tvTitle.setText(item.getTitle());
        if (!TextUtils.isEmpty(item.getMessage())) holder.tvSubTitle.setText(item.getMessage()); else holder.tvSubTitle.setText("");
        // The age is measured from the current time to the parsed instant, at minute resolution.
        // For example, a notification created 90 minutes ago gives "1 hour ago", and nothing finer
        // than minutes is shown.
        try {
            Date past=null;
            // Parsing in UTC with an English locale reads the stored time as an absolute instant,
            // so the age is the same whatever the device's time zone.
            SimpleDateFormat dateFormatUTC = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            dateFormatUTC.setTimeZone(TimeZone.getTimeZone("UTC"));

            try {
                past = dateFormatUTC.parse(item.getCreated_at());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            dateFormatUTC.setTimeZone(TimeZone.getDefault());
            // If parsing failed, past is null. The outer catch then clears the time text.
            CharSequence humanReadableDate = DateUtils.getRelativeTimeSpanString(past.getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);


            // The text is fixed at bind time, so it moves forward, for example from "1 hour ago"
            // to "2 hours ago", only when the row is bound again.
            holder.tvTime.setText(humanReadableDate);
        } catch (Exception e) {
            e.printStackTrace();
            holder.tvTime.setText("");
        }


        return convertView;
    }



    /**
     * Holds the row's view lookups and is stored as the row tag.
     */
    class ViewHolder {

        ImageView ivNotificationIcon;
        TextView tvTitle;
        TextView tvSubTitle;
        TextView tvTime;

    }

}
