/*
 * Holds app-wide values: the API address and its derived path, intent extra keys with their
 * expected values, request codes, the preferences file name and key names, web page addresses, and
 * a helper that applies the app font to a title. Several public static fields are not final
 * (LOGIN_IN, BASE_URL_BASE, API, URL, Type), so any code can change them and they act as shared
 * global state. API is built from BASE_URL_BASE when the class is initialized.
 */
package com.melrorex.utility;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

import com.melrorex.CriczarApplication;

public class Constant {

    public static boolean LOGIN_IN = false;

    public static String BASE_URL_BASE = "https://api.fantasy-app.example";

    /**
     * Built once at class initialization, so a later change to BASE_URL_BASE does not update it.
     */
    public static String API = BASE_URL_BASE + "/api/v3/";

    public static String ANDROID_DEVICE_TYPE = "0";

    public static int otpDelay = 30000;

    /**
     * Intent extra key; the FROM_ strings below are the values it carries.
     */
    public static final String INTENT_FROM_WHERE_KEY = "from_where";
    public static final String FROM_contest_list = "contest_list";
    public static final String FROM_join_contest = "join_contest";
    public static final String FROM_join_contest_with_code = "join_contest_with_code";
    public static final String FROM_create_contest = "create_contest";
    public static final String FROM_switch_team = "switch_team";


    public static final String PREFS_KEY_MERCHANT_ID = "merchant_id";
    public static final String PREFS_KEY_ACCESS_TOKEN = "access_token";
    public static final String PREFS_KEY_USER_ID = "user_id";
    public static final String PREFS_KEY_ADMIN_ID = "admin_id";
    public static final String PREFS_KEY_FANTASY_TYPE = "fantasy_type";
    public static final String PREFS_KEY_LOGIN_TYPE = "login_type";

    public static final String downloadTeamUrl = "http://api-dev.fantasy-app.example/api/v1/download-team";

    /**
     * Request codes 1, 2, 121 and 128 are all different, so replies to separate requests can be
     * told apart.
     */
    public static final int RC_SIGN_IN = 1;
    public static final int LOGIN = 2;
    public static final int PAYMENT_REQUEST_RESULT_CODE = 121;
    public static final int REQUEST_CAMERA_PERMISSION = 128;

    /**
     * Mutable globals, empty until some code assigns them.
     */
    public static String URL = "";
    public static String Type = "";

    public static final String INVALID_TOKEN = "Invalid Token";

    /**
     * Every AppSharePrefs method opens this file name; renaming it would leave previously saved
     * values unread.
     */
    public static final String APP_SHARED_PREFS_KEY = "Criczar_SharedPrefs";

    public static final String PREFS_KEY_USER_LOGIN_TYPE = "user_login_type";
    public static final String PREFS_KEY_USER_LOGIN_MOBILE = "user_login_mobile";
    public static final String PREFS_KEY_USER_LOGIN_PASS = "user_login_password";
    /**
     * Written by AppSharePrefs.saveLogin and read by AppSharePrefs.isLoggedIn.
     */
    public static final String PREFS_KEY_IS_LOGGED_IN = "is_logged_in";
    public static final String PREFS_KEY_CURRENT_DATE = "current_date";
    public static final String PREFS_KEY_SAVE_LOGIN = "saveLogin";
    /**
     * Written by AppSharePrefs.saveTourVisited and read by AppSharePrefs.isTourVisited.
     */
    public static final String PREFS_KEY_APP_TOUR_VISITED = "app_tour_visited";
    public static final String PREFS_KEY_FCM_TOKEN = "fcm_token";

    public static final String PREFS_KEY_USER_NAME = "user_name";
    public static final String PREFS_KEY_PROVIDER = "provider";
    public static final String PREFS_KEY_EMAIL = "email";
    public static final String PREFS_KEY_GENDER = "Gender";
    public static final String PREFS_KEY_MOBILE_NUMBER = "Mobile_Number";
    public static final String PREFS_KEY_REFERRAL = "ReferralCode";
    public static final String PREFS_KEY_ADDRESS = "address";
    public static final String PREFS_KEY_CITY = "city";
    public static final String PREFS_KEY_STATE = "state";
    public static final String PREFS_KEY_ZIP = "zip";
    public static final String PREFS_KEY_DOB = "dob";
    public static final String PREFS_KEY_AVTAR_PIC = "avtar_pic";

    public static final String URL_ABOUT_US = "https://www.fantasy-app.example/mobile-about-us.html";
    public static final String URL_MOBILE_PAYMENT_SYSTEM = "https://www.fantasy-app.example/mobile-point-system.html";
    public static final String URL_MOBILE_LEGALITY = "https://www.fantasy-app.example/mobile-legality.html";
    public static final String URL_MOBILE_FAQ = "https://www.fantasy-app.example/mobile-faq.html";
    public static final String URL_MOBILE_TNC = "https://www.fantasy-app.example/mobile-terms-condition.html";
    public static final String URL_MOBILE_HOW_TO = "https://www.fantasy-app.example/mobile-how-to.html";


    /**
     * The span covers the whole title with CriczarApplication.fontTypeFace; with
     * SPAN_EXCLUSIVE_INCLUSIVE, text later added at the end also takes the font.
     */
    public static SpannableString actionBarTitle(Context ctx, String title) {
        SpannableString s = new SpannableString(title);
        s.setSpan(new CustomTypefaceSpan("", CriczarApplication.fontTypeFace), 0, s.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return s;
    }


}
