/*
 * Fills a list with rows that each show a rank number, a user name and a round profile photo.
 * setData swaps the backing list and asks the list to redraw. getView inflates a row once and
 * caches its views in a ViewHolder kept as the view tag. It then rebinds those views from the
 * entry at the given position on every call.
 */
package com.melrorex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.CriczarApplication;
import com.melrorex.R;
import com.melrorex.model.HallOfFameModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HallOfFameListAdapter extends BaseAdapter {

    int count = 4;
    /**
     * This list is public and can be replaced through setData. getCount and getView read it
     * directly, so it must not be null.
     */
    public List<HallOfFameModel.Data> data;
    private Context mContext;
    private LayoutInflater inflater;
    private RequestOptions requestOptions;

    public HallOfFameListAdapter(Context context, List<HallOfFameModel.Data> data) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.mContext = context;
        requestOptions = new RequestOptions();
        // The default user drawable shows while a photo loads and whenever loading fails.
        requestOptions.placeholder(R.drawable.ic_user_default);
        requestOptions.error(R.drawable.ic_user_default);
    }

    public void setData(List<HallOfFameModel.Data> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = new ViewHolder();
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.hall_of_fame_listrow, parent, false);

            holder.tvPlayerName = (TextView) view.findViewById(R.id.tvPlayerName);
            holder.tvRanking = (TextView) view.findViewById(R.id.tvRanking);
            holder.ivProfilePicture = (CircleImageView) view.findViewById(R.id.ivProfilePicture);

            holder.tvPlayerName.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvRanking.setTypeface(CriczarApplication.fontTypeFace);

            view.setTag(holder);
        } else {
            // A recycled row carries the holder set on its first inflation, so its views and fonts
            // are reused rather than looked up again.
            holder = (ViewHolder) view.getTag();
        }
        HallOfFameModel.Data models = data.get(position);

        // Concatenating with an empty string makes sure setText receives text, whatever type getSn
        // returns.
        holder.tvRanking.setText("" + models.getSn());
        holder.tvPlayerName.setText(models.getUser_name());

        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(models.getPhoto()).apply(RequestOptions.fitCenterTransform()).into(holder.ivProfilePicture);

        return view;
    }

    private static class ViewHolder {

        TextView tvPlayerName, tvRanking;
        CircleImageView ivProfilePicture;
    }
}
