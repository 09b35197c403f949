/*
 * Drives the team builder, its captain and super-sub screens and the My Teams lists through real
 * clicks against the local test server that StandInTest runs. Each test logs in, opens a screen
 * from an intent the previous screen started, and waits for asynchronous loads before asserting.
 * The helpers `tap`, `pick` and `assertSorted` read the role tabs through the fragments of
 * `CreateTeamActivity`. The helpers `snackbars` and `texts` walk the window's view tree to find
 * what the app showed. Because the team under construction lives in static fields,
 * `freshTeamState` must run before any team screen is built.
 */
package com.melrorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.melrorex.fragments.AllContestsFragments;
import com.melrorex.fragments.MyTeamsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Create a team (job 2: role tabs, sorting on every tab, TeamPlayerAdapter's rules and messages,
 * preview, captain, vice-captain, game changer, super sub, saved on the stand-in) and my teams
 * (job 3: list, edit, clone, also from MyTeamActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2400dp")
public class TeamTest extends StandInTest {

    /**
     * Positions of the role tabs in `screen.tabs`; `role()` uses the same values to index its
     * fragment array, so the two orders must stay in step.
     */
    private static final int WK = 0, BAT = 1, AR = 2, BOWL = 3;

    @Before
    public void freshTeamState() {
        // CreateTeamActivity keeps the team being built in statics that only onDestroy resets;
        // each test starts as a new process would.
        CreateTeamActivity.total = 100f;
        // The per-role counters and the two per-side counters feed the role and side limits that
        // the tests below expect as messages, so any left over from an earlier screen would trip
        // them early.
        CreateTeamActivity.wkCount = CreateTeamActivity.batCount = CreateTeamActivity.arCount = CreateTeamActivity.bowlCount = 0;
        CreateTeamActivity.team1PlayerCount = CreateTeamActivity.team2PlayerCount = 0;
        // A new list rather than a cleared one, so a list still held by an earlier screen cannot
        // carry its picks into this test.
        CreateTeamActivity.playerData = new ArrayList<>();
        CreateTeamActivity.getPlayersResponse = null;
        // Restores the initial sort choice; the sorting test relies on whatever order a fresh
        // screen starts in.
        CreateTeamActivity.sortIndex = 1;
    }

    @Test
    public void createTeamSortPickCaptainsAndSuperSub() throws Exception {
        // Logs in first; every later request depends on that session.
        logIn();
        ContestAndReverseActivity contests = ContestTest.contests("101");
        AllContestsFragments page = ContestTest.page(contests, AllContestsFragments.class);
        page.getView().findViewById(R.id.tvCreateTeam).performClick();
        CreateTeamActivity screen = createTeam(nextStarted(contests));

        // A sort picked on one tab orders every role tab
        screen.findViewById(R.id.txtPts).performClick();
        // The sort is checked on a tab other than the one clicked, which proves it reaches every
        // role tab. The header view clicked (`txtPts`) and the column read (`txtPoints`) are
        // different ids.
        assertSorted(screen, BAT, R.id.txtPoints, false);
        // After selecting a tab, the main looper is idled so the tab's fragment lays out its rows
        // before a header on it is clicked.
        screen.tabs.getTabAt(BAT).select();
        idle();
        screen.findViewById(R.id.txtSBy).performClick();
        assertSorted(screen, WK, R.id.txtSBy, false);
        assertSorted(screen, AR, R.id.txtSBy, false);
        screen.tabs.getTabAt(AR).select();
        idle();
        screen.findViewById(R.id.txtCr).performClick();
        // This column is expected in ascending order, unlike the two before it.
        assertSorted(screen, BAT, R.id.txtCr, true);
        assertSorted(screen, BOWL, R.id.txtCr, true);

        pick(screen, WK, "A Gill");
        pick(screen, BAT, "A Rao", "G Saini", "R Ghosh");
        pick(screen, AR, "S Patil", "H Kulkarni");
        pick(screen, BOWL, "D Iyer", "P Menon", "M Nair", "O Pandey", "I Sinha");
        // The credit total shown is read from the static text view that the activity publishes,
        // not from a view looked up on `screen`.
        assertEquals("6.5", CreateTeamActivity.txtTotal.getText().toString());
        assertTrue(CreateTeamActivity.tvContinue.isEnabled());

        screen.findViewById(R.id.tvTeamPreview).performClick();
        // The preview is built from the intent that the preview click started, so it shows the
        // same picks as the builder.
        TeamPreview preview = Robolectric.buildActivity(TeamPreview.class, nextStarted(screen)).setup().get();
        assertTrue(texts(preview).containsAll(java.util.Arrays.asList("A Gill", "S Patil", "I Sinha")));

        CreateTeamActivity.tvContinue.performClick();
        CaptainAndViceCaptainActivity captains = Robolectric.buildActivity(CaptainAndViceCaptainActivity.class, nextStarted(screen)).setup().get();
        ListView rows = captains.findViewById(R.id.listView);
        // Captain rows follow pick order: the saved team asserted at the end has the keeper as
        // captain and the two all-rounders (rows 4 and 5) as vice-captain and game changer.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.tvCaptain).performClick();
        rows.getAdapter().getView(4, null, rows).findViewById(R.id.tvVcaptain).performClick();
        // Without a game changer the team is not saved, and the message asks for all three
        captains.findViewById(R.id.tvSaveTeam).performClick();
        idle();
        // Nothing was started, so the save stayed on this screen.
        assertNull(shadowOf(captains).peekNextStartedActivity());
        assertEquals("Please select a captain, a vice-captain and a game changer.", snackbars(captains).get(0).getText().toString());
        rows.getAdapter().getView(5, null, rows).findViewById(R.id.tvGcCaptain).performClick();
        captains.findViewById(R.id.tvSaveTeam).performClick();
        SuperSubActivity superSub = Robolectric.buildActivity(SuperSubActivity.class, nextStarted(captains)).setup().get();
        ListView subs = superSub.findViewById(R.id.listView);
        // The super-sub list holds only players outside the eleven.
        assertEquals(13, subs.getAdapter().getCount()); // every player of the match not in the team
        subs.getAdapter().getView(0, null, subs).findViewById(R.id.tvCaptain).performClick();
        superSub.findViewById(R.id.tvSaveTeam).performClick();
        idleUntil("the team is saved", superSub::isFinishing);
        // Result code 1 is what the contest pages react to when a team has been saved.
        assertEquals(1, shadowOf(superSub).getResultCode());

        // The saved team comes back from the stand-in on the My Teams page
        ((TabLayout) contests.findViewById(R.id.tabLayoutContest)).getTabAt(2).select();
        MyTeamsFragment myTeams = ContestTest.page(contests, MyTeamsFragment.class);
        ListView teams = myTeams.getView().findViewById(R.id.listView);
        // The adapter is set only after the server replies, so both its presence and its count are
        // awaited.
        idleUntil("both teams are listed", () -> teams.getAdapter() != null && ContestTest.adapterOf(teams).getCount() == 2);
        // Row 0 is the team the server already had, so the new team is row 1.
        View saved = ContestTest.adapterOf(teams).getView(1, null, teams);
        assertEquals("A Gill", ((TextView) saved.findViewById(R.id.tvCaptainName)).getText().toString());
        assertEquals("S Patil", ((TextView) saved.findViewById(R.id.tvWiseCaptainName)).getText().toString());
        assertEquals("H Kulkarni", ((TextView) saved.findViewById(R.id.tvGcCaptainName)).getText().toString());
    }

    /** One wicket-keeper, at most 5 batsmen, 3 all-rounders and 5 bowlers, 11 players in all. */
    @Test
    public void roleMaximaAndElevenPlayers() throws Exception {
        // Each limit test starts from a fresh login and an empty team screen.
        CreateTeamActivity screen = createTeamFor101();
        pick(screen, WK, "A Mehra");
        // With one keeper already picked, a second keeper is refused with the max1wk message and
        // is not added.
        assertEquals(screen.getString(R.string.max1wk), tap(screen, WK, "V Joshi"));
        pick(screen, AR, "S Patil", "H Kulkarni", "K Dutta");
        assertEquals(screen.getString(R.string.max2ar), tap(screen, AR, "N Malik"));
        pick(screen, BOWL, "D Iyer", "P Menon", "M Nair", "O Pandey", "I Sinha");
        assertEquals(screen.getString(R.string.max5Bowl), tap(screen, BOWL, "N Chawla"));
        pick(screen, BAT, "A Rao", "R Ghosh");
        // 1 keeper + 3 all-rounders + 5 bowlers + 2 batsmen = 11, so a twelfth player is refused
        // whatever his role.
        assertEquals(screen.getString(R.string.max11), tap(screen, BAT, "T Kapoor"));
        // Taking one out makes room again
        tap(screen, BAT, "R Ghosh");
        pick(screen, BAT, "T Kapoor");
    }

    /** At most 5 batsmen, at most 7 players from one side, and no more credits than are left. */
    @Test
    public void batsmenOneSideAndCredits() throws Exception {
        CreateTeamActivity screen = createTeamFor101();
        pick(screen, WK, "A Mehra");
        pick(screen, BAT, "R Sethi", "K Reddy", "R Ghosh", "A Rao", "P Thakur");
        // Five batsmen are already picked, so a sixth is refused.
        assertEquals(screen.getString(R.string.max5bat), tap(screen, BAT, "T Kapoor"));
        pick(screen, AR, "S Patil");
        pick(screen, BOWL, "V Verma");
        assertEquals(screen.getString(R.string.max7), tap(screen, BOWL, "I Sinha")); // an 8th Mumbai player
        pick(screen, BOWL, "M Desai", "N Chawla");
        assertEquals("7.0", CreateTeamActivity.txtTotal.getText().toString());
        // The credits left after the shown total cannot pay for this bowler, so he is refused with
        // the balance message.
        assertEquals(screen.getString(R.string.donthavebalance), tap(screen, BOWL, "P Menon")); // 7.5 credits
    }

    /** The minimum of each role is kept: the last places are held for a wicket-keeper, an all-rounder, 3 bowlers and 3 batsmen. */
    @Test
    public void roleMinima() throws Exception {
        CreateTeamActivity screen = createTeamFor101();
        // 5 batsmen + 4 bowlers = 9 picks. The two places left must go to a keeper and an
        // all-rounder, so a fifth bowler is refused.
        pick(screen, BAT, "R Sethi", "K Reddy", "R Ghosh", "P Thakur", "T Kapoor");
        pick(screen, BOWL, "D Iyer", "M Nair", "P Menon", "O Pandey");
        assertEquals(screen.getString(R.string.atleast1), tap(screen, BOWL, "N Chawla"));
        // Ten picks now; the single place left is held for the keeper, so a second all-rounder is
        // refused.
        pick(screen, AR, "N Malik");
        assertEquals(screen.getString(R.string.atleast1wk), tap(screen, AR, "S Patil"));
        pick(screen, WK, "A Mehra");
        // Continue is enabled only once a valid eleven is complete.
        assertTrue(CreateTeamActivity.tvContinue.isEnabled());

        // `newTeamScreen` resets the statics, so this second screen counts from zero even though
        // the first is still alive.
        CreateTeamActivity other = newTeamScreen();
        pick(other, WK, "A Mehra");
        pick(other, AR, "S Patil", "H Kulkarni", "K Dutta");
        pick(other, BAT, "R Sethi", "K Reddy", "R Ghosh", "A Rao", "P Thakur");
        pick(other, BOWL, "D Iyer");
        // 1 + 3 + 5 + 1 = 10 picks with a single bowler; the last place cannot bring the bowlers
        // up to 3, so a batsman is refused.
        assertEquals(other.getString(R.string.atleast3bowl), tap(other, BAT, "T Kapoor"));
    }

    /** My teams of a match: the list, a team edited and a team cloned, each saved on the stand-in. */
    @Test
    public void myTeamsListEditAndClone() throws Exception {
        logIn();
        ContestAndReverseActivity contests = ContestTest.contests("101");
        ((TabLayout) contests.findViewById(R.id.tabLayoutContest)).getTabAt(2).select();
        MyTeamsFragment myTeams = ContestTest.page(contests, MyTeamsFragment.class);
        ListView teams = myTeams.getView().findViewById(R.id.listView);
        // The list for match 101 starts with the one team the server already has.
        idleUntil("the team is listed", () -> teams.getAdapter() != null && ContestTest.adapterOf(teams).getCount() == 1);
        View row = ContestTest.adapterOf(teams).getView(0, null, teams);
        // The server's team has 7 players from the first side.
        assertEquals("7", ((TextView) row.findViewById(R.id.tvTeam1Count)).getText().toString());

        // Edit: the Mumbai keeper makes way for Delhi's
        row.findViewById(R.id.llEdit).performClick();
        Intent toEdit = nextStarted(contests);
        CreateTeamActivity edit = createTeam(toEdit);
        // An edited team opens with its players already counted in the total.
        assertEquals("4.0", CreateTeamActivity.txtTotal.getText().toString());
        // Null means the tap removed the picked keeper without any message.
        assertNull(tap(edit, WK, "A Mehra"));
        pick(edit, WK, "A Gill");
        // Saving goes through the captain and super-sub screens, and the result is then handed
        // back to the contest screen by hand.
        saveThroughCaptainsAndSuperSub(edit);
        shadowOf(contests).receiveResult(toEdit, 1, new Intent());
        // The keeper moved from the first side to the second, so the first side's count drops from
        // 7 to 6 once the list reloads.
        idleUntil("the edited team is listed", () -> "6".equals(((TextView) ContestTest.adapterOf(teams).getView(0, null, teams)
                .findViewById(R.id.tvTeam1Count)).getText().toString()));

        // Clone: a copy with one bowler changed becomes a second team
        freshTeamState();
        ContestTest.adapterOf(teams).getView(0, null, teams).findViewById(R.id.llClone).performClick();
        Intent toClone = nextStarted(contests);
        // The clone intent is marked by a "Clone" extra whose value is the same word.
        assertEquals("Clone", toClone.getStringExtra("Clone"));
        CreateTeamActivity clone = createTeam(toClone);
        assertNull(tap(clone, BOWL, "V Verma"));
        pick(clone, BOWL, "M Desai");
        saveThroughCaptainsAndSuperSub(clone);
        // Unlike the edit, the clone is saved as a new team, so the list grows to two.
        shadowOf(contests).receiveResult(toClone, 1, new Intent());
        idleUntil("both teams are listed", () -> ContestTest.adapterOf(teams).getCount() == 2);
    }

    /** MyTeamActivity (the dashboard's "My teams") edits and clones a team too. */
    @Test
    public void myTeamActivityEditsAndClones() throws Exception {
        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyTeamActivity.class);
        intent.putExtra("MatchModel", ContestTest.match("101"));
        // `MyTeamActivity` takes the match model as an extra and loads that match's teams itself.
        MyTeamActivity screen = Robolectric.buildActivity(MyTeamActivity.class, intent).setup().get();
        ListView teams = screen.findViewById(R.id.listView);
        idleUntil("the team is listed", () -> teams.getAdapter() != null && ContestTest.adapterOf(teams).getCount() == 1);
        ContestTest.adapterOf(teams).getView(0, null, teams).findViewById(R.id.llEdit).performClick();
        Intent toEdit = nextStarted(screen);
        assertEquals(CreateTeamActivity.class.getName(), toEdit.getComponent().getClassName());
        // The edit intent carries the server's team model, identified by its team id.
        assertEquals("901", ((com.melrorex.model.CreateDreamTeamModel) toEdit.getSerializableExtra("TeamModel")).getDream_team_id());
        ContestTest.adapterOf(teams).getView(0, null, teams).findViewById(R.id.llClone).performClick();
        assertEquals("Clone", nextStarted(screen).getStringExtra("Clone"));
    }

    /** A super sub picked and then dropped again is no longer in the team (SuperSubListAdapter clears every row). */
    @Test
    public void droppedSuperSubLeavesTheTeam() throws Exception {
        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyTeamActivity.class);
        intent.putExtra("MatchModel", ContestTest.match("101"));
        MyTeamActivity myTeams = Robolectric.buildActivity(MyTeamActivity.class, intent).setup().get();
        ListView teams = myTeams.findViewById(R.id.listView);
        idleUntil("the team is listed", () -> teams.getAdapter() != null && ContestTest.adapterOf(teams).getCount() == 1);
        ContestTest.adapterOf(teams).getView(0, null, teams).findViewById(R.id.llEdit).performClick();
        // The edit screen opens with the saved eleven, so Continue can be pressed straight away.
        CreateTeamActivity edit = createTeam(nextStarted(myTeams));
        CreateTeamActivity.tvContinue.performClick();
        CaptainAndViceCaptainActivity captains = Robolectric.buildActivity(CaptainAndViceCaptainActivity.class, nextStarted(edit)).setup().get();
        ListView rows = captains.findViewById(R.id.listView);
        // The game changer is set so that the save can proceed to the super-sub screen.
        rows.getAdapter().getView(7, null, rows).findViewById(R.id.tvGcCaptain).performClick();
        captains.findViewById(R.id.tvSaveTeam).performClick();
        SuperSubActivity superSub = Robolectric.buildActivity(SuperSubActivity.class, nextStarted(captains)).setup().get();
        ListView subs = superSub.findViewById(R.id.listView);
        // The last super-sub row is used; any row outside the eleven would do.
        int last = subs.getAdapter().getCount() - 1;

        subs.getAdapter().getView(last, null, subs).findViewById(R.id.tvCaptain).performClick();
        superSub.findViewById(R.id.tvTeamPreview).performClick();
        // A picked super sub is sent to the preview as a twelfth player.
        assertEquals(12, previewed(superSub).getPlayer_data().size());
        subs.getAdapter().getView(last, null, subs).findViewById(R.id.tvCaptain).performClick(); // dropped again
        superSub.findViewById(R.id.tvTeamPreview).performClick();
        // The second tap drops him again, so the preview model is back to eleven.
        assertEquals(11, previewed(superSub).getPlayer_data().size());
    }

    private static com.melrorex.model.CreateDreamTeamModel previewed(Activity from) throws InterruptedException {
        // Consumes the preview intent that the last click started and returns the team model it
        // carries.
        Intent toPreview = nextStarted(from);
        assertEquals(TeamPreview.class.getName(), toPreview.getComponent().getClassName());
        return (com.melrorex.model.CreateDreamTeamModel) toPreview.getSerializableExtra("TeamModel");
    }

    /* ------------------------------------------------------------------ helpers */

    /** Continue, keep or complete the captains (a game changer on the first bowler), keep the super sub and save. */
    private static void saveThroughCaptainsAndSuperSub(CreateTeamActivity screen) throws InterruptedException {
        // Continue and the captain screen reuse the captain and vice-captain stored in the edited
        // team; only the game changer is tapped.
        CreateTeamActivity.tvContinue.performClick();
        CaptainAndViceCaptainActivity captains = Robolectric.buildActivity(CaptainAndViceCaptainActivity.class, nextStarted(screen)).setup().get();
        ListView rows = captains.findViewById(R.id.listView);
        rows.getAdapter().getView(7, null, rows).findViewById(R.id.tvGcCaptain).performClick();
        captains.findViewById(R.id.tvSaveTeam).performClick();
        SuperSubActivity superSub = Robolectric.buildActivity(SuperSubActivity.class, nextStarted(captains)).setup().get();
        // No super sub is tapped, so the team is saved with whatever the screen opened with.
        superSub.findViewById(R.id.tvSaveTeam).performClick();
        idleUntil("the team is saved", superSub::isFinishing);
        // The result code checked here is the one the caller then forwards to the list screen.
        assertEquals(1, shadowOf(superSub).getResultCode());
    }

    private CreateTeamActivity createTeamFor101() throws Exception {
        logIn();
        return newTeamScreen();
    }

    /** The team screen as the contest list's "Create team" opens it for match 101. */
    private CreateTeamActivity newTeamScreen() throws Exception {
        // Every screen built here starts from reset statics.
        freshTeamState();
        ContestAndReverseActivity contests = ContestTest.contests("101");
        AllContestsFragments page = ContestTest.page(contests, AllContestsFragments.class);
        // The "Create team" button on the all-contests page starts the team screen, and its intent
        // is reused as is.
        page.getView().findViewById(R.id.tvCreateTeam).performClick();
        return createTeam(nextStarted(contests));
    }

    static CreateTeamActivity createTeam(Intent intent) throws InterruptedException {
        // `setup()` runs create, start and resume; the players then arrive asynchronously.
        CreateTeamActivity screen = Robolectric.buildActivity(CreateTeamActivity.class, intent).setup().get();
        // The wait ends once the keeper list has laid out at least one row, which means the player
        // reply has been applied.
        idleUntil("the players are listed", () -> screen.wkFragment != null && screen.wkFragment.getView() != null
                && ((ListView) screen.wkFragment.getView().findViewById(R.id.playerList)).getChildCount() > 0);
        return screen;
    }

    private static Fragment role(CreateTeamActivity screen, int tab) {
        // A new array is built on every call, so it picks up fragments the activity creates after
        // it starts; a tab outside 0–3 throws.
        return new Fragment[]{screen.wkFragment, screen.batsFragment, screen.arFragment, screen.bowlFragment}[tab];
    }

    private static void idle() {
        // Runs the main looper 200 ms forward so that tab switches and clicks settle without
        // waiting on real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static void pick(CreateTeamActivity screen, int tab, String... names) {
        for (String name : names) {
            // The player's name is the assertion message, so a refused pick names the player along
            // with the message that the tap returned.
            assertNull(name, tap(screen, tab, name));
        }
    }

    /** Taps a player's row on a role tab; returns the message the tap showed, or null. */
    static String tap(CreateTeamActivity screen, int tab, String name) {
        screen.tabs.getTabAt(tab).select();
        idle();
        // Only rows the `ListView` has laid out are its children, so the tall screen set in
        // `@Config` is what puts players further down within reach.
        ListView list = role(screen, tab).getView().findViewById(R.id.playerList);
        View row = null;
        // Scans every child without stopping early, so if two rows showed the same name, the last
        // one would be used.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.txtPlayerName)).getText().toString())) {
                row = list.getChildAt(i);
            }
        }
        assertNotNull(name + " is not listed", row);
        // Snackbars already on screen are remembered, so only a message caused by this tap is
        // returned.
        Set<View> before = new HashSet<>(snackbars(screen));
        // The click goes to the row's `llParent` view, which is what the adapter listens on, not
        // the row itself.
        row.findViewById(R.id.llParent).performClick();
        idle();
        String shown = null;
        for (TextView t : snackbars(screen)) {
            // Any new snackbar text replaces `shown`, so with several new snackbars the last one
            // found in the walk is returned.
            if (!before.contains(t)) {
                shown = t.getText().toString();
            }
        }
        // Let the message go before the next tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return shown;
    }

    private static List<TextView> snackbars(Activity activity) {
        List<TextView> found = new ArrayList<>();
        // Snackbars are found by their text id anywhere under the decor view, since they attach
        // outside the activity's content.
        collect(activity.getWindow().getDecorView(), found, R.id.snackbar_text);
        return found;
    }

    private static void collect(View v, List<TextView> found, int id) {
        // Depth-first walk; the view itself is checked before its children, so matches come in
        // tree order.
        if (v.getId() == id && v instanceof TextView) {
            found.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), found, id);
            }
        }
    }

    static List<String> texts(Activity activity) {
        List<TextView> all = new ArrayList<>();
        // Every `TextView` in the window is collected, including hidden ones, so callers can only
        // test that a text is present, not that it is visible.
        collectTexts(activity.getWindow().getDecorView(), all);
        List<String> texts = new ArrayList<>();
        for (TextView t : all) {
            texts.add(t.getText().toString());
        }
        return texts;
    }

    private static void collectTexts(View v, List<TextView> found) {
        if (v instanceof TextView) {
            found.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), found);
            }
        }
    }

    /** The rows of a role tab are in order of the column shown in the view with this id. */
    private static void assertSorted(CreateTeamActivity screen, int tab, int id, boolean ascending) {
        ListView list = role(screen, tab).getView().findViewById(R.id.playerList);
        ListAdapter adapter = list.getAdapter();
        List<Float> values = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The "%" is stripped so that percentage columns parse as floats; any other
            // non-numeric text throws `NumberFormatException` and fails the test.
            values.add(Float.valueOf(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString().replace("%", "")));
        }
        List<Float> sorted = new ArrayList<>(values);
        // A null comparator sorts in natural ascending order. A list that is already in order
        // equals its sorted copy, and an empty tab passes trivially.
        sorted.sort(ascending ? null : java.util.Collections.reverseOrder());
        assertEquals("tab " + tab, sorted, values);
    }
}
