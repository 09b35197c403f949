/*
 * Lets the user review a chosen fantasy team, see which players hold the captain, vice-captain and
 * game-changer roles, and then either move on to a super-sub step or save the team through an
 * update API call. Intent extras supply the match, team and player data; players are sorted by
 * numeric type and regrouped into sections that feed a list adapter, and the role positions found
 * in that pass drive the role summary views. The save button's label and its click handler use the
 * same three-way test, so the Continue label always leads to SuperSubActivity and the saveteam
 * label to the API call. A one-second timer refreshes a remaining-time label, a local broadcast
 * for the same match sends the user home, and a result code of 1 from this screen or a child
 * screen closes the chain.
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
import com.melrorex.adapters.CaptainAndViceCaptainAdapter;
import com.melrorex.model.CreateDreamTeamModel;
import com.melrorex.model.MatchModel;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.AppSharePrefs;
import com.melrorex.utility.AppTimer;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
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

/**
 * Screen that shows one team's players with their roles and hands the team on, either to the next
 * activity or to the update endpoint.
 */
public class CaptainAndViceCaptainActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout rlParent;
    private TextView tvTitle, tvTeamPreview, tvPlayerName, tv2X, tvCaptainTitle, tvVcaptainTitle, tvGcCaptainTitle, tv15X, tvTeamFirst, tvRemainingTime, tvTeamSecond;
    /**
     * Public static so code outside this activity can reach the save button without a reference to
     * it; each onCreate overwrites it with the newest screen's view.
     */
    public static TextView tvSaveTeam;
    private ListView listView;
    private ImageView ivBack, ivTeamFirst, ivTeamSecond, loading;
    private LinearLayout llLayout;
    private String flag1, flag2, time, contestId, entryFees, from, match_id, teamName1, teamName2, teamId1, teamId2, clone;
    String teamPreviewName;
    private MatchModel matchModel;
    /**
     * Gate for both save paths: without it set, they only show the select-captain snackbar. This
     * class reads it but never assigns it.
     */
    public static boolean chooseCaptain;
    /**
     * Players in display order: every type-1 player, then types 2, 3 and 4, each group in the
     * order the sort left it. Role indices below point into this list.
     */
    private ArrayList<CreateDreamTeamModel.PlayerData> listData = new ArrayList<>();
    /**
     * Per-type buckets filled in getIntentData and concatenated into listData; playerType1 has no
     * section header, the other three mark their first entry as one.
     */
    private ArrayList<CreateDreamTeamModel.PlayerData> playerType1 = new ArrayList<>();
    private ArrayList<CreateDreamTeamModel.PlayerData> playerType2 = new ArrayList<>();
    private ArrayList<CreateDreamTeamModel.PlayerData> playerType3 = new ArrayList<>();
    private ArrayList<CreateDreamTeamModel.PlayerData> playerType4 = new ArrayList<>();
    CreateDreamTeamModel createDreamTeamModel;
    private CaptainAndViceCaptainAdapter captainAndViceCaptainAdapter;
    /**
     * Index into listData of the player holding each role, or -1 when no player has it; -1 keeps
     * the matching summary box hidden.
     */
    int captainValue = -1, viceCaptainValue = -1, gameChangerValue = -1;
    /**
     * Running position in the sorted player list while roles are scanned. It is a field that is
     * never reset, so getIntentData gives right indices only on its first call.
     */
    int count = 0;
    /**
     * Index of the player with role "4"; passed on to SuperSubActivity, and left at -1 when no
     * player has that role.
     */
    int superSubValue = -1;
    Tracker mTracker;

    /**
     * Static role summary views, set up in init and filled by setPlayerImage; like tvSaveTeam they
     * belong to the last created instance.
     */
    public static CircleImageView ivVCaptain, ivCaptain, ivGcCaptain;
    public static LinearLayout llCaptain, llVCaptain, llGcCaptain, llParentCaptain;
    public static TextView tvCaptainName;
    public static TextView tvVCaptainName;
    public static TextView tvGcCaptainName;
    Context mContext;
    /**
     * A non-null value with a non-empty pid switches the screen to the Continue path.
     */
    public CreateDreamTeamModel.PlayerData superSubPlayerData;
    RequestOptions requestOptions;
    /**
     * Kept so onDestroy can cancel it; the shared AppTimer keeps running after that.
     */
    private TimerTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_captain_and_vice_captain);
        mContext = this;
        // Listens for "MyData" broadcasts that end this screen when its match is reported;
        // onDestroy unregisters the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("MyData"));
        Utils.setSelectedLanguage(this);

        // Obtain the shared Tracker instance.
        CriczarApplication application = (CriczarApplication) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName(getResources().getString(R.string.CreateTeam));
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Order matters: init finds the views that getIntentData writes to (tvSaveTeam and the
        // role boxes), and getIntentData must finish before the adapter is made so the role
        // indices are known.
        init();
        getIntentData();
        setData();

        // The adapter gets the role indices as plain int values, so later changes to these fields
        // do not reach it; the current roles are read back through getData.
        captainAndViceCaptainAdapter = new CaptainAndViceCaptainAdapter(mContext, listData, captainValue, viceCaptainValue, gameChangerValue);
        listView.setAdapter(captainAndViceCaptainAdapter);
        // loading is found only here, after setup, which is why the touch and key handlers check
        // it for null.
        loading = (ImageView) findViewById(R.id.loading);
        Utils.initLoading(mContext, loading);
        task = new MyTimer();
        // First tick after one second, then one every second.
        AppTimer.getInstance().schedule(task, 1000, 1000);

    }

    /**
     * Reads every extra, picks the save button label, builds the sectioned player list and finds
     * role positions. "TeamModel" must be present, since its player list is sorted without a null
     * check.
     */
    public void getIntentData() {

        matchModel = (MatchModel) getIntent().getSerializableExtra("MatchModel");
        superSubPlayerData = (CreateDreamTeamModel.PlayerData) getIntent().getSerializableExtra("SuperSub");
        entryFees = getIntent().getStringExtra("EntryFees");
        contestId = getIntent().getStringExtra("ContestId");
        from = getIntent().getStringExtra("from_where");
        createDreamTeamModel = (CreateDreamTeamModel) getIntent().getSerializableExtra("TeamModel");
        match_id = getIntent().getStringExtra("match_id");
        flag1 = getIntent().getStringExtra("flag1");
        flag2 = getIntent().getStringExtra("flag2");
        teamName1 = getIntent().getStringExtra("teamName1");
        teamName2 = getIntent().getStringExtra("teamName2");
        time = getIntent().getStringExtra("time");
        teamId1 = getIntent().getStringExtra("teamId1");
        teamId2 = getIntent().getStringExtra("teamId2");
        clone = getIntent().getStringExtra("Clone");


        // Same test as the tvSaveTeam case in onClick: a super-sub player with a pid, or any Clone
        // value, means the next step is SuperSubActivity, shown as Continue.
        if ((superSubPlayerData != null && !TextUtils.isEmpty(superSubPlayerData.getPid())) || !TextUtils.isEmpty(clone)) {
            tvSaveTeam.setText(R.string.Continue);
        } else if (createDreamTeamModel != null && TextUtils.isEmpty(createDreamTeamModel.getDream_team_id())) {
            tvSaveTeam.setText(R.string.Continue);
        } else {
            tvSaveTeam.setText(R.string.saveteam);
        }

        if (getIntent().hasExtra("TeamPreviewName")) {
            teamPreviewName = getIntent().getStringExtra("TeamPreviewName");
        } else {
            // String concatenation appends the digit, giving the Team string followed by "1".
            teamPreviewName = getString(R.string.Team) + 1;
        }

        // Sorting by numeric type makes the sorted order match the later concatenation of the four
        // buckets, so an index counted here points to the same player in listData. This holds only
        // when every type is 1 to 4; player_type must also parse as an integer, or Integer.valueOf
        // throws.
        Collections.sort(createDreamTeamModel.getPlayer_data(), new Comparator<CreateDreamTeamModel.PlayerData>() {
            @Override
            public int compare(CreateDreamTeamModel.PlayerData t1, CreateDreamTeamModel.PlayerData t2) {
                return Integer.valueOf(t1.getPlayer_type()).compareTo(Integer.valueOf(t2.getPlayer_type()));
            }
        });

        // For example, sorted types [1,1,2,3,3,4] with role "1" on the fourth player gives
        // captainValue 3, and listData[3] is the first type-3 player, the same one.
        for (CreateDreamTeamModel.PlayerData playerType : createDreamTeamModel.getPlayer_data()) {
            if (playerType.getPlayer_type().equalsIgnoreCase("1")) {
                playerType1.add(playerType);
            } else if (playerType.getPlayer_type().equalsIgnoreCase("2")) {
                playerType2.add(playerType);
            } else if (playerType.getPlayer_type().equalsIgnoreCase("3")) {
                playerType3.add(playerType);
            }
            // A separate if instead of else-if, with the same effect, since "4" can never match
            // the earlier branches.
            if (playerType.getPlayer_type().equalsIgnoreCase("4")) {
                playerType4.add(playerType);
            }

            // getIs_role must be non-null for every player. If two players share a role, the later
            // index wins.
            if (playerType.getIs_role().equalsIgnoreCase("1")) {
                captainValue = count;
            } else if (playerType.getIs_role().equalsIgnoreCase("2")) {
                viceCaptainValue = count;
            } else if (playerType.getIs_role().equalsIgnoreCase("3")) {
                gameChangerValue = count;
            } else if (playerType.getIs_role().equalsIgnoreCase("4")) {
                superSubValue = count;
            }
            // Incremented for every player, bucketed or not, so it stays equal to the position in
            // the sorted list.
            count++;
        }

        listData.addAll(playerType1);
        // Precondition: types 2, 3 and 4 each need at least one player, or get(0) throws. The flag
        // marks where a new section header starts in the list.
        playerType2.get(0).setSection(true);
        listData.addAll(playerType2);
        playerType3.get(0).setSection(true);
        listData.addAll(playerType3);
        playerType4.get(0).setSection(true);
        listData.addAll(playerType4);
        setPlayerImage();
    }

    /**
     * Shows a summary box with name and image for each role whose index is at least 0; boxes for
     * unassigned roles keep their layout visibility.
     */
    public void setPlayerImage() {
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_player_default);
        requestOptions.error(R.drawable.ic_player_default);
        // captainValue indexes listData, so listData must already be complete, which getIntentData
        // ensures by calling this last.
        if (captainValue >= 0) {
            llCaptain.setVisibility(View.VISIBLE);
            tvCaptainName.setText(listData.get(captainValue).getShort_name());

            Glide.with(mContext).setDefaultRequestOptions(requestOptions)
                    .load(listData.get(captainValue).getImage())
                    .apply(RequestOptions.fitCenterTransform())
                    .into(ivCaptain);
        }
        if (viceCaptainValue >= 0) {
            llVCaptain.setVisibility(View.VISIBLE);
            tvVCaptainName.setText(listData.get(viceCaptainValue).getShort_name());
            Glide.with(mContext).setDefaultRequestOptions(requestOptions)
                    .load(listData.get(viceCaptainValue).getImage())
                    .apply(RequestOptions.fitCenterTransform())
                    .into(ivVCaptain);
        }
        if (gameChangerValue >= 0) {
            llGcCaptain.setVisibility(View.VISIBLE);
            tvGcCaptainName.setText(listData.get(gameChangerValue).getShort_name());
            Glide.with(mContext).setDefaultRequestOptions(requestOptions)
                    .load(listData.get(gameChangerValue).getImage())
                    .apply(RequestOptions.fitCenterTransform())
                    .into(ivGcCaptain);
        }

    }

    /**
     * Fills the header with both team names and flag images. The flags load with the team default
     * drawable as placeholder and on error.
     */
    public void setData() {
        tvTeamFirst.setText(teamName1);
        tvTeamSecond.setText(teamName2);

        // Replaces the player options that setPlayerImage stored in the same field; each Glide
        // call reads it at call time, so the earlier loads keep their options.
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_team_default);
        requestOptions.error(R.drawable.ic_team_default);
        Glide.with(mContext).setDefaultRequestOptions(requestOptions)
                .load(flag1)
                .apply(RequestOptions.fitCenterTransform())
                .into(ivTeamFirst);
        Glide.with(mContext).setDefaultRequestOptions(requestOptions)
                .load(flag2)
                .apply(RequestOptions.fitCenterTransform())
                .into(ivTeamSecond);
    }

    /**
     * Finds every view, applies the app typeface to text views, and wires the four clickable views
     * to onClick. It must run before any method that touches the static views.
     */
    public void init() {

        rlParent = (RelativeLayout) findViewById(R.id.rlParent);

        tvCaptainTitle = (TextView) findViewById(R.id.tvCaptainTitle);
        tvCaptainTitle.setTypeface(CriczarApplication.fontTypeFace);

        tvCaptainName = (TextView) findViewById(R.id.tvCaptainName);
        tvCaptainName.setTypeface(CriczarApplication.fontTypeFace);

        tvVcaptainTitle = (TextView) findViewById(R.id.tvVcaptainTitle);
        tvVcaptainTitle.setTypeface(CriczarApplication.fontTypeFace);

        tvGcCaptainTitle = (TextView) findViewById(R.id.tvGcCaptainTitle);
        tvGcCaptainTitle.setTypeface(CriczarApplication.fontTypeFace);

        tvVCaptainName = (TextView) findViewById(R.id.tvVCaptainName);
        tvVCaptainName.setTypeface(CriczarApplication.fontTypeFace);

        tvGcCaptainName = (TextView) findViewById(R.id.tvGcCaptainName);
        tvGcCaptainName.setTypeface(CriczarApplication.fontTypeFace);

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

        tv15X = (TextView) findViewById(R.id.tv15X);
        tv15X.setTypeface(CriczarApplication.fontTypeFace);

        tvTeamPreview = (TextView) findViewById(R.id.tvTeamPreview);
        tvTeamPreview.setTypeface(CriczarApplication.fontTypeFace);
        tvTeamPreview.setOnClickListener(this);

        // Assigned to the static field, so getIntentData can set its label straight after.
        tvSaveTeam = (TextView) findViewById(R.id.tvSaveTeam);
        tvSaveTeam.setTypeface(CriczarApplication.fontTypeFace);
        tvSaveTeam.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.listView);

        ivTeamFirst = (ImageView) findViewById(R.id.ivTeamFirst);
        ivTeamSecond = (ImageView) findViewById(R.id.ivTeamSecond);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);

        ivVCaptain = (CircleImageView) findViewById(R.id.ivVCaptain);
        ivCaptain = (CircleImageView) findViewById(R.id.ivCaptain);
        ivGcCaptain = (CircleImageView) findViewById(R.id.ivGcCaptain);

        llCaptain = (LinearLayout) findViewById(R.id.llCaptain);
        llVCaptain = (LinearLayout) findViewById(R.id.llVCaptain);
        llGcCaptain = (LinearLayout) findViewById(R.id.llGcCaptain);
        llParentCaptain = (LinearLayout) findViewById(R.id.llParentCaptain);

        llLayout = (LinearLayout) findViewById(R.id.llLayout);
        llLayout.setOnClickListener(this);
    }

    /**
     * Four click targets: an info dialog, back, save or continue, and team preview.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Shows a full-screen dialog with a transparent, undimmed background whose text
            // depends on the stored fantasy_type; only its close icon dismisses it in code.
            case R.id.llLayout:
                final Dialog dialog = new Dialog(mContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.messagedialog);
                Window window = dialog.getWindow();
                // MATCH_PARENT in both directions makes the dialog window cover the screen, and
                // the transparent background lets the activity show through.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
                // A fantasy_type of "1" selects gcText; any other value selects gcTextReverse.
                if (AppSharePrefs.getStringPreferences(mContext, "fantasy_type").equalsIgnoreCase("1")) {
                    tvTitle.setText(getString(R.string.gcText));
                } else {
                    tvTitle.setText(getString(R.string.gcTextReverse));
                }
                tvTitle.setTypeface(CriczarApplication.fontTypeFace);

                ImageView imgCloseIcon = (ImageView) dialog.findViewById(R.id.imgCloseDialog);
                imgCloseIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;

            case R.id.ivBack:
                finish();
                break;

            case R.id.tvSaveTeam:
                // Same three-way test as the label in getIntentData, so the action always matches
                // the button text.
                if ((superSubPlayerData != null && !TextUtils.isEmpty(superSubPlayerData.getPid())) || !TextUtils.isEmpty(clone)) {
                    getAdapterData();
                } else if (createDreamTeamModel != null && TextUtils.isEmpty(createDreamTeamModel.getDream_team_id())) {
                    getAdapterData();
                } else {
                    getAdapterDataWithoutSS();
                }
                break;
            // Before opening the preview, the adapter's current list, with any role changes, is
            // written into createDreamTeamModel, so the preview and later "TeamModel" extras carry
            // the edited roles.
            case R.id.tvTeamPreview:
                if (captainAndViceCaptainAdapter != null) {
                    List<CreateDreamTeamModel.PlayerData> listData = captainAndViceCaptainAdapter.getData();
                    createDreamTeamModel.setPlayer_data(listData);
                    Intent intent = new Intent(CaptainAndViceCaptainActivity.this, TeamPreview.class);
                    intent.putExtra("TeamModel", createDreamTeamModel);
                    intent.putExtra("TeamPreviewName", teamPreviewName);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Continue path: builds a reduced request (match, contest, and for each player only role, pid
     * and point) and opens SuperSubActivity for result 1. Nothing is sent to the server here.
     */
    public void getAdapterData() {
        if (captainAndViceCaptainAdapter != null) {
            List<CreateDreamTeamModel.PlayerData> listData = captainAndViceCaptainAdapter.getData();
            if (listData != null) {
                // Without a captain choice the user gets a top snackbar in the star colour and
                // stays on this screen.
                if (chooseCaptain) {
                    // A fresh model, so the request holds only the listed fields and not the full
                    // player details in createDreamTeamModel.
                    CreateDreamTeamModel createDreamTeamModelRequest = new CreateDreamTeamModel();
                    createDreamTeamModelRequest.setMatch_id(createDreamTeamModel.getMatch_id());
                    createDreamTeamModelRequest.setContest_id(createDreamTeamModel.getContest_id());
                    ArrayList<CreateDreamTeamModel.PlayerData> listPlayerData = new ArrayList<>();
                    for (int i = 0; i < listData.size(); i++) {
                        // PlayerData is an inner class, so each instance needs an enclosing
                        // CreateDreamTeamModel. A throwaway one is made for every player.
                        CreateDreamTeamModel.PlayerData playerData = new CreateDreamTeamModel().new PlayerData();
                        playerData.setIs_role(listData.get(i).getIs_role());
                        playerData.setPid(listData.get(i).getPid());
                        playerData.setPoint(listData.get(i).getPoint());
                        listPlayerData.add(playerData);
                    }
                    createDreamTeamModelRequest.setPlayer_data(listPlayerData);

                    Intent intent = new Intent(CaptainAndViceCaptainActivity.this, SuperSubActivity.class);
                    // The id is copied only when present, so an unsaved team goes on with no dream
                    // team id.
                    if (!TextUtils.isEmpty(createDreamTeamModel.getDream_team_id())) {
                        createDreamTeamModelRequest.setDream_team_id(createDreamTeamModel.getDream_team_id());
                    }
                    intent.putExtra("match_id", match_id);
                    intent.putExtra("flag1", flag1);
                    intent.putExtra("flag2", flag2);
                    intent.putExtra("teamName1", teamName1);
                    intent.putExtra("teamName2", teamName2);
                    intent.putExtra("teamId1", teamId1);
                    intent.putExtra("teamId2", teamId2);
                    intent.putExtra("time", time);
                    intent.putExtra("ContestId", contestId);
                    intent.putExtra("EntryFees", entryFees);
                    // Read again from the intent instead of the from field; both hold the same
                    // value.
                    intent.putExtra("from_where", getIntent().getStringExtra("from_where"));
                    intent.putExtra("TeamModel", createDreamTeamModel);
                    intent.putExtra("TeamPreviewName", teamPreviewName);
                    // Under "MatchModel" this sends the team request, not the MatchModel object,
                    // which goes under "ShareMatchModel"; the receiving screen must read the keys
                    // this way.
                    intent.putExtra("MatchModel", createDreamTeamModelRequest);
                    intent.putExtra("ShareMatchModel", matchModel);
                    // The role "4" index found in getIntentData, -1 if none.
                    intent.putExtra("superSubValue", superSubValue);
                    intent.putExtra("SuperSub", superSubPlayerData);
                    intent.putExtra("Clone", clone);
                    // Request code 1; onActivityResult closes this screen when the child returns
                    // result code 1.
                    startActivityForResult(intent, 1);


                } else {
                    showSnackBar(rlParent, getString(R.string.SelectCaptainMsg), R.color.starcolor);
                }
            }
        }
    }

    /**
     * Save path: builds the same reduced request as getAdapterData, adds the dream team id and
     * stored fantasy_type, and sends it to the update API.
     */
    public void getAdapterDataWithoutSS() {
        if (captainAndViceCaptainAdapter != null) {
            List<CreateDreamTeamModel.PlayerData> listData = captainAndViceCaptainAdapter.getData();
            if (listData != null) {
                if (chooseCaptain) {

                    CreateDreamTeamModel createDreamTeamModelRequest = new CreateDreamTeamModel();
                    createDreamTeamModelRequest.setMatch_id(createDreamTeamModel.getMatch_id());
                    createDreamTeamModelRequest.setContest_id(createDreamTeamModel.getContest_id());
                    ArrayList<CreateDreamTeamModel.PlayerData> listPlayerData = new ArrayList<>();
                    for (int i = 0; i < listData.size(); i++) {
                        CreateDreamTeamModel.PlayerData playerData = new CreateDreamTeamModel().new PlayerData();
                        playerData.setIs_role(listData.get(i).getIs_role());
                        playerData.setPid(listData.get(i).getPid());
                        playerData.setPoint(listData.get(i).getPoint());
                        listPlayerData.add(playerData);
                    }
                    createDreamTeamModelRequest.setPlayer_data(listPlayerData);


                    // When the id is empty no request is sent and no message appears; the button
                    // click does nothing visible.
                    if (!TextUtils.isEmpty(createDreamTeamModel.getDream_team_id())) {
                        createDreamTeamModelRequest.setDream_team_id(createDreamTeamModel.getDream_team_id());
                        createDreamTeamModelRequest.setFantasy_type(AppSharePrefs.getStringPreferences(mContext, "fantasy_type"));
                        // The request carries the edited roles; on success createDreamTeam sets
                        // result 1 and finishes.
                        createDreamTeam(createDreamTeamModelRequest);
                    }

                } else {
                    showSnackBar(rlParent, getString(R.string.SelectCaptainMsg), R.color.starcolor);
                }
            }
        }
    }

    /**
     * Propagates a successful child result up the stack so the earlier screens can close too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // && binds tighter than ||, so this reads as (1 and 1) or (121 and 1): result code 1 under
        // either request code.
        if (requestCode == 1 && resultCode == 1 || requestCode == 121 && resultCode == 1) {
            setResult(1, new Intent());
            finish();
        }
    }

    /**
     * Leaves this screen for HomeActivity when a broadcast names the same match. match_id must be
     * non-null, since it is the receiver of equalsIgnoreCase.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String matchUniqueID = intent.getStringExtra("match_id");
            // The compare ignores case, and a broadcast with no match_id extra yields null, which
            // never matches.
            if (match_id.equalsIgnoreCase(matchUniqueID)) {
                Intent i = new Intent(CaptainAndViceCaptainActivity.this, HomeActivity.class);
                // CLEAR_TOP brings back an existing HomeActivity and removes the activities above
                // it; finish also closes this one.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        }
    };

    /**
     * Shows a long snackbar pinned to the top with a coloured background and a centred message in
     * the app typeface.
     */
    private void showSnackBar(RelativeLayout rlParent, String message, int color) {
        Snackbar snackbar = Snackbar.make(rlParent, message, Snackbar.LENGTH_LONG);
        View view = snackbar.getView();
        view.setBackgroundColor(mContext.getResources().getColor(color));
        // The cast needs the snackbar view's layout params to be FrameLayout params; gravity TOP
        // then moves the bar from its usual bottom place.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.gravity = Gravity.TOP;
        TextView tvMsg = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        tvMsg.setTypeface(CriczarApplication.fontTypeFace);
        tvMsg.setTextSize(15);
        // From API 23 the message is centred with text alignment; older versions centre it with
        // horizontal gravity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tvMsg.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            tvMsg.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        view.setLayoutParams(params);
        snackbar.show();
    }

    /**
     * While the loading view is visible every touch is consumed, so nothing can be tapped during a
     * save request.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (loading != null && loading.isShown())
            return true;
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Key presses, back included, are likewise swallowed while loading shows, so the screen cannot
     * be closed mid-request.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (loading != null && loading.isShown())
            return true;
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Unregisters the receiver and cancels this screen's timer task so neither keeps using views
     * of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        if (task != null) {
            task.cancel();
        }
    }


    /**
     * Timer callback that refreshes the remaining-time label from the time extra once per tick.
     */
    class MyTimer extends TimerTask {

        @Override
        public void run() {

            // TimerTask.run runs on the timer's thread, and views may only be changed on the UI
            // thread, hence the hop.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvRemainingTime.setText(Utils.getDifferenceInTime(time));
                }
            });
        }
    }


    /**
     * Sends the update request and handles the reply: success closes the screen with result 1,
     * known errors show a dialog, and other replies show a toast.
     */
    private void createDreamTeam(final CreateDreamTeamModel createDreamTeamModelRequest) {
        // check internet connection
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }
        // show loading
        Utils.showLoading(mContext, loading);

        Call<CreateDreamTeamModel.CreateDreamTeamResponse> callService = ApiInterfaceClass.callApiInterface(mContext).updateDreamTeam(createDreamTeamModelRequest);
        callService.enqueue(new Callback<CreateDreamTeamModel.CreateDreamTeamResponse>() {
            @Override
            public void onResponse(Call<CreateDreamTeamModel.CreateDreamTeamResponse> call,
                                   Response<CreateDreamTeamModel.CreateDreamTeamResponse> response) {
                // Success needs both HTTP 200 and a success field of "true", compared ignoring
                // case; a 200 with "false" falls to the error branches.
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    Log.i("TAG", "onResponse: " + response.body().getMessage());
                    Intent intent = new Intent();
                    setResult(1, intent);
                    finish();
                } else if (response.body() != null || response.code() == 500) {
                    // A 200 reply with success "false" and the message "Invalid Token" is treated
                    // as an expired session and gets the session dialog.
                    if ((response.code() == 200 &&
                            "false".equalsIgnoreCase(response.body().getSuccess()) &&
                            response.body().getMessage().equalsIgnoreCase("Invalid Token"))) {
                        Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                    } else if (response.code() == 500) {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                    } else {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                    }
                } else {
                    // No body and a code other than 500, for example 404, ends in a generic toast.
                    Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                }
                // Runs after every onResponse branch, so the spinner is cleared and touch and key
                // input come back even after finish.
                Utils.hideLoading(mContext, loading);
            }

            @Override
            public void onFailure(Call<CreateDreamTeamModel.CreateDreamTeamResponse> call, Throwable t) {
                // Transport failures also clear the spinner before the error is handed to the
                // shared network handler.
                Utils.hideLoading(mContext, loading);
                Log.i("TAG", "onFailure: " + t.getMessage());
                Utils.handleNetworkError(mContext, t);
            }
        });
    }
}
