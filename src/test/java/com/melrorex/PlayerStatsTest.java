/*
 * Follows a live match from My Matches to the contest list, then to that match's player statistics
 * and to one player's point breakup. Each step passes data through the started intent: the match
 * id into the stats screen, and the tapped player into the profile. The row text captured on the
 * stats screen is compared with what the profile shows. The contest-list controller is kept so it
 * can be destroyed at the end.
 */
package com.melrorex;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Player stats of a match (PlayerStatActivity) and a player's point breakup (PlayerProfileActivity). */
@RunWith(RobolectricTestRunner.class)
public class PlayerStatsTest extends StandInTest {

    @Test
    public void playerStatsAndPointBreakup() throws Exception {
        logIn();
        // My matches, Live: the live match opens my contests, whose "player stats" link opens the stats
        AllMatchActivity myMatches = Robolectric.buildActivity(AllMatchActivity.class).setup().get();
        ListView matches = myMatches.findViewById(R.id.listView);
        // The list must have rows before a tab is chosen, so the adapter exists when the Live tab
        // is selected.
        idleUntil("no matches", () -> matches.getAdapter() != null && matches.getAdapter().getCount() > 0);
        ((TabLayout) myMatches.findViewById(R.id.tabs)).getTabAt(1).select();
        // The row is built through the adapter's getView rather than found among laid-out
        // children, and its main layout takes the click.
        matches.getAdapter().getView(0, null, matches).findViewById(R.id.mainLayout).performClick();
        ActivityController<MyContestListActivity> myContests = Robolectric.buildActivity(MyContestListActivity.class, nextStarted(myMatches)).setup();
        myContests.get().findViewById(R.id.rlViewPlayerStat).performClick();
        Intent toStats = nextStarted(myContests.get());
        // The stats link passes the live match's id, 102, as the matchId extra.
        assertEquals("102", toStats.getStringExtra("matchId"));

        // get-player-statistics: the playing XI of both sides
        PlayerStatActivity stats = Robolectric.buildActivity(PlayerStatActivity.class, toStats).setup().get();
        ListView players = stats.findViewById(R.id.listView);
        idleUntil("no player stats", () -> players.getAdapter() != null);
        // 11 + 11 = 22 rows, one for each player of the two playing XIs.
        assertEquals(22, players.getAdapter().getCount());
        View row = players.getAdapter().getView(0, null, players);
        // Name and points are taken from the row view before the click, so the profile can be
        // checked against exactly what the list showed.
        String name = ((TextView) row.findViewById(R.id.txtPlayerName)).getText().toString();
        String points = ((TextView) row.findViewById(R.id.txtPoints)).getText().toString();
        row.findViewById(R.id.llParent).performClick();

        // The player's points and their breakup
        PlayerProfileActivity profile = Robolectric.buildActivity(PlayerProfileActivity.class, nextStarted(stats)).setup().get();
        assertEquals(name, ((TextView) profile.findViewById(R.id.txtPlayerName)).getText().toString());
        assertEquals(points, ((TextView) profile.findViewById(R.id.txtPointsValue)).getText().toString());
        ListView breakup = profile.findViewById(R.id.listView);
        // The point breakup lists six rows.
        assertEquals(6, breakup.getAdapter().getCount());
        myContests.destroy();
    }
}
