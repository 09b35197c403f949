/*
 * Shows the contests the user has joined for the host activity's current match, with a bottom
 * sheet that lists the winner breakup of one contest. onCreateView wires the views and copies the
 * match from the host activity but fetches nothing; the fetch runs from onShowedFragment and from
 * a swipe refresh. Before each successful response replaces the list adapter, the old rows' ranks
 * are saved into previousRanks. The adapter gets itemClickCallback and fills the bottom sheet by
 * posting a message to it. The "fantasy_type" preference picks the colours, the analytics screen
 * name and the request's fantasy type.
 */
package com.melrorex.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.request.RequestOptions;
import com.melrorex.ContestAndReverseActivity;
import com.melrorex.CriczarApplication;
import com.melrorex.R;
import com.melrorex.adapters.MyJoinedContestListAdapter;
import com.melrorex.model.MatchModel;
import com.melrorex.model.MyJoinedContest;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.AppSharePrefs;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;
import com.melrorex.view.IShowedFragment;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host activity must be a ContestAndReverseActivity, because the match, the loading view, tab
 * switching and tab reloading are all reached through that cast.
 */
public class MyJoinedContestFragment extends Fragment implements IShowedFragment, View.OnClickListener {

    View bottomSheet;
    /**
     * Starts hidden. It is public so other code can open the sheet; tvClose only moves it down one
     * state per tap.
     */
    public BottomSheetBehavior mBottomSheetBehavior;
    private TextView tvClose;
    RelativeLayout mainLayout;
    private Context mContext;
    private ListView winnerBreakupListView, listView;
    private TextView tvPrizePool, tvPrizePoolValue;
    /**
     * Copied once from the host activity in onCreateView; its id is sent on every fetch, including
     * the ones from onShowedFragment and swipe refresh.
     */
    public MatchModel matchModel;
    /**
     * True only during a swipe-driven fetch, so the full-screen loader is skipped while the swipe
     * spinner already shows. Both response callbacks set it back to false.
     */
    private boolean isPullToRefresh = false;
    public SwipeRefreshLayout pullToRefresh;
    private MyJoinedContestListAdapter myJoinedContestListAdapter;
    private RequestOptions requestOptions;

