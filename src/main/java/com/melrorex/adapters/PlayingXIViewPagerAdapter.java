/*
 * Supplies the two pages of a playing-XI pager, one PlayingXITeamFragment per team, each built
 * with the context and that team's string.
 */
package com.melrorex.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.melrorex.fragments.PlayingXITeamFragment;

public class PlayingXIViewPagerAdapter extends FragmentPagerAdapter {

    private Context mContext;
    String team1,team2;


    public PlayingXIViewPagerAdapter(@NonNull FragmentManager fm, int behavior,Context context,String t1,String t2) {
        super(fm, behavior);
        this.mContext = context;
        this.team1=t1;
        this.team2=t2;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Page 0 gets team1 and page 1 gets team2; since getCount is 2, the default branch, which
        // also returns team1, is reached only for other positions.
        switch (position) {
            case 0:
                return new PlayingXITeamFragment(mContext,team1);
            case 1:
                return new PlayingXITeamFragment(mContext,team2);
            default:
                return new PlayingXITeamFragment(mContext,team1);
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
