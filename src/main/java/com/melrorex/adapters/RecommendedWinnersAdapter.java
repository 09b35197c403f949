/*
 * Shows each prize-breakup option as a row with a checkbox, a winner count and a table built in
 * code, with one line per winner-breakup entry holding the rank range, the percentage and the
 * amount. getView inflates a fresh row on every call, so llParentMain starts empty and the added
 * lines do not pile up on reused views. A tap on the checkbox area sends a Message with the item
 * and position to the supplied Handler. The constructor sets selectedPosition, and nothing in the
 * adapter changes it later.
 */
package com.melrorex.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrorex.CriczarApplication;
import com.melrorex.R;
import com.melrorex.model.GetBreakupPrize;

import java.util.List;

public class RecommendedWinnersAdapter extends BaseAdapter {

    private Context mContext;
    private List<GetBreakupPrize.GetBreakupPrizeResponse.Data> data;
    private LayoutInflater inflater;
    private Handler clickHandler;
    /**
     * Marks the one row whose checkbox is shown checked; every other row is shown unchecked.
     */
    private int selectedPosition;

    public RecommendedWinnersAdapter(Context context, List<GetBreakupPrize.GetBreakupPrizeResponse.Data> data2, Handler clickHandler, int selectedPosition) {
        inflater = LayoutInflater.from(context);
        data = data2;
        mContext = context;
        this.clickHandler = clickHandler;
        this.selectedPosition = selectedPosition;
    }

    public void setData(List<GetBreakupPrize.GetBreakupPrizeResponse.Data> list) {
        data = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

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
        ViewHolder holder = new ViewHolder();
        convertView = inflater.inflate(R.layout.recommended_winners_listrow, parent, false);
        holder.rlCheckBox = (RelativeLayout) convertView.findViewById(R.id.rlCheckBox);
        holder.llParentMain = (LinearLayout) convertView.findViewById(R.id.llParentMain);
        holder.tvWinnersValue = (TextView) convertView.findViewById(R.id.tvWinnersValue);
        holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);

        holder.tvWinnersValue.setTypeface(CriczarApplication.fontTypeFace);
        GetBreakupPrize.GetBreakupPrizeResponse.Data dataObj = data.get(position);

        // Every bind rewrites the model, marking the first item as recommended and all others as
        // not, so the flags follow list order rather than server data.
        if(position == 0) {
            dataObj.setIs_recommended("true");
        } else {
            dataObj.setIs_recommended("false");
        }
        if (this.selectedPosition == position){
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }


        // getWinner_breakup must be non-null; an empty list skips the loop, leaving tvWinnersValue
        // unset and adding no table lines.
        int winnersCount = dataObj.getWinner_breakup().size();

        for (int i = 0; i < winnersCount; i++) {
            if(position == 0) {
                // The same text is set on every pass; for example, 3 breakups at position 0 give
                // "3 Winners (Recommended)".
                holder.tvWinnersValue.setText(winnersCount + " Winners (Recommended)");
            } else {
                holder.tvWinnersValue.setText(winnersCount + " Winners");
            }

            List<GetBreakupPrize.GetBreakupPrizeResponse.Data.WinnerBreakup> winnerBreakups = dataObj.getWinner_breakup();
            LinearLayout linearLayout = new LinearLayout(mContext);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(layoutParams);

            TextView rankTextView = new TextView(mContext);
            rankTextView.setTextColor(mContext.getResources().getColor(R.color.darkGrey));
            rankTextView.setTypeface(CriczarApplication.fontTypeFace);
            rankTextView.setGravity(Gravity.LEFT);
            rankTextView.setText(mContext.getString(R.string.Rank) + " " + getRank(winnerBreakups.get(i).getStart_rank(), winnerBreakups.get(i).getEnd_rank()));
            linearLayout.addView(rankTextView);
            // addView without params gives the child default LinearLayout.LayoutParams, which
            // makes this cast valid; a width of 0 plus weights 1.4, 0.8 and 0.8 splits the line in
            // proportion, so the rank column gets about 47% and each other column about 27%.
            LinearLayout.LayoutParams _layoutParams = (LinearLayout.LayoutParams) rankTextView.getLayoutParams();
            _layoutParams.weight = 1.4f;
            _layoutParams.width = 0;
            rankTextView.setLayoutParams(_layoutParams);

            TextView percentageTextView = new TextView(mContext);
            percentageTextView.setTextColor(mContext.getResources().getColor(R.color.darkGrey));
            percentageTextView.setTypeface(CriczarApplication.fontTypeFace);
            percentageTextView.setGravity(Gravity.RIGHT);
            percentageTextView.setText(winnerBreakups.get(i).getWinner_percent() + "%");
            linearLayout.addView(percentageTextView);
            LinearLayout.LayoutParams __layoutParams = (LinearLayout.LayoutParams) percentageTextView.getLayoutParams();
            __layoutParams.weight = 0.8f;
            __layoutParams.width = 0;
            percentageTextView.setLayoutParams(__layoutParams);

            TextView priceTextView = new TextView(mContext);
            priceTextView.setTextColor(mContext.getResources().getColor(R.color.darkGrey));
            priceTextView.setTypeface(CriczarApplication.fontTypeFace);
            priceTextView.setGravity(Gravity.RIGHT);
            // Joining with an empty string turns the amount into text whatever its type.
            priceTextView.setText(""+winnerBreakups.get(i).getAmount());
            linearLayout.addView(priceTextView);
            LinearLayout.LayoutParams ___layoutParams = (LinearLayout.LayoutParams) priceTextView.getLayoutParams();
            ___layoutParams.weight = 0.8f;
            ___layoutParams.width = 0;
            priceTextView.setLayoutParams(___layoutParams);
            holder.llParentMain.addView(linearLayout);
        }
        // The model rides on the clickable view's tag so the listener can read it back from the
        // clicked view.
        holder.rlCheckBox.setTag(dataObj);

        holder.rlCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetBreakupPrize.GetBreakupPrizeResponse.Data item = (GetBreakupPrize.GetBreakupPrizeResponse.Data) v.getTag();
                Message message = new Message();
                message.obj = item;
                // The handler receives the item in obj, the constant 1 in arg1 and the row
                // position in arg2.
                message.arg1 = 1;
                message.arg2 = position;
                clickHandler.sendMessage(message);
            }
        });

        return convertView;
    }

    /**
     * Parses both ranks as integers, counting null or empty as 0, and returns "start-end" only
     * when end is greater than start, otherwise start alone; for example "4","10" gives "4-10",
     * "1","1" gives "1", "5","" gives "5". Text that is not numeric throws NumberFormatException.
     */
    private String getRank(String start_rank, String end_rank) {
        String priceStr = "";

        int start = 0, end = 0;
        if (!TextUtils.isEmpty(start_rank)) {
            start = Integer.parseInt(start_rank);
        }
        if (!TextUtils.isEmpty(end_rank)) {
            end = Integer.parseInt(end_rank);
        }
        int diff = end - start;

        if (diff > 0) {
            priceStr = start + "-" + end;
        } else {
            priceStr = start + "";
        }
        return priceStr;
    }

    private static class ViewHolder {
        RelativeLayout rlCheckBox;
        LinearLayout llParentMain;
        TextView tvWinnersValue;
        CheckBox checkBox;
    }
}
