/*
 * Lets the user join a contest by typing or receiving an invite code, and sends them to the right
 * next screen. verifyContestCode posts the code and compares the contest's team_data size with its
 * join_team_ids length. The result chooses between a balance check (myBalance), SelectTeamActivity
 * or CreateTeamActivity. myBalance hands the callback Handler to Utils dialogs, and messages back
 * on it can start joinContestApi, rerun myBalance or finish with a result. Every request reads the
 * "fantasy_type" preference, and a successful verification overwrites it first, so later requests
 * carry the verified contest's type.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.melrorex.CreateTeamActivity;
import com.melrorex.CriczarApplication;
import com.melrorex.HomeActivity;
import com.melrorex.R;
import com.melrorex.SelectTeamActivity;
import com.melrorex.model.JoinContestModel;
import com.melrorex.model.JoinContestModel.JoinContestResponse;
import com.melrorex.model.MatchModel;
import com.melrorex.model.MyBalance;
import com.melrorex.model.MyBalance.MyBalanceResponse;
import com.melrorex.model.VerifyContest;
import com.melrorex.model.VerifyContest.VerifyContestResponse;
import com.melrorex.model.VerifyContest.VerifyContestResponse.Data.MatchData;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.AppSharePrefs;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as the click listener for the join button only, so onClick sees just that button's
 * id.
 */
public class JoinContestByInviteCodeFragment extends Fragment implements View.OnClickListener {

