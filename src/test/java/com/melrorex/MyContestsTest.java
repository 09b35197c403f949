/*
 * Covers a user's joined contests and leaderboards for upcoming match 101 and live match 102. On
 * 101, four joined contests are listed, other users' teams stay closed while one's own opens, and
 * the list fills again after recreate. On 102, classic, reverse and schedule pages show, any team
 * can be previewed, and the super sub switch is refused in the second innings. A swap is then made
 * on a screen built from swapIntent and saved; exchanged asks the server for the team to check
 * which player was marked. The tests therefore rely on the seed's teams, ids and innings state.
 */
package com.melrorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.melrorex.fragments.MyClassicContestFragment;
import com.melrorex.fragments.MyJoinedContestFragment;
import com.melrorex.fragments.MyReverseContestFragment;
import com.melrorex.fragments.SchedulesFragment;
import com.melrorex.model.GetTeamByIdModel;
import com.melrorex.utility.ApiInterfaceClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * My contests of a match (job 7): the joined contests of an upcoming match, the classic, reverse
 * and live pages of a started one, the contest leaderboard with one's own team's preview and,
 * after the start, other teams' previews, and the super sub swapped during the match.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2400dp")
public class MyContestsTest extends StandInTest {

    @Test
    public void upcomingMatchMyContestsAndLeaderboard() throws Exception {
        logIn();
        // ContestTest.contests opens the contests screen for match 101, and tab 1 is My contests.
        ContestAndReverseActivity contests = ContestTest.contests("101");
        ((TabLayout) contests.findViewById(R.id.tabLayoutContest)).getTabAt(1).select();
        MyJoinedContestFragment mine = ContestTest.page(contests, MyJoinedContestFragment.class);
        ListView list = mine.getView().findViewById(R.id.listView);
        // The test waits for the four contests this user has joined for match 101.
        idleUntil("the joined contests are listed", () -> list.getAdapter() != null && ContestTest.adapterOf(list).getCount() == 4);
        ContestTest.adapterOf(list).getView(0, null, list).findViewById(R.id.card_view).performClick();
        // Tapping a contest card starts the leaderboard, which is built here from that intent.
        LeaderBoardActivity board = Robolectric.buildActivity(LeaderBoardActivity.class, nextStarted(contests)).setup().get();
        ListView ranks = board.findViewById(R.id.listView);
        // The check is at least three rows because only the teams named below need to be present.
        idleUntil("the teams are ranked", () -> ranks.getAdapter() != null && ContestTest.adapterOf(ranks).getCount() >= 3);

        // Before the start another user's team stays hidden, one's own opens
        row(ranks, "YorkerQueen").findViewById(R.id.rlParent).performClick();
        // Idling for a second lets any posted work run; no started intent afterwards shows that
        // the other user's row stays closed before the start.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertNull(shadowOf(board).peekNextStartedActivity());
        row(ranks, "BoundaryBaba").findViewById(R.id.rlParent).performClick();
        // The user's own team, BoundaryBaba, does start TeamPreview, and the preview is then built
        // with that intent.
        Intent toPreview = nextStarted(board);
        assertEquals(TeamPreview.class.getName(), toPreview.getComponent().getClassName());
        Robolectric.buildActivity(TeamPreview.class, toPreview).setup();

        // Turned on My contests, the screen comes back with the joined contests listed
        ActivityController<ContestAndReverseActivity> turning = Robolectric.buildActivity(ContestAndReverseActivity.class, contests.getIntent()).setup();
        ((TabLayout) turning.get().findViewById(R.id.tabLayoutContest)).getTabAt(1).select();
        // The My contests fragment is made to exist before recreate, so the rebuilt activity must
        // restore it and fill its list again.
        ContestTest.page(turning.get(), MyJoinedContestFragment.class);
        turning.recreate();
        // The list is found through turning.get() after recreate, because views of the old
        // instance belong to a destroyed activity.
        ListView again = ContestTest.page(turning.get(), MyJoinedContestFragment.class).getView().findViewById(R.id.listView);
        idleUntil("the joined contests are not listed again", () -> again.getAdapter() != null && ContestTest.adapterOf(again).getCount() == 4);
    }

    @Test
    public void liveMatchPagesLeaderboardAndSuperSubSwap() throws Exception {
        logIn();
        startSocketServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyContestListActivity.class);
        // ContestTest.match supplies the MatchModel for live match 102, passed under the extra key
        // the screen reads.
        intent.putExtra("MatchModel", ContestTest.match("102"));
        MyContestListActivity screen = Robolectric.buildActivity(MyContestListActivity.class, intent).setup().get();
        ListView classic = list(screen, MyClassicContestFragment.class);
        idleUntil("the classic contests are listed", () -> classic.getAdapter() != null && ContestTest.adapterOf(classic).getCount() == 4);
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        ListView reverse = list(screen, MyReverseContestFragment.class);
        idleUntil("the reverse contests are listed", () -> reverse.getAdapter() != null && ContestTest.adapterOf(reverse).getCount() == 2);
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Only SchedulesFragment being added is checked on tab 2; no list there is inspected.
        assertTrue(find(screen, SchedulesFragment.class).isAdded());
        tabs.getTabAt(0).select();
        // The classic reference taken earlier must show four contests again once tab 0 is back.
        idleUntil("the classic contests are listed again", () -> ContestTest.adapterOf(classic).getCount() == 4);

