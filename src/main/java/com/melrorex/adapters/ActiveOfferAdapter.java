/*
 * Binds a list of offer models into rows that each show one of two panels: a season-pass panel
 * with title, description, price and a buy button, or a promo-code panel with title, description
 * and the coupon code. onBindViewHolder picks the panel from the model's type string and hides the
 * other one. It wires the tap so that the price, or the coupon code and price, reach the hosting
 * AddCashActivity. ViewHolder looks up the row's views once and applies the application's shared
 * typeface, so binding only sets text, visibility and listeners.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorex.AddCashActivity;
import com.melrorex.CriczarApplication;
import com.melrorex.R;
import com.melrorex.model.ActiveOfferModel;

import java.util.List;

public class ActiveOfferAdapter extends RecyclerView.Adapter<ActiveOfferAdapter.ViewHolder> {

    private List<ActiveOfferModel> data;
    /**
     * Used both to inflate rows and, in the click listeners, cast to AddCashActivity, so taps only
     * work when the adapter is created with that activity as its context.
     */
    private Context mContext;

    public ActiveOfferAdapter(Context mContext, List<ActiveOfferModel> data) {
        this.mContext = mContext;
        this.data = data;
    }

    /**
     * Only swaps the list reference; the RecyclerView is not notified, so the caller must trigger
     * a notify call before the new rows appear.
     */
    public void setData(List<ActiveOfferModel> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public ActiveOfferAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.activeoffer_listrow, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ActiveOfferAdapter.ViewHolder holder, int position) {
        final ActiveOfferModel model = data.get(position);

        // The comparison ignores case, so "seasonpass" also matches; every other type value falls
        // through to the promo-code panel. Both visibilities are set because a recycled holder may
        // still show the other panel.
        if (model.getType().equalsIgnoreCase("SeasonPass")) {
            holder.mainLayoutSeaPass.setVisibility(View.VISIBLE);
            holder.mainLayoutPromcode.setVisibility(View.GONE);
            // Empty or null values are written as "" rather than skipped, so a recycled holder
            // never keeps text from the row it showed before.
            if (!TextUtils.isEmpty(model.getTitle())) {
                holder.tvTitleSeaPass.setText(model.getTitle());
            } else {
                holder.tvTitleSeaPass.setText("");
            }
            if (!TextUtils.isEmpty(model.getDescription())) {
                holder.tvDescriptionSeaPass.setText(model.getDescription());
            } else {
                holder.tvDescriptionSeaPass.setText("");
            }
            if (!TextUtils.isEmpty(model.getPrice())) {
                holder.tvprice.setText(model.getPrice());
            } else {
                holder.tvprice.setText("");
            }
            // The listener captures this position's model, so each rebind installs a fresh
            // listener and a tap sends the current row's price string unchanged to setAmount.
            holder.tvBuyNowSeaPass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AddCashActivity) mContext).setAmount(model.getPrice());
                }
            });
        } else {
            holder.mainLayoutSeaPass.setVisibility(View.GONE);
            holder.mainLayoutPromcode.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(model.getTitle())) {
                holder.tvTitlePromcode.setText(model.getTitle());
            } else {
                holder.tvTitlePromcode.setText("");
            }
            if (!TextUtils.isEmpty(model.getDescription())) {
                holder.tvDescriptionPromcode.setText(model.getDescription());
            } else {
                holder.tvDescriptionPromcode.setText("");
            }
            holder.tvPromoCode.setText(model.getCoupon_code());
            // Tapping the code itself, not a separate button, hands the coupon code together with
            // the price to the activity.
            holder.tvPromoCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AddCashActivity) mContext).setPromoCode(model.getCoupon_code(), model.getPrice());
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mainLayoutSeaPass;
        public TextView tvTitleSeaPass;
        public TextView tvDescriptionSeaPass;
        public TextView tvprice;
        public TextView tvCoins;
        public TextView tvBuyNowSeaPass;

        public LinearLayout mainLayoutPromcode;
        public TextView tvTitlePromcode;
        public TextView tvDescriptionPromcode;
        public TextView tvPromoCode;

        /**
         * The row layout holds both panels, so every holder looks up the views of both;
         * onBindViewHolder then shows one of them per row.
         */
        public ViewHolder(View v) {
            super(v);
            mainLayoutSeaPass = v.findViewById(R.id.mainLayoutSeaPass);
            tvTitleSeaPass = v.findViewById(R.id.tvTitleSeaPass);
            tvTitleSeaPass.setTypeface(CriczarApplication.fontTypeFace, Typeface.BOLD);
            tvDescriptionSeaPass = v.findViewById(R.id.tvDescriptionSeaPass);
            tvDescriptionSeaPass.setTypeface(CriczarApplication.fontTypeFace);
            tvprice = v.findViewById(R.id.tvprice);
            tvprice.setTypeface(CriczarApplication.fontTypeFace, Typeface.BOLD);
            tvCoins = v.findViewById(R.id.tvCoins);
            tvCoins.setTypeface(CriczarApplication.fontTypeFace, Typeface.BOLD);
            tvBuyNowSeaPass = v.findViewById(R.id.tvBuyNowSeaPass);
            tvBuyNowSeaPass.setTypeface(CriczarApplication.fontTypeFace, Typeface.BOLD);

            mainLayoutPromcode = v.findViewById(R.id.mainLayoutPromcode);
            tvTitlePromcode = v.findViewById(R.id.tvTitlePromcode);
            tvTitlePromcode.setTypeface(CriczarApplication.fontTypeFace, Typeface.BOLD);
            tvDescriptionPromcode = v.findViewById(R.id.tvDescriptionPromcode);
            tvDescriptionPromcode.setTypeface(CriczarApplication.fontTypeFace);
            tvPromoCode = v.findViewById(R.id.tvPromoCode);
            tvPromoCode.setTypeface(CriczarApplication.fontTypeFace, Typeface.BOLD);
        }
    }

    /**
     * Returns the same value as getItemCount.
     */
    public int getCount() {
        return data.size();
    }
}
