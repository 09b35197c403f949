/*
 * Runs the account verification screen, where mobile, email, PAN card and bank account each show
 * either a verified view or an editable form, driven by the GetAccountDetail passed in the
 * launching intent. onCreate binds the views, starts the state-list request and calls
 * setVerifyOrNotVerifiedLayout. That method reads the verification flags and passes stored PAN and
 * bank data to disablePanLayout and disableAccountLayout, which fill and lock fields;
 * panCardDisable decides which of the two bank layouts is visible. PAN and bank submissions share
 * one image path: onActivityResult stores the picked or captured image in pathUri, a submit
 * validates the form, uploadImage sends the file, and its callback sends the verification request
 * with the returned file reference. Mobile goes through an OTP screen whose result comes back
 * through onActivityResult, while email is verified by a single request.
 */
package com.melrorex;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.request.RequestOptions;
import com.melrorex.adapters.DialogAdapter;
import com.melrorex.adapters.StateListAdapter;
import com.melrorex.model.BankAccountVerification;
import com.melrorex.model.BankDetails;
import com.melrorex.model.EmailVerification;
import com.melrorex.model.GetAccountDetail;
import com.melrorex.model.GetState;
import com.melrorex.model.PANCardVerification;
import com.melrorex.model.PanCardDetails;
import com.melrorex.model.ResendOTPModel;
import com.melrorex.model.UploadImageResponseModel;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.AppSharePrefs;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.PermissionManager;
import com.melrorex.utility.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyAccountActivity extends AppCompatActivity implements View.OnClickListener {
    public TextView tvMobileEmailHeader;
    public TextView tvSendOtp;
    public TextView tvSendEmail;
    public TextView tvBottomHintMobile;
    public TextView tvBottomHintEmail;
    public TextView tvMobileTitleVerify;
    public TextView tvEmailTitleVerify;
    public TextView tvMobileTitle;
    public TextView tvEmailTitle;
    public TextView txtTitle;
    public TextView tvEmail;
    public EditText edEmail;
    public EditText edMobile;
    public TextView tvMobileNumber;
    public TextView tvPanHeader;
    public TextView tvPanTitle;
    public TextView tvUploadCardImage;
    public TextView tvUploadAccountProofHint;
    public TextView tvUploadAccountProof;
    public TextView tvBankVerifyPanCard;
    public TextView tvBottomHintPanName;
    public TextView tvBottomHintPanNumber;
    public TextView tvAllField;
    public TextView tvbankAllField;
    public TextView tvBankVerifyEmail;
    public TextView tvBankVerifyMobile;
    public TextView tvBankSubTitle;
    public TextView tvBankTitle;
    public TextView tvBankHeader;
    public TextView tvWarningTitle;
    public TextView tvPanCardVerifyTitle, tvPanCardSubmit;
    public EditText edPanName, edPanNumber, edDob;
    public EditText edAccountNumber;
    public EditText edBankName, edBankBranch, edIfscCode, edRetypeAccountType;
    public LinearLayout llNotVerifyAccount, llVerifyAccount, llVerifyMobile, llNotVerifyMobile, llVerifyEmail, llNotVerifyEmail, llVerifyPanCard, llNotVerifyPanCard;
    public ImageView ivBack, loading, datePicker;
    public TextView tvPanCardName, tvPanCardNumber, tvQuestion, tvAccountNumberHint, tvSubmitBankVerification;
    /**
     * Account state received from the launching intent. A section moves to its verified view when
     * its flags and data here are set and setVerifyOrNotVerifiedLayout is called again.
     */
    public GetAccountDetail getAccountDetail;
    /**
     * Holds the PNG bytes of a gallery result that came back only as a thumbnail bitmap.
     * handleAttachmentResult fills it and writes the same bytes to a local file for upload.
     */
    public byte[] bytesArray = new byte[0];
    public String fileType = "";
    /**
     * Filesystem path of the most recently picked or captured image, shared by the PAN and bank
     * sections. Both submit methods stop while it is empty, uploadImage reads the file from it,
     * and only a successful PAN or bank verification clears it back to empty.
     */
    public String pathUri = "";
    public StateListAdapter stateListAdapter;
    public ListPopupWindow popupWindowState;
    public EditText edSelectState;
    PANCardVerification panCardVerification;
    BankAccountVerification bankAccountVerification;
    /**
     * Becomes true when the PAN is verified, or when a PAN name is already on record. While false,
     * llNotVerifyAccount is shown instead of llVerifyAccount. Nothing in this class sets it back
     * to false.
     */
    boolean panCardDisable;
    private Context mContext;
    private ImageView imgTick, imgTick1;
    /**
     * month, year and currentdate hold the date the picker opens at. A currentdate of 0, the int
     * default, means no date has been picked yet, so the click handler seeds all three with
     * today's date 18 years back. After a pick, onDateSet stores the chosen values so the dialog
     * reopens at them.
     */
    private int month;
    private int year;
    private int currentdate;
    Tracker mTracker;
    /**
     * Text of the option last tapped in the image source dialog. It is kept so that, once
     * permission request 128 is granted, the same option can be run again through
     * Utils.selectOption, after which it is cleared.
     */
    String clickedAppName;
    /**
     * Which section an image or submission belongs to: 1 for the PAN card, 2 for the bank account
     * proof. onClick sets it before opening the image dialog or submitting. The image result
     * handlers and uploadImage read it to choose which tick, label and verification request to
     * use.
     */
    int imageUploadType;
    int width, height;
    RequestOptions requestOptions;
    /**
     * Bitmap decoded from the last camera or thumbnail result. Camera bitmaps pass through
     * Utils.rotateImageIfRequired, but uploadImage reads the file at pathUri, not this bitmap.
     */
    Bitmap myBitmap;
    /**
     * URI of the chosen image: the content URI that is queried for a path on gallery picks, or a
     * local file on camera and thumbnail results. A successful PAN or bank verification resets it
     * to null.
     */
    Uri capturedOrSelectImageURI;
    /**
     * onCreate moves this back 18 years. Picking a date overwrites it with the chosen date, which
     * updateLabel formats.
     */
    private Calendar myCalendar = Calendar.getInstance();
    /**
     * State name from the PAN data on record, taken in disablePanLayout and shown as the state
     * field's hint. verifyPanCard uses a local variable of the same name read from the field's
     * text, so this hint alone does not satisfy the state check.
     */
    private String strState;
    /**
     * Receives the picked date. It updates myCalendar for display and copies the same values into
     * year, month and currentdate, so the next opening of the dialog starts at the chosen date
     * instead of the 18-year default.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // monthOfYear is zero-based, like Calendar.MONTH, so it is stored unchanged; the
            // yyyy-MM-dd formatter in updateLabel prints index 0 as 01.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DATE, dayOfMonth);
            VerifyAccountActivity.this.year = year;
            VerifyAccountActivity.this.month = monthOfYear;
            VerifyAccountActivity.this.currentdate = dayOfMonth;
            updateLabel();

        }

    };

    /**
     * Order matters here. init binds every view before anything touches them, and getAccountDetail
     * must be read from the intent before setVerifyOrNotVerifiedLayout, which does nothing while
     * it is null. getState only enqueues a request, so the state popup does not exist until its
     * response arrives; tapping the state field before then does nothing because onClick checks
     * for a null popup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_account);
        mContext = this;
        init();
        getAccountDetail = (GetAccountDetail) getIntent().getSerializableExtra("GetAccountDetail");
        getState();
        // Depends only on the views bound by init and on getAccountDetail, so it can run before
        // the date picker listener and tracker are set up.
        setVerifyOrNotVerifiedLayout();
        // Backdates myCalendar by 18 years. The date picker computes the same bound as its latest
        // selectable date, so a date of birth under 18 years old cannot be picked. If the current
        // year is N, nothing after today's month and day in year N-18 can be chosen.
        myCalendar.set(Calendar.YEAR, myCalendar.get(Calendar.YEAR) - 18);
        // Prepares the loading image used by every request; while it is shown, dispatchTouchEvent
        // and onKeyDown swallow input.
        Utils.initLoading(mContext, loading);

        Utils.setSelectedLanguage(this);
        datePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(VerifyAccountActivity.this);
                // A fresh Calendar is taken on each tap. When currentdate is 0 it is moved back 18
                // years and seeds the opening date; otherwise it stays at today and the dialog
                // opens at the last picked values.
                final Calendar c = Calendar.getInstance();
                if (currentdate == 0) {
                    year = c.get(Calendar.YEAR) - 18;
                    c.set(Calendar.YEAR, year);
                    month = c.get(Calendar.MONTH);
                    currentdate = c.get(Calendar.DAY_OF_MONTH);
                }
                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, R.style.TimePickerTheme, dateSetListener, year, month, currentdate);
                datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                // This is the max date the picker ends up with: the later setMaxDate call replaces
                // the one before it, so the bound is today's date 18 years back.
                final Calendar maxDate = Calendar.getInstance();
                maxDate.set(Calendar.YEAR, maxDate.get(Calendar.YEAR) - 18);
                datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
                datePickerDialog.show();
            }
        });

        // Records a screen view with the application's default Google Analytics tracker under a
        // fixed screen name.
        mTracker = ((CriczarApplication) getApplication()).getDefaultTracker();
        mTracker.setScreenName("Verify Account Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Writes myCalendar into the date of birth field as yyyy-MM-dd. Locale.US keeps the digits
     * ASCII whatever the device language, and this text is what verifyPanCard checks and sends as
     * the dob.
     */
    private void updateLabel() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        edDob.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Fills the PAN form from data on record and locks each field that has a value. A non-empty
     * PAN name counts as a completed submission: submit and upload are disabled, the tick shows,
     * the date picker is dimmed and panCardDisable becomes true. It is called with the stored
     * pan_data and with the server's response data after a PAN submission, so each field is
     * checked for emptiness on its own.
     */
    public void disablePanLayout(PanCardDetails panCardDetails) {

        // The name also marks that a PAN submission exists, so the upload label reads as uploaded
        // and the image controls lock even though no image path is held locally.
        if (!TextUtils.isEmpty(panCardDetails.getPan_name())) {
            tvUploadCardImage.setText(getString(R.string.PanCardImageUploaded));
            edPanName.setText(panCardDetails.getPan_name());
            edPanName.setTextColor(mContext.getResources().getColor(R.color.darkGrey));
            edPanName.setEnabled(false);
            edPanName.setClickable(false);

            tvPanCardSubmit.setClickable(false);
            tvPanCardSubmit.setEnabled(false);
            tvPanCardSubmit.setVisibility(View.GONE);

            tvUploadCardImage.setClickable(false);
            tvUploadCardImage.setEnabled(false);
            imgTick.setVisibility(View.VISIBLE);
            tvUploadCardImage.setBackground(getResources().getDrawable(R.drawable.btn_rounded));
            tvUploadCardImage.setTextColor(getResources().getColor(R.color.darkGrey));
            datePicker.setClickable(false);
            datePicker.setEnabled(false);
            datePicker.setAlpha(0.5f);
            panCardDisable = true;
        }
        // Number, date of birth and state are each locked independently. A record with a number
        // but no name therefore locks the number field while leaving submission open.
        if (!TextUtils.isEmpty(panCardDetails.getPan_number())) {
            edPanNumber.setText(panCardDetails.getPan_number());
            edPanNumber.setTextColor(mContext.getResources().getColor(R.color.darkGrey));
            edPanNumber.setEnabled(false);
            edPanNumber.setClickable(false);
        }
        // A stored dob disables the picker icon here as well, which covers the case where the name
        // was empty and the block above did not run.
        if (!TextUtils.isEmpty(panCardDetails.getDob())) {
            edDob.setText(panCardDetails.getDob());
            edDob.setTextColor(mContext.getResources().getColor(R.color.darkGrey));
            datePicker.setEnabled(false);
            datePicker.setClickable(false);
        }

        // The state is set as a hint, not as text, so the field's text stays empty while the field
        // is disabled.
        strState = panCardDetails.getState();
        if (!TextUtils.isEmpty(strState)) {
            edSelectState.setHint(strState);
            edSelectState.setTextColor(mContext.getResources().getColor(R.color.darkGrey));
            edSelectState.setEnabled(false);
            edSelectState.setClickable(false);
        }

        // Once the PAN is on record, llVerifyAccount replaces llNotVerifyAccount and the bank
        // fields are prefilled. This also runs after a successful PAN submission, so the bank area
        // switches without reloading the screen.
        if (panCardDisable) {

            llVerifyAccount.setVisibility(View.VISIBLE);
            llNotVerifyAccount.setVisibility(View.GONE);

            // When getAccountDetail carries no bank data, the bank fields stay editable.
            if (getAccountDetail.getBank_data() != null) {
                disableAccountLayout(getAccountDetail.getBank_data());
            }

        } else {
            llVerifyAccount.setVisibility(View.GONE);
            llNotVerifyAccount.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Fills the bank form from saved or freshly verified bank data and locks each field that has a
     * value. A non-empty account number counts as a completed submission: proof upload and submit
     * are disabled, submit is hidden and the second tick appears. It is called from the layout
     * setup and from the bank verification success path.
     */
    public void disableAccountLayout(BankDetails bankData) {

        if (!TextUtils.isEmpty(bankData.getAccount_number())) {
            tvUploadAccountProof.setText(getString(R.string.AccountProofUploaded));
            edAccountNumber.setText(bankData.getAccount_number());
            edAccountNumber.setTextColor(mContext.getResources().getColor(R.color.darkGrey));
            edAccountNumber.setEnabled(false);
            edAccountNumber.setClickable(false);


            tvUploadAccountProof.setClickable(false);
            tvUploadAccountProof.setEnabled(false);
            tvSubmitBankVerification.setClickable(false);
            tvSubmitBankVerification.setEnabled(false);
            tvSubmitBankVerification.setVisibility(View.GONE);


            imgTick1.setVisibility(View.VISIBLE);
            tvUploadAccountProof.setBackground(getResources().getDrawable(R.drawable.btn_rounded));
            tvUploadAccountProof.setTextColor(getResources().getColor(R.color.darkGrey));

        }
        if (!TextUtils.isEmpty(bankData.getBank_name())) {
            edBankName.setText(bankData.getBank_name());
            edBankName.setTextColor(mContext.getResources().getColor(R.color.darkGrey));
            edBankName.setEnabled(false);
            edBankName.setClickable(false);
        }
        if (!TextUtils.isEmpty(bankData.getBranch())) {
            edBankBranch.setText(bankData.getBranch());
            edBankBranch.setTextColor(mContext.getResources().getColor(R.color.darkGrey));
            edBankBranch.setEnabled(false);
            edBankBranch.setClickable(false);
        }
        if (!TextUtils.isEmpty(bankData.getIfsc())) {
            edIfscCode.setText(bankData.getIfsc());
            edIfscCode.setTextColor(mContext.getResources().getColor(R.color.darkGrey));
            edIfscCode.setEnabled(false);
            edIfscCode.setClickable(false);
        }
        // The retype field gets the same account number, so both fields agree and stay locked
        // together.
        if (!TextUtils.isEmpty(bankData.getAccount_number())) {
            edRetypeAccountType.setText(bankData.getAccount_number());
            edRetypeAccountType.setTextColor(mContext.getResources().getColor(R.color.darkGrey));
            edRetypeAccountType.setEnabled(false);
            edRetypeAccountType.setClickable(false);
        }


    }

    /**
     * Builds every section's visible state from getAccountDetail. It runs again after an OTP
     * result and after email success, each of which first edits getAccountDetail. Each branch sets
     * both layouts of a pair, so a rerun fully replaces the previous state.
     */
    public void setVerifyOrNotVerifiedLayout() {


        if (getAccountDetail != null) {

            // The verified mobile view is chosen when the flag is "1" or when any mobile number is
            // present. With a flag of "0" and an empty number, the form shows and edMobile is
            // filled with that empty number.
            if (getAccountDetail.getIs_mobile_verify().equalsIgnoreCase("1") || !TextUtils.isEmpty(getAccountDetail.getData().getMobile())) {

                llVerifyMobile.setVisibility(View.VISIBLE);
                llNotVerifyMobile.setVisibility(View.GONE);
                tvMobileNumber.setText(getAccountDetail.getData().getMobile());
            } else {

                llVerifyMobile.setVisibility(View.GONE);
                llNotVerifyMobile.setVisibility(View.VISIBLE);
                edMobile.setText(getAccountDetail.getData().getMobile());

            }

            // Email follows the same rule: a flag of "1" or a non-empty email shows the verified
            // view with that address.
            if (getAccountDetail.getIs_email_verify().equalsIgnoreCase("1") || !TextUtils.isEmpty((getAccountDetail.getData().getEmail()))) {
                llVerifyEmail.setVisibility(View.VISIBLE);
                llNotVerifyEmail.setVisibility(View.GONE);
                tvEmail.setText(getAccountDetail.getData().getEmail());
            } else {
                llVerifyEmail.setVisibility(View.GONE);
                llNotVerifyEmail.setVisibility(View.VISIBLE);

            }

            // A verified PAN shows only the summary with name and number and sets panCardDisable
            // directly. Otherwise the form shows, and any stored pan_data goes to
            // disablePanLayout, which may set panCardDisable itself when a PAN name is present.
            if (getAccountDetail.getIs_pancard_verify().equalsIgnoreCase("1")) {
                llVerifyPanCard.setVisibility(View.VISIBLE);
                llNotVerifyPanCard.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(getAccountDetail.getPan_data().getPan_name())) {
                    tvPanCardName.setText(getAccountDetail.getPan_data().getPan_name());
                }
                if (!TextUtils.isEmpty(getAccountDetail.getPan_data().getPan_number())) {
                    tvPanCardNumber.setText(getAccountDetail.getPan_data().getPan_number());
                }

                panCardDisable = true;
            } else {
                llVerifyPanCard.setVisibility(View.GONE);
                llNotVerifyPanCard.setVisibility(View.VISIBLE);
                if (getAccountDetail.getPan_data() != null) {
                    disablePanLayout(getAccountDetail.getPan_data());
                }
            }

            // This repeats the bank toggle from disablePanLayout, so it also runs on the
            // verified-PAN branch and when pan_data is absent, where disablePanLayout is not
            // called.
            if (panCardDisable) {

                llVerifyAccount.setVisibility(View.VISIBLE);
                llNotVerifyAccount.setVisibility(View.GONE);

                if (getAccountDetail.getBank_data() != null) {
                    disableAccountLayout(getAccountDetail.getBank_data());

                }

            } else {
                llVerifyAccount.setVisibility(View.GONE);
                llNotVerifyAccount.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Binds every view and applies the application's shared font. It registers this activity as
     * the click listener for back, OTP, email, PAN submit, both upload buttons, the state field
     * and bank submit, and onClick dispatches on those ids. The date picker gets its own listener
     * in onCreate.
     */
    public void init() {
        imgTick = findViewById(R.id.imgTick);
        imgTick1 = findViewById(R.id.imgTick1);
        loading = findViewById(R.id.loading);

        tvMobileEmailHeader = findViewById(R.id.tvMobileEmailHeader);
        tvMobileEmailHeader.setTypeface(CriczarApplication.fontTypeFace);
        tvPanHeader = findViewById(R.id.tvPanHeader);
        tvPanHeader.setTypeface(CriczarApplication.fontTypeFace);
        tvBankHeader = findViewById(R.id.tvBankHeader);
        tvBankHeader.setTypeface(CriczarApplication.fontTypeFace);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.verifyaccout));
        txtTitle.setTypeface(CriczarApplication.fontTypeFace);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        llVerifyMobile = findViewById(R.id.llVerifyMobile);
        llNotVerifyMobile = findViewById(R.id.llNotVerifyMobile);

        tvMobileTitle = findViewById(R.id.tvMobileTitle);
        tvMobileTitle.setTypeface(CriczarApplication.fontTypeFace);
        tvBottomHintMobile = findViewById(R.id.tvBottomHintMobile);
        tvBottomHintMobile.setTypeface(CriczarApplication.fontTypeFace);
        tvSendOtp = findViewById(R.id.tvSendOtp);
        tvSendOtp.setTypeface(CriczarApplication.fontTypeFace);
        tvSendOtp.setOnClickListener(this);
        tvMobileTitleVerify = findViewById(R.id.tvMobileTitleVerify);
        tvMobileTitleVerify.setTypeface(CriczarApplication.fontTypeFace);
        tvMobileNumber = findViewById(R.id.tvMobileNumber);
        tvMobileNumber.setTypeface(CriczarApplication.fontTypeFace);
        edMobile = findViewById(R.id.edMobile);
        edMobile.setTypeface(CriczarApplication.fontTypeFace);


        llNotVerifyEmail = findViewById(R.id.llNotVerifyEmail);
        llVerifyEmail = findViewById(R.id.llVerifyEmail);

        tvEmailTitle = findViewById(R.id.tvEmailTitle);
        tvEmailTitle.setTypeface(CriczarApplication.fontTypeFace);
        tvBottomHintEmail = findViewById(R.id.tvBottomHintEmail);
        tvBottomHintEmail.setTypeface(CriczarApplication.fontTypeFace);
        tvSendEmail = findViewById(R.id.tvSendEmail);
        tvSendEmail.setTypeface(CriczarApplication.fontTypeFace);
        tvSendEmail.setOnClickListener(this);
        tvEmailTitleVerify = findViewById(R.id.tvEmailTitleVerify);
        tvEmailTitleVerify.setTypeface(CriczarApplication.fontTypeFace);
        tvEmail = findViewById(R.id.tvEmail);
        tvEmail.setTypeface(CriczarApplication.fontTypeFace);
        edEmail = findViewById(R.id.edEmail);
        edEmail.setTypeface(CriczarApplication.fontTypeFace);


        llNotVerifyPanCard = findViewById(R.id.llNotVerifyPanCard);
        llVerifyPanCard = findViewById(R.id.llVerifyPanCard);

        tvPanTitle = findViewById(R.id.tvPanTitle);
        tvPanTitle.setTypeface(CriczarApplication.fontTypeFace);
        tvUploadCardImage = findViewById(R.id.tvUploadCardImage);
        tvUploadCardImage.setTypeface(CriczarApplication.fontTypeFace);
        tvUploadCardImage.setOnClickListener(this);
        tvBottomHintPanName = findViewById(R.id.tvBottomHintPanName);
        tvBottomHintPanName.setTypeface(CriczarApplication.fontTypeFace);
        tvBottomHintPanNumber = findViewById(R.id.tvBottomHintPanNumber);
        tvBottomHintPanNumber.setTypeface(CriczarApplication.fontTypeFace);
        tvAllField = findViewById(R.id.tvAllField);
        tvAllField.setTypeface(CriczarApplication.fontTypeFace);
        tvQuestion = findViewById(R.id.tvQuestion);
        tvQuestion.setTypeface(CriczarApplication.fontTypeFace);
        tvPanCardSubmit = findViewById(R.id.tvPanCardSubmit);
        tvPanCardSubmit.setTypeface(CriczarApplication.fontTypeFace);
        tvPanCardSubmit.setOnClickListener(this);
        tvPanCardVerifyTitle = findViewById(R.id.tvPanCardVerifyTitle);
        tvPanCardVerifyTitle.setTypeface(CriczarApplication.fontTypeFace);
        tvPanCardNumber = findViewById(R.id.tvPanCardNumber);
        // The PAN number in the verified summary uses the bold style of the shared font.
        tvPanCardNumber.setTypeface(CriczarApplication.fontTypeFace, Typeface.BOLD);
        tvPanCardName = findViewById(R.id.tvPanCardName);
        tvPanCardName.setTypeface(CriczarApplication.fontTypeFace);
        edPanName = findViewById(R.id.edPanName);
        edPanName.setTypeface(CriczarApplication.fontTypeFace);
        edPanNumber = findViewById(R.id.edPanNumber);
        edPanNumber.setTypeface(CriczarApplication.fontTypeFace);
        edDob = findViewById(R.id.edDob);
        edDob.setTypeface(CriczarApplication.fontTypeFace);
        datePicker = findViewById(R.id.datePicker);
        edSelectState = findViewById(R.id.edSelectState);
        edSelectState.setTypeface(CriczarApplication.fontTypeFace);
        edSelectState.setOnClickListener(this);

        llNotVerifyAccount = findViewById(R.id.llNotVerifyAccount);
        llVerifyAccount = findViewById(R.id.llVerifyAccount);

        tvBankTitle = findViewById(R.id.tvBankTitle);
        tvBankTitle.setTypeface(CriczarApplication.fontTypeFace);
        tvBankSubTitle = findViewById(R.id.tvBankSubTitle);
        tvBankSubTitle.setTypeface(CriczarApplication.fontTypeFace);
        tvWarningTitle = findViewById(R.id.tvWarningTitle);
        tvWarningTitle.setTypeface(CriczarApplication.fontTypeFace);
        tvBankVerifyMobile = findViewById(R.id.tvBankVerifyMobile);
        tvBankVerifyMobile.setTypeface(CriczarApplication.fontTypeFace);
        tvBankVerifyEmail = findViewById(R.id.tvBankVerifyEmail);
        tvBankVerifyEmail.setTypeface(CriczarApplication.fontTypeFace);
        tvBankVerifyPanCard = findViewById(R.id.tvBankVerifyPanCard);
        tvBankVerifyPanCard.setTypeface(CriczarApplication.fontTypeFace);
        tvUploadAccountProof = findViewById(R.id.tvUploadAccountProof);
        tvUploadAccountProof.setTypeface(CriczarApplication.fontTypeFace);
        tvUploadAccountProof.setOnClickListener(this);
        tvUploadAccountProofHint = findViewById(R.id.tvUploadAccountProofHint);
        tvUploadAccountProofHint.setTypeface(CriczarApplication.fontTypeFace);

        tvbankAllField = findViewById(R.id.tvbankAllField);
        tvbankAllField.setTypeface(CriczarApplication.fontTypeFace);
        tvSubmitBankVerification = findViewById(R.id.tvSubmitBankVerification);
        tvSubmitBankVerification.setTypeface(CriczarApplication.fontTypeFace);
        tvSubmitBankVerification.setOnClickListener(this);
        tvAccountNumberHint = findViewById(R.id.tvAccountNumberHint);
        tvAccountNumberHint.setTypeface(CriczarApplication.fontTypeFace);
        edAccountNumber = findViewById(R.id.edAccountNumber);
        edAccountNumber.setTypeface(CriczarApplication.fontTypeFace);
        edRetypeAccountType = findViewById(R.id.edRetypeAccountType);
        edRetypeAccountType.setTypeface(CriczarApplication.fontTypeFace);
        edBankName = findViewById(R.id.edBankName);
        edBankName.setTypeface(CriczarApplication.fontTypeFace);
        edBankBranch = findViewById(R.id.edBankBranch);
        edBankBranch.setTypeface(CriczarApplication.fontTypeFace);
        edIfscCode = findViewById(R.id.edIfscCode);
        edIfscCode.setTypeface(CriczarApplication.fontTypeFace);


    }

    @Override
    public void onBackPressed() {
        // Both hardware back and the toolbar back arrow end here, so the caller receives result
        // code 2 with an empty intent either way.
        setResult(2, new Intent());
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.edSelectState:
                // The popup exists only after getState succeeds; the isShowing check also keeps a
                // second tap from reopening it while it is shown.
                if (popupWindowState != null && !popupWindowState.isShowing()) {
                    popupWindowState.show();
                }
                break;
            case R.id.tvSendOtp:

                sendOTP(edMobile.getText().toString());
                break;
            case R.id.tvSendEmail:
                verifyEmail();
                break;
            case R.id.tvPanCardSubmit:
                // imageUploadType must be set before the submit or image dialog runs, because
                // uploadImage and the image result handlers read it later to pick the PAN or bank
                // target.
                imageUploadType = 1;
                verifyPanCard();
                break;
            case R.id.tvUploadCardImage:
                imageUploadType = 1;
                showSelectImageDialog();
                break;
            case R.id.tvUploadAccountProof:
                imageUploadType = 2;
                showSelectImageDialog();
                break;

            case R.id.tvSubmitBankVerification:
                imageUploadType = 2;
                verifyBankAccount();
                break;


        }
    }

    /**
     * Checks the email field in order: an empty value shows one alert, a value rejected by
     * Utils.check shows another, and only a value that passes reaches getEmailVerification.
     */
    public void verifyEmail() {
        String verifyEmail = edEmail.getText().toString();

        if (TextUtils.isEmpty(verifyEmail)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(mContext.getString(R.string.CommonEnterEmailId)).toString());
        } else {
            boolean emailValidate = Utils.check(edEmail.getText().toString());
            if (emailValidate) {
                getEmailVerification(verifyEmail);
            } else {
                Utils.alertDialog(mContext, "", Utils.actionBarTitle(mContext.getString(R.string.CommonEnterValidEmailId)).toString());
            }
        }

    }

    /**
     * Validates the PAN form in a fixed order (name, number and its format, date of birth, state,
     * image) and stops at the first failure with its own alert. Only when all checks pass does it
     * build the request model and start the upload; the verification request itself is sent later
     * from uploadImage's callback.
     */
    public void verifyPanCard() {
        String strPanName = edPanName.getText().toString();
        if (TextUtils.isEmpty(strPanName)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(mContext.getString(R.string.enter_pancard_name)).toString());
            return;
        }
        String strPanNumber = edPanNumber.getText().toString();
        if (TextUtils.isEmpty(strPanNumber)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(mContext.getString(R.string.enter_pancard_number)).toString());
            return;
        } else {
            // The format check runs on the trimmed number, but setPan_number receives the
            // untrimmed text. A valid number with a trailing space therefore passes and is sent
            // with the space.
            boolean validatePan = Utils.isValidPanNumber(strPanNumber.trim());
            if (!validatePan) {
                Utils.alertDialog(mContext, "", Utils.actionBarTitle(mContext.getString(R.string.InValidPanNo)).toString());
                return;
            }
        }
        // dob validation
        if (TextUtils.isEmpty(edDob.getText().toString())) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(mContext.getString(R.string.please_select_dob)).toString());
            return;
        }

        // state
        String strState = edSelectState.getText().toString();
        // This reads the field's text, which only a popup selection sets; a hint from stored data
        // does not count.
        if (TextUtils.isEmpty(strState)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(mContext.getString(R.string.please_select_state)).toString());
            return;
        }
        // pathUri is shared with the bank section, so an image picked earlier for the bank proof
        // also passes this check until a successful verification clears it.
        if (TextUtils.isEmpty(pathUri)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(mContext.getString(R.string.please_uplaod_pancard)).toString());
            return;
        } else {
            panCardVerification = new PANCardVerification();
            panCardVerification.setPan_name(strPanName);
            panCardVerification.setPan_number(strPanNumber);
            panCardVerification.setState(strState);
            panCardVerification.setDob(edDob.getText().toString());
            // Stays empty until uploadImage succeeds and replaces it with the returned file
            // reference.
            panCardVerification.setPan_image("");
            // Blocks repeat taps while the requests run. The failure branches of uploadImage and
            // panCardVerification make it clickable again, and on success disablePanLayout
            // disables it.
            tvPanCardSubmit.setClickable(false);
            uploadImage(pathUri, imageUploadType);
        }
    }

    /**
     * Validates the bank form and stops at the first problem, in this order: account number, its
     * retype, the match between them, IFSC, bank name, branch, then the proof image. IFSC, bank
     * name and branch are only checked for presence.
     */
    public void verifyBankAccount() {
        String acNumber = edAccountNumber.getText().toString();
        if (TextUtils.isEmpty(acNumber)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(mContext.getString(R.string.enter_account_number)).toString());
            return;
        }
        String rePeatAcNumber = edRetypeAccountType.getText().toString();
        if (TextUtils.isEmpty(rePeatAcNumber)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(mContext.getString(R.string.enter_account_number)).toString());
            return;
        }
        // The comparison ignores case, so two entries that differ only in letter case count as a
        // match; the first field's text is the one that is sent.
        if (!acNumber.equalsIgnoreCase(rePeatAcNumber)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(mContext.getString(R.string.MisMatchAcount)).toString());
            return;
        }
        String ifsc_code = edIfscCode.getText().toString();
        if (TextUtils.isEmpty(ifsc_code)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(mContext.getString(R.string.enter_ifsccode)).toString());
            return;
        }


        String bankName = edBankName.getText().toString();
        if (TextUtils.isEmpty(bankName)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(mContext.getString(R.string.enter_bank_name)).toString());
            return;
        }
        String branchName = edBankBranch.getText().toString();
        if (TextUtils.isEmpty(branchName)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(mContext.getString(R.string.enter_branch_name)).toString());
            return;
        }

        // As on the PAN form, any non-empty pathUri passes, including an image picked for the
        // other section.
        if (TextUtils.isEmpty(pathUri)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(mContext.getString(R.string.please_uplaod_account)).toString());
            return;
        } else {
            // account_proof is left unset here; uploadImage fills it from the upload response
            // before sending the request.
            bankAccountVerification = new BankAccountVerification();
            bankAccountVerification.setAccount_number(acNumber);
            bankAccountVerification.setIfsc(ifsc_code);
            bankAccountVerification.setBank_name(bankName);
            bankAccountVerification.setBranch(branchName);

            // Stays unclickable until a failure branch in uploadImage or bankAccountVerification
            // restores it.
            tvSubmitBankVerification.setClickable(false);
            uploadImage(pathUri, imageUploadType);
        }

    }

    /**
     * Builds the state dropdown from the server list and anchors it to the state field. A tap
     * writes the chosen item's name into the field's text, which verifyPanCard reads, then closes
     * the popup. The click listener indexes the same list that was given to the adapter.
     */
    public void setUpStateListValues(List<GetState.Data> data) {
        stateListAdapter = new StateListAdapter(mContext, R.layout.dropdown_item, data);
        popupWindowState = new ListPopupWindow(mContext);
        popupWindowState.setAnchorView(edSelectState);
        // setDropDownGravity exists only from API 19, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupWindowState.setDropDownGravity(Gravity.LEFT);
        }
        popupWindowState.setAdapter(stateListAdapter);
        popupWindowState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                edSelectState.setText(data.get(position).getName());
                popupWindowState.dismiss();
            }
        });
    }

    /**
     * Shows a dialog through Utils.openDialogSheet with two options taken from string resources.
     * Tapping an option dismisses the shared Utils.alertDialog and lets Utils.selectOption start
     * the matching action; the close control only dismisses.
     */
    public void showSelectImageDialog() {
        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView tv = (TextView) view.findViewById(R.id.text_view);
                tv.setTypeface(CriczarApplication.fontTypeFace);
                // clickedAppName keeps the choice for onRequestPermissionsResult, which runs it
                // again once permission is granted.
                clickedAppName = tv.getText().toString();
                Utils.alertDialog.dismiss();
                Utils.selectOption(VerifyAccountActivity.this, clickedAppName);
            }
        };
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.alertDialog.dismiss();
            }
        };
        // Cancelling the dialog keeps the previous clickedAppName and changes nothing else.
        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        };
        List<String> listArr = new ArrayList<String>();
        listArr.add(getResources().getString(R.string.CommonTakePhotoMob));
        listArr.add(getResources().getString(R.string.CommonChoosePhoto));
        DialogAdapter listAdapter = new DialogAdapter(mContext,
                listArr);
        Utils.openDialogSheet(this, listAdapter, onItemClickListener, cancelListener, onClickListener);
    }

    /**
     * Decides where a picked image lives. A missing intent, or one whose action is
     * ACTION_IMAGE_CAPTURE, means the camera wrote to the file from getCaptureImageOutputUri; any
     * other intent carries the image as its data URI. With a null intent the camera branch is
     * taken, so data is never dereferenced as null.
     */
    public Uri getPickImageResultUri(Intent data) {
        boolean isCamera = true;
        if (data != null) {
            String action = data.getAction();
            isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        return isCamera ? getCaptureImageOutputUri() : data.getData();
    }

    /**
     * Chains two permission requests. When request 130 is granted, READ_EXTERNAL_STORAGE is
     * requested under 128. When 128 is granted, the saved image option runs again and is cleared
     * so it cannot run twice. A denial at either step does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 130:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PermissionManager.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, 128);
                }
                break;
            case 128:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!TextUtils.isEmpty(clickedAppName)) {
                        Utils.selectOption(this, clickedAppName);
                        clickedAppName = "";
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 0 and 1 go to the image handler: 0 for the camera file, 1 for a gallery
        // pick or thumbnail. For any other request code, result code 1 marks the mobile number as
        // verified locally, keeps the number the OTP went to, and redraws the layouts.
        if (requestCode == 0 || requestCode == 1) {
            handleAttachmentResult(data, requestCode);
        } else {
            if (resultCode == 1) {
                getAccountDetail.setIs_mobile_verify("1");
                getAccountDetail.getData().setMobile(edMobile.getText().toString());
                setVerifyOrNotVerifiedLayout();
            }
        }
    }

    /**
     * Finishes a camera capture. It points capturedOrSelectImageURI and pathUri at the file
     * Utils.fileName and rotates myBitmap through Utils.rotateImageIfRequired. pathUri is set
     * before the rotation, and the finally block updates the tick and label for the section in
     * imageUploadType even if rotation throws.
     */
    private void setImageCaptureData() {
        try {
            File file = new File(Utils.fileName);
            capturedOrSelectImageURI = Uri.fromFile(file);
            Uri pickedImage = capturedOrSelectImageURI;
            pathUri = pickedImage.getPath();
            myBitmap = Utils.rotateImageIfRequired(myBitmap, pickedImage);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            fileType = "1";
            if (imageUploadType == 1) {
                imgTick.setVisibility(View.VISIBLE);
                tvUploadCardImage.setText(getString(R.string.PanCardImageUploaded));
            } else {
                imgTick1.setVisibility(View.VISIBLE);
                tvUploadAccountProof.setText(getString(R.string.AccountProofUploaded));
            }
        }
    }

    /**
     * Handles image results. Request 0 reads the camera file at Utils.fileName. Request 1 handles
     * a gallery result, which carries either a content URI to resolve into a path or only a
     * thumbnail bitmap in its extras. In each successful case pathUri ends up naming a file that
     * uploadImage can send, and the section chosen by imageUploadType gets its tick and label.
     */
    public void handleAttachmentResult(Intent data, int requestCode) {
        if (requestCode == 0) {
            try {
                File file = new File(Utils.fileName);

                // If the camera file is missing nothing changes, and any earlier pathUri is kept.
                if (file.exists()) {
                    myBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(file));

                    // A null bitmap from MediaStore falls back to decoding the stream directly. If
                    // that also yields null, a toast shows and pathUri is left unchanged.
                    if (myBitmap == null) {
                        InputStream ims;
                        ims = getContentResolver().openInputStream(Uri.fromFile(file));
                        myBitmap = BitmapFactory.decodeStream(ims);

                        ims.close();

                        if (myBitmap == null) {
                            Toast.makeText(VerifyAccountActivity.this, "only image allowed", Toast.LENGTH_LONG).show();
                        } else {
                            setImageCaptureData();

                        }
                    } else {
                        setImageCaptureData();

                    }

                }


            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // A null intent leaves every field unchanged.
            if (data != null) {
                if (data.getData() != null) {

                    capturedOrSelectImageURI = data.getData();
                    // Asks the media provider for the DATA column, the file path behind the
                    // content URI, because uploadImage builds a File from a path string.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(capturedOrSelectImageURI,
                            filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    pathUri = cursor.getString(columnIndex);
                    cursor.close();
                    if (imageUploadType == 1) {
                        imgTick.setVisibility(View.VISIBLE);
                        tvUploadCardImage.setText(getString(R.string.PanCardImageUploaded));
                    } else {
                        imgTick1.setVisibility(View.VISIBLE);
                        tvUploadAccountProof.setText(getString(R.string.AccountProofUploaded));
                    }

                } else {

                    // With no data URI, the result carries only a small bitmap under the extra
                    // "data". It is resized with Utils.getResizedBitmap to 300, encoded as PNG and
                    // saved through Utils.copyImageLocalFolder, so there is a file path to upload.
                    // PNG is lossless, so the quality value 100 has no effect.
                    myBitmap = (Bitmap) data.getExtras().get("data");
                    myBitmap = Utils.getResizedBitmap(myBitmap, 300);
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    myBitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                    bytesArray = bytes.toByteArray();
                    fileType = "1";
                    // The file written here becomes the upload source, while bytesArray keeps the
                    // same bytes.
                    capturedOrSelectImageURI = Utils.copyImageLocalFolder(bytesArray);
                    pathUri = capturedOrSelectImageURI.getPath();
                    if (imageUploadType == 1) {
                        imgTick.setVisibility(View.VISIBLE);
                        tvUploadCardImage.setText(getString(R.string.PanCardImageUploaded));
                    } else {
                        imgTick1.setVisibility(View.VISIBLE);
                        tvUploadAccountProof.setText(getString(R.string.AccountProofUploaded));
                    }

                }
            }
        }
    }

    /**
     * Returns null when external cache storage is unavailable. From API 21 the file is exposed
     * through FileProvider, and "com.melrorex.provider" must match the provider authority
     * declared in the manifest. Older versions get a plain file URI. Each capture reuses the name
     * profile.png.
     */
    private Uri getCaptureImageOutputUri() {
        Uri outputFileUri = null;
        File getImage = getExternalCacheDir();

        if (getImage != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                outputFileUri = FileProvider.getUriForFile(this,
                        "com.melrorex.provider",
                        new File(getImage.getPath(), "profile.png"));
            } else {
                outputFileUri = Uri.fromFile(new File(getImage.getPath(), "profile.png"));
            }

        }
        return outputFileUri;
    }

    /**
     * Uploads the file at path and then continues the flow chosen by type. Type 1 attaches the
     * returned file reference to panCardVerification and sends it; any other value attaches it to
     * bankAccountVerification. The pending model must already have been built by verifyPanCard or
     * verifyBankAccount.
     */
    private void uploadImage(String path, int type) {
        // Without a connection, both submit buttons are made clickable again because the caller
        // disabled one of them before this call.
        if (!CheckNet.IsInternet(this)) {
            Utils.alertDialog(this, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            tvPanCardSubmit.setClickable(true);
            tvSubmitBankVerification.setClickable(true);
            return;
        }
        Utils.showLoading(mContext, loading);
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        // On Android, Retrofit delivers enqueue callbacks on the main thread, so the view updates
        // in the callbacks run there.
        final Call<UploadImageResponseModel> call = ApiInterfaceClass.callApiInterface(mContext).uploadImage(body);
        call.enqueue(new Callback<UploadImageResponseModel>() {

            @Override
            public void onResponse(Call<UploadImageResponseModel> call, Response<UploadImageResponseModel> response) {
                // Success needs HTTP 200 and a success value of "true", compared ignoring case.
                // The other response callbacks in this class use the same ladder for all other
                // outcomes.
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    UploadImageResponseModel model = response.body();
                    if (type == 1) {
                        panCardVerification.setPan_image(model.getData().getFile());
                        panCardVerification(panCardVerification);
                    } else {
                        bankAccountVerification.setAccount_proof(model.getData().getFile());
                        bankAccountVerification(bankAccountVerification);
                    }

                } else if (response.body() != null || response.code() == 500) {
                    // Any response with a body, or a 500, lands here and re-enables both submit
                    // buttons. A 200 with success "false" and the message "Invalid Token" shows
                    // the session-expired dialog, a 500 shows the server-error alert, and anything
                    // else shows the server's own message. A 404 has no parsed body in Retrofit,
                    // so it falls through to the generic toast.
                    tvPanCardSubmit.setClickable(true);
                    tvSubmitBankVerification.setClickable(true);
                    if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                        Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                    } else if (response.code() == 500) {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                    } else {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                    }
                } else {
                    Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                    tvPanCardSubmit.setClickable(true);
                    tvSubmitBankVerification.setClickable(true);
                }
                // Hides the loading image after whichever branch ran.
                Utils.hideLoading(mContext, loading);

            }

            @Override
            public void onFailure(Call<UploadImageResponseModel> call, Throwable t) {
                // A transport failure hides loading, re-enables both submit buttons and leaves the
                // message to Utils.handleNetworkError.
                Utils.hideLoading(mContext, loading);
                Log.i("TAG", "onFailure: " + t.getMessage());
                tvPanCardSubmit.setClickable(true);
                tvSubmitBankVerification.setClickable(true);
                Utils.handleNetworkError(mContext, t);
            }

        });

    }

    /**
     * Loads the state list once, when the screen opens. Success builds the dropdown. Every other
     * outcome uses the uploadImage error ladder and leaves popupWindowState null, so tapping the
     * state field does nothing until the screen is opened again.
     */
    private void getState() {
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }
        Utils.showLoading(mContext, loading);
        final Call<GetState> call = ApiInterfaceClass.callApiInterface(mContext).getState();
        call.enqueue(new Callback<GetState>() {

            @Override
            public void onResponse(Call<GetState> call, Response<GetState> response) {

                // Only a successful state response creates popupWindowState.
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    GetState model = response.body();
                    setUpStateListValues(model.getData());
                } else if (response.body() != null || response.code() == 500) {
                    if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                        Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                    } else if (response.code() == 500) {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                    } else {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                    }
                } else {
                    Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                }
                Utils.hideLoading(mContext, loading);

            }

            @Override
            public void onFailure(Call<GetState> call, Throwable t) {
                Utils.hideLoading(mContext, loading);
                Log.i("TAG", "onFailure: " + t.getMessage());
                Utils.handleNetworkError(mContext, t);
            }

        });

    }

    /**
     * The mobile field is sent without any local validation, so an empty field is sent as an empty
     * string. On success, the OTP screen opens for a result under request code 2 with SignUpType
     * "accountVerify".
     */
    private void sendOTP(String strMobile) {
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }
        Utils.showLoading(mContext, loading);
        ResendOTPModel resendOTPModel = new ResendOTPModel();
        resendOTPModel.setMobile(strMobile);
        resendOTPModel.setOtp_type("1");
        final Call<ResendOTPModel.ResendOTPResponse> call = ApiInterfaceClass.callApiInterface(mContext).resendOTP(resendOTPModel);
        call.enqueue(new Callback<ResendOTPModel.ResendOTPResponse>() {

            @Override
            public void onResponse(Call<ResendOTPModel.ResendOTPResponse> call, Response<ResendOTPModel.ResendOTPResponse> response) {
                Log.i("TAG", "onResponse: " + response);
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    ResendOTPModel.ResendOTPResponse resendOTPResponseModel = response.body();
                    // The OTP screen receives the number and the stored user_id. Its result comes
                    // back to onActivityResult, where result code 1 marks the mobile verified.
                    Intent intent = new Intent(mContext, ReceivedOtpActivity.class);
                    intent.putExtra("SignUpType", "accountVerify");
                    intent.putExtra("MobileNumber", strMobile);
                    intent.putExtra("UserId", AppSharePrefs.getStringPreferences(mContext, "user_id"));
                    startActivityForResult(intent, 2);
                    Log.i("TAG", "onResponse: " + resendOTPResponseModel.getMessage());
                } else if (response.body() != null || response.code() == 500) {
                    if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                        Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                    } else if (response.code() == 500) {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                    } else {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                    }
                } else {
                    Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                }
                Utils.hideLoading(mContext, loading);

            }

            @Override
            public void onFailure(Call<ResendOTPModel.ResendOTPResponse> call, Throwable t) {
                Utils.hideLoading(mContext, loading);
                Log.i("TAG", "onFailure: " + t.getMessage());
                Utils.handleNetworkError(mContext, t);
            }

        });

    }

    /**
     * Sends the email for verification. On success the email counts as verified at once: the flag
     * is set to "1", the address is stored in getAccountDetail and the layouts are redrawn, so the
     * email section switches view without a reload. Errors use the same ladder as uploadImage.
     */
    private void getEmailVerification(final String strEmailId) {
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }
        Utils.showLoading(mContext, loading);
        EmailVerification emailVerification = new EmailVerification();
        emailVerification.setEmail(strEmailId);

        final Call<EmailVerification.EmailVerificationResponse> call = ApiInterfaceClass.callApiInterface(mContext).getEmailVerification(emailVerification);
        call.enqueue(new Callback<EmailVerification.EmailVerificationResponse>() {

            @Override
            public void onResponse(Call<EmailVerification.EmailVerificationResponse> call, Response<EmailVerification.EmailVerificationResponse> response) {

                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    EmailVerification.EmailVerificationResponse resendOTPResponseModel = response.body();
                    Toast.makeText(mContext, resendOTPResponseModel.getMessage(), Toast.LENGTH_LONG).show();
                    getAccountDetail.setIs_email_verify("1");
                    getAccountDetail.getData().setEmail(strEmailId);
                    setVerifyOrNotVerifiedLayout();
                } else if (response.body() != null || response.code() == 500) {
                    if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                        Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                    } else if (response.code() == 500) {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                    } else {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                    }
                } else {
                    Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                }
                Utils.hideLoading(mContext, loading);

            }

            @Override
            public void onFailure(Call<EmailVerification.EmailVerificationResponse> call, Throwable t) {
                Utils.hideLoading(mContext, loading);
                Log.i("TAG", "onFailure: " + t.getMessage());
                Utils.handleNetworkError(mContext, t);
            }

        });

    }

    /**
     * Sends the PAN details after the image upload. On success pathUri and
     * capturedOrSelectImageURI are cleared, so the bank proof needs its own newly picked image.
     * disablePanLayout then locks the form from the returned data, and it also switches the bank
     * area when a PAN name comes back.
     */
    private void panCardVerification(PANCardVerification panCardVerification) {
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }
        Utils.showLoading(mContext, loading);
        final Call<PANCardVerification.PANCardVerificationResponse> call = ApiInterfaceClass.callApiInterface(mContext).getPANCardVerification(panCardVerification);
        call.enqueue(new Callback<PANCardVerification.PANCardVerificationResponse>() {

            @Override
            public void onResponse(Call<PANCardVerification.PANCardVerificationResponse> call, Response<PANCardVerification.PANCardVerificationResponse> response) {

                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    PANCardVerification.PANCardVerificationResponse panCardVerificationResponse = response.body();
                    Toast.makeText(mContext, panCardVerificationResponse.getMessage(), Toast.LENGTH_LONG).show();
                    pathUri = "";
                    capturedOrSelectImageURI = null;
                    disablePanLayout(panCardVerificationResponse.getData());


                } else if (response.body() != null || response.code() == 500) {
                    // A failed response makes PAN submit clickable again so the user can retry.
                    tvPanCardSubmit.setClickable(true);
                    if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                        Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                    } else if (response.code() == 500) {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                    } else {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                    }
                } else {
                    tvPanCardSubmit.setClickable(true);
                    Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                }
                Utils.hideLoading(mContext, loading);

            }

            @Override
            public void onFailure(Call<PANCardVerification.PANCardVerificationResponse> call, Throwable t) {
                Utils.hideLoading(mContext, loading);
                Log.i("TAG", "onFailure: " + t.getMessage());
                tvPanCardSubmit.setClickable(true);
                Utils.handleNetworkError(mContext, t);
            }

        });


    }

    /**
     * Mirrors panCardVerification for the bank form. Success clears the shared image path and URI
     * and passes the returned bank data to disableAccountLayout, which locks the fields and hides
     * submit.
     */
    private void bankAccountVerification(BankAccountVerification bankAccountVerification) {
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }
        Utils.showLoading(mContext, loading);
        final Call<BankAccountVerification.BankAccountVerificationResponse> call = ApiInterfaceClass.callApiInterface(mContext).getBankAccountVerification(bankAccountVerification);
        call.enqueue(new Callback<BankAccountVerification.BankAccountVerificationResponse>() {

            @Override
            public void onResponse(Call<BankAccountVerification.BankAccountVerificationResponse> call, Response<BankAccountVerification.BankAccountVerificationResponse> response) {

                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    BankAccountVerification.BankAccountVerificationResponse bankAccountVerificationResponse = response.body();
                    Toast.makeText(mContext, bankAccountVerificationResponse.getMessage(), Toast.LENGTH_LONG).show();
                    pathUri = "";
                    capturedOrSelectImageURI = null;
                    disableAccountLayout((bankAccountVerificationResponse.getData()));

                } else if (response.body() != null || response.code() == 500) {
                    tvSubmitBankVerification.setClickable(true);
                    if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                        Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                    } else if (response.code() == 500) {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                    } else {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                    }
                } else {
                    tvSubmitBankVerification.setClickable(true);
                    Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                }
                Utils.hideLoading(mContext, loading);

            }

            @Override
            public void onFailure(Call<BankAccountVerification.BankAccountVerificationResponse> call, Throwable t) {
                Utils.hideLoading(mContext, loading);
                tvSubmitBankVerification.setClickable(true);
                Log.i("TAG", "onFailure: " + t.getMessage());
                Utils.handleNetworkError(mContext, t);
            }

        });


    }

    /**
     * While the loading image is visible, every touch is consumed before it reaches any view, so
     * nothing can be tapped during a request.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (loading != null && loading.isShown()) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * onKeyDown applies the same rule to key presses: while loading is shown they are reported as
     * handled and not passed on.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (loading != null && loading.isShown()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