        ContestTest.adapterOf(classic).getView(0, null, classic).findViewById(R.id.card_view).performClick();
        LeaderBoardActivity board = Robolectric.buildActivity(LeaderBoardActivity.class, nextStarted(screen)).setup().get();
        ListView ranks = board.findViewById(R.id.listView);
        idleUntil("the teams are ranked", () -> ranks.getAdapter() != null && ContestTest.adapterOf(ranks).getCount() >= 3);
        // After the start another user's team can be looked at
        row(ranks, "YorkerQueen").findViewById(R.id.rlParent).performClick();
        Intent toPreview = nextStarted(board);
        assertEquals(TeamPreview.class.getName(), toPreview.getComponent().getClassName());
        // After the start, another user's row opens a preview whose TeamPreviewName begins with
        // that team's name.
        assertTrue(toPreview.getStringExtra("TeamPreviewName").startsWith("YorkerQueen"));

        // In the second innings the super sub can no longer be swapped
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // attachedRow searches the children the ListView has laid out rather than building a fresh
        // row through the adapter.
        attachedRow(ranks, "BoundaryBaba").findViewById(R.id.tvSwitchSS).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // TeamTest.texts gathers the texts on screen; the second-innings message must be among
        // them, and no swap screen may start.
        assertTrue(TeamTest.texts(board).contains(board.getString(R.string.super_sub_second_inning_msg)));
        assertNull(shadowOf(board).peekNextStartedActivity());

