/*
 * Covers how passwords and the login session are handled. It checks the forgot-password flow
 * through the OTP screen to a new password that then logs in. It also checks a password change
 * validated on the server, logging out from the drawer, and the session-expired dialog. Screens
 * are moved between by taking each started intent and building the next activity from it. Alert
 * texts are read with SplashActivityTest.lastAlertMessage, and the server field reports the OTPs
 * it texted and the headers it received.
 */
package com.melrorex;

import static com.melrorex.SplashActivityTest.lastAlertMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.melrorex.utility.AppSharePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Forgot password, change password checked by the server, log out from the drawer, and the session-expired dialog on an "Invalid Token" answer. */
@RunWith(RobolectricTestRunner.class)
public class PasswordAndSessionTest extends StandInTest {

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The link opens the forgot-password screen, and its intent is taken from the login
        // activity's shadow.
        login.findViewById(R.id.txtAlready).performClick();
        Intent toForgot = shadowOf(login).getNextStartedActivity();
        ForgetPasswordActivity forgot = Robolectric.buildActivity(ForgetPasswordActivity.class, toForgot).setup().get();
        // An unknown number gets the server's answer, and reset then asks for a valid OTP
        type(forgot, R.id.edMobile, "9800000099");
        forgot.findViewById(R.id.layoutSubmit).performClick();
        // The OTP screen is started even for an unknown number; the server's refusal is only shown
        // afterwards as an alert.
        ReceivedOtpActivityNew unknown = Robolectric.buildActivity(ReceivedOtpActivityNew.class, shadowOf(forgot).getNextStartedActivity()).setup().get();
        idleUntil("no answer shown", () -> "No account is registered with this mobile number.".equals(lastAlertMessage()));
        type(unknown, R.id.edOTP, "123456");
        unknown.findViewById(R.id.layoutReset).performClick();
        // With no OTP issued, any code is refused with the InvalidOTP text, and the assert runs
        // straight after the click with no wait.
        assertEquals(unknown.getString(R.string.InvalidOTP), lastAlertMessage());

        // The same forgot-password activity is reused, this time with the seed user's number.
        type(forgot, R.id.edMobile, SEED_MOBILE);
        forgot.findViewById(R.id.layoutSubmit).performClick();

        // forgot-password texts an OTP
        Intent toOtp = shadowOf(forgot).getNextStartedActivity();
        ReceivedOtpActivityNew otpScreen = Robolectric.buildActivity(ReceivedOtpActivityNew.class, toOtp).setup().get();
        // Both conditions are needed: the OTP must have been recorded by the server and the loader
        // must be gone, or the typed code could race the request.
        idleUntil("no OTP was texted", () -> server.lastOtpTextedTo(SEED_MOBILE) != null
                && otpScreen.findViewById(R.id.loading).getVisibility() == View.GONE);
        // The code typed is the one the server recorded for this number, so the test never has to
        // know its value.
        type(otpScreen, R.id.edOTP, server.lastOtpTextedTo(SEED_MOBILE));
        otpScreen.findViewById(R.id.layoutReset).performClick();

        Intent toNewPassword = shadowOf(otpScreen).getNextStartedActivity();
        // A correct OTP leads to the screen that sets a new password for a forgotten one.
        assertEquals(ChangePasswordForForgetActivity.class.getName(), toNewPassword.getComponent().getClassName());
        ChangePasswordForForgetActivity newPassword = Robolectric.buildActivity(ChangePasswordForForgetActivity.class, toNewPassword).setup().get();
        type(newPassword, R.id.edTxtNewPassword, "Fresh5678");
        type(newPassword, R.id.edTxtConfirmNewPassword, "Fresh5678");
        newPassword.findViewById(R.id.layoutConfirm).performClick();

