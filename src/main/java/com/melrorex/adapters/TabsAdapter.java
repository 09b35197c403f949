package com.melrorex.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.melrorex.fragments.AllMatchesFragment;

/**
 * InningsFragment's pages, in the order of its tabs: Schedules, ODI, T20 and All Matches. Each
 * page is a match list for one get-score-match type ("5", "1", "2" and "0").
 */
public class TabsAdapter extends FragmentPagerAdapter {

    private int mNumOfTabs;

    public TabsAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new AllMatchesFragment("5");
            case 1:
                return new AllMatchesFragment("1");
            case 2:
                return new AllMatchesFragment("2");
            case 3:
                return new AllMatchesFragment("0");
            default:
                return new AllMatchesFragment("0");
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
