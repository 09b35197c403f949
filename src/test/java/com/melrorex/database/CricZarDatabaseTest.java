/*
 * Checks the wallet table's round trip: a fresh database reads back a balance of "0", and after
 * two delete-then-insert cycles every field read back comes from the second row. The wallet helper
 * builds rows that differ only in balance and winning.
 */
package com.melrorex.database;

import static org.junit.Assert.assertEquals;

import com.melrorex.model.GetWalletDetailsModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wallet's offline copy, as WalletFragment writes it after get-wallet-details and reads it when offline. */
@RunWith(RobolectricTestRunner.class)
public class CricZarDatabaseTest {

    private GetWalletDetailsModel.Data wallet(String balance, String winning) {
        // Data is an inner class, so it needs an enclosing GetWalletDetailsModel instance to be
        // created.
        GetWalletDetailsModel.Data data = new GetWalletDetailsModel().new Data();
        data.setTotal_balance(balance);
        data.setTotal_bonus("15");
        data.setTotal_debit("40");
        data.setTotal_deposit("100");
        data.setTotal_winning(winning);
        data.setDaily_cash_bonus("5");
        return data;
    }

    @Test
    public void walletCopyKeepsTheLatestServerValues() {
        CricZarDatabase database = new CricZarDatabase(RuntimeEnvironment.getApplication());
        // No stored row: the balance shows "0".
        assertEquals("0", database.getAllWalletDetail().getTotal_balance());

        // Each insert comes after a delete, so the read should return "75"/"260" and not the first
        // row's "120"/"300".
        database.deleteWalletData();
        database.insertWalletDetail(wallet("120", "300"));
        database.deleteWalletData();
        database.insertWalletDetail(wallet("75", "260"));

        GetWalletDetailsModel.Data offline = database.getAllWalletDetail();
        assertEquals("75", offline.getTotal_balance());
        assertEquals("260", offline.getTotal_winning());
        // The fields that wallet() fixes must come back unchanged as well.
        assertEquals("15", offline.getTotal_bonus());
        assertEquals("40", offline.getTotal_debit());
        assertEquals("100", offline.getTotal_deposit());
        assertEquals("5", offline.getDaily_cash_bonus());
    }
}
