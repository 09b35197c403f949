/*
 * Lets the signed-in user view and edit their profile. onCreate first fills the form from shared
 * preferences, then starts two asynchronous requests, one for the state list and one for the
 * user's current profile. The profile response is written to preferences by setMyInfo and read
 * back into the form by getValue, so the screen shows server data only by way of those preference
 * keys. Choosing a state in its popup requests that state's cities and builds the city popup,
 * while the date picker and the gender buttons set the birth date text and the gender field.
 * Tapping update gathers the form into an UpdateProfileModel, sends it, stores the returned data
 * and closes the screen.
 */
package com.melrorex;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.melrorex.adapters.CityListAdapter;
import com.melrorex.adapters.StateListAdapter;
import com.melrorex.model.GetCity;
import com.melrorex.model.GetState;
import com.melrorex.model.LoginResponse;
import com.melrorex.model.UpdateProfileModel;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.AppSharePrefs;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Language;
import com.melrorex.utility.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The <code>EditProfileActivity</code> class activity will be used to update profile.
 */
public class EditProfileActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate before any view or network helper runs; every Utils call
     * and callback below passes it as the context.
     */
    Context mContext;
    /*Toolbar*/
    private ImageView ivBack, datePicker, loading;
    TextView txtTitle;

    /*User Details*/
    TextView tvName, tvEmail, tvPassword, tvDob, tvGender, tvMale, tvFemale, tvAddress, tvCity, tvPinCode, tvChangePass, tvCountry, tvUpdateProfile;
    /**
     * Only name, birth date, address, pin code, state, city and country feed the update request;
     * email, mobile and password are shown but disabled by getValue.
     */
    private EditText edName, edEmail, edPassword, edDob, edMobileNo, edAddress, edCity, edPinCode, edSelectState, edCountry;

    /**
     * Stays null until the state list arrives; onClick checks for null so tapping the state field
     * earlier does nothing.
     */
    public StateListAdapter stateListAdapter;
    /**
     * Both popups are created only by the setUp methods after a successful response and are
     * replaced, not reused, when those methods run again.
     */
    public ListPopupWindow popupWindowState, popupWindowCity;
    public CityListAdapter cityListAdapter;
    /**
     * Values last read from preferences by getValue; gender is then overwritten by SelectGender
     * and is what getUpdateProfileValue sends.
     */
    public String userName, email, mobileNumber, provider, state, city, zip, address, dob, gender;
    /**
     * Last date confirmed in the picker, with month zero-based as Calendar and DatePicker use it;
     * currentdate stays 0 until a date is picked, since a day of month is never 0, and the picker
     * click treats 0 as no date chosen yet.
     */
    private int year, month, currentdate;
    Tracker mTracker;
    /**
     * Used only to format the picked date; onDateSet sets its year, month and day before
     * updateLabel reads it.
     */
    private Calendar myCalendar = Calendar.getInstance();

    /**
     * Called when the user confirms the dialog; the date goes into myCalendar for formatting and
     * into the three int fields, so reopening the picker starts on the date just chosen.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            EditProfileActivity.this.year = year;
            EditProfileActivity.this.month = monthOfYear;
            EditProfileActivity.this.currentdate = dayOfMonth;
            updateLabel();
        }
    };


    /**
     * Writes myCalendar into edDob as year-month-day with two-digit month and day; MM prints the
     * 1-based month, so month index 2 and day 7 of year Y become "Y-03-07", and Locale.US keeps
     * ASCII digits whatever the device language.
     */
    private void updateLabel() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        edDob.setText(sdf.format(myCalendar.getTime()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initViews, because every findViewById there needs it.
        setContentView(R.layout.activity_edit_profile);
        mContext = EditProfileActivity.this;
        Utils.setSelectedLanguage(this);
        initViews();
        // Needs the loading view that initViews has just found.
        Utils.initLoading(mContext, loading);
        // Fills the form right away from cached preferences with the name editable; getMyInfo
        // later calls getValue again with the server values.
        getValue("0");
        // Latest selectable birth date is 18 years ago
        myCalendar.set(Calendar.YEAR, myCalendar.get(Calendar.YEAR) - 18);
        datePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                // On first opening the dialog starts 18 years before today: with today at day D,
                // month M of year Y it opens on D, M, Y minus 18; after a pick it starts on the
                // picked date.
                if (currentdate == 0) {
                    year = calendar.get(Calendar.YEAR) - 18;
                    month = calendar.get(Calendar.MONTH);
                    currentdate = calendar.get(Calendar.DAY_OF_MONTH);
                }
                // The effective upper limit is the last setMaxDate call, which is always 18 years
                // before today, whatever date was picked before.
                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, R.style.TimePickerTheme, dateSetListener, year, month, currentdate);
                datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                Calendar maxDate = Calendar.getInstance();
                maxDate.add(Calendar.YEAR, -18);
                datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
                datePickerDialog.show();
            }
        });

        // Both requests run asynchronously and share the one loading view; the analytics lines
        // below run without waiting for either.
        getState();
        getMyInfo();
        CriczarApplication application = (CriczarApplication) getApplication();
        // Reports one screen view, named by the update_profile string, to the Google Analytics
        // tracker held by the application object.
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName(getResources().getString(R.string.update_profile));
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Finds every view, applies the shared typeface and registers this activity as the click
     * listener of the clickable ones; it must run before getValue and Utils.initLoading, which use
     * these fields.
     */
    private void initViews() {
        /*Toolbar*/
        loading = findViewById(R.id.loading);
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.Update_profile));
        txtTitle.setTypeface(CriczarApplication.fontTypeFace);
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        datePicker = findViewById(R.id.datePicker);

        tvName = findViewById(R.id.tvName);
        tvName.setTypeface(CriczarApplication.fontTypeFace);
        tvEmail = findViewById(R.id.tvEmail);
        tvEmail.setTypeface(CriczarApplication.fontTypeFace);
        tvPassword = findViewById(R.id.tvPassword);
        tvPassword.setTypeface(CriczarApplication.fontTypeFace);
        tvChangePass = findViewById(R.id.tvChangePass);
        tvChangePass.setTypeface(CriczarApplication.fontTypeFace);
        tvChangePass.setOnClickListener(this);
        tvDob = findViewById(R.id.tvDob);
        tvDob.setTypeface(CriczarApplication.fontTypeFace);
        tvGender = findViewById(R.id.tvGender);
        tvGender.setTypeface(CriczarApplication.fontTypeFace);
        tvMale = findViewById(R.id.tvMale);
        tvMale.setTypeface(CriczarApplication.fontTypeFace);
        tvMale.setOnClickListener(this);
        tvFemale = findViewById(R.id.tvFemale);
        tvFemale.setTypeface(CriczarApplication.fontTypeFace);
        tvFemale.setOnClickListener(this);
        tvAddress = findViewById(R.id.tvAddress);
        tvAddress.setTypeface(CriczarApplication.fontTypeFace);
        tvCity = findViewById(R.id.tvCity);
        tvCity.setTypeface(CriczarApplication.fontTypeFace);
        tvPinCode = findViewById(R.id.tvPinCode);
        tvPinCode.setTypeface(CriczarApplication.fontTypeFace);
        tvCountry = findViewById(R.id.tvCountry);
        tvCountry.setTypeface(CriczarApplication.fontTypeFace);
        tvUpdateProfile = findViewById(R.id.tvUpdateProfile);
        tvUpdateProfile.setTypeface(CriczarApplication.fontTypeFace);
        tvUpdateProfile.setOnClickListener(this);

        edName = findViewById(R.id.edName);
        edName.setTypeface(CriczarApplication.fontTypeFace);
        edEmail = findViewById(R.id.edEmail);
        edEmail.setTypeface(CriczarApplication.fontTypeFace);
        edPassword = findViewById(R.id.edPassword);
        edPassword.setTypeface(CriczarApplication.fontTypeFace);
        edDob = findViewById(R.id.edDob);
        edDob.setTypeface(CriczarApplication.fontTypeFace);
        edMobileNo = findViewById(R.id.edMobileNo);
        edMobileNo.setTypeface(CriczarApplication.fontTypeFace);
        edAddress = findViewById(R.id.edAddress);
        edAddress.setTypeface(CriczarApplication.fontTypeFace);
        edCity = findViewById(R.id.edCity);
        edCity.setTypeface(CriczarApplication.fontTypeFace);
        // The city and state fields take the click listener, so a tap opens their dropdown popup
        // once it exists.
        edCity.setOnClickListener(this);
        edPinCode = findViewById(R.id.edPinCode);
        edPinCode.setTypeface(CriczarApplication.fontTypeFace);
        edSelectState = findViewById(R.id.edSelectState);
        edSelectState.setTypeface(CriczarApplication.fontTypeFace);
        edSelectState.setOnClickListener(this);
        edCountry = findViewById(R.id.edCountry);
        edCountry.setTypeface(CriczarApplication.fontTypeFace);
    }

    /**
     * Maps the toolbar home button to the same back action as the ivBack image.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return (super.onOptionsItemSelected(item));
    }

    /**
     * Reads every profile value from preferences into the form; teamEdit "0" makes the name
     * editable in black, any other value disables it in grey and moves focus to the address field.
     */
    public void getValue(String teamEdit) {

        userName = AppSharePrefs.getInstance().readStringInSPrefs(mContext, "user_name");
        edName.setText(userName);
        // Puts the cursor after the last character of the name; getValue would fail here if no
        // name was stored, because readStringInSPrefs must return a non-null string.
        edName.setSelection(userName.length());
        if (teamEdit.equalsIgnoreCase("0")) {
            edName.setEnabled(true);
            edName.setClickable(true);
            edName.setTextColor(mContext.getResources().getColor(R.color.black));
        } else {
            edName.setEnabled(false);
            edName.setClickable(false);
            edName.setTextColor(mContext.getResources().getColor(R.color.darkGrey));
            edAddress.requestFocus();
        }

        email = AppSharePrefs.getInstance().readStringInSPrefs(mContext, "email");
        if (!TextUtils.isEmpty(email)) {
            edEmail.setText(email);
        } else {
            edEmail.setText("");
        }
        // Email and mobile are shown read-only and are never sent back by getUpdateProfileValue.
        edEmail.setClickable(false);
        edEmail.setEnabled(false);
        mobileNumber = AppSharePrefs.getInstance().readStringInSPrefs(mContext, "Mobile_Number");
        edMobileNo.setText(mobileNumber);
        edMobileNo.setClickable(false);
        edMobileNo.setEnabled(false);

        provider = AppSharePrefs.getInstance().readStringInSPrefs(mContext, "provider");
        // The change-password link is hidden when the stored provider matches either listed name,
        // ignoring case, and shown for any other value, including an empty one.
        if (provider.equalsIgnoreCase("google") || provider.equalsIgnoreCase("facebook")) {
            tvChangePass.setVisibility(View.GONE);
        } else {
            tvChangePass.setVisibility(View.VISIBLE);
        }
        // A fixed placeholder word is shown in the disabled field; the real password is not read
        // here and can only be changed through ChangePasswordActivity.
        edPassword.setText("Password");
        edPassword.setClickable(false);
        edPassword.setEnabled(false);
        edPassword.setCursorVisible(true);

        state = AppSharePrefs.getInstance().readStringInSPrefs(mContext, "state");
        // An empty stored value leaves the field's current text alone, so a second getValue call
        // never blanks a field the server returned empty.
        if (!TextUtils.isEmpty(state)) {
            edSelectState.setText(state);
        }
        city = AppSharePrefs.getInstance().readStringInSPrefs(mContext, "city");
        if (!TextUtils.isEmpty(city)) {
            edCity.setText(city);
        }
        zip = AppSharePrefs.getInstance().readStringInSPrefs(mContext, "zip");
        if (!TextUtils.isEmpty(zip)) {
            edPinCode.setText(zip);
        }
        address = AppSharePrefs.getInstance().readStringInSPrefs(mContext, "address");
        if (!TextUtils.isEmpty(address)) {
            edAddress.setText(address);
            edAddress.setSelection(address.length());
        }
        dob = AppSharePrefs.getInstance().readStringInSPrefs(mContext, "dob");
        if (!TextUtils.isEmpty(dob)) {
            edDob.setText(dob);
        }
        // The stored gender is the string of the language it was saved in, so it is compared with
        // the female string of each app language. Any other value, including an empty one, selects
        // male. SelectGender also sets the gender field that gets sent on update.
        gender = AppSharePrefs.getInstance().readStringInSPrefs(mContext, "Gender");
        // Each pass builds a context in one app language just to read its female label, e.g. a
        // stored Hindi label still selects female while the app runs in English.
        boolean female = false;
        for (String language : new String[]{Language.ENGLISH, Language.HINDI}) {
            Configuration configuration = new Configuration(getResources().getConfiguration());
            configuration.setLocale(new Locale(language));
            female |= gender.equalsIgnoreCase(createConfigurationContext(configuration).getString(R.string.female));
        }
        if (female) {
            SelectGender(false);
        } else {
            SelectGender(true);
        }
        // Country is fixed text and is sent unchanged in every update request.
        edCountry.setText("India");
    }

    /**
     * Stores each field of the server's profile under the same keys getValue reads; the keys must
     * match exactly, including the capitals in "Mobile_Number" and "Gender", or the form would not
     * show the new values.
     */
    public void setMyInfo(LoginResponse.Data data) {
        AppSharePrefs.getInstance();
        AppSharePrefs.setStringPreferences(mContext, "user_name", data.getUser_name());
        AppSharePrefs.getInstance();
        AppSharePrefs.setStringPreferences(mContext, "email", data.getEmail());
        AppSharePrefs.getInstance();
        AppSharePrefs.setStringPreferences(mContext, "Mobile_Number", data.getMobile());
        AppSharePrefs.getInstance();
        AppSharePrefs.setStringPreferences(mContext, "provider", data.getProvider());

        AppSharePrefs.getInstance();
        AppSharePrefs.setStringPreferences(mContext, "state", data.getState());
        AppSharePrefs.getInstance();
        AppSharePrefs.setStringPreferences(mContext, "city", data.getCity());
        AppSharePrefs.getInstance();
        AppSharePrefs.setStringPreferences(mContext, "zip", data.getZip());
        AppSharePrefs.getInstance();
        AppSharePrefs.setStringPreferences(mContext, "address", data.getAddress());
        AppSharePrefs.getInstance();
        AppSharePrefs.setStringPreferences(mContext, "dob", data.getDob());
        // Gender is stored as the server returns it; getValue compares it with the female label of
        // each app language.
        AppSharePrefs.setStringPreferences(mContext, "Gender", data.getGender());

    }

    /**
     * Builds the state dropdown under edSelectState; choosing an item puts its name in the field,
     * requests that state's cities by the item's id and closes the popup.
     */
    public void setUpStateListValues(List<GetState.Data> data) {
        stateListAdapter = new StateListAdapter(mContext, R.layout.dropdown_item, data);
        popupWindowState = new ListPopupWindow(mContext);
        popupWindowState.setAnchorView(edSelectState);
        // setDropDownGravity is only available from API 19.
        if (Build.VERSION.SDK_INT >= 19) {
            popupWindowState.setDropDownGravity(Gravity.LEFT);
        }
        popupWindowState.setAdapter(stateListAdapter);
        popupWindowState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                edSelectState.setText(data.get(position).getName());
                getCity(data.get(position).getId());
                popupWindowState.dismiss();
            }
        });
    }

    /**
     * Builds the city dropdown under edCity from the last non-empty city list; choosing an item
     * only copies its name into edCity.
     */
    public void setUpCityListValues(List<GetCity.Data> data) {
        cityListAdapter = new CityListAdapter(mContext, R.layout.dropdown_item, data);
        popupWindowCity = new ListPopupWindow(mContext);
        popupWindowCity.setAnchorView(edCity);
        if (Build.VERSION.SDK_INT >= 19) {
            popupWindowCity.setDropDownGravity(Gravity.LEFT);
        }
        popupWindowCity.setAdapter(cityListAdapter);
        popupWindowCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                edCity.setText(data.get(position).getName());
                popupWindowCity.dismiss();
            }
        });
    }


    /**
     * The state and city popups open only if they have been built and are not already showing; the
     * gender buttons switch the selection through SelectGender.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.edSelectState:
                if (popupWindowState != null && !popupWindowState.isShowing()) {
                    popupWindowState.show();
                }
                break;
            case R.id.edCity:
                if (popupWindowCity != null && !popupWindowCity.isShowing()) {
                    popupWindowCity.show();
                }
                break;
            case R.id.tvChangePass:
                goChangePassword();
                break;
            case R.id.tvUpdateProfile:
                getUpdateProfileValue();
                break;
            case R.id.tvMale:
                SelectGender(true);
                break;
            case R.id.tvFemale:
                SelectGender(false);
                break;
            default:
                break;
        }
    }

    /**
     * Reads each field's text at tap time with no local checks, so empty fields are sent as empty
     * strings; gender comes from the field and not from any view.
     */
    public void getUpdateProfileValue() {
        UpdateProfileModel updateProfileModel = new UpdateProfileModel();
        updateProfileModel.setUser_name(edName.getText().toString());
        updateProfileModel.setDob(edDob.getText().toString());
        updateProfileModel.setGender(gender);
        updateProfileModel.setAddress(edAddress.getText().toString());
        updateProfileModel.setZip(edPinCode.getText().toString());
        updateProfileModel.setState(edSelectState.getText().toString());
        updateProfileModel.setCity(edCity.getText().toString());
        updateProfileModel.setCountry(edCountry.getText().toString());
        updateProfile(updateProfileModel);
    }

    /**
     * Highlights one of the two buttons and sets gender to the male or female label of the current
     * app language, which is the value later saved and sent.
     */
    public void SelectGender(boolean isGenderMale) {
        if (isGenderMale) {
            tvMale.setBackgroundResource(R.drawable.btn_rounded_select);
            tvFemale.setBackgroundResource(R.drawable.btn_rounded);
            gender = getResources().getString(R.string.male);
            tvMale.setTextColor(getResources().getColor(R.color.themecolor));
            tvFemale.setTextColor(getResources().getColor(R.color.blackColor));
        } else {
            tvMale.setBackgroundResource(R.drawable.btn_rounded);
            tvFemale.setBackgroundResource(R.drawable.btn_rounded_select);
            tvFemale.setTextColor(getResources().getColor(R.color.themecolor));
            tvMale.setTextColor(getResources().getColor(R.color.blackColor));
            gender = getResources().getString(R.string.female);
        }
    }

    /**
     * Opens the password screen with request code 1.
     */
    private void goChangePassword() {
        Intent registerIntent = new Intent(mContext, ChangePasswordActivity.class);
        startActivityForResult(registerIntent, 1);
    }

    /**
     * Without a network connection only a dialog is shown and no request is made. A 200 with
     * success "true" stores the profile and refills the form. Otherwise, if there is a body or the
     * code is 500, a 200 with success "false" and the message "Invalid Token" shows the
     * session-expired dialog, a 500 shows the server-error dialog, and anything else shows the
     * body's message. A missing body with any other code shows a toast.
     */
    private void getMyInfo() {
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
        } else {
            Utils.showLoading(mContext, loading);
            ApiInterfaceClass.callApiInterface(mContext).getMyInfo().enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                        LoginResponse loginResponse = response.body();
                        setMyInfo(loginResponse.getData());
                        // team_edit from the server decides whether the name stays editable, as
                        // getValue describes.
                        getValue(loginResponse.getData().getTeam_edit());
                    } else if (response.body() != null || response.code() == 500) {
                        if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess())
                                && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                            Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                        } else if (response.code() == 500) {
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                        } else {
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                        }
                    } else {
                        Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                    }
                    // Runs after every branch above, so the loading view is hidden whatever the
                    // response was.
                    Utils.hideLoading(mContext, loading);
                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable throwable) {
                    // On a network or parsing failure the loading view is hidden first, then the
                    // error is logged and passed to Utils.handleNetworkError.
                    Utils.hideLoading(mContext, loading);
                    Log.i("TAG", "onFailure: " + throwable.getMessage());
                    Utils.handleNetworkError(mContext, throwable);
                }
            });
        }
    }

    /**
     * Same connection check and response branches as getMyInfo; on success the state list becomes
     * the state popup.
     */
    private void getState() {
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
        } else {
            Utils.showLoading(mContext, loading);
            ApiInterfaceClass.callApiInterface(mContext).getState().enqueue(new Callback<GetState>() {
                @Override
                public void onResponse(Call<GetState> call, Response<GetState> response) {
                    if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                        GetState getStateResponse = response.body();
                        setUpStateListValues(getStateResponse.getData());
                    } else if (response.body() != null || response.code() == 500) {
                        if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess())
                                && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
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
                public void onFailure(Call<GetState> call, Throwable throwable) {
                    Utils.hideLoading(mContext, loading);
                    Log.i("TAG", "onFailure: " + throwable.getMessage());
                    Utils.handleNetworkError(mContext, throwable);
                }
            });
        }
    }

    /**
     * Fetches the cities of one state, sending the id under the key "state_id"; called only from
     * the state popup.
     */
    private void getCity(String id) {
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
        } else {
            Utils.showLoading(mContext, loading);
            HashMap<String, String> params = new HashMap<>();
            params.put("state_id", id);
            ApiInterfaceClass.callApiInterface(mContext).getCity(params).enqueue(new Callback<GetCity>() {
                @Override
                public void onResponse(Call<GetCity> call, Response<GetCity> response) {
                    // The try block hides the loading view even if handling the response throws,
                    // for example on a null body.
                    try {
                        if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                            GetCity getCityResponse = response.body();
                            // A null or empty city list leaves edCity and any earlier city popup
                            // unchanged.
                            if (getCityResponse.getData() != null && getCityResponse.getData().size() > 0) {
                                // Fills in the first city of the new state, so the city field
                                // never keeps a city from the previous state after a non-empty
                                // list arrives.
                                edCity.setText(getCityResponse.getData().get(0).getName());
                                setUpCityListValues(getCityResponse.getData());
                            }
                        } else if (response.body() != null || response.code() == 500) {
                            if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess())
                                    && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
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
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.hideLoading(mContext, loading);
                    }
                }

                @Override
                public void onFailure(Call<GetCity> call, Throwable throwable) {
                    Utils.hideLoading(mContext, loading);
                    Log.i("TAG", "onFailure: " + throwable.getMessage());
                    Utils.handleNetworkError(mContext, throwable);
                }
            });
        }
    }

    /**
     * Sends the profile update; on success the returned profile is stored, the server's message is
     * shown as a toast and the screen closes, while every error branch keeps the screen open with
     * the entered values.
     */
    private void updateProfile(UpdateProfileModel updateProfileModel) {
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
        } else {
            Utils.showLoading(mContext, loading);
            ApiInterfaceClass.callApiInterface(mContext).updateProfile(updateProfileModel).enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                        LoginResponse loginResponse = response.body();
                        setMyInfo(loginResponse.getData());
                        Toast.makeText(mContext, loginResponse.getMessage(), Toast.LENGTH_LONG).show();
                        finish();
                    } else if (response.body() != null || response.code() == 500) {
                        if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess())
                                && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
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
                public void onFailure(Call<LoginResponse> call, Throwable throwable) {
                    Utils.hideLoading(mContext, loading);
                    Log.i("TAG", "onFailure: " + throwable.getMessage());
                    Utils.handleNetworkError(mContext, throwable);
                }
            });
        }
    }

    /**
     * Returning true swallows every touch while the loading view is visible, so no field or button
     * can start a second request mid-call; isShown is false if any parent view is hidden.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (loading != null && loading.isShown())
            return true;
        else
            return super.dispatchTouchEvent(event);
    }

    /**
     * Key presses are swallowed the same way while loading is visible, so they never reach the
     * default key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (loading != null && loading.isShown())
            return true;
        else
            return super.onKeyDown(keyCode, event);
    }
}
