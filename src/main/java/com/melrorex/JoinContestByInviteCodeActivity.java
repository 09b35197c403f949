/*
 * Lets a user join a contest by invite code. The code comes either from the text field or, when
 * launched from the dashboard, from intent extras, and is then verified with the server. From the
 * team counts in the reply, the activity does one of two things. It may check the balance and show
 * a join confirmation, or it may hand off to team selection or team creation. Each server call is
 * a Retrofit enqueue that shows a loading overlay, which blocks touch and key input while visible.
 * Dialogs built by Utils report back through the callback Handler, whose arg1 chooses between
 * joining, finishing with a result, or rerunning the balance check.
 */
package com.melrorex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.melrorex.model.JoinContestModel;
import com.melrorex.model.MatchModel;
import com.melrorex.model.MyBalance;
import com.melrorex.model.VerifyContest;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.AppSharePrefs;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JoinContestByInviteCodeActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView txtTitle;
    private ImageView ivBack;
    private TextView tvTitle;
    private EditText etContestCode;
    private Button btnJoinContest;
    /**
     * Static, so the value is shared by every instance and the last onCreate to run wins; it is
     * read from the launching intent's "from_where" extra.
     */
    public static String fromWhere;
    private Context mContext;
    private ImageView loading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_contest_with_invite_code);
        mContext = JoinContestByInviteCodeActivity.this;

        Utils.setSelectedLanguage(JoinContestByInviteCodeActivity.this);

        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.app_name));
        txtTitle.setTypeface(CriczarApplication.fontTypeFace);

        loading = (ImageView) findViewById(R.id.loading);
        Utils.initLoading(mContext, loading);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        etContestCode = (EditText) findViewById(R.id.etContestCode);
        btnJoinContest = (Button) findViewById(R.id.btnJoinContest);

        txtTitle.setTypeface(CriczarApplication.fontTypeFace);
        tvTitle.setTypeface(CriczarApplication.fontTypeFace);
        etContestCode.setTypeface(CriczarApplication.fontTypeFace);
        btnJoinContest.setTypeface(CriczarApplication.fontTypeFace);

        btnJoinContest.setOnClickListener(this);

        fromWhere = getIntent().getStringExtra("from_where");

        // Comparing from the literal keeps a missing extra (null) safe. Only a "Dashboard" launch
        // fills in the code and verifies it at once, without a tap.
        if ("Dashboard".equalsIgnoreCase(fromWhere)) {
            etContestCode.setText(getIntent().getStringExtra("ContestCode"));
            verifyContestCode(getIntent().getStringExtra("ContestCode"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnJoinContest:
                String contestCode = etContestCode.getText().toString();
                // Not trimmed, so a code made only of spaces passes the empty check and is sent to
                // the server as typed.
                if(!TextUtils.isEmpty(contestCode))
                {
                    verifyContestCode(contestCode);
                }
                else
                {
                    Toast.makeText(mContext,Utils.actionBarTitle(getResources().getString(R.string.MsgEnterInviteCode)).toString(),Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ivBack:
                finish();
                break;
        }
    }

    private void verifyContestCode(String contestCode) {

        // Checked before the loader is shown, so the offline exit has no spinner to hide.
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }

        VerifyContest verifyContest = new VerifyContest();
        verifyContest.setContest_code(contestCode);
        // Sent with the preference's current fantasy type; the success branch below overwrites
        // that preference with the contest's own value, so later balance and join requests carry
        // it.
        verifyContest.setFantasy_type(AppSharePrefs.getStringPreferences(mContext, "fantasy_type"));

        // The success path does not hide the loader here. The redirect branches finish the
        // activity, and myBalance hides it once its own call completes.
        Utils.showLoading(mContext, loading);
        Call<VerifyContest.VerifyContestResponse> call = ApiInterfaceClass.callApiInterface(mContext).verifyContestCode(verifyContest);
        call.enqueue(new Callback<VerifyContest.VerifyContestResponse>() {
            @Override
            public void onResponse(Call<VerifyContest.VerifyContestResponse> call, Response<VerifyContest.VerifyContestResponse> response) {
                // Success needs HTTP 200 and a success field equal to "true", ignoring case; every
                // other reply goes to the error branch.
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {

                    VerifyContest.VerifyContestResponse verifyContestResponse = response.body();

                    Log.i("TAG", "onResponse: " + verifyContestResponse.getMessage());

                    VerifyContest.VerifyContestResponse.Data.MatchData matchData = verifyContestResponse.getData().getMatch_data();

                    // The MatchModel is built for the next screens from the match data. Its
                    // contest-code position is filled from the response data rather than from the
                    // match data, and the slot just before it gets an empty string.
                    MatchModel matchModel = new MatchModel(matchData.getId(), matchData.getTeam_1_id(),
                            matchData.getTeam_2_id(), matchData.getSport_id(), matchData.getTitle(),
                            matchData.getStart_time(), matchData.getVenue(), matchData.getTournament_id(),
                            matchData.getStatus(), matchData.getIs_delete(), matchData.getCreated_at(),
                            matchData.getUpdated_at(), matchData.getMatch_started(), matchData.getMatch_unique_id(),
                            matchData.getType(), matchData.getSquad(), matchData.getStart_time_epoch(),
                            matchData.getMatch_key(), matchData.getShort_name(), matchData.getRelated_name(),
                            matchData.getTeam_1_name(), matchData.getTeam_1_short_name(), matchData.getTeam_1_flag(),
                            matchData.getTeam_2_name(), matchData.getTeam_2_short_name(), matchData.getTeam_2_flag(),
                            matchData.getTournament_name(), matchData.getJoin_contest(), matchData.getTeam_count(),
                            matchData.getStart_date(), "", verifyContestResponse.getData().getContest_code(),
                            matchData.getJoined_contest_count());

                    AppSharePrefs.setStringPreferences(mContext, "fantasy_type", verifyContestResponse.getData().getContest_fantasy());

                    // joinedTeams counts the user's teams already in the contest; myTeams counts
                    // the user's teams for the match. For example, 1 and 0 goes straight to the
                    // balance check with that single team id. 2 and 2 means every team is used, so
                    // team creation opens. 3 and 1 opens team selection with the joined ids. 0 and
                    // 0 counts as equal and also opens creation.
                    int joinedTeams = verifyContestResponse.getData().getJoin_team_ids().length;
                    int myTeams = verifyContestResponse.getData().getTeam_data().size();

                    if (myTeams == 1 && joinedTeams == 0) {
                        myBalance(verifyContestResponse.getData().getId(), new String[]{verifyContestResponse.getData().getTeam_data().get(0).getId()}, verifyContestResponse.getData().getEntry_fees());
                    } else if (myTeams == joinedTeams) {
                        redirectToCreateTeam(verifyContestResponse.getData(), matchModel);
                    } else if(myTeams > joinedTeams) {
                        redirectToSelectTeam(verifyContestResponse.getData(), verifyContestResponse.getData().getJoin_team_ids(), matchModel);
                    } else {
                        redirectToCreateTeam(verifyContestResponse.getData(), matchModel);
                    }
                } else {
                    // The body is non-null or the code is 500 here. A 200 with "Invalid Token"
                    // triggers the session-expired dialog, 500 shows the server-error alert, and
                    // anything else shows the server's own message. With no body and any other
                    // code, a generic toast is shown instead.
                    if (response.body() != null || response.code() == 500) {
                        Utils.hideLoading(mContext, loading);
                        if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess())
                                && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                            Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                        } else if (response.code() == 500) {
                            Utils.alertDialog(mContext, "",Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                        } else {
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                        }
                    } else {
                        Utils.hideLoading(mContext, loading);
                        Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<VerifyContest.VerifyContestResponse> call, Throwable t) {
                // Hides the loader before Utils.handleNetworkError reports the transport failure.
                Utils.hideLoading(mContext, loading);
                Log.i("TAG", "onFailure: " + t.getMessage());
                Utils.handleNetworkError(mContext, t);
            }
        });
    }

    /**
     * The already-joined team ids go out as an ArrayList under "SelectedTeams", because a List is
     * not itself a serializable extra. The activity finishes right after launching, so this screen
     * leaves the back stack.
     */
    private void redirectToSelectTeam(VerifyContest.VerifyContestResponse.Data data, String[] join_team_ids, MatchModel matchModel) {
        Intent intent = new Intent(mContext, SelectTeamActivity.class);
        intent.putExtra("SelectedTeams", new ArrayList<>(Arrays.asList(join_team_ids)));
        intent.putExtra("MatchModel", matchModel);
        intent.putExtra("ContestId", data.getId());
        intent.putExtra("EntryFees", data.getEntry_fees());
        intent.putExtra("isAllowMultiTeams", data.getAllow_multi_team());
        intent.putExtra("from_where", "join_contest_with_code");
        startActivityForResult(intent, 1);
        finish();
    }

    /**
     * Passes the match and contest details the team builder needs. The preview name is the
     * localized "Team" word followed by "1".
     */
    private void redirectToCreateTeam(VerifyContest.VerifyContestResponse.Data data, MatchModel matchModel) {
        Intent intent = new Intent(mContext, CreateTeamActivity.class);
        intent.putExtra("from_where", "join_contest_with_code");
        intent.putExtra("MatchModel", matchModel);
        intent.putExtra("EntryFees", data.getEntry_fees());
        intent.putExtra("ContestId", data.getId());
        intent.putExtra("match_id", matchModel.getId());
        intent.putExtra("flag1", matchModel.getTeam_1_flag());
        intent.putExtra("flag2", matchModel.getTeam_2_flag());
        intent.putExtra("teamName1", matchModel.getTeam_1_short_name());
        intent.putExtra("teamName2", matchModel.getTeam_2_short_name());
        intent.putExtra("teamId1",matchModel.getTeam_1_id());
        intent.putExtra("teamId2",matchModel.getTeam_2_id());
        intent.putExtra("time",matchModel.getStart_time());
        intent.putExtra("TeamPreviewName", mContext.getString(R.string.Team) + "1");
        startActivityForResult(intent, 1);
        finish();
    }

    /**
     * Asks the server for the balance and spots left for the given team ids, then picks a dialog:
     * contest full, not enough spots, or a join confirmation that reports back through callback.
     */
    private void myBalance(String contestId, String[] teamIds, String entryFees) {
        if (!CheckNet.IsInternet(mContext)) {
            // Hides the loader here because verifyContestCode can leave it showing when it hands
            // over to this method.
            Utils.hideLoading(mContext, loading);
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }

        MyBalance myBalance = new MyBalance();
        myBalance.setContest_id(contestId);
        myBalance.setDream_team_ids(teamIds);
        myBalance.setFantasy_type(AppSharePrefs.getStringPreferences(mContext, "fantasy_type"));

        Utils.showLoading(mContext, loading);
        Call<MyBalance.MyBalanceResponse> call = ApiInterfaceClass.callApiInterface(mContext).myBalance(myBalance);
        call.enqueue(new Callback<MyBalance.MyBalanceResponse>() {
            @Override
            public void onResponse(Call<MyBalance.MyBalanceResponse> call, Response<MyBalance.MyBalanceResponse> response) {
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    MyBalance.MyBalanceResponse myBalanceResponse = response.body();

                    Log.i("TAG", "onResponse: " + myBalanceResponse.getMessage());
                    Log.i("Payment", "Inside ContestActivity: showJoinContestConfirmationDialog");

                    // An empty spots_left is treated as 0, so the contest-full branch runs.
                    int spotsLeft = !TextUtils.isEmpty(myBalanceResponse.getSpots_left()) ? Integer.parseInt(myBalanceResponse.getSpots_left()) : 0;

                    // With no spots left, the full-contest dialog opens only when the server
                    // returned a contest id; otherwise a plain full message is shown.
                    if (spotsLeft == 0) {
                        if (!TextUtils.isEmpty(myBalanceResponse.getContest_id())) {
                            Utils.showContestFullDialog(mContext, callback, myBalanceResponse.getContest_id(), teamIds, entryFees, myBalanceResponse, "join_contest");
                        } else {
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.MsgContestFull)).toString());
                        }
                    } else if (spotsLeft < teamIds.length) {
                        // Runs when there are fewer spots than teams to join. For example, 1 spot
                        // with 2 teams gives "1 team." in the formatted alert, and 2 spots with 3
                        // teams gives "2 teams.". With 3 spots and 2 teams, the confirmation
                        // dialog opens.
                        String spotsDesc = spotsLeft + (spotsLeft == 1 ? " team." : " teams.");
                        String msgAlertJoinContest = String.format(getString(R.string.MsgAlertJoinContest), spotsDesc);
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(msgAlertJoinContest).toString());
                    } else {
                        Utils.showJoinContestConfirmationDialog(mContext, callback, contestId, teamIds, entryFees, myBalanceResponse, "join_contest");
                    }
                } else {
                    if (response.body() != null || response.code() == 500) {
                        if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess())
                                && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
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

                // Runs after every response branch, so the loader is cleared whether the call
                // succeeded or failed.
                Utils.hideLoading(mContext, loading);
            }

            @Override
            public void onFailure(Call<MyBalance.MyBalanceResponse> call, Throwable t) {
                Utils.hideLoading(mContext, loading);
                Log.i("TAG", "onFailure: " + t.getMessage());
                Utils.handleNetworkError(mContext, t);
            }
        });
    }

    /**
     * Performs the final join. It is reached only from the callback Handler with arg1 equal to 1.
     * On success it shows a toast and finishes the activity.
     */
    private void joinContestApi(String contestId, String[] teamIds) {
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }

        JoinContestModel joinContestModel = new JoinContestModel();
        joinContestModel.setContest_id(contestId);
        joinContestModel.setDream_team_id(teamIds);
        joinContestModel.setFantasy_type(AppSharePrefs.getStringPreferences(mContext, "fantasy_type"));

        Utils.showLoading(mContext, loading);
        Call<JoinContestModel.JoinContestResponse> call = ApiInterfaceClass.callApiInterface(mContext).joinContest(joinContestModel);
        call.enqueue(new Callback<JoinContestModel.JoinContestResponse>() {

            @Override
            public void onResponse(Call<JoinContestModel.JoinContestResponse> call, Response<JoinContestModel.JoinContestResponse> response) {
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    Log.i("TAG", "onResponse: " + response.body().getMessage());
                    Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.ContestJoinedSuccessfully)).toString(), Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    if (response.body() != null || response.code() == 500) {
                        if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess())
                                && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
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
            }

            @Override
            public void onFailure(Call<JoinContestModel.JoinContestResponse> call, Throwable t) {
                Utils.hideLoading(mContext, loading);
                Log.i("TAG", "onFailure: " + t.getMessage());
                Utils.handleNetworkError(mContext, t);
            }
        });
    }

    /**
     * Built with the no-argument Handler constructor during field initialisation, so it uses the
     * main thread's looper. Its arg1 values are 1 to join, using the contest_id and team_array
     * from the bundle. 2 sets result 1 with from_where "create_contest" and finishes. 3 reruns the
     * balance check with contest_id, entry_fees and team_array. Any other value is ignored.
     */
    Handler callback = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 1) {
                Bundle bundle = (Bundle) msg.obj;
                String contest_id = bundle.getString("contest_id");
                // team_array must have been put into the bundle as a serializable String[]; any
                // other type fails this cast.
                String[] team_id_array = (String[]) bundle.getSerializable("team_array");
                Log.i("SelectTeam", "join contest callback: msg.arg1: " + msg.arg1);
                joinContestApi(contest_id, team_id_array);
            } else if (msg.arg1 == 2) {
                Intent intent = new Intent();
                intent.putExtra("from_where", "create_contest");
                setResult(1, intent);
                finish();
            } else if(msg.arg1 == 3) {
                Bundle bundle = (Bundle) msg.obj;
                String contest_id = bundle.getString("contest_id");
                String entry_fees = bundle.getString("entry_fees");
                String[] team_id_array = (String[]) bundle.getSerializable("team_array");
                myBalance(contest_id, team_id_array, entry_fees);
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The && binds tighter than ||, so while the loader is shown every touch is consumed
        // without reaching the views beneath it.
        return loading != null && loading.isShown() || super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are swallowed the same way while the loader shows, so keys cannot act on the
        // screen mid-request.
        return loading != null && loading.isShown() || super.onKeyDown(keyCode, event);
    }
}
