package com.melrorex.utility;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.melrorex.AddCashActivity;
import com.melrorex.CriczarApplication;
import com.melrorex.LoginActivity;
import com.melrorex.R;
import com.melrorex.database.CricZarDatabase;
import com.melrorex.model.MyBalance;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;

/**
 * Static helpers shared by every screen: dialogs, the loading indicator, network error handling,
 * the join-contest dialogs, countdown texts, validation, sharing and image picking.
 */
public class Utils {

    private static final String TAG = "Utils";

    /**
     * The option sheet opened by openDialogSheet. Its callers dismiss it from their own listeners
     * with Utils.alertDialog.dismiss().
     */
    public static Dialog alertDialog;

    /**
     * Path of the picture file the camera writes into (set by selectOption), also used by
     * copyImageLocalFolder.
     */
    public static String fileName;

    /**
     * Contest filter choices (child ids), kept while the app runs. ContestFilterActivity edits
     * them and ContestFilterResultActivity sends them.
     */
    public static List<String> poolSizeSelected = new ArrayList<>();
    public static List<String> contestTypeSelected = new ArrayList<>();
    public static List<String> entryFeesSelected = new ArrayList<>();
    public static List<String> numberOfTeamSelected = new ArrayList<>();

    /**
     * Server date-time format of match, question and contest times.
     */
    private static final String SERVER_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Prediction questions are timed in Indian Standard Time.
     */
    private static final String IST_TIME_ZONE = "Asia/Kolkata";

    private static final String FILE_PROVIDER_AUTHORITY = "com.melrorex.provider";
    private static final String INVITE_LINK = "https://contest-invite.example?referral=";
    private static final String CURRENCY = "\u20B9";

    /*
     * Handler codes of the join-contest dialogs (msg.arg1), as every caller's handleMessage reads
     * them. The message obj is a Bundle with contest_id, team_array (String[]) and entry_fees.
     */
    private static final int JOIN_CONTEST = 1;
    private static final int JOIN_CANCELLED = 2;
    private static final int JOIN_OTHER_CONTEST = 3;

    private static final int REQUEST_CAMERA = 0;
    private static final int REQUEST_GALLERY = 1;
    private static final int REQUEST_CAMERA_PERMISSION = 130;
    private static final int REQUEST_STORAGE_PERMISSION = 128;

    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Runs UI work on the main thread; callers on a worker thread have it posted there.
     */
    private static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    private static boolean canShowDialog(Context ctx) {
        if (ctx == null) {
            return false;
        }
        return !(ctx instanceof Activity) || !((Activity) ctx).isFinishing();
    }

