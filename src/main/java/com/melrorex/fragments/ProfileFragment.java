/*
 * Shows the signed-in user's profile screen: name and city from shared preferences, playing
 * statistics from the server, and an avatar photo that can be imported from Facebook or removed.
 * onCreateView inflates the layout, wires the views in init, registers the Facebook login callback
 * and then requests playing history. That response sets isPhoto and enables the avatar so the
 * photo dialog can open. Choosing import starts a Facebook login whose Graph "me" request yields a
 * picture URL, which updateProfile(String) sends to the server; on success the URL is stored under
 * "avtar_pic" and drawn into the avatar. onActivityResult forwards results to the Facebook
 * CallbackManager and redraws name and city.
 */
package com.melrorex.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.CriczarApplication;
import com.melrorex.EditProfileActivity;
import com.melrorex.HomeActivity;
import com.melrorex.R;
import com.melrorex.adapters.DialogAdapter;
import com.melrorex.adapters.GridAdapter;
import com.melrorex.model.GetAvtar;
import com.melrorex.model.GetPlayingHistory;
import com.melrorex.model.LoginResponse;
import com.melrorex.model.UpdateProfileModel;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.AppSharePrefs;
import com.melrorex.utility.CheckNet;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own click listener for the edit-profile icon and the three share icons; the avatar
 * has a separate anonymous listener set in onCreateView.
 */
public class ProfileFragment extends Fragment implements View.OnClickListener {

    public View view;
    private ImageView loading;
    RelativeLayout rlParent;
    public TextView tvTitle, tvUserName, tvPlaying, tvPlayingValue, tvCaseContest, tvCaseContestValue, tvPlaybackTitle;
    public TextView tvContestValue, tvContest, tvSeriesValue, tvSeries, tvMatchValue, tvMatch, tvWinsValue, tvWins, tvCase, tvCityName;
    public TextView tvCaseBonuseTitle, tvCaseBonus, tvCurrentlevel, tvCurrentlevelValue, tvNextlevel, tvNextlevelValue, tvGameRank;
    public TextView tvLastWeekRank, tvLastWeekRankValue, tvCurrentWeekRank, tvCurrentWeekRankValue;
    ImageView imgAvtar;
    public ImageView imEditProfile, imgFacebook, imgTwitter, imgWhatsUp, imgPlaying, imgJoinContest;
    public ImageView imgContest, imgSeries, imgMatch, imgWins;
    /**
     * Created hidden with a peek height of 0, and set hidden again after each successful photo
     * update.
     */
    public BottomSheetBehavior mBottomSheetBehavior;
    /**
     * Filled by the Graph callback. If the picture JSON fails to parse, it keeps its previous
     * value (null on the first attempt), and that value is still passed to updateProfile.
     */
    String profilePicUrl;
    CallbackManager callbackManager;
    /**
     * Started only in getPhotoFromFb when no access token exists yet; its change callback has an
     * empty body.
     */
    AccessTokenTracker mAccessTokenTracker;

    Context mContext;
    Tracker mTracker;
    GridView gridview;
    GridAdapter gridAdapter;
    GetAvtar getAvtar;
    RequestOptions requestOptions;
    /**
     * Overwritten in onCreateView by the stored "ReferralCode" preference and used to build every
     * invite message.
     */
    private String code = "USERCODE42";
    private AdView mAdView;
    /**
     * "0" means the dialog offers only the import row; any other value offers update and remove.
     * Set from the history response and after each successful photo update.
     */
    String isPhoto="0";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is inflated without attaching it to the container. It must be assigned before
        // init, because every lookup in init reads this field.
        view = inflater.inflate(R.layout.fragment_profile, container, false);

        mContext = getActivity();
        Utils.setSelectedLanguage(mContext);
        // Assumes the hosting application class is CriczarApplication; any other class would make
        // this cast throw.
        CriczarApplication application = (CriczarApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
        // A screen-view hit is sent each time the view is created, not once per fragment.
        mTracker.setScreenName(mContext.getResources().getString(R.string.Profile));
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Placeholder and error both use the default user icon, so a null or empty stored URL
        // shows that icon. These options must exist before init, which loads the avatar with them.
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_user_default);
        requestOptions.error(R.drawable.ic_user_default);

