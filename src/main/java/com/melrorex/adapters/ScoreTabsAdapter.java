/*
 * Supplies a pager with two tabs: tab 0 shows the first team's scorecard fragment and tab 1 shows
 * the second team's, each built from the context and team name given to the constructor.
 */
package com.melrorex.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.melrorex.fragments.ScorecardTeam1Fragment;
import com.melrorex.fragments.ScorecardTeam2Fragment;

public class ScoreTabsAdapter extends FragmentPagerAdapter {
    private Context mContext;
    String team1, team2;
    String matchId;

    public ScoreTabsAdapter(@NonNull FragmentManager fm, int behavior, Context mContext, String team1, String team2) {
        super(fm, behavior);
        this.mContext = mContext;
        this.team1 = team1;
        this.team2 = team2;
    }

    // This determines the fragment for each tab
    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions below getCount's 2, and any position other than 1
        // falls back to the first team's fragment.
        switch (position) {
            case 0:
                return new ScorecardTeam1Fragment(mContext, team1);
            case 1:
                return new ScorecardTeam2Fragment(mContext, team2);
            default:
                return new ScorecardTeam1Fragment(mContext, team1);

        }
    }

    // This determines the number of tabs
    @Override
    public int getCount() {
        return 2;
    }
}
