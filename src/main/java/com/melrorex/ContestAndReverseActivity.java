package com.melrorex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.fragments.AllContestsFragments;
import com.melrorex.fragments.MyJoinedContestFragment;
import com.melrorex.fragments.MyTeamsFragment;
import com.melrorex.model.GetTeamAndContestCount;
import com.melrorex.model.MatchModel;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.AppSharePrefs;
import com.melrorex.utility.AppTimer;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;
import com.melrorex.view.IShowedFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;

import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Contests of one match that has not started yet. The upper tabs pick the fantasy type (classic
 * "1" or reverse "2", stored in the "fantasy_type" preference that every page reads); the lower
 * tabs show the contests, the contests the user joined and the user's teams. A page loads its
 * list each time it is shown (IShowedFragment), so switching the fantasy type reloads the page
 * on screen.
 */
public class ContestAndReverseActivity extends AppCompatActivity implements View.OnClickListener {

    private static final int TAB_CONTESTS = 0;
    private static final int TAB_MY_CONTESTS = 1;
    private static final int TAB_MY_TEAMS = 2;

    /**
     * The match whose contests are shown, from the "MatchModel" extra. The pages read it straight
     * from here.
     */
    public MatchModel matchModel;
    /**
     * The loading view shared by the three pages.
     */
    public ImageView loading;
    /**
     * The head-to-head filter of the contest list: "" shows every contest, "2" only contests for
     * two teams. AllContestsFragments toggles it and sends it as number_of_teams.
     */
    public String team_count = "";
    /**
     * true makes the next contest-list load keep its scroll position, false scrolls it to the top.
     */
    public boolean isAllContestListPersist = false;

