/*
 * Robolectric tests drive the sign-up, OTP, login, Google and Facebook sign-in flows through the
 * app's real activities against the server held in the inherited server field. Each step builds
 * the next activity from the intent the previous one started, types into its fields and clicks its
 * button. The test then checks the screen the next started intent names, the alert text, and the
 * preferences written on success. For Google and Facebook, the tests only assert that the
 * provider's screen was started and then hand LoginActivity the result directly: updateUI for
 * Google, and for Facebook the registered FacebookCallback fetched by reflection, with
 * ShadowGraphRequest answering the profile request.
 */
package com.melrorex;

import static com.melrorex.SplashActivityTest.lastAlertMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.melrorex.model.UserRegistration;
import com.melrorex.utility.AppSharePrefs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;

/** Sign up with its checks and OTP, log in (mobile, e-mail, remember me), Google and Facebook sign-in with verify mobile, and OTP auto-fill, against the stand-in API server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends StandInTest {

    @Test
    public void newUserSignsUpAndLogsIn() throws Exception {
        // setup() runs the activity through create, start and resume so its views exist before
        // typing.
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
        // The registration carried to the OTP screen already holds the issued OTP, so the test can
        // type it as a user would from the SMS.
        assertFalse(TextUtils.isEmpty(otp));

        ReceivedOtpActivity otpScreen = Robolectric.buildActivity(ReceivedOtpActivity.class, toOtp).setup().get();
        type(otpScreen, R.id.edOTP, otp);
        // layoutReset is the OTP screen's submit control.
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
        // A successful login stores the access token, user id and user name; the name here is the
        // one given at sign-up.
        assertFalse(TextUtils.isEmpty(AppSharePrefs.getStringPreferences(login, "access_token")));
        assertNotNull(AppSharePrefs.getStringPreferences(login, "user_id"));
        assertEquals("NewPlayer", AppSharePrefs.getStringPreferences(login, "user_name"));
    }

    @Test
    public void signUpFormChecksShowTheirMessagesAndCallNoServer() throws Exception {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // With the form empty, the first check fails on the user name. Each later click fixes one
        // field so the next check is reached.
        signUp.findViewById(R.id.txtRegister).performClick();
        assertEquals("Please enter a user name.", lastAlertMessage());

        type(signUp, R.id.edUserName, "NewPlayer");
        type(signUp, R.id.edMobileNo, "9876543210");
        // This address is refused by the e-mail check, so its message is shown instead of a
        // request being made.
        type(signUp, R.id.edEmail, "new.player@mail");
        type(signUp, R.id.edPassword, "Secret123");
        signUp.findViewById(R.id.txtRegister).performClick();
        assertEquals(signUp.getString(R.string.CommonEnterValidEmailId), lastAlertMessage());

        type(signUp, R.id.edEmail, "new.player@mail.example");
        // A three-character password fails the password check, whose message is the
        // title_change_pass string.
        type(signUp, R.id.edPassword, "Se1");
        signUp.findViewById(R.id.txtRegister).performClick();
        assertEquals(signUp.getString(R.string.title_change_pass), lastAlertMessage());

        // The pause gives any wrongly sent request time to reach the server before asserting that
        // none was logged.
        Thread.sleep(200);
        assertNull(server.lastHeader("check-user-name", "device-type"));
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    @Test
    public void signUpNetworkFailureTakesTheLoaderDown() throws Exception {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(signUp, R.id.edUserName, "NewPlayer");
        type(signUp, R.id.edMobileNo, "9876543210");
        type(signUp, R.id.edEmail, "new.player@mail.example");
        type(signUp, R.id.edPassword, "Secret123");
        // The server is stopped before the click, so the sign-up request cannot connect.
        server.stop();
        signUp.findViewById(R.id.txtRegister).performClick();

        idleUntil("no network error shown", () -> lastAlertMessage() != null);
        assertEquals(signUp.getString(R.string.CheckInternetConnection), lastAlertMessage());
        // After the failure the loader must be hidden, not left spinning over the form.
        assertEquals(View.GONE, signUp.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void wrongOtpIsRefusedWithTheServerMessage() throws Exception {
        ReceivedOtpActivity otpScreen = Robolectric.buildActivity(ReceivedOtpActivity.class, toOtpScreen()).setup().get();
        // The server refuses this code, and its error message is shown in an alert.
        type(otpScreen, R.id.edOTP, "000000");
        otpScreen.findViewById(R.id.layoutReset).performClick();
        ImageView loading = otpScreen.findViewById(R.id.loading);
        // Checked straight after the click, while the request is still pending, so the loader must
        // be visible and have an image.
        assertTrue(loading.isShown());
        assertNotNull("the loader shows no image", loading.getDrawable());

        idleUntil("no answer shown", () -> lastAlertMessage() != null);
        assertEquals("The OTP is not valid.", lastAlertMessage());
        assertFalse(loading.isShown());
        assertNull(shadowOf(otpScreen).getNextStartedActivity());
    }

    @Test
    public void otpFromTheSmsRetrieverFillsTheOtpBox() throws Exception {
        ReceivedOtpActivity otpScreen = Robolectric.buildActivity(ReceivedOtpActivity.class, toOtpScreen()).setup().get();
        // The broadcast carries what the SMS Retriever delivers on success; the OTP screen's
        // receiver must pull the digits out of the message text.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Your Criczar OTP is 482913. Do not share it."));

        EditText otp = otpScreen.findViewById(R.id.edOTP);
        idleUntil("the OTP box was not filled", () -> "482913".equals(otp.getText().toString()));
    }

    @Test
    public void emailLoginIsRememberedForNextTime() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etMobileNumber, "baba@players.example");
        type(login, R.id.edPassword, SEED_PASSWORD);
        // Ticking remember me before logging in makes the login screen save the e-mail and
        // password.
        login.findViewById(R.id.rememberMe).performClick();
        login.findViewById(R.id.txtLogin).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted(login).getComponent().getClassName());

        // A new LoginActivity must come up with the saved e-mail, password and checkbox already
        // filled in.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("baba@players.example", ((EditText) again.findViewById(R.id.etMobileNumber)).getText().toString());
        assertEquals(SEED_PASSWORD, ((EditText) again.findViewById(R.id.edPassword)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.rememberMe)).isChecked());
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etMobileNumber, SEED_MOBILE);
        type(login, R.id.edPassword, "Wrong1234");
        login.findViewById(R.id.txtLogin).performClick();

        idleUntil("no answer shown", () -> lastAlertMessage() != null);
        assertEquals("The password is incorrect.", lastAlertMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused login must leave the user logged out.
        assertFalse(AppSharePrefs.getInstance().isLoggedIn(login));
    }

    @Test
    public void googleUserVerifiesMobileAndReachesHome() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The Google button starts Google's sign-in activity, which the test does not run.
        login.findViewById(R.id.llGoogle).performClick();
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity",
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // What Google's sign-in screen hands back for a new user
        login.updateUI(GoogleSignInAccount.zaa(new JSONObject().put("id", "g-1001").put("email", "googler@mail.example")
                .put("displayName", "Googler").put("expirationTime", String.valueOf(Long.MAX_VALUE / 2))
                .put("obfuscatedIdentifier", "g-1001").put("grantedScopes", new org.json.JSONArray().put("email")).toString()));

        // The server has no verified mobile for this account: verify mobile
        Intent toVerify = nextStarted(login);
        assertEquals(VerifyMobileActivity.class.getName(), toVerify.getComponent().getClassName());
        // SignUpType tells the verify screen which kind of sign-in it is completing.
        assertEquals("google", toVerify.getStringExtra("SignUpType"));
        VerifyMobileActivity verify = Robolectric.buildActivity(VerifyMobileActivity.class, toVerify).setup().get();
        type(verify, R.id.edMobileNumber, "9811111111");
        verify.findViewById(R.id.layoutReset).performClick();
        assertNotNull("the loader shows no image", ((ImageView) verify.findViewById(R.id.loading)).getDrawable());

        Intent toOtp = nextStarted(verify);
        ReceivedOtpActivity otpScreen = Robolectric.buildActivity(ReceivedOtpActivity.class, toOtp).setup().get();
        // lastOtpTextedTo returns the OTP the server issued for that number, as the user would
        // read it from the SMS.
        type(otpScreen, R.id.edOTP, server.lastOtpTextedTo("9811111111"));
        otpScreen.findViewById(R.id.layoutReset).performClick();

        assertEquals(HomeActivity.class.getName(), nextStarted(otpScreen).getComponent().getClassName());
        // Preferences are app-wide, so any of the activities serves as the context here.
        assertTrue(AppSharePrefs.getInstance().isLoggedIn(login));
        assertEquals("google", AppSharePrefs.getStringPreferences(login, "user_login_type"));
    }

    @Test
    @Config(shadows = AccountTest.ShadowGraphRequest.class)
    public void facebookLoginResultLogsInThroughTheStandIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.llFacebook).performClick();
        assertEquals("com.facebook.FacebookActivity", shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // What Facebook's login and Graph "me" request hand back for a new user
        ShadowGraphRequest.me = new JSONObject().put("id", "fb-2002").put("first_name", "Fanny").put("email", "fanny@mail.example");
        // A Facebook access token for user fb-2002 under the app's configured Facebook application
        // id, with the public_profile and email permissions granted.
        AccessToken token = new AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb-2002", Arrays.asList("public_profile", "email"),
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        // onSuccess is called as LoginManager would call it after its login screen returns.
        // LoginActivity then sends the Graph "me" request, which ShadowGraphRequest answers.
        facebookCallback(login).onSuccess(new LoginResult(token, new HashSet<>(token.getPermissions()), Collections.emptySet()));

        Intent toVerify = nextStarted(login);
        assertEquals(VerifyMobileActivity.class.getName(), toVerify.getComponent().getClassName());
        assertEquals("facebook", toVerify.getStringExtra("SignUpType"));
        // The stored user name comes from the profile's first_name.
        assertEquals("Fanny", AppSharePrefs.getStringPreferences(login, "user_name"));
        assertFalse(TextUtils.isEmpty(AppSharePrefs.getStringPreferences(login, "access_token")));
    }

    /** The OTP screen as SignUpActivity opens it after the server has texted an OTP. */
    private Intent toOtpScreen() {
        // Holds the same fields SignUpActivity fills in, with an empty referral code.
        UserRegistration registration = new UserRegistration();
        registration.setUser_name("NewPlayer");
        registration.setMobile("9876543210");
        registration.setEmail("new.player@mail.example");
        registration.setPassword("Secret123");
        registration.setReferral_code("");
        return new Intent(RuntimeEnvironment.getApplication(), ReceivedOtpActivity.class)
                .putExtra("Registration", registration).putExtra("SignUpType", "normal");
    }

    /** The FacebookCallback LoginActivity registered with the SDK's LoginManager for its login result. */
    @SuppressWarnings("unchecked")
    private static FacebookCallback<LoginResult> facebookCallback(LoginActivity login) throws Exception {
        // CallbackManagerImpl keeps its callbacks in a private map keyed by request code; the
        // Login key finds the entry LoginManager registered.
        Field callbacks = CallbackManagerImpl.class.getDeclaredField("callbacks");
        callbacks.setAccessible(true);
        Object loginCallback = ((Map<Integer, ?>) callbacks.get(login.callbackManager))
                .get(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode());
        // Reads the FacebookCallback held inside that entry. If the field is not found, the test
        // fails with NoSuchFieldException.
        Field facebookCallback = loginCallback.getClass().getDeclaredField("val$callback");
        facebookCallback.setAccessible(true);
        return (FacebookCallback<LoginResult>) facebookCallback.get(loginCallback);
    }

    /** Facebook's Graph API can't be had: its "me" request answers with the test's profile. */
    @Implements(GraphRequest.class)
    public static class ShadowGraphRequest {
        /**
         * Set by the test before onSuccess runs, and read by whichever shadow instance executes
         * the request.
         */
        static JSONObject me;
        @RealObject
        private GraphRequest request;

        @Implementation
        protected GraphRequestAsyncTask executeAsync() {
            // The callback is run at once on the calling thread, with the profile given both as
            // text and as a JSON object. null is returned because no task is created.
            request.getCallback().onCompleted(new GraphResponse(request, null, me.toString(), me));
            return null;
        }
    }
}
