/*
 * Runs the home dashboard, which has a card slider and a bottom panel with two tabs. Tab 0 lists
 * the user's joined matches, and tab 1 lists the contests joined for one selected match.
 * `onCreateView` builds the views and starts `getDashboardData`. A successful response fills
 * `matchList` and posts to `handler`, which selects tab 0 and fills the slider. The same response
 * can open an update dialog or a scratch-card dialog, or start a location lookup that ends in
 * `updateProfile`. Choosing a match from the list or the popup calls `getJoinedContestByMatchId`,
 * which fills tab 1 and the team header. Two `TimerTask`s on the shared `AppTimer` refresh
 * countdowns once a second until `onDestroy`.
 */
package com.melrorex.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.ContestAndReverseActivity;
import com.melrorex.CriczarApplication;
import com.melrorex.HomeActivity;
import com.melrorex.JoinContestByInviteCodeActivity;
import com.melrorex.R;
import com.melrorex.adapters.CardEnlargeViewPagerAdapter;
import com.melrorex.adapters.DialogAdapter;
import com.melrorex.adapters.DownloadDialogAdapter;
import com.melrorex.adapters.JoinedMatchesAdapter;
import com.melrorex.adapters.MyJoinedContestDashboardListAdapter;
import com.melrorex.model.CommonResponseModel;
import com.melrorex.model.GetMatchesForJoinedContest;
import com.melrorex.model.GetScratchModel;
import com.melrorex.model.LoginResponse;
import com.melrorex.model.MatchModel;
import com.melrorex.model.MyJoinedContest;
import com.melrorex.model.UpdateProfileModel;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.AppSharePrefs;
import com.melrorex.utility.AppTimer;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.MyLocation;
import com.melrorex.utility.PermissionManager;
import com.melrorex.utility.Utils;
import com.melrorex.view.IShowedFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;

import in.myinnos.androidscratchcard.ScratchCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles clicks on `tvClose` and `txtJoinNow` in `onClick`. The host calls `onShowedFragment`
 * when it shows this screen, and that call reloads the dashboard.
 */
public class DashboardFragment extends Fragment implements IShowedFragment, View.OnClickListener {

    View footerView;
    ListView listView, winnerBreakupListView;
    private Context mContext;
    JoinedMatchesAdapter joinedMatchesAdapter;
    public List<MatchModel> matchList;
    TextView txtJoinNow, txtNoValueText;
    RelativeLayout noDataLayout;
    private ImageView loading;
    MatchModel selectedMatchModel;
    /**
     * Maps each contest id to the rank shown in the previous tab-1 adapter. It is refilled in
     * `getJoinedContestByMatchId` just before that adapter is replaced. It is public and static,
     * so it is shared by every instance and outlives any one fragment.
     */
    public static HashMap<String, Double> previousRanks = new HashMap<>();
    /**
     * Rebuilt by `setUpSelectMatchAdapter` each time `showBottomLayoutContent` runs with a
     * non-empty match list. The `matchFilterLayout` click handler calls `show()` on whichever
     * popup was built last.
     */
    public ListPopupWindow popupWindowSelectMatch;
    LinearLayout matchFilterLayout;
    private ViewPager customViewPager;
    /**
     * Last successful dashboard response. `handler` reads the slider images from it, so it must be
     * assigned before the message is sent.
     */
    GetMatchesForJoinedContest getMatchesForJoinedContestResponse;
    private MyJoinedContestDashboardListAdapter myContestListAdapter;
    private TextView tvClose, tvPrizePoolValue, tvPrizePool, tvFooterJoinMore;
    /**
     * Controls the winners bottom sheet. It starts hidden with a peek height of 0. `tvClose` moves
     * it down one state at a time, from expanded to collapsed and from collapsed to hidden. It is
     * static and public, so other classes can change its state.
     */
    public static BottomSheetBehavior mBottomSheetBehavior;
    private MyLocation myLocation;
    /**
     * The coordinates are read on the calling thread in `getLocation` and then used by the
     * geocoding thread.
     */
    private Double longitude;
    private Double latitude;
    ScratchCard mScratchCard;
    /**
     * Stays true until the card has been scratched. While it is true, taps on the dialog
     * background do not dismiss it, and the close icon reports the card as cancelled ("1").
     */
    boolean addScratch = true;
    /**
     * Set just before the first load in `onCreateView` and cleared when that load ends, whether by
     * response, failure or no network. While it is set, `onShowedFragment` does not start a second
     * load.
     */
    boolean isFromOnCreate = false;