        // reset-password, then the login screen, where the new password works
        Intent toLogin = nextStarted(newPassword);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        type(again, R.id.etMobileNumber, SEED_MOBILE);
        type(again, R.id.edPassword, "Fresh5678");
        again.findViewById(R.id.txtLogin).performClick();
        // Logging in with the new password reaches HomeActivity, which shows that the reset
        // changed the password on the server.
        assertEquals(HomeActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void changePasswordChecksTheOldPasswordOnTheServer() throws Exception {
        logIn();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(change, R.id.edPassword, "NotMine123");
        type(change, R.id.edNewPassword, "Newpass123");
        type(change, R.id.edConfirmePassword, "Newpass123");
        change.findViewById(R.id.txtChangePassword).performClick();
        ImageView loading = change.findViewById(R.id.loading);
        // The loader is checked right after the click, before any idling, so it must show while
        // the request is in flight and must have an image.
        assertTrue(loading.isShown());
        assertNotNull("the loader shows no image", loading.getDrawable());

        idleUntil("no answer shown", () -> lastAlertMessage() != null);
        assertEquals("The current password is incorrect.", lastAlertMessage());
        // The loader hides once the answer arrives.
        assertFalse(loading.isShown());
        // The API calls say how the user logged in
        assertEquals("user", server.lastHeader("change-password", "type"));

        // The confirmation must match in letter case too
        type(change, R.id.edConfirmePassword, "NEWPASS123");
        change.findViewById(R.id.txtChangePassword).performClick();
        // A confirmation that differs only in letter case is refused at once with MisMatchPass,
        // with no wait for a reply.
        assertEquals(change.getString(R.string.MisMatchPass), lastAlertMessage());
        // The confirmation is put back to match before the final try, so only the old password
        // decides the outcome.
        type(change, R.id.edConfirmePassword, "Newpass123");

        type(change, R.id.edPassword, SEED_PASSWORD);
        change.findViewById(R.id.txtChangePassword).performClick();
        // With the right old password, the screen finishes itself and a toast confirms the change.
        idleUntil("the screen did not close", change::isFinishing);
        assertEquals("Your password has been changed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutFromTheDrawerClearsTheSession() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, logIn()).setup().get();
        ExpandableListView drawer = home.findViewById(R.id.drawerExpandableList);
        // Log out is taken as the last group of the drawer, so for 8 groups it is index 7.
        int logout = drawer.getExpandableListAdapter().getGroupCount() - 1;
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(logout)), logout);

        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.logoutConfirmationDialogMsg), shadowOf(confirm).getMessage().toString());
        // Confirming is what logs out; the dialog alone changes nothing.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        assertFalse(AppSharePrefs.getInstance().isLoggedIn(home));
        // Both the logged-in flag and the stored access token are cleared.
        assertTrue(TextUtils.isEmpty(AppSharePrefs.getStringPreferences(home, "access_token")));
    }

    @Test
    public void invalidTokenShowsSessionExpiredAndLogsOut() throws Exception {
        logIn();
        // The server no longer knows the stored session
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // Overwriting the token after the activity is built makes the next request send a token
        // the server rejects.
        AppSharePrefs.setStringPreferences(change, "access_token", "expired-token");
        type(change, R.id.edPassword, SEED_PASSWORD);
        type(change, R.id.edNewPassword, "Newpass123");
        type(change, R.id.edConfirmePassword, "Newpass123");
        change.findViewById(R.id.txtChangePassword).performClick();

        idleUntil("no answer shown", () -> lastAlertMessage() != null);
        // An Invalid Token answer shows the LoginSessionExpired text instead of the server's
        // message.
        assertEquals(change.getString(R.string.LoginSessionExpired), lastAlertMessage());
        // Accepting the dialog ends the session the same way as log out does, which the three
        // asserts below check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(LoginActivity.class.getName(), nextStarted(change).getComponent().getClassName());
        assertFalse(AppSharePrefs.getInstance().isLoggedIn(change));
        assertTrue(TextUtils.isEmpty(AppSharePrefs.getStringPreferences(change, "access_token")));
    }
}
