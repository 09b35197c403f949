/*
 * Maps a tab position to a new referral-tree fragment: 0 the first tree, 1 the second, 2 the
 * third, and any other position falls back to the first.
 */
package com.melrorex.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.melrorex.fragments.MLMReferralsOneFragment;
import com.melrorex.fragments.MLMReferralsThreeFragment;
import com.melrorex.fragments.MLMReferralsTwoFragment;

/**
 * MLMReferralsFragment's pages, one referral tree for each tab: 500, 1000 and 2000 MLR.
 */
public class MLMTabsAdapter extends FragmentPagerAdapter {

    /**
     * Supplied by the caller and returned unchanged by getCount.
     */
    private int mNumOfTabs;

    public MLMTabsAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new MLMReferralsOneFragment();
            case 1:
                return new MLMReferralsTwoFragment();
            case 2:
                return new MLMReferralsThreeFragment();
            // Any position outside 0 to 2, for example a fourth tab, gets the first tree again.
            default:
                return new MLMReferralsOneFragment();
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
