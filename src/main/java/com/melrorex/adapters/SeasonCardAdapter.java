/*
 * Binds season-pass offers to RecyclerView cards that show a title, description and price, plus a
 * buy-now label. The ViewHolder finds the card's views once and applies the app font, bold for the
 * title, price, coins and buy-now labels. onBindViewHolder refills the text each time a card is
 * shown. setData replaces the list without notifying the RecyclerView, so the change shows only
 * after a notify call.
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

public class SeasonCardAdapter extends RecyclerView.Adapter<SeasonCardAdapter.ViewHolder> {
    Fragment fragment;
    private List<OfferDetailsModel.SeasonPasses> data;
    private Context mContext;

    public SeasonCardAdapter(Fragment fragment, Context mContext, List<OfferDetailsModel.SeasonPasses> data) {
        this.mContext = mContext;
        this.fragment = fragment;
        this.data = data;
    }

    /**
     * The new list is used on the next bind or count query and must be non-null.
     */
    public void setData(List<OfferDetailsModel.SeasonPasses> list) {
        data = list;
    }

    @Override
    public SeasonCardAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext)
                .inflate(R.layout.season_listrow, viewGroup, false);
        return new SeasonCardAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final SeasonCardAdapter.ViewHolder viewHolder, final int position) {
        // Holders are reused across positions, so each field is written on every bind; a field
        // left unset would keep the text of the card bound before.
        final OfferDetailsModel.SeasonPasses seasonPass = data.get(position);
        // An empty title or description clears the TextView's current text.
        if (!TextUtils.isEmpty(seasonPass.getTitle())) {
            viewHolder.tvTitle.setText(seasonPass.getTitle());
        } else {
            viewHolder.tvTitle.setText("");
        }
        if (!TextUtils.isEmpty(seasonPass.getDescription())) {
            viewHolder.tvDescription.setText(seasonPass.getDescription());
        } else {
            viewHolder.tvDescription.setText("");
        }
        viewHolder.tvprice.setText(seasonPass.getPrice());
        viewHolder.tvBuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Returns the same value as getItemCount.
     */
    public int getCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvDescription, tvCoins, tvprice, tvBuyNow;
        public LinearLayout mainLayout;

        /**
         * Lookups and fonts run once per inflated card, which keeps them out of the bind path.
         */
        public ViewHolder(View v) {
            super(v);
            mainLayout = (LinearLayout) v.findViewById(R.id.mainLayout);
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            tvTitle.setTypeface(CriczarApplication.fontTypeFace, Typeface.BOLD);

            tvDescription = (TextView) v.findViewById(R.id.tvDescription);
            tvDescription.setTypeface(CriczarApplication.fontTypeFace);

            tvprice = (TextView) v.findViewById(R.id.tvprice);
            tvprice.setTypeface(CriczarApplication.fontTypeFace, Typeface.BOLD);

            tvCoins = (TextView) v.findViewById(R.id.tvCoins);
            tvCoins.setTypeface(CriczarApplication.fontTypeFace, Typeface.BOLD);

            tvBuyNow = (TextView) v.findViewById(R.id.tvBuyNow);
            tvBuyNow.setTypeface(CriczarApplication.fontTypeFace, Typeface.BOLD);
        }
    }
}
