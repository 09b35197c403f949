package com.melrorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.text.TextUtils;

import com.melrorex.model.UserRegistration;
import com.melrorex.utility.AppSharePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sign up, OTP, registration and log in of a new user, through the app's screens against the stand-in API server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends StandInTest {

    @Test
    public void newUserSignsUpAndLogsIn() throws Exception {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(signUp, R.id.edUserName, "NewPlayer");
        type(signUp, R.id.edMobileNo, "9876543210");
        type(signUp, R.id.edEmail, "new.player@mail.example");
        type(signUp, R.id.edPassword, "Secret123");
        signUp.findViewById(R.id.txtRegister).performClick();

        // check-user-name, then resend-otp: the OTP screen opens with the registration
        Intent toOtp = nextStarted(signUp);
        assertEquals(ReceivedOtpActivity.class.getName(), toOtp.getComponent().getClassName());
        // The OTP the server issued (the user would read it from the SMS)
        String otp = ((UserRegistration) toOtp.getSerializableExtra("Registration")).getOtp();
        assertFalse(TextUtils.isEmpty(otp));

        ReceivedOtpActivity otpScreen = Robolectric.buildActivity(ReceivedOtpActivity.class, toOtp).setup().get();
        type(otpScreen, R.id.edOTP, otp);
        otpScreen.findViewById(R.id.layoutReset).performClick();

        // user-registration, then the login screen
        Intent toLogin = nextStarted(otpScreen);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        type(login, R.id.etMobileNumber, "9876543210");
        type(login, R.id.edPassword, "Secret123");
        login.findViewById(R.id.txtLogin).performClick();

        Intent toHome = nextStarted(login);
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
        assertFalse(TextUtils.isEmpty(AppSharePrefs.getStringPreferences(login, "access_token")));
        assertNotNull(AppSharePrefs.getStringPreferences(login, "user_id"));
        assertEquals("NewPlayer", AppSharePrefs.getStringPreferences(login, "user_name"));
    }
}
