package com.melrorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.melrorex.utility.AppSharePrefs;
import com.melrorex.utility.Language;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/** The start: the splash screen's routes (tour, login, home, sign-up from a referral link), the tour, and the language choice. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends StandInTest {

    @Test
    public void newUserGoesFromSplashToTheTour() {
        // Confirms the manifest's application class is the one running, so its startup work has
        // happened before the splash is built.
        assertTrue(RuntimeEnvironment.getApplication() instanceof CriczarApplication);
        // An installed app is signed; the splash screen logs its key hash.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.melrorex").signatures = new Signature[]{new Signature("0102")};
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();

        // The test relies on the splash timer firing within three seconds of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // A fresh test has no stored preferences, so neither the tour nor a language has been
        // recorded and the tour is chosen.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TourActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void returningUserWithALanguageGoesToLogin() {
        returningUser(false);
        assertEquals(LoginActivity.class.getName(), fromSplash(null).getComponent().getClassName());
    }

    @Test
    public void loggedInUserGoesHome() {
        returningUser(true);
        assertEquals(HomeActivity.class.getName(), fromSplash(null).getComponent().getClassName());
    }

    @Test
    public void referralLinkReachesSignUpWithTheCode() {
        returningUser(false);
        Intent toSignUp = fromSplash("https://criczar.app.link/invite?referral=BABA22");
        assertEquals(SignUpActivity.class.getName(), toSignUp.getComponent().getClassName());

        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, toSignUp).setup().get();
        EditText inviteCode = signUp.findViewById(R.id.edInviteCode);
        assertEquals("BABA22", inviteCode.getText().toString());
        // A code taken from a link is shown but cannot be edited.
        assertFalse(inviteCode.isEnabled());

        // A link that names a referral but carries no code goes to login
        assertEquals(LoginActivity.class.getName(), fromSplash("https://criczar.app.link/referral").getComponent().getClassName());
    }

    @Test
    public void tourPagesEndInDoneWhichLeadsToTheLanguageChoice() {
        TourActivity tour = Robolectric.buildActivity(TourActivity.class, new Intent()).setup().get();
        ViewPager pager = tour.findViewById(R.id.pagerTour);
        TextView skip = tour.findViewById(R.id.tvSkip);
        // Six tour pages; index 5, set below, is the last, and reaching it turns the Skip label
        // into Done.
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(tour.getString(R.string.Skip), skip.getText().toString());

        pager.setCurrentItem(5);
        assertEquals(tour.getString(R.string.Done), skip.getText().toString());
        skip.performClick();

        // This is the same flag returningUser sets, which steers the splash away from the tour.
        assertTrue(AppSharePrefs.getInstance().isTourVisited(tour));
        assertEquals(SelectLanguageActivity.class.getName(), shadowOf(tour).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tour.isFinishing());
    }

    @Test
    public void hindiIsStoredShownAndSentToTheServer() throws Exception {
        Locale before = Locale.getDefault();
        try {
            SelectLanguageActivity choice = Robolectric.buildActivity(SelectLanguageActivity.class, new Intent()).setup().get();
            // Continuing before any language is picked only shows an alert and stores nothing.
            choice.findViewById(R.id.llContinue).performClick();
            assertEquals(choice.getString(R.string.SelectPreferredLanguage), lastAlertMessage());

            choice.findViewById(R.id.llHindi).performClick();
            choice.findViewById(R.id.llContinue).performClick();
            // The choice is kept under PREFS_LANGUAGE, the key returningUser also writes.
            assertEquals(Language.HINDI, AppSharePrefs.getInstance().readStringInSPrefs(choice, Language.PREFS_LANGUAGE));
            Intent toLogin = shadowOf(choice).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

            // The login screen's own check speaks Hindi (values-hi) ...
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
            login.findViewById(R.id.txtLogin).performClick();
            // The alert appears after the looper runs, so it is polled; the expected text is the
            // Hindi resource string.
            idleUntil("no Hindi message", () -> "कृपया अपना मोबाइल नंबर दर्ज करें।".equals(lastAlertMessage()));

            // ... and the API calls carry the language header.
            logIn();
            // logIn builds another LoginActivity; the server records the headers of its latest
            // login request, which must carry the stored language.
            assertEquals(Language.HINDI, server.lastHeader("login", "language"));
        } finally {
            Locale.setDefault(before);
        }
    }

    /** A user who has seen the tour and chosen English, logged in or not. */
    private void returningUser(boolean loggedIn) {
        AppSharePrefs.getInstance().saveTourVisited(RuntimeEnvironment.getApplication(), true);
        AppSharePrefs.getInstance().writeStringInSPrefs(RuntimeEnvironment.getApplication(), Language.PREFS_LANGUAGE, Language.ENGLISH);
        AppSharePrefs.getInstance().saveLogin(RuntimeEnvironment.getApplication(), loggedIn);
    }

    /**
     * Runs the splash screen through its timer and returns the screen it starts. A link is what
     * Branch's init callback stores in referringLink when the app was opened from one.
     */
    private static Intent fromSplash(String link) {
        // Built without an intent; referringLink is set after setup but before the timer runs, so
        // the routing decision sees it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        if (link != null) {
            splash.referringLink = link;
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    static String lastAlertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no AlertDialog has been shown in this test.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }
}