    /**
     * Root of the inflated layout, stored here and also passed straight to AssignValues for the
     * widget lookups.
     */
    public View view;
    private Context mContext;
    private TextView tvTitle;
    private EditText etContestCode;
    private Button btnJoinContest;
    /**
     * Progress indicator shared by all three API methods: each shows it before enqueueing its call
     * and hides it in the response or failure callback.
     */
    private ImageView loading;
    /**
     * Static, so it is shared by every instance of this fragment and overwritten each time
     * AssignValues reads the host activity's "from_where" extra.
     */
    public static String fromWhere;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_join_contest_by_invite_code, container, false);
        // The host activity is kept as the Context for dialogs, toasts, preferences and API calls
        // made later from asynchronous callbacks.
        mContext = getActivity();

        //set Selected Language
        Utils.setSelectedLanguage(mContext);

        //Assign values from widgets
        AssignValues(view);
        return view;
    }

    //Assign values from widgets
    private void AssignValues(View view)
    {
        //for TextView
        tvTitle = view.findViewById(R.id.tvTitle);
        // The application-wide typeface is applied by hand to each text widget: the title, input
        // and button.
        tvTitle.setTypeface(CriczarApplication.fontTypeFace);

        // for Progressbar
        loading = view.findViewById(R.id.loading);
        // Prepares the loading view once, before any showLoading or hideLoading call in the API
        // methods uses it.
        Utils.initLoading(mContext,loading);

        //for Edittext
        etContestCode = view.findViewById(R.id.etContestCode);

        //for Button
        btnJoinContest = view.findViewById(R.id.btnJoinContest);

        //set Typeface in Layout Component
        etContestCode.setTypeface(CriczarApplication.fontTypeFace);
        // Button text gets the same typeface as the title and the input field.
        btnJoinContest.setTypeface(CriczarApplication.fontTypeFace);

        //for Click listener
        btnJoinContest.setOnClickListener(this);


        //getting intent value
        fromWhere = getActivity().getIntent().getStringExtra("from_where");

        // With the literal first, a null fromWhere just yields false. From the dashboard the code
        // arrives in the intent, so it is shown in the field and verified at once without a button
        // tap.
        if("Dashboard".equalsIgnoreCase(fromWhere)) {
            // Taken from the same activity intent under the "ContestCode" key.
            String contest_code = getActivity().getIntent().getStringExtra("ContestCode");

            // Filling the field means a later tap on the join button resends the same code.
            etContestCode.setText(contest_code);
            // Starts the same verification path the button uses, so both entry modes share the
            // routing below.
            verifyContestCode(contest_code);
        }

    }

    @Override
    public void onClick(View v) {
        // Only btnJoinContest has this listener, so the single case covers every click delivered
        // here.
        switch (v.getId())
        {
            case R.id.btnJoinContest:

                // The raw field text is sent as typed; no trimming happens.
                String contestCode = etContestCode.getText().toString();
                // TextUtils.isEmpty only rejects a zero-length string, so a code of spaces passes
                // and is left for the server to reject.
                if(!TextUtils.isEmpty(contestCode))
                {
                    // A non-empty code starts verification; an empty field only shows the "enter
                    // invite code" toast.
                    verifyContestCode(contestCode);
                }
                else
                    Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.MsgEnterInviteCode)).toString(), Toast.LENGTH_LONG).show();
                // Ends the only case; other view ids fall through the switch with no action.
                break;
        }
    }

    //Use for Verify Contest Code API
    private void verifyContestCode(String contest_code)
    {
        // check net connection
        if (!CheckNet.IsInternet(mContext)) {
            // Offline, a dialog is shown and no request is built.
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }

        //VerifyContest
        VerifyContest verifyContest = new VerifyContest();
        // The request body carries the entered code plus the currently stored fantasy type.
        verifyContest.setContest_code(contest_code);
        verifyContest.setFantasy_type(AppSharePrefs.getStringPreferences(mContext,"fantasy_type"));

        /* Progressbar loading show here*/
        Utils.showLoading(mContext, loading);

        /* Here Retrofit post data with Api call when API link to internet */
        Call<VerifyContestResponse> verifyContestResponseCall = ApiInterfaceClass.callApiInterface(mContext)
                .verifyContestCode(/* this is post data */verifyContest);

        // Asynchronous call; Retrofit on Android delivers onResponse and onFailure on the main
        // thread, so the UI calls inside touch views directly.
        verifyContestResponseCall.enqueue(new Callback<VerifyContestResponse>() {
            @Override
            public void onResponse(Call<VerifyContestResponse> call, Response<VerifyContestResponse> response) {

                // condition response code according to success true response body
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {

                    // verifyResponse contain VerifyContest Response
                    VerifyContestResponse verifyResponse = response.body();
                    // Only logs the server message; the success path shows no toast.
                    Log.i("TAG", "onResponse: " + verifyResponse.getMessage());

                    // The match block of the response is flattened into a MatchModel, which both
                    // redirect methods pass on as an intent extra.
                    MatchData matchData = verifyResponse.getData().getMatch_data();
                    // here Response return Matchmodel
                    MatchModel matchModel = new MatchModel(matchData.getId(), matchData.getTeam_1_id(),
                            matchData.getTeam_2_id(), matchData.getSport_id(), matchData.getTitle(),
                            matchData.getStart_time(), matchData.getVenue(), matchData.getTournament_id(),
                            matchData.getStatus(), matchData.getIs_delete(), matchData.getCreated_at(),
                            matchData.getUpdated_at(), matchData.getMatch_started(), matchData.getMatch_unique_id(),
                            matchData.getType(), matchData.getSquad(), matchData.getStart_time_epoch(),
                            matchData.getMatch_key(), matchData.getShort_name(), matchData.getRelated_name(), matchData.getTeam_1_name(),
                            matchData.getTeam_1_short_name(), matchData.getTeam_1_flag(), matchData.getTeam_2_name(),
                            matchData.getTeam_2_short_name(), matchData.getTeam_2_flag(), matchData.getTournament_name(),
                            matchData.getJoin_contest(), matchData.getTeam_count(), matchData.getStart_date(),
                            "", verifyResponse.getData().getContest_code(), matchData.getJoined_contest_count());


                    // Stores the contest's own fantasy type so the following myBalance and
                    // joinContestApi requests send it instead of the previous value.
                    AppSharePrefs.setStringPreferences(mContext,"fantasy_type",verifyResponse.getData().getContest_fantasy());

                    int join_team_length;
                    // Count of team ids from the response's join_team_ids array, compared with the
                    // team_data count below.
                    join_team_length = verifyResponse.getData().getJoin_team_ids().length;

                    // Number of entries in the response's team_data list.
                    int teamLength = verifyResponse.getData().getTeam_data().size();


                    // Branch order matters. Example counts (team_data, join_team_ids): (1, 0) goes
                    // straight to the balance check with that single team's id; (3, 3) and (0, 0)
                    // open CreateTeamActivity; (3, 1) opens SelectTeamActivity with the one id
                    // preselected; (1, 2) falls to the last branch and also creates a team. The
                    // (1, 0) case is tested first, because it would otherwise match teamLength >
                    // join_team_length.
                    if(teamLength == 1 && join_team_length == 0)
                    {
                        //Call Redirect My Balance
                        myBalance(verifyResponse.getData().getId(),new String[]{verifyResponse.getData().getTeam_data().get(0).getId()}, verifyResponse.getData().getEntry_fees());
                    }else if(teamLength == join_team_length){
                        // here (totalTeam == selectTeam) to redirect the create team activity
                        redirectToCreateTeam(verifyResponse.getData(), matchModel);

                    }else if(teamLength > join_team_length){
                        // here Redirect on SelectTeam
                        redirectToSelectTeam(verifyResponse.getData(), verifyResponse.getData().getJoin_team_ids(), matchModel);
                    }else{
                        //Redirect CreateTeamActivity
                        redirectToCreateTeam(verifyResponse.getData(), matchModel);
                    }

                    /* hide the progress bar when response come successful */
                    Utils.hideLoading(mContext,loading);

                }  else if (response.body() != null || response.code() == 500) {
                    /* hide the progress bar here when successful response not 200 */
                    Utils.hideLoading(mContext,loading);

                    // This branch is entered only with a non-null body or a 500. A 200 with a
                    // "false" flag shows the server message, or the session-expired dialog for
                    // that one message.
                    if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess())) {
                        // The "Invalid Token" text, matched ignoring case, is the only message
                        // that routes to the session-expired dialog instead of a plain alert.
                        if(response.body().getMessage().equalsIgnoreCase("Invalid Token"))
                            Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(mContext.getResources().getString(R.string.LoginSessionExpired)).toString());
                        else
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                    }
                    //here (Error) Internal server Problem if response code = 500
                    else if (response.code() == 500) {
                        // A 500 shows a local string rather than the body, because Retrofit gives
                        // a null body for non-2xx responses.
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(mContext.getResources().getString(R.string.InternalServerError)).toString());
                    } else {
                        // Reached only when the outer test passed through body != null, so the
                        // message is read from a present body.
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                    }
                } else {
                    /* here (Error1) Null Response comes from server*/
                    /* hide progressbar when response have null value */
                    Utils.hideLoading(mContext,loading);
                    // Reached when the body is null and the code is not 500, for example a 401 or
                    // 404, where Retrofit leaves body() null.
                    Toast.makeText(mContext, Utils.actionBarTitle(mContext.getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<VerifyContestResponse> call, Throwable t) {

                /*here retrofit return error if any issue comes while calling api and response fail..
                 * hide progressbar when API Call fail or Error */
                Utils.hideLoading(mContext,loading);
                // Logs the throwable's message before handing the throwable to the shared
                // network-error handler.
                Log.i("TAG", "onFailure: " + t.getMessage());

                // Error display for failed calls is delegated to Utils; this method adds nothing
                // beyond hiding the loader.
                Utils.handleNetworkError(mContext,t);
            }
        });
    }

    //Redirect to SelectTeamActivity
    private void redirectToSelectTeam(VerifyContestResponse.Data data, String[] selectedTeamIdArray, MatchModel matchModel)
    {
        // Opens team selection for a contest where the user has more teams than are already
        // joined.
        Intent intentCreateTeam = new Intent(mContext, SelectTeamActivity.class);
        // The String[] is copied into an ArrayList so it can go through the putExtra overload that
        // takes a list.
        intentCreateTeam.putExtra("SelectedTeams", new ArrayList<String>(Arrays.asList(selectedTeamIdArray)));
        // The whole MatchModel travels as one extra, unlike the create-team path, which also sends
        // its fields one by one.
        intentCreateTeam.putExtra("MatchModel", matchModel);
        // Contest id and entry fee come from the verify response data, not from the match.
        intentCreateTeam.putExtra("ContestId", data.getId());
        // Entry fee is passed through as the server's string.
        intentCreateTeam.putExtra("EntryFees", data.getEntry_fees());
        // The server's multi-team flag goes along as "isAllowMultiTeams" for the selection screen.
        intentCreateTeam.putExtra("isAllowMultiTeams", data.getAllow_multi_team());
        // Tags the launch origin as "join_contest_with_code" for the target activity.
        intentCreateTeam.putExtra("from_where","join_contest_with_code");
        // Request code 1; this fragment does not override onActivityResult, so any result goes to
        // the host activity.
        startActivityForResult(intentCreateTeam, 1);
        // The host is closed after launching unless it is HomeActivity, where this fragment is one
        // tab and the home screen must stay.
        if(getActivity() != null && !(getActivity() instanceof HomeActivity))
            getActivity().finish();
    }

    //Redirect to CreateTeamActivity
    private void redirectToCreateTeam(VerifyContestResponse.Data data, MatchModel matchModel)
    {
        // Opens team creation, sending both the MatchModel and separate match fields as extras.
        Intent intentCreateTeamPreview = new Intent(mContext, CreateTeamActivity.class);
        // Same origin tag as the select-team path.
        intentCreateTeamPreview.putExtra("from_where", "join_contest_with_code");
        // Full match object, in case the target needs fields beyond the separate extras.
        intentCreateTeamPreview.putExtra("MatchModel", matchModel);
        // Entry fee and contest id come from the verify data, as in the select path.
        intentCreateTeamPreview.putExtra("EntryFees", data.getEntry_fees());
        // Contest id under the same "ContestId" key the select path uses.
        intentCreateTeamPreview.putExtra("ContestId", data.getId());
        // The separate match_id, flags, short names, team ids and start time repeat MatchModel
        // fields under their own keys.
        intentCreateTeamPreview.putExtra("match_id", matchModel.getId());
        intentCreateTeamPreview.putExtra("flag1", matchModel.getTeam_1_flag());
        intentCreateTeamPreview.putExtra("flag2", matchModel.getTeam_2_flag());
        intentCreateTeamPreview.putExtra("teamName1", matchModel.getTeam_1_short_name());
        intentCreateTeamPreview.putExtra("teamName2", matchModel.getTeam_2_short_name());
        intentCreateTeamPreview.putExtra("teamId1", matchModel.getTeam_1_id());
        intentCreateTeamPreview.putExtra("teamId2", matchModel.getTeam_2_id());
        // Start time is passed as MatchModel's start_time field.
        intentCreateTeamPreview.putExtra("time", matchModel.getStart_time());
        // The first team's name is the localized Team label with "1" appended.
        intentCreateTeamPreview.putExtra("TeamPreviewName",mContext.getString(R.string.Team)+"1");
        // Same request code 1 and host-finishing rule as redirectToSelectTeam.
        startActivityForResult(intentCreateTeamPreview, 1);
        if(getActivity() != null && !(getActivity() instanceof HomeActivity))
            getActivity().finish();

    }

    //Use for My Balance API before joining a contest
    private void myBalance(String id,String[] join_team_ids,String entryFees)
    {
        // check net connection
        if (!CheckNet.IsInternet(mContext)) {
            // Offline check comes before building the request, as in verifyContestCode.
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }

        //MyBalance
        MyBalance myBalance = new MyBalance();
        // Server contest id from verification; the same id is passed on to the confirmation
        // dialog.
        myBalance.setContest_id(id);
        // Team ids are sent as an array even when only one team is joining.
        myBalance.setDream_team_ids(join_team_ids);
        myBalance.setFantasy_type(AppSharePrefs.getStringPreferences(mContext,"fantasy_type"));

        /* Progressbar loading show here*/
        Utils.showLoading(mContext, loading);

        /* Here Retrofit post data with Api call when API link to internet */
        Call<MyBalanceResponse> myBalanceResponseCall = ApiInterfaceClass.callApiInterface(mContext)
                .myBalance(/* this is post data */myBalance);

        // The response decides whether the contest is full, too small for these teams, or open for
        // confirmation.
        myBalanceResponseCall.enqueue(new Callback<MyBalanceResponse>() {
            @Override
            public void onResponse(Call<MyBalanceResponse> call, Response<MyBalanceResponse> response) {

                // condition response code according to success true response body
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {

                    // The body is known to be non-null here because the condition above already
                    // dereferenced it.
                    MyBalanceResponse myBalanceResponse = response.body();
                    Log.i("TAG", "onResponse: " + myBalanceResponse.getMessage());



                    // Only logs; no dialog is opened by this line.
                    Log.i("Payment", "Inside ContestActivity: showJoinContestConfirmationDialog");

                    // An empty or null spots_left counts as 0 and is treated as a full contest; a
                    // non-numeric value makes parseInt throw NumberFormatException.
                    int spots_left = 0;
                    if (!TextUtils.isEmpty(myBalanceResponse.getSpots_left()))
                        spots_left = Integer.parseInt(myBalanceResponse.getSpots_left());

                    // A full contest shows Utils' contest-full dialog with the callback only when
                    // the response names a contest id; otherwise it shows a plain full message
                    // with no follow-up.
                    if(spots_left == 0){
                        // The contest id checked here comes from the balance response, not the id
                        // this method was called with.
                        if(!TextUtils.isEmpty(myBalanceResponse.getContest_id()))
                        {
                            // The balance response's contest id and the team ids go to the dialog,
                            // which can answer through callback.
                            Utils.showContestFullDialog(mContext, callback,myBalanceResponse.getContest_id(), join_team_ids, entryFees,myBalanceResponse, "join_contest");
                        }else{
                            // With no contest id in the response, only a plain "contest full"
                            // alert appears, with no way to continue.
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(mContext.getString(R.string.MsgContestFull)).toString());
                        }
                    }else if(spots_left < join_team_ids.length){
                        // Singular "team." only when exactly one spot is left.
                        String remainingTeam = spots_left + (spots_left == 1 ? " team." : " teams.");
                        // The remaining-team phrase is inserted into the localized format string.
                        String msg = String.format(mContext.getString(R.string.MsgAlertJoinContest), remainingTeam);
                        // Shown as an alert only; no callback is passed, so the join stops here.
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(msg).toString());
                    }else{
                        // Enough spots: the confirmation dialog gets this method's own contest id,
                        // and a confirmed join comes back to callback with arg1 1.
                        Utils.showJoinContestConfirmationDialog(mContext, callback, id, join_team_ids, entryFees, myBalanceResponse, "join_contest");
                    }
                    /* hide the progress bar when response come successful */
                    Utils.hideLoading(mContext,loading);

                }  else if (response.body() != null || response.code() == 500) {

                    // Same error order as in verifyContestCode: a false flag, then 500, then the
                    // body's message. Here the loader is hidden once after the whole chain.
                    if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess())) {
                        if(response.body().getMessage().equalsIgnoreCase("Invalid Token"))
                            Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(mContext.getResources().getString(R.string.LoginSessionExpired)).toString());
                        else
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                    }
                    //here (Error) Internal server Problem if response code = 500
                    else if (response.code() == 500) {
                        // Local internal-server-error text, since a 500 carries no parsed body.
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(mContext.getResources().getString(R.string.InternalServerError)).toString());
                    } else {
                        // Only reachable with a non-null body, by the outer condition.
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                    }
                } else {
                    /* here (Error1) Null Response comes from server*/
                    Toast.makeText(mContext, Utils.actionBarTitle(mContext.getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                }
                /* hide progressbar once the response is handled */
                Utils.hideLoading(mContext,loading);
            }
            @Override
            public void onFailure(Call<MyBalanceResponse> call, Throwable t) {

                /*here retrofit return error if any issue comes while calling api and response fail..
                 * hide progressbar when API Call fail or Error */
                Utils.hideLoading(mContext,loading);
                // Logs the failure message before the shared network-error handler runs.
                Log.i("TAG", "onFailure: " + t.getMessage());

                // The loader is already hidden above, so the failure path leaves no spinner.
                Utils.handleNetworkError(mContext,t);
            }
        });
    }

    /**
     * Sends the actual join request. It is started only from callback with arg1 1, after the user
     * confirms in a Utils dialog.
     */
    private void joinContestApi(String contestId,String[] team_ids)
    {
        // check net connection
        if (!CheckNet.IsInternet(mContext)) {
            // Same offline guard: alert and return before any loader or request.
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }

        //JoinContest
        JoinContestModel joinContestModel = new JoinContestModel();
        // The contest id and team ids come from the Bundle the dialog sent.
        joinContestModel.setContest_id(contestId);
        // Team ids go out as an array, under the dream-team setter.
        joinContestModel.setDream_team_id(team_ids);
        // Fantasy type again comes from the preference updated during verification.
        joinContestModel.setFantasy_type(AppSharePrefs.getStringPreferences(mContext,"fantasy_type"));



        /* Progressbar loading show here*/
        Utils.showLoading(mContext, loading);

        /* Here Retrofit post data with Api call when API link to internet */
        Call<JoinContestResponse> joinContestResponseCall = ApiInterfaceClass.callApiInterface(mContext)
                .joinContest(/* this is post data */joinContestModel);

        // On success the user sees a toast and the host closes unless it is HomeActivity.
        joinContestResponseCall.enqueue(new Callback<JoinContestResponse>() {
            @Override
            public void onResponse(Call<JoinContestResponse> call, Response<JoinContestResponse> response) {
                // condition response code according to success true response body
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {

                    // Logs the server message from the successful body.
                    Log.i("TAG", "onResponse: " + response.body().getMessage());

                    // Shown before finishing so the toast outlives the closed activity.
                    Toast.makeText(mContext, Utils.actionBarTitle(mContext.getResources().getString(R.string.ContestJoinedSuccessfully)).toString(), Toast.LENGTH_LONG).show();

                    // if getActivity is not null then finish the activity
                    if(getActivity() != null && !(getActivity() instanceof HomeActivity))
                        getActivity().finish();

                    /* hide the progress bar when response come successful */
                    Utils.hideLoading(mContext,loading);

                }
                else if (response.body() != null || response.code() == 500) {

                    // Same three-way error handling as the other two calls.
                    if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess())) {
                        if(response.body().getMessage().equalsIgnoreCase("Invalid Token"))
                            Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(mContext.getResources().getString(R.string.LoginSessionExpired)).toString());
                        else
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                    }
                    //here (Error) Internal server Problem if response code = 500
                    else if (response.code() == 500) {
                        // Local message for a 500 status.
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(mContext.getResources().getString(R.string.InternalServerError)).toString());
                    } else {
                        // The server's own message is shown for other non-null bodies.
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                    }
                } else {
                    /* here (Error1) Null Response comes from server*/
                    Toast.makeText(mContext, Utils.actionBarTitle(mContext.getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                }
                /* hide progressbar once the response is handled */
                Utils.hideLoading(mContext,loading);
            }
            @Override
            public void onFailure(Call<JoinContestResponse> call, Throwable t) {

                /*here retrofit return error if any issue comes while calling api and response fail..
                 * hide progressbar when API Call fail or Error */
                Utils.hideLoading(mContext,loading);
                // Logs the failure message, then delegates error display.
                Log.i("TAG", "onFailure: " + t.getMessage());

                // Shared network-error handling, same as the other calls.
                Utils.handleNetworkError(mContext,t);
            }
        });
    }

    /**
     * Handler() binds to the looper of the thread that constructs this fragment. Its arg1 codes
     * are 1 to join with a Bundle of contest_id and team_array, 2 to report a created contest, and
     * 3 to rerun the balance check; any other arg1 is ignored.
     */
    Handler callback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Default handling runs first, then the arg1 codes.
            super.handleMessage(msg);

            // Code 1 carries a Bundle in obj whose team_array was stored as a serializable
            // String[].
            if (msg.arg1 == 1) { //joinContest

                // obj must be a Bundle, or the cast throws ClassCastException.
                Bundle bundle = (Bundle) msg.obj;

                // Contest id key written by the dialog.
                String contestId = bundle.getString("contest_id");
                // The cast needs the stored value to be a String[].
                String[] team_ids = (String[]) bundle.getSerializable("team_array");
                //join the selected contest
                Log.i("SelectTeam", "join contest callback: msg.arg1: " + msg.arg1);
                // Joins with exactly the ids the dialog sent back.
                joinContestApi(contestId,team_ids);
            } else if(msg.arg1 == 2){  // for Create New Contest
                //for refresh MyContest Contest in HomeActivity
                Intent intent = new Intent();
                // Sets a "create_contest" result so the caller can refresh its list, before the
                // host is finished.
                intent.putExtra("from_where","create_contest");
                // Result code 1 with the tagged intent goes to whichever activity started the
                // host.
                getActivity().setResult(1,intent);

                // As elsewhere, HomeActivity is kept open and any other host is closed.
                if(getActivity() != null && !(getActivity() instanceof HomeActivity))
                    getActivity().finish();
            }  else if(msg.arg1 == 3){  // check balance again before joining

                // Code 3 carries contest id, entry fee and teams, so the balance check can run
                // again with the same inputs.
                Bundle bundle = (Bundle) msg.obj;

                // Bundle keys match the ones read in the code 1 branch, plus entry_fees.
                String contestId = bundle.getString("contest_id");
                // The entry fee comes back as a string, as it was sent.
                String entryFees = bundle.getString("entry_fees");
                // Same String[] cast rule as in code 1.
                String[] team_ids = (String[]) bundle.getSerializable("team_array");

                // Reruns the whole balance flow, which can again open a confirmation or
                // contest-full dialog.
                myBalance(contestId,team_ids,entryFees);
            }
        }
    };

}
