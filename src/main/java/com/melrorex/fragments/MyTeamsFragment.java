/*
 * Shows the user's teams for one match inside the contest screen and lets them start a new one.
 * onCreateView inflates the layout, builds the ad footer and sends a screen view; the host then
 * calls onShowedFragment, which restyles for the current fantasy type and requests the team list
 * from the server. The response fills myTeamList, setTeamsAdapter picks between the list and the
 * empty-state layout, and AddFooter attaches the ad footer. Either create button opens
 * CreateTeamActivity with the match details, and a result of 1 makes the host reload the selected
 * tab.
 */
package com.melrorex.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.request.RequestOptions;
import com.melrorex.ContestAndReverseActivity;
import com.melrorex.CreateTeamActivity;
import com.melrorex.CriczarApplication;
import com.melrorex.R;
import com.melrorex.adapters.MyTeamListAdapter;
import com.melrorex.model.GetDreamTeamModel;
import com.melrorex.model.MatchModel;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.AppSharePrefs;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;
import com.melrorex.view.IShowedFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host activity must be ContestAndReverseActivity, because matchModel, the loading view and
 * reloadSelectedTab are all reached by casting to it.
 */
public class MyTeamsFragment extends Fragment implements IShowedFragment, View.OnClickListener {

    private Context mContext;
    private TextView tvCreateTeam;
    RelativeLayout noDataLayout, cvCreateTeam;
    TextView txtJoinNow, txtNoValueText, txtNoValueDescription;
    /**
     * Match being shown, copied from the host in onCreateView and read again in onShowedFragment
     * if it is still null.
     */
    public MatchModel matchModel;
    /**
     * Set to true once a team has been created and the host has been asked to reload.
     */
    boolean isDataUpdate = false;
    private AdView mAdView;
    RequestOptions requestOptions;

    /**
     * Teams from the last successful response. It is null until the first success and is left
     * unchanged when a later request fails.
     */
    List<GetDreamTeamModel.Data> myTeamList;

