/*
 * Shows a contest invite code for one match and lets the user copy or share it. onCreate reads the
 * code and a MatchModel from the intent extras, then fills in the league name, a countdown and two
 * team flags loaded with Glide. It schedules MyTimer on the shared AppTimer to refresh the
 * countdown every second, and onDestroy cancels that task. Copy puts the code on the clipboard.
 * The two share buttons build the same invite message, which uses a different link parameter when
 * the stored fantasy_type is "2", and pass it to different Utils share helpers.
 */
package com.melrorex;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.model.MatchModel;
import com.melrorex.utility.AppSharePrefs;
import com.melrorex.utility.AppTimer;
import com.melrorex.utility.Utils;

import java.util.TimerTask;

import static com.melrorex.CriczarApplication.fontTypeFace;

public class ShareContestCodeActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView txtTitle;
    private ImageView ivBack, ivTeamFirst, ivTeamSecond;
    private RequestOptions requestOptions;
    private Context mContext;
    /**
     * An EditText is used to show the code; onCreate makes it non-focusable and non-clickable so
     * it cannot be edited, and Copy reads its text.
     */
    private EditText tvInviteCode;
    private TextView tvLabel1,tvCopy,tvInviteWhatsapp,tvInviteMore;
    private String shareCode = "";
    private MatchModel matchModel;
    private TextView tvLeagueName,tvTimer;
    /**
     * The task scheduled on the shared AppTimer, kept here so onDestroy can cancel it.
     */
    private MyTimer myTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_contest_code);

        mContext = this;

        shareCode = getIntent().getStringExtra("ShareContestCode");
        // Every later read of team names, flags and start time goes through this model, including
        // each timer tick.
        matchModel = (MatchModel) getIntent().getSerializableExtra("MatchModel");

        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.app_name));
        txtTitle.setTypeface(fontTypeFace);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        Utils.setSelectedLanguage(this);

        ivTeamFirst = (ImageView) findViewById(R.id.ivTeamFirst);
        ivTeamSecond = (ImageView) findViewById(R.id.ivTeamSecond);
        tvLeagueName = findViewById(R.id.tvLeagueName);
        tvTimer = findViewById(R.id.tvTimer);
        tvLabel1 = findViewById(R.id.tvLabel1);
        tvInviteCode = findViewById(R.id.tvInviteCode);
        tvCopy = findViewById(R.id.tvCopy);
        tvInviteWhatsapp = findViewById(R.id.tvInviteWhatsapp);
        tvInviteMore = findViewById(R.id.tvInviteMore);

        tvLeagueName.setTypeface(fontTypeFace);
        tvTimer.setTypeface(fontTypeFace);
        tvLabel1.setTypeface(fontTypeFace);
        tvInviteCode.setTypeface(fontTypeFace);
        tvCopy.setTypeface(fontTypeFace);
        tvInviteWhatsapp.setTypeface(fontTypeFace);
        tvInviteMore.setTypeface(fontTypeFace);

        tvCopy.setOnClickListener(this);
        tvInviteWhatsapp.setOnClickListener(this);
        tvInviteMore.setOnClickListener(this);

        tvInviteCode.setText(shareCode);
        tvInviteCode.setFocusable(false);
        tvInviteCode.setClickable(false);

        tvLeagueName.setText(matchModel.getTournament_name());
        // The countdown is set once here so it shows immediately; the timer task first runs only
        // after a one-second delay.
        tvTimer.setText(Utils.getDifferenceInTime(matchModel.getStart_time()));

        // One RequestOptions serves both flag loads: the default team image is shown while loading
        // and also when a load fails.
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_team_default);
        requestOptions.error(R.drawable.ic_team_default);

        // Glide.with(mContext) ties each image request to this activity's lifecycle.
        Glide.with(mContext)
                .setDefaultRequestOptions(requestOptions)
                .load(matchModel.getTeam_1_flag())
                .apply(RequestOptions.fitCenterTransform())
                .into(ivTeamFirst);

        Glide.with(mContext)
                .setDefaultRequestOptions(requestOptions)
                .load(matchModel.getTeam_2_flag())
                .apply(RequestOptions.fitCenterTransform())
                .into(ivTeamSecond);

        myTimer = new MyTimer();
        // First run after 1000 ms, then every 1000 ms.
        AppTimer.getInstance().schedule(myTimer, 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further runs of this task only; the AppTimer instance from getInstance
        // is not cancelled here.
        if (myTimer != null) {
            myTimer.cancel();
            myTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.tvCopy:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The clip text comes from the EditText, which holds shareCode; "label" is only
                // the clip's description.
                ClipData clip = ClipData.newPlainText("label", tvInviteCode.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(mContext, Utils.actionBarTitle("Code Copied!").toString(), Toast.LENGTH_LONG).show();
                break;

            case R.id.tvInviteMore:
                // ShareInviteMsg_1 is formatted with the two team short names and an invite link
                // that carries the code as a query parameter, then the code and ShareInviteMsg_2
                // are appended. For example, a shareCode of "X12" ends the link with
                // contestcode=X12, and the text continues with "X12 " followed by
                // ShareInviteMsg_2.
                String msgMore = String.format(getString(R.string.ShareInviteMsg_1), matchModel.getTeam_1_short_name(), matchModel.getTeam_2_short_name(), " https://contest-invite.example?contestcode=" + shareCode);
                msgMore += shareCode + " " + getString(R.string.ShareInviteMsg_2);
                // When the stored fantasy_type equals "2", ignoring case, the message is rebuilt
                // with the reversecontestcode parameter instead; any other value keeps the
                // contestcode version.
                if (AppSharePrefs.getStringPreferences(mContext, "fantasy_type").equalsIgnoreCase("2")) {
                    msgMore = String.format(getString(R.string.ShareInviteMsg_1), matchModel.getTeam_1_short_name(), matchModel.getTeam_2_short_name(), " https://contest-invite.example?reversecontestcode=" + shareCode);
                    msgMore += shareCode + " " + getString(R.string.ShareInviteMsg_2);
                }
                Utils.shareMore(mContext, msgMore, "");
                break;

            case R.id.tvInviteWhatsapp:
                // Builds the same message as the tvInviteMore branch but hands it to a different
                // Utils share helper.
                String msg = String.format(getString(R.string.ShareInviteMsg_1), matchModel.getTeam_1_short_name(), matchModel.getTeam_2_short_name(), " https://contest-invite.example?contestcode=" + shareCode);
                msg += shareCode + " " + getString(R.string.ShareInviteMsg_2);
                if (AppSharePrefs.getStringPreferences(mContext, "fantasy_type").equalsIgnoreCase("2")) {
                    msg = String.format(getString(R.string.ShareInviteMsg_1), matchModel.getTeam_1_short_name(), matchModel.getTeam_2_short_name(), " https://contest-invite.example?reversecontestcode=" + shareCode);
                    msg += shareCode + " " + getString(R.string.ShareInviteMsg_2);
                }
                Utils.shareViaWhatsApp(mContext, msg);
                break;
        }
    }

    /**
     * TimerTask.run executes on the timer's background thread, and views may only be changed on
     * the UI thread, so the update is posted through runOnUiThread; mContext is this activity, so
     * the cast holds.
     */
    class MyTimer extends TimerTask {
        public void run() {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Recomputes the remaining time from start_time on every tick, so the text
                    // follows the clock and does not count down by itself.
                    tvTimer.setText(Utils.getDifferenceInTime(matchModel.getStart_time()));
                }
            });
        }
    }
}