        // Earlier in the match the switch opens the swap; the super sub comes in for the first player listed
        Intent toSwap = swapIntent(board, row(ranks, "BoundaryBaba"));
        // The switch cannot open the swap in the seed's second innings, so the swap screen is
        // built from swapIntent's extras instead.
        EditSuperSubActivityDuringMatch swap = Robolectric.buildActivity(EditSuperSubActivityDuringMatch.class, toSwap).setup().get();
        ListView players = swap.findViewById(R.id.listView);
        // Eleven rows are expected, one per player in the team.
        idleUntil("the team is listed", () -> players.getAdapter() != null && players.getAdapter().getCount() == 11);
        String out = pickIn(players, 0);
        swap.findViewById(R.id.tvSaveTeam).performClick();
        idleUntil("the super sub is swapped in", swap::isFinishing);
        assertEquals(1, shadowOf(swap).getResultCode());
        // Result code 1 and the player marked exchanged on the server must both follow the save of
        // player 0.
        assertEquals(out, exchanged(swap, toSwap));
    }

    /** A super sub picked for a save that did not go through is not swapped in with a later pick. */
    @Test
    public void swapTakesTheLastPickOnly() throws Exception {
        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyContestListActivity.class);
        intent.putExtra("MatchModel", ContestTest.match("102"));
        MyContestListActivity screen = Robolectric.buildActivity(MyContestListActivity.class, intent).setup().get();
        ListView classic = list(screen, MyClassicContestFragment.class);
        idleUntil("the classic contests are listed", () -> classic.getAdapter() != null && ContestTest.adapterOf(classic).getCount() == 4);
        ContestTest.adapterOf(classic).getView(0, null, classic).findViewById(R.id.card_view).performClick();
        LeaderBoardActivity board = Robolectric.buildActivity(LeaderBoardActivity.class, nextStarted(screen)).setup().get();
        ListView ranks = board.findViewById(R.id.listView);
        idleUntil("the teams are ranked", () -> ranks.getAdapter() != null && ContestTest.adapterOf(ranks).getCount() >= 3);
        Intent toSwap = swapIntent(board, row(ranks, "BoundaryBaba"));
        EditSuperSubActivityDuringMatch swap = Robolectric.buildActivity(EditSuperSubActivityDuringMatch.class, toSwap).setup().get();
        ListView players = swap.findViewById(R.id.listView);
        idleUntil("the team is listed", () -> players.getAdapter() != null && players.getAdapter().getCount() == 11);

        // The last player is picked, but the save finds no network
        whileOffline(swap, () -> {
            // Player 10 is picked and saved while offline, so the save is refused with the
            // no-connection alert and that pick never reaches the server.
            pickIn(players, 10);
            swap.findViewById(R.id.tvSaveTeam).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(swap.getString(R.string.CheckInternetConnection), ContestTest.alertMessage());
        });

        // The first player is picked instead and saved
        String out = pickIn(players, 0);
        // Picking player 0 after the failed save must replace the earlier pick, so the server must
        // mark player 0's name as exchanged, not player 10's.
        swap.findViewById(R.id.tvSaveTeam).performClick();
        idleUntil("the super sub is swapped in", swap::isFinishing);
        assertEquals(out, exchanged(swap, toSwap));
    }

    /* ------------------------------------------------------------------ helpers */

    /** Marks the player of a row as the one the super sub comes in for; returns the player's name. */
    private static String pickIn(ListView players, int position) {
        // getView with a null convertView builds a fresh row bound to the adapter's data; tapping
        // its tvCaptain marks that player, and the name is read from the same row.
        View row = players.getAdapter().getView(position, null, players);
        row.findViewById(R.id.tvCaptain).performClick();
        return ((TextView) row.findViewById(R.id.tvPlayerName)).getText().toString();
    }

    /** The name of the team's player marked exchanged, from the stand-in's get-team-by-id. */
    private static String exchanged(Context context, Intent toSwap) throws Exception {
        // Rebuilds the team request: dream team and contest ids come from the swap intent, while
        // match 102 and fantasy type 1 are fixed.
        GetTeamByIdModel request = new GetTeamByIdModel();
        request.setDream_team_id(toSwap.getStringExtra("DreamTeamId"));
        request.setMatch_id("102");
        request.setContest_id(toSwap.getStringExtra("ContestId"));
        request.setFantasy_type("1");
        String pid = null;
        for (GetTeamByIdModel.GetTeamByIdResponse.PlayerData p
                : ApiInterfaceClass.callApiInterface(context).getTeamById(request).execute().body().getData().getPlayer_data()) {
            // The last player whose exchange_with is "1" wins. If none is marked, null is
            // returned, and the caller's assertEquals then fails.
            if ("1".equals(p.getExchange_with())) {
                pid = p.getShort_name();
            }
        }
        return pid;
    }

    /**
     * The swap screen with the extras LeaderBoardActivity puts when one's own row's switch is
     * tapped before the second innings (the seed's live match is in its second innings).
     */
    private static Intent swapIntent(LeaderBoardActivity board, View ownRow) {
        // The match and contest are read back from the leaderboard's own intent, so the swap uses
        // the ids the leaderboard was opened with.
        MatchModelHolder m = new MatchModelHolder(board);
        Intent intent = new Intent(board, EditSuperSubActivityDuringMatch.class);
        intent.putExtra("match_id", m.match.getId());
        intent.putExtra("flag1", m.match.getTeam_1_flag());
        intent.putExtra("flag2", m.match.getTeam_2_flag());
        intent.putExtra("teamName1", m.match.getTeam_1_short_name());
        intent.putExtra("teamName2", m.match.getTeam_2_short_name());
        intent.putExtra("teamId1", m.match.getTeam_1_id());
        intent.putExtra("teamId2", m.match.getTeam_2_id());
        intent.putExtra("ContestId", m.contest.getId());
        intent.putExtra("TeamPreviewName", ((TextView) ownRow.findViewById(R.id.tvPlayerName)).getText().toString());
        // The dream team id is fixed here, and exchanged reads it back from this same intent, so
        // both ends ask about one team.
        intent.putExtra("DreamTeamId", "903");
        return intent;
    }

    /** The match and contest the leaderboard was opened with. */
    private static class MatchModelHolder {
        final com.melrorex.model.MatchModel match;
        final com.melrorex.model.MyJoinedContest.MyJoinedContestResponse.Data.ContestData contest;

        /**
         * Both extras are cast unchecked; a leaderboard opened without them leaves the fields
         * null, and swapIntent then throws on m.match.
         */
        MatchModelHolder(LeaderBoardActivity board) {
            match = (com.melrorex.model.MatchModel) board.getIntent().getSerializableExtra("MatchModel");
            contest = (com.melrorex.model.MyJoinedContest.MyJoinedContestResponse.Data.ContestData) board.getIntent().getSerializableExtra("ContestModel");
        }
    }

    private static View attachedRow(ListView ranks, String teamOf) {
        // Only laid-out children are searched, so a team scrolled out of view is reported through
        // the AssertionError; children without a name view are skipped by the null check.
        for (int i = 0; i < ranks.getChildCount(); i++) {
            TextView name = ranks.getChildAt(i).findViewById(R.id.tvPlayerName);
            if (name != null && name.getText().toString().startsWith(teamOf)) {
                return ranks.getChildAt(i);
            }
        }
        throw new AssertionError("no row shown for " + teamOf);
    }

    private static View row(ListView ranks, String teamOf) {
        // Each row is built through the adapter, so rows out of view are found too; matching by
        // prefix lets the shown name carry text after the team name.
        for (int i = 0; i < ContestTest.adapterOf(ranks).getCount(); i++) {
            View row = ContestTest.adapterOf(ranks).getView(i, null, ranks);
            if (((TextView) row.findViewById(R.id.tvPlayerName)).getText().toString().startsWith(teamOf)) {
                return row;
            }
        }
        throw new AssertionError("no team of " + teamOf);
    }

    private static ListView list(MyContestListActivity screen, Class<? extends Fragment> page) throws InterruptedException {
        // The page fragment and its view can appear after setup, so the lookup waits for both
        // before reading listView.
        idleUntil("the page is shown", () -> find(screen, page) != null && find(screen, page).getView() != null);
        return find(screen, page).getView().findViewById(R.id.listView);
    }
}
