package com.melrorex.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.melrorex.fragments.DashboardFragment;
import com.melrorex.fragments.T20Fragment;

/**
 * HomeFragment's pages: Cricket is the dashboard of joined matches and contests; Football has no
 * matches yet and shows an empty match list.
 */
public class TabsHomeAdapter extends FragmentPagerAdapter {

    private int mNumOfTabs;

    public TabsHomeAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new DashboardFragment();
            case 1:
                return new T20Fragment();
            default:
                return new DashboardFragment();
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
