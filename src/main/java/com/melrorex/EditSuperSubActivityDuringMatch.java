/*
 * Lets the user swap a team's super-sub player while a match is running. onCreate reads the match,
 * contest and team ids from the launching intent and fetches the saved team. The player with role
 * "4" is shown in the top views and remembered as the old super sub, and every other player fills
 * a list adapter. On save, the list player the adapter marks with role "4" is sent with the old
 * super sub's pid to the swap endpoint; success returns result 1 and closes. Some header views sit
 * in static fields that onDestroy clears, and a local broadcast for the same match redirects to
 * the home screen.
 */
package com.melrorex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.adapters.EditSuperSubListAdapter;
import com.melrorex.model.CreateDreamTeamModel;
import com.melrorex.model.GetTeamByIdModel;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.AppSharePrefs;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.snackbar.Snackbar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditSuperSubActivityDuringMatch extends AppCompatActivity implements View.OnClickListener {
    Context mContext;
    private String flag1;
    private String flag2;
    private String teamName1;
    private String teamName2;
    private ImageView loading;
    private String match_id;
    private RelativeLayout rlParent;
    private EditSuperSubListAdapter editSuperSubListAdapter;
    /**
     * One request object is reused for every save tap, so commonFlowForSaveTeam rewrites its id
     * fields and pid each time before sending it.
     */
    CreateDreamTeamModel createDreamTeamModelRequest = new CreateDreamTeamModel();
    private String dreamTeamId;
    /**
     * Filled from the fetched team's role "4" player; its pid later becomes ss_id in the swap
     * request, so the server knows which super sub is being replaced.
     */
    CreateDreamTeamModel.PlayerData oldSuperSubPlayerData = new CreateDreamTeamModel().new PlayerData();
    /**
     * Being static, these references belong to the class rather than the activity instance and
     * stay set after it closes unless onDestroy clears them.
     */
    public static TextView tvCaptainName, tvPoints, tvPointsNew, tvCaptainNameNew, tvSaveTeam;
    public static CircleImageView ivCaptain, ivCaptainNew;
    public static LinearLayout llParentCaptain, llNew;
    private String contest_id;
    /**
     * Stays -1 when the intent carries no "superSubValue"; it is handed unchanged to the list
     * adapter.
     */
    private int superSubValue = -1;
    private ImageView ivTeamFirst, ivTeamSecond, ivBack;
    private TextView tvTeamFirst, tvTeamSecond, tvTitle, tvPts, tvPlayerName,
            tv2X, tvCaptainTitle;
    private ListView listView;
    RequestOptions requestOptions;
    Tracker mTracker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_activity_supersub_during_match);
        mContext = this;
        // Listens for the "MyData" action; onDestroy unregisters this same receiver instance.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("MyData"));
        Utils.setSelectedLanguage(EditSuperSubActivityDuringMatch.this);
        // Order matters: init finds the views that setData writes into, and getIntentData must
        // fill the ids and names before setData and callWs read them.
        init();
        getIntentData();
        setData();
        // The loading view is found before callWs, because the fetch shows it and the touch and
        // key guards check it.
        loading = findViewById(R.id.loading);
        Utils.initLoading(mContext, loading);
        callWs();

        mTracker = ((CriczarApplication) this.getApplication()).getDefaultTracker();
        mTracker.setScreenName("Edit Super Sub");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
    
    /**
     * Builds the team lookup from the three intent ids plus the fantasy_type kept in shared
     * preferences, then starts the fetch.
     */
    private void callWs() {
        GetTeamByIdModel getTeamByIdModel = new GetTeamByIdModel();
        getTeamByIdModel.setDream_team_id(dreamTeamId);
        getTeamByIdModel.setContest_id(contest_id);
        getTeamByIdModel.setMatch_id(match_id);
        getTeamByIdModel.setFantasy_type(AppSharePrefs.getStringPreferences(mContext, "fantasy_type"));

        getTeamByTeamId(getTeamByIdModel);
    }

    /**
     * Sends the prepared swap request; nothing is sent without a connection, and the loading view
     * blocks input until a reply or failure arrives.
     */
    private void swapPlayer(CreateDreamTeamModel createDreamTeamModelRequest) {
        if (!CheckNet.IsInternet(this.mContext)) { // Checking Internet Facility
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
        } else {
            Utils.showLoading(this.mContext, this.loading);
            Call<CreateDreamTeamModel.CreateDreamTeamResponse> createDreamTeamResponseCall = ApiInterfaceClass.callApiInterface(this.mContext).swapPlayer(createDreamTeamModelRequest);
            createDreamTeamResponseCall.enqueue(new Callback<CreateDreamTeamModel.CreateDreamTeamResponse>() {
                @Override
                public void onResponse(Call<CreateDreamTeamModel.CreateDreamTeamResponse> call, Response<CreateDreamTeamModel.CreateDreamTeamResponse> response) {


                    // Success needs both HTTP 200 and a success flag of "true" in any letter case;
                    // result code 1 tells the calling screen the swap was saved.
                    if ((response.code() == 200) && "true".equalsIgnoreCase(response.body().getSuccess())) {

                        Log.i("TAG", "onResponse: " + response.body().getMessage());
                        setResult(1);
                        finish();


                    } else if (response.body() != null || response.code() == 500) {

                        // A 200 reply whose message is "Invalid Token" shows the session-expired
                        // dialog, a 500 shows the generic server error, and any other reply with a
                        // body shows the server's own message; a non-500 reply without a body
                        // falls through to the toast below.
                        if ((response.code()==200) && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                            Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                        } else if (response.code() == 500) {
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                        } else {
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                        }
                    }

                    else {
                        Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                    }

                    // Runs after every response branch, including the success branch that has
                    // already called finish.
                    Utils.hideLoading(EditSuperSubActivityDuringMatch.this.mContext, EditSuperSubActivityDuringMatch.this.loading);
                }

                @Override
                public void onFailure(Call<CreateDreamTeamModel.CreateDreamTeamResponse> call, Throwable t) {
                    Utils.hideLoading(EditSuperSubActivityDuringMatch.this.mContext,EditSuperSubActivityDuringMatch. this.loading);
                    Log.i("TAG", "onFailure: " + t.getMessage());
                    // onFailure covers requests that got no HTTP reply at all, such as timeouts or
                    // lost connections.
                    Utils.handleNetworkError(mContext, t);
                }
            });
        }

    }

    /**
     * Fetches the saved team and splits it: the role "4" player fills the top views and
     * oldSuperSubPlayerData, everyone else becomes a list row.
     */
    private void getTeamByTeamId(GetTeamByIdModel getTeamByTeamModel) {
        if (!CheckNet.IsInternet(this.mContext)) { // Checking Internet Facility
            Utils.alertDialog(this.mContext, "", Utils.actionBarTitle(this.mContext.getString(R.string.CheckInternetConnection)).toString());
        } else {
            Utils.showLoading(this.mContext, this.loading);
            Call<GetTeamByIdModel.GetTeamByIdResponse> getTeamByIdResponseCall = ApiInterfaceClass.callApiInterface(this.mContext).getTeamById(getTeamByTeamModel);
            getTeamByIdResponseCall.enqueue(new Callback<GetTeamByIdModel.GetTeamByIdResponse>() {
                @Override
                public void onResponse(Call<GetTeamByIdModel.GetTeamByIdResponse> call, Response<GetTeamByIdModel.GetTeamByIdResponse> response) {


                    if ((response.code() == 200) && "true".equalsIgnoreCase(response.body().getSuccess())) {
                        GetTeamByIdModel.GetTeamByIdResponse getTeamByTeamResponse = response.body();
                        Log.i("TAG", "onResponse: " + getTeamByTeamResponse.getMessage());
                        GetTeamByIdModel.GetTeamByIdResponse.Data data = getTeamByTeamResponse.getData();
                        // Gathers every player except the role "4" one, converted to the request
                        // model type the adapter takes.
                        List<CreateDreamTeamModel.PlayerData> playerData1 = new ArrayList<>();

                        for (GetTeamByIdModel.GetTeamByIdResponse.PlayerData playerData : data.getPlayer_data()) {
                            // Role "4" is the current super sub; everyone else goes to the list
                            if ("4".equalsIgnoreCase(playerData.getIs_role())) {
                                oldSuperSubPlayerData.setIs_role(playerData.getIs_role());
                                oldSuperSubPlayerData.setPid(playerData.getPid());
                                oldSuperSubPlayerData.setPoint(playerData.getPoint());
                                // Marked "0" for exchange_with when first read from the fetched
                                // team.
                                oldSuperSubPlayerData.setExchange_with("0");
                                tvCaptainName.setText(playerData.getShort_name());
                                tvPoints.setText(playerData.getPoint());
                                // Uses the default-team placeholder and error image set up in
                                // setData, so setData must run before this reply arrives.
                                Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(playerData.getImage()).apply(RequestOptions.fitCenterTransform()).into(ivCaptain);

                            } else {
                                // Copies name, team, image, role, type, pid and points field by
                                // field, since the reply and the adapter use different PlayerData
                                // classes.
                                CreateDreamTeamModel.PlayerData playerData22 = new CreateDreamTeamModel().new PlayerData();
                                playerData22.setShort_name(playerData.getShort_name());
                                playerData22.setTeam_short_name(playerData.getTeam_short_name());
                                playerData22.setImage(playerData.getImage());
                                playerData22.setIs_role(playerData.getIs_role());
                                playerData22.setPlayer_type(playerData.getPlayer_type());
                                playerData22.setPid(playerData.getPid());
                                playerData22.setPoint(playerData.getPoint());
                                playerData1.add(playerData22);

                            }

                        }
                        // Each successful fetch builds a fresh adapter; until one exists,
                        // getAdapterData ignores save taps.
                        editSuperSubListAdapter = new EditSuperSubListAdapter(mContext, playerData1, superSubValue);
                        listView.setAdapter(editSuperSubListAdapter);
                    } else if (response.body() != null || response.code() == 500) {
                        // Same error handling as the swap reply: token expiry, then server error,
                        // then the server's message, with the toast for a non-500 reply without a
                        // body.
                        if ((response.code()==200) && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                            Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                        } else if (response.code() == 500) {
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                        } else {
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                        }
                    }
                       else {
                        Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                    }

                    Utils.hideLoading(EditSuperSubActivityDuringMatch.this.mContext, EditSuperSubActivityDuringMatch.this.loading);

                }

                @Override
                public void onFailure(Call<GetTeamByIdModel.GetTeamByIdResponse> call, Throwable t) {
                    Utils.hideLoading(EditSuperSubActivityDuringMatch.this.mContext,EditSuperSubActivityDuringMatch. this.loading);
                    Log.i("TAG", "onFailure: " + t.getMessage());
                    Utils.handleNetworkError(mContext, t);
                }
            });
        }
    }


    /**
     * Missing string extras leave the fields null; a missing superSubValue gives -1.
     */
    public void getIntentData() {
        match_id = getIntent().getStringExtra("match_id");
        flag1 = getIntent().getStringExtra("flag1");
        flag2 = getIntent().getStringExtra("flag2");
        teamName1 = getIntent().getStringExtra("teamName1");
        teamName2 = getIntent().getStringExtra("teamName2");
        superSubValue = getIntent().getIntExtra("superSubValue", -1);
        contest_id = getIntent().getStringExtra("ContestId");
        dreamTeamId = getIntent().getStringExtra("DreamTeamId");
    }

    public void setData() {
        tvTeamFirst.setText(teamName1);
        tvTeamSecond.setText(teamName2);
        // Placeholder and error image are both the default team icon; the same options are reused
        // for the player image in the fetch reply.
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_team_default);
        requestOptions.error(R.drawable.ic_team_default);

        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(flag1).apply(RequestOptions.fitCenterTransform()).into(ivTeamFirst);
        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(flag2).apply(RequestOptions.fitCenterTransform()).into(ivTeamSecond);
    }

    /**
     * Finds the views, applies the shared application typeface, and makes this activity the click
     * listener for the back and save buttons.
     */
    public void init() {
        rlParent = findViewById(R.id.rlParent);
        tvCaptainTitle = findViewById(R.id.tvCaptainTitle);
        tvCaptainTitle.setTypeface(CriczarApplication.fontTypeFace);
        tvCaptainName = findViewById(R.id.tvCaptainName);
        tvCaptainName.setTypeface(CriczarApplication.fontTypeFace);
        tvPoints = findViewById(R.id.tvPoints);
        tvPoints.setTypeface(CriczarApplication.fontTypeFace);
        tvPointsNew = findViewById(R.id.tvPointsNew);
        tvPointsNew.setTypeface(CriczarApplication.fontTypeFace);
        tvTeamFirst = findViewById(R.id.tvTeamFirst);
        tvTeamFirst.setTypeface(CriczarApplication.fontTypeFace);
        tvTeamSecond = findViewById(R.id.tvTeamSecond);
        tvTeamSecond.setTypeface(CriczarApplication.fontTypeFace);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setTypeface(CriczarApplication.fontTypeFace);
        tvPlayerName = findViewById(R.id.tvPlayerName);
        tvPlayerName.setTypeface(CriczarApplication.fontTypeFace);
        tv2X = findViewById(R.id.tv2X);
        tv2X.setTypeface(CriczarApplication.fontTypeFace);
        tvSaveTeam = findViewById(R.id.tvSaveTeam);
        tvCaptainNameNew = findViewById(R.id.tvCaptainNameNew);
        tvCaptainNameNew.setTypeface(CriczarApplication.fontTypeFace);
        tvSaveTeam.setTypeface(CriczarApplication.fontTypeFace);
        tvSaveTeam.setOnClickListener(this);
        listView = findViewById(R.id.listView);
        ivTeamFirst = findViewById(R.id.ivTeamFirst);
        ivTeamSecond = findViewById(R.id.ivTeamSecond);

        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        ivCaptain = findViewById(R.id.ivCaptain);
        ivCaptainNew = findViewById(R.id.ivCaptainNew);
        llParentCaptain = findViewById(R.id.llParentCaptain);
        llNew = findViewById(R.id.llNew);
        tvPts = findViewById(R.id.tvPts);
        tvPts.setTypeface(CriczarApplication.fontTypeFace);
    }

    /**
     * Back just closes without a result; save starts the swap flow.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvSaveTeam:
                getAdapterData();
                break;
        }
    }

    /**
     * A save tap before the team fetch has produced an adapter does nothing, for example while the
     * first request is still loading.
     */
    public void getAdapterData() {
        if (editSuperSubListAdapter != null) {
            commonFlowForSaveTeam();
        }

    }

    /**
     * Takes the pid of the list player whose role is "4", the last one if several, as the new
     * super sub. The pid from an earlier tap is cleared first.
     */
    private void commonFlowForSaveTeam() {
        createDreamTeamModelRequest.setPid(null);
        createDreamTeamModelRequest.setMatch_id(match_id);
        createDreamTeamModelRequest.setContest_id(contest_id);

        createDreamTeamModelRequest.setDream_team_id(dreamTeamId);

        // This list is left empty and sent as player_data; the swap itself is described by pid and
        // ss_id.
        ArrayList<CreateDreamTeamModel.PlayerData> playerData = new ArrayList<>();
        List<CreateDreamTeamModel.PlayerData> playerDataList = editSuperSubListAdapter.getData();
        for (int i = 0; i < playerDataList.size(); i++) {
            if ("4".equalsIgnoreCase(playerDataList.get(i).getIs_role())) {
                createDreamTeamModelRequest.setPid(playerDataList.get(i).getPid());
            }

        }
        // Example: if no list row has role "4", pid stays null, TextUtils.isEmpty returns true,
        // and a top snackbar appears with no request sent.
        if (!TextUtils.isEmpty(createDreamTeamModelRequest.getPid())) {
            createDreamTeamModelRequest.setSs_id(oldSuperSubPlayerData.getPid());
            createDreamTeamModelRequest.setPlayer_data(playerData);
            createDreamTeamModelRequest.setFantasy_type(AppSharePrefs.getStringPreferences(mContext, "fantasy_type"));
            swapPlayer(createDreamTeamModelRequest);

        } else {
            showSnackBar(rlParent, getString(R.string.NotSelectedAnyPlayer), R.color.starcolor);
        }

    }


    /**
     * While the loading view is visible every touch is consumed, so a second save tap cannot start
     * another request during one in flight.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (loading != null) {

            if (loading.isShown()) {
                return true; //Disable touch events while the progress bar is shown. No screen touches and no hardware buttons (D-Pad).
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Also swallows the back key while loading, so the screen cannot be closed in the middle of a
     * request.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (loading != null) {
            if (loading.isShown()) {
                return true; //Disable key events while the progress bar is shown.
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Relies on match_id having been set from the intent; a broadcast for a different match is
     * ignored.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String match_id11 = intent.getStringExtra("match_id");
            // Match ids are compared ignoring case; on a match, the home screen is opened and this
            // screen closes.
            if (match_id.equalsIgnoreCase(match_id11)) {

                Intent i = new Intent(EditSuperSubActivityDuringMatch.this, HomeActivity.class);

                startActivity(i);

                finish();
            }

        }
    };

    /**
     * Stops listening for the broadcast and drops the static view references.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        // The statics are cleared only when tvSaveTeam is still this activity's own view, so an
        // instance that set them later keeps its references.
        if (tvSaveTeam != null && tvSaveTeam == findViewById(R.id.tvSaveTeam)) {
            tvCaptainName = null;
            tvPoints = null;
            tvPointsNew = null;
            tvCaptainNameNew = null;
            tvSaveTeam = null;
            ivCaptain = null;
            ivCaptainNew = null;
            llParentCaptain = null;
            llNew = null;
        }
    }


    /**
     * Shows a long snackbar pinned to the top with the given color resource as background and
     * large centered text.
     */
    private void showSnackBar(RelativeLayout relativeLayout, String message, int color) {


        Snackbar snackbar = Snackbar.make(relativeLayout, message, Snackbar.LENGTH_LONG);


        View snack_view = snackbar.getView();

        snack_view.setBackgroundColor(getResources().getColor(color)); //Change background color

        // The cast expects the snackbar view's layout params to be FrameLayout params; gravity TOP
        // moves it from the bottom edge.
        FrameLayout.LayoutParams params =(FrameLayout.LayoutParams)snack_view.getLayoutParams();
        params.gravity = Gravity.TOP;
        snack_view.setLayoutParams(params);

        TextView textView =  snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTypeface(CriczarApplication.fontTypeFace);
        // setTextSize with a single float uses sp units, so 20 scales with the user's font
        // setting.
        textView.setTextSize(20);
        // setTextAlignment needs API 23; older devices center the text through gravity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        snackbar.show();
    }
}
