/*
 * Exercises the wallet screen of `HomeActivity` and the add-cash flow against the local test
 * server. Balances are awaited as formatted text. The server is stopped and restarted to check the
 * stored copy, and its users, tokens and recorded headers are changed by reflection to make
 * reloads and expired sessions observable. Activity results are forwarded by hand from each child
 * screen to its parent, because Robolectric does not deliver them between activities it built
 * separately.
 */
package com.melrorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melrorex.fragments.InviteFriendFragment;
import com.melrorex.fragments.WalletFragment;
import com.melrorex.model.DrawerItemModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * Wallet: balances from the server, the stored copy when it can't be reached, recent transactions
 * and payment history; add cash with a promo code, paid by Razorpay or Paytm.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends StandInTest {

    @Test
    public void walletShowsBalancesThenTheStoredCopyAndPaymentHistory() throws Exception {
        // `logIn()` returns the intent that opens the home screen for the logged-in seed user.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, logIn()).setup().get();
        home.findViewById(R.id.ivWallet).performClick();
        WalletFragment wallet = wallet(home, null);
        // 670.00 is the sum of the three parts below: 500 deposited + 120 winnings + 50 bonus.
        idleUntil("balances shown", () -> "670.00".equals(text(wallet, R.id.tvWalletBalanceValue)));
        assertEquals("500.00", text(wallet, R.id.tvDepositedValue));
        assertEquals("120.00", text(wallet, R.id.tvWinningsValue));
        assertEquals("50.00", text(wallet, R.id.tvBonusValue));

        // Recent transactions
        wallet.getView().findViewById(R.id.cardRecentTransaction).performClick();
        // The recent-transactions card starts the payment history screen, which is then built from
        // that same intent.
        Intent toHistory = shadowOf(home).getNextStartedActivity();
        assertEquals(PaymentHistoryActivity.class.getName(), toHistory.getComponent().getClassName());
        PaymentHistoryActivity history = Robolectric.buildActivity(PaymentHistoryActivity.class, toHistory).setup().get();
        ListView rows = history.findViewById(R.id.lvPaymentHistory);
        idleUntil("transactions listed", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);

        // The server is gone: the wallet opened again from the drawer shows the last balances
        server.stop();
        // The drawer is searched for the wallet group by id rather than by position, so reordering
        // the drawer does not break the test.
        ExpandableListView drawer = home.findViewById(R.id.drawerExpandableList);
        for (int i = 0; i < drawer.getExpandableListAdapter().getGroupCount(); i++) {
            if (((DrawerItemModel) drawer.getExpandableListAdapter().getGroup(i)).getId() == NavigationEnum.WALLET.getId()) {
                // The click goes through the list's flat position for the group; no row view is
                // needed, so null is passed.
                drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(i)), 0);
            }
        }
        // Passing the old fragment makes the wait hold out for a newly created wallet fragment.
        WalletFragment offline = wallet(home, wallet);
        idleUntil("stored balances shown", () -> "670.00".equals(text(offline, R.id.tvWalletBalanceValue)));
        assertEquals("120.00", text(offline, R.id.tvWinningsValue));

        // Back online, the wallet reloads when the user comes back from adding cash. Its account
        // detail never loaded, so withdrawing the winnings opens nothing yet.
        server.start();
        // Raises user 2's winnings on the server directly, so the reload below can be told apart
        // from the stored copy.
        ReflectionHelpers.<Map<String, JsonObject>>getField(server, "users").get("2").addProperty("winning", "300");
        offline.getView().findViewById(R.id.add_cash).performClick();
        // Result code 121 is what the add-cash flow returns on success, and it is what makes the
        // wallet reload.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), 121, new Intent());
        idleUntil("wallet reloaded", () -> "300.00".equals(text(offline, R.id.tvWinningsValue)));
        offline.getView().findViewById(R.id.txtWithdraw).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());

        // The user leaves the wallet before its replies come, and the session has ended meanwhile
        synchronized (server) {
            home.findViewById(R.id.ivWallet).performClick();
            WalletFragment left = wallet(home, offline);
            show(home, NavigationEnum.REFERRALSYOURFRIEND.getId(), InviteFriendFragment.class);
            assertFalse(left.isAdded());
            // Clearing the tokens ends the session, and clearing the recorded headers lets the
            // wait below see only the requests made after this point.
            ReflectionHelpers.<Map<String, String>>getField(server, "tokens").clear();
            ReflectionHelpers.<Map<String, ?>>getField(server, "lastHeaders").clear();
        }
        // Both wallet requests must reach the server before the replies are flushed; a null header
        // means that request has not arrived yet.
        idleUntil("no replies", () -> server.lastHeader("get-wallet-details", "x-access-token") != null
                && server.lastHeader("get-account-details", "x-access-token") != null);
        Thread.sleep(300);
        // The replies are then run on the main looper while the fragment is detached; the test
        // passes as long as handling them throws nothing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addCashIsPaidOnlyThroughTheSuccessCallback() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, logIn()).setup().get();
        home.findViewById(R.id.ivWallet).performClick();
        WalletFragment wallet = wallet(home, null);
        idleUntil("balances shown", () -> "670.00".equals(text(wallet, R.id.tvWalletBalanceValue)));

        wallet.getView().findViewById(R.id.add_cash).performClick();
        Intent toAddCash = shadowOf(home).getNextStartedActivity();
        AddCashActivity addCash = Robolectric.buildActivity(AddCashActivity.class, toAddCash).setup().get();
        RecyclerView offers = addCash.findViewById(R.id.rvActiveOffer);
        // The server offers two active offers, and the adapter appears only after they load.
        idleUntil("active offers shown", () -> offers.getAdapter() != null && offers.getAdapter().getItemCount() == 2);
        addCash.findViewById(R.id.addFiveHundredLayout).performClick();
        // The preset button writes the amount into the text field, and that text is what is sent
        // on.
        assertEquals("500", ((TextView) addCash.findViewById(R.id.edTxtAddCash)).getText().toString());

        // A promo code the server doesn't know is refused; a good one is applied
        assertEquals(View.VISIBLE, addCash.findViewById(R.id.tvApplyCode).getVisibility());
        type(addCash, R.id.edTxtPromoCode, "NOSUCHCODE");
        addCash.findViewById(R.id.tvApplyCode).performClick();
        // The refusal is shown as a dialog whose message comes from the server.
        idleUntil("bad code refused", () -> "This promo code is not valid.".equals(dialogMessage()));
        type(addCash, R.id.edTxtPromoCode, "CRIC25");
        addCash.findViewById(R.id.tvApplyCode).performClick();
        // The remove button appears only once a code is applied.
        idleUntil("code applied", () -> addCash.findViewById(R.id.tvRemove).getVisibility() == View.VISIBLE);

        addCash.findViewById(R.id.txtAddCash).performClick();
        Intent toOptions = shadowOf(addCash).getNextStartedActivity();
        // Both the amount and the applied code are handed to the payment options screen as string
        // extras.
        assertEquals("500", toOptions.getStringExtra("required_amount"));
        assertEquals("CRIC25", toOptions.getStringExtra("PromoCode"));
        AddCashOptionActivity options = Robolectric.buildActivity(AddCashOptionActivity.class, toOptions).setup().get();

        // Paytm answers unpaid: the screen stays, nothing is paid
        options.findViewById(R.id.rlAddViaPayTM).performClick();
        // The wallet-based payment answers unpaid, so a "Transaction Cancelled" toast shows and
        // the screen stays open.
        idleUntil("Paytm cancelled", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("Transaction Cancelled"));
        assertFalse(options.isFinishing());
        // Razorpay's checkout opens; no payment comes back from it
        options.findViewById(R.id.addViaRazorPay).performClick();
        Intent toCheckout = nextStarted(options);
        assertEquals("com.razorpay.CheckoutActivity", toCheckout.getComponent().getClassName());
        // The checkout options carry the 500 amount multiplied by 100.
        assertTrue(toCheckout.getStringExtra("OPTIONS").contains("\"amount\":\"50000.0\""));
        assertFalse(options.isFinishing());

        // The payment succeeds only when the test hands the app's callback a payment id
        options.onPaymentSuccess("pay_TEST0001");
        idleUntil("payment confirmed", options::isFinishing);
        assertEquals(121, shadowOf(options).getResultCode());
        // The result is passed along the chain by hand: options to add-cash, then add-cash to
        // home.
        shadowOf(addCash).receiveResult(toOptions, 121, shadowOf(options).getResultIntent());
        assertEquals(121, shadowOf(addCash).getResultCode());
        shadowOf(home).receiveResult(toAddCash, 121, shadowOf(addCash).getResultIntent());
        // 500 added and the code's 25% bonus (125)
        idleUntil("balance grown", () -> "1295.00".equals(text(wallet, R.id.tvWalletBalanceValue)));
        assertEquals("1000.00", text(wallet, R.id.tvDepositedValue));
        assertEquals("175.00", text(wallet, R.id.tvBonusValue));
    }

    /** The wallet fragment home shows, once it replaced the one before. */
    private static WalletFragment wallet(HomeActivity home, Fragment before) throws InterruptedException {
        idleUntil("wallet shown", () -> {
            Fragment f = page(home);
            // A null `before` accepts any wallet fragment. The view check waits until its layout
            // exists so that text lookups work.
            return f instanceof WalletFragment && f != before && f.getView() != null;
        });
        return (WalletFragment) page(home);
    }
}
