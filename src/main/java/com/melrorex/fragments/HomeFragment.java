/*
 * Shows a two-tab screen, cricket and football, whose pages come from TabsHomeAdapter in a
 * ViewPager. onCreateView adds the tabs first, because the adapter is built with the tab count. It
 * then links pager and tabs both ways: swiping a page selects its tab, and picking a tab moves the
 * pager. setCustomFont then applies the application font to each tab's text.
 */
package com.melrorex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.melrorex.CriczarApplication;
import com.melrorex.R;
import com.melrorex.adapters.TabsHomeAdapter;
import com.google.android.material.tabs.TabLayout;

public class HomeFragment extends Fragment {

    private Context mContext;
    TabLayout tabLayout;
    public View view;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_home, container, false);

        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);

        mContext = getActivity();

        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.CRICKET)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.FOOTBALL)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Selected before the listener below is attached, so this selection moves no page.
        tabLayout.getTabAt(0).select();

        final ViewPager viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        TabsHomeAdapter tabsAdapter = new TabsHomeAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(tabsAdapter);
        // Keeps the selected tab in step with swipes.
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

        // Must run after the tabs are added; it styles only the tab views present at this point.
        setCustomFont();

        return view;
    }

    public void setCustomFont(){

        // Walks the TabLayout's first child, the strip holding one view per tab, and sets the font
        // on each TextView directly inside each tab view; it relies on that view structure and
        // casts each level to ViewGroup.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(CriczarApplication.fontTypeFace);
                }
            }
        }

    }
}