    /**
     * Team Tab
     */
    private ImageView ivTeamFirst, ivTeamSecond;
    private TextView tvTeamFirst, tvTeamSecond, tvRemainingTime;
    TabLayout tabLayout;
    /**
     * Cleared when the joined-contest request finishes, on both success and failure.
     */
    private boolean isPullToRefresh = false;
    private RequestOptions requestOptions;
    /**
     * Set when the dashboard response's location field is "0". It is cleared only after geocoding
     * returns at least one address. While it is set, `onResume` and a finished scratch both retry
     * `getLocation`.
     */
    boolean locationFlag = false;
    /**
     * Filled from the first geocoder result on the background thread, then passed to
     * `updateProfile`.
     */
    String currentCityName, currentStateName, currentAddress, currentZipCode;
    /**
     * Footer of the winners list. It is inflated on first use in `callback` and reused afterwards.
     */
    private TextView footer;
    /**
     * At most one task of each kind is kept: each is cancelled before it is replaced, and both are
     * cancelled in `onDestroy`.
     */
    private TimerTask myTimerTask, myTimerTwoTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.fragment_dashboard_updated, container, false);

        // `mContext` is the host activity. Later code casts it to `Activity` and to
        // `HomeActivity`, so the host must be a `HomeActivity`.
        mContext = getActivity();

        loading = (ImageView) rootView.findViewById(R.id.loading);
        Utils.initLoading(mContext, loading);

        tvClose = (TextView) rootView.findViewById(R.id.tvClose);
        tvClose.setTypeface(CriczarApplication.fontTypeFace);
        tvClose.setOnClickListener(this);


        /**
         * Set custom Pager
         */

        customViewPager = (ViewPager) rootView.findViewById(R.id.customViewPager);

        tvPrizePool = (TextView) rootView.findViewById(R.id.tvPrizePool);
        tvPrizePool.setTypeface(CriczarApplication.fontTypeFace);

        tvPrizePoolValue = (TextView) rootView.findViewById(R.id.tvPrizePoolValue);
        tvPrizePoolValue.setTypeface(CriczarApplication.fontTypeFace);

        /**
         * Join Now button and no data text
         */

        txtJoinNow = (TextView) rootView.findViewById(R.id.txtJoinNow);
        txtNoValueText = (TextView) rootView.findViewById(R.id.txtNoValueText);

        txtJoinNow.setTypeface(CriczarApplication.fontTypeFace);
        txtNoValueText.setTypeface(CriczarApplication.fontTypeFace);

        txtJoinNow.setOnClickListener(this);

        noDataLayout = (RelativeLayout) rootView.findViewById(R.id.noDataLayout);
        matchFilterLayout = (LinearLayout) rootView.findViewById(R.id.matchFilterLayout);

        /**
         * Team Two team information
         */
        ivTeamFirst = (ImageView) rootView.findViewById(R.id.ivTeamFirst);
        ivTeamSecond = (ImageView) rootView.findViewById(R.id.ivTeamSecond);
        locationFlag = false;
        tvTeamFirst = (TextView) rootView.findViewById(R.id.tvTeamFirst);
        tvRemainingTime = (TextView) rootView.findViewById(R.id.tvRemainingTime);
        tvTeamSecond = (TextView) rootView.findViewById(R.id.tvTeamSecond);

        tvTeamFirst.setTypeface(CriczarApplication.fontTypeFace);
        tvRemainingTime.setTypeface(CriczarApplication.fontTypeFace);
        tvTeamSecond.setTypeface(CriczarApplication.fontTypeFace);

        /**
         * Init image request options
         */

        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_team_default);
        requestOptions.error(R.drawable.ic_team_default);


        winnerBreakupListView = (ListView) rootView.findViewById(R.id.winnerBreakupListView);


        listView = (ListView) rootView.findViewById(R.id.driverList);

        // Asks the parent not to intercept touches, so the list scrolls by itself instead of the
        // enclosing container taking the gesture. Returning false leaves normal list handling in
        // place.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        // With clipping off and a 20-pixel page margin, neighbouring slider cards can show at the
        // edges of the current one.
        customViewPager.setClipToPadding(false);
        customViewPager.setPageMargin(20);
        customViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);

        LayoutInflater layoutInflater;


        // Both tab views come from one inflated `custom_tab1` layout. Each `RelativeLayout` in it
        // becomes the custom view of one tab, so tab 0 is `rlTabOne` and tab 1 is `rlTabTwo`.
        layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.custom_tab1, null, false);
        RelativeLayout rlTabOne = view.findViewById(R.id.rlTabOne);
        RelativeLayout rlTabTwo = view.findViewById(R.id.rlTabTwo);

        TextView tvTabOne = view.findViewById(R.id.tvTabOne);
        TextView tvTabTwo = view.findViewById(R.id.tvTabTwo);

        tvTabOne.setTypeface(CriczarApplication.fontTypeFace);
        tvTabTwo.setTypeface(CriczarApplication.fontTypeFace);

        tabLayout.addTab(tabLayout.newTab().setCustomView(rlTabOne));
        tabLayout.addTab(tabLayout.newTab().setCustomView(rlTabTwo));

        // A pending invite code left in `HomeActivity.code` opens the invite screen once. It uses
        // request code 2, so `onActivityResult` reloads the dashboard when that screen returns.
        // The code is cleared so it does not open again on the next `onCreateView`.
        if (!TextUtils.isEmpty(HomeActivity.code)) {
            Intent intent=new Intent(mContext, JoinContestByInviteCodeActivity.class);
            intent.putExtra("from_where","Dashboard");
            intent.putExtra("ContestCode",HomeActivity.code);
            startActivityForResult(intent,2);
            HomeActivity.code = "";
        }

        // Must be set before `getDashboardData` runs, because the no-network path inside that
        // method clears it again at once.
        isFromOnCreate = true;
        getDashboardData();

        // A click on the tab strip itself reapplies the current tab's content.
        tabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomLayoutContent(tabLayout.getSelectedTabPosition());
            }
        });

        // Only a change of selection rebuilds the panel. Selecting a tab that is already selected
        // goes to `onTabReselected`, which does nothing here.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showBottomLayoutContent(tabLayout.getSelectedTabPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Opens the match picker that `setUpSelectMatchAdapter` anchored to this layout.
        matchFilterLayout.setOnClickListener(v -> popupWindowSelectMatch.show());



        // The sheet is hideable and has zero peek height, so in the hidden state nothing of it
        // shows. The `callback` handler fills its list when a contest row asks for its winners
        // breakup.
        mBottomSheetBehavior = BottomSheetBehavior.from(rootView.findViewById(R.id.bottomSheet));
        mBottomSheetBehavior.setHideable(true);
        mBottomSheetBehavior.setPeekHeight(0);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        /**
         * Footer Text view
         */
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = layoutInflater.inflate(R.layout.footer_dashboard, null, false);

        tvFooterJoinMore = (TextView) footerView.findViewById(R.id.tvFooterJoinMore);
        tvFooterJoinMore.setTypeface(CriczarApplication.fontTypeFace);

        return rootView;
    }


    /**
     * Method to show Match Data
     *
     * @param selectedMatchModel
     */
    private void showMatchSelectorData(MatchModel selectedMatchModel) {
        // Fills the team header for the chosen match and restarts both timers. `MyTimer` refreshes
        // the joined-matches adapter, and `MyTimerTwo` refreshes `tvRemainingTime`. The first text
        // is set at once, so the header is correct before the first tick one second later.
        tvTeamFirst.setText(selectedMatchModel.getTeam_1_short_name());
        tvTeamSecond.setText(selectedMatchModel.getTeam_2_short_name());
        String remainingTime = Utils.getDifferenceInTime(selectedMatchModel.getStart_time());
        tvRemainingTime.setText(remainingTime);

        // Cancelling before scheduling keeps only one `MyTimer` running on the shared timer after
        // repeated match selections.
        if (myTimerTask != null) myTimerTask.cancel();
        myTimerTask = new MyTimer();
        AppTimer.getInstance().schedule(myTimerTask, 1000, 1000);

        // The default options give a placeholder and an error image (`ic_team_default`), so a
        // missing or failed flag URL still shows an icon.
        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(selectedMatchModel.getTeam_1_flag())
                .apply(RequestOptions.centerInsideTransform())
                .into(ivTeamFirst);

        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(selectedMatchModel.getTeam_2_flag())
                .apply(RequestOptions.centerInsideTransform())
                .into(ivTeamSecond);
        if (myTimerTwoTask != null) myTimerTwoTask.cancel();
        myTimerTwoTask = new MyTimerTwo();
        AppTimer.getInstance().schedule(myTimerTwoTask, 1000, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myTimerTask != null) myTimerTask.cancel();
        if (myTimerTwoTask != null) myTimerTwoTask.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries the location lookup each time the fragment resumes while an address is still
        // wanted, for example after the user returns from location settings.
        if (locationFlag) {
            getLocation();
        }
    }

    /**
     * Show content as SelectedTabPosition
     *
     * @param selectedTabPosition
     */
    private void showBottomLayoutContent(int selectedTabPosition) {
        // Rebuilds the match popup, then shows the tab's content. Tab 0 clears
        // `selectedMatchModel` and lists all joined matches. Tab 1 loads the first match only when
        // no match is selected. For example, with matches [A, B], going from tab 0 to tab 1
        // requests A's contests. Going to tab 1 again after A loaded makes no request and keeps
        // the current list.
        if (matchList != null && matchList.size() > 0) {
            setUpSelectMatchAdapter(matchList);
            if (selectedTabPosition == 0) {
                selectedMatchModel = null;
                matchFilterLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                setJoinedMatchesAdapter(matchList);
            } else if (selectedTabPosition == 1) {
                noDataLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                if (selectedMatchModel == null) {
                    selectedMatchModel = matchList.get(0);
                    getJoinedContestByMatchId(selectedMatchModel);
                }
            }
        } else {
            // A null or empty match list shows the no-data layout on either tab.
            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the timer thread once a second and moves the work to the UI thread. There it lets
     * `joinedMatchesAdapter` redraw its countdowns. It does nothing before that adapter exists.
     */
    class MyTimer extends TimerTask {
        public void run() {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //for update time using java timer.
                    if(joinedMatchesAdapter != null)
                        joinedMatchesAdapter.startTimerForUpdateTime();
                }
            });
        }
    }

    /**
     * Runs once a second and updates the header countdown for `selectedMatchModel` on the UI
     * thread.
     */
    class MyTimerTwo extends TimerTask {
        public void run() {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (selectedMatchModel != null) {
                        String timeRemaining = Utils.getDifferenceInTime(selectedMatchModel.getStart_time());
                        // An empty countdown means the start time has been reached. The join-more
                        // footer is then removed and the header shows the Live text. For example,
                        // a match starting in 90 seconds shows the countdown for 90 ticks, then
                        // switches to Live.
                        if (TextUtils.isEmpty(timeRemaining)) {
                            try {
                                // Any failure while removing the footer is logged and ignored, so
                                // the header text is still updated.
                                listView.removeFooterView(footerView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            tvRemainingTime.setText(mContext.getString(R.string.Live));
                        } else {
                            tvRemainingTime.setText(timeRemaining);
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows the scratch card as a full-screen dialog. The amount is parsed to an int, which picks
     * the back-side texts and later the title. When the scratch listener reports more than 0.1,
     * the card is hidden and `addScratch` sends "0". Closing the dialog before scratching sends
     * "1" instead.
     */
    public void showDialog(GetScratchModel getScratchModel) {

        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.scratch_row);
        Window window = dialog.getWindow();
        // Full width and height, no dim and a transparent window background, so only the layout's
        // own drawing is visible over the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RelativeLayout rlParent = (RelativeLayout) dialog.findViewById(R.id.rlParent);
        TextView tvbackscratch1 = (TextView) dialog.findViewById(R.id.tvbackscratch1);
        tvbackscratch1.setTypeface(CriczarApplication.fontTypeFace, Typeface.BOLD);
        TextView tvbackscratch2 = (TextView) dialog.findViewById(R.id.tvbackscratch2);
        tvbackscratch2.setTypeface(CriczarApplication.fontTypeFace, Typeface.BOLD);
        TextView tvbackscratch3 = (TextView) dialog.findViewById(R.id.tvbackscratch3);
        tvbackscratch3.setTypeface(CriczarApplication.fontTypeFace, Typeface.BOLD);
        showValueScratchCard(tvbackscratch1, tvbackscratch2, tvbackscratch3, Integer.parseInt(getScratchModel.getAmount()));


        TextView tvScratchTitle = (TextView) dialog.findViewById(R.id.tvScratchTitle);
        tvScratchTitle.setTypeface(CriczarApplication.fontTypeFace);

        TextView tvScratchBottomTitle = (TextView) dialog.findViewById(R.id.tvScratchBottomTitle);
        tvScratchBottomTitle.setTypeface(CriczarApplication.fontTypeFace);

        ImageView imgCloseDialog = (ImageView) dialog.findViewById(R.id.imgCloseDialog);


        // Tapping the background dismisses the dialog only after the card has been scratched.
        rlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!addScratch) {
                    dialog.dismiss();
                }
            }
        });

        mScratchCard = (ScratchCard) dialog.findViewById(R.id.scratchCard);

        mScratchCard.setOnScratchListener(new ScratchCard.OnScratchListener() {
            @Override
            public void onScratch(ScratchCard scratchCard, float visibility) {
                // Runs at most once per card, because the card view is hidden as soon as the 0.1
                // threshold is passed. It then shows the title and bottom text, allows dismissal
                // by an outside touch, records the result with "0", and retries location if still
                // needed.
                if (visibility > 0.1) {
                    mScratchCard.setVisibility(View.GONE);
                    scratchCardTitle(tvScratchTitle, Integer.parseInt(getScratchModel.getAmount()));
                    tvScratchBottomTitle.setVisibility(View.VISIBLE);
                    addScratch = false;
                    dialog.setCanceledOnTouchOutside(true);
                    addScratch(getScratchModel.getId(), "0");
                    if (locationFlag) {
                        getLocation();
                    }

                }
            }
        });

        // Reports a cancel ("1") only if the card was never scratched. After a scratch, the "0"
        // result has already been sent, so the icon just dismisses the dialog.
        imgCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (addScratch) {
                    addScratch(getScratchModel.getId(), "1");
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Does nothing without a network connection. It requires both the coarse and fine location
     * permissions and a usable location provider. Geocoding runs on a new thread because
     * `Geocoder.getFromLocation` blocks. Only the first address is used, and `updateProfile` is
     * started on another thread.
     */
    public void getLocation() {
        if (CheckNet.IsInternet(mContext)) {
            if (PermissionManager.checkPermission((Activity) mContext, Manifest.permission.ACCESS_COARSE_LOCATION) && PermissionManager.checkPermission((Activity) mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                myLocation = new MyLocation(mContext);
                if (myLocation.canGetLocation()) {
                    longitude = myLocation.getLongitude();
                    latitude = myLocation.getLatitude();
                    Log.v("longitude", longitude + "");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                    try {
                        Geocoder geocoder;
                        List<Address> addresses;
                        geocoder = new Geocoder(mContext, Locale.getDefault());
                        // Asks for at most one address for the current coordinates.
                        addresses = geocoder.getFromLocation(latitude, longitude, 1);

                        if (addresses != null && addresses.size() > 0) {

                            Address obj = addresses.get(0);
                            currentCityName = obj.getLocality();
                            currentStateName = obj.getAdminArea();
                            currentAddress = obj.getAddressLine(0);
                            currentZipCode = obj.getPostalCode();
                            //call your service to update user location
                            locationFlag = false;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    updateProfile(currentCityName, currentStateName, currentAddress, currentZipCode);
                                }
                            }).start();
                        }

                    } catch (Exception e) {


                    }
                        }
                    }).start();
                } else {
                    // Location permissions are granted but no location is available, so the user
                    // is asked to turn on location settings.
                    Utils.displayLocationSettingsRequest(mContext);
                }
            } else {
                // Only the fine-location permission is requested here, with request code 122.
                PermissionManager.requestPermission((Activity) mContext, Manifest.permission.ACCESS_FINE_LOCATION, 122);
            }
        }
    }

    /**
     * Picks the title from the scratched amount. The values 3, 4, 5 and 6 each have their own
     * string, 7 to 10 share one, and 11 or more share another. For example, 8 gives
     * `ScratchTitle5`. Any other value, such as 2, leaves the title as it was.
     */
    private void scratchCardTitle(TextView tvScratchTitle, int i) {
        if (i == 3) {
            tvScratchTitle.setText(mContext.getResources().getString(R.string.ScratchTitle1));
        } else if (i == 4) {
            tvScratchTitle.setText(mContext.getResources().getString(R.string.ScratchTitle2));
        } else if (i == 5) {
            tvScratchTitle.setText(mContext.getResources().getString(R.string.ScratchTitle3));
        } else if (i == 6) {
            tvScratchTitle.setText(mContext.getResources().getString(R.string.ScratchTitle4));
        } else if (i >= 7 && i <= 10) {
            tvScratchTitle.setText(mContext.getResources().getString(R.string.ScratchTitle5));
        } else if (i >= 11) {
            tvScratchTitle.setText(mContext.getResources().getString(R.string.ScratchTitle6));
        }
    }

    /**
     * Uses the same amount ranges as `scratchCardTitle` for the first back-side line. The second
     * line is the fixed `you_have` string, and the third is the amount. For example, 12 gives
     * `BackTextScratch6`, then `you_have`, then "12". An amount below 3 leaves the first line
     * unchanged.
     */
    public void showValueScratchCard(TextView tvbackscratch1, TextView tvbackscratch2, TextView tvbackscratch3, int i) {

        if (i == 3) {
            tvbackscratch1.setText(mContext.getResources().getString(R.string.BackTextScratch1));
        } else if (i == 4) {
            tvbackscratch1.setText(mContext.getResources().getString(R.string.BackTextScratch2));
        } else if (i == 5) {
            tvbackscratch1.setText(mContext.getResources().getString(R.string.BackTextScratch3));
        } else if (i == 6) {
            tvbackscratch1.setText(mContext.getResources().getString(R.string.BackTextScratch4));
        } else if (i >= 7 && i <= 10) {
            tvbackscratch1.setText(mContext.getResources().getString(R.string.BackTextScratch5));
        } else if (i >= 11) {
            tvbackscratch1.setText(mContext.getResources().getString(R.string.BackTextScratch6));
        }

        tvbackscratch2.setText(mContext.getResources().getString(R.string.you_have));
        tvbackscratch3.setText(i + "");
    }

    /**
     * For showing select match
     *
     * @param matchModelList
     */
    public void setUpSelectMatchAdapter(List<MatchModel> matchModelList) {

        // Names are added in the same order as the models, so a position in the popup is also the
        // index into `matchModelList`.
        ArrayList<String> matchNameList = new ArrayList<>();
        for (int i = 0; i < matchModelList.size(); i++) {
            matchNameList.add(matchModelList.get(i).getShort_name());
        }


        DialogAdapter adapter = new DialogAdapter(mContext, matchNameList);

        // A new popup replaces the previous one on every call and is anchored below the filter
        // layout.
        popupWindowSelectMatch = new ListPopupWindow(mContext);
        popupWindowSelectMatch.setAnchorView(matchFilterLayout);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupWindowSelectMatch.setDropDownGravity(Gravity.LEFT);
        }
        popupWindowSelectMatch.setAdapter(adapter);
        popupWindowSelectMatch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Loads the picked match's contests. `selectedMatchModel` changes only when that
                // request succeeds.
                getJoinedContestByMatchId(matchModelList.get(position));
                popupWindowSelectMatch.dismiss();
            }
        });
    }

    /**
     * Get Dashboard Data
     */

    private void getDashboardData() {
        // Without a network connection, this ends the first-load state and shows tab 0 from
        // whatever `matchList` already holds (or the no-data layout), then alerts the user.
        if (!CheckNet.IsInternet(mContext)) {
            isFromOnCreate = false;
            showBottomLayoutContent(0);
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
        } else {
            Utils.showLoading(mContext, loading);
            ApiInterfaceClass.callApiInterface(mContext).getDashboardData()
                    .enqueue(new Callback<GetMatchesForJoinedContest>() {
                        @Override
                        public void onResponse(Call<GetMatchesForJoinedContest> call, Response<GetMatchesForJoinedContest> response) {
                            // A response that arrives after the fragment is detached is ignored
                            // completely. That includes hiding the loader, because `getString` and
                            // the views need an attached fragment.
                            if (isAdded()) {
                                isFromOnCreate = false;
                                // On success, the response is stored, the badge count goes to the
                                // host, and `matchList` is replaced. A message is sent to
                                // `handler`, which rebuilds the tabs and slider after this
                                // callback returns. Then at most one extra step follows: the
                                // update dialog, the scratch dialog or the location lookup, in
                                // that order of priority.
                                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {

                                    getMatchesForJoinedContestResponse = response.body();
                                    Log.i("TAG", "onResponse: " + getMatchesForJoinedContestResponse.getMessage());
                                    GetScratchModel getScratchModel = getMatchesForJoinedContestResponse.getScratch_card();
                                    ((HomeActivity) mContext).setShowHideBadgeCount(getMatchesForJoinedContestResponse.getNotification_count());
                                    matchList = getMatchesForJoinedContestResponse.getData();
                                    handler.sendMessage(new Message());
                                    if ((getMatchesForJoinedContestResponse.getLocation()).equalsIgnoreCase("0")) {
                                        locationFlag = true;
                                    }
                                    // Any difference between the server version and the app
                                    // version, ignoring case, triggers the update prompt. For
                                    // example, a server version of 2.1 against an app version of
                                    // 2.0 triggers it. The early return skips both the scratch
                                    // card and the location lookup, and the loader is hidden first
                                    // because the shared `hideLoading` at the end is skipped.
                                    if (!getMatchesForJoinedContestResponse.getVersion().getVersion().equalsIgnoreCase(Utils.getAPKVersion(mContext))) {
                                        Utils.hideLoading(mContext, loading);
                                        // A non-empty "what's new" list gets the list dialog.
                                        // Otherwise a plain, non-cancellable alert names the new
                                        // version.
                                        if (getMatchesForJoinedContestResponse.getVersion().getWhats_new() != null && getMatchesForJoinedContestResponse.getVersion().getWhats_new().size() > 0) {
                                            showDownloadNewVersionDialog(mContext, getMatchesForJoinedContestResponse.getVersion().getWhats_new(), getMatchesForJoinedContestResponse.getVersion().getDownload_url());
                                        } else {
                                            alertDialogForDownloadAPK(mContext, mContext.getString(R.string.app_name), "Please download new version (" + getMatchesForJoinedContestResponse.getVersion().getVersion() + ") of application", getMatchesForJoinedContestResponse.getVersion().getDownload_url());
                                        }
                                        return;
                                    } else if (!TextUtils.isEmpty(getScratchModel.getIs_scratch())) {
                                        Utils.hideLoading(mContext, loading);
                                        showDialog(getScratchModel);
                                        return;
                                    } else {
                                        if (locationFlag) {
                                            getLocation();
                                        }
                                    }
                                } else {
                                    // Error path with a body: tab 0 is shown from the existing
                                    // data. A 200 response with success "false" and the message
                                    // "Invalid Token" gets the session-expired dialog. A 500 gets
                                    // the server-error alert, and anything else shows the server's
                                    // message. Without a body, only a toast is shown.
                                    if (response.body() != null) {
                                        showBottomLayoutContent(0);
                                        if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && ((response.body()).getMessage()).equalsIgnoreCase("Invalid Token")) {
                                            Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                                        } else if (response.code() == 500) {
                                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                                        } else {
                                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                                        }
                                    } else {
                                        showBottomLayoutContent(0);
                                        Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                                    }
                                }
                                Utils.hideLoading(mContext, loading);
                            }
                        }

                        @Override
                        public void onFailure(Call<GetMatchesForJoinedContest> call, Throwable t) {
                            // Unlike `onResponse`, this path does not check `isAdded()`.
                            isFromOnCreate = false;
                            Utils.hideLoading(mContext, loading);
                            Log.i("TAG", "onFailure: " + t.getMessage());
                            Utils.handleNetworkError(mContext, t);
                        }
                    });
        }
    }


    /**
     * Records the outcome of a scratch card: `is_cancel` is "0" after a scratch and "1" when the
     * dialog was closed unscratched. Success changes nothing on screen, and errors use the same
     * dialogs as the dashboard call.
     */
    public void addScratch(String getScratchModelId, String isCancel) {
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
        } else {
            Utils.showLoading(mContext, loading);
            HashMap<String, String> body = new HashMap<>();
            body.put("id", getScratchModelId);
            body.put("is_cancel", isCancel);
            ApiInterfaceClass.callApiInterface(mContext).addScratch(body)
                    .enqueue(new Callback<CommonResponseModel>() {
                        @Override
                        public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                            if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {

                                CommonResponseModel commonResponseModel = response.body();

                            } else {
                                // The 500 check comes before the message branch, so a 500 reply
                                // without a body never reaches `getMessage()`.
                                if (response.body() != null || response.code() == 500) {
                                    if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && ((response.body()).getMessage()).equalsIgnoreCase("Invalid Token")) {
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
                            Utils.hideLoading(mContext, loading);
                        }

                        @Override
                        public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                            Utils.hideLoading(mContext, loading);
                            Log.i("TAG", "onFailure: " + t.getMessage());
                            Utils.handleNetworkError(mContext, t);
                        }
                    });
        }
    }


    /**
     * Sends the geocoded city, state, address and zip as a profile update. No loader is shown for
     * this call, and a successful reply changes nothing on screen.
     */
    private void updateProfile(String currentCityName, String currentStateName, String currentAddress, String currentZipCode) {
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
        } else {
            UpdateProfileModel updateProfileModel = new UpdateProfileModel();
            updateProfileModel.setCity(currentCityName);
            updateProfileModel.setState(currentStateName);
            updateProfileModel.setAddress(currentAddress);
            updateProfileModel.setZip(currentZipCode);

            ApiInterfaceClass.callApiInterface(mContext).updateProfile(updateProfileModel)
                    .enqueue(new Callback<LoginResponse>() {
                        @Override
                        public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

                            if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                                LoginResponse loginResponse = response.body();
                            } else {
                                if (response.body() != null || response.code() == 500) {
                                    if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && ((response.body()).getMessage()).equalsIgnoreCase("Invalid Token")) {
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
                        }

                        @Override
                        public void onFailure(Call<LoginResponse> call, Throwable t) {
                            Utils.hideLoading(mContext, loading);
                            Log.i("TAG", "onFailure: " + t.getMessage());
                        }
                    });

        }
    }

    /**
     * The join-more footer belongs only to the tab-1 contest list, so it is removed before the
     * matches list is shown. Each call also restarts MyTimer.
     */
    private void setJoinedMatchesAdapter(List<MatchModel> list) {
        try {
            listView.removeFooterView(footerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        noDataLayout.setVisibility(View.GONE);
        // The adapter gets `joinedMatchesItemClick`, so a tap on a match row reaches this fragment
        // as a `Message`.
        joinedMatchesAdapter = new JoinedMatchesAdapter(mContext, list, joinedMatchesItemClick);
        listView.setAdapter(joinedMatchesAdapter);
        if (myTimerTask != null) myTimerTask.cancel();
        myTimerTask = new MyTimer();
        AppTimer.getInstance().schedule(myTimerTask, 1000, 1000);
    }

    /**
     * Receives the message posted after a successful dashboard load. The message is handled on
     * this handler's thread, after the network callback has returned.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Selecting tab 0 fires the tab listener only if tab 0 was not already selected. The
            // direct call below covers the case where it was, so the list is rebuilt either way.
            tabLayout.getTabAt(0).select();
            showBottomLayoutContent(0);
            // The slider gets a new adapter from the latest response's images on every load.
            customViewPager.setAdapter(new CardEnlargeViewPagerAdapter(mContext, getMatchesForJoinedContestResponse.getSlider_images()));
            customViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            return false;
        }
    });
    /**
     * A message with `arg1` 1 carries the tapped `MatchModel` in `obj` and loads that match's
     * contests. Other `arg1` values are ignored.
     */
    Handler joinedMatchesItemClick = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.arg1 == 1) {
                MatchModel model = (MatchModel) msg.obj;
                getJoinedContestByMatchId(model);
            }
            return false;
        }
    });
    /**
     * Handed to `MyJoinedContestDashboardListAdapter`. A message with `arg1` 2 carries a
     * `ContestData`, whose prize pool fills the winners list and the total winning amount.
     */
    Handler callback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 2) {
                MyJoinedContest.MyJoinedContestResponse.Data.ContestData obj=(MyJoinedContest.MyJoinedContestResponse.Data.ContestData)msg.obj;
                MyJoinedContest.MyJoinedContestResponse.Data.ContestData.PrizePool prizePool= obj.getPrize_pool();

                tvPrizePoolValue.setText(obj.getTotal_winning_amount()+"");


                // The shared footer is detached before it is added again, so repeated openings
                // show exactly one footer. It is inflated only the first time.
                if (footer!=null){
                    winnerBreakupListView.removeFooterView(footer);
                }else {
                    @SuppressLint("ResourceType") View footer1=getLayoutInflater().inflate(R.layout.footer_winners_listrow,null);
                    footer= footer1.findViewById(R.id.tvFooter);
                    footer.setTypeface(CriczarApplication.fontTypeFace);
                }
                winnerBreakupListView.addFooterView(footer);

                // A new adapter replaces the previous contest's breakup rows.
                BottomSheetWinnerBreakupAdapter winnerBreakupAdapter=new BottomSheetWinnerBreakupAdapter(mContext,prizePool.getWinner_breakup());
                winnerBreakupListView.setAdapter(winnerBreakupAdapter);
            }
        }
    };

    @Override
    public void onShowedFragment() {
        if (!isFromOnCreate) {
            getDashboardData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvClose:
                // The sheet moves down one step per tap, from expanded to collapsed and from
                // collapsed to hidden. In any other state, the tap does nothing.
                if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                break;
            case R.id.txtJoinNow:
                ((HomeActivity) mContext).setFixtureFragment();
                break;
        }
    }

    /**
     * Non-cancellable prompt with one Download button that opens `driveURL` with `ACTION_VIEW`.
     * Button fonts are set after `show()` because the dialog creates its buttons only then. Any
     * error in that step is logged, and the dialog stays open.
     */
    private void alertDialogForDownloadAPK(Context context, String title, String Message, final String driveURL) {
        SpannableString message = Utils.actionBarTitle(Message);
        SpannableString titleName = Utils.actionBarTitle(title);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titleName);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(context.getResources().getString(R.string.CommonDownload), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(driveURL));
                        context.startActivity(intent);
                    }
                });
        final AlertDialog alert = builder.create();
        try {
            alert.show();
            Button messageText = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
            messageText.setTypeface(CriczarApplication.fontTypeFace);
            Button buttonOk = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            buttonOk.setTypeface(CriczarApplication.fontTypeFace);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 reloads the dashboard only when the result code is 1. Request 2, the
        // invite-code screen, reloads it for any result. Request 3 reloads the contests of the
        // selected match, if there is one.
        if (requestCode == 1 && resultCode == 1) {
            getDashboardData();
        }
        else if (requestCode==2) {
            getDashboardData();
        }else if(requestCode==3){
            if (selectedMatchModel != null) {
                getJoinedContestByMatchId(selectedMatchModel);
            }
        }
    }

    /**
     * Method to call API to get joined contests of a match
     *
     * @param matchModel
     */
    private void getJoinedContestByMatchId(MatchModel matchModel) {
        // Sends the match id and the `fantasy_type` stored in shared preferences. On success with
        // contests, it snapshots the old ranks, sets the selection, header and footer, and shows a
        // new adapter. With no contests, it shows the header and the no-data layout. Both cases
        // switch to tab 1. A null data object only shows the server message.
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
        } else {
            MyJoinedContest myJoinedContest = new MyJoinedContest();
            myJoinedContest.setMatch_id(matchModel.getId());
            myJoinedContest.setFantasy_type(AppSharePrefs.getStringPreferences(mContext, "fantasy_type"));
            Utils.showLoading(mContext, loading);
            ApiInterfaceClass.callApiInterface(mContext).getMyJoinedContest(myJoinedContest)
                    .enqueue(new Callback<MyJoinedContest.MyJoinedContestResponse>() {
                        @Override
                        public void onResponse(Call<MyJoinedContest.MyJoinedContestResponse> call, Response<MyJoinedContest.MyJoinedContestResponse> response) {
                            if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {

                                MyJoinedContest.MyJoinedContestResponse myJoinedContestResponse = response.body();
                                Log.i("TAG", "onResponse: " + myJoinedContestResponse.getMessage());
                                if (myJoinedContestResponse.getData() != null) {
                                    MyJoinedContest.MyJoinedContestResponse.Data data = myJoinedContestResponse.getData();
                                    if (data.getContest_data().size() > 0) {


                                        // Saves the ranks shown so far before the adapter is
                                        // replaced. For example, rows "c1" with rank "4" and "c2"
                                        // with an empty rank give {c1: 4.0, c2: 0.0}.
                                        if (myContestListAdapter != null) {
                                            int size = myContestListAdapter.data.size();
                                            for (int i = 0; i < size; i++) {
                                                double rank = 0.0;
                                                if (!TextUtils.isEmpty(myContestListAdapter.data.get(i).getRank())) {
                                                    rank = Double.parseDouble(myContestListAdapter.data.get(i).getRank());
                                                }
                                                previousRanks.put(myContestListAdapter.data.get(i).getId(), rank);
                                            }
                                        }

                                        noDataLayout.setVisibility(View.GONE);
                                        matchFilterLayout.setVisibility(View.VISIBLE);
                                        selectedMatchModel = matchModel;
                                        // The footer is removed first, so reloading the same match
                                        // does not add it twice.
                                        try {
                                            listView.removeFooterView(footerView);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The footer is added only when the server says the match
                                        // has not started ("0") and the local countdown is still
                                        // running. `MyTimerTwo` removes it once the countdown runs
                                        // out.
                                        if (selectedMatchModel.getMatch_started().equalsIgnoreCase("0") && !TextUtils.isEmpty(Utils.getDifferenceInTime(selectedMatchModel.getStart_time()))) {
                                            listView.addFooterView(footerView);
                                            // A tap on the footer opens the selected match's
                                            // contests, to join more or make another team.
                                            footerView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(mContext, ContestAndReverseActivity.class);
                                                    intent.putExtra("MatchModel", selectedMatchModel);
                                                    startActivity(intent);
                                                }
                                            });
                                        }
                                        showMatchSelectorData(matchModel);
                                        noDataLayout.setVisibility(View.GONE);
                                        listView.setVisibility(View.VISIBLE);
                                        // `DashboardFragment.this` and `callback` are passed so
                                        // rows can reach this fragment and ask it to show a
                                        // contest's winners breakup.
                                        myContestListAdapter = new MyJoinedContestDashboardListAdapter(DashboardFragment.this, mContext, data, selectedMatchModel, callback);
                                        listView.setAdapter(myContestListAdapter);
                                        myContestListAdapter.notifyDataSetChanged();
                                    } else {
                                        selectedMatchModel = matchModel;
                                        matchFilterLayout.setVisibility(View.VISIBLE);
                                        showMatchSelectorData(matchModel);
                                        noDataLayout.setVisibility(View.VISIBLE);
                                        listView.setVisibility(View.GONE);
                                    }
                                    // `selectedMatchModel` is already set at this point, so the
                                    // `showBottomLayoutContent(1)` fired by this selection does
                                    // not request the first match again.
                                    tabLayout.getTabAt(1).select();
                                } else {
                                    Toast.makeText(mContext, Utils.actionBarTitle(myJoinedContestResponse.getMessage()).toString(), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                if (response.body() != null || response.code() == 500) {
                                    // Errors also switch to tab 1 before the message is shown.
                                    tabLayout.getTabAt(1).select();
                                    if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && ((response.body()).getMessage()).equalsIgnoreCase("Invalid Token")) {
                                        Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(mContext.getResources().getString(R.string.LoginSessionExpired)).toString());
                                    } else if (response.code() == 500) {
                                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(mContext.getResources().getString(R.string.InternalServerError)).toString());
                                    } else {
                                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                                    }
                                } else {
                                    tabLayout.getTabAt(1).select();
                                    Toast.makeText(mContext, Utils.actionBarTitle(mContext.getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                                }
                            }
                            // Cleared and the loader hidden on every response path, including when
                            // the request fails.
                            isPullToRefresh = false;
                            Utils.hideLoading(mContext, loading);
                        }

                        @Override
                        public void onFailure(Call<MyJoinedContest.MyJoinedContestResponse> call, Throwable t) {
                            tabLayout.getTabAt(1).select();
                            isPullToRefresh = false;
                            Utils.hideLoading(mContext, loading);
                            Log.i("TAG", "onFailure: " + t.getMessage());
                            Utils.handleNetworkError(mContext, t);
                        }
                    });
        }
    }

    /**
     * Method to show download new version dialog if new APK's updated version is available
     */
    private void showDownloadNewVersionDialog(Context context, List<String> list, String download_url) {
        final Dialog dialog = new Dialog(new ContextThemeWrapper(mContext, R.style.DialogSlideAnim));
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(R.layout.dialog_download_apk);
        dialog.setCancelable(true);

        ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);
        Button btnUpdate = (Button) dialog.findViewById(R.id.btnUpdate);
        ListView listWhatsNew = (ListView) dialog.findViewById(R.id.listWhatsNew);

        listWhatsNew.setAdapter(new DownloadDialogAdapter(mContext, list));
        listWhatsNew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });

        // Keeps the parent from taking the scroll gesture, so a long "what's new" list can scroll
        // inside the dialog.
        listWhatsNew.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        TextView tvWhatsNew = (TextView) dialog.findViewById(R.id.tvWhatsNew);
        tvWhatsNew.setTypeface(CriczarApplication.fontTypeFace);

        dialog.show();

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(download_url));
                context.startActivity(intent);
                dialog.cancel();
            }
        });
    }
    /**
     * Fills the winners list in the bottom sheet, one row per breakup entry, showing the rank or
     * rank range and the prize amount. Rows are recycled through a `ViewHolder` stored as the
     * view's tag.
     */
    public class BottomSheetWinnerBreakupAdapter extends BaseAdapter{

        private LayoutInflater inflater;
        private Context mContext;
        private List<MyJoinedContest.MyJoinedContestResponse.Data.ContestData.PrizePool.WinnerBreakup> data;

        public BottomSheetWinnerBreakupAdapter(Context mContext,List<MyJoinedContest.MyJoinedContestResponse.Data.ContestData.PrizePool.WinnerBreakup> data){
            inflater=LayoutInflater.from(mContext);
            this.mContext=mContext;
            this.data=data;
        }
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated and its text views cached only when no recycled view is given.
            // Later calls reuse the cached views.
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.bottom_sheet_winners_listrow, parent, false);
                viewHolder = new ViewHolder();

                viewHolder.tvRank = (TextView) convertView.findViewById(R.id.tvRank);
                viewHolder.tvRank.setTypeface(CriczarApplication.fontTypeFace);

                viewHolder.tvPrize = (TextView) convertView.findViewById(R.id.tvPrize);
                viewHolder.tvPrize.setTypeface(CriczarApplication.fontTypeFace);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            MyJoinedContest.MyJoinedContestResponse.Data.ContestData.PrizePool.WinnerBreakup item = data.get(position);
            viewHolder.tvRank.setText(mContext.getString(R.string.Rank) + " " + getRank(item.getStart_rank(),item.getEnd_rank()));
            viewHolder.tvPrize.setText(item.getAmount() + "");

            return convertView;
        }

        /**
         * Builds the rank label. The same rank at both ends gives one number, for example "1" and
         * "1" give "1". A wider band gives a range, for example "2" and "5" give "2-5". An empty
         * bound counts as 0, and an end below the start shows only the start.
         */
        private String getRank(String start_rank, String end_rank) {
            int s=0,e=0;
            if (!TextUtils.isEmpty(start_rank)){
                s=Integer.parseInt(start_rank);
            }
            if (!TextUtils.isEmpty(end_rank)){
                e=Integer.parseInt(end_rank);
            }
            return e-s>0?s+"-"+e:s+"";
        }

        private class ViewHolder {
            TextView tvRank, tvPrize;
        }
    }
}