        // init has to run before Utils.initLoading, because the loading ImageView is only looked
        // up inside init.
        init();

        Utils.initLoading(mContext, loading);

        // The Facebook SDK and the CallbackManager are set up on every view creation; the
        // LoginManager callback below is registered against this fresh manager.
        FacebookSdk.sdkInitialize(FacebookSdk.getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        // The token tracker's change callback is empty, so tracking has no effect beyond starting
        // the tracker.
        mAccessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(
                    AccessToken oldAccessToken,
                    AccessToken currentAccessToken) {
            }
        };

        // Replaces the default referral code with the stored preference before any share icon can
        // be tapped.
        code = AppSharePrefs.getStringPreferences(mContext, "ReferralCode");

        // The listener is attached here, but init has disabled the avatar, so taps do nothing
        // until setData or a successful photo update enables it.
        imgAvtar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectImageDialog();
            }
        });

        // The sheet's peek height is 0 and hiding is allowed, so STATE_HIDDEN removes it from view
        // entirely.
        mBottomSheetBehavior = BottomSheetBehavior.from(view.findViewById(R.id.bottomSheet));
        mBottomSheetBehavior.setHideable(true);
        mBottomSheetBehavior.setPeekHeight(0);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        // Reads the same stored URL that init has already loaded, so the avatar image is requested
        // a second time here.
        String avtarPic = AppSharePrefs.getInstance().readStringInSPrefs(mContext, "avtar_pic");


        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(avtarPic).apply(RequestOptions.fitCenterTransform())
                .into(imgAvtar);

        // Returns early with an alert when offline; in that case the avatar stays disabled.
        getPlayingHistory();

        FacebookSdk.addLoggingBehavior(LoggingBehavior.REQUESTS);
        // Registered on the LoginManager singleton. Results reach this callback only because
        // onActivityResult forwards them to callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.d("onSuccess", "onSuccess" + loginResult);
                        // Requests the user's own profile with the fields set below. The picture
                        // URL is read from the nested path picture.data.url in the returned JSON.
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(
                                            JSONObject object,
                                            GraphResponse response) {
                                        // When the Graph response carries an error, nothing in
                                        // this callback runs, including hiding the loader.
                                        if (response.getError() == null) {
                                            try {
                                                profilePicUrl = object.getJSONObject("picture").getJSONObject("data").getString("url");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            // Hides the loader shown by getPhotoFromFb, then ends
                                            // the Facebook session once the picture URL has been
                                            // read.
                                            Utils.hideLoading(mContext, loading);
                                            if (AccessToken.getCurrentAccessToken() != null) {
                                                LoginManager.getInstance().logOut();
                                            }


                                            // Sends the URL to the server. updateProfile(String)
                                            // shows the loader again for its own request.
                                            updateProfile(profilePicUrl);


                                        }
                                    }
                                });
                        // Asks only for a picture 200 pixels wide, which keeps the response to the
                        // picture object the parse above reads.
                        Bundle parameters = new Bundle();
                        parameters.putString(
                                "fields",
                                "picture.width(200)");
                        request.setParameters(parameters);
                        request.executeAsync();

                    }

                    @Override
                    public void onCancel() {
                        // Cancelling the login only clears the loader; the photo and isPhoto stay
                        // unchanged.
                        Log.d("onCancel", "onCancel");
                        Utils.hideLoading(mContext, loading);
                    }

                    @Override
                    public void onError(FacebookException error) {
                        // A login error is logged and the loader hidden; the user gets no message.
                        Log.d("onError", "onError" + error.getMessage());
                        Utils.hideLoading(mContext, loading);
                    }

                });


        // The banner ad is loaded here and destroyed in onDestroyView.
        mAdView = (AdView) view.findViewById(R.id.adView);
        // Registers one device id as a test device for ad requests.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("994792C7BE42576AA6E3DD473AD9AEC3").build();
        mAdView.loadAd(adRequest);

        return view;
    }

    //initialize view
    public void init() {

        // Each lookup depends on view already being inflated; a missing id would make the
        // following setTypeface throw.
        rlParent = (RelativeLayout) view.findViewById(R.id.rlParent);
        loading = (ImageView) view.findViewById(R.id.loading);

        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        // Titles and labels use the shared application typeface, while value and name fields add
        // bold where noted.
        tvTitle.setTypeface(CriczarApplication.fontTypeFace);

        tvUserName = (TextView) view.findViewById(R.id.tvUserName);
        tvUserName.setTypeface(CriczarApplication.fontTypeFace, Typeface.BOLD);

        tvCityName = (TextView) view.findViewById(R.id.tvCityName);
        tvCityName.setTypeface(CriczarApplication.fontTypeFace, Typeface.BOLD);

        tvPlaying = (TextView) view.findViewById(R.id.tvPlaying);
        tvPlaying.setTypeface(CriczarApplication.fontTypeFace);

        tvPlayingValue = (TextView) view.findViewById(R.id.tvPlayingValue);
        tvPlayingValue.setTypeface(CriczarApplication.fontTypeFace, Typeface.BOLD);

        tvCaseContest = (TextView) view.findViewById(R.id.tvCaseContest);
        tvCaseContest.setTypeface(CriczarApplication.fontTypeFace);

        tvCaseContestValue = (TextView) view.findViewById(R.id.tvCaseContestValue);
        tvCaseContestValue.setTypeface(CriczarApplication.fontTypeFace, Typeface.BOLD);

        tvPlaybackTitle = (TextView) view.findViewById(R.id.tvPlaybackTitle);
        tvPlaybackTitle.setTypeface(CriczarApplication.fontTypeFace);

        tvContestValue = (TextView) view.findViewById(R.id.tvContestValue);
        tvContestValue.setTypeface(CriczarApplication.fontTypeFace);

        tvContest = (TextView) view.findViewById(R.id.tvContest);
        tvContest.setTypeface(CriczarApplication.fontTypeFace);

        tvSeriesValue = (TextView) view.findViewById(R.id.tvSeriesValue);
        tvSeriesValue.setTypeface(CriczarApplication.fontTypeFace);

        tvSeries = (TextView) view.findViewById(R.id.tvSeries);
        tvSeries.setTypeface(CriczarApplication.fontTypeFace);

        tvMatchValue = (TextView) view.findViewById(R.id.tvMatchValue);
        tvMatchValue.setTypeface(CriczarApplication.fontTypeFace);

        tvMatch = (TextView) view.findViewById(R.id.tvMatch);
        tvMatch.setTypeface(CriczarApplication.fontTypeFace);

        tvWinsValue = (TextView) view.findViewById(R.id.tvWinsValue);
        tvWinsValue.setTypeface(CriczarApplication.fontTypeFace);

        tvWins = (TextView) view.findViewById(R.id.tvWins);
        tvWins.setTypeface(CriczarApplication.fontTypeFace);

        tvCase = (TextView) view.findViewById(R.id.tvCase);
        tvCase.setTypeface(CriczarApplication.fontTypeFace, Typeface.BOLD);

        tvCaseBonus = (TextView) view.findViewById(R.id.tvCaseBonus);
        tvCaseBonus.setTypeface(CriczarApplication.fontTypeFace, Typeface.BOLD);

        tvCaseBonuseTitle = (TextView) view.findViewById(R.id.tvCaseBonuseTitle);
        tvCaseBonuseTitle.setTypeface(CriczarApplication.fontTypeFace);

        tvCurrentlevel = (TextView) view.findViewById(R.id.tvCurrentlevel);
        tvCurrentlevel.setTypeface(CriczarApplication.fontTypeFace);

        tvCurrentlevelValue = (TextView) view.findViewById(R.id.tvCurrentlevelValue);
        tvCurrentlevelValue.setTypeface(CriczarApplication.fontTypeFace);

        tvNextlevel = (TextView) view.findViewById(R.id.tvNextlevel);
        tvNextlevel.setTypeface(CriczarApplication.fontTypeFace);

        tvGameRank = (TextView) view.findViewById(R.id.tvGameRank);
        tvGameRank.setTypeface(CriczarApplication.fontTypeFace);


        tvLastWeekRank = (TextView) view.findViewById(R.id.tvLastWeekRank);
        tvLastWeekRank.setTypeface(CriczarApplication.fontTypeFace);

        tvLastWeekRankValue = (TextView) view.findViewById(R.id.tvLastWeekRankValue);
        tvLastWeekRankValue.setTypeface(CriczarApplication.fontTypeFace);

        tvCurrentWeekRank = (TextView) view.findViewById(R.id.tvCurrentWeekRank);
        tvCurrentWeekRank.setTypeface(CriczarApplication.fontTypeFace);

        tvCurrentWeekRankValue = (TextView) view.findViewById(R.id.tvCurrentWeekRankValue);
        tvCurrentWeekRankValue.setTypeface(CriczarApplication.fontTypeFace);

        tvNextlevelValue = (TextView) view.findViewById(R.id.tvNextlevelValue);
        tvNextlevelValue.setTypeface(CriczarApplication.fontTypeFace);

        // The avatar starts disabled and unclickable, so the photo dialog cannot open before
        // server data arrives.
        imgAvtar = (ImageView) view.findViewById(R.id.imgAvtar);
        imgAvtar.setClickable(false);
        imgAvtar.setEnabled(false);

        imEditProfile = (ImageView) view.findViewById(R.id.imEditProfile);
        // These four icons all route to onClick, which dispatches by view id.
        imEditProfile.setOnClickListener(this);

        imgFacebook = (ImageView) view.findViewById(R.id.imgFacebook);
        imgFacebook.setOnClickListener(this);

        imgWhatsUp = (ImageView) view.findViewById(R.id.imgWhatsUp);
        imgWhatsUp.setOnClickListener(this);

        imgTwitter = (ImageView) view.findViewById(R.id.imgTwitter);
        imgTwitter.setOnClickListener(this);

        // The playing, contest and stat icons are looked up but get no listener or image change in
        // the code shown.
        imgPlaying = (ImageView) view.findViewById(R.id.imgPlaying);


        imgJoinContest = (ImageView) view.findViewById(R.id.imgJoinContest);


        imgContest = (ImageView) view.findViewById(R.id.imgContest);
        imgSeries = (ImageView) view.findViewById(R.id.imgSeries);
        imgMatch = (ImageView) view.findViewById(R.id.imgMatch);
        imgWins = (ImageView) view.findViewById(R.id.imgWins);

        // Loads the stored avatar URL; an empty or missing value shows the placeholder icon.
        String avtarPic = AppSharePrefs.getInstance().readStringInSPrefs(mContext, "avtar_pic");

        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(avtarPic).apply(RequestOptions.fitCenterTransform())
                .into(imgAvtar);

        // Calls the no-argument overload, which fills only name and city from preferences and
        // makes no network call.
        updateProfile();
    }


    @Override
    public void onClick(View v) {
        // Ids other than these four fall through without action.
        switch (v.getId()) {
            case R.id.imEditProfile:
                goEditProfile();
                break;

            case R.id.imgFacebook:
                // All three share targets receive the same invite text built from the referral
                // code.
                Utils.shareFacebook(getActivity(), Utils.getInviteMessage(mContext, code));
                break;

            case R.id.imgTwitter:
                // The other Twitter arguments are passed as empty strings; only the message is
                // supplied.
                Utils.shareTwitter(getActivity(), "", Utils.getInviteMessage(mContext, code), "", "");
                break;

            case R.id.imgWhatsUp:
                Utils.shareViaWhatsApp(mContext, Utils.getInviteMessage(mContext, code));
                break;
        }
    }

    /**
     * Builds the photo action list from isPhoto and opens it through Utils.openDialogSheet with
     * three listeners: row pick, close click and cancel.
     */
    public void showSelectImageDialog(){
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The action is chosen by comparing the row's text with localized strings,
                // ignoring case, not by position. The rows added below must use the same string
                // resources for this to match.
                TextView textView = view.findViewById(R.id.text_view);
                textView.setTypeface(CriczarApplication.fontTypeFace);
                String itemText = textView.getText().toString();
                // Both the import and the update rows start the same Facebook flow.
                if (itemText.equalsIgnoreCase(getResources().getString(R.string.Import_facebook)) || itemText.equalsIgnoreCase(getResources().getString(R.string.Update_Facebook))) {
                    getPhotoFromFb();
                }else {
                    //Remove photo
                    updateProfile("");
                }
                // The shared dialog held in Utils is dismissed after either action has started.
                Utils.alertDialog.dismiss();
            }
        };
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button only dismisses the dialog.
                Utils.alertDialog.dismiss();

            }
        };

        // Cancelling the dialog runs an empty handler.
        DialogInterface.OnCancelListener dialogListener = new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {

            }
        };
        List<String> list = new ArrayList<>();
        // For example, isPhoto "0" gives one row, import; a value of "1" gives two rows, update
        // and remove.
        if(isPhoto.equalsIgnoreCase("0")){
            list.add(getResources().getString(R.string.Import_facebook));
        }else {
            list.add(getResources().getString(R.string.Update_Facebook));
            list.add(getResources().getString(R.string.Remove_Photo));
        }

        DialogAdapter adapter = new DialogAdapter(mContext, list);
        Utils.openDialogSheet(mContext, adapter, itemClickListener, dialogListener, clickListener);
    }

    /**
     * Shows the loader, which the Facebook callbacks hide. Both branches start the same login with
     * "public_profile"; the only difference is that the token tracker starts when no token exists.
     */
    public void getPhotoFromFb() {
        Utils.showLoading(mContext, loading);
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logInWithReadPermissions(ProfileFragment.this, Arrays.asList("public_profile"));
        } else {
            mAccessTokenTracker.startTracking();
            LoginManager.getInstance().logInWithReadPermissions(ProfileFragment.this, Arrays.asList("public_profile"));
        }
    }

    public void goEditProfile() {
        Intent intentSignUP = new Intent(mContext, EditProfileActivity.class);
        // Request code 1 is not checked on return; onActivityResult redraws name and city for any
        // result.
        startActivityForResult(intentSignUP, 1);
    }

    /**
     * Redraws name and city from preferences, so edits saved by EditProfileActivity appear on
     * return.
     */
    public void updateProfile() {
        String userName = AppSharePrefs.getInstance().readStringInSPrefs(mContext, "user_name");
        tvUserName.setText(userName);


        String city = AppSharePrefs.getInstance().readStringInSPrefs(mContext, "city");
        tvCityName.setText(city);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook CallbackManager, which drives the login callback
        // registered in onCreateView; then name and city are redrawn.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        updateProfile();
    }

    //********get playing history
    private void getPlayingHistory() {
        // Offline checks show an alert and skip the call, leaving the loader hidden.
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }
        Utils.showLoading(mContext, loading);
        Call<GetPlayingHistory> call = ApiInterfaceClass.callApiInterface(mContext).getPlayingHistory();
        call.enqueue(new Callback<GetPlayingHistory>() {
            @Override
            public void onResponse(Call<GetPlayingHistory> call, Response<GetPlayingHistory> response) {
                // Success needs both HTTP 200 and a success field equal to "true", ignoring case.
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    try {
                        GetPlayingHistory getPlayingHistory = response.body();
                        // An empty is_photo_upload keeps the current isPhoto value instead of
                        // clearing it.
                        if(!TextUtils.isEmpty(getPlayingHistory.getData().getIs_photo_upload())){
                            isPhoto = getPlayingHistory.getData().getIs_photo_upload();
                        }
                        // Any exception while reading the data is printed and dropped; the loader
                        // is still hidden below.
                        setData(getPlayingHistory.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Errors are ranked as follows: a 200 with "Invalid Token" opens the
                    // session-expired dialog; a 500 shows the server-error alert; any other
                    // response with a body shows its message. For example, a 404 with no body
                    // falls to the generic toast.
                    if (response.body() != null || response.code() == 500) {
                        if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess())
                                && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                            Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(mContext.getResources().getString(R.string.LoginSessionExpired)).toString());
                        } else if (response.code() == 500) {
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(mContext.getResources().getString(R.string.InternalServerError)).toString());
                        } else {
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                        }
                    } else {
                        Toast.makeText(mContext, Utils.actionBarTitle(mContext.getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                    }
                }
                // Runs after every onResponse branch, so the loader never stays up after a
                // response.
                Utils.hideLoading(mContext, loading);
            }

            @Override
            public void onFailure(Call<GetPlayingHistory> call, Throwable t) {
                // A transport failure hides the loader first, then passes the throwable to the
                // shared network error handler.
                Utils.hideLoading(mContext, loading);
                Log.i("TAG", "onFailure: " + t.getMessage());
                Utils.handleNetworkError(mContext, t);
            }
        });

    }

    /**
     * Posts to the UI thread only while the fragment is attached. Null data leaves every field
     * unchanged and the avatar disabled.
     */
    public void setData(final GetPlayingHistory.Data data) {
        if (getActivity() != null && isAdded())
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (data != null) {
                        // The avatar is enabled only once history data arrives, so the photo
                        // dialog opens after isPhoto has been set.
                        imgAvtar.setClickable(true);
                        imgAvtar.setEnabled(true);
                        tvPlayingValue.setText(data.getNext_played_for());
                        tvCaseContestValue.setText(data.getNext_contest());
                        tvContestValue.setText(data.getContest_count());

                        tvSeriesValue.setText(data.getSeries_count());
                        tvMatchValue.setText(data.getMatch_count());
                        tvWinsValue.setText(data.getWin_count());

                        tvCurrentlevelValue.setText(data.getCurrent_level());
                        tvNextlevelValue.setText(data.getNext_level());

                        tvCurrentWeekRankValue.setText(data.getCurrent_week_rank());
                        tvLastWeekRankValue.setText(data.getPrevious_week_rank());

                        // Concatenating with an empty string turns the bonus amount into text
                        // whatever its type.
                        tvCase.setText("" + data.getBonus_amount());
                    }
                }
            });


    }

    //updateProfile
    private void updateProfile(final String strPic) {
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }
        Utils.showLoading(mContext, loading);

        final UpdateProfileModel updateProfileModel = new UpdateProfileModel();
        updateProfileModel.setPhoto(strPic);


        // Api call
        Call<LoginResponse> call = ApiInterfaceClass.callApiInterface(mContext).updateProfile(updateProfileModel);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // Uses the same success test as the history call: HTTP 200 and a success field of
                // "true".
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    LoginResponse loginResponse = response.body();
                    imgAvtar.setClickable(true);
                    imgAvtar.setEnabled(true);
                    Snackbar snackbar = Snackbar.make(rlParent, loginResponse.getMessage(), Snackbar.LENGTH_LONG);
                    snackbar.show();
                    // Stores strPic even when it is empty, so the next load shows the placeholder
                    // icon.
                    AppSharePrefs.getInstance().writeStringInSPrefs(mContext, "avtar_pic", strPic);
                    // For example, a Facebook URL sets isPhoto to "1" and the next dialog offers
                    // update and remove; "" sets it to "0".
                    if(!TextUtils.isEmpty(strPic)) {
                        isPhoto = "1";
                    }else {
                        isPhoto = "0";
                    }
                    // Glide and the host refresh run only while attached. This assumes the host
                    // activity is HomeActivity, otherwise the cast throws.
                    if (getActivity() != null && isAdded()) {
                        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(strPic).apply(RequestOptions.fitCenterTransform()).into(imgAvtar);
                        ((HomeActivity) getActivity()).setProfile();
                    }
                    // Hides the bottom sheet again after each successful update.
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                } else {
                    // Maps errors in the same order as the history call, using this fragment's
                    // resources for the messages.
                    if (response.body() != null || response.code() == 500) {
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
                }
                // Hides the loader after every response branch, matching the show call at the
                // start of this method.
                Utils.hideLoading(mContext, loading);
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // On failure the loader is hidden before the shared network error handler runs.
                Utils.hideLoading(mContext, loading);
                Log.i("TAG", "onFailure: " + t.getMessage());
                Utils.handleNetworkError(mContext, t);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Destroys the ad before the view is torn down; the null check covers the case where
        // onCreateView never reached the ad setup.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroyView();
    }
}
