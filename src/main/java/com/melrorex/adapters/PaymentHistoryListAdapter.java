/*
 * Binds payment history records to list rows, each showing a signed amount, a comment, transaction
 * details and a relative time. getView inflates a row once, caches its views in a ViewHolder
 * stored as the row's tag, and then rebinds every field from the model at that position. The
 * adapter keeps one shared expandPosition: tapping a row's info area toggles it and calls
 * notifyDataSetChanged, so at most one row shows its detail panel. The email-invoice action goes
 * to the hosting PaymentHistoryActivity, which the Context is cast to.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrorex.CriczarApplication;
import com.melrorex.PaymentHistoryActivity;
import com.melrorex.R;
import com.melrorex.model.PaymentHistoryModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class PaymentHistoryListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflaterThreadList;
    public List<PaymentHistoryModel> paymentHistoryList;
    /**
     * Position of the single row whose detail panel is shown, or -1 when every row is collapsed.
     */
    private int expandPosition = -1;

    public PaymentHistoryListAdapter(Context context, List<PaymentHistoryModel> list) {
        this.context = context;
        inflaterThreadList = LayoutInflater.from(context);
        this.paymentHistoryList = list;
    }

    /**
     * Only swaps the list reference without notifying, so rows change on the next
     * notifyDataSetChanged or layout pass.
     */
    public void setData(List<PaymentHistoryModel> list) {
        this.paymentHistoryList = list;
    }

    @Override
    public int getCount() {
        return paymentHistoryList.size();
    }

    @Override
    public PaymentHistoryModel getItem(int position) {
        return paymentHistoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the row's place in the list rather than the
        // record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row view is inflated, and its child views are looked up and given the app font
        // only once; recycled views reuse the ViewHolder from their tag.
        if (convertView == null) {
            convertView = inflaterThreadList.inflate(R.layout.payment_history_listrow, null);

            holder = new ViewHolder();
            holder.ivImage = (ImageView) convertView.findViewById(R.id.ivImage);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvTitleValue = (TextView) convertView.findViewById(R.id.tvTitleValue);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            holder.tvInfo = (TextView) convertView.findViewById(R.id.tvInfo);
            holder.tvTransactionId = (TextView) convertView.findViewById(R.id.tvTransactionId);
            holder.tvTransactionIdValue = (TextView) convertView.findViewById(R.id.tvTransactionIdValue);
            holder.tvTransactionDate = (TextView) convertView.findViewById(R.id.tvTransactionDate);
            holder.tvTransactionDateValue = (TextView) convertView.findViewById(R.id.tvTransactionDateValue);
            holder.tvTeamName = (TextView) convertView.findViewById(R.id.tvTeamName);
            holder.tvTeamNameValue = (TextView) convertView.findViewById(R.id.tvTeamNameValue);
            holder.tvEmailInvoice = (TextView) convertView.findViewById(R.id.tvEmailInvoice);
            holder.llInfo = (LinearLayout) convertView.findViewById(R.id.llInfo);
            holder.detailLayout = (RelativeLayout)convertView.findViewById(R.id.detailLayout);

            holder.tvEmailInvoice.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvTeamName.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvTeamNameValue.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvTransactionDateValue.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvTransactionDate.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvTransactionIdValue.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvTransactionId.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvInfo.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvTitle.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvTitleValue.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvTime.setTypeface(CriczarApplication.fontTypeFace);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PaymentHistoryModel model = paymentHistoryList.get(position);
        holder.tvTransactionId.setText(context.getString(R.string.TransactionId) + ": ");
        holder.tvTransactionDate.setText(context.getString(R.string.TransactionDate) + ": ");
        holder.tvTeamName.setText(context.getString(R.string.TeamName) + ": ");

        holder.tvTransactionIdValue.setText(model.getBank_txn_id());
        // The raw created_at string is shown first and stays on screen if the parse below fails; a
        // successful parse replaces it with local time.
        holder.tvTransactionDateValue.setText(model.getCreated_at());
        holder.tvTeamName.setText(context.getString(R.string.TeamName) + ": ");
        // Empty or null team names and comments are written as an empty string, so a recycled row
        // never keeps another record's text.
        if(!TextUtils.isEmpty(model.getTeam_name())) {
            holder.tvTeamNameValue.setText(model.getTeam_name());
        }else{
            holder.tvTeamNameValue.setText("");
        }

        if(TextUtils.isEmpty(model.getComment())) {
            holder.tvTitle.setText("");
        }else{
            holder.tvTitle.setText(model.getComment());
        }
        // Credit is checked before debit, so a row with both positive shows only the credit.
        // Credit "50" gives "+50", and credit "0" with debit "20" gives "-20". Both must be
        // numeric strings or empty, because this parsing sits outside the try block.
        if(!TextUtils.isEmpty(model.getCredit()) && Float.parseFloat(model.getCredit())>0){
            holder.tvTitleValue.setText("+" +model.getCredit());
        }else if(!TextUtils.isEmpty(model.getDebit()) && Float.parseFloat(model.getDebit())>0){
            holder.tvTitleValue.setText("-" +model.getDebit());
        }else{
            holder.tvTitleValue.setText("0");
        }

        // Cleared first so that when created_at cannot be parsed, the row shows no time instead of
        // one left from a recycled record.
        holder.tvTime.setText("");
        try {
            // created_at is read as a UTC timestamp in yyyy-MM-dd HH:mm:ss, then the same
            // formatter is switched to the device zone and reused for output; for example,
            // 10:00:00 UTC prints as 15:30:00 on a device at UTC+05:30.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            // If parsing fails, date stays null: the format call throws and is caught, and
            // date.getTime() then throws into the outer catch, leaving tvTime blank.
            Date date = null;
            try {
                date = sdf.parse(model.getCreated_at());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            sdf.setTimeZone(TimeZone.getDefault());
            try {
                String formattedTime = sdf.format(date);
                holder.tvTransactionDateValue.setText(formattedTime);
            } catch (Exception e) {
                e.printStackTrace();
            }

            long now = System.currentTimeMillis();
            // Produces relative text such as "5 minutes ago" against the current clock, with whole
            // minutes as the finest resolution.
            CharSequence relavitveTime = DateUtils.getRelativeTimeSpanString(date.getTime(), now, DateUtils.MINUTE_IN_MILLIS);
            holder.tvTime.setText(relavitveTime);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Visibility is set on every bind, visible for expandPosition and gone otherwise, so a
        // recycled view does not carry another row's open state.
        if (expandPosition == position) {
            holder.detailLayout.setVisibility(View.VISIBLE);
        } else {
            holder.detailLayout.setVisibility(View.GONE);
        }

        // The email-invoice link appears only when is_show_email is "1", compared without case.
        if(model.getIs_show_email().equalsIgnoreCase("1")){
            holder.tvEmailInvoice.setVisibility(View.VISIBLE);
        }else{
            holder.tvEmailInvoice.setVisibility(View.GONE);
        }


        // The position is stored in the tag and read back on click. Tapping the expanded row sets
        // -1 and collapses it; tapping another row moves the expansion there. For example, with
        // row 3 open, a tap on row 5 gives expandPosition 5 and closes 3. notifyDataSetChanged
        // then rebinds the visible rows.
        holder.llInfo.setTag(position);
        holder.llInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                if (position == expandPosition) {
                    expandPosition = -1;
                } else {
                    expandPosition = position;
                }
                notifyDataSetChanged();
            }
        });

        // A tap looks up the record at the tagged position and asks the hosting activity to send
        // its invoice by id; the context must be a PaymentHistoryActivity, or the cast throws.
        holder.tvEmailInvoice.setTag(position);
        holder.tvEmailInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                ((PaymentHistoryActivity)context).sendEmailInvoice(paymentHistoryList.get(position).getId());
            }
        });


        return convertView;
    }

    /**
     * Holds the row's child views so each bind reaches them without searching the view tree again.
     */
    class ViewHolder {
        ImageView ivImage;
        TextView tvTransactionId,tvTeamName,tvTransactionDateValue,tvTeamNameValue,tvTransactionIdValue,tvTransactionDate;
        TextView tvTitle, tvTitleValue, tvInfo, tvTime,tvEmailInvoice;
        RelativeLayout detailLayout;
        LinearLayout llInfo;

    }
}
