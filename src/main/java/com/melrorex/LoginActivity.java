/*
 * Signs a user in by one of three routes: mobile number and password, Google Sign-In, or Facebook
 * login. Each route builds a LoginModel and passes it to login(), which posts it with Retrofit.
 * The shared field loginType records the active route. It is set before the location permission
 * check so onRequestPermissionsResult can resume that route, it later picks the verification
 * screen, and it is stored with the session. On success setData writes the returned profile to
 * shared preferences. A verified account then opens HomeActivity; otherwise an OTP or mobile
 * verification screen opens with request code 2.
 */
package com.melrorex;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.melrorex.model.LoginModel;
import com.melrorex.model.LoginResponse;
import com.melrorex.model.ResendOTPModel;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.AppSharePrefs;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Constant;
import com.melrorex.utility.PermissionManager;
import com.melrorex.utility.Utils;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.LoggingBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.Arrays;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for its own views, so onClick dispatches on the clicked view's id;
 * request code 1 is shared by the Google sign-in intent and the forgot-password screen, and code 2
 * by the home and verification screens.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    // app level declaration
    private LinearLayout llGoogle, llFacebook;
    private TextView txtLogin, txtOr, txtAlready, txtSubTitle, txtTitle, txtSignUp, txtTramCondtion, tvGoogle, tvFacebook;
    private EditText etMobileNumber, edPassword;
    private ImageView loading;
    private Context mContext;
    private CheckBox rememberMe;
    /**
     * mobileNumber and userPassword are filled from the form in processLogin and
     * setRememberMeValues; fcmToken is set by the Firebase instance id callback before a password
     * login; loginType is set to "user", "google" or "facebook" by the route in progress.
     */
    private String mobileNumber, userPassword, loginType, fcmToken;
    /**
     * Boxed flag read from preferences in getRememberMeValues and unboxed by its if test.
     */
    private Boolean saveLogin;

    // google initialization

    public static GoogleSignInClient mGoogleSignInClient;

    // facebook initialization
    CallbackManager callbackManager;
    /**
     * Created in onCreate with an empty change handler; getPhotoFromFb starts tracking only when a
     * Facebook login begins without a current token.
     */
    AccessTokenTracker mAccessTokenTracker;
    /**
     * Analytics tracker taken from the application object; onCreate uses it once to send a screen
     * view for this screen.
     */
    Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback manager must exist before the Facebook login callback is registered below,
        // and onActivityResult forwards every activity result into it so Facebook results reach
        // that callback.
        callbackManager = CallbackManager.Factory.create();
        setContentView(R.layout.activity_login);
        mContext = this;

        // Marks the tour as visited in preferences each time this screen is created.
        AppSharePrefs.getInstance().saveTourVisited(LoginActivity.this, true);
        // init must run before the next two calls, because they use the loading view and the form
        // fields that init looks up.
        init();
        Utils.initLoading(mContext, loading);
        // Prefills the form from saved remember-me values, so it needs etMobileNumber, edPassword
        // and rememberMe to be bound already.
        getRememberMeValues();

        // Requests the email on top of the default sign-in profile; updateUI reads the email,
        // display name and id from the resulting account.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // Kept in a static field, so each onCreate replaces the client shared across instances;
        // signIn builds its intent from it.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        mAccessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {

            }
        };

        /* Facebook callback */
        FacebookSdk.addLoggingBehavior(LoggingBehavior.REQUESTS);
        // A Facebook login result reaches this callback through callbackManager; on success a
        // Graph request fetches the user's profile, and only its callback calls login, so the
        // server request is made after two asynchronous steps.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.d("onSuccess", "onSuccess" + loginResult);
                        // The Graph "me" request uses the token just granted; its result is
                        // handled asynchronously in onCompleted below.
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {

                                    @Override
                                    public void onCompleted(
                                            JSONObject FacebookObject,
                                            GraphResponse response) {

                                        // Only an error-free Graph response builds a login;
                                        // optString returns its default instead of throwing when a
                                        // field such as email is absent.
                                        if (response.getError() == null) {
                                            FacebookObject.optString("last_name");
                                            String strFbFirstName = FacebookObject.optString("first_name");
                                            String strFbEmail = FacebookObject.optString("email");
                                            String strFbId = FacebookObject.optString("id");

                                            LoginModel loginModel = new LoginModel();
                                            loginModel.setEmail(strFbEmail);
                                            loginModel.setProvider("facebook");
                                            loginModel.setId(strFbId);
                                            loginModel.setUser_name(strFbFirstName);
                                            loginModel.setDevice_id(Utils.getDeviceId(mContext));

                                            // Logs out of the Facebook SDK once the profile is
                                            // read, so the Facebook token does not stay active
                                            // after the server call is built from id and email.
                                            if (AccessToken.getCurrentAccessToken() != null) {
                                                LoginManager.getInstance().logOut();
                                            }
                                            // Set again here because this runs asynchronously,
                                            // after other code may have changed loginType.
                                            loginType = "facebook";
                                            login(loginModel);
                                        }
                                    }

                                });

                        // The fields parameter limits what the Graph response contains; it must be
                        // attached before executeAsync sends the request.
                        Bundle parameters = new Bundle();
                        parameters.putString("fields",
                                "last_name,first_name,email");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        Log.d("onCancel", "onCancel");
                        // A cancelled Facebook login only hides the loading view that
                        // getPhotoFromFb showed; no server call is made.
                        Utils.hideLoading(mContext, loading);
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Log.d("onError", "onError" + exception.getMessage());
                        // Errors are logged and the loading view is hidden; the user stays on this
                        // screen.
                        Utils.hideLoading(mContext, loading);
                    }

                });
        // google analytics
        mTracker = ((CriczarApplication) getApplication()).getDefaultTracker();
        // Screen name comes from a string resource so the analytics hit matches the screen's
        // label.
        mTracker.setScreenName( this.getResources().getString(R.string.Login) );
        mTracker.send( new HitBuilders.ScreenViewBuilder().build() );
    }

    /**
     * Looks up every view, applies the shared application typeface, and registers this activity as
     * the click listener on five views: the two social rows, login, forgot-password and sign-up;
     * it must run before anything touches these fields.
     */
    public void init() {
        llGoogle = findViewById(R.id.llGoogle);
        llGoogle.setOnClickListener(this);

        llFacebook = findViewById(R.id.llFacebook);
        llFacebook.setOnClickListener(this);

        loading = findViewById( R.id.loading );

        txtTitle =findViewById(R.id.txtTitle);
        txtTitle.setTypeface(CriczarApplication.fontTypeFace);

        txtSubTitle = findViewById(R.id.txtSubTitle);
        txtSubTitle.setTypeface(CriczarApplication.fontTypeFace);

        txtLogin =  findViewById(R.id.txtLogin);
        txtLogin.setTypeface(CriczarApplication.fontTypeFace);
        txtLogin.setOnClickListener(this);

        tvFacebook =  findViewById(R.id.tvFacebook);
        tvFacebook.setTypeface(CriczarApplication.fontTypeFace);

        tvGoogle = findViewById(R.id.tvGoogle);
        tvGoogle.setTypeface(CriczarApplication.fontTypeFace);

        txtAlready = findViewById(R.id.txtAlready);

        txtAlready.setTypeface(CriczarApplication.fontTypeFace);
        txtAlready.setOnClickListener(this);

        txtTramCondtion =  findViewById(R.id.txtTramCondtion);
        txtTramCondtion.setTypeface(CriczarApplication.fontTypeFace);

        etMobileNumber = findViewById(R.id.etMobileNumber);
        etMobileNumber.setTypeface(CriczarApplication.fontTypeFace);

        edPassword = findViewById(R.id.edPassword);
        edPassword.setTypeface(CriczarApplication.fontTypeFace);

        txtSignUp =  findViewById(R.id.txtSignUp);
        // The sign-up link uses the same typeface but bold.
        txtSignUp.setTypeface(CriczarApplication.fontTypeFace, Typeface.BOLD);
        txtSignUp.setOnClickListener(this);

        rememberMe = findViewById(R.id.rememberMe);
        rememberMe.setTypeface(CriczarApplication.fontTypeFace);

    }

    /**
     * Scans only the direct children of the SignInButton, relabels and restyles the first TextView
     * found and returns; if no direct child is a TextView the button is left unchanged.
     */
    protected void setGooglePlusButtonText(SignInButton signInButton, String buttonText) {
        // Find the TextView that is inside of the SignInButton and set its text
        for (int i = 0; i < signInButton.getChildCount(); i++) {
            View v = signInButton.getChildAt(i);
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                tv.setText(buttonText);
                tv.setTextSize(15);
                tv.setTypeface(CriczarApplication.fontTypeFace);
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.llGoogle:
                loginType = "google";
                // Google sign-in starts only when both coarse and fine location are held;
                // otherwise only fine location is requested with code 122, and
                // onRequestPermissionsResult resumes the route stored in loginType.
                if ((PermissionManager.checkPermission(LoginActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)) && (PermissionManager.checkPermission(LoginActivity.this, Manifest.permission.ACCESS_FINE_LOCATION))) {
                    signIn();
                } else {
                    PermissionManager.requestPermission(LoginActivity.this, Manifest.permission.ACCESS_FINE_LOCATION, 122);
                }
                break;
            case R.id.llFacebook:
                loginType = "facebook";
                if ((PermissionManager.checkPermission(LoginActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)) && (PermissionManager.checkPermission(LoginActivity.this, Manifest.permission.ACCESS_FINE_LOCATION))) {
                    // Same permission gate as the Google route, leading into the Facebook login
                    // flow instead.
                    getPhotoFromFb();
                } else {
                    PermissionManager.requestPermission(LoginActivity.this, Manifest.permission.ACCESS_FINE_LOCATION, 122);
                }
                break;
            case R.id.txtLogin:
                // A password login first fetches the Firebase instance id token and stores it as
                // fcm_token; only then are permissions checked, so processLogin can read that
                // token from preferences as the device token.
                FirebaseApp.initializeApp(this);
                FirebaseInstanceId.getInstance().getInstanceId()
                        .addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                            @Override
                            public void onSuccess(InstanceIdResult instanceIdResult) {
                                fcmToken = instanceIdResult.getToken();
                                AppSharePrefs.getInstance().writeStringInSPrefs(mContext, "fcm_token", fcmToken);
                                loginType = "user";
                                if ((PermissionManager.checkPermission(LoginActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)) && (PermissionManager.checkPermission(LoginActivity.this, Manifest.permission.ACCESS_FINE_LOCATION))) {
                                    processLogin();
                                } else {
                                    PermissionManager.requestPermission(LoginActivity.this, Manifest.permission.ACCESS_FINE_LOCATION, 122);
                                }
                            }
                        })
                        .addOnFailureListener(this, new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                // If the token fetch fails, only a toast is shown and no login is
                                // attempted.
                                Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                            }
                        });
                break;
            case R.id.txtAlready:
                Intent intent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                // Started with request code 1, the same code onActivityResult routes into Google
                // result handling.
                startActivityForResult(intent, 1);
                break;
            case R.id.txtSignUp:
                signUP();
                break;
            default:
                break;
        }

    }

    /**
     * Shows the loading view and starts a Facebook login with read permissions; both branches make
     * the same login call, and only a missing current token also starts the token tracker. The
     * result returns through onActivityResult to callbackManager.
     */
    public void getPhotoFromFb() {
        Utils.showLoading(mContext, loading);
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList
                    ("public_profile", "email", "user_friends", "user_friends"));
        } else {
            mAccessTokenTracker.startTracking();
            LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList
                    ("public_profile", "email", "user_friends", "user_friends"));
        }

    }

    /************************************************************************
     SignUP
     * *****************************************************************************/
    private void signUP() {

        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing sign-up screen in the task rather than
        // stacking a new copy.
        Intent intent = new Intent(mContext, SignUpActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void signIn() {
        // Request code 1 marks this result for handleSignInResult in onActivityResult.
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Facebook callback manager before the request code is examined,
        // so Facebook logins complete through the callback registered in onCreate.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == 1) {

            // Any result with request code 1 is parsed as a Google sign-in; when the result holds
            // no account, getResult throws ApiException and updateUI receives null.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        } else {

            try {
                // Code 2 comes back from the home and verification screens; this screen finishes
                // only if callHomeActivity has set the static Constant.LOGIN_IN flag.
                if (requestCode == 2) {
                    if (Constant.LOGIN_IN) {
                        finish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * getResult throws ApiException when the sign-in did not succeed; the status code is logged
     * and updateUI gets null, which leaves the screen as it is.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            // Signed in successfully, show authenticated UI.
            updateUI(account);
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            Log.w("LoginActivtiy", "signInResult:failed code=" + e.getStatusCode());
            updateUI(null);
        }
    }

    /**
     * With a null account nothing happens; otherwise email, display name, Google id and device id
     * fill the model with provider "google". Unlike the password route, no device token is set.
     */
    public void updateUI(GoogleSignInAccount account) {
        if (account != null) {
            account.getEmail();
            account.getDisplayName();

            Log.d("GoogleLogin", "Email" + account.getEmail());
            Log.d("GoogleLogin", "DisplayName" + account.getDisplayName());

            LoginModel loginModel = new LoginModel();
            loginModel.setEmail(account.getEmail());
            loginModel.setUser_name(account.getDisplayName());
            loginModel.setProvider("google");
            loginModel.setId(account.getId());
            loginModel.setDevice_id(Utils.getDeviceId(mContext));

            loginType = "google";
            login(loginModel);

        }
    }

    /* process login*/
    public void processLogin() {
        // Values are trimmed, so "  9876543210 " is sent as "9876543210".
        userPassword = edPassword.getText().toString().trim();
        mobileNumber = etMobileNumber.getText().toString().trim();
        // When validation fails, nothing is saved and no request is made.
        if (Utils.loginValidate(mContext, mobileNumber, userPassword)) {
            // Remember-me values are saved before the request, whatever the server later answers.
            setRememberMeValues();
            LoginModel loginModel = new LoginModel();
            loginModel.setMobile(mobileNumber);
            loginModel.setPassword(userPassword);
            loginModel.setDevice_id(Utils.getDeviceId(mContext));
            // Reads the token that onClick stored as fcm_token before calling this method.
            loginModel.setDevice_token(AppSharePrefs.getInstance().readStringInSPrefs(mContext, "fcm_token"));

            loginType = "user";
            login(loginModel);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 122:

                // Both the granted and the denied branch resume the route chosen by loginType, so
                // sign-in continues whatever the user answered; any loginType other than google or
                // facebook is treated as a password login.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if ("google".equalsIgnoreCase(loginType)) {
                        signIn();
                    } else if ("facebook".equalsIgnoreCase(loginType)) {
                        getPhotoFromFb();
                    } else {
                        processLogin();
                    }
                } else {
                    if ("google".equalsIgnoreCase(loginType)) {
                        signIn();
                    } else if ("facebook".equalsIgnoreCase(loginType)) {
                        getPhotoFromFb();
                    } else {
                        processLogin();
                    }
                }
                break;

        }
    }

    /**
     * Sends the model only when CheckNet reports a connection; otherwise an alert is shown and no
     * request is made. The loading view stays up until the callback ends.
     */
    private void login(LoginModel loginModel) {
        if (CheckNet.IsInternet(mContext)) {
            Utils.showLoading(mContext, loading);

            Call<LoginResponse> call = ApiInterfaceClass.callApiInterface(mContext).login(loginModel);

            call.enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    // Success needs HTTP 200 and a success field equal to "true" in any letter
                    // case; setData then stores the session before any navigation.
                    if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                        LoginResponse loginResponse = response.body();

                        Log.i("TAG", "onResponse: " + loginResponse.getMessage());

                        setData(loginResponse.getData());
                        // Password users who are not yet verified get an OTP resent to the
                        // returned mobile number; Google and Facebook users who are not verified
                        // go to VerifyMobileActivity instead. An is_verify of "1" opens the home
                        // screen on either route.
                        if (!loginType.equalsIgnoreCase("google") && !loginType.equalsIgnoreCase("facebook")) {
                            if ((loginResponse.getData().getIs_verify()).equalsIgnoreCase("1")) {
                                callHomeActivity();
                            } else {
                                resendOTP(loginResponse.getData().getMobile(), loginResponse.getData().getUser_name(), loginResponse.getData().getId());
                            }

                        } else {
                            if ((loginResponse.getData().getIs_verify()).equalsIgnoreCase("1")) {
                                callHomeActivity();
                            } else {
                                callActivity(loginResponse.getData().getUser_name(), loginResponse.getData().getId());
                            }
                        }

                    } else {
                        // Error cases are chosen in order. A 200 with success "false" and the
                        // message "Invalid Token" shows the session-expired dialog. A 500 shows
                        // the internal server error text. Any other response with a body shows the
                        // server's message. For example, a 404 with no body fails both tests and
                        // shows the generic toast.
                        if (response.body() != null || response.code() == 500) {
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
                    }
                    // Runs after every branch, including after callHomeActivity has already called
                    // finish.
                    Utils.hideLoading(mContext, loading);
                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    Utils.hideLoading(mContext, loading);
                    Log.i("TAG", "onFailure: " + t.getMessage());
                    // Network failures hide the loading view first, then hand the throwable to the
                    // shared network error handler.
                    Utils.handleNetworkError(mContext, t);
                }
            });
        } else {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
        }

    }

    /**
     * Copies sixteen values into preferences; user_login_type comes from the local loginType, not
     * from the response, so it records the route used on this screen.
     */
    public void setData(LoginResponse.Data data) {
        AppSharePrefs.setStringPreferences(mContext, "access_token", data.getToken());
        AppSharePrefs.setStringPreferences(mContext, "user_id", data.getId());
        AppSharePrefs.setStringPreferences(mContext, "Mobile_Number", data.getMobile());
        AppSharePrefs.setStringPreferences(mContext, "user_login_type", loginType);
        AppSharePrefs.setStringPreferences(mContext, "avtar_pic", data.getPhoto());
        AppSharePrefs.setStringPreferences(mContext, "user_name", data.getUser_name());
        AppSharePrefs.setStringPreferences(mContext, "email", data.getEmail());
        AppSharePrefs.setStringPreferences(mContext, "provider", data.getProvider());
        AppSharePrefs.setStringPreferences(mContext, "state", data.getState());
        AppSharePrefs.setStringPreferences(mContext, "city", data.getCity());
        AppSharePrefs.setStringPreferences(mContext, "zip", data.getZip());
        AppSharePrefs.setStringPreferences(mContext, "dob", data.getDob());
        AppSharePrefs.setStringPreferences(mContext, "address", data.getAddress());
        AppSharePrefs.setStringPreferences(mContext, "ReferralCode", data.getReferral_code());
        AppSharePrefs.setStringPreferences(mContext, "Gender", data.getGender());
        AppSharePrefs.setStringPreferences(mContext, "admin_id", data.getAdmin_id());
    }

    /**
     * Marks the user as logged in, opens the home screen with request code 2, sets the static
     * LOGIN_IN flag that onActivityResult checks, and finishes this screen at once.
     */
    public void callHomeActivity() {
        AppSharePrefs.getInstance().saveLogin(mContext, true);
        Intent intent = new Intent(mContext, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 2);
        Constant.LOGIN_IN = true;
        finish();
    }

    /**
     * Asks the server to resend an OTP to the given mobile; only a 200 with success "true" opens
     * ReceivedOtpActivity, carrying the three arguments. Errors are handled as in login.
     */
    private void resendOTP(final String mobileNumber, final String userName, final String id) {

        if (CheckNet.IsInternet(mContext)) {
            Utils.showLoading(mContext, loading);
            ResendOTPModel resendOTPModel = new ResendOTPModel();
            resendOTPModel.setMobile(mobileNumber);
            // OTP type "1" is the value sent for a resend from the login flow.
            resendOTPModel.setOtp_type("1");
            Call<ResendOTPModel.ResendOTPResponse> call = ApiInterfaceClass.callApiInterface(mContext).resendOTP(resendOTPModel);

            call.enqueue(new Callback<ResendOTPModel.ResendOTPResponse>() {
                @Override
                public void onResponse(Call<ResendOTPModel.ResendOTPResponse> call, Response<ResendOTPModel.ResendOTPResponse> response) {
                    Log.i("TAG", "onResponse: " + response);
                    // The mobile, user name and id captured as final arguments are passed on, not
                    // values from this response.
                    if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                        ResendOTPModel.ResendOTPResponse resendOTPResponse = response.body();
                        callReceivedOtpActivity(mobileNumber, userName, id);
                        Log.i("TAG", "onResponse: " + resendOTPResponse.getMessage());
                    } else {
                        if (response.body() != null || response.code() == 500) {
                            if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                                Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                            } else if (response.code() == 500) {
                                Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                            } else {
                                // Shows the message from the response body; the surrounding test
                                // lets this branch run on a non-500 response only when a body is
                                // present.
                                Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                            }

                        } else {
                            Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                        }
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
        } else {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
        }

    }

    /**
     * For a social login whose mobile number is not verified; SignUpType carries loginType, so the
     * next screen receives "google" or "facebook".
     */
    public void callActivity(String userName, String id) {
        Intent intentLogin = new Intent(mContext, VerifyMobileActivity.class);
        intentLogin.putExtra("UserId", id);
        intentLogin.putExtra("UserName", userName);
        intentLogin.putExtra("SignUpType", loginType);
        startActivityForResult(intentLogin, 2);
    }

    /**
     * For a password login awaiting OTP; SignUpType is fixed to "login" here, unlike callActivity.
     */
    public void callReceivedOtpActivity(String mobileNumber, String userName, String id) {
        Intent intentLogin = new Intent(mContext, ReceivedOtpActivity.class);
        intentLogin.putExtra("UserId", id);
        intentLogin.putExtra("MobileNumber", mobileNumber);
        intentLogin.putExtra("UserName", userName);
        intentLogin.putExtra("SignUpType", "login");
        startActivityForResult(intentLogin, 2);
    }

    /* remember me */
    public void setRememberMeValues() {
        mobileNumber = etMobileNumber.getText().toString().trim();
        userPassword = edPassword.getText().toString().trim();
        if (rememberMe.isChecked()) {
            AppSharePrefs.getInstance().writeStringInSPrefs(mContext, "user_login_mobile", mobileNumber);
            AppSharePrefs.getInstance().writeStringInSPrefs(mContext, "user_login_password", userPassword);
            AppSharePrefs.getInstance().saveBoolValue(mContext, "saveLogin", true);
        } else {
            AppSharePrefs.getInstance().writeStringInSPrefs(mContext, "user_login_mobile", "");
            AppSharePrefs.getInstance().writeStringInSPrefs(mContext, "user_login_password", "");
            AppSharePrefs.getInstance().saveBoolValue(mContext, "saveLogin", false);
        }
    }

    /**
     * Restores the saved mobile number and password and ticks the checkbox only when saveLogin was
     * stored as true.
     */
    public void getRememberMeValues() {
        saveLogin = AppSharePrefs.getInstance().getBoolValue(mContext, "saveLogin");
        if (saveLogin) {
            etMobileNumber.setText(AppSharePrefs.getInstance().readStringInSPrefs(mContext, "user_login_mobile"));
            edPassword.setText(AppSharePrefs.getInstance().readStringInSPrefs(mContext, "user_login_password"));
            // Puts the cursor after the restored number so typing appends to it.
            etMobileNumber.setSelection(etMobileNumber.getText().length());
            rememberMe.setChecked(true);
        }
    }

    /**
     * Consumes every touch while the loading view is shown, so no view receives clicks during a
     * request.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // checks if the loading view is currently visible
        if (loading != null && loading.isShown()) {
            return true; // if progress is showing we disable the dispatch
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Swallows key presses, including Back, while the loading view is shown, so the screen cannot
     * be left mid-request.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // checks if the loading view is currently visible
        if (loading != null && loading.isShown()) {
            return true; // if progress is showing we ignore key presses
        }
        return super.onKeyDown(keyCode, event);
    }
}
