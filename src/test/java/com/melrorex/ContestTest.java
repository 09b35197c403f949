/*
 * Walks the contest screens of match 101 under Robolectric. Each step taps a view, takes the
 * intent the screen started with nextStarted, and builds the next activity from that intent, so
 * the flow goes from the contests screen to the filter and its results, to private contest
 * creation, and back. A MatchModel fetched through the getMatches API seeds the contests screen.
 * The helpers match, contests, page, adapterOf and alertMessage are static and package-visible, so
 * DashboardTest reuses them. A join sent straight through ApiInterfaceClass changes what a later
 * reload of the list returns.
 */
package com.melrorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.melrorex.adapters.AllContestListAdapter;
import com.melrorex.fragments.AllContestsFragments;
import com.melrorex.model.GetMatchesModel;
import com.melrorex.model.MatchModel;
import com.melrorex.utility.ApiInterfaceClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Contests of an upcoming match: sections, classic and reverse, the prize breakup sheet, the
 * filter and its sorted results (job 1), and the contest-list joins mended on the way.
 */
@RunWith(RobolectricTestRunner.class)
public class ContestTest extends StandInTest {

    @Test
    public void contestsOfUpcomingMatchFilteredAndSorted() throws Exception {
        // Every test here logs in before it builds any screen.
        logIn();
        ContestAndReverseActivity screen = contests("101");
        AllContestsFragments page = page(screen, AllContestsFragments.class);
        ListView list = page.getView().findViewById(R.id.listView);
        // The adapter appears only after the contest list has loaded, so the condition checks that
        // it exists before it counts rows. A count above zero means the data below is filled.
        idleUntil("the contests of the match are listed", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        List<String> names = new ArrayList<>();
        // data holds section headers and contests together in display order. Headers get a "#"
        // prefix, so the expected list also shows where each section starts. For example, "#Mega
        // Contest" comes before its two contests.
        for (AllContestsFragments.Item item : ((AllContestListAdapter) adapterOf(list)).data) {
            names.add(item.isSection() ? "#" + item.getName() : item.getContest_name());
        }
        assertEquals(Arrays.asList("#Mega Contest", "Mega Contest", "Winner Takes All", "#Head to Head", "Head to Head",
                "#Practice Contest", "Practice Contest"), names);

        // The winners of the mega contest open the prize breakup sheet with its four rank rows
        View row = adapterOf(list).getView(1, null, list);
        // Position 1 is "Mega Contest", because position 0 is its section header. The row is
        // inflated fresh with getView rather than taken from the laid-out list.
        row.findViewById(R.id.rlWinnersCount).performClick();
        // Idling the main looper runs the work the click posted before the sheet's state is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, page.mBottomSheetBehavior.getState());
        ListView breakup = page.getView().findViewById(R.id.winnerBreakupListView);
        assertEquals(4, adapterOf(breakup).getCount());
        page.getView().findViewById(R.id.tvClose).performClick();
        page.getView().findViewById(R.id.tvClose).performClick();

        // Reverse fantasy lists the reverse contests
        ((TabLayout) screen.findViewById(R.id.tabLayoutFantasy)).getTabAt(1).select();
        // Index 1 is checked because index 0 is always a section header. The name of the first
        // contest tells which fantasy type is loaded.
        idleUntil("the reverse contests are listed", () -> "Reverse Mega Contest".equals(
                ((AllContestListAdapter) adapterOf(list)).data.get(1).getContest_name()));
        ((TabLayout) screen.findViewById(R.id.tabLayoutFantasy)).getTabAt(0).select();
        // The classic list must be back before the filter is opened, or the filter would start
        // from the reverse contests.
        idleUntil("the classic contests are listed again", () -> "Mega Contest".equals(
                ((AllContestListAdapter) adapterOf(list)).data.get(1).getContest_name()));

        // Filter: contests for 2 teams or 11-100 teams
        page.getView().findViewById(R.id.rlAllFilter).performClick();
        // nextStarted takes the intent the contests screen started, and the filter activity is
        // built from it with its extras.
        Intent toFilter = nextStarted(screen);
        ContestFilterActivity filter = Robolectric.buildActivity(ContestFilterActivity.class, toFilter).setup().get();
        // Clearing everything first means only the two options chosen below are set, whatever the
        // filter's default selection is.
        filter.findViewById(R.id.tvClearAll).performClick();
        ExpandableListView groups = filter.findViewById(R.id.expandableListView);
        // Group 1 holds the team-count options. Children 0 and 2 are the two named above, and
        // child 1 is left unset.
        clickChild(groups, 1, 0);
        clickChild(groups, 1, 2);
        filter.findViewById(R.id.tvFilterDone).performClick();
        Intent toResult = nextStarted(filter);
        ContestFilterResultActivity result = Robolectric.buildActivity(ContestFilterResultActivity.class, toResult).setup().get();
        ListView results = result.findViewById(R.id.listView);
        idleUntil("the filtered contests are listed", () -> adapterOf(results).getCount() == 3);
        // Rows are told apart by entry fee: 0 practice (47 spots left), 50 head to head (0), 119 mega (97)
        assertEquals(Arrays.asList("0", "50", "119"), entries(results)); // prize pool, ascending
        // Spots left ascending: head to head (0 spots), practice (47), mega (97). So the fees read
        // 50, 0, 119.
        result.findViewById(R.id.rlTabSpots).performClick();
        assertEquals(Arrays.asList("50", "0", "119"), entries(results));
        // On a newly chosen tab the first tap sorts ascending and a second tap reverses it. Two
        // taps on the entry tab therefore give fees descending: 119, 50, 0.
        result.findViewById(R.id.rlTabEntry).performClick();
        result.findViewById(R.id.rlTabEntry).performClick();
        assertEquals(Arrays.asList("119", "50", "0"), entries(results));
        // Sorting by winners ascending happens to order the rows the same as the fees: 0, 50, 119.
        result.findViewById(R.id.rlTabWinners).performClick();
        assertEquals(Arrays.asList("0", "50", "119"), entries(results));
        // Winners was the active tab, so the first prize-pool tap sorts ascending and the second
        // turns that into 119, 50, 0.
        result.findViewById(R.id.rlTabPrizePool).performClick();
        result.findViewById(R.id.rlTabPrizePool).performClick();
        assertEquals(Arrays.asList("119", "50", "0"), entries(results));
    }

    /** A refresh of the filter results (after a join) keeps the order of the tab the user picked. */
    @Test
    public void filterResultsRefreshKeepTheChosenSort() throws Exception {
        logIn();
        // These are the same two team-count options as in the first test, so the same three
        // contests come back.
        ContestFilterResultActivity result = filterResults("101", 0, 2);
        ListView results = result.findViewById(R.id.listView);
        // The spots sort is set before the refresh, so a reload that fell back to the default
        // prize-pool order would fail the final assertion.
        result.findViewById(R.id.rlTabSpots).performClick();
        assertEquals(Arrays.asList("50", "0", "119"), entries(results));
        // Back from a join (request 1, result 1) the list reloads
        result.onActivityResult(1, 1, new Intent());
        assertTrue(result.findViewById(R.id.loading).isShown());
        // The loading view hiding again marks the end of the reload. Only then is the order
        // compared.
        idleUntil("the results are not reloaded", () -> !result.findViewById(R.id.loading).isShown());
        assertEquals(Arrays.asList("50", "0", "119"), entries(results));
    }

    /** The join tap of a full contest in the filter results says so; its winners tap opens the prize sheet. */
    @Test
    public void filterResultsFullContestOnJoinNotOnWinners() throws Exception {
        logIn();
        // With only the first team-count option, row 0 is the full head-to-head contest.
        ContestFilterResultActivity result = filterResults("101", 0);
        ListView results = result.findViewById(R.id.listView);
        View row = adapterOf(results).getView(0, null, results); // head to head, full
        // The winners tap on a full contest opens the sheet and shows no alert. Being full blocks
        // only the join tap.
        row.findViewById(R.id.rlWinnersCount).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, result.mBottomSheetBehavior.getState());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        // Back is pressed while the sheet is open, before the join tap is tried.
        result.onBackPressed();
        row.findViewById(R.id.llEntryValue).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A join tap on a full contest shows MsgContestFull and starts no screen, which the next
        // assertion checks.
        assertEquals(result.getString(R.string.MsgContestFull), alertMessage());
        assertEquals(null, shadowOf(result).peekNextStartedActivity());
    }

