/*
 * Shows the game rules under two tabs, one per fantasy format. Selecting a tab swaps the title and
 * rule text in one shared set of text views. onCreateView builds both custom tab views from one
 * inflated layout and registers the tab listener that calls showContent. It also records a Google
 * Analytics screen view each time the view is created.
 */
package com.melrorex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melrorex.CriczarApplication;
import com.melrorex.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.tabs.TabLayout;

public class RulesFragment extends Fragment {

    private View view;
    private Context mContext;
    Tracker mTracker;
    private TextView tvClassicFantasyTitle;
    private TextView tvClassicFantasyDsc;
    private TextView tvClassicFantasyDscGc;
    private TabLayout tabLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_rules, container, false);
        mContext = getActivity();
        tabLayout = view.findViewById(R.id.tabs);

        tvClassicFantasyTitle =view.findViewById(R.id.tvClassicFantasyTitle);
        tvClassicFantasyTitle.setTypeface(CriczarApplication.fontTypeFace);
        tvClassicFantasyDsc =view.findViewById(R.id.tvClassicFantasyDsc);
        tvClassicFantasyDsc.setTypeface(CriczarApplication.fontTypeFace);

        tvClassicFantasyDscGc=view.findViewById(R.id.tvClassicFantasyDscGc);
        tvClassicFantasyDscGc.setTypeface(CriczarApplication.fontTypeFace);

        // Both tab views come from a single inflation of notification_tab, and each tab takes one
        // of its RelativeLayout children as its custom view.
        LayoutInflater inflaterr = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View tabView = inflaterr.inflate(R.layout.notification_tab, null, false);

        RelativeLayout rlTabOne =  tabView.findViewById(R.id.rlTabOne);
        RelativeLayout rlTabTwo =  tabView.findViewById(R.id.rlTabTwo);

        TextView tvTabOne =  tabView.findViewById(R.id.tvTabOne);
        TextView tvTabTwo =  tabView.findViewById(R.id.tvTabTwo);
        tvTabOne.setText(getString(R.string.ClassicFantasy));
        tvTabTwo.setText(getString(R.string.ReverseFantasy));
        tvTabOne.setTypeface(CriczarApplication.fontTypeFace);
        tvTabTwo.setTypeface(CriczarApplication.fontTypeFace);

        // The first tab added is selected automatically before the listener below is registered.
        // showContent is therefore not called for it, and the text views keep the layout's own
        // text until a tab is chosen.
        tabLayout.addTab(tabLayout.newTab().setCustomView(rlTabOne));
        tabLayout.addTab(tabLayout.newTab().setCustomView(rlTabTwo));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reselecting the current tab does nothing, because only onTabSelected reacts.
                showContent(tabLayout.getSelectedTabPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        /*Google Analytics Code */
        mTracker = ((CriczarApplication) getActivity().getApplication()).getDefaultTracker();
        // The tracker comes from the application. The screen name is set before send because the
        // hit is tagged with the tracker's current screen name.
        mTracker.setScreenName(mContext.getResources().getString(R.string.Rules));
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        return view;
    }
        /**
         * Position 0 shows the classic rule text and position 1 the reverse rule text, and both
         * clear the third text view. Any other position leaves all three views unchanged.
         */
        private void showContent (int whichTab){
            if (whichTab == 0) {
                tvClassicFantasyTitle.setText(mContext.getString(R.string.ClassicFantasy));
                tvClassicFantasyDsc.setText(mContext.getString(R.string.ClassicFantasyRule));
                tvClassicFantasyDscGc.setText("");

            } else if (whichTab == 1) {

                tvClassicFantasyTitle.setText(mContext.getString(R.string.ReverseFantasy));
                tvClassicFantasyDsc.setText(mContext.getString(R.string.ReverseFantasyRule));
                tvClassicFantasyDscGc.setText("");

            }

    }
}
