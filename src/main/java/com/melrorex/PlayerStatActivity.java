/*
 * Fetches per-player points for one match and lists them. onCreate builds a PlayerStatistics
 * request from the "matchId" intent extra and the stored "fantasy_type" preference.
 * getPlayerStatistics then checks connectivity, shows the loading image and enqueues the call. A
 * non-empty successful result gets a new PlayerStatListAdapter, an empty one shows noDataFound,
 * and errors become dialogs or a toast. Touch and key input are blocked while the loading image is
 * shown.
 */
package com.melrorex;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.request.RequestOptions;
import com.melrorex.adapters.PlayerStatListAdapter;
import com.melrorex.model.PlayerStatistics;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.AppSharePrefs;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayerStatActivity extends AppCompatActivity implements View.OnClickListener {

    Context mContext;
    List<PlayerStatistics.PlayerStatisticsResponse.Data> data;
    private ListView listView;
    private PlayerStatListAdapter playerStatListAdapter;
    private ImageView loading;

    TextView txtPlayerName;
    TextView txtPoints;
    TextView txtSBy;
    RequestOptions requestOptions;

    TextView noDataFound;
    TextView txtTitle;

    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_player_stat);
        // The language is applied before the title and headers are read from string resources.
        Utils.setSelectedLanguage(PlayerStatActivity.this);

        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.player_points));
        txtTitle.setTypeface(CriczarApplication.fontTypeFace);

        noDataFound = (TextView) findViewById(R.id.noDataFound);
        noDataFound.setTypeface(CriczarApplication.fontTypeFace);

        mContext = PlayerStatActivity.this;

        listView = (ListView) findViewById(R.id.listView);
        loading = (ImageView) findViewById(R.id.loading);

        txtPlayerName = (TextView) findViewById(R.id.txtPlayerName);
        txtPoints = (TextView) findViewById(R.id.txtPoints);
        txtSBy = (TextView) findViewById(R.id.txtSBy);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);

        txtPlayerName.setTypeface(CriczarApplication.fontTypeFace);

        // Column headers above the list come from string resources; txtSBy keeps its layout text
        // and only gets the typeface.
        txtPlayerName.setText(getString(R.string.players));
        txtPoints.setText(getString(R.string.Points));
        txtPoints.setTypeface(CriczarApplication.fontTypeFace);
        txtSBy.setTypeface(CriczarApplication.fontTypeFace);

        // Must run before getPlayerStatistics shows the loading image.
        Utils.initLoading(mContext, loading);

        // getStringExtra gives null when "matchId" is absent, and that null is placed in the
        // request as is.
        String matchId = getIntent().getStringExtra("matchId");
        PlayerStatistics playerStatistics = new PlayerStatistics();
        // The request body carries only these two values: the saved fantasy type and the match id.
        playerStatistics.setFantasy_type(AppSharePrefs.getStringPreferences(mContext, "fantasy_type"));
        playerStatistics.setMatch_id(matchId);

        getPlayerStatistics(playerStatistics);
    }

    private void getPlayerStatistics(final PlayerStatistics playerStatistics) {
        // Without connectivity it alerts and returns before the loading image is shown, so input
        // stays unblocked.
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "",
                    Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }

        Utils.showLoading(mContext, loading);

        Call<PlayerStatistics.PlayerStatisticsResponse
                > call = ApiInterfaceClass.callApiInterface(mContext).getPlayerStatistics(playerStatistics);
        call.enqueue(new Callback<PlayerStatistics.PlayerStatisticsResponse>() {
            @Override
            public void onResponse(Call<PlayerStatistics.PlayerStatisticsResponse>
                                           call, Response<PlayerStatistics.PlayerStatisticsResponse> response) {

                // Success needs HTTP 200 and a success field equal to "true", ignoring case.
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {

                    PlayerStatistics.PlayerStatisticsResponse model = response.body();

                    // A fresh adapter is created on each success. Only noDataFound is toggled
                    // here; listView's visibility is never changed.
                    if (model.getData() != null && model.getData().size() > 0) {
                        noDataFound.setVisibility(View.GONE);
                        playerStatListAdapter = new PlayerStatListAdapter(mContext, model.getData());
                        listView.setAdapter(playerStatListAdapter);
                    } else {
                        noDataFound.setVisibility(View.VISIBLE);
                    }

                } else if (response.body() != null || response.code() == 500) {
                    // Reached when a body exists or the code is 500. Since Retrofit gives no body
                    // for non-2xx codes, a 500 is caught by the code test below. A 200 with
                    // success "false" and message "Invalid Token" opens the session-expired
                    // dialog.
                    if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) &&
                            response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                        Utils.sessionExpireAlertDialog(mContext, "",
                                Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                    } else if (response.code() == 500) {
                        Utils.alertDialog(mContext, "",
                                Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                    } else {
                        // Any other body, for example a 200 with success "false" and a different
                        // message, shows the server's message.
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                    }
                } else {
                    // Only reached with no body and a code other than 500, such as 404.
                    Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                }
                // Runs after every response branch and ends the input block.
                Utils.hideLoading(mContext, loading);
            }

            @Override
            public void onFailure(Call<PlayerStatistics.PlayerStatisticsResponse> call, Throwable t) {
                // This call is not stored or canceled, so every failure is reported after hiding
                // the loading image.
                Utils.hideLoading(mContext, loading);
                Log.i("TAG", "onFailure: " + t.getMessage());
                Utils.handleNetworkError(mContext, t);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Consumes all touches while loading is shown, so the back arrow cannot fire mid-request.
        if (loading != null && loading.isShown())
            return true;
        else
        {
            return super.dispatchTouchEvent(event);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The same block applies to hardware keys, back included.
        if (loading != null && loading.isShown())
            return true;
        else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
