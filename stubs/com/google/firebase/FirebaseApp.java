// Stand-in for the Firebase SDK (its served build needs Google Play services and Google's
// servers): only the members this app calls.
package com.google.firebase;

import android.content.Context;

/**
 * The one default app. Initializing it only remembers the application context.
 */
public class FirebaseApp {

    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Makes the default app on the first call and returns the same one afterwards.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp(context.getApplicationContext());
        }
        return defaultApp;
    }
}
