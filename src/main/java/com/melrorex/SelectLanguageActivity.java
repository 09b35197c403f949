/*
 * Lets the user choose Hindi or English before login or sign-up. Tapping a language row stores its
 * code in selectedLanguage and shows only that row's check image. Continue saves the code through
 * Language.setLanguage, then opens sign-up when a referral extra arrived or login otherwise, and
 * closes this screen. Constant.LOGIN_IN is cleared in onCreate and read in onActivityResult for
 * request code 2, so this screen finishes on that result only if the flag has become true. A
 * permission result handler also opens sign-up when the first requested permission is granted.
 */
package com.melrorex;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.melrorex.utility.Constant;
import com.melrorex.utility.Language;
import com.melrorex.utility.Utils;

import static com.melrorex.CriczarApplication.fontTypeFace;

public class SelectLanguageActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code that onRequestPermissionsResult matches on.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    public TextView txtContinue;
    public TextView tvHindi;
    public TextView tvChooseLanguageMessage;
    public TextView tvEnglish;
    ImageView ivEnglish, ivHindi;
    LinearLayout llEnglish, llHindi;
    RelativeLayout llContinue;
    private Context mContext;
    /**
     * Starts as "" but is overwritten in onCreate by the intent extra, which can be null; every
     * later check uses TextUtils.isEmpty, so null and "" both count as no referral.
     */
    private String referral = "";
    /**
     * Stays null until a language row is tapped; Continue refuses to proceed while it is empty.
     */
    String selectedLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_languge);
        referral = getIntent().getStringExtra("referral");
        mContext = this;
        // Resets the shared flag so that a true value left from an earlier screen cannot finish
        // this one when a result with request code 2 comes back.
        Constant.LOGIN_IN = false;

        init();
    }

    public void init() {


        txtContinue = findViewById(R.id.txtContinue);
        txtContinue.setTypeface(fontTypeFace);

        tvHindi = findViewById(R.id.tvHindi);
        tvHindi.setTypeface(fontTypeFace);

        tvChooseLanguageMessage = findViewById(R.id.tvChooseLanguageMessage);
        tvChooseLanguageMessage.setTypeface(fontTypeFace);

        tvEnglish = findViewById(R.id.tvEnglish);
        tvEnglish.setTypeface(fontTypeFace);

        llHindi = findViewById(R.id.llHindi);
        llEnglish = findViewById(R.id.llEnglish);
        llContinue = findViewById(R.id.llContinue);
        ivHindi = findViewById(R.id.ivHindi);
        ivEnglish = findViewById(R.id.ivEnglish);

        llHindi.setOnClickListener(this);
        llEnglish.setOnClickListener(this);
        llContinue.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 2 is handled; results for any other code are ignored.
        switch (requestCode) {
            case 2:
                if (Constant.LOGIN_IN) {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llHindi:
                selectedLanguage = "hi";
                // INVISIBLE rather than GONE keeps the hidden check image's space in the layout,
                // so the rows do not shift when the choice changes.
                ivHindi.setVisibility(View.VISIBLE);
                ivEnglish.setVisibility(View.INVISIBLE);
                break;
            case R.id.llEnglish:
                selectedLanguage = "en";
                ivHindi.setVisibility(View.INVISIBLE);
                ivEnglish.setVisibility(View.VISIBLE);
                break;
            case R.id.llContinue:
                // With no language chosen, an alert asks the user to pick one and the screen stays
                // open.
                if (!TextUtils.isEmpty(selectedLanguage)) {
                    Language.setLanguage(mContext, selectedLanguage);
                    // For example, a referral of "ABC" opens SignUpActivity with the same
                    // "referral" extra; a null or empty referral opens LoginActivity. Either way
                    // this screen is finished so Back does not return to it.
                    if (!TextUtils.isEmpty(referral)) {
                        Intent intent = new Intent(SelectLanguageActivity.this, SignUpActivity.class);
                        intent.putExtra("referral", referral);
                        startActivity(intent);
                        finish();
                    } else {
                        startActivity(new Intent(SelectLanguageActivity.this, LoginActivity.class));
                        finish();
                    }
                } else {
                    Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.SelectPreferredLanguage)).toString());
                }
                break;
        }
    }

    @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {
                // grantResults is empty when the permission request is interrupted, hence the
                // length check; only the first result is looked at. SignUpActivity always receives
                // the referral extra, but this screen finishes only when that referral is
                // non-empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(mContext, SignUpActivity.class);
                    intent.putExtra("referral", referral);
                    startActivity(intent);
                    if (!TextUtils.isEmpty(referral)) {
                        finish();
                    }
                }
                break;
            }
        }

    }




}
