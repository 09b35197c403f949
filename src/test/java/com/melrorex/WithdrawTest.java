/*
 * Covers account verification and withdrawal of winnings, reached from the wallet's Withdraw
 * button, for three seed users in different states. The wallet helper waits for the expected
 * winnings and for the fragment's private account detail, because what Withdraw opens depends on
 * that detail. The verification screen's views are driven directly through its fields. OTPs are
 * read from the server, and camera results are faked by writing a PNG where the app reads it.
 * Results are forwarded from each child screen to its parent by hand.
 */
package com.melrorex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melrorex.fragments.WalletFragment;
import com.melrorex.utility.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

/**
 * Verify account (mobile by OTP, e-mail, PAN with its picture, bank account) and withdraw
 * winnings, from the wallet; the minimum winnings the wallet asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest extends StandInTest {

    @Test
    public void userVerifiesMobileEmailPanAndBank() throws Exception {
        // Seed user 5 has winnings of 400 and nothing verified
        HomeActivity home = home("9800000005", "Power1234");
        WalletFragment wallet = wallet(home, "400.00");
        wallet.getView().findViewById(R.id.txtWithdraw).performClick();
        Intent toVerify = shadowOf(home).getNextStartedActivity();
        // An unverified user is sent to verification instead of withdrawal.
        assertEquals(VerifyAccountActivity.class.getName(), toVerify.getComponent().getClassName());
        VerifyAccountActivity verify = Robolectric.buildActivity(VerifyAccountActivity.class, toVerify).setup().get();

        // Mobile: the OTP the server sent, typed on the OTP screen
        assertEquals(View.VISIBLE, verify.llNotVerifyMobile.getVisibility());
        verify.edMobile.setText("9800000005");
        verify.tvSendOtp.performClick();
        Intent toOtp = nextStarted(verify);
        ReceivedOtpActivity otp = Robolectric.buildActivity(ReceivedOtpActivity.class, toOtp).setup().get();
        // The OTP is taken from what the server recorded as sent to that number, so no code is
        // hard-wired in the test.
        type(otp, R.id.edOTP, server.lastOtpTextedTo("9800000005"));
        otp.findViewById(R.id.layoutReset).performClick();
        idleUntil("OTP accepted", otp::isFinishing);
        // The OTP screen's own result code and intent are passed back, so the verification screen
        // shows the number as verified.
        shadowOf(verify).receiveResult(toOtp, shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());
        assertEquals(View.VISIBLE, verify.llVerifyMobile.getVisibility());
        assertEquals("9800000005", verify.tvMobileNumber.getText().toString());

        // E-mail
        verify.edEmail.setText("power@players.example");
        verify.tvSendEmail.performClick();
        idleUntil("e-mail not shown as verified", () -> verify.llVerifyEmail.getVisibility() == View.VISIBLE);
        assertEquals("power@players.example", verify.tvEmail.getText().toString());
        assertEquals("Your e-mail address is verified.", ShadowToast.getTextOfLatestToast());

        // PAN: the number is checked, then name, number, birth date, state and a photo go up
        verify.edPanName.setText("Power Player");
        verify.edPanNumber.setText("ABC123");
        verify.tvPanCardSubmit.performClick();
        // A number not in the full PAN layout is refused before anything is sent to the server.
        assertEquals(verify.getString(R.string.InValidPanNo), dialogMessage());
        verify.edPanNumber.setText("ABCDE1234F");
        verify.datePicker.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based in `DatePickerDialog`, so 0 is January and the field reads
        // 1990-01-15.
        date.updateDate(1990, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil("birth date set", () -> "1990-01-15".equals(verify.edDob.getText().toString()));
        // The state popup exists only after the states reply arrives, so it must be awaited before
        // it is opened.
        idleUntil("states loaded", () -> verify.popupWindowState != null);
        verify.edSelectState.performClick();
        verify.popupWindowState.performItemClick(0);
        verify.tvUploadCardImage.performClick();
        takePhoto(verify);
        verify.tvPanCardSubmit.performClick();
        // The account section becomes visible only after the PAN is accepted.
        idleUntil("PAN verified", () -> verify.llVerifyAccount.getVisibility() == View.VISIBLE);

        // Bank account
        verify.edAccountNumber.setText("123456789012");
        verify.edRetypeAccountType.setText("123456789012");
        verify.edIfscCode.setText("CITY0001234");
        verify.edBankName.setText("City Bank");
        verify.edBankBranch.setText("Connaught Place");
        verify.tvUploadAccountProof.performClick();
        takePhoto(verify);
        verify.tvSubmitBankVerification.performClick();
        // The submit button is hidden once the bank details are verified.
        idleUntil("bank verified", () -> verify.tvSubmitBankVerification.getVisibility() == View.GONE);

        // Back in the wallet the states come from the server: Withdraw now opens the withdrawal
        verify.onBackPressed();
        shadowOf(home).receiveResult(toVerify, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        // Withdraw is clicked again on each check, because the wallet reloads the account detail
        // asynchronously. Each click's started intent is consumed until one opens
        // `WithdrawActivity`.
        idleUntil("withdrawal opens", () -> {
            wallet.getView().findViewById(R.id.txtWithdraw).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            return next != null && WithdrawActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void verifiedUserWithdrawsWinnings() throws Exception {
        // Seed user 6 has winnings of 400 and everything verified
        HomeActivity home = home("9800000006", "Six12345");
        WalletFragment wallet = wallet(home, "400.00");
        wallet.getView().findViewById(R.id.txtWithdraw).performClick();
        Intent toWithdraw = shadowOf(home).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), toWithdraw.getComponent().getClassName());
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, toWithdraw).setup().get();
        // The withdraw screen shows the full 400.00 of winnings and the verified bank.
        assertEquals("400.00", ((TextView) withdraw.findViewById(R.id.tvShowAmount)).getText().toString());
        assertEquals("City Bank", ((TextView) withdraw.findViewById(R.id.tvBankName)).getText().toString());

        // An amount that is no number is asked for again
        type(withdraw, R.id.edAmount, ".");
        withdraw.findViewById(R.id.tvWithdrawNow).performClick();
        // "." parses as no number, so an amount is asked for.
        assertEquals("Please enter amount", dialogMessage());
        // The code's limits: at most the winnings, at least 250
        type(withdraw, R.id.edAmount, "500");
        withdraw.findViewById(R.id.tvWithdrawNow).performClick();
        // 500 is more than the 400 of winnings.
        assertEquals(withdraw.getString(R.string.withdrawal_winnings), dialogMessage());
        type(withdraw, R.id.edAmount, "200");
        withdraw.findViewById(R.id.tvWithdrawNow).performClick();
        // 200 is under the minimum of 250.
        assertEquals(withdraw.getString(R.string.minimum_amount), dialogMessage());

        type(withdraw, R.id.edAmount, "300");
        withdraw.findViewById(R.id.tvWithdrawNow).performClick();
        idleUntil("withdrawn", withdraw::isFinishing);
        shadowOf(home).receiveResult(toWithdraw, shadowOf(withdraw).getResultCode(), shadowOf(withdraw).getResultIntent());
        // 400 − 300 leaves 100.00 once the wallet reloads.
        idleUntil("winnings reloaded", () -> "100.00".equals(text(wallet, R.id.tvWinningsValue)));
    }

    @Test
    public void winningsUnderTheMinimumCannotBeWithdrawn() throws Exception {
        // The seed user has winnings of 120
        HomeActivity home = home(SEED_MOBILE, SEED_PASSWORD);
        WalletFragment wallet = wallet(home, "120.00");
        wallet.getView().findViewById(R.id.txtWithdraw).performClick();
        // 120 is under the 250 minimum, so the wallet shows the message and opens nothing.
        assertEquals(home.getString(R.string.minimum_amount), dialogMessage());
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    /** Picks "take a photo" in the sheet; the camera writes its picture where the app asked. */
    private void takePhoto(VerifyAccountActivity verify) throws Exception {
        // The permissions are granted first, so the sheet's camera option starts the capture
        // intent instead of asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.lvDialogSheet);
        // Option 0 of the sheet is "take a photo"; the click passes that row's view as the sheet
        // would.
        options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
        Intent toCamera = shadowOf(verify).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, toCamera.getAction());
        // A 20×20 PNG is written to the file the app named in `Utils.fileName`, standing in for
        // the camera output.
        try (FileOutputStream out = new FileOutputStream(Utils.fileName)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // RESULT_OK comes with no data, so the app has to read the picture from that file.
        shadowOf(verify).receiveResult(toCamera, android.app.Activity.RESULT_OK, null);
    }

    private HomeActivity home(String mobile, String password) throws InterruptedException {
        // Logs in as the given user, then opens the wallet; the caller waits for it to load.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, logIn(mobile, password)).setup().get();
        home.findViewById(R.id.ivWallet).performClick();
        return home;
    }

    /** The wallet fragment home shows, once its balances and account details have loaded. */
    private static WalletFragment wallet(HomeActivity home, String winnings) throws InterruptedException {
        idleUntil("wallet loaded", () -> {
            Fragment f = page(home);
            // `winnings` must not be null. The account-detail check matters because Withdraw opens
            // nothing until that detail has loaded.
            return f instanceof WalletFragment && f.getView() != null && winnings.equals(text(f, R.id.tvWinningsValue))
                    && accountDetail((WalletFragment) f) != null;
        });
        return (WalletFragment) page(home);
    }

    private static Object accountDetail(WalletFragment wallet) {
        try {
            // The field is private to `WalletFragment`, so it is read by reflection. A missing or
            // renamed field fails the test as an `IllegalStateException`.
            Field f = WalletFragment.class.getDeclaredField("getAccountDetail");
            f.setAccessible(true);
            return f.get(wallet);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
