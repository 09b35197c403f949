/*
 * Stores and reads app settings in one private SharedPreferences file named by
 * Constant.APP_SHARED_PREFS_KEY, opened afresh from the given Context on every call, so static and
 * instance methods share the same keys. Writes use commit(), which finishes the write before
 * returning, so a value can be read back right away. A key that is missing reads back as a
 * default: 0 for ints, an empty string for strings, false for booleans. The lazily created
 * instance has no state of its own.
 */
package com.melrorex.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSharePrefs {

    /**
     * Single shared instance, made on the first getInstance call; the class has no other fields.
     */
    private static AppSharePrefs sPrefs;

    public static AppSharePrefs getInstance() {

        if (sPrefs == null) {
            sPrefs = new AppSharePrefs();
        }
        return sPrefs;
    }

    public void writeIntegerInSPrefs(Context mContext, String key, int value) {

        SharedPreferences sPrefs = mContext.getSharedPreferences(Constant.APP_SHARED_PREFS_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sPrefs.edit();
        editor.putInt(key, value);
        // commit() writes on the calling thread and returns only when done, unlike apply().
        editor.commit();
    }

    public int readIntegerFromSPrefs(Context mContext, String key) {

        SharedPreferences sPrefs = mContext.getSharedPreferences(Constant.APP_SHARED_PREFS_KEY, Context.MODE_PRIVATE);
        // A missing key returns 0, so a stored 0 cannot be told apart from an unset key.
        return sPrefs.getInt(key, 0);
    }

    public void writeStringInSPrefs(Context mContext, String key, String value) {

        SharedPreferences sPrefs = mContext.getSharedPreferences(Constant.APP_SHARED_PREFS_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sPrefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String readStringInSPrefs(Context mContext, String key) {

        SharedPreferences sPrefs = mContext.getSharedPreferences(Constant.APP_SHARED_PREFS_KEY, Context.MODE_PRIVATE);
        return sPrefs.getString(key, "");
    }

    public void saveLogin(Context mContext, boolean isLoggedIn) {

        SharedPreferences sPrefs = mContext.getSharedPreferences(Constant.APP_SHARED_PREFS_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sPrefs.edit();
        editor.putBoolean(Constant.PREFS_KEY_IS_LOGGED_IN, isLoggedIn);
        editor.commit();
    }

    public boolean isLoggedIn(Context mContext) {

        SharedPreferences sPrefs = mContext.getSharedPreferences(Constant.APP_SHARED_PREFS_KEY, Context.MODE_PRIVATE);
        // The false default makes a fresh install, or one after clearSPrefs, read as logged out.
        return sPrefs.getBoolean(Constant.PREFS_KEY_IS_LOGGED_IN, false);
    }

    public static void saveBoolValue(Context mContext, String key, boolean isValue) {

        SharedPreferences sPrefs = mContext.getSharedPreferences(Constant.APP_SHARED_PREFS_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sPrefs.edit();
        editor.putBoolean(key, isValue);
        editor.commit();
    }

    public boolean isTourVisited(Context mContext) {

        SharedPreferences sPrefs = mContext.getSharedPreferences(Constant.APP_SHARED_PREFS_KEY, Context.MODE_PRIVATE);
        return sPrefs.getBoolean(Constant.PREFS_KEY_APP_TOUR_VISITED, false);
    }

    public static void saveTourVisited(Context mContext, boolean isVisited) {

        SharedPreferences sPrefs = mContext.getSharedPreferences(Constant.APP_SHARED_PREFS_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sPrefs.edit();
        editor.putBoolean(Constant.PREFS_KEY_APP_TOUR_VISITED, isVisited);
        editor.commit();
    }


    public static boolean getBoolValue(Context mContext, String key) {

        SharedPreferences sPrefs = mContext.getSharedPreferences(Constant.APP_SHARED_PREFS_KEY, Context.MODE_PRIVATE);
        return sPrefs.getBoolean(key, false);
    }


    public void clearSPrefs(Context mContext) {

        SharedPreferences sPrefs = mContext.getSharedPreferences(Constant.APP_SHARED_PREFS_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sPrefs.edit();
        // clear() removes every key in this file, including the login and tour flags and any
        // values from the generic writers.
        editor.clear();
        editor.commit();
    }


    /**
     * Reads the same file and keys as readStringInSPrefs, so strings written by either writer are
     * visible to both readers.
     */
    public static String getStringPreferences(Context activity, String KEY) {

        SharedPreferences sp = activity.getSharedPreferences(Constant.APP_SHARED_PREFS_KEY, Context.MODE_PRIVATE);

        return sp.getString(KEY, "");

    }

    public static void setStringPreferences(Context activity, String key, String name) {

        // Unlike the other writers, this one catches any exception and prints it rather than
        // passing it to the caller.
        try {
            SharedPreferences sp = activity.getSharedPreferences(Constant.APP_SHARED_PREFS_KEY, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, name);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}
