/*
 * Drives the contest-joining screens under Robolectric and checks both what the screens show and
 * what the API reports afterwards. Each test logs in, opens a screen, and waits with idleUntil
 * until the asynchronous answers reach the views. It then clicks the same view ids a user would,
 * and builds the next activity itself from the intent that nextStarted hands back. secondTeam adds
 * a team for match 101 next to the seeded team 901, joinDialog waits for the confirmation that the
 * balance check opens, and joinedTeams reads back which team ids a contest holds.
 */
package com.melrorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.melrorex.fragments.AllContestsFragments;
import com.melrorex.fragments.MyJoinedContestFragment;
import com.melrorex.model.CreateDreamTeamModel;
import com.melrorex.model.GetWalletDetailsModel;
import com.melrorex.model.MyJoinedContest;
import com.melrorex.utility.ApiInterfaceClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Join a contest with one or more teams: balance check, confirmation, the fee from the wallet,
 * a full contest, low balance to add cash, switch a joined team (job 4); join by invite code
 * (job 6).
 */
@RunWith(RobolectricTestRunner.class)
public class JoinTest extends StandInTest {

    @Test
    public void joinWithASecondTeamPaidFromTheWallet() throws Exception {
        // Logging in comes first in every test here, before any screen is built or any API call is
        // made.
        logIn();
        // The extra team is created through the API before any screen opens, so that
        // SelectTeamActivity finds two teams when it loads its list.
        String second = secondTeam();
        ContestAndReverseActivity contests = ContestTest.contests("101");
        AllContestsFragments page = ContestTest.page(contests, AllContestsFragments.class);
        ListView list = page.getView().findViewById(R.id.listView);
        // The adapter is set and filled asynchronously, so reading a row before it has one would
        // find nothing to click.
        idleUntil("the contests are listed", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // getView with a null convertView inflates a fresh row, and the click on its entry-fee
        // view is what starts the join. Position 1 relies on the order in which the contests are
        // listed.
        ContestTest.adapterOf(list).getView(1, null, list).findViewById(R.id.llEntryValue).performClick(); // Mega Contest
        // Robolectric records the started intent but does not launch it, so the test builds
        // SelectTeamActivity from that intent on the next line.
        Intent toSelect = nextStarted(contests);
        assertEquals(SelectTeamActivity.class.getName(), toSelect.getComponent().getClassName());
        SelectTeamActivity select = Robolectric.buildActivity(SelectTeamActivity.class, toSelect).setup().get();
        ListView teams = select.findViewById(R.id.listView);
        idleUntil("both teams are listed", () -> teams.getAdapter() != null && teams.getAdapter().getCount() == 2);
        // The joined team: 8 Mumbai players with the super sub, shown as 7 and a super sub
        assertEquals("7", ((TextView) teams.getAdapter().getView(0, null, teams).findViewById(R.id.tvTeam1Count)).getText().toString());

        // Row 1 is the newly created team, because row 0 holds the team already in this contest.
        teams.getAdapter().getView(1, null, teams).findViewById(R.id.outerLayout).performClick();
        select.findViewById(R.id.tvJoinTeam).performClick();
        Dialog confirm = joinDialog();
        // 119 entry, 20% of it (23.80) from the 50 bonus, the rest from deposit and winnings
        assertEquals("To pay: \u20B995.2", text(confirm, R.id.tvJoinToPay));
        confirm.findViewById(R.id.tvJoinConfirm).performClick();
        idleUntil("the contest is joined", select::isFinishing);
        // Result code 1 marks a join. The switch test below expects 11, so the calling screen can
        // tell the two outcomes apart.
        assertEquals(1, shadowOf(select).getResultCode());

        // The wallet is read straight from the API after the screen has finished, so the checks
        // cover the server's bookkeeping and not only the dialog.
        GetWalletDetailsModel.Data wallet = ApiInterfaceClass.callApiInterface(select).getWalletDetails().execute().body().getData();
        assertEquals(404.8, Double.parseDouble(wallet.getTotal_deposit()), 0.001);
        // The 50 bonus less the 23.80 taken leaves 26.2.
        assertEquals(26.2, Double.parseDouble(wallet.getTotal_bonus()), 0.001);
        // Team 901 was already in contest 501, and the new team's id comes back after it.
        assertEquals(Arrays.asList("901", second), joinedTeams(select, "501"));
    }

    @Test
    public void fullContestSaysSo() throws Exception {
        logIn();
        ContestAndReverseActivity contests = ContestTest.contests("101");
        AllContestsFragments page = ContestTest.page(contests, AllContestsFragments.class);
        ListView list = page.getView().findViewById(R.id.listView);
        idleUntil("the contests are listed", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Row 4 is the full Head to Head contest. No activity is started, so draining the main
        // looper once is enough before the alert is read.
        ContestTest.adapterOf(list).getView(4, null, list).findViewById(R.id.llEntryValue).performClick(); // Head to Head, full
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(contests.getString(R.string.MsgContestFull), ContestTest.alertMessage());
    }

    @Test
    public void switchAJoinedTeam() throws Exception {
        logIn();
        String second = secondTeam();
        ContestAndReverseActivity contests = ContestTest.contests("101");
        ((TabLayout) contests.findViewById(R.id.tabLayoutContest)).getTabAt(1).select();
        // Tab 1, selected above, is the page of contests the user has already joined.
        MyJoinedContestFragment mine = ContestTest.page(contests, MyJoinedContestFragment.class);
        ListView list = mine.getView().findViewById(R.id.listView);
        // The count of 4 is the number of joined contests for match 101 that the list is expected
        // to reach once loaded.
        idleUntil("the joined contests are listed", () -> list.getAdapter() != null && ContestTest.adapterOf(list).getCount() == 4);
        ContestTest.adapterOf(list).getView(1, null, list).findViewById(R.id.tvSwitchTeams).performClick(); // Winner Takes All
        Intent toSelect = nextStarted(contests);
        // This extra marks the switch path, on which the same join click below ends with result 11
        // and no confirmation dialog.
        assertEquals("switch_team", toSelect.getStringExtra("from_where"));
        SelectTeamActivity select = Robolectric.buildActivity(SelectTeamActivity.class, toSelect).setup().get();
        ListView teams = select.findViewById(R.id.listView);
        idleUntil("both teams are listed", () -> teams.getAdapter() != null && teams.getAdapter().getCount() == 2);
        // Row 0 is tapped, then row 1. Afterwards contest 502 holds only the second team, so the
        // seeded team does not stay in it.
        teams.getAdapter().getView(0, null, teams).findViewById(R.id.outerLayout).performClick();
        teams.getAdapter().getView(1, null, teams).findViewById(R.id.outerLayout).performClick();
        select.findViewById(R.id.tvJoinTeam).performClick();
        idleUntil("the team is switched", select::isFinishing);
        // 11 is the switch result, unlike the 1 returned after a join.
        assertEquals(11, shadowOf(select).getResultCode());
        assertEquals(Collections.singletonList(second), joinedTeams(select, "502"));
    }

    @Test
    public void inviteCodeJoinsOrShowsTheServersMessage() throws Exception {
        logIn();
        // A bad code: the server's message
        JoinContestByInviteCodeActivity byCode = Robolectric.buildActivity(JoinContestByInviteCodeActivity.class).setup().get();
        type(byCode, R.id.etContestCode, "NOSUCH");
        byCode.findViewById(R.id.btnJoinContest).performClick();
        // The server's answer arrives asynchronously, so the test waits until any dialog exists
        // before reading the alert.
        idleUntil("the server answers", () -> ShadowDialog.getLatestDialog() != null);
        // The alert shows the server's message text as it was sent.
        assertEquals("The invite code is not valid.", ContestTest.alertMessage());

        // A good code of a friend's contest: one team, none joined, so straight to the balance check and the join
        String code = "FRND22"; // a friend's private contest of match 101, entry 115
        // A fresh activity is built for each attempt, because the previous one either finished or
        // still shows its dialog.
        byCode = Robolectric.buildActivity(JoinContestByInviteCodeActivity.class).setup().get();
        type(byCode, R.id.etContestCode, code);
        byCode.findViewById(R.id.btnJoinContest).performClick();
        Dialog confirm = joinDialog();
        confirm.findViewById(R.id.tvJoinConfirm).performClick();
        // byCode is reassigned below, so the lambda needs this separate variable that is never
        // reassigned.
        JoinContestByInviteCodeActivity joining = byCode;
        idleUntil("the contest is joined", joining::isFinishing);

        // The same code again: every team has joined, so a new team is to be made
        byCode = Robolectric.buildActivity(JoinContestByInviteCodeActivity.class).setup().get();
        type(byCode, R.id.etContestCode, code);
        byCode.findViewById(R.id.btnJoinContest).performClick();
        // With every team already in the contest, no dialog is shown and the next screen is
        // CreateTeamActivity.
        Intent toCreate = nextStarted(byCode);
        assertEquals(CreateTeamActivity.class.getName(), toCreate.getComponent().getClassName());
        assertEquals("join_contest_with_code", toCreate.getStringExtra("from_where"));

        // With a second team it leads to the team selection
        secondTeam();
        byCode = Robolectric.buildActivity(JoinContestByInviteCodeActivity.class).setup().get();
        type(byCode, R.id.etContestCode, code);
        byCode.findViewById(R.id.btnJoinContest).performClick();
        Intent toSelect = nextStarted(byCode);
        assertEquals(SelectTeamActivity.class.getName(), toSelect.getComponent().getClassName());
        // SelectedTeams carries the ids already in the contest, which is 901, joined by the second
        // step of this test.
        assertEquals(Collections.singletonList("901"), toSelect.getStringArrayListExtra("SelectedTeams"));
    }

    /** A contest that fills up while the teams are being picked: the balance check offers the contest-full dialog. */
    @Test
    public void contestFilledWhilePickingTeams() throws Exception {
        logIn();
        String second = secondTeam();
        JoinContestByInviteCodeActivity byCode = Robolectric.buildActivity(JoinContestByInviteCodeActivity.class).setup().get();
        type(byCode, R.id.etContestCode, "FRND22");
        byCode.findViewById(R.id.btnJoinContest).performClick();
        // With two teams and none joined, the invite code leads to SelectTeamActivity, built here
        // from the started intent.
        SelectTeamActivity select = Robolectric.buildActivity(SelectTeamActivity.class, nextStarted(byCode)).setup().get();
        ListView teams = select.findViewById(R.id.listView);
        idleUntil("both teams are listed", () -> teams.getAdapter() != null && teams.getAdapter().getCount() == 2);
        teams.getAdapter().getView(1, null, teams).findViewById(R.id.outerLayout).performClick();

        // Meanwhile both places go (here to the user's own two teams, joined elsewhere)
        com.melrorex.model.JoinContestModel join = new com.melrorex.model.JoinContestModel();
        // The join goes through the API while SelectTeamActivity stays open with the list it
        // loaded before the contest filled.
        join.setContest_id("519");
        join.setDream_team_id(new String[]{"901", second});
        join.setFantasy_type("1");
        // The API reports success as the string "true", not as a boolean.
        assertEquals("true", ApiInterfaceClass.callApiInterface(select).joinContest(join).execute().body().getSuccess());

        // This join click comes after the contest filled, so the balance check answers with the
        // full state instead of the confirmation.
        select.findViewById(R.id.tvJoinTeam).performClick();
        // The test waits for the specific contest-full dialog, recognised by its title view,
        // because an earlier dialog would also satisfy a plain non-null check.
        idleUntil("the contest-full dialog is shown", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvContestFullTitle) != null);
        assertEquals(select.getString(R.string.MsgContestFull), text(ShadowDialog.getLatestDialog(), R.id.tvContestFullTitle));
    }

    @Test
    public void lowBalanceGoesToAddCash() throws Exception {
        logIn();
        // The shortfall of 2205 asserted below means 670 of the wallet counts towards the 2875
        // entry, since 2875 less 2205 is 670.
        String code = "HIGH50"; // a private contest of match 101 whose entry of 2875 is more than the wallet holds
        JoinContestByInviteCodeActivity byCode = Robolectric.buildActivity(JoinContestByInviteCodeActivity.class).setup().get();
        type(byCode, R.id.etContestCode, code);
        byCode.findViewById(R.id.btnJoinContest).performClick();
        Dialog confirm = joinDialog();
        // contains is used because this view holds more text around the low-balance sentence.
        assertTrue(text(confirm, R.id.tvJoinToPay).contains("Low balance: add \u20B92205 to join."));
        // On low balance the confirm button is relabelled to add cash instead of joining.
        assertEquals(byCode.getString(R.string.AddCash), text(confirm, R.id.tvJoinConfirm));
        confirm.findViewById(R.id.tvJoinConfirm).performClick();
        Intent toAddCash = nextStarted(byCode);
        assertEquals(AddCashActivity.class.getName(), toAddCash.getComponent().getClassName());
        // The shortfall reaches AddCashActivity as a string extra without decimals.
        assertEquals("2205", toAddCash.getStringExtra("required_amount"));
    }

    /* ------------------------------------------------------------------ helpers */

    /** The join confirmation the Utils dialog shows once the balance check has answered. */
    static Dialog joinDialog() throws InterruptedException {
        // All three conditions are needed. A dialog must exist, it must be the join dialog with
        // tvJoinConfirm, and it must be showing, so that an earlier alert or a dismissed dialog
        // does not match.
        idleUntil("the join confirmation is shown", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvJoinConfirm) != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        // The view is cast to TextView, so an id missing from the dialog makes this throw.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** A second classic team of the seed user for match 101, saved as the team screens save one. */
    static String secondTeam() throws Exception {
        // The team is built the way the team screens send one: a match, a fantasy type and a list
        // of player picks.
        CreateDreamTeamModel team = new CreateDreamTeamModel();
        team.setMatch_id("101");
        team.setFantasy_type("1");
        List<CreateDreamTeamModel.PlayerData> players = new ArrayList<>();
        // Twelve picks, each a player id and a role. Only the pick with role "4" becomes the super
        // sub, through the check in the loop.
        String[][] picks = {{"1201", "1"}, {"1106", "0"}, {"1206", "0"}, {"1105", "0"}, {"1107", "2"}, {"1207", "3"},
                {"1112", "0"}, {"1212", "0"}, {"1211", "0"}, {"1110", "0"}, {"1111", "0"}, {"1102", "4"}};
        for (String[] pick : picks) {
            // PlayerData is an inner class, so it needs an instance of its outer model to be
            // created.
            CreateDreamTeamModel.PlayerData p = new CreateDreamTeamModel().new PlayerData();
            p.setPid(pick[0]);
            p.setIs_role(pick[1]);
            p.setIs_ss("4".equals(pick[1]) ? "1" : "0");
            players.add(p);
        }
        team.setPlayer_data(players);
        // The application context is used because no activity is needed, and the id of the team
        // the API created is returned.
        return ApiInterfaceClass.callApiInterface(RuntimeEnvironment.getApplication()).createDreamTeam(team).execute().body().getData().getId();
    }

    /** The seed user's teams in a contest, from the stand-in's my-joined-contest. */
    private static List<String> joinedTeams(android.content.Context context, String contestId) throws Exception {
        // The request is fixed to match 101 and fantasy type 1, the same as the team that
        // secondTeam creates.
        MyJoinedContest request = new MyJoinedContest();
        request.setMatch_id("101");
        request.setFantasy_type("1");
        List<String> ids = new ArrayList<>();
        for (MyJoinedContest.MyJoinedContestResponse.Data.ContestData c
                : ApiInterfaceClass.callApiInterface(context).getMyJoinedContest(request).execute().body().getData().getContest_data()) {
            // Only the matching contest adds ids, in the order the API lists them. A contest the
            // user has not joined gives an empty list.
            if (contestId.equals(c.getId())) {
                for (MyJoinedContest.MyJoinedContestResponse.Data.ContestData.TeamData t : c.getTeam_data()) {
                    ids.add(t.getId());
                }
            }
        }
        return ids;
    }
}
