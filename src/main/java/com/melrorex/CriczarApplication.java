package com.melrorex;

import android.app.Application;
import android.graphics.Typeface;

import com.facebook.FacebookSdk;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import io.branch.referral.Branch;

/**
 * Application class: holds the app-wide font and instance, starts the SDKs, and hands out the
 * one Google Analytics tracker every screen reports to.
 */
public class CriczarApplication extends Application {

    /**
     * Google Analytics property the screens report to.
     */
    private static final String GA_TRACKING_ID = "UA-000000000-1";

    /**
     * Font every screen sets on its text views. No custom font ships in assets, so this is the
     * system default; it is set here already so it is never null, even before onCreate.
     */
    public static Typeface fontTypeFace = Typeface.DEFAULT;

    /**
     * The running application, for code that has no Context of its own (FCM service, prefs).
     */
    public static CriczarApplication app;

    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        fontTypeFace = Typeface.DEFAULT;

        // The Facebook app id comes from the manifest meta-data com.facebook.sdk.ApplicationId.
        // Login and profile screens use LoginManager, which needs the SDK initialised first.
        FacebookSdk.sdkInitialize(getApplicationContext());

        // SplashActivity reads the referral / invite-code link through Branch.getInstance(),
        // which only works once the auto instance exists.
        Branch.getAutoInstance(this);

        // Banner ads (AllMatchActivity, AddCashActivity) and the rewarded video (XYZ).
        MobileAds.initialize(this);
    }

    /**
     * Gets the default {@link Tracker} for this {@link Application}, created on first use.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(GA_TRACKING_ID);
        }
        return mTracker;
    }
}
