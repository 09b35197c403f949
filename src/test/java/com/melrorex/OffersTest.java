/*
 * Exercises the offers, rewards and notifications screens of a logged-in user against the test
 * server. The test methods share no state of their own, and each starts by logging in through the
 * inherited logIn helper. The offers test walks from the drawer to the offers page and on into add
 * cash. The rewards and notifications tests read row titles through firstTitle, which returns null
 * until the list holds reward items, so it can be polled as a wait condition.
 */
package com.melrorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.melrorex.fragments.OfferFragment;
import com.melrorex.model.DrawerItemModel;
import com.melrorex.model.GetRewardAndOfferModel;
import com.melrorex.model.NotificationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Offers with their promo codes leading to add cash, rewards in three tabs, notifications in two tabs with paging. */
@RunWith(RobolectricTestRunner.class)
public class OffersTest extends StandInTest {

    @Test
    public void promoCodeOfferOpensAddCashWithTheCodeFilled() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, logIn()).setup().get();
        ExpandableListView drawer = home.findViewById(R.id.drawerExpandableList);
        // Scans every drawer group for the one whose model id matches the offers entry; the loop
        // does not break, so any matching group is clicked.
        for (int i = 0; i < drawer.getExpandableListAdapter().getGroupCount(); i++) {
            if (((DrawerItemModel) drawer.getExpandableListAdapter().getGroup(i)).getId() == NavigationEnum.OFFERS.getId()) {
                // performItemClick wants a flat list position, so the group index is packed and
                // then converted with getFlatListPosition before the click.
                drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(i)), 0);
            }
        }
        // The page is only usable once the fragment is an OfferFragment, its view exists and the
        // promo-code list has an adapter; checking those in one condition avoids a null view or
        // adapter in the lines below.
        idleUntil("offers shown", () -> {
            Fragment f = page(home);
            return f instanceof OfferFragment && f.getView() != null
                    && ((RecyclerView) f.getView().findViewById(R.id.rvPromocodes)).getAdapter() != null;
        });
        Fragment offers = page(home);
        RecyclerView promoCodes = offers.getView().findViewById(R.id.rvPromocodes);
        // The seed data gives two promo codes and one case-bonus entry.
        assertEquals(2, promoCodes.getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) offers.getView().findViewById(R.id.rvCaseBonus)).getAdapter().getItemCount());

        // Row 0 is created and bound through the adapter itself rather than taken from laid-out
        // children, so the click below runs on exactly what the adapter binds for position 0.
        RecyclerView.ViewHolder first = promoCodes.getAdapter().createViewHolder(promoCodes, promoCodes.getAdapter().getItemViewType(0));
        promoCodes.getAdapter().bindViewHolder(first, 0);
        first.itemView.findViewById(R.id.tvPromoCode).performClick();
        // The shadow records the intent the click tried to start, and that intent is replayed into
        // a real AddCashActivity so the extras it carries are what fill the form.
        Intent toAddCash = shadowOf(home).getNextStartedActivity();
        AddCashActivity addCash = Robolectric.buildActivity(AddCashActivity.class, toAddCash).setup().get();
        EditText code = addCash.findViewById(R.id.edTxtPromoCode);
        // The code arrives filled in and locked against editing, and the amount field holds 100.
        assertEquals("FIRST100", code.getText().toString());
        assertFalse(code.isEnabled());
        assertEquals("100", ((EditText) addCash.findViewById(R.id.edTxtAddCash)).getText().toString());
    }

    @Test
    public void rewardsShowInThreeTabs() throws Exception {
        // The return value is not needed here; logging in is done only for the session it leaves
        // behind for RewardActivity.
        logIn();
        RewardActivity rewards = Robolectric.buildActivity(RewardActivity.class).setup().get();
        ListView list = rewards.findViewById(R.id.listView);
        TabLayout tabs = rewards.findViewById(R.id.tabs);
        // Only the first tab waits for the reply; the other two tabs are checked right after
        // select with no further waiting.
        idleUntil("cash bonus listed", () -> "Welcome bonus".equals(firstTitle(list)));
        tabs.getTabAt(1).select();
        assertEquals("Free practice", firstTitle(list));
        tabs.getTabAt(2).select();
        assertEquals("Mega discount", firstTitle(list));
    }

    @Test
    public void notificationsPageOnScrollAndShowCashBonus() throws Exception {
        // Seed user 6 has 27 notifications: a page of 25, then 2 more
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, logIn("9800000006", "Six12345")).setup().get();
        home.findViewById(R.id.ivNotification).performClick();
        NotificationActivity notifications = Robolectric.buildActivity(NotificationActivity.class, nextStarted(home)).setup().get();
        ListView list = notifications.findViewById(R.id.lvNotifications);
        // The first reply fills a page of 25 rows.
        idleUntil("first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == 25);
        // The user flings to the end of the list (the fling runs on the animation clock)
        list.smoothScrollBy(100000, 200);
        idleUntil("second page", () -> {
            // Each poll advances the main looper clock by 50 ms, so the 200 ms fling finishes
            // after about four polls and the end-of-list paging can then fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // 25 + 2 = 27 rows once the second page is appended, and index 26 is the last of them.
            return list.getAdapter().getCount() == 27;
        });
        assertEquals("Your team SixHitter(T1) finished #1 in a practice contest.",
                ((NotificationModel.Data) list.getAdapter().getItem(26)).getMessage());

        ((TabLayout) notifications.findViewById(R.id.tabs)).getTabAt(1).select();
        // The same ListView now holds reward items, so firstTitle stops returning null once the
        // cash-bonus tab's data is loaded.
        idleUntil("cash bonus listed", () -> "Welcome bonus".equals(firstTitle(list)));
    }

    /**
     * Returns the title of row 0, or null when there is no adapter, the list is empty or row 0 is
     * not a reward item. For example, while notifications are listed the method returns null.
     */
    private static String firstTitle(ListView list) {
        if (list.getAdapter() == null || list.getAdapter().getCount() == 0
                || !(list.getAdapter().getItem(0) instanceof GetRewardAndOfferModel.InnerData)) {
            return null;
        }
        return ((GetRewardAndOfferModel.InnerData) list.getAdapter().getItem(0)).getTitle();
    }
}
