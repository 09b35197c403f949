/*
 * Maps a tab position to a new live-score fragment: 0 the live page, 1 the scorecard, 2 the
 * playing eleven, and any other position falls back to the live page.
 */
package com.melrorex.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.melrorex.fragments.LiveScorecardFragment;
import com.melrorex.fragments.PlayingXIFragment;
import com.melrorex.fragments.ScorecardFragment;

/**
 * The live score pages of LiveScoreActivity and SchedulesFragment, in the order of their tabs:
 * Live, ScoreCard and PlayingXI.
 */
public class LiveScoreTabsAdapter extends FragmentPagerAdapter {

    /**
     * Supplied by the caller and returned unchanged by getCount; with a count above 3, the extra
     * positions repeat the live page.
     */
    private int mNumOfTabs;

    public LiveScoreTabsAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    /**
     * Called only when the pager has no fragment yet for that position.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new LiveScorecardFragment();
            case 1:
                return new ScorecardFragment();
            case 2:
                return new PlayingXIFragment();
            default:
                return new LiveScorecardFragment();
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
