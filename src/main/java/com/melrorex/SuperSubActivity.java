/*
 * Lets the user pick one substitute from the players not already in their team, then saves the
 * team to the server and, depending on where the screen was opened from, goes on to check the
 * balance and join a contest. onCreate reads the intent extras and builds listData from
 * CreateTeamActivity's shared player response, sorted by points. It hands that list to
 * SuperSubListAdapter. Saving runs onClick, getAdapterData, commonFlowForSaveTeam and
 * createDreamTeam, and may continue to myBalance, the dialog callback Handler and joinContestApi.
 * Public static views and the static chooseCaptain flag are shared outside this instance. A
 * one-second timer refreshes the countdown, and a "MyData" local broadcast for the same match
 * closes the screen.
 */
package com.melrorex;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.adapters.SuperSubListAdapter;
import com.melrorex.model.CreateDreamTeamModel;
import com.melrorex.model.CreateDreamTeamModel.PlayerData;
import com.melrorex.model.CreateDreamTeamModel.CreateDreamTeamResponse;
import com.melrorex.model.GetPlayersModel;
import com.melrorex.model.JoinContestModel;
import com.melrorex.model.JoinContestModel.JoinContestResponse;
import com.melrorex.model.MatchModel;
import com.melrorex.model.MyBalance;
import com.melrorex.model.MyBalance.MyBalanceResponse;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.AppSharePrefs;
import com.melrorex.utility.AppTimer;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;
import com.google.android.material.snackbar.Snackbar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuperSubActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout rlParent, rlLoading;
    private TextView tvTeamFirst, tvTeamSecond, tvRemainingTime,
            tvTeamPreview, tvTitle, tvPlayerName, tv2X, tvCaptainTitle, tvPts;
    /**
     * Static so code outside this instance can reach them; init rebinds them on every onCreate, so
     * they point at the views of the most recently created screen.
     */
    public static TextView tvCaptainName, tvSaveTeam, tvSaveTeamWithOutSS;
    private ListView listView;
    public static CircleImageView ivCaptain;
    /**
     * Substitute passed in through the "SuperSub" extra; getIntentData uses its pid to find and
     * preselect the matching row in listData.
     */
    public PlayerData superSubPlayerData;
    /**
     * from decides what happens after a successful save: "create_contest", "contest_list" and
     * "join_contest_with_code" lead to the balance check, and any other value just returns result
     * 1.
     */
    private String flag1, flag2, teamName1, teamName2, from, match_id, contestId,
            entryFees, time, clone;
    String teamPreviewName;
    private ArrayList<PlayerData> listData = new ArrayList<>();
    private SuperSubListAdapter superSubListAdapter;
    /**
     * Static gate read by getAdapterData: while it is false, saving with a substitute is refused
     * and a snackbar asks the user to select one.
     */
    public static boolean chooseCaptain = false;
    public static LinearLayout llCaptain, llParentCaptain;
    private ImageView ivBack, ivTeamFirst, ivTeamSecond, loading;
    private LinearLayout llLayout;
    CreateDreamTeamModel createDreamTeamModel;
    RequestOptions requestOptions;
    MatchModel matchModel;
    Context mContext;
    /**
     * Running index of candidates added to listData in getIntentData; it only grows when a player
     * is added, so it always equals the index of the row just added.
     */
    private int count = 0;
    /**
     * Index in listData of the preselected substitute, or -1 for none; first read from the intent,
     * then overwritten if the "SuperSub" player is found among the candidates.
     */
    private int superSubValue = -1;
    private MyTimer myTimer;
    /**
     * Request body reused for every save; getIntentData replaces it with the "MatchModel" extra,
     * and commonFlowForSaveTeam overwrites its ids, fantasy type and player list before each call.
     */
    CreateDreamTeamModel createDreamTeamModelRequest = new CreateDreamTeamModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supersub);
        mContext = this;
        // Registered before anything else, and the matching unregister is in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("MyData"));
        Utils.setSelectedLanguage(SuperSubActivity.this);
        // init must run before getIntentData, because getIntentData writes to tvCaptainName,
        // ivCaptain, tvSaveTeam and tvSaveTeamWithOutSS.
        init();
        // Built before getIntentData and setData, which both pass these options to Glide; a
        // missing or failing image shows the default team drawable.
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_team_default);
        requestOptions.error(R.drawable.ic_team_default);

        // Each step is wrapped on its own so bad extras or image data do not stop the adapter from
        // being set; if getIntentData fails early, listData stays the empty list from its
        // initializer.
        try {
            getIntentData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            setData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Created only after getIntentData, so the adapter gets the rebuilt listData and the
        // resolved superSubValue.
        superSubListAdapter = new SuperSubListAdapter(mContext, listData, superSubValue);
        listView.setAdapter(superSubListAdapter);

        // Until this assignment loading is null, and dispatchTouchEvent and onKeyDown let every
        // event through.
        loading = (ImageView) findViewById(R.id.loading);
        Utils.initLoading(mContext, loading);

        myTimer = new MyTimer();
        // First tick after one second, then once per second on the shared timer; onDestroy cancels
        // the task.
        AppTimer.getInstance().schedule(myTimer, 1000L, 1000L);
    }

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any "MyData" broadcast whose match_id equals this screen's match_id, ignoring case,
            // sends the user to HomeActivity with the stack above it cleared, and closes this
            // screen.
            String script_match_id = intent.getStringExtra("match_id");
            if (match_id.equalsIgnoreCase(script_match_id)) {
                Intent intent1 = new Intent(SuperSubActivity.this, HomeActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                finish();
            }
        }
    };

    /*update remaining time every second*/
    class MyTimer extends TimerTask {
        @Override
        public void run() {
            // TimerTask runs on the timer's thread, so the text update is posted to the UI thread,
            // where views may be touched.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The remaining time is recomputed from the "time" extra on every tick, so
                    // nothing counts down locally.
                    tvRemainingTime.setText(Utils.getDifferenceInTime(time));
                }
            });
        }
    }

    /*get data of team*/
    public void getIntentData() {
        // "ShareMatchModel" holds a MatchModel, while "MatchModel" holds the CreateDreamTeamModel
        // used as the save request body.
        matchModel = (MatchModel) getIntent().getSerializableExtra("ShareMatchModel");
        createDreamTeamModelRequest = (CreateDreamTeamModel) getIntent().getSerializableExtra("MatchModel");
        superSubPlayerData = (PlayerData) getIntent().getSerializableExtra("SuperSub");
        entryFees = getIntent().getStringExtra("EntryFees");
        contestId = getIntent().getStringExtra("ContestId");
        from = getIntent().getStringExtra("from_where");
        createDreamTeamModel = (CreateDreamTeamModel) getIntent().getSerializableExtra("TeamModel");
        match_id = getIntent().getStringExtra("match_id");
        flag1 = getIntent().getStringExtra("flag1");
        flag2 = getIntent().getStringExtra("flag2");
        teamName1 = getIntent().getStringExtra("teamName1");
        teamName2 = getIntent().getStringExtra("teamName2");
        // -1 means no preselected substitute; the loop below may replace it with a real index.
        superSubValue = getIntent().getIntExtra("superSubValue", -1);
        time = getIntent().getStringExtra("time");
        clone = getIntent().getStringExtra("Clone");
        // Without the extra, the preview title falls back to the Team string followed by "1".
        if (getIntent().hasExtra("TeamPreviewName")) {
            teamPreviewName = getIntent().getStringExtra("TeamPreviewName");
        } else {
            teamPreviewName = getString(R.string.Team) + "1";
        }

        try {
            // Depends on the player response kept statically by CreateTeamActivity; when it is
            // null, listData stays empty and the list shows no candidates.
            if (CreateTeamActivity.getPlayersResponse != null) {
                List<GetPlayersModel.GetPlayersResponse.Data> list = CreateTeamActivity.getPlayersResponse.getData();
                // Sorts by points, highest first, because the comparator compares u2 to u1; for
                // example points 12, 45.5 and 0 end up ordered 45.5, 12, 0.
                Collections.sort(list, new Comparator<GetPlayersModel.GetPlayersResponse.Data>() {
                    @Override
                    public int compare(GetPlayersModel.GetPlayersResponse.Data u1, GetPlayersModel.GetPlayersResponse.Data u2) {
                        return Float.valueOf(u2.getPoint()).compareTo(Float.valueOf(u1.getPoint()));
                    }
                });

                listData = new ArrayList<>();
                // Collects the pids already in the team so they can be left out of the candidate
                // list.
                ArrayList<String> getPids = new ArrayList<>();
                for (PlayerData playerData : createDreamTeamModel.getPlayer_data()) {
                    getPids.add(playerData.getPid());
                }
                for (GetPlayersModel.GetPlayersResponse.Data data : list) {
                    // Only players outside the team become candidates, so the substitute can never
                    // be a player the team already holds; contains matches pids exactly, with case
                    // counted.
                    if (!getPids.contains(data.getPid())) {
                        // PlayerData is an inner class, so each instance needs an enclosing
                        // CreateDreamTeamModel, which is created here.
                        PlayerData playerData = new CreateDreamTeamModel().new PlayerData();
                        playerData.setPid(data.getPid());
                        playerData.setPlayer_type(data.getPlayer_type());
                        playerData.setPoint(data.getPoint());
                        playerData.setIs_role(data.getPlaying_role());
                        playerData.setIn_team(data.getIn_team());
                        playerData.setShort_name(data.getShort_name());
                        playerData.setImage(data.getImage());
                        playerData.setTeam_short_name(data.getTeam_short_name());
                        playerData.setCredit(data.getCredit());
                        // A team id that matches CreateTeamActivity.teamId1, ignoring case, marks
                        // the player "1"; every other id, null included, marks it "2".
                        if (CreateTeamActivity.teamId1.equalsIgnoreCase(data.getTeam_id())) {
                            playerData.setTeamPlayer("1");
                        } else {
                            playerData.setTeamPlayer("2");
                        }
                        listData.add(playerData);

                        if (superSubPlayerData != null) {
                            if (data.getPid().equalsIgnoreCase(superSubPlayerData.getPid())) {
                                // count has not been incremented yet for this player, so it equals
                                // this row's index; for example, if this is the third candidate
                                // added, superSubValue becomes 2.
                                superSubValue = count;
                                tvCaptainName.setText(superSubPlayerData.getShort_name());
                                Glide.with(mContext)
                                        .setDefaultRequestOptions(requestOptions)
                                        .load(superSubPlayerData.getImage()).apply(RequestOptions.fitCenterTransform())
                                        .into(ivCaptain);

                                // The save-without-substitute button is shown only when the
                                // "Clone" extra is non-empty.
                                if (TextUtils.isEmpty(clone)) {
                                    tvSaveTeamWithOutSS.setVisibility(View.GONE);
                                } else {
                                    tvSaveTeamWithOutSS.setVisibility(View.VISIBLE);
                                }

                                tvSaveTeam.setText(getResources().getString(R.string.saveteam));
                            }
                        }
                        // Incremented only inside the not-in-team branch, which keeps count equal
                        // to listData's size.
                        count++;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*set team name/flag*/
    public void setData() {
        // Fills the header with both team names and loads both flags with the shared placeholder
        // and error options.
        tvTeamFirst.setText(teamName1);
        tvTeamSecond.setText(teamName2);
        Glide.with(mContext)
                .setDefaultRequestOptions(requestOptions)
                .load(flag1).apply(RequestOptions.fitCenterTransform())
                .into(ivTeamFirst);
        Glide.with(mContext)
                .setDefaultRequestOptions(requestOptions)
                .load(flag2).apply(RequestOptions.fitCenterTransform())
                .into(ivTeamSecond);
    }

    /*init views*/
    public void init() {
        // Looks up every view of activity_supersub and applies the app font; the static views are
        // reassigned here, so they always point at this instance's layout after onCreate.
        rlParent = (RelativeLayout) findViewById(R.id.rlParent);
        rlLoading = (RelativeLayout) findViewById(R.id.rlLoading);

        tvCaptainTitle = (TextView) findViewById(R.id.tvCaptainTitle);
        tvCaptainTitle.setTypeface(CriczarApplication.fontTypeFace);

        tvCaptainName = (TextView) findViewById(R.id.tvCaptainName);
        tvCaptainName.setTypeface(CriczarApplication.fontTypeFace);

        tvTeamFirst = (TextView) findViewById(R.id.tvTeamFirst);
        tvTeamFirst.setTypeface(CriczarApplication.fontTypeFace);

        tvRemainingTime = (TextView) findViewById(R.id.tvRemainingTime);
        tvRemainingTime.setTypeface(CriczarApplication.fontTypeFace);

        tvTeamSecond = (TextView) findViewById(R.id.tvTeamSecond);
        tvTeamSecond.setTypeface(CriczarApplication.fontTypeFace);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTypeface(CriczarApplication.fontTypeFace);

        tvPlayerName = (TextView) findViewById(R.id.tvPlayerName);
        tvPlayerName.setTypeface(CriczarApplication.fontTypeFace);

        tv2X = (TextView) findViewById(R.id.tv2X);
        tv2X.setTypeface(CriczarApplication.fontTypeFace);

        tvTeamPreview = (TextView) findViewById(R.id.tvTeamPreview);
        tvTeamPreview.setTypeface(CriczarApplication.fontTypeFace);
        // Preview, both save buttons, back and the info row all route to this activity's onClick.
        tvTeamPreview.setOnClickListener(this);

        tvSaveTeam = (TextView) findViewById(R.id.tvSaveTeam);
        tvSaveTeam.setTypeface(CriczarApplication.fontTypeFace);
        tvSaveTeam.setOnClickListener(this);

        tvSaveTeamWithOutSS = (TextView) findViewById(R.id.tvSaveTeamWithOutSS);
        tvSaveTeamWithOutSS.setTypeface(CriczarApplication.fontTypeFace);
        tvSaveTeamWithOutSS.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.listView);

        ivTeamFirst = (ImageView) findViewById(R.id.ivTeamFirst);
        ivTeamSecond = (ImageView) findViewById(R.id.ivTeamSecond);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);

        ivCaptain = (CircleImageView) findViewById(R.id.ivCaptain);

        llCaptain = (LinearLayout) findViewById(R.id.llCaptain);
        llParentCaptain = (LinearLayout) findViewById(R.id.llParentCaptain);

        llLayout = (LinearLayout) findViewById(R.id.llLayout);
        llLayout.setOnClickListener(this);
        tvPts = (TextView) findViewById(R.id.tvPts);
        tvPts.setTypeface(CriczarApplication.fontTypeFace);
    }

    @Override
    public void onClick(View v) {
        // Handles the back button, both save buttons, team preview and the substitute info dialog,
        // chosen by the clicked view's id.
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;

            case R.id.tvSaveTeamWithOutSS:
                // Both buttons are disabled before saving to block a second tap; the snackbar
                // path, the offline path and every network callback turn them back on.
                enableDisableButton(false);
                getAdapterData(false);
                break;

            /*save team with the selected super sub*/
            case R.id.tvSaveTeam:
                enableDisableButton(false);
                getAdapterData(true);
                break;

            /*to show team vise team preview*/
            case R.id.tvTeamPreview:
                // The first adapter row whose is_role is "4" is taken as the chosen substitute and
                // flagged is_ss "1"; the flag is set on the adapter's own object.
                if (null != superSubListAdapter) {
                    PlayerData superSubPlayerData = new CreateDreamTeamModel().new PlayerData();
                    for (PlayerData data : superSubListAdapter.getData()) {
                        if (null != data && "4".equalsIgnoreCase(data.getIs_role())) {
                            data.setIs_ss("1");
                            superSubPlayerData = data;
                            break;
                        }
                    }

                    CreateDreamTeamModel dreamTeamModel = new CreateDreamTeamModel();
                    // ArrayList.clone is shallow: the preview list can grow without changing
                    // createDreamTeamModel's list, but the PlayerData objects are shared.
                    dreamTeamModel.setPlayer_data((ArrayList<PlayerData>) ((ArrayList<PlayerData>) createDreamTeamModel.getPlayer_data()).clone());

                    // The blank PlayerData from above is skipped, so when no row has role "4" the
                    // preview shows only the team itself.
                    if (!TextUtils.isEmpty(superSubPlayerData.getPid())) {
                        dreamTeamModel.getPlayer_data().add(superSubPlayerData);
                    }

                    Intent intent = new Intent(SuperSubActivity.this, TeamPreview.class);
                    intent.putExtra("TeamModel", dreamTeamModel);
                    intent.putExtra("TeamPreviewName", teamPreviewName);
                    startActivity(intent);
                }
                break;

            /*open super sub info dialog*/
            case R.id.llLayout:
                // Builds a full-screen dialog with no title, a transparent background and no
                // dimming, showing the ssText message and a close icon that dismisses it.
                Dialog dialog = new Dialog(mContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.messagedialog);
                Window window = dialog.getWindow();
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
                tvTitle.setText(getString(R.string.ssText));
                tvTitle.setTypeface(CriczarApplication.fontTypeFace);
                ImageView imgCloseDialogCpt = (ImageView) dialog
                        .findViewById(R.id.imgCloseDialog);
                imgCloseDialogCpt
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                dialog.show();
                break;
        }
    }


    /**
     * updateData true saves with the chosen substitute added, and false saves the team as it came
     * in.
     */
    public void getAdapterData(boolean updateData) {
        if (null != superSubListAdapter) {
            List<PlayerData> dataList = superSubListAdapter.getData();
            PlayerData playerData = new CreateDreamTeamModel().new PlayerData();
            // The substitute is looked up only when the team holds 11 or fewer players; otherwise
            // playerData stays the blank instance created above.
            if (updateData && createDreamTeamModel.getPlayer_data().size() <= 11) {
                for (PlayerData data : dataList) {
                    if (null != data && "4".equalsIgnoreCase(data.getIs_role())) {
                        data.setIs_ss("1");
                        playerData = data;
                        break;
                    }
                }
            }

            if (updateData) {
                // With no substitute chosen, the buttons are re-enabled and a snackbar at the top
                // asks the user to select one; nothing is sent.
                if (chooseCaptain) {
                    // A fresh model holds a shallow copy of the team plus the substitute, along
                    // with the original team's id, contest, match, name and total points, so
                    // createDreamTeamModel's own list is not extended.
                    CreateDreamTeamModel dreamTeamModel = new CreateDreamTeamModel();
                    dreamTeamModel.setPlayer_data((ArrayList<PlayerData>) ((ArrayList<PlayerData>) createDreamTeamModel.getPlayer_data()).clone());
                    dreamTeamModel.getPlayer_data().add(playerData);
                    dreamTeamModel.setDream_team_id(createDreamTeamModel.getDream_team_id());
                    dreamTeamModel.setContest_id(createDreamTeamModel.getContest_id());
                    dreamTeamModel.setMatch_id(createDreamTeamModel.getMatch_id());
                    dreamTeamModel.setTeamName(createDreamTeamModel.getTeamName());
                    dreamTeamModel.setTotal_point(createDreamTeamModel.getTotal_point());
                    commonFlowForSaveTeam(dreamTeamModel);
                } else {
                    enableDisableButton(true);
                    showSnackBar(rlParent, getString(R.string.SelectSuperSub), R.color.starcolor);
                }
            } else {
                // Without a substitute, the incoming team model is sent as it is.
                commonFlowForSaveTeam(createDreamTeamModel);
            }
        }
    }

    /**
     * Both save buttons always switch together, so neither can start a second request while one is
     * running.
     */
    private void enableDisableButton(boolean value) {
        tvSaveTeam.setClickable(value);
        tvSaveTeam.setEnabled(value);
        tvSaveTeamWithOutSS.setClickable(value);
        tvSaveTeamWithOutSS.setEnabled(value);
    }


    /**
     * Copies the match and contest ids, plus the fantasy type from preferences, into the shared
     * request body.
     */
    private void commonFlowForSaveTeam(CreateDreamTeamModel dreamTeamModel) {
        createDreamTeamModelRequest.setMatch_id(dreamTeamModel.getMatch_id());
        createDreamTeamModelRequest.setContest_id(dreamTeamModel.getContest_id());
        createDreamTeamModelRequest.setFantasy_type(AppSharePrefs.getStringPreferences(mContext, "fantasy_type"));
        ArrayList<CreateDreamTeamModel.PlayerData> playerData = new ArrayList<>();
        // Rebuilds each player with only role, substitute flag, pid and point, so names, images
        // and credits are not sent; an empty team gives an empty list.
        for (int i = 0; i <= dreamTeamModel.getPlayer_data().size() - 1; i++) {
            CreateDreamTeamModel.PlayerData data = new CreateDreamTeamModel().new PlayerData();
            data.setIs_role(dreamTeamModel.getPlayer_data().get(i).getIs_role());
            data.setIs_ss(dreamTeamModel.getPlayer_data().get(i).getIs_ss());
            data.setPid(dreamTeamModel.getPlayer_data().get(i).getPid());
            data.setPoint(dreamTeamModel.getPlayer_data().get(i).getPoint());
            playerData.add(data);
        }
        createDreamTeamModelRequest.setPlayer_data(playerData);
        // A null or empty dream team id means a new team and takes create mode (0); otherwise the
        // id is copied onto the request and update mode (1) is used.
        if (TextUtils.isEmpty(dreamTeamModel.getDream_team_id())) {
            createDreamTeam(createDreamTeamModelRequest, 0);
        } else {
            createDreamTeamModelRequest.setDream_team_id(dreamTeamModel.getDream_team_id());
            createDreamTeam(createDreamTeamModelRequest, 1);
        }
    }

    /*create team api*/
    private void createDreamTeam(CreateDreamTeamModel createDreamTeamModelRequest, int count) {
        // When offline, the buttons are re-enabled and an alert is shown before the loading
        // overlay appears, so nothing needs hiding.
        if (!CheckNet.IsInternet(mContext)) {
            enableDisableButton(true);
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }
        Call<CreateDreamTeamResponse> call;
        // While the overlay's loading image is shown, dispatchTouchEvent and onKeyDown swallow
        // input until a callback hides it.
        rlLoading.setVisibility(View.VISIBLE);
        Utils.showLoading(mContext, loading);
        // The count parameter hides the field of the same name: 0 calls the create endpoint and
        // any other value calls the update endpoint.
        if (count == 0) {
            call = ApiInterfaceClass.callApiInterface(mContext).createDreamTeam(createDreamTeamModelRequest);
        } else {
            call = ApiInterfaceClass.callApiInterface(mContext).updateDreamTeam(createDreamTeamModelRequest);
        }
        call.enqueue(new Callback<CreateDreamTeamResponse>() {
            @Override
            public void onResponse(Call<CreateDreamTeamResponse> call, Response<CreateDreamTeamResponse> response) {

                // Success needs both HTTP 200 and a success field of "true", in any case.
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    CreateDreamTeamResponse createDreamTeamResponse = response.body();
                    Log.i("TAG", "onResponse: " + createDreamTeamResponse.getMessage());
                    // The return skips the loading cleanup below, so the overlay and disabled
                    // buttons carry over into myBalance, which clears them when it finishes.
                    if ("create_contest".equalsIgnoreCase(from) || "contest_list".equalsIgnoreCase(from) || "join_contest_with_code".equalsIgnoreCase(from)) {
                        // Wrapped in a one-element array because the balance and join calls take
                        // arrays of team ids.
                        String[] teamID = {createDreamTeamResponse.getData().getId()};
                        myBalance(contestId, teamID, entryFees);
                        return;
                    } else {
                        Intent intent = new Intent();
                        // Any other origin simply returns result 1 with an empty intent and closes
                        // the screen.
                        setResult(1, intent);
                        finish();
                    }
                } else {
                    // Failures are sorted in order: 200 with "false" and the message "Invalid
                    // Token" gives the session-expired dialog, 500 gives the server-error alert,
                    // any other response with a body shows its message, and no body shows a toast.
                    if (null != response.body() || response.code() == 500) {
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
                // Reached on every path except the balance hand-off, so the overlay is cleared and
                // the buttons come back even after finish.
                Utils.hideLoading(mContext, loading);
                rlLoading.setVisibility(View.GONE);
                enableDisableButton(true);
            }

            @Override
            public void onFailure(Call<CreateDreamTeamResponse> call, Throwable t) {
                // On a transport failure the overlay is cleared and the buttons re-enabled before
                // Utils.handleNetworkError reports it.
                Utils.hideLoading(mContext, loading);
                rlLoading.setVisibility(View.GONE);
                enableDisableButton(true);
                Log.i("TAG", "onFailure: " + t.getMessage());
                Utils.handleNetworkError(mContext, t);
            }
        });
    }

    /*check balance and spots left before joining the contest*/
    private void myBalance(final String contest_id, final String[] dream_team_id, final String entryfees) {
        // Also hides the overlay left visible by createDreamTeam, since that method returned
        // without clearing it.
        if (!CheckNet.IsInternet(mContext)) {
            Utils.hideLoading(mContext, loading);
            rlLoading.setVisibility(View.GONE);
            enableDisableButton(true);
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }

        MyBalance myBalance = new MyBalance();
        myBalance.setContest_id(contest_id);
        myBalance.setDream_team_ids(dream_team_id);
        myBalance.setFantasy_type(AppSharePrefs.getStringPreferences(mContext, "fantasy_type"));
        rlLoading.setVisibility(View.VISIBLE);
        Utils.showLoading(mContext, loading);
        ApiInterfaceClass.callApiInterface(mContext).myBalance(myBalance).enqueue(new Callback<MyBalanceResponse>() {
            @Override
            public void onResponse(Call<MyBalanceResponse> call, Response<MyBalanceResponse> response) {
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    MyBalanceResponse myBalanceResponse = response.body();
                    Log.i("TAG", "onResponse: " + myBalanceResponse.getMessage());
                    Log.i("Payment", "Inside CaptainAndViceCaptainActivity: showJoinContestConfirmationDialog" + from);
                    // A missing or empty spots_left counts as 0, which takes the contest-full
                    // path.
                    int spot_left = 0;
                    if (!TextUtils.isEmpty(myBalanceResponse.getSpots_left())) {
                        spot_left = Integer.parseInt(myBalanceResponse.getSpots_left());
                    }
                    if (spot_left == 0) {
                        // When the contest is full and the response names a contest id, the
                        // full-contest dialog is shown with the callback Handler; without an id, a
                        // plain contest-full alert is shown.
                        if (!TextUtils.isEmpty(myBalanceResponse.getContest_id())) {
                            Utils.showContestFullDialog(mContext, callback, myBalanceResponse.getContest_id(), dream_team_id, entryfees, myBalanceResponse, "join_contest");
                        } else {
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.MsgContestFull)).toString());
                        }
                    } else {
                        // Refuses when fewer spots remain than teams are offered; for example,
                        // spots_left 2 with 3 team ids gives the message "2 teams.", while
                        // spots_left 1 with a single team goes on to the confirmation dialog.
                        if (spot_left < dream_team_id.length) {
                            String spot = spot_left == 1 ? " team." : " teams.";
                            String msg = String.format(getString(R.string.MsgAlertJoinContest), spot_left + spot);
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(msg).toString());
                        } else {
                            // The confirmation dialog reports back through the callback Handler
                            // below, which is what starts the join.
                            Utils.showJoinContestConfirmationDialog(mContext, callback, contest_id, dream_team_id, entryfees, myBalanceResponse, "join_contest");
                        }
                    }
                } else {
                    if (null != response.body() || response.code() == 500) {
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
                Utils.hideLoading(mContext, loading);
                rlLoading.setVisibility(View.GONE);
                enableDisableButton(true);
            }

            @Override
            public void onFailure(Call<MyBalanceResponse> call, Throwable t) {
                Utils.hideLoading(mContext, loading);
                rlLoading.setVisibility(View.GONE);
                enableDisableButton(true);
                Log.i("TAG", "onFailure: " + t.getMessage());
                Utils.handleNetworkError(mContext, t);
            }
        });
    }

    /*handle callbacks from the join contest dialogs*/
    Handler callback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 1 joins with the contest id and team array from the bundle, arg1 2 returns
            // result 1 with from_where "create_contest" and finishes, and arg1 3 runs the balance
            // check again with the bundle's contest and fees; any other value is ignored.
            if (msg.arg1 == 1) {
                Bundle bundle = (Bundle) msg.obj;
                String contest_id = bundle.getString("contest_id");
                String[] dream_team_ids = (String[]) bundle.getSerializable("team_array");
                Log.i("SelectTeam", "join contest callback: msg.arg1: " + msg.arg1);
                joinContestApi(contest_id, dream_team_ids);
            } else if (msg.arg1 == 2) {
                Intent intent = new Intent();
                intent.putExtra("from_where", "create_contest");
                setResult(1, intent);
                finish();
            } else if (msg.arg1 == 3) {
                Bundle bundle = (Bundle) msg.obj;
                String contest_id = bundle.getString("contest_id");
                String entryFees = bundle.getString("entry_fees");
                String[] dream_team_ids = (String[]) bundle.getSerializable("team_array");
                myBalance(contest_id, dream_team_ids, entryFees);
            }
        }
    };

    /**
     * Sends the join request for the given teams; when offline it only shows an alert and leaves
     * the buttons as they are.
     */
    private void joinContestApi(String contest_id, String[] team_array) {
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }

        JoinContestModel joinContestModel = new JoinContestModel();
        joinContestModel.setContest_id(contest_id);
        // An empty contest code is sent because the contest is named by its id here.
        joinContestModel.setContest_code("");
        joinContestModel.setDream_team_id(team_array);
        joinContestModel.setFantasy_type(AppSharePrefs.getStringPreferences(mContext, "fantasy_type"));
        rlLoading.setVisibility(View.VISIBLE);
        Utils.showLoading(mContext, loading);
        ApiInterfaceClass.callApiInterface(mContext).joinContest(joinContestModel).enqueue(new Callback<JoinContestResponse>() {
            @Override
            public void onResponse(Call<JoinContestResponse> call, final Response<JoinContestResponse> response) {
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    final JoinContestResponse joinContestResponse = response.body();
                    Log.i("TAG", "onResponse: " + joinContestResponse.getMessage());
                    // Either branch sets result 1 and finishes the activity.
                    if ("join_contest_with_code".equalsIgnoreCase(from) && ("Dashboard".equalsIgnoreCase(JoinContestByInviteCodeActivity.fromWhere) || "MoreFragment".equalsIgnoreCase(JoinContestByInviteCodeActivity.fromWhere))) {
                        Intent intent = new Intent();
                        setResult(1, intent);
                        finish();
                    } else {
                        Intent intent = new Intent();
                        setResult(1, intent);
                        finish();
                    }
                    // Posted so it runs after this callback returns; for "create_contest" it opens
                    // the share-code screen with the match model and the returned contest code,
                    // then sets result 1 and finishes again.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            if ("create_contest".equalsIgnoreCase(from)) {
                                Intent i = new Intent(mContext, ShareContestCodeActivity.class);
                                i.putExtra("MatchModel", matchModel);
                                i.putExtra("ShareContestCode", joinContestResponse.getData().getContest_code());
                                startActivity(i);
                            }

                            Intent intent = new Intent();
                            setResult(1, intent);
                            finish();
                        }
                    });
                    // The success toast uses the application-level context so it can still appear
                    // while the activity is finishing.
                    Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.ContestJoinedSuccessfully)).toString(), Toast.LENGTH_LONG).show();
                } else {
                    if (null != response.body() || response.code() == 500) {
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
                // The overlay is cleared on every response path; the buttons are not re-enabled
                // here.
                Utils.hideLoading(mContext, loading);
                rlLoading.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<JoinContestResponse> call, Throwable t) {
                Utils.hideLoading(mContext, loading);
                rlLoading.setVisibility(View.GONE);
                Log.i("TAG", "onFailure: " + t.getMessage());
                Utils.handleNetworkError(mContext, t);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != data) {
            // Only request code 121 with a non-null data intent is handled: result 121 joins using
            // the returned contest id and team array, and result 1 closes with result 1.
            if (requestCode == 121 && resultCode == 121) {
                String contest_id = data.getStringExtra("contest_id");
                String[] team_array = data.getStringArrayExtra("team_array");
                Log.i("Create Contest", "join contest callback: After Payment Success: ");
                joinContestApi(contest_id, team_array);
            } else if (requestCode == 121 && resultCode == 1) {
                Intent intent = new Intent();
                setResult(1, intent);
                finish();
            }
        }
    }

    /**
     * Shows a long snackbar anchored at the top of the given layout, with the given color
     * resource, the app font at size 15 and centered text.
     */
    private void showSnackBar(RelativeLayout relativeLayout, String msg, int colorcode) {
        Snackbar snackbar = Snackbar.make(relativeLayout, msg, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(mContext.getResources().getColor(colorcode));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
        params.gravity = Gravity.TOP;

        TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        tv.setTypeface(CriczarApplication.fontTypeFace);
        tv.setTextSize(15);

        // setTextAlignment is used from API level 23 (M) on; older devices center the text with
        // horizontal gravity instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        // The edited params are set back on the view so the top gravity takes effect.
        snackbarView.setLayoutParams(params);
        snackbar.show();
    }

    /*block touch events while loading*/
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the loading image is on screen, every touch is consumed here, so no view gets taps
        // during a request.
        if (null != loading) {
            if (loading.isShown()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /*block key events while loading*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses that reach onKeyDown are consumed the same way while the loading image is
        // shown.
        if (null != loading) {
            if (loading.isShown()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so broadcasts no longer reach a destroyed screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        if (null != myTimer) {
            // Cancelling the task stops further ticks, so nothing more is posted to the views of
            // this destroyed activity.
            myTimer.cancel();
        }
    }
}