    TextView txtNoValueText, txtNoValueDescription;
    TextView txtJoinNow;
    RelativeLayout noDataLayout;
    /**
     * Maps contest id to the rank shown before the latest successful refresh. A rank that was
     * empty is stored as 0.0. It is public, and the fragment itself is passed to the list adapter.
     */
    public HashMap<String, Double> previousRanks = new HashMap<>();
    TextView footer;
    /**
     * Holds the last response data whose contest list was non-empty; empty or missing responses
     * leave it unchanged.
     */
    private MyJoinedContest.MyJoinedContestResponse.Data data;
    Tracker mTracker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        //Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_my_contest, container, false);
        // The context is the host activity, so the later casts of mContext to
        // ContestAndReverseActivity depend on it.
        mContext = getActivity();
        // Cleared each time the view is created, so ranks remembered from an earlier view are not
        // compared against the new one.
        previousRanks = new HashMap<>();
        matchModel = ((ContestAndReverseActivity) getActivity()).matchModel;
        listView = view.findViewById(R.id.listView);

        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_team_default);
        requestOptions.error(R.drawable.ic_team_default);
        winnerBreakupListView = view.findViewById(R.id.winnerBreakupListView);
        tvPrizePool = view.findViewById(R.id.tvPrizePool);
        tvPrizePoolValue = view.findViewById(R.id.tvPrizePoolValue);
        TextView title = view.findViewById(R.id.tvTitle);
        title.setTypeface(CriczarApplication.fontTypeFace);
        tvPrizePool.setTypeface(CriczarApplication.fontTypeFace);
        tvPrizePoolValue.setTypeface(CriczarApplication.fontTypeFace);
        tvClose = view.findViewById(R.id.tvClose);
        tvClose.setTypeface(CriczarApplication.fontTypeFace);
        tvClose.setOnClickListener(this);
        bottomSheet = view.findViewById(R.id.bottomSheet);
        txtJoinNow = view.findViewById(R.id.txtJoinNow);
        txtNoValueText = view.findViewById(R.id.txtNoValueText);
        txtNoValueDescription = view.findViewById(R.id.txtNoValueDescription);

        txtJoinNow.setTypeface(CriczarApplication.fontTypeFace);
        txtJoinNow.setTypeface(CriczarApplication.fontTypeFace);
        txtNoValueText.setTypeface(CriczarApplication.fontTypeFace);
        txtJoinNow.setOnClickListener(this);
        txtJoinNow.setText(mContext.getString(R.string.JoinContest));
        txtNoValueText.setText(mContext.getString(R.string.NotJoinedAnyContestText));
        txtNoValueDescription.setText(mContext.getString(R.string.NotJoinedAnyContestDescription));
        noDataLayout = view.findViewById(R.id.noDataLayout);
        // A hideable sheet with a peek height of 0 can sit fully off screen. Setting STATE_HIDDEN
        // here keeps the sheet closed until another part of the code expands it.
        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        mBottomSheetBehavior.setHideable(true);
        mBottomSheetBehavior.setPeekHeight(0);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        pullToRefresh = view.findViewById(R.id.refresh);
        pullToRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        isPullToRefresh = true;
                        // The fetch waits one second. The flag is set before the delay, so
                        // getMyContestsByMatchId sees it and skips the blocking loader.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getMyContestsByMatchId(matchModel.getId());
                            }
                        }, 1000);
                    }
                });
        mainLayout = view.findViewById(R.id.mainLayout);
        setBackGround();
        googleAnalytic();
        return view;
    }

    /**
     * A "fantasy_type" of "1", compared without case, gives the app background with dark grey
     * text. Any other value gives the reverse colour with white text. This runs from onCreateView
     * and from onShowedFragment, so the theme follows a change of the preference.
     */
    private void setBackGround() {
        if (AppSharePrefs.getStringPreferences(mContext, "fantasy_type").equalsIgnoreCase("1")) {
            bottomSheet.setBackgroundColor(getResources().getColor(R.color.appBackgroundColor));
            mainLayout.setBackgroundColor(getResources().getColor(R.color.appBackgroundColor));
            noDataLayout.setBackgroundColor(getResources().getColor(R.color.appBackgroundColor));
            txtNoValueText.setTextColor(getResources().getColor(R.color.darkGrey));
            txtNoValueDescription.setTextColor(getResources().getColor(R.color.darkGrey));
        } else {
            bottomSheet.setBackgroundColor(getResources().getColor(R.color.reverseColor));
            mainLayout.setBackgroundColor(getResources().getColor(R.color.reverseColor));
            noDataLayout.setBackgroundColor(getResources().getColor(R.color.reverseColor));
            txtNoValueText.setTextColor(getResources().getColor(R.color.white));
            txtNoValueDescription.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * The screen name is the JoinContest string, a space, then the classic or reverse label,
     * chosen by the same "1" test as setBackGround. Every call sends one screen-view hit, so each
     * onShowedFragment records one view.
     */
    public void googleAnalytic() {
        String fantasyType = AppSharePrefs.getStringPreferences(mContext, "fantasy_type");
        mTracker = ((CriczarApplication) getActivity().getApplication()).getDefaultTracker();
        if (fantasyType.equalsIgnoreCase("1")) {
            mTracker.setScreenName(mContext.getResources().getString(R.string.JoinContest) + " " + mContext.getResources().getString(R.string.ClassicFantasy));
        } else {
            mTracker.setScreenName(mContext.getResources().getString(R.string.JoinContest) + " " + mContext.getResources().getString(R.string.ReverseFantasy));
        }
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tvClose:
                // Each tap closes one step: expanded goes to collapsed, collapsed goes to hidden.
                // Taps while hidden, dragging or settling do nothing.
                if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                break;
            case R.id.txtJoinNow:
                ((ContestAndReverseActivity) mContext).setContestFragment();
                break;
            default:
                break;
        }
    }

    /**
     * The list adapter gets this handler. A message with arg1 equal to 2 must carry a ContestData
     * in obj; it writes the total winning amount and builds the breakup list. Any other arg1 value
     * is ignored.
     */
    Handler itemClickCallback = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 2) {
                MyJoinedContest.MyJoinedContestResponse.Data.ContestData c = (MyJoinedContest.MyJoinedContestResponse.Data.ContestData) msg.obj;
                MyJoinedContest.MyJoinedContestResponse.Data.ContestData.PrizePool prizePool = c.getPrize_pool();
                tvPrizePoolValue.setText(c.getTotal_winning_amount() + "");
                // Only one footer view is ever inflated and it is reused. It is removed before
                // being added again, so the list never holds two copies. It is added before the
                // new adapter is set.
                if (footer != null)
                    winnerBreakupListView.removeFooterView(footer);
                else {
                    final View fotterView = getLayoutInflater().inflate(R.layout.footer_winners_listrow, null);
                    footer = fotterView.findViewById(R.id.tvFooter);
                    footer.setTypeface(CriczarApplication.fontTypeFace);
                }
                winnerBreakupListView.addFooterView(footer);
                BottomSheetWinnerBreakupAdapter bottomSheetWinnerBreakupAdapter = new BottomSheetWinnerBreakupAdapter(mContext, prizePool.getWinner_breakup());
                winnerBreakupListView.setAdapter(bottomSheetWinnerBreakupAdapter);

            }
        }
    };

    /**
     * One row per winner-breakup entry, showing a rank label and its amount.
     */
    public class BottomSheetWinnerBreakupAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<MyJoinedContest.MyJoinedContestResponse.Data.ContestData.PrizePool.WinnerBreakup> data;
        private Context mContext;

        public BottomSheetWinnerBreakupAdapter(Context context, List<MyJoinedContest.MyJoinedContestResponse.Data.ContestData.PrizePool.WinnerBreakup> data) {
            inflater = LayoutInflater.from(context);
            mContext = context;
            this.data = data;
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
            // A new holder is made on each call; when a row is recycled it is replaced by the
            // holder stored in the row's tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.bottom_sheet_winners_listrow, parent, false);
                holder.tvRank = convertView.findViewById(R.id.tvRank);
                holder.tvRank.setTypeface(CriczarApplication.fontTypeFace);
                holder.tvPrize = convertView.findViewById(R.id.tvPrize);
                holder.tvPrize.setTypeface(CriczarApplication.fontTypeFace);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            MyJoinedContest.MyJoinedContestResponse.Data.ContestData.PrizePool.WinnerBreakup winnerBreakup = data.get(position);
            holder.tvRank.setText(mContext.getString(R.string.Rank) + " " + getRank(winnerBreakup.getStart_rank(), winnerBreakup.getEnd_rank()));
            holder.tvPrize.setText(winnerBreakup.getAmount() + "");
            return convertView;
        }

        private class ViewHolder {
            TextView tvRank;
            TextView tvPrize;
        }

        /**
         * An empty or null rank counts as 0. Start "2" and end "5" give "2-5". Start "1" and end
         * "1" give "1". An end below the start, such as "5" and "2", shows only "5". Text that is
         * not a number throws NumberFormatException.
         */
        private String getRank(String start_rank, String end_rank) {
            int startRank = !TextUtils.isEmpty(start_rank) ? Integer.parseInt(start_rank) : 0;
            int endRank = !TextUtils.isEmpty(end_rank) ? Integer.parseInt(end_rank) : 0;
            int diff = endRank - startRank;
            String rank = "";
            if (diff > 0) {
                rank = startRank + "-" + endRank;
            } else {
                rank = startRank + "";
            }
            return rank;
        }
    }

    /**
     * Without a connection it only shows an alert and sends no request.
     */
    private void getMyContestsByMatchId(String matchId) {
        // Check for Internet Connection
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "",
                    Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
        } else {
            MyJoinedContest myJoinedContest = new MyJoinedContest();
            myJoinedContest.setMatch_id(matchId);
            // The current fantasy type is sent with the match id, so the server answers for the
            // mode the screen is themed for.
            myJoinedContest.setFantasy_type(AppSharePrefs.getStringPreferences(mContext, "fantasy_type"));
            // The blocking loader is shown only for fetches that do not come from a swipe.
            if (!isPullToRefresh) {
                Utils.showLoading(mContext, ((ContestAndReverseActivity) mContext).loading);
            }
            (ApiInterfaceClass.callApiInterface(mContext)).getMyJoinedContest(myJoinedContest).enqueue(new Callback<MyJoinedContest.MyJoinedContestResponse>() {
                @Override
                public void onResponse(Call<MyJoinedContest.MyJoinedContestResponse> call, Response<MyJoinedContest.MyJoinedContestResponse> response) {
                    // Success needs HTTP 200 and a success field equal to "true", compared without
                    // case.
                    if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                        MyJoinedContest.MyJoinedContestResponse getSampleResponse = response.body();
                        Log.i("TAG", "onResponse: " + getSampleResponse.getMessage());
                        // Null data or an empty contest list falls to the outer else and shows the
                        // no-data layout.
                        if (null != getSampleResponse.getData() && getSampleResponse.getData().getContest_data().size() > 0) {
                            data = getSampleResponse.getData();

                            if (data.getContest_data().size() > 0) {
                                // The ranks on the outgoing adapter are saved before it is
                                // replaced. For example, a row with id "c7" and rank "3" puts c7 →
                                // 3.0. On the first load there is no adapter, so the map stays
                                // empty. Ids missing from the old list keep any value stored
                                // earlier.
                                if (myJoinedContestListAdapter != null) {
                                    int size = myJoinedContestListAdapter.data.size();
                                    for (int i = 0; i < size; i++) {
                                        double rank = 0;
                                        if (!TextUtils.isEmpty(myJoinedContestListAdapter.data.get(i).getRank())) {
                                            rank = Double.parseDouble(myJoinedContestListAdapter.data.get(i).getRank());
                                        }
                                        previousRanks.put(myJoinedContestListAdapter.data.get(i).getId(), rank);
                                    }
                                }
                                noDataLayout.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                // Each successful response builds a fresh adapter from the
                                // fragment, the new data and itemClickCallback.
                                myJoinedContestListAdapter = new MyJoinedContestListAdapter(MyJoinedContestFragment.this, mContext, data, itemClickCallback);
                                listView.setAdapter(myJoinedContestListAdapter);
                            } else {
                                noDataLayout.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                    } else if (response.code() == 500 || null != response.body()) {
                        if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                            Utils.sessionExpireAlertDialog(mContext, "",
                                    Utils.actionBarTitle(mContext.getResources().getString(R.string.LoginSessionExpired)).toString());

                        } else if (response.code() == 500) {
                            Utils.alertDialog(mContext, "",
                                    Utils.actionBarTitle(mContext.getResources().getString(R.string.InternalServerError)).toString());

                        } else {
                            Utils.alertDialog(mContext, "",
                                    Utils.actionBarTitle(response.body().getMessage()).toString());
                        }
                    } else {
                        Toast.makeText(mContext, Utils.actionBarTitle(mContext.getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                    }
                    // The refresh flag, spinner and loader are reset on every response path,
                    // including error paths.
                    isPullToRefresh = false;
                    if (null != pullToRefresh) {
                        pullToRefresh.setRefreshing(false);
                    }
                    Utils.hideLoading(mContext, ((ContestAndReverseActivity) mContext).loading);

                }

                @Override
                public void onFailure(Call<MyJoinedContest.MyJoinedContestResponse> call, Throwable t) {
                    // Does the same reset as onResponse, then passes the Throwable to
                    // Utils.handleNetworkError for the user-facing message.
                    isPullToRefresh = false;
                    Utils.hideLoading(mContext, ((ContestAndReverseActivity) mContext).loading);
                    if (null != pullToRefresh) {
                        pullToRefresh.setRefreshing(false);
                    }
                    Log.i("TAG", "onFailure: " + t.getMessage());
                    Utils.handleNetworkError(mContext, t);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The host reloads its selected tab only when an Intent came back and both the request
        // code and the result code are 11.
        if (data != null) {
            if (requestCode == 11 && resultCode == 11) {
                ((ContestAndReverseActivity) mContext).reloadSelectedTab(true);
            }
        }
    }

    @Override
    public void onShowedFragment() {
        setBackGround();
        getMyContestsByMatchId(matchModel.getId());
        googleAnalytic();
    }
}