    /** Joining from the filter results with a second team opens the team selection with the joined team marked. */
    @Test
    public void filterResultsJoinMarksTheJoinedTeams() throws Exception {
        logIn();
        // With a second team the join tap leads to team selection instead of a direct join.
        JoinTest.secondTeam();
        ContestFilterResultActivity result = filterResults("101", 2); // 11-100 teams
        ListView results = result.findViewById(R.id.listView);
        adapterOf(results).getView(results.getCount() - 1, null, results).findViewById(R.id.llEntryValue).performClick(); // mega contest
        Intent toSelect = nextStarted(result);
        assertEquals(SelectTeamActivity.class.getName(), toSelect.getComponent().getClassName());
        // SelectedTeams lists just "901", the team already in the mega contest. The new second
        // team is not marked.
        assertEquals(java.util.Collections.singletonList("901"), toSelect.getStringArrayListExtra("SelectedTeams"));
    }

    /** A private contest: size, winnings, the entry fee, a chosen winning breakup; the creator joins it and gets its code to share (job 5). */
    @Test
    public void createPrivateContestWithChosenBreakupAndShareItsCode() throws Exception {
        logIn();
        ContestAndReverseActivity screen = contests("101");
        AllContestsFragments page = page(screen, AllContestsFragments.class);
        page.getView().findViewById(R.id.tvCreateContest).performClick();
        CreateContestActivity create = Robolectric.buildActivity(CreateContestActivity.class, nextStarted(screen)).setup().get();
        type(create, R.id.etContestName, "Office League");
        type(create, R.id.etContestSize, "15");
        type(create, R.id.etWinningAmount, "1500");
        create.findViewById(R.id.tvChooseWinningBreakup).performClick();
        Intent toBreakup = nextStarted(create);
        // Worked example: 1500 × 1.15 = 1725, and 1725 / 15 = 115 per team.
        assertEquals("115", toBreakup.getStringExtra("entryFees")); // 1500 and the 15% platform fee over 15 teams

        ChooseWinningBreakupActivity choose = Robolectric.buildActivity(ChooseWinningBreakupActivity.class, toBreakup).setup().get();
        TextView winners = choose.findViewById(R.id.tvWinnersValue);
        // Five winners in four rows (1, 2, 3, 4-5)
        idleUntil("the recommended breakup is shown", () -> winners.getText().length() > 0);
        assertEquals("5 Winners (Recommended)", winners.getText().toString());
        winners.performClick();
        Intent toOptions = nextStarted(choose);
        WinnersRecommendActivity options = Robolectric.buildActivity(WinnersRecommendActivity.class, toOptions).setup().get();
        // Both teams' flags are shown
        assertTrue(((android.widget.ImageView) options.findViewById(R.id.ivTeamFirst)).getDrawable() != null);
        assertTrue(((android.widget.ImageView) options.findViewById(R.id.ivTeamSecond)).getDrawable() != null);
        ListView choices = options.findViewById(R.id.lvWinners);
        // Tapping a choice's checkbox ends the options screen with a result. isFinishing confirms
        // this next.
        choices.getAdapter().getView(2, null, choices).findViewById(R.id.rlCheckBox).performClick(); // 2 winners
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(options.isFinishing());
        // Activities built separately by Robolectric do not pass results to each other. The
        // options screen's result intent is therefore handed to the breakup screen by hand, with
        // result code 1.
        shadowOf(choose).receiveResult(toOptions, 1, shadowOf(options).getResultIntent());
        assertEquals("2 Winners", winners.getText().toString());

        choose.findViewById(R.id.tvCreateContestBtn).performClick();
        // The creator joins the new contest through the same join-confirm dialog that JoinTest
        // uses.
        android.app.Dialog confirm = JoinTest.joinDialog();
        confirm.findViewById(R.id.tvJoinConfirm).performClick();
        Intent toShare = nextStarted(choose);
        assertEquals(ShareContestCodeActivity.class.getName(), toShare.getComponent().getClassName());
        String code = toShare.getStringExtra("ShareContestCode");
        // The code comes from the server, so only its six-character length and its display on the
        // share screen are checked.
        assertEquals(6, code.length());
        ShareContestCodeActivity share = Robolectric.buildActivity(ShareContestCodeActivity.class, toShare).setup().get();
        assertEquals(code, ((TextView) share.findViewById(R.id.tvInviteCode)).getText().toString());
        idleUntil("the breakup screen closes", choose::isFinishing);
        // from_where "create_contest" is the marker that makes the contests screen reload, as the
        // next test shows.
        assertEquals("create_contest", shadowOf(choose).getResultIntent().getStringExtra("from_where"));
    }

