package com.melrorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melrorex.fragments.InviteFriendFragment;
import com.melrorex.fragments.LiveLeaderBoardFragment;
import com.melrorex.fragments.MLMReferralsFragment;
import com.melrorex.fragments.MLMReferralsOneFragment;
import com.melrorex.fragments.MLMReferralsThreeFragment;
import com.melrorex.fragments.MLMReferralsTwoFragment;
import com.melrorex.fragments.MyReferralsFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Referrals: invite friends, the referral leaderboard this and last month, the three MLM trees, my referrals. */
@RunWith(RobolectricTestRunner.class)
public class ReferralsTest extends StandInTest {

    @Test
    public void userInvitesAFriendAndSeesTheLeaderboardTreesAndReferrals() throws Exception {
        // A friend signs up with the seed user's invite code
        String otp = post("resend-otp", "mobile", "9811111111").getJSONObject("data").getString("otp");
        // Registration needs the OTP that resend-otp has just issued for the same mobile; success
        // comes back as the string "true", so it is compared as text.
        assertEquals("true", post("user-registration", "user_name", "FriendOfBaba", "email", "friend@players.example",
                "mobile", "9811111111", "password", "Friend123", "otp", otp, "referral_code", "BABA22").getString("success"));

        // HomeActivity is built from the intent LoginActivity produced, after the session was
        // stored, so it opens as the seed user.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, logIn()).setup().get();

        // Invite friends: the code, shared through WhatsApp
        View invite = show(home, NavigationEnum.REFERRALSYOURFRIEND.getId(), InviteFriendFragment.class);
        assertEquals("BABA22", text(invite, R.id.tvInviteCode));
        invite.findViewById(R.id.rlInviteViaWhatsApp).performClick();
        // getNextStartedActivity also removes the share intent from the shadow's queue, so later
        // checks on started screens do not see it.
        Intent share = shadowOf(home).getNextStartedActivity();
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("BABA22"));

        // The referral leaderboard, this month and last month
        View board = show(home, NavigationEnum.LIVELEADERBOARD.getId(), LiveLeaderBoardFragment.class);
        // The board loads asynchronously; idleUntil pumps the main looper until the first podium
        // name matches or fails after 10 s.
        idleUntil("no leaderboard", () -> "Boundary Baba".equals(text(board, R.id.tvFirstPlayerName)));
        assertEquals("14", text(board, R.id.tvFirstPlayerAmount));
        // The list starts after the podium's three, at rank 4
        ListView ranks = board.findViewById(R.id.winnerBreakupListView);
        // A count of exactly two means the list holds only the entries after the podium's three;
        // the first row, checked next, must be rank 4.
        idleUntil("no ranks after the podium", () -> ranks.getAdapter() != null && ranks.getAdapter().getCount() == 2);
        assertEquals("4", text(ranks.getAdapter().getView(0, null, ranks), R.id.tvRanking));
        assertEquals("Duckworth", text(ranks.getAdapter().getView(0, null, ranks), R.id.tvPlayerName));
        board.findViewById(R.id.llLastMonth).performClick();
        idleUntil("no last month", () -> "Yorker Queen".equals(text(board, R.id.tvFirstPlayerName)));
        assertEquals("17", text(board, R.id.tvFirstPlayerAmount));

