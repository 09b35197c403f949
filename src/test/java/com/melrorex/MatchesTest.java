/*
 * Drives one signed-in user through the match screens in order: the home pager's cricket and
 * football tabs, the live-scores slider and per-format match lists, a live row opening its score,
 * the dashboard's Join Now reaching the fixtures, and the fixtures' upcoming, live and completed
 * tabs each opening their next screen. Each step uses idleUntil to wait for asynchronous loads to
 * fill an adapter before asserting. Each started intent is taken with nextStarted and built into
 * the next activity, so the steps depend on running in this order. The two helpers reach a pager's
 * current fragment and a recycler row that exists only after layout.
 */
package com.melrorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melrorex.fragments.AllContestsFragments;
import com.melrorex.fragments.AllMatchesFragment;
import com.melrorex.fragments.DashboardFragment;
import com.melrorex.fragments.HomeFragment;
import com.melrorex.fragments.InningsFragment;
import com.melrorex.fragments.T20Fragment;
import com.melrorex.model.MatchModel;
import com.melrorex.model.MatchShortModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Matches: the home tabs, the live-score tabs and slider, Join Now to the fixtures, and the screens a match opens. */
@RunWith(RobolectricTestRunner.class)
public class MatchesTest extends StandInTest {

    @Test
    public void matchTabsListsAndTheScreensTheyOpen() throws Exception {
        // Seed user 5 has no team in any contest yet
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, logIn("9800000005", "Power1234")).setup().get();
        // Waits until the shown page is a HomeFragment with an inflated view, because the
        // findViewById calls below would otherwise run on a null view.
        idleUntil("home is not shown", () -> page(home) instanceof HomeFragment && page(home).getView() != null);

        // Home: Cricket (the dashboard) and Football pages
        View homeView = page(home).getView();
        ViewPager homePager = homeView.findViewById(R.id.view_pager);
        // Tab 0 of the home pager is the dashboard, and selecting tab 1 must move the pager's
        // current item to T20Fragment.
        assertTrue(current(homePager) instanceof DashboardFragment);
        ((TabLayout) homeView.findViewById(R.id.tab_layout)).getTabAt(1).select();
        assertTrue(current(homePager) instanceof T20Fragment);

