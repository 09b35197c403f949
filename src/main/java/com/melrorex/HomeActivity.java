package com.melrorex;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.adapters.DrawerExpandableListAdapter;
import com.melrorex.fragments.FragmentEarnAndFun;
import com.melrorex.fragments.HallOfFameFragment;
import com.melrorex.fragments.HomeFragment;
import com.melrorex.fragments.InningsFragment;
import com.melrorex.fragments.InviteFriendFragment;
import com.melrorex.fragments.LiveLeaderBoardFragment;
import com.melrorex.fragments.MLMReferralsFragment;
import com.melrorex.fragments.MoreFragment;
import com.melrorex.fragments.MyReferralsFragment;
import com.melrorex.fragments.OfferFragment;
import com.melrorex.fragments.PointSystemFragment;
import com.melrorex.fragments.PredictionFragment;
import com.melrorex.fragments.ProfileFragment;
import com.melrorex.fragments.RulesFragment;
import com.melrorex.fragments.WalletFragment;
import com.melrorex.fragments.WebViewFragment;
import com.melrorex.model.DrawerItemModel;
import com.melrorex.model.DrawerItemModel.ChildItemModel;
import com.melrorex.model.GetMessageCount;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.AppSharePrefs;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Constant;
import com.melrorex.utility.Language;
import com.melrorex.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    private static String Tag = "MainActivity";
    public Context mContext;
    public ImageView iv_drawerMenu, ivProfile;
    ImageView ivNotification, ivWallet, ivMessage, ivLocale;
    TextView tvUserName, tvCityName, tvMessageCount, tvVersion, tvCopyRight, tvNotification;
    RequestOptions requestOptions;
    /**
     * This holds the contest invite code from the launching intent. It is static, so it is shared
     * by every instance and outlives this activity. It is reset to "" once handed to the join
     * screen, so a later read finds no code.
     */
    public static String code = "";
    /**
     * This is the unread-message badge value. It is set from the server count and raised by one
     * for each "MyData" broadcast. Being static, it is shared by every instance.
     */
    public static int messageCount = 0;
    /**
     * This holds the id of the last screen picked, using the same ids as setFragmentOnItemSelect.
     * A language change replays it to rebuild the visible screen. After a tap on a parent group it
     * holds -1, which the switch ignores.
     */
    public int fragmentPostion;
    private DrawerLayout drawer;
    private RelativeLayout linearContentLayout;
    private ExpandableListView drawerExpandableList;
    private DrawerExpandableListAdapter drawerExpandableListAdapter;
    private List<DrawerItemModel> mainList;
    ActionBarDrawerToggle toggle;
    private Toolbar toolbar;
    private RelativeLayout appBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // getStringExtra returns null when the extra is absent. TextUtils.isEmpty below treats
        // null and "" alike.
        code = getIntent().getStringExtra("code");
        String screenName = getIntent().getStringExtra("screenName");
        mContext = HomeActivity.this;
        Utils.setSelectedLanguage(CriczarApplication.app);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_drawer_menu);
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns the toolbar only after setSupportActionBar, so this call
        // must stay after that line.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // setElevation exists only from API 21. A zero elevation plus a transparent scrim keeps
        // the sliding content free of shadow and dimming.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawer.setElevation(0);
        }
        drawer.setScrimColor(Color.TRANSPARENT);
        linearContentLayout = findViewById(R.id.linearContentLayout);
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // A tap on the toolbar's navigation icon opens the start drawer directly.
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.START);
            }
        });
        // The toggle listens so its indicator follows the drawer state. The second listener below
        // adds the slide-and-shrink effect on the content.
        drawer.addDrawerListener(toggle);
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            // Content shrinks by slideOffset / scaleFactor. When the drawer is fully open (offset
            // 1), the content is scaled to 1 - 1/7, about 0.857.
            private float scaleFactor = 7f;

            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                // The content shifts by exactly the visible part of the drawer. For example, a
                // 300px drawer at offset 0.5 moves the content 150px and scales it to 1 - 0.5/7,
                // about 0.929.
                float slideX = drawerView.getWidth() * slideOffset;
                linearContentLayout.setTranslationX(slideX);
                linearContentLayout.setScaleX(1 - (slideOffset / scaleFactor));
                linearContentLayout.setScaleY(1 - (slideOffset / scaleFactor));
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // The message count is fetched again every time the drawer finishes opening.
                getMessageCount();
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        toggle.syncState();
        // syncState() installs the toggle's own drawer indicator on the toolbar. Posting this runs
        // after the current startup work finishes, so the custom menu icon is put back after the
        // toggle has replaced it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                toolbar.setNavigationIcon(R.drawable.ic_drawer_menu);
            }
        });

        // Both the placeholder and the error image are the default avatar, so an empty or failing
        // avatar URL still shows that icon.
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_user_default);
        requestOptions.error(R.drawable.ic_user_default);
        ivProfile = findViewById(R.id.ivProfile);
        ivNotification = findViewById(R.id.ivNotification);

        tvNotification = findViewById(R.id.tvNotification);
        tvNotification.setTypeface(CriczarApplication.fontTypeFace);
        // This registration is undone in onDestroy. The receiver runs for the whole life of the
        // activity, not only while it is resumed.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("MyData"));

        ivProfile.setOnClickListener(this);
        ivNotification.setOnClickListener(this);
        ivWallet = findViewById(R.id.ivWallet);
        ivWallet.setOnClickListener(this);
        ivMessage = findViewById(R.id.ivMessage);
        ivMessage.setOnClickListener(this);
        ivLocale = findViewById(R.id.ivLocale);
        ivLocale.setOnClickListener(this);

        tvUserName = findViewById(R.id.tvUserName);
        tvUserName.setTypeface(CriczarApplication.fontTypeFace, Typeface.BOLD);
        tvCityName = findViewById(R.id.tvCityName);
        tvCityName.setTypeface(CriczarApplication.fontTypeFace, Typeface.BOLD);
        tvMessageCount = findViewById(R.id.tvMessageCount);
        tvMessageCount.setTypeface(CriczarApplication.fontTypeFace, Typeface.BOLD);
        tvVersion = findViewById(R.id.tvVersion);
        tvVersion.setTypeface(CriczarApplication.fontTypeFace);
        tvCopyRight = findViewById(R.id.tvCopyRight);
        tvCopyRight.setTypeface(CriczarApplication.fontTypeFace);
        tvCopyRight.setText(getString(R.string.CopyrightMsg));
        tvVersion.setText(" v 3.5");
        Utils.setSelectedLanguage(HomeActivity.this);
        setProfile();

        drawerExpandableList = findViewById(R.id.drawerExpandableList);
        // The list must be built before the adapter, which is given mainList at construction.
        prepareListData();
        prepareLeftDrawerAdapter();
        fragmentPostion = 1;
        setFragmentOnItemSelect(1);
        // A non-empty screenName opens id 3. Otherwise id 1 is shown.
        if (!TextUtils.isEmpty(screenName)) {
            setFragmentOnItemSelect(3);
        } else {
            setFragmentOnItemSelect(1);
        }
        // This relies on ivLocale being bound earlier in onCreate.
        setChangeLanguage();
        if (!TextUtils.isEmpty(code)) {
            Intent contest = new Intent(mContext, JoinContestByInviteCodeActivity.class);
            contest.putExtra("from_where", "Dashboard");
            contest.putExtra("ContestCode", code);
            // Request code 2 doesn't match the check in onActivityResult, so returning from this
            // launch reloads nothing.
            startActivityForResult(contest, 2);
            code = "";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    /**
     * Avatar, name and mobile number come from shared preferences. The view named tvCityName shows
     * the mobile number.
     */
    public void setProfile() {
        String avtar = AppSharePrefs.getInstance().readStringInSPrefs(this, "avtar_pic");
        Glide.with(this).setDefaultRequestOptions(requestOptions).load(avtar).apply(RequestOptions.fitCenterTransform()).into(ivProfile);

        String name = AppSharePrefs.getInstance().readStringInSPrefs(mContext, "user_name");
        tvUserName.setText(name);

        String mobile = AppSharePrefs.getInstance().readStringInSPrefs(mContext, "Mobile_Number");
        tvCityName.setText(mobile);
    }

    /**
     * This rebuilds mainList from scratch on every call, so strings are read in the current
     * locale. Group order here is the drawer order, and the click listeners index mainList by
     * group position. Parent groups use id -1 and don't close the drawer, so tapping them only
     * expands or collapses.
     */
    private void prepareListData() {
        mainList = new ArrayList<>();

        DrawerItemModel fixturesModel = new DrawerItemModel();
        fixturesModel.setModule_icon(R.drawable.ic_fixture_white);
        fixturesModel.setModule_name(getString(R.string.Fixtures));
        fixturesModel.setId(NavigationEnum.FIXTURES.getId());
        fixturesModel.setDrawerShouldClose(true);
        mainList.add(fixturesModel);

        DrawerItemModel liveScoresModel = new DrawerItemModel();
        liveScoresModel.setModule_icon(R.drawable.ic_live_score_white);
        liveScoresModel.setModule_name(getString(R.string.LiveScores));
        liveScoresModel.setId(NavigationEnum.LIVESCORES.getId());
        liveScoresModel.setDrawerShouldClose(true);
        mainList.add(liveScoresModel);

        DrawerItemModel predictionsModel = new DrawerItemModel();
        predictionsModel.setModule_icon(R.drawable.ic_prediction_white);
        predictionsModel.setModule_name(getString(R.string.Predictions));
        predictionsModel.setId(NavigationEnum.PREDICTIONS.getId());
        predictionsModel.setDrawerShouldClose(true);
        mainList.add(predictionsModel);

        DrawerItemModel earnByFunModel1 = new DrawerItemModel();
        earnByFunModel1.setModule_icon(R.drawable.coin_revers_all);
        earnByFunModel1.setModule_name(getString(R.string.Earnbyfun));
        earnByFunModel1.setId(NavigationEnum.EARNBYFUN1.getId());
        earnByFunModel1.setDrawerShouldClose(true);
        mainList.add(earnByFunModel1);

        DrawerItemModel earnByFunModel = new DrawerItemModel();
        earnByFunModel.setModule_icon(R.drawable.ic_earn_by_fun_white);
        earnByFunModel.setModule_name(getString(R.string.Profile));
        earnByFunModel.setId(NavigationEnum.EARNBYFUN.getId());
        earnByFunModel.setDrawerShouldClose(true);
        mainList.add(earnByFunModel);

        DrawerItemModel walletModel = new DrawerItemModel();
        walletModel.setModule_icon(R.drawable.wallet);
        walletModel.setModule_name(getString(R.string.wallet));
        walletModel.setId(NavigationEnum.WALLET.getId());
        walletModel.setDrawerShouldClose(true);
        mainList.add(walletModel);

        DrawerItemModel offersModel = new DrawerItemModel();
        offersModel.setModule_icon(R.drawable.ic_offers_white);
        offersModel.setModule_name(getString(R.string.Offers));
        offersModel.setId(NavigationEnum.OFFERS.getId());
        offersModel.setDrawerShouldClose(true);
        mainList.add(offersModel);

        DrawerItemModel hallOfFame = new DrawerItemModel();
        hallOfFame.setModule_icon(R.drawable.ic_invite_code_white);
        hallOfFame.setModule_name(getString(R.string.HallOfFame));
        hallOfFame.setId(NavigationEnum.HALLOFFAME.getId());
        hallOfFame.setDrawerShouldClose(true);
        mainList.add(hallOfFame);

        DrawerItemModel referralsModel = new DrawerItemModel();
        referralsModel.setModule_icon(R.drawable.ic_referrals_white);
        referralsModel.setModule_name(getString(R.string.Referrels));
        referralsModel.setId(-1);
        referralsModel.setDrawerShouldClose(false);
        ArrayList<ChildItemModel> referralsChildItem = new ArrayList<>();
        // ChildItemModel is an inner class of DrawerItemModel, so each child needs an enclosing
        // instance. This one instance serves for every child in both groups and is never added to
        // the list itself.
        DrawerItemModel drawerItemModel = new DrawerItemModel();

        ChildItemModel itemLiveLeaderBoard = drawerItemModel.new ChildItemModel();
        itemLiveLeaderBoard.setModule_icon(R.drawable.ic_live_leader_board_white);
        itemLiveLeaderBoard.setModule_name(getString(R.string.LiveLeaderboard));
        itemLiveLeaderBoard.setId(NavigationEnum.LIVELEADERBOARD.getId());
        itemLiveLeaderBoard.setDrawerShouldClose(true);
        referralsChildItem.add(itemLiveLeaderBoard);

        ChildItemModel itemMyReferrals = drawerItemModel.new ChildItemModel();
        itemMyReferrals.setModule_icon(R.drawable.ic_my_referrals_white);
        itemMyReferrals.setModule_name(getString(R.string.MyReferrals));
        itemMyReferrals.setId(NavigationEnum.MYREFERRALS.getId());
        itemMyReferrals.setDrawerShouldClose(true);
        referralsChildItem.add(itemMyReferrals);

        ChildItemModel itemReferYourFriend = drawerItemModel.new ChildItemModel();
        itemReferYourFriend.setModule_icon(R.drawable.ic_refer_your_friend_white);
        itemReferYourFriend.setModule_name(getString(R.string.ReferFriends));
        itemReferYourFriend.setId(NavigationEnum.REFERRALSYOURFRIEND.getId());
        itemReferYourFriend.setDrawerShouldClose(true);
        referralsChildItem.add(itemReferYourFriend);

        ChildItemModel itemMLMReferrals = drawerItemModel.new ChildItemModel();
        itemMLMReferrals.setModule_icon(R.drawable.ic_referrals_white);
        itemMLMReferrals.setModule_name(getString(R.string.MLMReferrals));
        itemMLMReferrals.setId(NavigationEnum.MLMREFERRELS.getId());
        itemMLMReferrals.setDrawerShouldClose(true);
        referralsChildItem.add(itemMLMReferrals);

        // A group is added only when it has children, so no empty group reaches the adapter.
        if (referralsChildItem.size() > 0) {
            referralsModel.setChildItem(referralsChildItem);
            mainList.add(referralsModel);
        }

        //Other Model
        DrawerItemModel otherModel = new DrawerItemModel();
        otherModel.setModule_icon(R.drawable.ic_more_white);
        otherModel.setModule_name(getString(R.string.More));
        otherModel.setId(-1);
        otherModel.setDrawerShouldClose(false);
        ArrayList<ChildItemModel> otherChildItem = new ArrayList<>();

        ChildItemModel itemPointSystem = drawerItemModel.new ChildItemModel();
        itemPointSystem.setModule_icon(R.drawable.ic_fantasy_point_system_white);
        itemPointSystem.setModule_name(getString(R.string.FantasyPointSystem));
        itemPointSystem.setId(NavigationEnum.FANTASYPOINTSYSTEM.getId());
        itemPointSystem.setDrawerShouldClose(true);
        otherChildItem.add(itemPointSystem);

        ChildItemModel itemEnterContestCode = drawerItemModel.new ChildItemModel();
        itemEnterContestCode.setModule_icon(R.drawable.ic_invite_code_white);
        itemEnterContestCode.setModule_name(getString(R.string.ContestInviteCode));
        itemEnterContestCode.setId(NavigationEnum.CONTESTINVITECODE.getId());
        itemEnterContestCode.setDrawerShouldClose(true);
        otherChildItem.add(itemEnterContestCode);

        ChildItemModel itemHowToPlay = drawerItemModel.new ChildItemModel();
        itemHowToPlay.setModule_icon(R.drawable.ic_how_to_play_white);
        itemHowToPlay.setModule_name(getString(R.string.HowToPlay));
        itemHowToPlay.setId(NavigationEnum.HOWTOPLAY.getId());
        itemHowToPlay.setDrawerShouldClose(true);
        otherChildItem.add(itemHowToPlay);

        ChildItemModel itemAboutUs = drawerItemModel.new ChildItemModel();
        itemAboutUs.setModule_icon(R.drawable.ic_aboutus_white);
        itemAboutUs.setModule_name(getString(R.string.AboutUs));
        itemAboutUs.setId(NavigationEnum.ABOUTUS.getId());
        itemAboutUs.setDrawerShouldClose(true);
        otherChildItem.add(itemAboutUs);

        ChildItemModel itemLegality = drawerItemModel.new ChildItemModel();
        itemLegality.setModule_icon(R.drawable.ic_leagality_white);
        itemLegality.setModule_name(getString(R.string.Legality));
        itemLegality.setId(NavigationEnum.LEGALITY.getId());
        itemLegality.setDrawerShouldClose(true);
        otherChildItem.add(itemLegality);

        ChildItemModel itemFaqs = drawerItemModel.new ChildItemModel();
        itemFaqs.setModule_icon(R.drawable.ic_faq_white);
        itemFaqs.setModule_name(getString(R.string.FAQ));
        itemFaqs.setId(NavigationEnum.FAQ.getId());
        itemFaqs.setDrawerShouldClose(true);
        otherChildItem.add(itemFaqs);

        ChildItemModel itemRules = drawerItemModel.new ChildItemModel();
        itemRules.setModule_icon(R.drawable.ic_rules);
        itemRules.setModule_name(getString(R.string.Rules));
        itemRules.setId(NavigationEnum.RULES.getId());
        itemRules.setDrawerShouldClose(true);
        otherChildItem.add(itemRules);

        ChildItemModel itemMore = drawerItemModel.new ChildItemModel();
        itemMore.setModule_icon(R.drawable.ic_more_white);
        itemMore.setModule_name(getString(R.string.More));
        itemMore.setId(NavigationEnum.MORE.getId());
        itemMore.setDrawerShouldClose(true);
        otherChildItem.add(itemMore);

        if (otherChildItem.size() > 0) {
            otherModel.setChildItem(otherChildItem);
            mainList.add(otherModel);
        }

        DrawerItemModel logoutModel = new DrawerItemModel();
        logoutModel.setModule_icon(R.drawable.ic_logout_white);
        logoutModel.setModule_name(getString(R.string.Logout));
        logoutModel.setId(NavigationEnum.LOGOUT.getId());
        logoutModel.setDrawerShouldClose(true);
        mainList.add(logoutModel);
    }

    /**
     * Each call makes a new adapter and new listeners, replacing the previous ones. This is how a
     * language change redraws the drawer.
     */
    private void prepareLeftDrawerAdapter() {
        drawerExpandableListAdapter = new DrawerExpandableListAdapter(this, mainList, drawerExpandableList);
        drawerExpandableList.setAdapter(drawerExpandableListAdapter);
        drawerExpandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Log.i(Tag, "onChildClick ");
                // Only groups that have children raise child clicks, so getChildItem() is non-null
                // here. The drawer closes only for children flagged to close it.
                if (mainList != null && mainList.get(groupPosition).getChildItem().get(childPosition).isDrawerShouldClose()) {
                    if (drawer.isDrawerOpen(Gravity.START)) {
                        drawer.closeDrawer(Gravity.START);
                    }
                }
                fragmentPostion = mainList.get(groupPosition).getChildItem().get(childPosition).getId();
                setFragmentOnItemSelect(mainList.get(groupPosition).getChildItem().get(childPosition).getId());

                // Returning false lets ExpandableListView continue its default child-click
                // handling.
                return false;
            }
        });
        // This is a one-element array because the anonymous listener can only capture effectively
        // final locals, yet it must update the value. It keeps at most one group expanded. With
        // the list built above, expanding group 8 and then group 9 collapses group 8. It resets to
        // -1 each time the adapter is rebuilt.
        int[] prevExpandPosition = {-1};
        drawerExpandableList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                if (prevExpandPosition[0] >= 0 && prevExpandPosition[0] != groupPosition) {
                    drawerExpandableList.collapseGroup(prevExpandPosition[0]);
                }
                prevExpandPosition[0] = groupPosition;
            }
        });

        drawerExpandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                Log.i(Tag, "onGroupClick groupPosition: " + groupPosition);
                // A group's drawerShouldClose flag decides whether the drawer closes. For a parent
                // group the id stored below is -1.
                if (mainList != null && mainList.get(groupPosition).isDrawerShouldClose()) {
                    if (drawer.isDrawerOpen(Gravity.START)) {
                        drawer.closeDrawer(Gravity.START);
                    }
                }
                fragmentPostion = mainList.get(groupPosition).getId();
                setFragmentOnItemSelect(mainList.get(groupPosition).getId());

                // Returning false leaves the list's default handling in place, so parent groups
                // still expand and collapse on tap.
                return false;
            }
        });
    }

    /**
     * Each handled id replaces frameContainer's content with a new fragment instance. Id 13 opens
     * the invite-code screen for result instead, and id 19 shows the logout prompt and leaves the
     * toolbar alone. Ids with no case, including -1, do nothing.
     */
    public void setFragmentOnItemSelect(int id) {
        switch (id) {
            case 1:
                toolbar.setNavigationIcon(R.drawable.ic_drawer_menu);
                HomeFragment homeFragment = new HomeFragment();
                // The transaction isn't added to the back stack. Back never returns to a previous
                // screen and always goes to the exit prompt.
                getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, homeFragment).commit();
                break;
            case 2:
                toolbar.setNavigationIcon(R.drawable.ic_drawer_menu);
                InningsFragment inningsFragment = new InningsFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, inningsFragment).commit();
                break;
            case 3:
                toolbar.setNavigationIcon(R.drawable.ic_drawer_menu);
                PredictionFragment predictionFragment = new PredictionFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, predictionFragment).commit();
                break;

            case 4:
                toolbar.setNavigationIcon(R.drawable.ic_drawer_menu);
                ProfileFragment profileFragment = new ProfileFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, profileFragment).commit();
                break;
            case 5:
                toolbar.setNavigationIcon(R.drawable.ic_drawer_menu);
                OfferFragment offerFragment = new OfferFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, offerFragment).commit();
                break;
            case 7:
                toolbar.setNavigationIcon(R.drawable.ic_drawer_menu);
                LiveLeaderBoardFragment fragmentLiveLeaderBoard = new LiveLeaderBoardFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, fragmentLiveLeaderBoard).commit();
                break;
            case 8:
                toolbar.setNavigationIcon(R.drawable.ic_drawer_menu);
                MyReferralsFragment myReferralsFragment = new MyReferralsFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, myReferralsFragment).commit();
                break;
            case 9:
                toolbar.setNavigationIcon(R.drawable.ic_drawer_menu);
                InviteFriendFragment inviteFriendFragment = new InviteFriendFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, inviteFriendFragment).commit();
                break;
            case 10:
                toolbar.setNavigationIcon(R.drawable.ic_drawer_menu);
                MLMReferralsFragment MLMReferralsFragment = new MLMReferralsFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, MLMReferralsFragment).commit();
                break;
            case 11:
                toolbar.setNavigationIcon(R.drawable.ic_drawer_menu);
                MoreFragment moreFragment = new MoreFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, moreFragment).commit();
                break;
            case 12:
                toolbar.setNavigationIcon(R.drawable.ic_drawer_menu);
                PointSystemFragment pointSystemFragment = new PointSystemFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, pointSystemFragment).commit();
                break;
            case 13:
                toolbar.setNavigationIcon(R.drawable.ic_drawer_menu);
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                }
                Intent get = new Intent(this, JoinContestByInviteCodeActivity.class);
                // Request code 1 makes onActivityResult reload the avatar when this screen
                // returns.
                startActivityForResult(get, 1);
                break;
            case 14:
                toolbar.setNavigationIcon(R.drawable.ic_drawer_menu);
                // WebViewFragment is created without arguments. The page and title go into the
                // static Constant.URL and Constant.Type, which are set before the fragment is
                // created.
                Constant.URL = "https://www.fantasyplay.example/mobile-how-to.html";
                Constant.Type = getResources().getString(R.string.HowToPlay);
                WebViewFragment howToPlayFragment = new WebViewFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, howToPlayFragment).commit();
                break;
            case 16:
                toolbar.setNavigationIcon(R.drawable.ic_drawer_menu);
                Constant.URL = "https://www.fantasyplay.example/mobile-about-us.html";
                Constant.Type = getResources().getString(R.string.AboutUs);
                WebViewFragment aboutUsFragment = new WebViewFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, aboutUsFragment).commit();
                break;
            case 17:
                toolbar.setNavigationIcon(R.drawable.ic_drawer_menu);
                Constant.URL = "https://www.fantasyplay.example/mobile-legality.html";
                Constant.Type = getResources().getString(R.string.Legality);
                WebViewFragment legalityFragment = new WebViewFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, legalityFragment).commit();
                break;
            case 18:
                toolbar.setNavigationIcon(R.drawable.ic_drawer_menu);
                Constant.URL = "https://www.fantasyplay.example/mobile-faq.html";
                Constant.Type = getResources().getString(R.string.FAQ);
                WebViewFragment webViewFragment = new WebViewFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, webViewFragment).commit();
                break;
            case 19:
                logOutConfirmationDialog();
                break;
            case 20:
                toolbar.setNavigationIcon(R.drawable.ic_drawer_menu);
                RulesFragment rulesFragment = new RulesFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, rulesFragment).commit();
                break;
            case 21:
                toolbar.setNavigationIcon(R.drawable.ic_drawer_menu);
                FragmentEarnAndFun earnByFragment = new FragmentEarnAndFun();
                getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, earnByFragment).commit();
                break;
            case 22:
                toolbar.setNavigationIcon(R.drawable.ic_drawer_menu);
                WalletFragment walletFragment = new WalletFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, walletFragment).commit();
                break;
            case 23:
                toolbar.setNavigationIcon(R.drawable.ic_drawer_menu);
                HallOfFameFragment hallOfFameFragment = new HallOfFameFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, hallOfFameFragment).commit();
                break;
        }
    }

    public void setFixtureFragment() {
        startActivity(new Intent(mContext, AllMatchActivity.class));
    }

    /**
     * The prompt can't be dismissed by touching outside. Yes hands off to
     * Utils.doClearDataAndLogout, and No just closes it. Any exception while building it is
     * printed and no dialog appears.
     */
    private void logOutConfirmationDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.MyDialogTheme);
            builder.setMessage(Constant.actionBarTitle(mContext, getString(R.string.logoutConfirmationDialogMsg)));
            builder.setCancelable(false).setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Utils.doClearDataAndLogout(mContext);
                        }
                    })
                    .setNegativeButton(R.string.No, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            //Creating dialog box
            final AlertDialog alertDialog = builder.create();
            // Dialog buttons exist only once the dialog is shown, so the font is applied in
            // OnShowListener instead of right after create().
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    Button btnPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    Button btnNegative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    btnPositive.setTypeface(CriczarApplication.fontTypeFace);
                    btnNegative.setTypeface(CriczarApplication.fontTypeFace);
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivMessage:
                startActivity(new Intent(HomeActivity.this, MessageActivity.class));
                break;
            case R.id.ivProfile:
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                }
                fragmentPostion = 4;
                setFragmentOnItemSelect(4);
                break;
            case R.id.ivNotification:
                // The notification badge is cleared to zero before the notification screen opens.
                setShowHideBadgeCount(0);
                startActivity(new Intent(HomeActivity.this, NotificationActivity.class));
                break;
            case R.id.ivWallet:
                fragmentPostion = 22;
                setFragmentOnItemSelect(22);
                break;
            case R.id.ivLocale:
                // The language picker is a cancellable dialog anchored to the bottom, with a
                // transparent window background.
                final Dialog dialog = new Dialog(new ContextThemeWrapper(this, R.style.DialogSlideAnim));
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.setContentView(R.layout.locale_dialog);
                dialog.setCancelable(true);
                final TextView tvCancel = dialog.findViewById(R.id.tvCancel);
                final TextView txtHindi = (TextView) dialog.findViewById(R.id.tvHindi);
                final TextView txtEnglish = (TextView) dialog.findViewById(R.id.tvEnglish);

                tvCancel.setTypeface(CriczarApplication.fontTypeFace);
                txtHindi.setTypeface(CriczarApplication.fontTypeFace);
                txtEnglish.setTypeface(CriczarApplication.fontTypeFace);
                dialog.show();

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                txtHindi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The order matters here. Store the language, refresh the locale icon,
                        // rebuild the drawer so its strings are read again in the new locale, then
                        // recreate the current screen from fragmentPostion.
                        Language.setLanguage(HomeActivity.this, "hi");
                        dialog.cancel();
                        setChangeLanguage();
                        prepareListData();
                        prepareLeftDrawerAdapter();
                        setFragmentOnItemSelect(fragmentPostion);
                    }
                });
                txtEnglish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Language.setLanguage(HomeActivity.this, "en");
                        dialog.cancel();
                        setChangeLanguage();
                        prepareListData();
                        prepareLeftDrawerAdapter();
                        setFragmentOnItemSelect(fragmentPostion);
                    }
                });
                break;
        }
    }

    private void setChangeLanguage() {
        String lang = AppSharePrefs.getInstance().readStringInSPrefs(this, Language.PREFS_LANGUAGE);
        // Any stored value other than "en", in any letter case, shows the Hindi icon.
        if (lang.equalsIgnoreCase("en")) {
            ivLocale.setImageResource(R.drawable.english);
        } else {
            ivLocale.setImageResource(R.drawable.hindi);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, the drawer's invite-code screen, refreshes the avatar. The start-up
        // invite launch uses code 2 and is ignored here. PredictionFragment's static image view is
        // updated only when it is non-null.
        if (requestCode == 1) {
            String avtar = AppSharePrefs.getInstance().readStringInSPrefs(this, "avtar_pic");
            Glide.with(this).setDefaultRequestOptions(requestOptions).load(avtar).apply(RequestOptions.fitCenterTransform()).into(ivProfile);
            if (PredictionFragment.imgAvtar != null) {
                Glide.with(this).setDefaultRequestOptions(requestOptions).load(avtar).apply(RequestOptions.fitCenterTransform()).into(PredictionFragment.imgAvtar);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never pops a screen. It always asks whether to close the app.
        exitConfirmationDialog();
    }

    private void exitConfirmationDialog() {
        try {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(HomeActivity.this, R.style.MyDialogTheme);
            builder.setMessage(Constant.actionBarTitle(HomeActivity.this, getString(R.string.CloseAppMsg)));
            builder.setCancelable(false).setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            finish();
                            // finishAffinity also finishes the activities below this one in the
                            // same task.
                            finishAffinity();
                        }
                    })
                    .setNegativeButton(R.string.No, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            //Creating dialog box
            final android.app.AlertDialog alertDialog = builder.create();
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    Button btnPositive = alertDialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE);
                    Button btnNegative = alertDialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE);
                    btnPositive.setTypeface(CriczarApplication.fontTypeFace);
                    btnNegative.setTypeface(CriczarApplication.fontTypeFace);
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each local "MyData" broadcast of a new message adds one to the badge. If the server last
     * reported 4, two broadcasts show 6. A "match started" broadcast carries a match_id and is not
     * a message, so it leaves the badge. The update runs through runOnUiThread because it touches
     * a view.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TextUtils.isEmpty(intent.getStringExtra("match_id"))) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    messageCount++;
                    tvMessageCount.setText(messageCount + "");
                    tvMessageCount.setVisibility(View.VISIBLE);
                }
            });
        }
    };

    /**
     * An empty string from Utils.calculateBadgeCount hides the badge. Otherwise its text is shown
     * as-is.
     */
    public void setShowHideBadgeCount(int badgeCount) {
        String count = Utils.calculateBadgeCount(badgeCount);
        if (TextUtils.isEmpty(count)) {
            tvNotification.setVisibility(View.GONE);
        } else {
            tvNotification.setVisibility(View.VISIBLE);
            tvNotification.setText(count);
        }
    }

    @Override
    protected void onResume() {
        // Fetching on every resume refreshes the badge after returning from the message or
        // notification screens.
        getMessageCount();
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * This handler is created during construction on the main thread, so handleMessage runs there
     * and may touch views. An empty or "0" count hides the badge. Any other value must parse as an
     * int, or parseInt throws NumberFormatException.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            GetMessageCount.Data count = ((GetMessageCount) msg.obj).getData();
            if (TextUtils.isEmpty(count.getMessage_count()) || "0".equalsIgnoreCase(count.getMessage_count())) {
                tvMessageCount.setVisibility(View.GONE);
            } else {
                messageCount = Integer.parseInt(count.getMessage_count());
                tvMessageCount.setText(count.getMessage_count());
                tvMessageCount.setVisibility(View.VISIBLE);
            }
        }
    };

    private void getMessageCount() {
        // Without a connection, an alert is shown and no request is made.
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }
        retrofit2.Call<GetMessageCount> call = ApiInterfaceClass.callApiInterface(mContext).getMessageCount();
        call.enqueue(new Callback<GetMessageCount>() {
            @Override
            public void onResponse(Call<GetMessageCount> call, Response<GetMessageCount> response) {
                // A successful reply is passed on through the main-thread handler, which updates
                // the badge.
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    GetMessageCount vehicleList = response.body();
                    Message msg = new Message();
                    msg.obj = vehicleList;
                    handler.sendMessage(msg);
                } else if (response.body() != null || response.code() == 500) {
                    // An "Invalid Token" message triggers the session-expired dialog. Status 500
                    // shows the generic server error, and any other reply with a body shows the
                    // server's own message.
                    if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                        Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                    } else if (response.code() == 500) {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                    } else {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                    }
                } else {
                    // Retrofit gives no parsed body for non-2xx replies, which end here with a
                    // toast.
                    Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<GetMessageCount> call, Throwable t) {
                // Network and conversion failures are logged, then passed to the shared error
                // handler.
                Log.i("TAG", "onFailure: " + t.getMessage());
                Utils.handleNetworkError(mContext, t);
            }
        });
    }
}
