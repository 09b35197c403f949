/*
 * Fills a list view with referred users. Each row shows the name, the bonus earned, a reformatted
 * join date and a photo loaded with Glide. The constructor builds one set of Glide request options
 * that every row load reuses, and setData swaps the backing list and refreshes the view.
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
import com.melrorex.model.MyReferralsModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyReferralsListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<MyReferralsModel.Data> data;
    private Context mContext;
    private RequestOptions requestOptions;
    public MyReferralsListAdapter(Context context, List<MyReferralsModel.Data> myreferrals_data) {
        inflater = LayoutInflater.from(context);
        data = myreferrals_data;
        mContext = context;
        // Built once and applied as default options to each Glide load, so every row shows
        // ic_user_default while loading and when the photo fails.
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_user_default);
        requestOptions.error(R.drawable.ic_user_default);

    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so the list view rebinds its
     * visible rows from the new data.
     */
    public void setData(List<MyReferralsModel.Data> myreferrals_data) {
        data = myreferrals_data;
        // invalidate current view
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position. getView reads rows straight from data.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        // Filled only for a newly inflated row. A recycled row brings its holder back through the
        // tag.
        ViewHolder rowview = new ViewHolder();

        if (view == null) {

            view = inflater.inflate(R.layout.myreferrals_listrow, viewgroup, false);


            rowview.tvUserName = view.findViewById(R.id.tvUserName);
            rowview.tvBonusEarn = view.findViewById(R.id.tvBonusEarn);
            rowview.tvCreatedBy = view.findViewById(R.id.tvCreatedBy);
            rowview.ivUserPicture = view.findViewById(R.id.ivUserPicture);



            // Fonts are set once per inflated row, because recycled rows keep them.
            rowview.tvBonusEarn.setTypeface(CriczarApplication.fontTypeFace);
            rowview.tvCreatedBy.setTypeface(CriczarApplication.fontTypeFace);
            rowview.tvUserName.setTypeface(CriczarApplication.fontTypeFace);


            view.setTag(rowview);
        } else {

            rowview = (ViewHolder) view.getTag();

        }


        MyReferralsModel.Data model = data.get(i);



        rowview.tvUserName.setText(model.getUser_name());
        rowview.tvBonusEarn.setText(model.getBonus_earn());
        try {
            // A created_at in "yyyy-MM-dd hh:mm:ss" is shown as "dd/MM/yyyy". If parsing fails,
            // the text is cleared so a recycled row does not keep another referral's date.
            Date date = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse(model.getCreated_at());
            String datestr = new SimpleDateFormat("dd/MM/yyyy").format(date);
            rowview.tvCreatedBy.setText(datestr);

        } catch (ParseException e) {
            rowview.tvCreatedBy.setText("");
            e.printStackTrace();
        }

        // Each load targets the row's image view, so Glide replaces any request left from the
        // referral that a recycled row showed before. fitCenter is applied on top of the default
        // options.
        Glide.with(mContext).setDefaultRequestOptions(requestOptions).
                load(data.get(i).getPhoto()).apply(RequestOptions.fitCenterTransform()).into(rowview.ivUserPicture);


        return view;

    }

    /**
     * Holds the row's view lookups and is stored as the row tag.
     */
    private static class ViewHolder {

        TextView tvUserName;
        TextView tvBonusEarn;
        TextView tvCreatedBy;
        CircleImageView ivUserPicture;
    }


}