        // Live scores: the slider from get-slide-images, and a match list per tab from get-score-match
        home.setFragmentOnItemSelect(NavigationEnum.LIVESCORES.getId());
        // Choosing a navigation item replaces the page, so the test waits again for
        // InningsFragment before reading views; views taken from the previous page no longer
        // belong to what is shown.
        idleUntil("live scores are not shown", () -> page(home) instanceof InningsFragment && page(home).getView() != null);
        View innings = page(home).getView();
        ViewPager slider = innings.findViewById(R.id.customViewPager);
        // The wait checks for exactly three slides rather than just a non-null adapter, so it does
        // not pass before the slide response has arrived.
        idleUntil("no slider", () -> slider.getAdapter() != null && slider.getAdapter().getCount() == 3);
        ViewPager pager = innings.findViewById(R.id.view_pager);
        // The page is read before any tab change, so schedules stays bound to tab 0's list after
        // the ODI tab is selected; the later row(schedules, 1) relies on this.
        RecyclerView schedules = current(pager).getView().findViewById(R.id.recyclerview);
        idleUntil("no schedule", () -> schedules.getAdapter() != null && schedules.getAdapter().getItemCount() == 3);
        ((TabLayout) innings.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // After tab 1 is selected, the current page must be an AllMatchesFragment, and its list
        // expects exactly one match.
        AllMatchesFragment odi = (AllMatchesFragment) current(pager);
        RecyclerView odiList = odi.getView().findViewById(R.id.recyclerview);
        idleUntil("no ODI list", () -> odiList.getAdapter() != null && odiList.getAdapter().getItemCount() == 1);

        // A live match in the schedule opens its live score
        row(schedules, 1).performClick();
        // Row 1 of the schedule is live match 102, and its intent carries the id as a string extra
        // and the whole MatchShortModel as a serializable extra.
        Intent toLive = nextStarted(home);
        assertEquals(LiveScoreActivity.class.getName(), toLive.getComponent().getClassName());
        assertEquals("102", toLive.getStringExtra("matchId"));
        assertEquals("Marina Oval, Chennai-T20", ((MatchShortModel) toLive.getSerializableExtra("matchModel")).getVenue());

        // A user with no team yet: the dashboard's Join Now opens the fixture list (AllMatchActivity)
        home.setFragmentOnItemSelect(NavigationEnum.FIXTURES.getId());
        // FIXTURES brings back a HomeFragment, so the cricket pager is found again through the
        // page shown now rather than through the earlier homePager.
        idleUntil("home is not shown", () -> page(home) instanceof HomeFragment && page(home).getView() != null);
        ViewPager cricket = page(home).getView().findViewById(R.id.view_pager);
        DashboardFragment dashboard = (DashboardFragment) current(cricket);
        // noDataLayout holds Join Now and is shown only for a user without a team, which is why
        // the test signs in as such a user.
        idleUntil("no Join Now", () -> dashboard.getView() != null && dashboard.getView().findViewById(R.id.noDataLayout).isShown());
        dashboard.getView().findViewById(R.id.txtJoinNow).performClick();
        Intent toFixtures = nextStarted(home);
        assertEquals(AllMatchActivity.class.getName(), toFixtures.getComponent().getClassName());

        // The fixtures: upcoming (with its countdown), live and completed tabs
        AllMatchActivity myMatches = Robolectric.buildActivity(AllMatchActivity.class, toFixtures).setup().get();
        ListView list = myMatches.findViewById(R.id.listView);
        // Tab 0 is the upcoming list; the check is count > 0 rather than an exact count.
        idleUntil("no upcoming match", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        View upcoming = list.getAdapter().getView(0, null, list);
        // An upcoming row shows a countdown whose digits change with the clock, so only the
        // trailing "left" is checked.
        assertTrue(((TextView) upcoming.findViewById(R.id.tvStartTime)).getText().toString().endsWith("left"));
        upcoming.findViewById(R.id.mainLayout).performClick();
        // Tapping an upcoming match starts ContestAndReverseActivity, and its MatchModel extra
        // must be match 101.
        Intent toContests = nextStarted(myMatches);
        assertEquals(ContestAndReverseActivity.class.getName(), toContests.getComponent().getClassName());
        assertEquals("101", ((MatchModel) toContests.getSerializableExtra("MatchModel")).getId());
        // The upcoming match's contests
        ContestAndReverseActivity contests = Robolectric.buildActivity(ContestAndReverseActivity.class, toContests).setup().get();
        // ContestTest.page finds the AllContestsFragments page inside the contests screen, and the
        // test waits for its list to fill.
        AllContestsFragments contestPage = ContestTest.page(contests, AllContestsFragments.class);
        ListView contestList = contestPage.getView().findViewById(R.id.listView);
        idleUntil("no contests", () -> contestList.getAdapter() != null && contestList.getAdapter().getCount() > 0);

        ((TabLayout) myMatches.findViewById(R.id.tabs)).getTabAt(1).select();
        // The same ListView serves every tab, so after tab 1 is selected its adapter's row 0 is
        // the live match; getView with a null convertView builds a fresh row to read.
        View live = list.getAdapter().getView(0, null, list);
        assertEquals(myMatches.getString(R.string.Live), ((TextView) live.findViewById(R.id.tvStartTime)).getText().toString());
        live.findViewById(R.id.mainLayout).performClick();
        // A live match opens MyContestListActivity, not the contests screen, and passes match 102.
        Intent toMyContests = nextStarted(myMatches);
        assertEquals(MyContestListActivity.class.getName(), toMyContests.getComponent().getClassName());
        assertEquals("102", ((MatchModel) toMyContests.getSerializableExtra("MatchModel")).getId());

        ((TabLayout) myMatches.findViewById(R.id.tabs)).getTabAt(2).select();
        // On the completed tab, row 0's time field shows the Completed string instead of a
        // countdown.
        assertEquals(myMatches.getString(R.string.Completed),
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvStartTime)).getText().toString());
    }

    /**
     * ViewPager has no getter for its current fragment, so the adapter's instantiateItem is asked
     * for the item at the current position; the cast assumes the pager's pages are fragments.
     */
    private static Fragment current(ViewPager pager) {
        return (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    /** The row view a RecyclerView shows at a position, after laying the list out. */
    private static View row(RecyclerView list, int position) {
        // A RecyclerView creates view holders only during layout, so the list is first measured
        // and laid out at an exact 1080 by 4000 size. findViewHolderForAdapterPosition returns
        // null for a position outside the laid-out rows, and .itemView would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
