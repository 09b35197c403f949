package com.melrorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.melrorex.adapters.MyJoinedContestDashboardListAdapter;
import com.melrorex.fragments.AllContestsFragments;
import com.melrorex.fragments.DashboardFragment;
import com.melrorex.fragments.HomeFragment;
import com.melrorex.fragments.WalletFragment;
import com.melrorex.model.MatchModel;
import com.melrorex.utility.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

import in.myinnos.androidscratchcard.ScratchCard;

/** Dashboard: joined matches and their contests, the slider, the scratch card and the update prompt ("Join now": MatchesTest). */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends StandInTest {

    @Test
    public void joinedMatchesContestsSliderAndScratchCard() throws Exception {
        // The server gives a scratch card after a user's first paid entry
        JsonObject user = this.<Map<String, JsonObject>>serverField("users").get("2");
        user.add("scratch_card", scratchCard());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, logIn()).setup().get();
        DashboardFragment dashboard = dashboard(home);
        View view = dashboard.getView();

        // The server's version is the installed one (3.5), so no update prompt comes before the card
        assertEquals("3.5", Utils.getAPKVersion(home));
        assertEquals("3.5", this.<JsonObject>serverField("settings").get("app_version").getAsString());
        // The scratch card: scratching reveals the amount, posts it to add-scratch-card, and the wallet gets it
        idleUntil("no scratch card", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog card = ShadowDialog.getLatestDialog();
        scratch(card.findViewById(R.id.scratchCard));
        assertEquals(View.VISIBLE, card.findViewById(R.id.tvScratchBottomTitle).getVisibility());
        assertEquals("10", ((TextView) card.findViewById(R.id.tvbackscratch3)).getText().toString());
        idleUntil("add-scratch-card was not posted", () -> !user.has("scratch_card"));
        card.dismiss();

        // Joined matches (the seed user has teams in contests of all three matches) and the slider
        ListView list = view.findViewById(R.id.driverList);
        idleUntil("no joined matches", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals(3, ((ViewPager) view.findViewById(R.id.customViewPager)).getAdapter().getCount());

        // The upcoming joined match 101 opens its contests, and their footer, Join More Contests, the match's contest list
        list.getAdapter().getView(0, null, list).findViewById(R.id.mainLayout).performClick();
        idleUntil("no joined contests", () -> list.getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof MyJoinedContestDashboardListAdapter);
        HeaderViewListAdapter joined = (HeaderViewListAdapter) list.getAdapter();
        assertTrue(joined.getWrappedAdapter().getCount() > 0);
        joined.getView(joined.getCount() - 1, null, list).performClick();
        Intent toContests = nextStarted(home);
        assertEquals("101", ((MatchModel) toContests.getSerializableExtra("MatchModel")).getId());
        ContestAndReverseActivity contests = Robolectric.buildActivity(ContestAndReverseActivity.class, toContests).setup().get();
        ListView contestList = ContestTest.page(contests, AllContestsFragments.class).getView().findViewById(R.id.listView);
        idleUntil("no contests", () -> contestList.getAdapter() != null && contestList.getAdapter().getCount() > 0);

        // The wallet shows the bonus: 50 from the seed plus the 10 scratched
        home.findViewById(R.id.ivWallet).performClick();
        idleUntil("no wallet", () -> page(home) instanceof WalletFragment && page(home).getView() != null);
        TextView bonus = page(home).getView().findViewById(R.id.tvBonusValue);
        idleUntil("the bonus is not 60", () -> bonus.getText().toString().startsWith("60"));
    }

    @Test
    public void newerServerVersionAsksToUpdate() throws Exception {
        this.<JsonObject>serverField("settings").addProperty("app_version", "3.6");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, logIn()).setup().get();
        dashboard(home);
        idleUntil("no update prompt", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnUpdate) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnUpdate).performClick();
        Intent download = nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://www.fantasy-app.example/download", download.getDataString());
    }

    /** The Cricket page of the home screen. */
    private static DashboardFragment dashboard(HomeActivity home) throws InterruptedException {
        idleUntil("home is not shown", () -> page(home) instanceof HomeFragment && page(home).getView() != null);
        ViewPager pager = page(home).getView().findViewById(R.id.view_pager);
        DashboardFragment dashboard = (DashboardFragment) pager.getAdapter().instantiateItem(pager, 0);
        idleUntil("no dashboard", () -> dashboard.getView() != null);
        return dashboard;
    }

    private JsonObject scratchCard() {
        JsonObject card = new JsonObject();
        card.addProperty("id", "7001");
        card.addProperty("amount", "10");
        card.addProperty("is_scratch", "1");
        return card;
    }

    /** Strokes a finger across the card, row by row, and lets add-scratch-card answer. */
    private static void scratch(ScratchCard card) throws InterruptedException {
        card.layout(0, 0, 300, 300);
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int y = 0; y <= 300; y += 20) {
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (y / 20) % 2 == 0 ? 300 : 0, y, 0));
        }
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 300, 0));
        idleUntil("the card is not scratched", () -> card.getVisibility() == View.GONE);
    }

    /** The stand-in's in-memory state, changed as the server side would. */
    @SuppressWarnings("unchecked")
    private <T> T serverField(String name) throws Exception {
        Field f = server.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(server);
    }
}
