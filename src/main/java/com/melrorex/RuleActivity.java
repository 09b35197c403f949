/*
 * Shows a fixed rules screen. onCreate inflates the layout, calls Utils.setSelectedLanguage, binds
 * and styles the views through init, then reports one screen view to the analytics tracker. Only
 * the back arrow reacts to taps; it returns to the previous screen through onBackPressed.
 */
package com.melrorex;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melrorex.utility.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import static com.melrorex.CriczarApplication.fontTypeFace;

public class RuleActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Analytics tracker taken from the application object in onCreate and used once there to send
     * the screen-view hit.
     */
    Tracker mTracker;
    TextView tvDailyPredictionTitle,tvDailyPredictionSubTitle, tvPlay,tvRuleOneTitle,tvRuleOneSubTitle,tvRuleTwoTitle,tvRuleTwoSubTitle,tvRuleThreeTitle,tvRuleThreeSubTitle,txtTitle;
    private ImageView ivBack,imgRuleOne,imgRuleTwo,imgRuleThree;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule);
        mContext = this;
        Utils.setSelectedLanguage(this);
        // init has to run after setContentView, because findViewById only finds views in a layout
        // that has already been inflated; called earlier, the lookups return null and the first
        // setTypeface call throws.
        init();
        mTracker = ((CriczarApplication) getApplication()).getDefaultTracker();
        // The screen name is set before send because the ScreenViewBuilder hit is reported under
        // whatever name the tracker holds when send is called.
        mTracker.setScreenName("Predication Rule Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Looks up each view by id and gives it the shared application typeface. Titles get the bold
     * style of that face and subtitles the regular one, and ivBack is the only view given a click
     * listener.
     */
    public void init() {
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.Rules));
        txtTitle.setTypeface(fontTypeFace);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);

        tvDailyPredictionTitle = (TextView) findViewById(R.id.tvDailyPredictionTitle);
        tvDailyPredictionTitle.setTypeface(fontTypeFace, Typeface.BOLD);

        tvDailyPredictionSubTitle = (TextView) findViewById(R.id.tvDailyPredictionSubTitle);
        tvDailyPredictionSubTitle.setTypeface(fontTypeFace);

        tvPlay = (TextView) findViewById(R.id.tvPlay);
        tvPlay.setTypeface(fontTypeFace);

        tvRuleOneTitle = (TextView) findViewById(R.id.tvRuleOneTitle);
        tvRuleOneTitle.setTypeface(fontTypeFace, Typeface.BOLD);
        tvRuleOneSubTitle = (TextView) findViewById(R.id.tvRuleOneSubTitle);
        tvRuleOneSubTitle.setTypeface(fontTypeFace);
        imgRuleOne=(ImageView)findViewById(R.id.imgRuleOne);



        tvRuleTwoTitle = (TextView) findViewById(R.id.tvRuleTwoTitle);
        tvRuleTwoTitle.setTypeface(fontTypeFace, Typeface.BOLD);
        tvRuleTwoSubTitle = (TextView) findViewById(R.id.tvRuleTwoSubTitle);
        tvRuleTwoSubTitle.setTypeface(fontTypeFace);
        imgRuleTwo=(ImageView)findViewById(R.id.imgRuleTwo);

        tvRuleThreeTitle = (TextView) findViewById(R.id.tvRuleThreeTitle);
        tvRuleThreeTitle.setTypeface(fontTypeFace, Typeface.BOLD);
        tvRuleThreeSubTitle = (TextView) findViewById(R.id.tvRuleThreeSubTitle);
        tvRuleThreeSubTitle.setTypeface(fontTypeFace);
        imgRuleThree=(ImageView)findViewById(R.id.imgRuleThree);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; ivBack is the only view registered with this listener, so no
        // other id reaches a branch.
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;

        }
    }
}
