// Stand-in for the Google Analytics v4 SDK (not served): only the members this app calls.
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Hands out trackers that keep their hits in memory. Nothing is sent anywhere.
 */
public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * Makes a tracker for a property id, e.g. "UA-XXXX-Y".
     */
    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
