/*
 * Lists cash bonus offers in a RecyclerView, one casebonus_listrow row per entry, showing each
 * entry's title and description. onCreateViewHolder builds each row, and its holder looks up the
 * two text views and sets the app-wide typeface once. onBindViewHolder then fills those views for
 * a given position. setData swaps in a different list.
 */
package com.melrorex.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorex.CriczarApplication;
import com.melrorex.R;
import com.melrorex.model.OfferDetailsModel;

import java.util.List;

public class CaseBonusCardAdapter extends RecyclerView.Adapter<CaseBonusCardAdapter.ViewHolder> {

    Fragment fragment;
    private List<OfferDetailsModel.CashBonus> data;
    private Context mContext;

    /**
     * Only the list reference is replaced; nothing here notifies the RecyclerView, so the caller
     * must call a notify method for rows to refresh.
     */
    public void setData(List<OfferDetailsModel.CashBonus> data) {
        this.data = data;
    }

    public CaseBonusCardAdapter(Fragment fragment, Context context, List<OfferDetailsModel.CashBonus> data) {
        this.mContext = context;
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public CaseBonusCardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.casebonus_listrow, parent, false);
        return new CaseBonusCardAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CaseBonusCardAdapter.ViewHolder holder, final int position) {
        // RecyclerView passes only positions below getItemCount, so this lookup stays inside the
        // list.
        final OfferDetailsModel.CashBonus model = data.get(position);
        // An empty or null title or description clears the view's current text.
        if (!TextUtils.isEmpty(model.getTitle())) {
            holder.tvTitle.setText(model.getTitle());
        } else {
            holder.tvTitle.setText("");
        }
        if (!TextUtils.isEmpty(model.getDescription())) {
            holder.tvDescription.setText(model.getDescription());
        } else {
            holder.tvDescription.setText("");
        }
        int color = (position % 3);
    }

    @Override
    public int getItemCount() {
        // The row count is read from the list on each call, so it follows whatever list setData
        // last stored.
        return data.size();
    }

    /**
     * Returns the same value as getItemCount, for callers that use this name.
     */
    public int getCount() {
        return data.size();
    }

    /**
     * Caches the row's views so binding does not search the layout again. The title is set bold in
     * the shared typeface and the description plain.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mainLayout;
        public TextView tvTitle;
        public TextView tvDescription,tvMonth;
         public View viewParent;

        public ViewHolder(View itemView) {
            super(itemView);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.mainLayout);

            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvTitle.setTypeface(CriczarApplication.fontTypeFace, Typeface.BOLD);
            tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
            tvDescription.setTypeface(CriczarApplication.fontTypeFace);

        }
    }
}
