package com.melrorex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melrorex.fragments.WalletFragment;
import com.melrorex.model.DrawerItemModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Wallet: balances from the server, the stored copy when it can't be reached, recent transactions and payment history. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends StandInTest {

    @Test
    public void walletShowsBalancesThenTheStoredCopyAndPaymentHistory() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, logIn()).setup().get();
        home.findViewById(R.id.ivWallet).performClick();
        WalletFragment wallet = wallet(home, null);
        idleUntil("balances shown", () -> "670.00".equals(text(wallet, R.id.tvWalletBalanceValue)));
        assertEquals("500.00", text(wallet, R.id.tvDepositedValue));
        assertEquals("120.00", text(wallet, R.id.tvWinningsValue));
        assertEquals("50.00", text(wallet, R.id.tvBonusValue));

        // Recent transactions
        wallet.getView().findViewById(R.id.cardRecentTransaction).performClick();
        Intent toHistory = shadowOf(home).getNextStartedActivity();
        assertEquals(PaymentHistoryActivity.class.getName(), toHistory.getComponent().getClassName());
        PaymentHistoryActivity history = Robolectric.buildActivity(PaymentHistoryActivity.class, toHistory).setup().get();
        ListView rows = history.findViewById(R.id.lvPaymentHistory);
        idleUntil("transactions listed", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);

        // The server is gone: the wallet opened again from the drawer shows the last balances
        server.stop();
        ExpandableListView drawer = home.findViewById(R.id.drawerExpandableList);
        for (int i = 0; i < drawer.getExpandableListAdapter().getGroupCount(); i++) {
            if (((DrawerItemModel) drawer.getExpandableListAdapter().getGroup(i)).getId() == NavigationEnum.WALLET.getId()) {
                drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(i)), 0);
            }
        }
        WalletFragment offline = wallet(home, wallet);
        idleUntil("stored balances shown", () -> "670.00".equals(text(offline, R.id.tvWalletBalanceValue)));
        assertEquals("120.00", text(offline, R.id.tvWinningsValue));
    }

    /** The wallet fragment home shows, once it replaced the one before. */
    private static WalletFragment wallet(HomeActivity home, Fragment before) throws InterruptedException {
        idleUntil("wallet shown", () -> {
            Fragment f = home.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
            return f instanceof WalletFragment && f != before && f.getView() != null;
        });
        return (WalletFragment) home.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }
}
