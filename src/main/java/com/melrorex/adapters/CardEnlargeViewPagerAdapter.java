/*
 * Feeds a ViewPager one page per image address string in the list given to the constructor. Each
 * page inflates pager_item and uses Glide to load its string into the imgDashboard image with
 * fit-center scaling. The placeholder and error drawable shown for the page is picked by the
 * page's position. The inflated root is both added to the container and returned as the page key,
 * so isViewFromObject and destroyItem compare against, and remove, that same view.
 */
package com.melrorex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.R;

import java.util.List;

public class CardEnlargeViewPagerAdapter extends PagerAdapter {
    Context mContext;
    LayoutInflater mLayoutInflater;
    /**
     * Three option sets that differ only in their placeholder and error drawable; instantiateItem
     * picks one by page position.
     */
    RequestOptions requestOptions,requestOptionsOne,requestOptionsTwo;

    public CardEnlargeViewPagerAdapter(Context mContext, List<String> cardModels) {
        this.mContext = mContext;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.cardModels = cardModels;
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.dashboard1);
        requestOptions.error(R.drawable.dashboard1);

        requestOptionsOne = new RequestOptions();
        requestOptionsOne.placeholder(R.drawable.dashboard2);
        requestOptionsOne.error(R.drawable.dashboard2);

        requestOptionsTwo = new RequestOptions();
        requestOptionsTwo.placeholder(R.drawable.dashboard3);
        requestOptionsTwo.error(R.drawable.dashboard3);
    }

    /**
     * Holds one image string per page; its size at each getCount call decides how many pages
     * exist.
     */
    List<String> cardModels;

    @Override
    public int getCount() {
        return cardModels.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key is the inflated root returned by instantiateItem, cast to LinearLayout, so
        // pager_item's root must be a LinearLayout or the cast throws.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        final View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);
        LinearLayout parentLayout = itemView.findViewById(R.id.llParent);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.imgDashboard);

        // Position 0 uses dashboard1, 1 uses dashboard2 and 2 uses dashboard3; position 3 and
        // beyond fall back to dashboard1. With five pages, pages 0, 3 and 4 all show dashboard1
        // while loading.
        if(position==0){
            Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(cardModels.get(position)).apply(RequestOptions.fitCenterTransform()).into(imageView);
        }else   if(position==1){
            Glide.with(mContext).setDefaultRequestOptions(requestOptionsOne).load(cardModels.get(position)).apply(RequestOptions.fitCenterTransform()).into(imageView);
        }
        else   if(position==2){
            Glide.with(mContext).setDefaultRequestOptions(requestOptionsTwo).load(cardModels.get(position)).apply(RequestOptions.fitCenterTransform()).into(imageView);
        }
        else{
            Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(cardModels.get(position)).apply(RequestOptions.fitCenterTransform()).into(imageView);
        }

        // PagerAdapter leaves attaching the page to the adapter, so the view is added here before
        // it is returned; destroyItem later removes the same view.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

}
