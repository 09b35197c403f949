/*
 * Exercises the live-score screens under Robolectric: LiveScoreActivity's pages, its header kept
 * current by the socket, and the live tab of MyContestListActivity. Intents are obtained by
 * tapping rows in HomeActivity or AllMatchActivity as a user would, and each screen is then built
 * from that intent. For the reconnect check, the socket server's in-memory match is edited through
 * serverField by reflection before the server restarts. Some tests clear
 * LiveScorecardFragment.myMatchId, a static shared across screens, to reach the state in which no
 * Live page has set it yet.
 */
package com.melrorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrorex.fragments.InningsFragment;
import com.melrorex.fragments.LiveScorecardFragment;
import com.melrorex.fragments.PlayingXITeamFragment;
import com.melrorex.fragments.ScorecardTeam1Fragment;
import com.melrorex.fragments.ScorecardTeam2Fragment;
import com.melrorex.model.MatchCommentaries;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Live score of a match: commentary, last balls, both scorecards, playing XI, and the header kept up by the socket. */
@RunWith(RobolectricTestRunner.class)
public class LiveScoreTest extends StandInTest {

    @Test
    public void liveScorePagesAndSocketUpdates() throws Exception {
        // The socket server must be running before the screen is built, so the screen's connection
        // has something to reach.
        startSocketServer();
        ActivityController<LiveScoreActivity> controller = Robolectric.buildActivity(LiveScoreActivity.class, liveMatchIntent()).setup();
        LiveScoreActivity live = controller.get();
        // page() asks the adapter for each fragment, so a page can be read before it becomes the
        // current one.
        ViewPager pages = live.findViewById(R.id.customViewPager);

        // Live: the header, the last balls and the commentary from get-match-commentaries
        idleUntil("no header", () -> "Kolkata Knights".equals(text(live, R.id.tvTeam1)));
        assertEquals("Chennai Chargers", text(live, R.id.tvTeam2));
        // The score text carries a trailing space as formatted by the screen.
        assertEquals("98/2 ", text(live, R.id.tvTeam1Score));
        assertEquals("176/6 ", text(live, R.id.tvTeam2Score));
        assertEquals("Kolkata Knights need 79 runs in 45 balls", text(live, R.id.txtMatchStatus));
        View livePage = page(pages, 0).getView();
        RecyclerView commentary = livePage.findViewById(R.id.recyclerview);
        idleUntil("no commentary", () -> commentary.getAdapter() != null && commentary.getAdapter().getItemCount() > 0);
        // Only non-empty text is checked here, because the last balls depend on the commentary
        // data.
        assertFalse(TextUtils.isEmpty(((TextView) livePage.findViewById(R.id.txt1)).getText()));

        // ScoreCard: the batting side's innings, then the other side's
        ((TabLayout) live.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The scorecard page holds its own inner pager with one page per team.
        ViewPager teams = page(pages, 1).getView().findViewById(R.id.customViewPager);
        ScorecardTeam1Fragment team1 = (ScorecardTeam1Fragment) page(teams, 0);
        idleUntil("no first scorecard", () -> team1.getView() != null
                && ((RecyclerView) team1.getView().findViewById(R.id.recyclerviewBat)).getAdapter() != null);
        // The first scorecard's batting list shows 4 rows, and the second scorecard below shows 8.
        assertEquals(4, ((RecyclerView) team1.getView().findViewById(R.id.recyclerviewBat)).getAdapter().getItemCount());
        // Clicking the second team's label is how the inner pager is switched to the other side.
        page(pages, 1).getView().findViewById(R.id.txtTeam2).performClick();
        ScorecardTeam2Fragment team2 = (ScorecardTeam2Fragment) page(teams, 1);
        idleUntil("no second scorecard", () -> team2.getView() != null
                && ((RecyclerView) team2.getView().findViewById(R.id.recyclerviewBat)).getAdapter() != null);
        assertEquals(8, ((RecyclerView) team2.getView().findViewById(R.id.recyclerviewBat)).getAdapter().getItemCount());

        // PlayingXI from get-match-playing-xi
        ((TabLayout) live.findViewById(R.id.tab_layout)).getTabAt(2).select();
        ViewPager xiPages = page(pages, 2).getView().findViewById(R.id.customViewPager);
        PlayingXITeamFragment xi = (PlayingXITeamFragment) page(xiPages, 0);
        idleUntil("no playing XI", () -> xi.getView() != null
                && ((RecyclerView) xi.getView().findViewById(R.id.recyclerView)).getAdapter() != null);
        // At least 11 rows are expected, allowing for extra players beyond a side of eleven.
        assertTrue(((RecyclerView) xi.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() >= 11);

        // The next ball; the socket server goes down and comes back, the app reconnects and gets the match's "update"
        JsonObject match = this.<Map<String, JsonObject>>serverField("matches").get("102");
        // Innings index 1 is the side batting second, whose score the header shows as the first
        // score.
        JsonObject innings = match.getAsJsonArray("innings").get(1).getAsJsonObject();
        innings.addProperty("score", "102/2");
        innings.addProperty("overs", "12.4");
        innings.addProperty("scores_full", "102/2 (12.4)");
        // The note matches the new score: 176 + 1 − 102 = 75 runs, and one ball fewer than the 45
        // before.
        match.addProperty("status_note", "Kolkata Knights need 75 runs in 44 balls");
        // Stopping and restarting the server drops the connection, so the header can only change
        // if the app reconnects and receives the edited match.
        socket.stop();
        startSocketServer();
        idleUntil("the header was not updated", () -> "Kolkata Knights need 75 runs in 44 balls".equals(text(live, R.id.txtMatchStatus)));
        assertEquals("102/2 ", text(live, R.id.tvTeam1Score));

        // An update whose innings has no batting side yet leaves the scorecards as they are
        JsonObject early = new JsonParser().parse(server.commentaryJson("102")).getAsJsonObject();
        early.getAsJsonObject("inning").remove("batting_team_id");
        // A broadcast with action SocketData is sent to the activity, limited to this app's
        // package, so it arrives as if it came from the socket.
        live.sendBroadcast(new Intent("SocketData").setPackage(live.getPackageName())
                .putExtra("data", new Gson().fromJson(early, MatchCommentaries.Data.class)));
        shadowOf(Looper.getMainLooper()).idle();
        // The batting list still has its 4 rows, so the update without a batting side was ignored
        // by the scorecards.
        assertEquals(4, ((RecyclerView) team1.getView().findViewById(R.id.recyclerviewBat)).getAdapter().getItemCount());

        // Turned, the screen is made again with the pages it had
        controller.recreate();
        ViewPager turned = controller.get().findViewById(R.id.customViewPager);
        idleUntil("no playing XI after turning", () -> {
            // After recreation the playing XI is looked for among the restored child fragments,
            // accepting any that has at least 11 players listed.
            for (Fragment f : page(turned, 2).getChildFragmentManager().getFragments()) {
                RecyclerView players = f instanceof PlayingXITeamFragment && f.getView() != null ? f.getView().findViewById(R.id.recyclerView) : null;
                if (players != null && players.getAdapter() != null && players.getAdapter().getItemCount() >= 11) {
                    return true;
                }
            }
            return false;
        });
        // The lifecycle is finished before the test ends.
        controller.pause().stop().destroy();
    }

    @Test
    public void updateBeforeThePageHasItsDataFillsTheHeader() throws Exception {
        startSocketServer();
        Intent intent = liveMatchIntent();
        // As at a fresh start, no Live page has set the match id yet
        LiveScorecardFragment.myMatchId = "";
        // Created only: the pages (and their own request) don't exist yet, so only the socket's update can fill the header
        ActivityController<LiveScoreActivity> controller = Robolectric.buildActivity(LiveScoreActivity.class, intent).create();
        // Only create ran, so the header name can come only from the socket's update.
        idleUntil("the early update was lost", () -> "Kolkata Knights".equals(text(controller.get(), R.id.tvTeam1)));
        // getData is filled by that early update with match 102.
        assertEquals("102", controller.get().getData().get(0).getMatch_id());
        controller.destroy();
    }

    @Test
    public void updateOnTheSocketThreadKeepsBothInningsThePageBrought() throws Exception {
        // Both innings, as the Live page's get-match-commentaries gives them
        LiveScoreActivity first = Robolectric.buildActivity(LiveScoreActivity.class, liveMatchIntent()).setup().get();
        // The first screen is waited on until its page has brought both innings.
        idleUntil("no innings", () -> first.getData() != null && first.getData().size() == 2);
        // A copy is taken so that later changes to the first screen's list cannot alter it.
        List<MatchCommentaries.Data> both = new ArrayList<>(first.getData());
        // A new screen: the socket's update comes on its own thread, then the page's answer, before the main looper runs
        LiveScoreActivity live = Robolectric.buildActivity(LiveScoreActivity.class, first.getIntent()).create().get();
        // socketCallBack runs on another thread and join waits for it. setData then runs before
        // the main looper is drained, so the update must not leave only the one innings it
        // carried.
        Thread socketThread = new Thread(() -> live.socketCallBack(0, both.get(0)));
        socketThread.start();
        socketThread.join();
        live.setData(both);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, live.getData().size());
    }

    @Test
    public void myContestsShowTheLiveScoreOfTheirMatch() throws Exception {
        startSocketServer();
        Intent intent = myContestsIntent();
        LiveScorecardFragment.myMatchId = "";
        // Created only: until its pages exist, only the socket's update (asked by the match key) can give it the score
        ActivityController<MyContestListActivity> controller = Robolectric.buildActivity(MyContestListActivity.class, intent).create();
        MyContestListActivity myContests = controller.get();
        // The update can arrive only through the socket, because the pages do not exist yet.
        idleUntil("the update was lost", () -> myContests.getData() != null);
        // Here the match id is the match key, not the numeric id the Live scores intent carries.
        assertEquals("che_kol_t20_11", myContests.getData().get(0).getMatch_id());
        // The rest of the lifecycle is brought up so the tabs and pages can be created and shown.
        controller.start().resume().visible();

        // The live score tab: commentary from get-match-commentaries
        ((TabLayout) myContests.findViewById(R.id.tab_layout)).getTabAt(2).select();
        ViewPager pages = myContests.findViewById(R.id.pager);
        // Each nested level of pages is waited on in turn, because the inner pager exists only
        // once the outer page has a view.
        idleUntil("no live score tab", () -> page(pages, 2).getView() != null);
        ViewPager scorePages = page(pages, 2).getView().findViewById(R.id.customViewPager);
        idleUntil("no live page", () -> page(scorePages, 0).getView() != null);
        RecyclerView commentary = page(scorePages, 0).getView().findViewById(R.id.recyclerview);
        idleUntil("no commentary", () -> commentary.getAdapter() != null && commentary.getAdapter().getItemCount() > 0);
        controller.pause().stop().destroy();
    }

    /** My matches, Live: the live match's row, as the user taps it. */
    private Intent myContestsIntent() throws Exception {
        // Logging in comes before My matches is opened, since its list belongs to the user.
        logIn();
        AllMatchActivity myMatches = Robolectric.buildActivity(AllMatchActivity.class).setup().get();
        ListView matches = myMatches.findViewById(R.id.listView);
        idleUntil("no matches", () -> matches.getAdapter() != null && matches.getAdapter().getCount() > 0);
        ((TabLayout) myMatches.findViewById(R.id.tabs)).getTabAt(1).select();
        // After switching to tab 1, row 0 is the live match. Clicking it starts the screen whose
        // intent is returned.
        matches.getAdapter().getView(0, null, matches).findViewById(R.id.mainLayout).performClick();
        return nextStarted(myMatches);
    }

    /** Live scores, Schedules: the live match's row, as the user taps it. */
    private Intent liveMatchIntent() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, logIn()).setup().get();
        // The Live scores section is selected through the same call the navigation menu uses.
        home.setFragmentOnItemSelect(NavigationEnum.LIVESCORES.getId());
        idleUntil("no live scores", () -> page(home) instanceof InningsFragment);
        ViewPager pager = page(home).getView().findViewById(R.id.view_pager);
        RecyclerView schedule = page(pager, 0).getView().findViewById(R.id.recyclerview);
        // The schedule is waited on until it lists its 3 matches.
        idleUntil("no schedule", () -> schedule.getAdapter() != null && schedule.getAdapter().getItemCount() == 3);
        // A RecyclerView creates no view holders until it has been measured and laid out, and
        // without this findViewHolderForAdapterPosition would return null.
        schedule.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        schedule.layout(0, 0, 1080, 4000);
        // Row 1 of the schedule is the live match, which the next assert confirms is 102.
        schedule.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = nextStarted(home);
        assertEquals("102", intent.getStringExtra("matchId"));
        return intent;
    }

    private static Fragment page(ViewPager pager, int position) {
        // instantiateItem gives back the adapter's fragment for that position, and the cast
        // assumes the adapter stores fragments.
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    /** The stand-in's in-memory state, changed as the server side would. */
    @SuppressWarnings("unchecked")
    private <T> T serverField(String name) throws Exception {
        // getDeclaredField finds only fields declared on the server's own class, and setAccessible
        // lets a private field be read.
        Field f = server.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(server);
    }
}
