package com.melrorex.utility;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app's display language: "en" or "hi", stored under PREFS_LANGUAGE (also sent to the server
 * as the "language" header).
 */
public class Language {

    public static final String PREFS_LANGUAGE = "language";
    public static final String ENGLISH = "en";
    public static final String HINDI = "hi";

    /**
     * Stores the language and switches the locale at once, so strings read from now on (also
     * through the application context) come in that language. Screens already showing keep their
     * text until they read it again.
     */
    public static void setLanguage(Context context, String languageCode) {
        AppSharePrefs.getInstance().writeStringInSPrefs(context, PREFS_LANGUAGE, languageCode);
        setLocale(context, languageCode);
    }

    /**
     * Switches the resources of the context and of its application to the language, without
     * storing it. An empty code changes nothing.
     */
    private static void setLocale(Context context, String languageCode) {
        if (languageCode == null || languageCode.length() == 0) {
            return;
        }
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        updateResources(context.getResources(), locale);
        Context appContext = context.getApplicationContext();
        if (appContext != null && appContext.getResources() != context.getResources()) {
            updateResources(appContext.getResources(), locale);
        }
    }

    @SuppressWarnings("deprecation")
    private static void updateResources(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
