// Stand-in for the Google Analytics v4 SDK (not served): only the members this app calls.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the screen name it is given and every hit it is asked to send, in memory only.
 */
public class Tracker {

    /** Parameter key of the screen name in a hit, as the v4 measurement protocol names it. */
    public static final String SCREEN_NAME = "&cd";
    public static final String TRACKING_ID = "&tid";

    private final String trackingId;
    private String screenName;
    private final List<Map<String, String>> hits = new ArrayList<>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Records the hit with the tracker's current screen name and tracking id filled in.
     */
    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        if (screenName != null && !hit.containsKey(SCREEN_NAME)) {
            hit.put(SCREEN_NAME, screenName);
        }
        hit.put(TRACKING_ID, trackingId);
        hits.add(hit);
    }

    /** The hits recorded so far, oldest first. */
    public synchronized List<Map<String, String>> getHits() {
        return Collections.unmodifiableList(new ArrayList<>(hits));
    }
}
