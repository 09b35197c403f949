/*
 * Screen where the user builds a fantasy team for one match: onCreate reads match, team and
 * contest details from the launching Intent and, when fromScreen is set, restores an earlier
 * selection by deducting each player's credit from 100 and counting players per role. It then
 * fetches the match's players and fills a ViewPager with four PlayerFragment pages, one per player
 * type "1" to "4". Column header clicks flip a direction flag, call the adapter's updateFragments
 * and sort the visible page. Selection, credits and role counts live in public static fields that
 * onDestroy resets. Continue passes the assembled CreateDreamTeamModel to
 * CaptainAndViceCaptainActivity for a result; a one-second timer refreshes the countdown, and a
 * local "MyData" broadcast for this match returns to HomeActivity.
 */
package com.melrorex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.fragments.PlayerFragment;
import com.melrorex.model.CreateDreamTeamModel;
import com.melrorex.model.GetPlayersModel;
import com.melrorex.model.MatchModel;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.AppSharePrefs;
import com.melrorex.utility.AppTimer;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateTeamActivity extends AppCompatActivity {

    /**
     * Static view references so other classes can update the header and counters without an
     * instance; each onCreate reassigns them to the new layout's views.
     */
    public static TextView txt1, txt2, txt3, txt4, txt5, txt6, txt7, txt8, txt9, txt10, txt11, txtCr, txtPts, txtSBy, txtPlayer, txtTeam1, txtTeam2, txtTeam1Size, txtTeam2Size, txtTotal, tvContinue;
    /**
     * Shared Glide options for both team flags: the default team drawable is shown while loading
     * and again if the load fails.
     */
    RequestOptions requestOptions;
    /**
     * Null until the player list has loaded, which is why updateFragments checks it before use.
     */
    public Adapter adapter;
    TextView tvTeamPreview;
    ViewPager viewPager;
    public TabLayout tabs;
    ImageView imgFlag1, imgFlag2;
    /**
     * Taken from the Intent and passed unchanged to CaptainAndViceCaptainActivity.
     */
    private String entryFees;
    /**
     * Indexed by tab position 0 to 3 in setTextAndColorOfTab, so the order must match the page
     * order in setupViewPager: wicketkeeper, batsman, all-rounder, bowler.
     */
    private int[] navIcons = new int[]{
            R.drawable.side_arrow1,
            R.drawable.side_arrow2,
            R.drawable.side_arrow3,
            R.drawable.side_arrow4,
    };
    private int[] navLabels = new int[]{
            R.string.wk,
            R.string.bat,
            R.string.ar,
            R.string.bowl,
    };
    /**
     * Subtitle resources shown under each tab label, in the same position order as navLabels.
     */
    private int[] navLabelsDescription = new int[]{
            R.string.Pick1,
            R.string.pick3_5,
            R.string.Pick1_3,
            R.string.pick3_5,
    };
    private int[] navIconsActive = new int[]{
            R.drawable.side_arrow1,
            R.drawable.side_arrow2,
            R.drawable.side_arrow3,
            R.drawable.side_arrow4,

    };
    Tracker mTracker;
    private ImageView loading;
    private TextView txtCreditLeft;
    public TextView txtTime;
    private MatchModel matchModel;
    LinearLayout mainLayout;
    /**
     * Created in setupViewPager; getFragment maps the 1-based page numbers used by the sort
     * handlers onto these.
     */
    Fragment batsFragment, arFragment, bowlFragment, wkFragment;
    /**
     * When non-empty, Continue blanks the model's dream team id before handing it on.
     */
    String clone;
    /**
     * A non-empty value switches onCreate into restoring a team from the Intent's TeamModel,
     * SuperSub and count extras.
     */
    public String fromScreen;
    /**
     * Replaced by the Intent's TeamModel on the restore path; its dream team id is sent with the
     * player request.
     */
    public CreateDreamTeamModel createDreamTeamModel = new CreateDreamTeamModel();
    public CreateDreamTeamModel.PlayerData superSubPlayerData;
    String match_id, time, contestId, teamPreviewName;
    /**
     * Credits left. It starts at 100, is lowered by each restored player's credit and is clamped
     * at zero; onDestroy puts it back to 100 because a static outlives this instance.
     */
    public static Float total = 100f;
    /**
     * Per-role selection counts, indexed by player types "1" to "4"; setTextAndColorOfTab shows
     * them on the tabs.
     */
    public static int wkCount = 0, batCount = 0, arCount = 0, bowlCount = 0;
    public static int team1PlayerCount;
    public static int team2PlayerCount;
    public static String teamId1, teamId2;
    /**
     * Current selection, copied into createDreamTeamModel right before Continue or preview.
     */
    public static List<CreateDreamTeamModel.PlayerData> playerData = new ArrayList<>();
    /**
     * Credit starts descending and the other two columns ascending; onCreate resets all three
     * because static values survive from an earlier instance.
     */
    public static boolean sbyAsc = true, ptAsc = true, crAsc = false;
    /**
     * 1 for the credit column, 2 for points, 3 for txtSBy, matching the value passed to
     * PlayerFragment.sort. onCreate does not reset it.
     */
    public static int sortIndex = 1;
    /**
     * Set only on a successful fetch, sorted by player type, and cleared in onDestroy.
     */
    public static GetPlayersModel.GetPlayersResponse getPlayersResponse;
    /**
     * Kept so onDestroy can cancel it.
     */
    private TimerTask timerTask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_team);
        // Reset before any header click, since a previous instance may have left the statics
        // flipped.
        sbyAsc = true;
        ptAsc = true;
        crAsc = false;
        // Registered first thing and unregistered in onDestroy, so a match-ended broadcast can
        // close the screen at any time while it exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("MyData"));
        Utils.setSelectedLanguage(CreateTeamActivity.this);
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        imgFlag1 = (ImageView) findViewById(R.id.imgFlag1);
        imgFlag2 = (ImageView) findViewById(R.id.imgFlag2);
        txtCreditLeft = (TextView) findViewById(R.id.txtCreditLeft);
        txtCreditLeft.setTypeface(CriczarApplication.fontTypeFace);
        mTracker = ((CriczarApplication) getApplication()).getDefaultTracker();
        mTracker.setScreenName(getResources().getString(R.string.CreateTeam));
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Without the extra the preview name falls back to the Team string followed by "1", for
        // example "Team1".
        if (getIntent().hasExtra("TeamPreviewName")) {
            teamPreviewName = getIntent().getStringExtra("TeamPreviewName");
        } else {
            teamPreviewName = getString(R.string.Team) + "1";
        }
        txt1 = (TextView) findViewById(R.id.txt1);
        txt1.setTypeface(CriczarApplication.fontTypeFace);
        txt2 = (TextView) findViewById(R.id.txt2);
        txt2.setTypeface(CriczarApplication.fontTypeFace);
        txt3 = (TextView) findViewById(R.id.txt3);
        txt3.setTypeface(CriczarApplication.fontTypeFace);
        txt4 = (TextView) findViewById(R.id.txt4);
        txt4.setTypeface(CriczarApplication.fontTypeFace);
        txt5 = (TextView) findViewById(R.id.txt5);
        txt5.setTypeface(CriczarApplication.fontTypeFace);
        txt6 = (TextView) findViewById(R.id.txt6);
        txt6.setTypeface(CriczarApplication.fontTypeFace);
        txt7 = (TextView) findViewById(R.id.txt7);
        txt7.setTypeface(CriczarApplication.fontTypeFace);
        txt8 = (TextView) findViewById(R.id.txt8);
        txt8.setTypeface(CriczarApplication.fontTypeFace);
        txt9 = (TextView) findViewById(R.id.txt9);
        txt9.setTypeface(CriczarApplication.fontTypeFace);
        txt10 = (TextView) findViewById(R.id.txt10);
        txt10.setTypeface(CriczarApplication.fontTypeFace);
        txt11 = (TextView) findViewById(R.id.txt11);
        txt11.setTypeface(CriczarApplication.fontTypeFace);
        txtCr = (TextView) findViewById(R.id.txtCr);
        txtCr.setTypeface(CriczarApplication.fontTypeFace);
        txtSBy = (TextView) findViewById(R.id.txtSBy);
        txtSBy.setTypeface(CriczarApplication.fontTypeFace);
        txtSBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order per click: record the sort key, flip this column's direction, notify the
                // observer fragments, then sort the visible tab.
                sortIndex = 3;
                sbyAsc = !sbyAsc;
                updateFragments();
                ((PlayerFragment) (getFragment(viewPager.getCurrentItem() + 1))).sort(3);
                // Clears the arrows on the other two headers so only the active column shows a
                // direction. On the first click sbyAsc goes from true to false, so txtSBy gets the
                // down arrow.
                txtCr.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                txtPts.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                if (sbyAsc) {
                    txtSBy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up, 0);
                } else {
                    txtSBy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down, 0);
                }
            }
        });
        txtPts = (TextView) findViewById(R.id.txtPts);
        txtPts.setTypeface(CriczarApplication.fontTypeFace);
        txtPts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same order of steps as the txtSBy handler, except that the other headers' arrows
                // are cleared before the visible page is sorted.
                sortIndex = 2;
                ptAsc = !ptAsc;
                updateFragments();
                txtCr.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                txtSBy.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                ((PlayerFragment) (getFragment(viewPager.getCurrentItem() + 1))).sort(2);
                if (ptAsc) {
                    txtPts.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up, 0);
                } else {
                    txtPts.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down, 0);
                }
            }
        });
        txtCr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // crAsc starts false, so the first click makes it true, sorts credit ascending and
                // shows the up arrow; a second click goes back to descending.
                sortIndex = 1;
                crAsc = !crAsc;
                updateFragments();
                txtPts.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                txtSBy.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                ((PlayerFragment) (getFragment(viewPager.getCurrentItem() + 1))).sort(1);
                if (crAsc) {
                    txtCr.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up, 0);
                } else {
                    txtCr.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down, 0);
                }
            }
        });
        txtPlayer = (TextView) findViewById(R.id.txtPlayer);
        txtPlayer.setTypeface(CriczarApplication.fontTypeFace);
        txtTeam1 = (TextView) findViewById(R.id.txtTeam1);
        txtTeam1.setTypeface(CriczarApplication.fontTypeFace);
        txtTeam2 = (TextView) findViewById(R.id.txtTeam2);
        txtTeam2.setTypeface(CriczarApplication.fontTypeFace);
        txtTeam1Size = (TextView) findViewById(R.id.txtTeam1Size);
        txtTeam1Size.setTypeface(CriczarApplication.fontTypeFace);
        txtTeam2Size = (TextView) findViewById(R.id.txtTeam2Size);
        txtTeam2Size.setTypeface(CriczarApplication.fontTypeFace);
        txtTotal = (TextView) findViewById(R.id.txtTotal);
        txtTotal.setTypeface(CriczarApplication.fontTypeFace);
        txtTime = (TextView) findViewById(R.id.txtTime);
        txtTime.setTypeface(CriczarApplication.fontTypeFace);
        // The tabs are bound to the pager before it has an adapter; tabs appear once
        // setupViewPager sets one after the player list arrives.
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabs = findViewById(R.id.result_tabs);
        tabs.setupWithViewPager(viewPager);
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_team_default);
        requestOptions.error(R.drawable.ic_team_default);
        loading = (ImageView) findViewById(R.id.loading);
        Utils.initLoading(CreateTeamActivity.this, loading);
        // getStringExtra returns null for any absent extra, so these fields may be null when the
        // launching screen leaves them out.
        entryFees = getIntent().getStringExtra("EntryFees");
        matchModel = (MatchModel) getIntent().getSerializableExtra("MatchModel");
        contestId = getIntent().getStringExtra("ContestId");
        match_id = getIntent().getStringExtra("match_id");
        String flag1 = getIntent().getStringExtra("flag1");
        String flag2 = getIntent().getStringExtra("flag2");
        String teamName1 = getIntent().getStringExtra("teamName1");
        String teamName2 = getIntent().getStringExtra("teamName2");
        clone = getIntent().getStringExtra("Clone");
        time = getIntent().getStringExtra("time");
        teamId1 = getIntent().getStringExtra("teamId1");
        teamId2 = getIntent().getStringExtra("teamId2");
        fromScreen = getIntent().getStringExtra("fromScreen");
        Glide.with(CreateTeamActivity.this).setDefaultRequestOptions(requestOptions).load(flag1).apply(RequestOptions.fitCenterTransform()).into(imgFlag1);
        Glide.with(CreateTeamActivity.this).setDefaultRequestOptions(requestOptions).load(flag2).apply(RequestOptions.fitCenterTransform()).into(imgFlag2);
        txtTeam1.setText(teamName1);
        txtTeam2.setText(teamName2);
        // Sets the first countdown text straight away; MyTimer refreshes it every second after
        // that.
        txtTime.setText(Utils.getDifferenceInTime(time));
        tvContinue = (TextView) findViewById(R.id.tvContinue);
        tvContinue.setTypeface(CriczarApplication.fontTypeFace);
        tvTeamPreview = (TextView) findViewById(R.id.tvTeamPreview);
        tvTeamPreview.setTypeface(CriczarApplication.fontTypeFace);
        // Continue starts disabled and unclickable, so a team cannot be submitted until something
        // enables it.
        tvContinue.setClickable(false);
        tvContinue.setEnabled(false);
        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model is filled from the static playerData at click time, so it carries
                // whatever the selection is at that moment.
                createDreamTeamModel.setMatch_id(match_id);
                createDreamTeamModel.setPlayer_data(playerData);
                if (!TextUtils.isEmpty(clone)) {
                    // For a clone the existing id is blanked, so the next screen receives the
                    // players without the source team's id.
                    createDreamTeamModel.setDream_team_id("");
                }
                Intent i = new Intent(CreateTeamActivity.this, CaptainAndViceCaptainActivity.class);
                i.putExtra("MatchModel", matchModel);
                i.putExtra("match_id", match_id);
                i.putExtra("flag1", flag1);
                i.putExtra("flag2", flag2);
                i.putExtra("teamName1", teamName1);
                i.putExtra("teamName2", teamName2);
                i.putExtra("teamId1", teamId1);
                i.putExtra("teamId2", teamId2);
                i.putExtra("time", time);
                i.putExtra("ContestId", contestId);
                i.putExtra("EntryFees", entryFees);
                i.putExtra("from_where", getIntent().getStringExtra("from_where"));
                i.putExtra("TeamModel", createDreamTeamModel);
                i.putExtra("TeamPreviewName", teamPreviewName);
                i.putExtra("SuperSub", superSubPlayerData);
                i.putExtra("Clone", clone);
                // Request code 1 is the one onActivityResult checks to close this screen in turn.
                startActivityForResult(i, 1);
            }
        });
        tvTeamPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same model fill as Continue, but with no clone handling and no result expected
                // from the preview.
                createDreamTeamModel.setMatch_id(match_id);
                createDreamTeamModel.setPlayer_data(playerData);
                Intent i = new Intent(CreateTeamActivity.this, TeamPreview.class);
                i.putExtra("TeamModel", createDreamTeamModel);
                i.putExtra("TeamPreviewName", teamPreviewName);
                startActivity(i);
            }
        });
        if (!TextUtils.isEmpty(fromScreen)) {
            // Restore path: the model, super-sub player and player list come from the Intent
            // instead of starting empty.
            createDreamTeamModel = (CreateDreamTeamModel) getIntent().getSerializableExtra("TeamModel");
            superSubPlayerData = (CreateDreamTeamModel.PlayerData) getIntent().getSerializableExtra("SuperSub");
            playerData = createDreamTeamModel.getPlayer_data();
            // Orders players by player_type parsed as a float, so roles group as 1, 2, 3, 4; a
            // non-numeric type would throw NumberFormatException.
            Collections.sort(playerData, new Comparator<CreateDreamTeamModel.PlayerData>() {
                public int compare(CreateDreamTeamModel.PlayerData a, CreateDreamTeamModel.PlayerData b) {
                    return Float.valueOf(a.getPlayer_type()).compareTo(Float.valueOf(b.getPlayer_type()));
                }
            });
            String wk_count = getIntent().getStringExtra("wk_count");
            String bat_count = getIntent().getStringExtra("bat_count");
            String bow_count = getIntent().getStringExtra("bol_count");
            String ar_count = getIntent().getStringExtra("ar_count");
            String player_count1 = getIntent().getStringExtra("player_count1");
            String player_count2 = getIntent().getStringExtra("player_count2");
            // A missing or empty count becomes 0; a non-numeric one would throw.
            team1PlayerCount = !TextUtils.isEmpty(player_count1) ? Integer.parseInt(player_count1) : 0;
            team2PlayerCount = !TextUtils.isEmpty(player_count2) ? Integer.parseInt(player_count2) : 0;
            txtTeam1Size.setText(player_count1);
            txtTeam2Size.setText(player_count2);
            // The loop variable shadows the static list. Worked trace: players with credits "9.0"
            // and "8.5" take total from 100 to 82.5.
            for (CreateDreamTeamModel.PlayerData playerData : playerData) {
                total = total - Float.parseFloat(playerData.getCredit());
                // Two steps, type string to index and then index to counter. A type outside "1" to
                // "4" leaves itemInt at -1 and adds to no counter, though its credit was already
                // deducted.
                int itemInt = -1;
                switch (playerData.getPlayer_type()) {
                    case "1":
                        itemInt = 0;
                        break;
                    case "2":
                        itemInt = 1;
                        break;
                    case "3":
                        itemInt = 2;
                        break;
                    case "4":
                        itemInt = 3;
                        break;
                }
                switch (itemInt) {
                    case 0:
                        wkCount++;
                        break;
                    case 1:
                        batCount++;
                        break;
                    case 2:
                        arCount++;
                        break;
                    case 3:
                        bowlCount++;
                        break;
                }
            }
            // Keeps the credits display from going negative when the restored credits add up to
            // more than 100.
            if (total < 0) {
                total = 0f;
            }
            txtTotal.setText(total + "");
        }
        // First run after one second, then every second. The task runs off the UI thread, so
        // MyTimer posts its text update back with runOnUiThread.
        timerTask = new MyTimer();
        AppTimer.getInstance().schedule(timerTask, 1000, 1000);
        // Gives the selected tab's indicator the same colour as that tab's label in
        // setTextAndColorOfTab, by position 0 to 3.
        tabs.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                switch (pos) {
                    case 0:
                        tabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.tab1));
                        break;
                    case 1:
                        tabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.tab2));
                        break;
                    case 2:
                        tabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.tab3));
                        break;
                    case 3:
                        tabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.tab4));
                        break;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
        // Called last, after the views and any restored counts are ready, because the success
        // callback builds the tabs from those counts.
        getTeamPlayerList();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from the captain screen is passed back to this screen's caller as result
        // 1, so the whole flow closes together.
        if (requestCode == 1 && resultCode == 1) {
            setResult(1, new Intent());
            finish();
        }
    }

    class MyTimer extends TimerTask {
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    txtTime.setText(Utils.getDifferenceInTime(time));
                }
            });
        }
    }


    /**
     * Callers pass the current pager index plus one, so page 0 gives wkFragment; any number
     * outside 1 to 4 also falls back to wkFragment.
     */
    private Fragment getFragment(int pos) {
        switch (pos) {
            case 1:
                return wkFragment;
            case 2:
                return batsFragment;
            case 3:
                return arFragment;
            case 4:
                return bowlFragment;
            default:
                return wkFragment;
        }
    }

    private void getTeamPlayerList() {
        // Without a connection only a dialog is shown and no request is made, so the pager is
        // never filled on this pass.
        if (!CheckNet.IsInternet(this)) {
            Utils.alertDialog(this, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
        } else {
            Utils.showLoading(this, loading);
            GetPlayersModel model = new GetPlayersModel();
            model.setMatch_id(match_id);
            // On the restore path this sends the restored team's id.
            model.setDream_team_id(createDreamTeamModel.getDream_team_id());
            model.setFantasy_type(AppSharePrefs.getStringPreferences(this, "fantasy_type"));

            Call<GetPlayersModel.GetPlayersResponse> call = ApiInterfaceClass.callApiInterface(this).getPlayers(model);
            call.enqueue(new Callback<GetPlayersModel.GetPlayersResponse>() {
                @Override
                public void onResponse(Call<GetPlayersModel.GetPlayersResponse> call, Response<GetPlayersModel.GetPlayersResponse> response) {
                    // Success needs HTTP 200 and a success field of "true" in any letter case.
                    if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                        getPlayersResponse = response.body();
                        // Orders players by integer player_type so each role's players sit
                        // together.
                        Collections.sort(getPlayersResponse.getData(), new Comparator<GetPlayersModel.GetPlayersResponse.Data>() {
                            public int compare(GetPlayersModel.GetPlayersResponse.Data a, GetPlayersModel.GetPlayersResponse.Data b) {
                                return Integer.valueOf(a.getPlayer_type()).compareTo(Integer.valueOf(b.getPlayer_type()));
                            }
                        });
                        Log.i("TAG", "onResponse: " + getPlayersResponse.getMessage());
                        // setupViewPager must run first: setTextAndColorOfTab calls
                        // notifyDataSetChanged on the adapter it creates and reads the tabs built
                        // from it.
                        setupViewPager(viewPager);
                        setTextAndColorOfTab();
                        mainLayout.setVisibility(View.VISIBLE);
                    } else if (response.body() != null || response.code() == 500) {
                        if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                            Utils.sessionExpireAlertDialog(CreateTeamActivity.this, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                        } else if (response.code() == 500) {
                            Utils.alertDialog(CreateTeamActivity.this, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                        } else {
                            Utils.alertDialog(CreateTeamActivity.this, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                        }
                    } else {
                        Toast.makeText(CreateTeamActivity.this, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                    }
                    // Reached on every onResponse branch, so the loading overlay, which blocks
                    // touches and keys, is always removed.
                    Utils.hideLoading(CreateTeamActivity.this, loading);
                }

                @Override
                public void onFailure(Call<GetPlayersModel.GetPlayersResponse> call, Throwable t) {
                    Utils.hideLoading(CreateTeamActivity.this, loading);
                    Log.i("TAG", "onFailure: " + t.getMessage());
                    // The loader is hidden before the error is handled, so input works again once
                    // the error is shown.
                    Utils.handleNetworkError(CreateTeamActivity.this, t);
                }
            });
        }
    }

    /**
     * notifyDataSetChanged lets the TabLayout rebuild its tabs from the adapter before custom
     * views are added. The label arrays have four entries, which matches the four pages added in
     * setupViewPager.
     */
    public void setTextAndColorOfTab() {
        adapter.notifyDataSetChanged();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            RelativeLayout tab = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.nav_tab, null);
            TextView nav_label = (TextView) tab.findViewById(R.id.nav_label);
            TextView nav_labelDescription = (TextView) tab.findViewById(R.id.nav_labelDescription);
            TextView nav_labelNumber = (TextView) tab.findViewById(R.id.nav_labelNumber);
            RelativeLayout rlRight = (RelativeLayout) tab.findViewById(R.id.rlRight);
            nav_label.setText(getResources().getString(navLabels[i]));
            nav_label.setTypeface(CriczarApplication.fontTypeFace);
            nav_labelDescription.setText(getResources().getString(navLabelsDescription[i]));
            nav_labelDescription.setTypeface(CriczarApplication.fontTypeFace);
            nav_labelNumber.setTypeface(CriczarApplication.fontTypeFace);
            if (i == 0) {
                nav_label.setTextColor(getResources().getColor(R.color.tab1));
                // The role count is kept as the tab's content description and copied into
                // nav_labelNumber below; for example, one restored wicketkeeper shows "1" on the
                // first tab.
                tabs.getTabAt(i).setContentDescription(wkCount + "");
            }
            if (i == 1) {
                nav_label.setTextColor(getResources().getColor(R.color.tab2));
                tabs.getTabAt(i).setContentDescription(batCount + "");
            }
            if (i == 2) {
                nav_label.setTextColor(getResources().getColor(R.color.tab3));
                tabs.getTabAt(i).setContentDescription(arCount + "");
            }
            if (i == 3) {
                nav_label.setTextColor(getResources().getColor(R.color.tab4));
                tabs.getTabAt(i).setContentDescription(bowlCount + "");
            }
            nav_labelNumber.setText(tabs.getTabAt(i).getContentDescription());
            rlRight.setBackgroundResource(navIcons[i]);
            // A fresh custom view is inflated for each tab on every call, replacing whatever view
            // the tab had before.
            tabs.getTabAt(i).setCustomView(tab);
        }
    }

    /**
     * Each page gets a "showing" argument of "1" to "4", the same values as player_type, and the
     * order of the addFragment calls sets the page positions that getFragment and the tab arrays
     * rely on.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new Adapter(getSupportFragmentManager());
        wkFragment = new PlayerFragment();
        Bundle wkBundle = new Bundle();
        wkBundle.putString("showing", "1");
        wkFragment.setArguments(wkBundle);
        batsFragment = new PlayerFragment();
        Bundle batBundle = new Bundle();
        batBundle.putString("showing", "2");
        batsFragment.setArguments(batBundle);
        arFragment = new PlayerFragment();
        Bundle arBundle = new Bundle();
        arBundle.putString("showing", "3");
        arFragment.setArguments(arBundle);
        bowlFragment = new PlayerFragment();
        Bundle bowlBundle = new Bundle();
        bowlBundle.putString("showing", "4");
        bowlFragment.setArguments(bowlBundle);
        adapter.addFragment(wkFragment, "WK", "PICK 1");
        adapter.addFragment(batsFragment, "BAT", "PICK 3-5");
        adapter.addFragment(arFragment, "AR", "PICK 1-3");
        adapter.addFragment(bowlFragment, "BOWL", "PICK 3-5");
        viewPager.setAdapter(adapter);
    }

    /**
     * The adapter is still null if a header is clicked before the player list loads; any exception
     * from the update is logged and ignored.
     */
    private void updateFragments() {
        try {
            if (adapter != null)
                adapter.updateFragments();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Resets the static selection state so the next instance starts with 100 credits, zero
        // counts and an empty selection.
        total = 100f;
        wkCount = 0;
        batCount = 0;
        arCount = 0;
        bowlCount = 0;
        team1PlayerCount = 0;
        team2PlayerCount = 0;
        playerData = new ArrayList<>();
        getPlayersResponse = null;
        if (timerTask != null) {
            // Cancels this activity's task so the countdown stops writing to txtTime after the
            // screen is gone.
            timerTask.cancel();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Compares the broadcast's match_id with this screen's in any letter case; on a match it opens
     * HomeActivity with CLEAR_TOP and finishes. A broadcast without match_id never matches,
     * because equalsIgnoreCase returns false for null.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String match_id = intent.getStringExtra("match_id");
            if (CreateTeamActivity.this.match_id.equalsIgnoreCase(match_id)) {
                Intent i = new Intent(CreateTeamActivity.this, HomeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While the loading overlay is visible every touch is reported as handled and never
        // reaches the views.
        return (loading != null && loading.isShown()) || super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses, back included, are swallowed the same way while the loader shows.
        return (loading != null && loading.isShown()) || super.onKeyDown(keyCode, event);
    }
    //////VIEWPAGER//////

    static class Adapter extends FragmentPagerAdapter {
        /**
         * The fragment pages that implement Observer are added here from getItem; updateFragments
         * calls notifyObservers on it.
         */
        private Observable mObservers = new FragmentObserver();
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public Adapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * Called from the activity's updateFragments after each sort direction change.
         */
        public void updateFragments() {
            mObservers.notifyObservers();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it creates a page's fragment, so each
            // role page is registered once and updateFragments reaches them all.
            if (mFragmentList.get(position) instanceof Observer) {
                mObservers.addObserver((Observer) mFragmentList.get(position));
            }
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Keeps the fragment and its first title in matching order; the last parameter is not
         * stored.
         */
        public void addFragment(Fragment fragment, String Wicket_Keeper, String PICK_1) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(Wicket_Keeper);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return mFragmentTitleList.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page as changed, so notifyDataSetChanged makes the pager instantiate all
            // its pages again instead of keeping them in place.
            return POSITION_NONE;
        }
    }

}
