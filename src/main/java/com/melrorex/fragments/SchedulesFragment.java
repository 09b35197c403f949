/*
 * Hosts the live score screen: three tabs (Live, ScoreCard and PlayingXI) over a pager whose
 * swiping is turned off, so the tabs are the only way to change page. Selecting a tab moves the
 * pager and notifies the page fragment through IShowedFragment, which lets pages such as the
 * playing XI one load their data only when they are opened. Pager page changes move the tab
 * indicator to match.
 */
package com.melrorex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melrorex.CriczarApplication;
import com.melrorex.R;
import com.melrorex.adapters.CustomViewPager;
import com.melrorex.adapters.LiveScoreTabsAdapter;
import com.melrorex.view.IShowedFragment;
import com.google.android.material.tabs.TabLayout;

public class SchedulesFragment extends Fragment implements IShowedFragment {
    private TabLayout tabLayout;
    private Context mContext;
    private CustomViewPager customViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.contactlayout, container, false);
        mContext = getContext();

        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        customViewPager = (CustomViewPager) rootView.findViewById(R.id.customViewPager);
        customViewPager.disableScroll(true);
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.Live)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.ScoreCard)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.PlayingXI)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The first tab is selected before the listener is added, so no page receives
        // onShowedFragment when the screen is created.
        tabLayout.getTabAt(0).select();

        // Must run after the tabs are added, because it styles only the tab views that exist at
        // that moment.
        setCustomFont();
        final LiveScoreTabsAdapter adapter = new LiveScoreTabsAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        customViewPager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every page fragment alive, so switching tabs does
        // not rebuild them.
        customViewPager.setOffscreenPageLimit(3);

        customViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                customViewPager.setCurrentItem(tab.getPosition());

                // Gets the fragment at that position from the adapter so it can be notified; it is
                // notified only if it implements IShowedFragment.
                androidx.fragment.app.Fragment fragment = (Fragment) customViewPager.getAdapter().
                        instantiateItem(customViewPager, tab.getPosition());
                if (fragment instanceof IShowedFragment) {
                    ((IShowedFragment) fragment).onShowedFragment();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        return rootView;
    }

    public void setCustomFont() {

        // Child 0 of the TabLayout holds one view per tab, and every TextView directly inside a
        // tab view gets the app font.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(CriczarApplication.fontTypeFace);
                }
            }
        }
    }

    /**
     * Nothing needs refreshing when this screen itself is shown.
     */
    @Override
    public void onShowedFragment() {
    }
}
