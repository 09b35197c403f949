package com.melrorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;

import com.melrorex.model.UserRegistration;
import com.melrorex.utility.AppSharePrefs;
import com.melrorex.utility.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ApiServer;

/** Sign up, OTP, registration and log in of a new user, through the app's screens against the stand-in API server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private ApiServer server;

    @Before
    public void setUp() {
        // Retrofit 2.9 delivers callbacks on the main looper only on its Android platform, which it
        // picks when java.vm.name is "Dalvik"; otherwise they would run on OkHttp's threads.
        System.setProperty("java.vm.name", "Dalvik");
        server = new ApiServer("127.0.0.1", 0);
        server.start();
        Constant.BASE_URL_BASE = "http://127.0.0.1" + ":" + server.getPort();
        Constant.API = Constant.BASE_URL_BASE + "/api/v3/";
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.melrorex").signatures = new Signature[]{new Signature("0102")};
    }

    @After
    public void tearDown() {
        server.stop();
    }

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

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Runs the paused main looper until the activity starts another one (10 s at most). */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        return next;
    }
}