        // Thirty more referred this month, one each: a second page, which fails while the server
        // is down and keeps what is shown; asked again, a tap on last month overtakes it
        JsonArray entries = ReflectionHelpers.<JsonObject>getField(server, "seed").getAsJsonObject("referral_board").getAsJsonArray("entries");
        for (int i = 1; i <= 30; i++) {
            JsonObject fan = new JsonObject();
            fan.addProperty("user_name", "Fan " + i);
            fan.addProperty("photo", "avatars/a1.png");
            fan.addProperty("current", "1");
            fan.addProperty("previous", "0");
            entries.add(fan);
        }
        board.findViewById(R.id.llThisMonth).performClick();
        // The first page holds 25 rows although more users exist, so the rest must come from a
        // further page requested by scrolling.
        idleUntil("no full page", () -> "Boundary Baba".equals(text(board, R.id.tvFirstPlayerName)) && ranks.getAdapter().getCount() == 25);
        AbsListView.OnScrollListener scroll = shadowOf(ranks).getOnScrollListener();
        // The drag state is set before onScroll, as a real touch scroll would deliver it.
        scroll.onScrollStateChanged(ranks, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        server.stop();
        // First visible 20 plus 5 visible reaches the total of 25, so the last row is in view and
        // a next page is asked for while the server is down.
        scroll.onScroll(ranks, 20, 5, 25);
        idleUntil("no failure", () -> home.getString(R.string.NoRecordFound).equals(ShadowToast.getTextOfLatestToast()));
        // After the failed page the list keeps its 25 rows and the podium is unchanged.
        assertEquals(25, ranks.getAdapter().getCount());
        assertEquals("Boundary Baba", text(board, R.id.tvFirstPlayerName));
        server.start();
        // Again 21 plus 4 equals 25: the end is in view, and the next page is requested with the
        // server back up.
        scroll.onScroll(ranks, 21, 4, 25);
        board.findViewById(R.id.llLastMonth).performClick();
        idleUntil("no last month", () -> "Yorker Queen".equals(text(board, R.id.tvFirstPlayerName)));
        // The wait and extra idle give a late second-page answer time to arrive; the checks below
        // show it did not overwrite last month's board with its single rank-4 row.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Yorker Queen", text(board, R.id.tvFirstPlayerName));
        assertEquals(1, ranks.getAdapter().getCount());
        assertEquals("4", text(ranks.getAdapter().getView(0, null, ranks), R.id.tvRanking));

        // Last month with two who referred: the third place is empty; then with none, after this
        // month was shown: this month's podium goes
        entries.get(0).getAsJsonObject().addProperty("previous", "0");
        // With entries 0 and 2 set to no referrals last month, only two remain, so the podium's
        // third place shows "NA".
        entries.get(2).getAsJsonObject().addProperty("previous", "0");
        board.findViewById(R.id.llLastMonth).performClick();
        idleUntil("no short podium", () -> "NA".equals(text(board, R.id.tvThirdPlayerName)));
        assertEquals("Duckworth", text(board, R.id.tvSecondPlayerName));
        board.findViewById(R.id.llThisMonth).performClick();
        idleUntil("no this month", () -> "Boundary Baba".equals(text(board, R.id.tvFirstPlayerName)));
        for (JsonElement entry : entries) {
            entry.getAsJsonObject().addProperty("previous", "0");
        }
        // Every entry now has no referrals last month; the podium must be reset to "NA" rather
        // than keep this month's names.
        board.findViewById(R.id.llLastMonth).performClick();
        idleUntil("this month's podium stayed", () -> "NA".equals(text(board, R.id.tvFirstPlayerName)));

        // The MLM referral trees on the three tabs, from the drawer's Referrals group
        assertEquals(home.getString(R.string.MLMReferrals),
                tapLastInDrawerGroup(home, home.getString(R.string.Referrels)).getModule_name());
        // -1 because the drawer tap has already asked for the page; show only waits for a new
        // MLMReferralsFragment.
        View mlm = show(home, -1, MLMReferralsFragment.class);
        TabLayout tabs = mlm.findViewById(R.id.tab_layout);
        ViewGroup first = tree(home, MLMReferralsOneFragment.class);
        // Only the first tree is waited for; the other two tabs are checked straight after
        // selection, each expected to lay out 15 child views.
        idleUntil("no first tree", () -> first.getChildCount() == 15);
        tabs.getTabAt(1).select();
        assertEquals(15, tree(home, MLMReferralsTwoFragment.class).getChildCount());
        tabs.getTabAt(2).select();
        assertEquals(15, tree(home, MLMReferralsThreeFragment.class).getChildCount());

        // My referrals: the friend and the bonus earned
        View mine = show(home, NavigationEnum.MYREFERRALS.getId(), MyReferralsFragment.class);
        ListView list = mine.findViewById(R.id.lvMyReferrals);
        // One referral: the friend registered at the start of the test.
        idleUntil("no referrals", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(rowText(row).contains("FriendOfBaba"));
    }

    /** The GraphView of an MLM page once the pager has made it. */
    private static ViewGroup tree(HomeActivity home, Class<? extends Fragment> page) throws InterruptedException {
        // A one-element array lets the polling lambda hand the found view back.
        ViewGroup[] graph = new ViewGroup[1];
        // The MLM page is the fragment in HomeActivity's frame; its tab pages live in its child
        // fragment manager.
        Fragment mlm = page(home);
        idleUntil("no page " + page.getSimpleName(), () -> {
            for (Fragment f : mlm.getChildFragmentManager().getFragments()) {
                // A page's view stays null until the pager creates it, so polling continues until
                // it exists.
                if (page.isInstance(f) && f.getView() != null) {
                    graph[0] = f.getView().findViewById(R.id.graph);
                }
            }
            return graph[0] != null;
        });
        return graph[0];
    }

    /**
     * Depth-first: a TextView (including subclasses) yields its text, a group joins its children's
     * text with spaces, and any other view yields an empty string.
     */
    private static String rowText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(rowText(((ViewGroup) view).getChildAt(i))).append(' ');
            }
        }
        return all.toString();
    }

    /** What another user's app would send: a JSON POST to the stand-in API. */
    private static JSONObject post(String path, String... kv) throws Exception {
        // Arguments alternate key and value; an odd count makes kv[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        JSONObject body = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            body.put(kv[i], kv[i + 1]);
        }
        // No port in the URL, so the default 80 is used, where StandInTest starts the API server.
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + HOST + "/api/v3/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an error status, failing the test; the "\A" delimiter makes the
        // whole body a single token for next().
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(s.next());
        }
    }
}
