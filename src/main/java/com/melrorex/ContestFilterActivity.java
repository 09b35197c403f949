/*
 * Shows a contest filter screen as an animated expandable list with four fixed groups of options:
 * entry fee, number of teams, prize pool and contest type. Tapping an option adds its id to, or
 * removes it from, one of four static selection lists on Utils, and the list is redrawn. Clear all
 * swaps those lists for empty ones and rebuilds the groups. Done passes the incoming MatchModel on
 * to ContestFilterResultActivity and closes this screen, leaving the selections in Utils. The
 * group indexes used by the child click handler must match the order in which setFilterAdapter
 * adds the groups.
 */
package com.melrorex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.melrorex.adapters.ContestFilterAnimatedExpandableListAdapter;
import com.melrorex.model.MatchModel;
import com.melrorex.utility.ContestFilterChildItem;
import com.melrorex.utility.ContestFilterGroupItem;
import com.melrorex.utility.Utils;
import com.melrorex.view.AnimatedExpandableListView;

import java.util.ArrayList;

/**
 * The activity is its own click listener for the close, clear all and done headers, which onClick
 * tells apart by view id.
 */
public class ContestFilterActivity extends AppCompatActivity implements View.OnClickListener {
    private String TAG = "ContestFilterActivity";
    private TextView tvFilters;
    private TextView tvFilterDone;
    private TextView tvClearAll;
    private TextView tvClose;
    private AnimatedExpandableListView expandableListView;
    private ContestFilterAnimatedExpandableListAdapter contestFilterAdapter;
    /**
     * Replaced on every setFilterAdapter call; the child click listener reads it by index, so it
     * must be the same list the current adapter was built from.
     */
    private ArrayList<ContestFilterGroupItem> groupHeaders = new ArrayList<>();
    /**
     * Read from the launching intent's "MatchModel" extra and forwarded unchanged when the user
     * taps done.
     */
    private MatchModel matchModel;
    private Context mContext;
    private String from;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest_filter);
        mContext = this;
        Utils.setSelectedLanguage(this);
        // If the extra is missing, this is null and the null is passed on to the result screen.
        matchModel =(MatchModel)getIntent().getSerializableExtra("MatchModel");
        from=getIntent().getStringExtra("from_where");
        tvFilterDone = findViewById(R.id.tvFilterDone);
        tvFilterDone.setOnClickListener(this);
        tvClose = findViewById(R.id.tvClose);
        tvClose.setOnClickListener(this);
        tvFilters = findViewById(R.id.tvFilter);
        tvClearAll = findViewById(R.id.tvClearAll);
        tvClearAll.setOnClickListener(this);
        // All four header texts use the shared application typeface.
        tvFilterDone.setTypeface(CriczarApplication.fontTypeFace);
        tvClose.setTypeface(CriczarApplication.fontTypeFace);
        tvFilters.setTypeface(CriczarApplication.fontTypeFace);
        tvClearAll.setTypeface(CriczarApplication.fontTypeFace);

        expandableListView = (AnimatedExpandableListView) findViewById(R.id.expandableListView);

        // Returning true consumes the group click, so the list's default instant expand or
        // collapse does not also run; only the animated version happens.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (expandableListView.isGroupExpanded(groupPosition)) {
                    expandableListView.collapseGroupWithAnimation(groupPosition);
                } else {
                    expandableListView.expandGroupWithAnimation(groupPosition);
                }
                return true;
            }
        });
        // Toggles one option in the Utils selection list for its group, then redraws.
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                Log.i(TAG, "onChildClick groupPosition=" + groupPosition);
                Log.i(TAG, "onChildClick childPosition=" + childPosition);
                // The nested loops act only where both indexes match, so in effect this is a
                // direct lookup of child childPosition in group groupPosition. Example:
                // groupPosition 1, childPosition 2 gives the child with id "3" ("11-100") in the
                // teams group, which toggles "3" in numberOfTeamSelected.
                for (int i = 0; i < groupHeaders.size(); i++) {
                    if (i == groupPosition) {
                        ArrayList<ContestFilterChildItem> tempChildItem = groupHeaders.get(i).getChildItems();
                        for (int j = 0; j < tempChildItem.size(); j++) {
                            if (j == childPosition) {
                                // Mapping of group index to list: 0 is entry fees, 1 is number of
                                // teams, 2 is pool size, 3 is contest type. Ids such as "1" repeat
                                // across groups, so only the chosen list tells them apart.
                                if (groupPosition == 0) {
                                    // Because of the contains check, an id is never stored twice;
                                    // a second tap on the same option removes it.
                                    if (!Utils.entryFeesSelected.contains(tempChildItem.get(j).getId())) {
                                        Utils.entryFeesSelected.add(tempChildItem.get(j).getId());
                                    } else {
                                        Utils.entryFeesSelected.remove(tempChildItem.get(j).getId());
                                    }
                                    break;
                                } else if (groupPosition == 1) {
                                    if (!Utils.numberOfTeamSelected.contains(tempChildItem.get(j).getId())) {
                                        Utils.numberOfTeamSelected.add(tempChildItem.get(j).getId());
                                    } else {
                                        Utils.numberOfTeamSelected.remove(tempChildItem.get(j).getId());
                                    }
                                    break;
                                } else if (groupPosition == 2) {
                                    if (!Utils.poolSizeSelected.contains(tempChildItem.get(j).getId())) {
                                        Utils.poolSizeSelected.add(tempChildItem.get(j).getId());
                                    } else {
                                        Utils.poolSizeSelected.remove(tempChildItem.get(j).getId());
                                    }
                                    break;
                                } else if (groupPosition == 3) {
                                    if (!Utils.contestTypeSelected.contains(tempChildItem.get(j).getId())) {
                                        Utils.contestTypeSelected.add(tempChildItem.get(j).getId());
                                    } else {
                                        Utils.contestTypeSelected.remove(tempChildItem.get(j).getId());
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                // Rows are redrawn after any selection change, including taps on a group index
                // with no matching branch.
                contestFilterAdapter.notifyDataSetChanged();
                // Returns false, so the click is not reported as consumed.
                return false;
            }
        });

        setFilterAdapter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvClose:
                finish();
                break;
            case R.id.tvClearAll:
                // Each selection list is replaced with a new empty list rather than cleared in
                // place. Rebuilding the adapter then redraws every row with nothing selected.
                Utils.poolSizeSelected = new ArrayList<>();
                Utils.contestTypeSelected = new ArrayList<>();
                Utils.entryFeesSelected = new ArrayList<>();
                Utils.numberOfTeamSelected = new ArrayList<>();
                setFilterAdapter();
                break;
            case R.id.tvFilterDone:
                // Only the MatchModel travels in the intent; the chosen filters stay in the static
                // Utils lists.
                Intent i = new Intent(mContext, ContestFilterResultActivity.class);
                i.putExtra("MatchModel",matchModel);
                startActivity(i);
                // Finishing here means that pressing back on the result screen does not return to
                // this filter screen.
                finish();
                    break;
        }
    }

    /**
     * Builds the four groups in a fixed order, creates a new adapter over them, and opens every
     * group. It is called from onCreate and again by clear all.
     */
    private void setFilterAdapter() {

        // Assigns a fresh list, so the previous adapter's data is never changed.
        groupHeaders = new ArrayList<>();
        ContestFilterGroupItem tempGroupItem = new ContestFilterGroupItem();
        tempGroupItem.setGroupTitle(getString(R.string.Entry));
        ArrayList<ContestFilterChildItem> tempChildItem = new ArrayList<>();

        // Each child has a string id that is unique only within its group, from "1" upwards; the
        // id is what goes into the selection list, while the title is only shown to the user.
        ContestFilterChildItem tempChild = new ContestFilterChildItem();
        tempChild.setId("1");
        tempChild.setChildTitle("1-50");
        tempChildItem.add(tempChild);

        tempChild = new ContestFilterChildItem();
        tempChild.setId("2");
        tempChild.setChildTitle("51-100");
        tempChildItem.add(tempChild);

        tempChild = new ContestFilterChildItem();
        tempChild.setId("3");
        tempChild.setChildTitle("101-1000");
        tempChildItem.add(tempChild);

        tempChild = new ContestFilterChildItem();
        tempChild.setId("4");
        tempChild.setChildTitle("1001 & above");
        tempChildItem.add(tempChild);

        tempGroupItem.setChildItems(tempChildItem);
        groupHeaders.add(tempGroupItem);

        tempGroupItem = new ContestFilterGroupItem();
        // The second group is index 1 and maps to Utils.numberOfTeamSelected in the click handler.
        tempGroupItem.setGroupTitle(getString(R.string.NumberOfTeams));
        tempChildItem = new ArrayList<>();

        tempChild = new ContestFilterChildItem();
        tempChild.setId("1");
        tempChild.setChildTitle("2");
        tempChildItem.add(tempChild);

        tempChild = new ContestFilterChildItem();
        tempChild.setId("2");
        tempChild.setChildTitle("3-10");
        tempChildItem.add(tempChild);

        tempChild = new ContestFilterChildItem();
        tempChild.setId("3");
        tempChild.setChildTitle("11-100");
        tempChildItem.add(tempChild);

        tempChild = new ContestFilterChildItem();
        tempChild.setId("4");
        tempChild.setChildTitle("101-1000");
        tempChildItem.add(tempChild);

        tempChild = new ContestFilterChildItem();
        tempChild.setId("5");
        tempChild.setChildTitle("1001 & above");
        tempChildItem.add(tempChild);

        tempGroupItem.setChildItems(tempChildItem);
        groupHeaders.add(tempGroupItem);

        tempGroupItem = new ContestFilterGroupItem();
        // The third group is index 2 and maps to Utils.poolSizeSelected, even though its title
        // resource is PrizePool.
        tempGroupItem.setGroupTitle(getString(R.string.PrizePool));
        tempChildItem = new ArrayList<>();

        tempChild = new ContestFilterChildItem();
        tempChild.setId("1");
        tempChild.setChildTitle("1-1000");
        tempChildItem.add(tempChild);

        tempChild = new ContestFilterChildItem();
        tempChild.setId("2");
        tempChild.setChildTitle("1000-10000");
        tempChildItem.add(tempChild);

        tempChild = new ContestFilterChildItem();
        tempChild.setId("3");
        tempChild.setChildTitle("10000-1 Lakh");
        tempChildItem.add(tempChild);

        tempChild = new ContestFilterChildItem();
        tempChild.setId("4");
        tempChild.setChildTitle("1 Lakh-10 Lakh");
        tempChildItem.add(tempChild);

        tempChild = new ContestFilterChildItem();
        tempChild.setId("5");
        tempChild.setChildTitle("10 Lakh-25 Lakh");
        tempChildItem.add(tempChild);

        tempChild = new ContestFilterChildItem();
        tempChild.setId("6");
        tempChild.setChildTitle("25 Lakh & above");
        tempChildItem.add(tempChild);

        tempGroupItem.setChildItems(tempChildItem);
        groupHeaders.add(tempGroupItem);

        tempGroupItem = new ContestFilterGroupItem();
        // The fourth group is index 3 and maps to Utils.contestTypeSelected.
        tempGroupItem.setGroupTitle(getString(R.string.ContestType));
        tempChildItem = new ArrayList<>();

        tempChild = new ContestFilterChildItem();
        tempChild.setId("1");
        // The contest type titles come from string resources, unlike the literal ranges used by
        // the other three groups.
        tempChild.setChildTitle(getString(R.string.SingleEntry));
        tempChildItem.add(tempChild);

        tempChild = new ContestFilterChildItem();
        tempChild.setId("2");
        tempChild.setChildTitle(getString(R.string.MultiEntry));
        tempChildItem.add(tempChild);

        tempChild = new ContestFilterChildItem();
        tempChild.setId("3");
        tempChild.setChildTitle(getString(R.string.SingleWinner));
        tempChildItem.add(tempChild);

        tempChild = new ContestFilterChildItem();
        tempChild.setId("4");
        tempChild.setChildTitle(getString(R.string.MultiWinner));
        tempChildItem.add(tempChild);

        tempChild = new ContestFilterChildItem();
        tempChild.setId("5");
        tempChild.setChildTitle(getString(R.string.Confirmed));
        tempChildItem.add(tempChild);

        tempGroupItem.setChildItems(tempChildItem);
        groupHeaders.add(tempGroupItem);

        // A new adapter is created on each call instead of updating the existing one.
        contestFilterAdapter = new ContestFilterAnimatedExpandableListAdapter(mContext, groupHeaders);
        expandableListView.setAdapter(contestFilterAdapter);
        // expandGroup skips the animation, so all four groups are already open on first display
        // and after clear all.
        for (int i = 0; i < groupHeaders.size(); i++) {
            expandableListView.expandGroup(i);
        }
    }
}
