/*
 * Hosts a three-tab screen: a TabLayout labelled with three MLR amounts sits above a ViewPager
 * whose pages come from MLMTabsAdapter. onCreateView inflates the layout, adds the tabs and builds
 * the adapter from the tab count. It then links the two widgets so that a swipe moves the tab
 * indicator and a tab tap moves the pager.
 */
package com.melrorex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.RequestOptions;
import com.melrorex.R;
import com.melrorex.adapters.MLMTabsAdapter;
import com.google.android.material.tabs.TabLayout;

public class MLMReferralsFragment extends Fragment {
    TabLayout tabLayout;
    private View view;
    Context mContext;
    RequestOptions requestOptions;
    private int nodeCount = 1;

    public MLMReferralsFragment() {


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(com.melrorex.R.layout.fragment_mlmreferrals, container, false);
        mContext = getActivity();
        tabLayout = view.findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("500 MLR"));
        tabLayout.addTab(tabLayout.newTab().setText("1000 MLR"));
        tabLayout.addTab(tabLayout.newTab().setText("2000 MLR"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The first tab is selected before the tab listener is added, so this does not call
        // setCurrentItem; the pager shows page 0 by default anyway.
        tabLayout.getTabAt(0).select();
        final ViewPager viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // The page count passed in is the tab count, 3 here, so adding or removing a tab above
        // also changes the number of pages.
        MLMTabsAdapter adapter = new MLMTabsAdapter(getChildFragmentManager(),
                tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Keep the tabs and the pager in sync in both directions
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return view;
    }


}