    private Context mContext;
    private ImageView ivBack, ivTeamFirst, ivTeamSecond;
    private TextView tvTeamFirst, tvTeamSecond, tvRemainingTime;
    private TabLayout tabLayoutFantasy, tabLayoutContest;
    private ViewPager viewPager;
    private ContestPagerAdapter adapter;
    private RequestOptions requestOptions;
    private MyTimer myTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest_and_reverse);
        Utils.setSelectedLanguage(this);
        mContext = this;
        loading = findViewById(R.id.loading);
        Utils.initLoading(mContext, loading);

        // The "MatchModel" extra is required; every page reads it.
        matchModel = (MatchModel) getIntent().getSerializableExtra("MatchModel");
        // The screen always opens on classic contests.
        AppSharePrefs.setStringPreferences(mContext, "fantasy_type", "1");

        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_team_default);
        requestOptions.error(R.drawable.ic_team_default);

        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        ivTeamFirst = findViewById(R.id.ivTeamFirst);
        ivTeamSecond = findViewById(R.id.ivTeamSecond);
        tvTeamFirst = findViewById(R.id.tvTeamFirst);
        tvTeamSecond = findViewById(R.id.tvTeamSecond);
        tvRemainingTime = findViewById(R.id.tvRemainingTime);
        tvTeamFirst.setTypeface(CriczarApplication.fontTypeFace);
        tvTeamSecond.setTypeface(CriczarApplication.fontTypeFace);
        tvRemainingTime.setTypeface(CriczarApplication.fontTypeFace);

        tvTeamFirst.setText(matchModel.getTeam_1_short_name());
        tvTeamSecond.setText(matchModel.getTeam_2_short_name());
        tvRemainingTime.setText(Utils.getDifferenceInTime(matchModel.getStart_time()));
        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(matchModel.getTeam_1_flag())
                .apply(RequestOptions.fitCenterTransform()).into(ivTeamFirst);
        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(matchModel.getTeam_2_flag())
                .apply(RequestOptions.fitCenterTransform()).into(ivTeamSecond);
        // The countdown ticks once a second and is cancelled in onDestroy.
        myTimer = new MyTimer();
        AppTimer.getInstance().schedule(myTimer, 1000, 1000);

        tabLayoutFantasy = findViewById(R.id.tabLayoutFantasy);
        tabLayoutFantasy.addTab(tabLayoutFantasy.newTab().setText(getString(R.string.ClassicFantasy)));
        tabLayoutFantasy.addTab(tabLayoutFantasy.newTab().setText(getString(R.string.ReverseFantasy)));

        tabLayoutContest = findViewById(R.id.tabLayoutContest);
        tabLayoutContest.addTab(tabLayoutContest.newTab());
        tabLayoutContest.addTab(tabLayoutContest.newTab());
        tabLayoutContest.addTab(tabLayoutContest.newTab());
        setTabTitles(matchModel.getJoined_contest_count(), matchModel.getTotal_team());
        setBackGround();

        viewPager = findViewById(R.id.viewPagerContest);
        adapter = new ContestPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // All three pages stay alive, so a page keeps its list while another tab is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayoutContest));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSelectedFragment();
            }
        });
        tabLayoutContest.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        // Added after the tabs, so the first tab's automatic selection does not reach it.
        tabLayoutFantasy.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                AppSharePrefs.setStringPreferences(mContext, "fantasy_type", tab.getPosition() == 1 ? "2" : "1");
                setBackGround();
                // The counts and the page on screen belong to the fantasy type, so both reload.
                isAllContestListPersist = false;
                reloadSelectedTab(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The pages load only when shown. The first page is shown once its view exists, which
        // happens when the pager first lays out its pages. Pages that the system restores make
        // their views before the pager has them, so which one is on screen is asked afterwards.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        if (f == adapter.getFragment(viewPager.getCurrentItem())) {
                            showSelectedFragment();
                        }
                    }
                });
            }
        }, false);

        getTeamAndContestCount();
    }

    /**
     * Tells the page on screen that it is shown, which makes it load its list again. Nothing
     * happens while the page has no view yet; it is shown once the view is created.
     */
    private void showSelectedFragment() {
        Fragment fragment = adapter.getFragment(viewPager.getCurrentItem());
        if (fragment instanceof IShowedFragment && fragment.isAdded() && fragment.getView() != null) {
            ((IShowedFragment) fragment).onShowedFragment();
        }
    }

    /**
     * Refreshes the contest and team counts in the tab titles after a join, a new team, a new
     * contest or a switch of teams. With true the page on screen also reloads its list; the
     * contest list passes false because it reloads itself.
     */
    public void reloadSelectedTab(boolean isReloadSelectedTab) {
        getTeamAndContestCount();
        if (isReloadSelectedTab) {
            showSelectedFragment();
        }
    }

    /**
     * Moves to the contest list, from which the user can join one ("Join contest" on an empty
     * joined-contest page).
     */
    public void setContestFragment() {
        viewPager.setCurrentItem(TAB_CONTESTS);
    }

    private void setTabTitles(String joinedContestCount, String teamCount) {
        tabLayoutContest.getTabAt(TAB_CONTESTS).setText(getString(R.string.ContestsTabTitle));
        tabLayoutContest.getTabAt(TAB_MY_CONTESTS).setText(getString(R.string.MyContestsTabTitle)
                + " (" + (TextUtils.isEmpty(joinedContestCount) ? "0" : joinedContestCount) + ")");
        tabLayoutContest.getTabAt(TAB_MY_TEAMS).setText(getString(R.string.MyTeams)
                + " (" + (TextUtils.isEmpty(teamCount) ? "0" : teamCount) + ")");
    }

    /**
     * Classic and reverse contests are told apart by the colour behind the tabs, as on the pages.
     */
    private void setBackGround() {
        int color;
        if (AppSharePrefs.getStringPreferences(mContext, "fantasy_type").equalsIgnoreCase("1")) {
            color = getResources().getColor(R.color.appBackgroundColor);
        } else {
            color = getResources().getColor(R.color.reverseColor);
        }
        tabLayoutFantasy.setBackgroundColor(color);
        tabLayoutContest.setBackgroundColor(color);
    }

    /**
     * Asks get-match-counts for the user's joined contests and teams in this match for the current
     * fantasy type, and writes them into the tab titles and the match model. It shows no loading
     * view and no error: the page on screen reports those for its own load.
     */
    private void getTeamAndContestCount() {
        if (!CheckNet.IsInternet(mContext)) {
            return;
        }
        GetTeamAndContestCount getTeamAndContestCount = new GetTeamAndContestCount();
        getTeamAndContestCount.setMatch_id(matchModel.getId());
        getTeamAndContestCount.setFantasy_type(AppSharePrefs.getStringPreferences(mContext, "fantasy_type"));
        Call<GetTeamAndContestCount.GetTeamAndContestCountResponse> call = ApiInterfaceClass.callApiInterface(mContext)
                .getTeamAndContestCount(getTeamAndContestCount);
        call.enqueue(new Callback<GetTeamAndContestCount.GetTeamAndContestCountResponse>() {
            @Override
            public void onResponse(Call<GetTeamAndContestCount.GetTeamAndContestCountResponse> call,
                                   Response<GetTeamAndContestCount.GetTeamAndContestCountResponse> response) {
                if (isFinishing()) {
                    return;
                }
                if (response.code() == 200 && response.body() != null && "true".equalsIgnoreCase(response.body().getSuccess())
                        && response.body().getData() != null) {
                    GetTeamAndContestCount.GetTeamAndContestCountResponse.Data data = response.body().getData();
                    matchModel.setJoined_contest_count(data.getJoined_contest_count());
                    matchModel.setTotal_team(data.getTotal_team());
                    setTabTitles(data.getJoined_contest_count(), data.getTotal_team());
                } else if (response.body() != null) {
                    Log.i("TAG", "getTeamAndContestCount: " + response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<GetTeamAndContestCount.GetTeamAndContestCountResponse> call, Throwable t) {
                Log.i("TAG", "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * The join-confirmation dialog opens Add Cash from this activity with request code 121, so its
     * result arrives here and not at the contest list. It is handed on to the contest list, which
     * joins the contest once the payment went through. Results of activities the pages started
     * themselves reach them through super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 121) {
            Fragment fragment = adapter.getFragment(TAB_CONTESTS);
            if (fragment != null && fragment.isAdded()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

    /**
     * Back first closes the winner breakup sheet of the page on screen, if it is open.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = adapter.getFragment(viewPager.getCurrentItem());
        BottomSheetBehavior bottomSheetBehavior = null;
        if (fragment instanceof AllContestsFragments) {
            bottomSheetBehavior = ((AllContestsFragments) fragment).mBottomSheetBehavior;
        } else if (fragment instanceof MyJoinedContestFragment) {
            bottomSheetBehavior = ((MyJoinedContestFragment) fragment).mBottomSheetBehavior;
        }
        if (bottomSheetBehavior != null && (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED
                || bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED)) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (myTimer != null) {
            myTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches are swallowed while a page is loading.
        if (loading != null && loading.isShown()) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (loading != null && loading.isShown()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Refreshes the time left until the match starts.
     */
    class MyTimer extends TimerTask {

        @Override
        public void run() {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvRemainingTime.setText(Utils.getDifferenceInTime(matchModel.getStart_time()));
                }
            });
        }
    }

    /**
     * The three pages in the order of the lower tabs. It remembers the fragment at each position,
     * including fragments the FragmentManager restored, so the host can reach the page on screen.
     */
    class ContestPagerAdapter extends FragmentPagerAdapter {

        private SparseArray<Fragment> fragments = new SparseArray<>();

        ContestPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case TAB_MY_CONTESTS:
                    return new MyJoinedContestFragment();
                case TAB_MY_TEAMS:
                    return new MyTeamsFragment();
                case TAB_CONTESTS:
                default:
                    return new AllContestsFragments();
            }
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            fragments.remove(position);
            super.destroyItem(container, position, object);
        }

        Fragment getFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
