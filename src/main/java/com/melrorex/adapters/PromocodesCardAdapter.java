/*
 * Binds promo code cards in a RecyclerView, each showing a title, description and coupon code.
 * onCreateViewHolder inflates a card, and its ViewHolder finds the views and sets the app font
 * once; onBindViewHolder writes the texts for a position. Tapping the code passes the promo's
 * required amount and coupon code back to the owning OfferFragment.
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
import com.melrorex.fragments.OfferFragment;
import com.melrorex.model.OfferDetailsModel;

import java.util.List;

public class PromocodesCardAdapter extends RecyclerView.Adapter<PromocodesCardAdapter.ViewHolder> {

    /**
     * Held only to call back into it on a code tap; it must be an OfferFragment, or the cast in
     * the click handler throws.
     */
    Fragment fragment;
    private Context mContext;
    private List<OfferDetailsModel.PromoCode> data;

    public PromocodesCardAdapter(Fragment fragment,Context context, List<OfferDetailsModel.PromoCode> data) {
        this.mContext = context;
        this.fragment=fragment;
        this.data = data;
    }

    /**
     * Replaces the list without notifying, so the RecyclerView shows the change only after a
     * notify call.
     */
    public void setData(List<OfferDetailsModel.PromoCode> data) {
        this.data = data;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.promocodes_listrow, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }



    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        final OfferDetailsModel.PromoCode model = data.get(position);

        // An empty field clears the view's text so a recycled card shows nothing stale.
        if(!TextUtils.isEmpty(model.getTitle()))
        holder.tvTitle.setText(model.getTitle());
        else
        holder.tvTitle.setText("");
        if(!TextUtils.isEmpty(model.getDescription()))
            holder.tvDescription.setText(model.getDescription());
        else
            holder.tvDescription.setText("");
        if(!TextUtils.isEmpty(model.getCoupon_code()))
        holder.tvPromoCode.setText(model.getCoupon_code());
        else
        holder.tvPromoCode.setText("");


        // The listener is set on every bind and captures this bind's model, so a recycled card
        // reports the promo it now shows.
        holder.tvPromoCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OfferFragment)fragment).callAddCaseActivty(model.getRequired_amount(),model.getCoupon_code());
            }
        });
    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // getItemCount calls size(), so the list must be non-null whenever the RecyclerView asks.
        return data.size();
    }

    // Returns the number of promo codes
    public int getCount() {
        return data.size();
    }

    // Provide a reference to the views for each data item
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout mainLayout;

        public TextView tvTitle,tvDescription,tvPromoCode;

        public ViewHolder(final View v) {
            super(v);

            mainLayout = (LinearLayout) v.findViewById(R.id.mainLayout);
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            // Title and code get the app font in bold and the description gets the regular font;
            // this runs once per holder, not per bind.
            tvTitle.setTypeface(CriczarApplication.fontTypeFace,Typeface.BOLD);
            tvDescription = (TextView) v.findViewById(R.id.tvDescription);
            tvDescription.setTypeface(CriczarApplication.fontTypeFace);
            tvPromoCode = (TextView) v.findViewById(R.id.tvPromoCode);
            tvPromoCode.setTypeface(CriczarApplication.fontTypeFace,Typeface.BOLD);
        }
    }
}
