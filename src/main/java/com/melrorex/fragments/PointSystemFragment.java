/*
 * Shows a fantasy cricket points table as a tabbed, accordion-style expandable list, with one tab
 * for each of four match formats. onCreateView records a screen view, builds the four tabs, wires
 * the list listeners, fills four in-memory lists of groups and then shows the first format.
 * Switching tabs goes through showContent to one of four set*Adapter methods, each of which swaps
 * in a fresh adapter. The field selectedPosition and the four item lists are shared between the
 * listeners and those methods, and the lists must be filled before any adapter is set. A banner ad
 * is loaded in onCreateView and is paused, resumed and destroyed along with the fragment's
 * lifecycle.
 */
package com.melrorex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melrorex.CriczarApplication;
import com.melrorex.R;
import com.melrorex.adapters.PointSystemListAdapter;
import com.melrorex.utility.PointSystemItem;
import com.melrorex.utility.Utils;
import com.melrorex.view.AnimatedExpandableListView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class PointSystemFragment extends Fragment {

    /**
     * Log tag used only by the child-click logging in onCreateView.
     */
    private String TAG = "PointSystemActivity";
    /**
     * Root view inflated in onCreateView and returned to the framework; the fragment keeps it to
     * look up child views.
     */
    View view;
    private TabLayout tabLayout;
    /**
     * The single list reused for every format; each tab change replaces its adapter rather than
     * creating a new list.
     */
    private AnimatedExpandableListView expandableListView;
    /**
     * Holds the adapter last installed by a set*Adapter method; a new instance replaces it on
     * every tab change.
     */
    private PointSystemListAdapter pointSystemListAdapter;
    /**
     * Index of the group currently expanded in the accordion, or -1 when all are collapsed. Each
     * set*Adapter resets it to 0 because it expands group 0, and onGroupClick reads and updates it
     * to decide whether a tap opens or closes a group.
     */
    int selectedPosition;
    /**
     * Point tables for each format, built once in onCreateView and kept so tab switches only
     * rebuild the adapter. Each list holds five groups in the order batting, strike rate, bowling,
     * economy rate and fielding.
     */
    private ArrayList<PointSystemItem> tTenItemList, tTwentyItemList, odiItemList, testItemList;
    /**
     * Banner ad; set to null in onDestroyView so the lifecycle callbacks skip it once it has been
     * destroyed.
     */
    private AdView mAdView;
    /**
     * Hosting activity, captured in onCreateView and used as the Context for the inflater, the
     * adapters and resource lookups.
     */
    private Context mContext;
    /**
     * Analytics tracker taken from the application object, used to report one screen view each
     * time the view is created.
     */
    Tracker mTracker;

    /**
     * Builds the whole screen in a fixed order: analytics, tabs, list listeners, data, first
     * adapter and then the ad. The list view must be looked up and the four fill methods must run
     * before setT10Adapter, since that method uses both expandableListView and tTenItemList.
     */
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_point_system, container, false);
        // The activity is read once here and stored, so later callbacks and the adapters reuse the
        // same Context.
        mContext = getActivity();
        // The cast requires the hosting activity's application to be a CriczarApplication; any
        // other Application class would throw ClassCastException here.
        CriczarApplication application = (CriczarApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
        // The screen name is set on the tracker before the hit is built, so the screen view sent
        // next carries this name.
        mTracker.setScreenName(mContext.getResources().getString(R.string.FantasyPointSystem));
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Runs before any of the getString calls below, so every tab label and list text in this
        // fragment is read after it.
        Utils.setSelectedLanguage(mContext);

        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        // Tab content comes from a separate layout: it is inflated once with no parent, and its
        // four RelativeLayouts become the custom views of the four tabs.
        LayoutInflater inflater1 = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View tabView = inflater1.inflate(R.layout.point_system_tab, null, false);
        RelativeLayout rlTabOne = (RelativeLayout) tabView.findViewById(R.id.rlTabOne);
        RelativeLayout rlTabTwo = (RelativeLayout) tabView.findViewById(R.id.rlTabTwo);
        RelativeLayout rlTabThree = (RelativeLayout) tabView.findViewById(R.id.rlTabThree);
        RelativeLayout rlTabFour = (RelativeLayout) tabView.findViewById(R.id.rlTabFour);
        TextView tvTabOne = (TextView) tabView.findViewById(R.id.tvTabOne);
        TextView tvTabTwo = (TextView) tabView.findViewById(R.id.tvTabTwo);
        TextView tvTabThree = (TextView) tabView.findViewById(R.id.tvTabThree);
        TextView tvTabFour = (TextView) tabView.findViewById(R.id.tvTabFour);

        // Labels are set in tab order, and showContent depends on that order: position 0 is T10, 1
        // is T20, 2 is ODI and 3 is Test.
        tvTabOne.setText(getString(R.string.TTEN));
        tvTabTwo.setText(getString(R.string.TTWENTY));
        tvTabThree.setText(getString(R.string.ODI));
        tvTabFour.setText(getString(R.string.Test));


        // All four labels share the typeface held in a static field of CriczarApplication.
        tvTabOne.setTypeface(CriczarApplication.fontTypeFace);
        tvTabTwo.setTypeface(CriczarApplication.fontTypeFace);
        tvTabThree.setTypeface(CriczarApplication.fontTypeFace);
        tvTabFour.setTypeface(CriczarApplication.fontTypeFace);

        // The first tab added becomes the selected one. Because the selection listener is attached
        // only after these calls, that first selection does not reach showContent, and
        // setT10Adapter further down shows the initial list instead.
        tabLayout.addTab(tabLayout.newTab().setCustomView(rlTabOne));
        tabLayout.addTab(tabLayout.newTab().setCustomView(rlTabTwo));
        tabLayout.addTab(tabLayout.newTab().setCustomView(rlTabThree));
        tabLayout.addTab(tabLayout.newTab().setCustomView(rlTabFour));

        // A click on the TabLayout container itself redisplays whichever tab is currently
        // selected.
        tabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = tabLayout.getSelectedTabPosition();
                showContent(pos);
            }
        });

        // Each selection change rebuilds the list for the newly selected format through
        // showContent; the position is read back from the layout rather than from the tab
        // argument.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tabLayout.getSelectedTabPosition();
                showContent(pos);
            }

            // Nothing to tear down when a tab loses selection, since the next onTabSelected
            // replaces the adapter.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab leaves the list as it is, keeping the user's expanded
            // group.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The layout must declare an AnimatedExpandableListView with this id, as the cast requires
        // that type.
        expandableListView = (AnimatedExpandableListView) view.findViewById(R.id.expandableListView);
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            // Only logs the tapped positions; returning false leaves the click to the list's
            // default handling.
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                Log.i(TAG, "onChildClick groupPosition=" + groupPosition);
                Log.i(TAG, "onChildClick childPosition=" + childPosition);
                return false;
            }
        });
        // Makes the list behave as an accordion, so at most one group is open at a time.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // The loop bound of 5 matches the five groups each fill method creates, so every
                // group is visited. Example with selectedPosition 0 and a tap on group 2: groups
                // 0, 1, 3 and 4 are collapsed, group 2 is expanded and selectedPosition becomes 2.
                // Tapping group 2 again collapses it and sets selectedPosition to -1.
                for (int i=0; i<5; i++)
                {
                    if (groupPosition == i) {
                        // A tap on the group recorded as open closes it; -1 then matches no group
                        // position, so the next tap on any group opens it.
                        if (selectedPosition == groupPosition) {
                            parent.collapseGroup(i);
                            selectedPosition = -1;
                        } else {
                            parent.expandGroup(i);
                            selectedPosition = groupPosition;
                        }
                    } else {
                        // Every group other than the tapped one is collapsed, including ones that
                        // are already closed.
                        parent.collapseGroup(i);
                    }
                }
                // Returning true marks the click as handled, so the list does not apply its own
                // expand or collapse toggle on top of the one done above.
                return true;
            }
        });

        // All four lists are built up front so switching tabs never rebuilds data; setT10Adapter
        // then shows the first format to match the first tab, which is selected at start.
        fillT10ListData();
        fillT20ListData();
        fillODIListData();
        fillTestListData();
        setT10Adapter();

        // The ad view lives inside this fragment's layout, so its lifetime is tied to the view
        // through the lifecycle callbacks below.
        mAdView = (AdView) view.findViewById(R.id.adView);
        // The request is built with one registered test device before it is loaded.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("994792C7BE42576AA6E3DD473AD9AEC3")
                .build();
        // loadAd is called before the listener is set; every listener callback is empty, so this
        // order has no effect on behaviour here.
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClicked() {
            }

        });
        // The ad loads asynchronously, so the view is returned without waiting for it.
        return view;
    }

    /**
     * Pauses the ad before the fragment itself pauses; the null check covers the period after
     * onDestroyView has cleared mAdView.
     */
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /**
     * Resumes the ad only after the fragment has resumed, mirroring the order in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Destroys the ad along with the view that holds it and drops the reference, so later pause or
     * resume calls do nothing until onCreateView loads a new one.
     */
    @Override
    public void onDestroyView() {
        if (mAdView != null) {
            mAdView.destroy();
            mAdView = null;
        }
        super.onDestroyView();
    }

    /**
     * Maps a tab position to the adapter for its format; positions outside 0 to 3 are ignored and
     * leave the current list on screen.
     */
    private void showContent(int currentTab) {
        if (currentTab == 0) {
            setT10Adapter();
        } else if (currentTab == 1) {
            setT20Adapter();
        } else if (currentTab == 2) {
            setODIAdapter();
        } else if (currentTab == 3) {
            setTestAdapter();
        }
    }

    /**
     * Builds the T10 table as five groups of label and value pairs. The labels come from string
     * resources, and the numeric values are literal signed strings such as "+1.5". Child ids
     * restart at "1" in every group, so an id identifies a row only within its group.
     */
    private void fillT10ListData() {

        tTenItemList = new ArrayList<>();

        //ALL VALUES ARE STATIC FOR FANTASY POINT SYSTEM
        PointSystemItem battingItem = new PointSystemItem();
        // Batting group: six rows, from a single run through to a golden duck. The same childItems
        // list is handed to the group after several of the additions.
        battingItem.setGroupTitle(getString(R.string.Batting));
        ArrayList<PointSystemItem.ChildItem> childItems = new ArrayList<>();

        // Every ChildItem is an inner-class instance, so each one needs its own enclosing
        // PointSystemItem, which is created inline and not kept.
        PointSystemItem.ChildItem ci = (new PointSystemItem()).new ChildItem();
        ci.setId("1");
        ci.setChildTitle(getString(R.string.SingleRun));
        ci.setChildValue("+1");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("2");
        ci.setChildTitle(getString(R.string.Boundary));
        ci.setChildValue("+1");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("3");
        ci.setChildTitle(getString(R.string.Six));
        ci.setChildValue("+1.5");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("4");
        ci.setChildTitle(getString(R.string.HalfCentury));
        ci.setChildValue("+6");
        childItems.add(ci);
        battingItem.setChildItems(childItems);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("5");
        ci.setChildTitle(getString(R.string.Century));
        ci.setChildValue("+12");
        childItems.add(ci);
        battingItem.setChildItems(childItems);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("6");
        ci.setChildTitle(getString(R.string.GoldenDuck));
        ci.setChildValue("-3");
        childItems.add(ci);
        battingItem.setChildItems(childItems);
        // Each group is appended only after its rows are complete, so list order equals group
        // position: batting 0, strike rate 1, bowling 2, economy rate 3 and fielding 4.
        tTenItemList.add(battingItem);

        // Strike rate group: six bands from the lowest to the highest rate, with penalties for the
        // three lower bands and bonuses for the three upper ones.
        PointSystemItem strikeRateItem = new PointSystemItem();
        strikeRateItem.setGroupTitle(getString(R.string.StrikeRate));
        childItems = new ArrayList<>();

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("1");
        ci.setChildTitle(getString(R.string.BelowFortyFive));
        ci.setChildValue("-4");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("2");
        ci.setChildTitle(getString(R.string.FortyToSixTy));
        ci.setChildValue("-3");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("3");
        ci.setChildTitle(getString(R.string.SixtyToNinty));
        ci.setChildValue("-2");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("4");
        ci.setChildTitle(getString(R.string.NintyToHundred));
        ci.setChildValue("+1");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("5");
        ci.setChildTitle(getString(R.string.AboveHundred));
        ci.setChildValue("+2");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("6");
        ci.setChildTitle(getString(R.string.AboveOneTwentyFive));
        ci.setChildValue("+3");
        childItems.add(ci);
        strikeRateItem.setChildItems(childItems);
        tTenItemList.add(strikeRateItem);

        // Bowling group: four rows, with the per-wicket reward of +15 as the largest value in the
        // table.
        PointSystemItem bowlingItem = new PointSystemItem();
        bowlingItem.setGroupTitle(getString(R.string.Bowling));
        childItems = new ArrayList<>();

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("1");
        ci.setChildTitle(getString(R.string.EveryWicket));
        ci.setChildValue("+15");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("2");
        ci.setChildTitle(getString(R.string.MaidenOver));
        ci.setChildValue("+5");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("3");
        ci.setChildTitle(getString(R.string.FiveWicket));
        ci.setChildValue("+8");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("4");
        ci.setChildTitle(getString(R.string.ThreeWicket));
        ci.setChildValue("+4");
        childItems.add(ci);
        bowlingItem.setChildItems(childItems);
        tTenItemList.add(bowlingItem);

        // Economy rate group: six bands ordered from the cheapest to the most expensive, with
        // values falling from +4 to -3.
        PointSystemItem economyItem = new PointSystemItem();
        economyItem.setGroupTitle(getString(R.string.EconomyRate));
        childItems = new ArrayList<>();

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("1");
        ci.setChildTitle(getString(R.string.LessThanThree));
        ci.setChildValue("+4");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("2");
        ci.setChildTitle(getString(R.string.BetweenThreeToFour));
        ci.setChildValue("+3");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("3");
        ci.setChildTitle(getString(R.string.BetweenFourToSix));
        ci.setChildValue("+2");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("4");
        ci.setChildTitle(getString(R.string.BetweenSixToSeven));
        ci.setChildValue("-1");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("5");
        ci.setChildTitle(getString(R.string.BetweenSevenToEight));
        ci.setChildValue("-2");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("6");
        ci.setChildTitle(getString(R.string.GreaterThanEight));
        ci.setChildValue("-3");
        childItems.add(ci);
        economyItem.setChildItems(childItems);
        tTenItemList.add(economyItem);

        // Fielding values are read from string resources instead of literals, so they can hold
        // text rather than a bare number; every format reuses the same three resources.
        PointSystemItem fieldingItem = new PointSystemItem();
        fieldingItem.setGroupTitle(getString(R.string.Fielding));
        childItems = new ArrayList<>();

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("1");
        ci.setChildTitle(getString(R.string.RunOut));
        ci.setChildValue(getString(R.string.RunOutTextValue));
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("2");
        ci.setChildTitle(getString(R.string.Stumping));
        ci.setChildValue(getString(R.string.StumpingValue));
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("3");
        ci.setChildTitle(getString(R.string.Catch));
        ci.setChildValue(getString(R.string.CatchValue));
        childItems.add(ci);

        fieldingItem.setChildItems(childItems);
        tTenItemList.add(fieldingItem);
    }

    /**
     * Builds the T20 table. Its groups, rows and values match the T10 table exactly, so a change
     * to one format's values has to be copied to the others by hand if they are meant to stay
     * equal.
     */
    private void fillT20ListData() {

        tTwentyItemList = new ArrayList<>();

        //ALL VALUES ARE STATIC FOR FANTASY POINT SYSTEM
        PointSystemItem battingItem = new PointSystemItem();
        battingItem.setGroupTitle(getString(R.string.Batting));
        ArrayList<PointSystemItem.ChildItem> childItems = new ArrayList<>();

        PointSystemItem.ChildItem ci = (new PointSystemItem()).new ChildItem();
        ci.setId("1");
        ci.setChildTitle(getString(R.string.SingleRun));
        ci.setChildValue("+1");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("2");
        ci.setChildTitle(getString(R.string.Boundary));
        ci.setChildValue("+1");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("3");
        ci.setChildTitle(getString(R.string.Six));
        ci.setChildValue("+1.5");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("4");
        ci.setChildTitle(getString(R.string.HalfCentury));
        ci.setChildValue("+6");
        childItems.add(ci);
        battingItem.setChildItems(childItems);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("5");
        ci.setChildTitle(getString(R.string.Century));
        ci.setChildValue("+12");
        childItems.add(ci);
        battingItem.setChildItems(childItems);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("6");
        ci.setChildTitle(getString(R.string.GoldenDuck));
        ci.setChildValue("-3");
        childItems.add(ci);
        battingItem.setChildItems(childItems);
        tTwentyItemList.add(battingItem);

        PointSystemItem strikeRateItem = new PointSystemItem();
        strikeRateItem.setGroupTitle(getString(R.string.StrikeRate));
        childItems = new ArrayList<>();

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("1");
        ci.setChildTitle(getString(R.string.BelowFortyFive));
        ci.setChildValue("-4");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("2");
        ci.setChildTitle(getString(R.string.FortyToSixTy));
        ci.setChildValue("-3");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("3");
        ci.setChildTitle(getString(R.string.SixtyToNinty));
        ci.setChildValue("-2");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("4");
        ci.setChildTitle(getString(R.string.NintyToHundred));
        ci.setChildValue("+1");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("5");
        ci.setChildTitle(getString(R.string.AboveHundred));
        ci.setChildValue("+2");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("6");
        ci.setChildTitle(getString(R.string.AboveOneTwentyFive));
        ci.setChildValue("+3");
        childItems.add(ci);
        strikeRateItem.setChildItems(childItems);
        tTwentyItemList.add(strikeRateItem);

        PointSystemItem bowlingItem = new PointSystemItem();
        bowlingItem.setGroupTitle(getString(R.string.Bowling));
        childItems = new ArrayList<>();

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("1");
        ci.setChildTitle(getString(R.string.EveryWicket));
        ci.setChildValue("+15");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("2");
        ci.setChildTitle(getString(R.string.MaidenOver));
        ci.setChildValue("+5");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("3");
        ci.setChildTitle(getString(R.string.FiveWicket));
        ci.setChildValue("+8");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("4");
        ci.setChildTitle(getString(R.string.ThreeWicket));
        ci.setChildValue("+4");
        childItems.add(ci);
        bowlingItem.setChildItems(childItems);
        tTwentyItemList.add(bowlingItem);

        PointSystemItem economyItem = new PointSystemItem();
        economyItem.setGroupTitle(getString(R.string.EconomyRate));
        childItems = new ArrayList<>();

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("1");
        ci.setChildTitle(getString(R.string.LessThanThree));
        ci.setChildValue("+4");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("2");
        ci.setChildTitle(getString(R.string.BetweenThreeToFour));
        ci.setChildValue("+3");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("3");
        ci.setChildTitle(getString(R.string.BetweenFourToSix));
        ci.setChildValue("+2");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("4");
        ci.setChildTitle(getString(R.string.BetweenSixToSeven));
        ci.setChildValue("-1");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("5");
        ci.setChildTitle(getString(R.string.BetweenSevenToEight));
        ci.setChildValue("-2");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("6");
        ci.setChildTitle(getString(R.string.GreaterThanEight));
        ci.setChildValue("-3");
        childItems.add(ci);
        economyItem.setChildItems(childItems);
        tTwentyItemList.add(economyItem);

        PointSystemItem fieldingItem = new PointSystemItem();
        fieldingItem.setGroupTitle(getString(R.string.Fielding));
        childItems = new ArrayList<>();

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("1");
        ci.setChildTitle(getString(R.string.RunOut));
        ci.setChildValue(getString(R.string.RunOutTextValue));
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("2");
        ci.setChildTitle(getString(R.string.Stumping));
        ci.setChildValue(getString(R.string.StumpingValue));
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("3");
        ci.setChildTitle(getString(R.string.Catch));
        ci.setChildValue(getString(R.string.CatchValue));
        childItems.add(ci);

        fieldingItem.setChildItems(childItems);
        tTwentyItemList.add(fieldingItem);
    }

    /**
     * Builds the ODI table with the same five groups and the same values as the T10 and T20
     * tables.
     */
    private void fillODIListData() {

        odiItemList = new ArrayList<>();

        //ALL VALUES ARE STATIC FOR FANTASY POINT SYSTEM
        PointSystemItem battingItem = new PointSystemItem();
        battingItem.setGroupTitle(getString(R.string.Batting));
        ArrayList<PointSystemItem.ChildItem> childItems = new ArrayList<>();

        PointSystemItem.ChildItem ci = (new PointSystemItem()).new ChildItem();
        ci.setId("1");
        ci.setChildTitle(getString(R.string.SingleRun));
        ci.setChildValue("+1");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("2");
        ci.setChildTitle(getString(R.string.Boundary));
        ci.setChildValue("+1");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("3");
        ci.setChildTitle(getString(R.string.Six));
        ci.setChildValue("+1.5");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("4");
        ci.setChildTitle(getString(R.string.HalfCentury));
        ci.setChildValue("+6");
        childItems.add(ci);
        battingItem.setChildItems(childItems);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("5");
        ci.setChildTitle(getString(R.string.Century));
        ci.setChildValue("+12");
        childItems.add(ci);
        battingItem.setChildItems(childItems);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("6");
        ci.setChildTitle(getString(R.string.GoldenDuck));
        ci.setChildValue("-3");
        childItems.add(ci);
        battingItem.setChildItems(childItems);
        odiItemList.add(battingItem);

        PointSystemItem strikeRateItem = new PointSystemItem();
        strikeRateItem.setGroupTitle(getString(R.string.StrikeRate));
        childItems = new ArrayList<>();

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("1");
        ci.setChildTitle(getString(R.string.BelowFortyFive));
        ci.setChildValue("-4");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("2");
        ci.setChildTitle(getString(R.string.FortyToSixTy));
        ci.setChildValue("-3");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("3");
        ci.setChildTitle(getString(R.string.SixtyToNinty));
        ci.setChildValue("-2");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("4");
        ci.setChildTitle(getString(R.string.NintyToHundred));
        ci.setChildValue("+1");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("5");
        ci.setChildTitle(getString(R.string.AboveHundred));
        ci.setChildValue("+2");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("6");
        ci.setChildTitle(getString(R.string.AboveOneTwentyFive));
        ci.setChildValue("+3");
        childItems.add(ci);
        strikeRateItem.setChildItems(childItems);
        odiItemList.add(strikeRateItem);

        PointSystemItem bowlingItem = new PointSystemItem();
        bowlingItem.setGroupTitle(getString(R.string.Bowling));
        childItems = new ArrayList<>();

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("1");
        ci.setChildTitle(getString(R.string.EveryWicket));
        ci.setChildValue("+15");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("2");
        ci.setChildTitle(getString(R.string.MaidenOver));
        ci.setChildValue("+5");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("3");
        ci.setChildTitle(getString(R.string.FiveWicket));
        ci.setChildValue("+8");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("4");
        ci.setChildTitle(getString(R.string.ThreeWicket));
        ci.setChildValue("+4");
        childItems.add(ci);
        bowlingItem.setChildItems(childItems);
        odiItemList.add(bowlingItem);

        PointSystemItem economyItem = new PointSystemItem();
        economyItem.setGroupTitle(getString(R.string.EconomyRate));
        childItems = new ArrayList<>();

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("1");
        ci.setChildTitle(getString(R.string.LessThanThree));
        ci.setChildValue("+4");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("2");
        ci.setChildTitle(getString(R.string.BetweenThreeToFour));
        ci.setChildValue("+3");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("3");
        ci.setChildTitle(getString(R.string.BetweenFourToSix));
        ci.setChildValue("+2");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("4");
        ci.setChildTitle(getString(R.string.BetweenSixToSeven));
        ci.setChildValue("-1");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("5");
        ci.setChildTitle(getString(R.string.BetweenSevenToEight));
        ci.setChildValue("-2");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("6");
        ci.setChildTitle(getString(R.string.GreaterThanEight));
        ci.setChildValue("-3");
        childItems.add(ci);
        economyItem.setChildItems(childItems);
        odiItemList.add(economyItem);

        PointSystemItem fieldingItem = new PointSystemItem();
        fieldingItem.setGroupTitle(getString(R.string.Fielding));
        childItems = new ArrayList<>();

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("1");
        ci.setChildTitle(getString(R.string.RunOut));
        ci.setChildValue(getString(R.string.RunOutTextValue));
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("2");
        ci.setChildTitle(getString(R.string.Stumping));
        ci.setChildValue(getString(R.string.StumpingValue));
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("3");
        ci.setChildTitle(getString(R.string.Catch));
        ci.setChildValue(getString(R.string.CatchValue));
        childItems.add(ci);

        fieldingItem.setChildItems(childItems);
        odiItemList.add(fieldingItem);
    }

    /**
     * Builds the Test table with the same five groups and row order as the other formats but with
     * different values, so it cannot share data with them.
     */
    private void fillTestListData() {

        testItemList = new ArrayList<>();

        //ALL VALUES ARE STATIC FOR FANTASY POINT SYSTEM
        PointSystemItem battingItem = new PointSystemItem();
        battingItem.setGroupTitle(getString(R.string.Batting));
        ArrayList<PointSystemItem.ChildItem> childItems = new ArrayList<>();

        PointSystemItem.ChildItem ci = (new PointSystemItem()).new ChildItem();
        ci.setId("1");
        ci.setChildTitle(getString(R.string.SingleRun));
        // Test batting values differ from the other formats: +0.5 per run, +2 for a six, +4 and +8
        // for the half-century and century rows, and -4 for a golden duck.
        ci.setChildValue("+0.5");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("2");
        ci.setChildTitle(getString(R.string.Boundary));
        ci.setChildValue("+1");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("3");
        ci.setChildTitle(getString(R.string.Six));
        ci.setChildValue("+2");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("4");
        ci.setChildTitle(getString(R.string.HalfCentury));
        ci.setChildValue("+4");
        childItems.add(ci);
        battingItem.setChildItems(childItems);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("5");
        ci.setChildTitle(getString(R.string.Century));
        ci.setChildValue("+8");
        childItems.add(ci);
        battingItem.setChildItems(childItems);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("6");
        ci.setChildTitle(getString(R.string.GoldenDuck));
        ci.setChildValue("-4");
        childItems.add(ci);
        battingItem.setChildItems(childItems);
        testItemList.add(battingItem);


        PointSystemItem strikeRateItem = new PointSystemItem();
        strikeRateItem.setGroupTitle(getString(R.string.StrikeRate));
        childItems = new ArrayList<>();

        // Test strike rate penalties are milder than in the other formats: -2 and -1 for the two
        // lowest bands, and already +1 for the third.
        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("1");
        ci.setChildTitle(getString(R.string.BelowFortyFive));
        ci.setChildValue("-2");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("2");
        ci.setChildTitle(getString(R.string.FortyToSixTy));
        ci.setChildValue("-1");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("3");
        ci.setChildTitle(getString(R.string.SixtyToNinty));
        ci.setChildValue("+1");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("4");
        ci.setChildTitle(getString(R.string.NintyToHundred));
        ci.setChildValue("+2");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("5");
        ci.setChildTitle(getString(R.string.AboveHundred));
        ci.setChildValue("+3");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("6");
        ci.setChildTitle(getString(R.string.AboveOneTwentyFive));
        ci.setChildValue("+4");
        childItems.add(ci);
        strikeRateItem.setChildItems(childItems);
        testItemList.add(strikeRateItem);

        PointSystemItem bowlingItem = new PointSystemItem();
        bowlingItem.setGroupTitle(getString(R.string.Bowling));
        childItems = new ArrayList<>();

        // Test bowling gives +8 per wicket, with +6 and +2 for the five-wicket and three-wicket
        // rows.
        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("1");
        ci.setChildTitle(getString(R.string.EveryWicket));
        ci.setChildValue("+8");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("2");
        ci.setChildTitle(getString(R.string.MaidenOver));
        // This value is a full phrase rather than a signed number, so the Test maiden-over row
        // shows a condition along with its points.
        ci.setChildValue("10 maiden overs (+3)");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("3");
        ci.setChildTitle(getString(R.string.FiveWicket));
        ci.setChildValue("+6");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("4");
        ci.setChildTitle(getString(R.string.ThreeWicket));
        ci.setChildValue("+2");
        childItems.add(ci);
        bowlingItem.setChildItems(childItems);
        testItemList.add(bowlingItem);

        PointSystemItem economyItem = new PointSystemItem();
        economyItem.setGroupTitle(getString(R.string.EconomyRate));
        childItems = new ArrayList<>();

        // The Test economy bands keep the same six labels but shift down: values run from +2 to
        // -4, where the other formats run from +4 to -3.
        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("1");
        ci.setChildTitle(getString(R.string.LessThanThree));
        ci.setChildValue("+2");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("2");
        ci.setChildTitle(getString(R.string.BetweenThreeToFour));
        ci.setChildValue("+1");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("3");
        ci.setChildTitle(getString(R.string.BetweenFourToSix));
        ci.setChildValue("-1");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("4");
        ci.setChildTitle(getString(R.string.BetweenSixToSeven));
        ci.setChildValue("-2");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("5");
        ci.setChildTitle(getString(R.string.BetweenSevenToEight));
        ci.setChildValue("-3");
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("6");
        ci.setChildTitle(getString(R.string.GreaterThanEight));
        ci.setChildValue("-4");
        childItems.add(ci);
        economyItem.setChildItems(childItems);
        testItemList.add(economyItem);

        PointSystemItem fieldingItem = new PointSystemItem();
        fieldingItem.setGroupTitle(getString(R.string.Fielding));
        childItems = new ArrayList<>();

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("1");
        ci.setChildTitle(getString(R.string.RunOut));
        ci.setChildValue(getString(R.string.RunOutTextValue));
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("2");
        ci.setChildTitle(getString(R.string.Stumping));
        ci.setChildValue(getString(R.string.StumpingValue));
        childItems.add(ci);

        ci = (new PointSystemItem()).new ChildItem();
        ci.setId("3");
        ci.setChildTitle(getString(R.string.Catch));
        ci.setChildValue(getString(R.string.CatchValue));
        childItems.add(ci);

        fieldingItem.setChildItems(childItems);
        testItemList.add(fieldingItem);
    }

    /**
     * Shows the T10 table. A new adapter is built each time. Expanding group 0 and setting
     * selectedPosition to 0 together keep the accordion state consistent, so the first tap on
     * group 0 collapses it.
     */
    private void setT10Adapter() {
        pointSystemListAdapter = new PointSystemListAdapter(mContext, tTenItemList);
        expandableListView.setAdapter(pointSystemListAdapter);
        expandableListView.expandGroup(0);
        selectedPosition = 0;
    }

    /**
     * Same steps as setT10Adapter for the T20 list, reached from tab position 1.
     */
    private void setT20Adapter() {
        pointSystemListAdapter = new PointSystemListAdapter(mContext, tTwentyItemList);
        expandableListView.setAdapter(pointSystemListAdapter);
        expandableListView.expandGroup(0);
        selectedPosition = 0;
    }

    /**
     * Same steps for the ODI list, reached from tab position 2.
     */
    private void setODIAdapter() {
        pointSystemListAdapter = new PointSystemListAdapter(mContext, odiItemList);
        expandableListView.setAdapter(pointSystemListAdapter);
        expandableListView.expandGroup(0);
        selectedPosition = 0;
    }

    /**
     * Same steps for the Test list, reached from tab position 3; group 0 here is the Test batting
     * group.
     */
    private void setTestAdapter() {
        pointSystemListAdapter = new PointSystemListAdapter(mContext, testItemList);
        expandableListView.setAdapter(pointSystemListAdapter);
        expandableListView.expandGroup(0);
        selectedPosition = 0;
    }
}
