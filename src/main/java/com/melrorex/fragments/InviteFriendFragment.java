/*
 * Shows the invite-friends screen: it reads the stored referral code, displays it, and lets the
 * user share an invite message built from that code. It also reports a screen view to the
 * Analytics tracker and loads a banner ad. The ad is paused, resumed and destroyed in step with
 * the fragment lifecycle. The code field is filled in onCreateView and read by onClick, so sharing
 * depends on the view having been created first.
 */
package com.melrorex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melrorex.CriczarApplication;
import com.melrorex.R;
import com.melrorex.utility.AppSharePrefs;
import com.melrorex.utility.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class InviteFriendFragment extends Fragment implements View.OnClickListener {
    public View view;
    private Context mContext;

    private TextView tvGoNow;
    private TextView tvInviteViaWhatsapp;
    private TextView tvMoreOptions;
    private TextView txtTitle;
    private TextView tvRulesFairPlay;
    private TextView tvHowItWorks;
    private TextView tvShareInviteCodeLabel;
    private TextView tvInviteCode;
    private TextView tvReferTNC;
    private TextView tvBottomLabel;
    private TextView tvLabel1;
    private TextView tvLabel2;
    private TextView tvLabel3;

    private RelativeLayout rlInviteViaWhatsApp;

    private ImageView ivBack;
    /**
     * Holds the referral code read in onCreateView, and both share actions in onClick build their
     * message from it.
     */
    private String code = "";

    private AdView mAdView;

    /**
     * Taken from the application's default tracker and used once per view creation to record a
     * screen view.
     */
    Tracker mTracker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_invite_friend, container, false);
        mContext = getActivity();

        //GA
        mTracker = ((CriczarApplication) getActivity().getApplication()).getDefaultTracker();
        // The localized screen name is set before the hit is built, so the hit is reported under
        // it, and it stays set on the tracker for later hits.
        mTracker.setScreenName(mContext.getResources().getString(R.string.ReferFriends));
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        //end

        code = AppSharePrefs.getStringPreferences(mContext, "ReferralCode");
        Utils.setSelectedLanguage(mContext);

        tvLabel1 = (TextView) view.findViewById(R.id.tvLabel1);
        tvLabel2 = (TextView) view.findViewById(R.id.tvLabel2);
        tvLabel3 = (TextView) view.findViewById(R.id.tvLabel3);
        tvHowItWorks = (TextView) view.findViewById(R.id.tvHowItWorks);
        tvRulesFairPlay = (TextView) view.findViewById(R.id.tvRulesFairPlay);
        tvShareInviteCodeLabel = (TextView) view.findViewById(R.id.tvShareInviteCodeLabel);
        tvInviteCode = (TextView) view.findViewById(R.id.tvInviteCode);
        tvInviteViaWhatsapp = (TextView) view.findViewById(R.id.tvInviteViaWhatsapp);
        tvMoreOptions = (TextView) view.findViewById(R.id.tvMoreOptions);
        tvBottomLabel = (TextView) view.findViewById(R.id.tvBottomLabel);


        tvGoNow = (TextView) view.findViewById(R.id.tvGoNow);
        // Each label gets the same app-wide typeface that the other fragments use.
        tvGoNow.setTypeface(CriczarApplication.fontTypeFace);
        tvGoNow.setOnClickListener(this);

        tvReferTNC = (TextView) view.findViewById(R.id.tvReferTNC);
        tvReferTNC.setTypeface(CriczarApplication.fontTypeFace);

        tvLabel1.setTypeface(CriczarApplication.fontTypeFace);
        tvLabel2.setTypeface(CriczarApplication.fontTypeFace);
        tvLabel3.setTypeface(CriczarApplication.fontTypeFace);
        tvHowItWorks.setTypeface(CriczarApplication.fontTypeFace);
        tvRulesFairPlay.setTypeface(CriczarApplication.fontTypeFace);
        tvShareInviteCodeLabel.setTypeface(CriczarApplication.fontTypeFace);
        tvInviteCode.setTypeface(CriczarApplication.fontTypeFace);
        tvInviteViaWhatsapp.setTypeface(CriczarApplication.fontTypeFace);
        tvMoreOptions.setTypeface(CriczarApplication.fontTypeFace);
        tvBottomLabel.setTypeface(CriczarApplication.fontTypeFace);

        tvMoreOptions.setOnClickListener(this);

        rlInviteViaWhatsApp = (RelativeLayout) view.findViewById(R.id.rlInviteViaWhatsApp);
        rlInviteViaWhatsApp.setOnClickListener(this);

        // The stored code is displayed as is, so the user sees the same value that the share
        // messages contain.
        tvInviteCode.setText(code);

        //show ads
        tvLabel3.setVisibility(View.GONE);
        mAdView = (AdView) view.findViewById(R.id.adView);

        // The request is built with a registered test device, so that device receives test ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("994792C7BE42576AA6E3DD473AD9AEC3")
                .build();

        mAdView.loadAd(adRequest);

        // Set an AdListener.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClicked() {

            }
        });


        return view;
    }

    @Override
    public void onPause() {
        // The ad is paused before the fragment's own pause and resumed after super.onResume, and
        // the null checks cover lifecycle calls made before onCreateView has set the field.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroyView() {
        // The ad is destroyed along with the view hierarchy, and a later onCreateView inflates and
        // loads a new one.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        // The click is routed by view id: rlInviteViaWhatsApp uses Utils.shareViaWhatsApp, and
        // tvMoreOptions uses Utils.shareMore with an empty third argument, both carrying the same
        // invite message.
        switch (view.getId()) {
            case R.id.rlInviteViaWhatsApp:
                Utils.shareViaWhatsApp(mContext, Utils.getInviteMessage(mContext, code));
                break;
            case R.id.tvMoreOptions:
                Utils.shareMore(mContext, Utils.getInviteMessage(mContext, code),"");

                break;
        }
    }
}
