package com.melrorex.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.melrorex.fragments.MyClassicContestFragment;
import com.melrorex.fragments.MyReverseContestFragment;
import com.melrorex.fragments.SchedulesFragment;

/**
 * MyContestListActivity's pages, in the order of its tabs: the classic contests joined, the
 * reverse contests joined and the live score of the match.
 */
public class JoinedContestPagerAdapter extends FragmentPagerAdapter {

    private int mNumOfTabs;

    public JoinedContestPagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new MyClassicContestFragment();
            case 1:
                return new MyReverseContestFragment();
            case 2:
                return new SchedulesFragment();
            default:
                return new MyClassicContestFragment();
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