    /** A result marked "create_contest" reloads the contest list and the counts, whatever its result code. */
    @Test
    public void createdContestResultReloadsTheList() throws Exception {
        logIn();
        ContestAndReverseActivity screen = contests("101");
        AllContestsFragments page = page(screen, AllContestsFragments.class);
        ListView list = page.getView().findViewById(R.id.listView);
        idleUntil("the contests are listed", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Meanwhile a second team joins the practice contest
        com.melrorex.model.JoinContestModel join = new com.melrorex.model.JoinContestModel();
        // The join goes straight through the API, so the on-screen list stays stale until
        // something reloads it.
        join.setContest_id("504");
        join.setDream_team_id(new String[]{JoinTest.secondTeam()});
        join.setFantasy_type("1");
        // The API reports success as the string "true", not as a boolean.
        assertEquals("true", ApiInterfaceClass.callApiInterface(screen).joinContest(join).execute().body().getSuccess());
        page.getView().findViewById(R.id.tvCreateContest).performClick();
        Intent toCreate = nextStarted(screen);
        Intent result = new Intent().putExtra("from_where", "create_contest");
        // RESULT_CANCELED shows that the reload depends only on the from_where extra, not on the
        // result code.
        shadowOf(screen).receiveResult(toCreate, Activity.RESULT_CANCELED, result);
        // Index 6 is "Practice Contest", the last entry after three headers and three contests.
        // Two join_team_ids there prove the list was fetched again.
        idleUntil("the list reloads", () -> ((AllContestListAdapter) adapterOf(list)).data.get(6).getJoin_team_ids().length == 2);
    }

    /* ------------------------------------------------------------------ helpers */

    /** The match as the match list hands it on (get-matches-fixture-view-all). */
    static MatchModel match(String id) throws Exception {
        // The fixture list is fetched the same way the app fetches it, so the model carries the
        // same fields the match list would hand on.
        Application app = RuntimeEnvironment.getApplication();
        GetMatchesModel.Data data = ApiInterfaceClass.callApiInterface(app).getMatches().execute().body().getData();
        // Copying into a new ArrayList keeps addAll from changing the model's upcoming list. The
        // search order is upcoming, then live, then completed, and the first id match wins.
        List<MatchModel> all = new ArrayList<>(data.getUpcoming());
        all.addAll(data.getLive());
        all.addAll(data.getCompleted());
        for (MatchModel m : all) {
            if (id.equals(m.getId())) {
                return m;
            }
        }
        // An unknown id fails the calling test at once instead of opening a screen with no match.
        throw new AssertionError("no match " + id);
    }

    /** The contests screen of a match, as the match list's row opens it. */
    static ContestAndReverseActivity contests(String matchId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContestAndReverseActivity.class);
        // "MatchModel" is the same extra key that the dashboard's intent to this screen carries.
        intent.putExtra("MatchModel", match(matchId));
        return Robolectric.buildActivity(ContestAndReverseActivity.class, intent).setup().get();
    }