    /**
     * The text with the app font over its whole length, for titles, messages and toasts.
     */
    public static SpannableString actionBarTitle(String title) {
        SpannableString s = new SpannableString(title == null ? "" : title);
        s.setSpan(new CustomTypefaceSpan("", CriczarApplication.fontTypeFace), 0, s.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return s;
    }

    /* ------------------------------------------------------------------ dialogs */

    /**
     * A plain message with an OK button. An empty title shows no title.
     */
    public static void alertDialog(final Context ctx, final String title, final String msg) {
        showMessage(ctx, title, msg, null);
    }

    /**
     * A message whose OK button finishes the given activity.
     */
    public static void alertDialogFinish(final Context ctx, final String title, final String msg, final Activity activity) {
        showMessage(ctx, title, msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * The login session has expired: OK logs out and opens the login screen.
     */
    public static void sessionExpireAlertDialog(final Context ctx, final String title, final String msg) {
        showMessage(ctx, title, msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                doClearDataAndLogout(ctx);
            }
        });
    }

    private static void showMessage(final Context ctx, final String title, final String msg, final DialogInterface.OnClickListener onOk) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!canShowDialog(ctx)) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                if (!TextUtils.isEmpty(title)) {
                    builder.setTitle(actionBarTitle(title));
                }
                builder.setMessage(actionBarTitle(msg)).setCancelable(false)
                        .setPositiveButton(android.R.string.ok, onOk != null ? onOk : new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = builder.create();
                // Buttons exist only once the dialog is shown, so the font is set afterwards.
                try {
                    alert.show();
                    Button ok = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    if (ok != null) {
                        ok.setTypeface(CriczarApplication.fontTypeFace);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A bottom sheet listing the adapter's options with a Cancel row. The dialog is kept in the
     * static alertDialog field so the callers' listeners can dismiss it.
     */
    public static void openDialogSheet(Context ctx, ListAdapter adapter, AdapterView.OnItemClickListener onItemClickListener,
                                       DialogInterface.OnCancelListener onCancelListener, View.OnClickListener onCancelClick) {
        Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_utils_sheet);

        ListView listView = dialog.findViewById(R.id.lvDialogSheet);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);

        TextView tvCancel = dialog.findViewById(R.id.tvDialogSheetCancel);
        tvCancel.setText(ctx.getString(R.string.Cancel));
        tvCancel.setTypeface(CriczarApplication.fontTypeFace);
        tvCancel.setOnClickListener(onCancelClick);

        dialog.setCancelable(true);
        dialog.setOnCancelListener(onCancelListener);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        alertDialog = dialog;
        if (canShowDialog(ctx)) {
            dialog.show();
        }
    }

    /* ------------------------------------------------------------------ session */

    /**
     * Logs out: clears the stored session (keeping the remember-me login, the language, the tour
     * flag and the FCM token), the cached wallet, the Facebook and Google sign-ins, then opens
     * LoginActivity as a new task.
     */
    public static void doClearDataAndLogout(Context ctx) {
        if (ctx == null) {
            return;
        }
        SharedPreferences prefs = ctx.getSharedPreferences(Constant.APP_SHARED_PREFS_KEY, Context.MODE_PRIVATE);
        boolean saveLogin = prefs.getBoolean(Constant.PREFS_KEY_SAVE_LOGIN, false);
        String loginMobile = prefs.getString(Constant.PREFS_KEY_USER_LOGIN_MOBILE, "");
        String loginPassword = prefs.getString(Constant.PREFS_KEY_USER_LOGIN_PASS, "");
        String language = prefs.getString(Language.PREFS_LANGUAGE, "");
        boolean tourVisited = prefs.getBoolean(Constant.PREFS_KEY_APP_TOUR_VISITED, false);
        String fcmToken = prefs.getString(Constant.PREFS_KEY_FCM_TOKEN, "");

        AppSharePrefs.getInstance().clearSPrefs(ctx);

        prefs.edit()
                .putBoolean(Constant.PREFS_KEY_SAVE_LOGIN, saveLogin)
                .putString(Constant.PREFS_KEY_USER_LOGIN_MOBILE, loginMobile)
                .putString(Constant.PREFS_KEY_USER_LOGIN_PASS, loginPassword)
                .putString(Language.PREFS_LANGUAGE, language)
                .putBoolean(Constant.PREFS_KEY_APP_TOUR_VISITED, tourVisited)
                .putString(Constant.PREFS_KEY_FCM_TOKEN, fcmToken)
                .putBoolean(Constant.PREFS_KEY_IS_LOGGED_IN, false)
                .commit();
        Constant.LOGIN_IN = false;

        // Wallet and graph rows belong to the user who logs out; match rows are shared.
        CricZarDatabase database = new CricZarDatabase(ctx);
        database.deleteWalletData();
        database.deleteGraphData();

        poolSizeSelected = new ArrayList<>();
        contestTypeSelected = new ArrayList<>();
        entryFeesSelected = new ArrayList<>();
        numberOfTeamSelected = new ArrayList<>();

        if (FacebookSdk.isInitialized()) {
            LoginManager.getInstance().logOut();
        }
        if (GoogleSignIn.getLastSignedInAccount(ctx) != null) {
            GoogleSignIn.getClient(ctx, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
        }

        Intent intent = new Intent(ctx, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ctx.startActivity(intent);
        if (ctx instanceof Activity) {
            ((Activity) ctx).finish();
        }
    }

    /**
     * Shows the alert matching a failed request: no connection, a timeout, or anything else.
     */
    public static void handleNetworkError(Context ctx, Throwable t) {
        if (ctx == null) {
            return;
        }
        Log.e(TAG, "network error", t);
        String message;
        if (t instanceof UnknownHostException || t instanceof ConnectException || !CheckNet.IsInternet(ctx)) {
            message = ctx.getString(R.string.CheckInternetConnection);
        } else if (t instanceof SocketTimeoutException) {
            message = "The server took too long to respond. Please try again.";
        } else {
            message = ctx.getString(R.string.SomethingWentWrongError);
        }
        alertDialog(ctx, "", actionBarTitle(message).toString());
    }

    /* ------------------------------------------------------------------ loading indicator */

    /**
     * Prepares a screen's loading view: gives it a picture when its layout has none. Its
     * visibility and spin are left to showLoading / hideLoading.
     */
    public static void initLoading(Context ctx, final ImageView loading) {
        if (loading == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loading.getDrawable() == null) {
                    loading.setImageResource(android.R.drawable.ic_popup_sync);
                }
            }
        });
    }