    private ListView listView;
    RelativeLayout mainLayout;
    /**
     * Ad footer built by adGoogle. It is not part of the list until AddFooter adds it.
     */
    View footerView;
    Tracker mTracker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.fragment_myteam, container, false);

        mContext = getActivity();
        // Throws ClassCastException if this fragment is hosted by any other activity.
        matchModel = ((ContestAndReverseActivity) getActivity()).matchModel;

        // Initialize the components
        listView = (ListView) rootView.findViewById(R.id.listView);
        // adGoogle reads preferences through mContext, so it must run after mContext is assigned.
        adGoogle();

        tvCreateTeam = (TextView) rootView.findViewById(R.id.tvCreateTeam);
        cvCreateTeam = rootView.findViewById(R.id.cvCreateTeam);
        tvCreateTeam.setOnClickListener(this);
        tvCreateTeam.setTypeface(CriczarApplication.fontTypeFace);

        txtJoinNow = rootView.findViewById(R.id.txtJoinNow);
        txtNoValueText = rootView.findViewById(R.id.txtNoValueText);
        txtNoValueDescription = rootView.findViewById(R.id.txtNoValueDescription);
        txtJoinNow.setTypeface(CriczarApplication.fontTypeFace);
        txtJoinNow.setTypeface(CriczarApplication.fontTypeFace);
        txtNoValueText.setTypeface(CriczarApplication.fontTypeFace);
        txtJoinNow.setOnClickListener(this);

        txtJoinNow.setText(mContext.getString(R.string.CreateTeam));
        txtNoValueText.setText(mContext.getString(R.string.NotJoinedAnyMatchText));
        txtNoValueDescription.setText(mContext.getString(R.string.NotJoinedAnyMatchDescription));
        noDataLayout = rootView.findViewById(R.id.noDataLayout);
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_team_default);
        requestOptions.error(R.drawable.ic_team_default);

        mainLayout = rootView.findViewById(R.id.mainLayout);

        // Set background color according to fantasy_type
        if (AppSharePrefs.getStringPreferences(mContext, "fantasy_type").equalsIgnoreCase("1")) {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.appBackgroundColor));
        } else {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.darkGrey));
        }
        // Google Analytics
        googleAnalytic();
        return rootView;
    }

    // ADGOOGLE
    public void adGoogle() {
        // Classic / Reverse bottom ad footer
        if (AppSharePrefs.getStringPreferences(mContext, "fantasy_type").equalsIgnoreCase("1")) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent so it can be added to the ListView as a footer later.
            footerView = inflater.inflate(R.layout.footer_myteamclassic, null, false);
            mAdView = footerView.findViewById(R.id.adView);
        } else {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            footerView = inflater.inflate(R.layout.footer_myteamrevers, null, false);
            mAdView = footerView.findViewById(R.id.adView);
        }
        // Builds a request that registers a test device and starts loading an ad into the footer's
        // ad view.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("994792C7BE42576AA6E3DD473AD9AEC3").build();
        mAdView.loadAd(adRequest);
    }

    //Google Analytic
    public void googleAnalytic() {
        String gameType = AppSharePrefs.getStringPreferences(mContext, "fantasy_type");
        // The tracker comes from the application class, so the activity's application must be that
        // type.
        mTracker = ((CriczarApplication) getActivity().getApplication()).getDefaultTracker();

        if (gameType.equalsIgnoreCase("1")) {
            mTracker.setScreenName(mContext.getResources().getString(R.string.MyTeams) + " "
                    + mContext.getResources().getString(R.string.ClassicFantasy));
        } else {
            mTracker.setScreenName(mContext.getResources().getString(R.string.MyTeams) + " "
                    + mContext.getResources().getString(R.string.ReverseFantasy));
        }

        // Build and send a screen view.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private void getMyDreamTeamByMatchId(String matchId) {
        // When offline, the views are still refreshed from whatever list is held: an earlier
        // result stays visible, or the empty state shows if there is none.
        if (!CheckNet.IsInternet(mContext)) {
            setTeamsAdapter();
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }

        GetDreamTeamModel getDreamTeamModel = new GetDreamTeamModel();
        getDreamTeamModel.setMatch_id(matchId);
        getDreamTeamModel.setFantasy_type(AppSharePrefs.getStringPreferences(mContext, "fantasy_type"));

        // The loading indicator shown here is hidden in onResponse, in its catch block and in
        // onFailure.
        Utils.showLoading(mContext, ((ContestAndReverseActivity) mContext).loading);
        Call<GetDreamTeamModel.GetDreamTeamResponse> call = ApiInterfaceClass.callApiInterface(mContext).getDreamTeam(getDreamTeamModel);
        call.enqueue(new Callback<GetDreamTeamModel.GetDreamTeamResponse>() {
            @Override
            public void onResponse(Call<GetDreamTeamModel.GetDreamTeamResponse> call, Response<GetDreamTeamModel.GetDreamTeamResponse> response) {
                try {

                    // The callback can arrive after the fragment has been detached. This check
                    // keeps getResources and view calls from running in that case.
                    if (isAdded()) {
                        if (response.code() == 200 && response.body() != null && "true".equalsIgnoreCase(response.body().getSuccess())) {
                            Log.i("TAG", "onResponse: " + response.body().getMessage());
                            myTeamList = response.body().getData();
                        } else {
                            // With a body or a 500: a 200 with success "false" and the message
                            // "Invalid Token" prompts a new login, a 500 shows the server-error
                            // dialog, and anything else shows the server's own message. A null
                            // body with any other code falls through to the toast.
                            if (response.body() != null || response.code() == 500) {
                                if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess())
                                        && "Invalid Token".equalsIgnoreCase(response.body().getMessage())) {
                                    Utils.sessionExpireAlertDialog(mContext,
                                            "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                                } else if (response.code() == 500) {
                                    Utils.alertDialog(mContext,
                                            "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                                } else {
                                    Utils.alertDialog(mContext,
                                            "", Utils.actionBarTitle(response.body().getMessage()).toString());
                                }
                            } else {
                                Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                            }
                        }
                        // Runs after both success and handled errors, so the views always match
                        // the current myTeamList.
                        setTeamsAdapter();
                        AddFooter();
                        Utils.hideLoading(mContext, ((ContestAndReverseActivity) mContext).loading);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Utils.hideLoading(mContext, ((ContestAndReverseActivity) mContext).loading);
                }

            }

            @Override
            public void onFailure(Call<GetDreamTeamModel.GetDreamTeamResponse> call, Throwable t) {
                Utils.hideLoading(mContext, ((ContestAndReverseActivity) mContext).loading);
                Log.i("TAG", "onFailure: " + t.getMessage());
                // Network failures such as timeouts are passed to the shared handler after the
                // loading indicator is hidden.
                Utils.handleNetworkError(mContext, t);
            }
        });
    }

    public void AddFooter() {
        if (footerView != null) {
            try {
                // Removing the footer first keeps it from being added twice, since the list
                // reloads each time the tab is shown. Errors during removal are logged and
                // ignored.
                listView.removeFooterView(footerView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            listView.addFooterView(footerView);
        }

    }

    private void setTeamsAdapter() {
        // A null or empty list hides both the list and the create button and shows the empty-state
        // layout instead.
        if (myTeamList == null || myTeamList.size() <= 0) {
            listView.setVisibility(View.GONE);
            cvCreateTeam.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            cvCreateTeam.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);

            MyTeamListAdapter adapter = new MyTeamListAdapter(this, mContext, myTeamList);
            listView.setAdapter(adapter);

            // The label names the next team number. For example, with 3 teams it reads the
            // CreateTeam text followed by " 4".
            tvCreateTeam.setText(getString(R.string.CreateTeam) + " " + (myTeamList.size() + 1));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCreateTeam:
            case R.id.txtJoinNow:

                // The number is appended with no space. With no teams it is "1"; with 2 teams it
                // becomes the Team text followed by "3".
                String teamPreviewName = mContext.getString(R.string.Team) + "1";
                if (myTeamList != null && myTeamList.size() > 0) {

                    teamPreviewName = mContext.getString(R.string.Team) + (myTeamList.size() + 1);
                }

                Intent intent = new Intent(mContext, CreateTeamActivity.class);
                intent.putExtra("match_id", matchModel.getId());
                intent.putExtra("flag1", matchModel.getTeam_1_flag());
                intent.putExtra("flag2", matchModel.getTeam_2_flag());
                intent.putExtra("teamName1", matchModel.getTeam_1_short_name());
                intent.putExtra("teamName2", matchModel.getTeam_2_short_name());
                intent.putExtra("teamId1", matchModel.getTeam_1_id());
                intent.putExtra("teamId2", matchModel.getTeam_2_id());
                intent.putExtra("time", matchModel.getStart_time());
                intent.putExtra("TeamPreviewName", teamPreviewName);
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(intent, 1);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 returned for request 1 is treated as a newly created team.
        if (requestCode == 1 && resultCode == 1) {
            isDataUpdate = true;
            ((ContestAndReverseActivity) mContext).reloadSelectedTab(true);
        }
    }

    @Override
    public void onShowedFragment() {


        // This may be called before matchModel is set, so it is read from the host again.
        if (matchModel == null) {
            matchModel = ((ContestAndReverseActivity) getActivity()).matchModel;
        }
        if (AppSharePrefs.getStringPreferences(mContext, "fantasy_type").equalsIgnoreCase("1")) {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.appBackgroundColor));
            noDataLayout.setBackgroundColor(getResources().getColor(R.color.appBackgroundColor));
            txtNoValueText.setTextColor(getResources().getColor(R.color.darkGrey));
            txtNoValueDescription.setTextColor(getResources().getColor(R.color.darkGrey));
        } else {
            // The reverse mode uses reverseColor here rather than the darkGrey set in
            // onCreateView, so this colour takes over once the tab is shown. The text turns white
            // to contrast with it.
            mainLayout.setBackgroundColor(getResources().getColor(R.color.reverseColor));
            noDataLayout.setBackgroundColor(getResources().getColor(R.color.reverseColor));  // Set background color in reverse
            txtNoValueText.setTextColor(getResources().getColor(R.color.white));
            txtNoValueDescription.setTextColor(getResources().getColor(R.color.white));
        }
        // Refetches on every show so newly created teams appear. This depends on the views
        // assigned in onCreateView.
        getMyDreamTeamByMatchId(matchModel.getId());
        googleAnalytic();
    }

    @Override
    public void onDestroyView() {
        // Destroys the ad view before the view hierarchy goes, so it stops loading and releases
        // its resources.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroyView();
    }
}
