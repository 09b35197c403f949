// Stand-in for the Google Analytics v4 SDK (not served): only the members this app calls.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    /** Parameter key of the hit type, as the v4 measurement protocol names it. */
    public static final String HIT_TYPE = "&t";

    /**
     * Builds a screen-view hit; the tracker adds its current screen name when it sends it.
     */
    public static class ScreenViewBuilder {

        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put(HIT_TYPE, "screenview");
            return hit;
        }
    }
}