    /**
     * Shows the loading view and spins it. While it is shown the screens swallow touches.
     */
    public static void showLoading(Context ctx, final ImageView loading) {
        if (loading == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loading.setVisibility(View.VISIBLE);
                loading.startAnimation(spinAnimation());
            }
        });
    }

    public static void hideLoading(Context ctx, final ImageView loading) {
        if (loading == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loading.clearAnimation();
                loading.setVisibility(View.GONE);
            }
        });
    }

    private static Animation spinAnimation() {
        RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        return rotate;
    }

    /**
     * Makes the text fade in and out until the view is cleared.
     */
    public static void blinkText(TextView textView) {
        if (textView == null) {
            return;
        }
        Animation blink = new AlphaAnimation(0.0f, 1.0f);
        blink.setDuration(500);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        textView.startAnimation(blink);
    }

    /* ------------------------------------------------------------------ language */

    /**
     * Applies the language saved by Language.setLanguage to the context's (and the
     * application's) resources, so the screen reads its strings in that language. Nothing saved
     * keeps the device language.
     */
    public static void setSelectedLanguage(Context ctx) {
        if (ctx == null) {
            return;
        }
        String language = AppSharePrefs.getInstance().readStringInSPrefs(ctx, Language.PREFS_LANGUAGE);
        if (!TextUtils.isEmpty(language)) {
            Language.setLanguage(ctx, language);
        }
    }

    /* ------------------------------------------------------------------ join contest */

    /**
     * Confirms a join after the my-balance check. Entry is entryFees per team plus the super-sub
     * amount; up to bonus_percentage of it may come from the cash bonus and the rest from
     * deposit + winnings. With enough money Join replies arg1 1; otherwise the button opens
     * AddCashActivity (request 121) for the missing amount with contest_id and team_array, and the
     * caller joins from onActivityResult. Cancel (or back) replies arg1 2.
     */
    public static void showJoinContestConfirmationDialog(final Context ctx, final Handler callback, final String contestId,
                                                         final String[] teamArray, final String entryFees,
                                                         final MyBalance.MyBalanceResponse balance, final String fromWhere) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                buildJoinContestConfirmationDialog(ctx, callback, contestId, teamArray, entryFees, balance, fromWhere);
            }
        });
    }

    private static void buildJoinContestConfirmationDialog(final Context ctx, final Handler callback, final String contestId,
                                                           final String[] teamArray, final String entryFees,
                                                           final MyBalance.MyBalanceResponse balance, final String fromWhere) {
        if (!canShowDialog(ctx)) {
            return;
        }
        int teams = teamArray == null || teamArray.length == 0 ? 1 : teamArray.length;
        String feeText = !TextUtils.isEmpty(entryFees) ? entryFees : (balance != null ? balance.getEntry_fees() : null);
        BigDecimal fee = parseAmount(feeText);
        BigDecimal totalEntry = fee.multiply(BigDecimal.valueOf(teams));
        BigDecimal superSub = balance != null ? parseAmount(balance.getSs_amount()) : BigDecimal.ZERO;
        BigDecimal toPay = totalEntry.add(superSub);

        BigDecimal deposit = BigDecimal.ZERO;
        BigDecimal winning = BigDecimal.ZERO;
        BigDecimal bonus = BigDecimal.ZERO;
        BigDecimal cash = BigDecimal.ZERO;
        if (balance != null && balance.getData() != null) {
            MyBalance.MyBalanceResponse.Data data = balance.getData();
            deposit = parseAmount(data.getTotal_deposit());
            winning = parseAmount(data.getTotal_winning());
            bonus = parseAmount(data.getTotal_bonus());
            if (TextUtils.isEmpty(data.getTotal_deposit()) && TextUtils.isEmpty(data.getTotal_winning())) {
                cash = parseAmount(data.getTotal_balance()).subtract(bonus).max(BigDecimal.ZERO);
            } else {
                cash = deposit.add(winning);
            }
        }
        BigDecimal bonusPercent = balance != null ? parseAmount(balance.getBonus_percentage()) : BigDecimal.ZERO;
        BigDecimal usableBonus = toPay.multiply(bonusPercent).divide(BigDecimal.valueOf(100), 2, RoundingMode.DOWN).min(bonus);
        final BigDecimal cashNeeded = toPay.subtract(usableBonus).max(BigDecimal.ZERO);
        final BigDecimal shortfall = cashNeeded.subtract(cash);
        final boolean enoughBalance = shortfall.signum() <= 0;

        final Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_utils_join_contest);

        TextView tvTitle = dialog.findViewById(R.id.tvJoinTitle);
        TextView tvBalance = dialog.findViewById(R.id.tvJoinBalance);
        TextView tvEntryFee = dialog.findViewById(R.id.tvJoinEntryFee);
        TextView tvBonus = dialog.findViewById(R.id.tvJoinBonus);
        TextView tvToPay = dialog.findViewById(R.id.tvJoinToPay);
        TextView tvCancel = dialog.findViewById(R.id.tvJoinCancel);
        TextView tvConfirm = dialog.findViewById(R.id.tvJoinConfirm);

        tvTitle.setText(ctx.getString(R.string.JoinContest));
        tvBalance.setText("Deposit + Winnings: " + CURRENCY + formatAmount(cash));
        String entryText = ctx.getString(R.string.Entry) + ": " + CURRENCY + formatAmount(fee)
                + (teams > 1 ? " x " + teams + " = " + CURRENCY + formatAmount(totalEntry) : "");
        if (superSub.signum() > 0) {
            entryText += " + " + CURRENCY + formatAmount(superSub);
        }
        tvEntryFee.setText(entryText);
        tvBonus.setText(ctx.getString(R.string.CashBonus) + ": -" + CURRENCY + formatAmount(usableBonus));
        String toPayText = "To pay: " + CURRENCY + formatAmount(cashNeeded);
        if (!enoughBalance) {
            toPayText += "\nLow balance: add " + CURRENCY + formatAmount(shortfall) + " to join.";
        }
        tvToPay.setText(toPayText);
        tvCancel.setText(ctx.getString(R.string.Cancel));
        tvConfirm.setText(ctx.getString(enoughBalance ? R.string.Join : R.string.AddCash));
        setFont(tvTitle, tvBalance, tvEntryFee, tvBonus, tvToPay, tvCancel, tvConfirm);

        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                replyToJoinCaller(callback, JOIN_CANCELLED, contestId, teamArray, entryFees);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (enoughBalance) {
                    replyToJoinCaller(callback, JOIN_CONTEST, contestId, teamArray, entryFees);
                } else {
                    Intent intent = new Intent(ctx, AddCashActivity.class);
                    intent.putExtra("from_where", fromWhere);
                    intent.putExtra("required_amount", shortfall.setScale(0, RoundingMode.CEILING).toPlainString());
                    intent.putExtra("contest_id", contestId);
                    intent.putExtra("team_array", teamArray);
                    if (ctx instanceof Activity) {
                        ((Activity) ctx).startActivityForResult(intent, Constant.PAYMENT_REQUEST_RESULT_CODE);
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ctx.startActivity(intent);
                    }
                }
            }
        });
        showWide(dialog);
    }

    /**
     * The contest has no spots left. The my-balance response names a similar contest (contestId
     * here, with its prize pool, winners, size and entry); Join replies arg1 3 so the caller
     * re-checks the balance for that contest, Cancel (or back) replies arg1 2.
     */
    public static void showContestFullDialog(final Context ctx, final Handler callback, final String contestId,
                                             final String[] teamArray, final String entryFees,
                                             final MyBalance.MyBalanceResponse balance, final String fromWhere) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                buildContestFullDialog(ctx, callback, contestId, teamArray, entryFees, balance);
            }
        });
    }

    private static void buildContestFullDialog(final Context ctx, final Handler callback, final String contestId,
                                               final String[] teamArray, final String entryFees,
                                               final MyBalance.MyBalanceResponse balance) {
        if (!canShowDialog(ctx)) {
            return;
        }
        final String otherEntryFees = balance != null && !TextUtils.isEmpty(balance.getEntry_fees()) ? balance.getEntry_fees() : entryFees;

        final Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_utils_contest_full);

        TextView tvTitle = dialog.findViewById(R.id.tvContestFullTitle);
        TextView tvMessage = dialog.findViewById(R.id.tvContestFullMessage);
        TextView tvPrizePool = dialog.findViewById(R.id.tvContestFullPrizePool);
        TextView tvWinners = dialog.findViewById(R.id.tvContestFullWinners);
        TextView tvSize = dialog.findViewById(R.id.tvContestFullSize);
        TextView tvEntry = dialog.findViewById(R.id.tvContestFullEntry);
        TextView tvCancel = dialog.findViewById(R.id.tvContestFullCancel);
        TextView tvJoin = dialog.findViewById(R.id.tvContestFullJoin);

        tvTitle.setText(ctx.getString(R.string.MsgContestFull));
        String message = "Join a similar contest instead?";
        if (balance != null && "1".equals(balance.getIs_confirm())) {
            message += " (" + ctx.getString(R.string.Confirmed) + ")";
        }
        tvMessage.setText(message);
        tvPrizePool.setText(ctx.getString(R.string.PrizePool) + ": " + CURRENCY
                + getCurrency(balance != null ? balance.getTotal_winning_amount() : null));
        tvWinners.setText(ctx.getString(R.string.Winners) + ": " + textOrDash(balance != null ? balance.getNo_of_winners() : null));
        tvSize.setText(ctx.getString(R.string.Teams) + ": " + textOrDash(balance != null ? balance.getContest_size() : null));
        tvEntry.setText(ctx.getString(R.string.Entry) + ": " + CURRENCY + getCurrency(otherEntryFees));
        tvCancel.setText(ctx.getString(R.string.Cancel));
        tvJoin.setText(ctx.getString(R.string.Join));
        setFont(tvTitle, tvMessage, tvPrizePool, tvWinners, tvSize, tvEntry, tvCancel, tvJoin);

        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                replyToJoinCaller(callback, JOIN_CANCELLED, contestId, teamArray, otherEntryFees);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tvJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                replyToJoinCaller(callback, JOIN_OTHER_CONTEST, contestId, teamArray, otherEntryFees);
            }
        });
        showWide(dialog);
    }

    private static void replyToJoinCaller(Handler callback, int code, String contestId, String[] teamArray, String entryFees) {
        if (callback == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("contest_id", contestId);
        bundle.putSerializable("team_array", teamArray);
        bundle.putString("entry_fees", entryFees);
        Message message = callback.obtainMessage();
        message.arg1 = code;
        message.obj = bundle;
        callback.sendMessage(message);
    }

    private static void showWide(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setFont(TextView... views) {
        for (TextView view : views) {
            view.setTypeface(CriczarApplication.fontTypeFace);
        }
    }

    private static String textOrDash(String text) {
        return TextUtils.isEmpty(text) ? "-" : text;
    }

    /* ------------------------------------------------------------------ amounts, paging, badges */

    private static BigDecimal parseAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(amount.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String formatAmount(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * An amount as plain number text with at most two decimals and no separators ("1,250.50"
     * becomes "1250.5", empty becomes "0"), so it can be shown and parsed as a number. Text that
     * is no number is returned trimmed.
     */
    public static String getCurrency(String amount) {
        if (TextUtils.isEmpty(amount) || TextUtils.isEmpty(amount.trim())) {
            return "0";
        }
        String cleaned = amount.replace(",", "").trim();
        try {
            return formatAmount(new BigDecimal(cleaned));
        } catch (NumberFormatException e) {
            return cleaned;
        }
    }

    /**
     * The next page to request when count rows are loaded, pages of pageSize rows, from 1.
     */
    public static String getPageNo(int pageSize, int count) {
        if (pageSize <= 0 || count <= 0) {
            return "1";
        }
        return String.valueOf(count / pageSize + 1);
    }

    /**
     * Badge text: empty for nothing to show, "99+" above 99.
     */
    public static String calculateBadgeCount(int count) {
        if (count <= 0) {
            return "";
        }
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * The installed versionName, compared with the server's current version.
     */
    public static String getAPKVersion(Context ctx) {
        try {
            String version = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
            return version == null ? "" : version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /* ------------------------------------------------------------------ times */

    private static Date parseServerTime(String time, TimeZone zone) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(SERVER_TIME_FORMAT, Locale.ENGLISH);
        format.setTimeZone(zone);
        try {
            return format.parse(time.trim());
        } catch (ParseException e) {
            Log.w(TAG, "unreadable time: " + time);
            return null;
        }
    }

    /**
     * Milliseconds from now until the given server time, or -1 when it is unreadable.
     */
    private static long millisUntil(String time, TimeZone zone) {
        Date date = parseServerTime(time, zone);
        if (date == null) {
            return -1;
        }
        return date.getTime() - System.currentTimeMillis();
    }

    private static String colonText(long millis) {
        long days = millis / DAY;
        String clock = String.format(Locale.ENGLISH, "%02d:%02d:%02d",
                (millis % DAY) / HOUR, (millis % HOUR) / MINUTE, (millis % MINUTE) / SECOND);
        return days > 0 ? days + "d " + clock : clock;
    }

    /**
     * Countdown to a match start time ("yyyy-MM-dd HH:mm:ss", device time zone): "2d 5h left",
     * or "04h 12m 09s left" within a day. Empty once the time has passed (callers then show Live)
     * or when the time is unreadable.
     */
    public static String getDifferenceInTime(String startTime) {
        long millis = millisUntil(startTime, TimeZone.getDefault());
        if (millis <= 0) {
            return "";
        }
        long days = millis / DAY;
        long hours = (millis % DAY) / HOUR;
        if (days > 0) {
            return days + "d " + hours + "h left";
        }
        return String.format(Locale.ENGLISH, "%02dh %02dm %02ds left", hours, (millis % HOUR) / MINUTE, (millis % MINUTE) / SECOND);
    }

    /**
     * Countdown as a clock, "HH:MM:SS" ("2d HH:MM:SS" beyond a day); empty once started.
     */
    public static String getDifferenceInTimeCollon(String startTime) {
        long millis = millisUntil(startTime, TimeZone.getDefault());
        if (millis <= 0) {
            return "";
        }
        return colonText(millis);
    }

    /**
     * Countdown for the big match card: "HH:MM:SS" within a day (shown enlarged), "2d 5h left"
     * beyond; empty once started.
     */
    public static String getBigTimer(String startTime) {
        long millis = millisUntil(startTime, TimeZone.getDefault());
        if (millis <= 0) {
            return "";
        }
        if (millis >= DAY) {
            return (millis / DAY) + "d " + ((millis % DAY) / HOUR) + "h left";
        }
        return colonText(millis);
    }

    /**
     * Time left until a prediction question closes (end time in IST) as "HH:MM:SS"; the Locked
     * text once it has closed or when the time is unreadable.
     */
    public static String getISTDifferenceInTime(Context ctx, String endTime) {
        long millis = millisUntil(endTime, TimeZone.getTimeZone(IST_TIME_ZONE));
        if (millis <= 0) {
            return ctx.getString(R.string.Locked);
        }
        return colonText(millis);
    }

    /**
     * True once the question's start time (IST) has been reached.
     */
    public static boolean isTimeStart(String startTime) {
        Date start = parseServerTime(startTime, TimeZone.getTimeZone(IST_TIME_ZONE));
        return start != null && System.currentTimeMillis() >= start.getTime();
    }

    /**
     * True while now lies in [startTime, endTime) (IST).
     */
    public static boolean isTimeBetweenInStartTimeAndEndTime(String startTime, String endTime) {
        TimeZone ist = TimeZone.getTimeZone(IST_TIME_ZONE);
        Date start = parseServerTime(startTime, ist);
        Date end = parseServerTime(endTime, ist);
        if (start == null || end == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now >= start.getTime() && now < end.getTime();
    }

    /**
     * How long until a question opens (IST), e.g. "1d 3h", "2h 10m", "45s"; empty once open.
     */
    public static String getRemainingTime(String startTime) {
        long millis = millisUntil(startTime, TimeZone.getTimeZone(IST_TIME_ZONE));
        if (millis <= 0) {
            return "";
        }
        long days = millis / DAY;
        long hours = (millis % DAY) / HOUR;
        long minutes = (millis % HOUR) / MINUTE;
        if (days > 0) {
            return days + "d " + hours + "h";
        }
        if (hours > 0) {
            return hours + "h " + minutes + "m";
        }
        if (minutes > 0) {
            return minutes + "m";
        }
        return Math.max(1, millis / SECOND) + "s";
    }

    /* ------------------------------------------------------------------ validation */

    /**
     * True for a well-formed e-mail address.
     */
    public static boolean check(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * PAN format: five letters, four digits, one letter (e.g. ABCDE1234F), either case.
     */
    public static boolean isValidPanNumber(String panNumber) {
        return !TextUtils.isEmpty(panNumber) && panNumber.trim().toUpperCase(Locale.ENGLISH).matches("[A-Z]{5}[0-9]{4}[A-Z]");
    }

    /**
     * Password rule (the title_change_pass message): at least 6 characters, at least one letter
     * and one digit, no spaces.
     */
    public static boolean checkPasswordValidation(String password) {
        return !TextUtils.isEmpty(password) && password.length() >= 6 && !password.contains(" ")
                && password.matches(".*[A-Za-z].*") && password.matches(".*[0-9].*");
    }

    private static boolean isValidMobile(String mobile) {
        return mobile != null && mobile.matches("[0-9]{10}");
    }

    /**
     * Login form: a 10-digit mobile number (or an e-mail address) and a password. The first
     * problem is shown in an alert.
     */
    public static boolean loginValidate(Context ctx, String mobile, String password) {
        if (TextUtils.isEmpty(mobile)) {
            alertDialog(ctx, "", actionBarTitle(ctx.getString(R.string.CommonEnterMobileNo)).toString());
            return false;
        }
        if (mobile.contains("@")) {
            if (!check(mobile)) {
                alertDialog(ctx, "", actionBarTitle(ctx.getString(R.string.CommonEnterValidEmailId)).toString());
                return false;
            }
        } else if (!isValidMobile(mobile)) {
            alertDialog(ctx, "", actionBarTitle(ctx.getString(R.string.InValidMobileNo)).toString());
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            alertDialog(ctx, "", actionBarTitle("Please enter your password.").toString());
            return false;
        }
        return true;
    }

    /**
     * Sign-up form: name, 10-digit mobile, e-mail and a password passing checkPasswordValidation.
     * The first problem is shown in an alert.
     */
    public static boolean signUpValidate(Context ctx, String userName, String mobile, String email, String password) {
        if (TextUtils.isEmpty(userName)) {
            alertDialog(ctx, "", actionBarTitle("Please enter a user name.").toString());
            return false;
        }
        if (TextUtils.isEmpty(mobile)) {
            alertDialog(ctx, "", actionBarTitle(ctx.getString(R.string.CommonEnterMobileNo)).toString());
            return false;
        }
        if (!isValidMobile(mobile)) {
            alertDialog(ctx, "", actionBarTitle(ctx.getString(R.string.InValidMobileNo)).toString());
            return false;
        }
        if (TextUtils.isEmpty(email)) {
            alertDialog(ctx, "", actionBarTitle(ctx.getString(R.string.CommonEnterEmailId)).toString());
            return false;
        }
        if (!check(email)) {
            alertDialog(ctx, "", actionBarTitle(ctx.getString(R.string.CommonEnterValidEmailId)).toString());
            return false;
        }
        if (!checkPasswordValidation(password)) {
            alertDialog(ctx, "", actionBarTitle(ctx.getString(R.string.title_change_pass)).toString());
            return false;
        }
        return true;
    }

    /* ------------------------------------------------------------------ device */

    public static String getDeviceId(Context ctx) {
        String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Location is off (no play-services location here): offers the system location settings.
     */
    public static void displayLocationSettingsRequest(Context ctx) {
        showLocationSettingsAlert(ctx, "Location is turned off. Turn it on to continue.");
    }

    public static void showSettingsAlert(Context ctx) {
        showLocationSettingsAlert(ctx, "GPS is not enabled. Do you want to go to the settings menu?");
    }

    private static void showLocationSettingsAlert(final Context ctx, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!canShowDialog(ctx)) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                builder.setMessage(actionBarTitle(message))
                        .setPositiveButton(actionBarTitle("Settings"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                if (!(ctx instanceof Activity)) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                try {
                                    ctx.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                try {
                    builder.create().show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /* ------------------------------------------------------------------ sharing */

    /**
     * The referral invite: the invite code and a link that SplashActivity reads back as
     * "referral=<code>" to open sign-up with the code filled in.
     */
    public static String getInviteMessage(Context ctx, String code) {
        String inviteCode = code == null ? "" : code;
        return "Join me on " + ctx.getString(R.string.app_name) + " and play fantasy cricket! Use my invite code "
                + inviteCode + " when you sign up: " + INVITE_LINK + inviteCode;
    }

    private static void startShare(Context ctx, Intent intent) {
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    /**
     * The system share sheet with the message (and a subject when one is given).
     */
    public static void shareMore(Context ctx, String message, String subject) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        if (!TextUtils.isEmpty(subject)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        startShare(ctx, Intent.createChooser(intent, "Share via"));
    }

    public static void shareViaWhatsApp(Context ctx, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.whatsapp");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        try {
            startShare(ctx, intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ctx, actionBarTitle("WhatsApp is not installed.").toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shares through the Facebook app, or the Facebook web sharer with the message's link when
     * the app is missing.
     */
    public static void shareFacebook(Context ctx, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.facebook.katana");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        try {
            startShare(ctx, intent);
        } catch (ActivityNotFoundException e) {
            String link = firstLink(message);
            String url = "https://www.facebook.com/sharer/sharer.php?u=" + encode(TextUtils.isEmpty(link) ? message : link)
                    + "&quote=" + encode(message);
            startShare(ctx, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * Tweets through the Twitter app, or Twitter's web intent with the same url, text, via and
     * hashtags when the app is missing. Empty parts are left out.
     */
    public static void shareTwitter(Context ctx, String url, String text, String via, String hashtags) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.twitter.android");
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(url) ? text : text + " " + url);
        try {
            startShare(ctx, intent);
        } catch (ActivityNotFoundException e) {
            StringBuilder tweet = new StringBuilder("https://twitter.com/intent/tweet?text=").append(encode(text));
            if (!TextUtils.isEmpty(url)) {
                tweet.append("&url=").append(encode(url));
            }
            if (!TextUtils.isEmpty(via)) {
                tweet.append("&via=").append(encode(via));
            }
            if (!TextUtils.isEmpty(hashtags)) {
                tweet.append("&hashtags=").append(encode(hashtags));
            }
            startShare(ctx, new Intent(Intent.ACTION_VIEW, Uri.parse(tweet.toString())));
        }
    }

    private static String firstLink(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        return matcher.find() ? matcher.group() : "";
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return "";
        }
    }

    /* ------------------------------------------------------------------ images */

    /**
     * Acts on the option picked in the image sheet. Take photo needs the camera permission
     * (asked with code 130) and storage (code 128), then opens the camera writing into fileName
     * (request 0). Choose photo needs storage (code 128), then opens the gallery (request 1).
     * The callers replay the option once a permission is granted.
     */
    public static void selectOption(Activity activity, String option) {
        if (activity == null || TextUtils.isEmpty(option)) {
            return;
        }
        if (option.equalsIgnoreCase(activity.getString(R.string.CommonTakePhotoMob))) {
            if (!PermissionManager.checkPermission(activity, Manifest.permission.CAMERA)) {
                PermissionManager.requestPermission(activity, Manifest.permission.CAMERA, REQUEST_CAMERA_PERMISSION);
                return;
            }
            if (!PermissionManager.checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                PermissionManager.requestPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_STORAGE_PERMISSION);
                return;
            }
            File directory = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
            File photo = new File(directory, "IMG_" + System.currentTimeMillis() + ".jpg");
            fileName = photo.getAbsolutePath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, photo));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                activity.startActivityForResult(intent, REQUEST_CAMERA);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, actionBarTitle("No camera app found.").toString(), Toast.LENGTH_LONG).show();
            }
        } else if (option.equalsIgnoreCase(activity.getString(R.string.CommonChoosePhoto))) {
            if (!PermissionManager.checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                PermissionManager.requestPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_STORAGE_PERMISSION);
                return;
            }
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            try {
                activity.startActivityForResult(intent, REQUEST_GALLERY);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, actionBarTitle("No gallery app found.").toString(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Turns the picture upright as its EXIF orientation says (camera photos are often stored
     * sideways).
     */
    public static Bitmap rotateImageIfRequired(Bitmap img, Uri selectedImage) throws IOException {
        if (img == null || selectedImage == null || selectedImage.getPath() == null) {
            return img;
        }
        ExifInterface exif = new ExifInterface(selectedImage.getPath());
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateImage(img, 90);
            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateImage(img, 180);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateImage(img, 270);
            default:
                return img;
        }
    }

    private static Bitmap rotateImage(Bitmap img, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
    }

    /**
     * Scales the picture down (keeping its proportions) so its longer side is maxSize pixels.
     */
    public static Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        if (image == null) {
            return null;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        if (width <= maxSize && height <= maxSize) {
            return image;
        }
        float ratio = (float) width / (float) height;
        if (ratio > 1) {
            width = maxSize;
            height = Math.max(1, Math.round(maxSize / ratio));
        } else {
            height = maxSize;
            width = Math.max(1, Math.round(maxSize * ratio));
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * Writes the picture bytes into fileName (a file in the app's cache folder when none is set
     * yet) and returns that file's Uri, or null when it cannot be written.
     */
    public static Uri copyImageLocalFolder(byte[] data) {
        if (TextUtils.isEmpty(fileName)) {
            Context app = CriczarApplication.app;
            File directory = app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir();
            fileName = new File(directory, "IMG_" + System.currentTimeMillis() + ".png").getAbsolutePath();
        }
        File file = new File(fileName);
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(file);
            output.write(data);
            return Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