    static <T extends Fragment> T page(ContestAndReverseActivity screen, Class<T> type) throws InterruptedException {
        // The fragment is looked up until both it and its view exist. Callers then call
        // getView().findViewById without a null check.
        idleUntil("the page is shown", () -> find(screen, type) != null && find(screen, type).getView() != null);
        return find(screen, type);
    }

    static ListAdapter adapterOf(ListView list) {
        ListAdapter a = list.getAdapter();
        // A ListView with headers or footers wraps its adapter in HeaderViewListAdapter.
        // Unwrapping it lets callers cast to the app's adapter and get counts without headers or
        // footers.
        return a instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static void clickChild(ExpandableListView groups, int group, int child) {
        // getPackedPositionForChild encodes the group and child pair. getFlatListPosition turns
        // that into a row index, which counts the rows of expanded groups before it.
        int flat = groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        // performItemClick with a null view still dispatches the list's click handling for that
        // position.
        groups.performItemClick(null, flat, 0);
    }

    /** The filter results for the given "number of teams" choices, from the contests screen's filter. */
    private ContestFilterResultActivity filterResults(String matchId, int... numberOfTeams) throws Exception {
        ContestAndReverseActivity screen = contests(matchId);
        AllContestsFragments page = page(screen, AllContestsFragments.class);
        page.getView().findViewById(R.id.rlAllFilter).performClick();
        ContestFilterActivity filter = Robolectric.buildActivity(ContestFilterActivity.class, nextStarted(screen)).setup().get();
        filter.findViewById(R.id.tvClearAll).performClick();
        ExpandableListView groups = filter.findViewById(R.id.expandableListView);
        // Each number is a child index in group 1, the team-count options. With none given, the
        // filter stays cleared.
        for (int n : numberOfTeams) {
            clickChild(groups, 1, n);
        }
        filter.findViewById(R.id.tvFilterDone).performClick();
        ContestFilterResultActivity result = Robolectric.buildActivity(ContestFilterResultActivity.class, nextStarted(filter)).setup().get();
        ListView results = result.findViewById(R.id.listView);
        // The wait is for any rows, not an exact count, because callers pick different options.
        idleUntil("the filtered contests are listed", () -> adapterOf(results).getCount() > 0);
        return result;
    }

    /** The message of the alert dialog shown last. */
    static String alertMessage() {
        // AlertDialog has no public getter for its message, so the text is read through the
        // Robolectric shadow.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static List<String> entries(ListView list) {
        List<String> fees = new ArrayList<>();
        // The entry-fee text tells the rows apart. Inflating each row fresh with a null
        // convertView reads the adapter's current order, not old laid-out views.
        for (int i = 0; i < adapterOf(list).getCount(); i++) {
            fees.add(((TextView) adapterOf(list).getView(i, null, list).findViewById(R.id.tvEntryValue)).getText().toString());
        }
        return fees;
    }
}
