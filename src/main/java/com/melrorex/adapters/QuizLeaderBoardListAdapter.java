/*
 * Binds leaderboard entries to ListView rows that show rank, player name, score and a circular
 * profile picture loaded with Glide. The constructor prepares the inflater and a shared
 * RequestOptions, and setData swaps the list and asks the list to redraw. getView reuses recycled
 * rows through a ViewHolder kept in each row's tag, so lookups and font setup happen only when a
 * row is first inflated.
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
import com.melrorex.model.GetPredicationLeaderBoard;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class QuizLeaderBoardListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * getCount and getView read this field on every call, so any list passed to the constructor or
     * setData must be non-null.
     */
    public List<GetPredicationLeaderBoard.GetPredicationLeaderBoardResponse.Data> data;
    private LayoutInflater inflater;
    private RequestOptions requestOptions;

    public QuizLeaderBoardListAdapter(Context context, List<GetPredicationLeaderBoard.GetPredicationLeaderBoardResponse.Data> data2) {
        inflater = LayoutInflater.from(context);
        data = data2;
        mContext = context;
        // These options are built once here and become the default options for every Glide load in
        // getView, so each avatar shows the default user image while loading or on failure.
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_user_default);
        requestOptions.error(R.drawable.ic_user_default);
    }

    public void setData(List<GetPredicationLeaderBoard.GetPredicationLeaderBoardResponse.Data> list) {
        data = list;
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

    public View getView(int position, View convertView, ViewGroup parent) {
        // This new holder is thrown away for recycled rows in favour of the one stored in the
        // row's tag.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.quiz_leaderbaord_listrow, parent, false);
            holder.tvPlayerName = (TextView) convertView.findViewById(R.id.tvPlayerName);
            holder.tvWinningAmount = (TextView) convertView.findViewById(R.id.tvWinningAmount);
            holder.tvRanking = (TextView) convertView.findViewById(R.id.tvRanking);
            holder.ivProfilePicture = (CircleImageView) convertView.findViewById(R.id.ivProfilePicture);

            holder.tvPlayerName.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvWinningAmount.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvRanking.setTypeface(CriczarApplication.fontTypeFace);
            // Storing the holder in the tag lets the else branch skip findViewById and font setup
            // on recycled rows.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GetPredicationLeaderBoard.GetPredicationLeaderBoardResponse.Data dataObj = data.get(position);
        holder.tvRanking.setText(dataObj.getRank());
        holder.tvPlayerName.setText(dataObj.getUser_name());
        holder.tvWinningAmount.setText(dataObj.getScore());
        // A load is started on every bind, which replaces any image left from the row's earlier
        // position, and fitCenterTransform scales the picture to fit inside the view.
        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(dataObj.getImage()).apply(RequestOptions.fitCenterTransform()).into(holder.ivProfilePicture);

        return convertView;
    }

    private static class ViewHolder {
        TextView tvPlayerName, tvWinningAmount, tvRanking;
        CircleImageView ivProfilePicture;
    }

}
