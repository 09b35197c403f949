/*
 * Shows matches in a RecyclerView, each row giving the start date, tournament name, short team
 * names, team flags and a status label. The label is chosen by the match_started string: a
 * countdown for "0", a live label for "1", completed for "2" and abandoned for "3". Tapping a row
 * passes its entry to the OnItemClickListener supplied at construction. startTimerForUpdateTime,
 * when the caller invokes it, rewrites every text view registered in textViews with the time left
 * until its stored time string. When any of them reaches the live state, it rebinds the list so
 * the status labels are worked out again.
 */
package com.melrorex.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.CriczarApplication;
import com.melrorex.R;
import com.melrorex.model.GetScoreMatch;
import com.melrorex.utility.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchCommentariesAdapter extends RecyclerView.Adapter<MatchCommentariesAdapter.ItemViewHolder> {

    Context mContext;
    List<GetScoreMatch.GetScoreMatchResponse.Data> dataList;
    /**
     * Maps a text view to the time string it counts toward; only startTimerForUpdateTime reads it.
     */
    private HashMap<TextView, String> textViews = new HashMap<>();
    private RequestOptions requestOptions;
    /**
     * Receives the bound entry for each row tap.
     */
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(GetScoreMatch.GetScoreMatchResponse.Data item);
    }

    public MatchCommentariesAdapter(Context context, List<GetScoreMatch.GetScoreMatchResponse.Data> dataList, OnItemClickListener listener) {
        this.mContext = context;
        this.dataList = dataList;
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_team_default);
        requestOptions.error(R.drawable.ic_team_default);
        this.listener = listener;
    }

    /**
     * Each entry's text becomes Utils.getDifferenceInTime of its stored time, and an empty result
     * means the live label. notifyDataSetChanged runs once for each entry that reads live, so
     * every row is rebound.
     */
    public void startTimerForUpdateTime() {
        for (Map.Entry<TextView, String> entry : textViews.entrySet()) {
            String result = Utils.getDifferenceInTime(entry.getValue());
            if (TextUtils.isEmpty(result)) {
                result = mContext.getString(R.string.Live);
            }
            TextView tvTime = entry.getKey();
            tvTime.setText(result);
            if (result.equalsIgnoreCase(mContext.getString(R.string.Live))) {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bind(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * An inner, non-static class, so that bind can use the adapter's context, request options and
     * listener.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ivTeam1, ivTeam2;
        public TextView tvStartTime, tvMatchTitle, tvTeam1, tvTeam2, tvStartIn;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);
            tvStartTime = itemView.findViewById(R.id.tvStartTime);
            tvMatchTitle = itemView.findViewById(R.id.tvMatchTitle);
            tvTeam1 = itemView.findViewById(R.id.tvTeam1);
            tvTeam2 = itemView.findViewById(R.id.tvTeam2);
            tvStartIn = itemView.findViewById(R.id.tvStartIn);
            ivTeam1 = itemView.findViewById(R.id.ivTeam1);
            ivTeam2 = itemView.findViewById(R.id.ivTeam2);
        }

        public void bind(GetScoreMatch.GetScoreMatchResponse.Data data) {

            try {
                // Parses the start time with the pattern "yyyy-MM-dd hh:mm:ss" and shows it as
                // day, full month name and year. If parsing fails, the trace is printed and the
                // view keeps its earlier text.
                Date startTime = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse(data.getStart_time());
                DateFormat df = new SimpleDateFormat("dd MMMM, yyyy");
                String convertedStartTime = df.format(startTime);
                tvStartTime.setText(convertedStartTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tvMatchTitle.setText(data.getTournament_name());
            tvTeam1.setText(data.getTeam_1_short_name());
            tvTeam2.setText(data.getTeam_2_short_name());
            // "VS" stays only when match_started matches none of the four branches below.
            tvStartIn.setText("VS");

            // match_started must be non-null, since equalsIgnoreCase is called on it.
            if (data.getMatch_started().equalsIgnoreCase("1")) {
                tvStartIn.setText(mContext.getString(R.string.Live));
            } else if (data.getMatch_started().equalsIgnoreCase("0")) {
                // An empty countdown becomes the live label. Text without "left" is wrapped in
                // three Big tags, so Html.fromHtml shows it enlarged, while text containing "left"
                // keeps normal size.
                String timeLeft = Utils.getBigTimer(data.getStart_time());
                if (TextUtils.isEmpty(timeLeft)) {
                    timeLeft = mContext.getString(R.string.Live);
                }
                if (!timeLeft.contains("left")) {
                    timeLeft = "<Big><Big><Big>" + timeLeft + "</Big></Big></Big>";
                }
                tvStartIn.setText(Html.fromHtml(timeLeft));
            } else if (data.getMatch_started().equalsIgnoreCase("2")) {
                tvStartIn.setText(mContext.getString(R.string.Completed));
            } else if (data.getMatch_started().equalsIgnoreCase("3")) {
                tvStartIn.setText(mContext.getString(R.string.Abandoned));
            }

            // Both flags use the default team drawable while loading and when a load fails.
            Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(data.getTeam_1_flag()).apply(RequestOptions.fitCenterTransform()).into(ivTeam1);
            Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(data.getTeam_2_flag()).apply(RequestOptions.fitCenterTransform()).into(ivTeam2);

            tvStartTime.setTypeface(CriczarApplication.fontTypeFace);
            tvMatchTitle.setTypeface(CriczarApplication.fontTypeFace);
            tvTeam1.setTypeface(CriczarApplication.fontTypeFace);
            tvTeam2.setTypeface(CriczarApplication.fontTypeFace);
            tvStartIn.setTypeface(CriczarApplication.fontTypeFace);

            // A new listener is set on each bind, so a tap reports the entry this holder shows now
            // rather than one from an earlier binding.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(data);
                }
            });
        }
    }

}
