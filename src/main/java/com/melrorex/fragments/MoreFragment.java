/*
 * Builds the "More" menu screen. It inflates a layout of tappable rows, gives every label the
 * shared application typeface, and sends each row tap to one of three places: a HomeActivity
 * navigation item, a separate activity, or a logout confirmation dialog. onCreateView must store
 * the root view and the host context before calling init, because init reads the view and the
 * click handlers use the context. The navigation rows cast the context to HomeActivity, so this
 * fragment has to be hosted by that activity.
 */
package com.melrorex.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melrorex.CriczarApplication;
import com.melrorex.FeedbackActivity;
import com.melrorex.HomeActivity;
import com.melrorex.JoinContestByInviteCodeActivity;
import com.melrorex.NavigationEnum;
import com.melrorex.R;
import com.melrorex.RewardActivity;
import com.melrorex.utility.Constant;
import com.melrorex.utility.Utils;
import com.melrorex.view.IShowedFragment;

public class MoreFragment extends Fragment implements View.OnClickListener, IShowedFragment {

    /**
     * Root of the inflated layout, assigned in onCreateView; every lookup in init runs against it.
     */
    ViewGroup view;
    Context mContext;
    Intent webViewIntent;

    /**
     * Tappable row containers; each one registers this fragment as its click listener, and onClick
     * tells them apart by view id.
     */
    public RelativeLayout rlReferFriends,rlContestInvite, rlRewardAndOffers, rlFantasyPoint, rlHowToPlay, rlLegality, rlAboutUs, rlFeedback, rlFAQ, rlLogout;
    public TextView tvVersion, tvReferFriends,tvContestInvite, tvRewardAndOffers, tvFantasyPoint, tvHowToPlay, tvLegality, tvAboutUs, tvFeedback, tvFAQ, tvLogout;

    public MoreFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view = (ViewGroup) inflater.inflate(
                R.layout.fragment_more, container, false);

        // The host activity, kept for building intents and the dialog and for the HomeActivity
        // casts in onClick; it is set before init so that it exists before any row can be tapped.
        mContext = getActivity();

        // Must run after view is assigned, since every findViewById call inside init goes through
        // it.
        init();

        return view;
    }

    /**
     * Left empty, so nothing is refreshed when this fragment becomes visible again.
     */
    @Override
    public void onShowedFragment() {

    }

    /**
     * Works in three passes in a fixed order: look up the views, apply the typeface, then attach
     * listeners. The later passes would fail on null fields if the lookups came after them.
     */
    public void init() {

        rlReferFriends = view.findViewById(R.id.rlReferFriends);
        rlContestInvite = view.findViewById(R.id.rlContestInvite);
        rlRewardAndOffers = view.findViewById(R.id.rlRewardAndOffers);
        rlFantasyPoint = view.findViewById(R.id.rlFantasyPoint);
        rlHowToPlay = view.findViewById(R.id.rlHowToPlay);
        rlLegality = view.findViewById(R.id.rlLegality);
        rlAboutUs = view.findViewById(R.id.rlAboutUs);
        rlFeedback = view.findViewById(R.id.rlFeedback);
        rlFAQ = view.findViewById(R.id.rlFAQ);
        rlLogout = view.findViewById(R.id.rlLogout);

        tvVersion = view.findViewById(R.id.tvVersion);
        tvReferFriends = view.findViewById(R.id.tvReferFriends);
        tvContestInvite = view.findViewById(R.id.tvContestInvite);
        tvRewardAndOffers = view.findViewById(R.id.tvRewardAndOffers);
        tvFantasyPoint = view.findViewById(R.id.tvFantasyPoint);
        tvHowToPlay = view.findViewById(R.id.tvHowToPlay);
        tvLegality = view.findViewById(R.id.tvLegality);
        tvAboutUs = view.findViewById(R.id.tvAboutUs);
        tvFeedback = view.findViewById(R.id.tvFeedback);
        tvFAQ = view.findViewById(R.id.tvFAQ);
        tvLogout = view.findViewById(R.id.tvLogout);

        // One shared typeface from the application class is applied to all eleven labels,
        // including the version label.
        tvReferFriends.setTypeface(CriczarApplication.fontTypeFace);
        tvContestInvite.setTypeface(CriczarApplication.fontTypeFace);
        tvRewardAndOffers.setTypeface(CriczarApplication.fontTypeFace);
        tvFantasyPoint.setTypeface(CriczarApplication.fontTypeFace);
        tvHowToPlay.setTypeface(CriczarApplication.fontTypeFace);
        tvLegality.setTypeface(CriczarApplication.fontTypeFace);
        tvAboutUs.setTypeface(CriczarApplication.fontTypeFace);
        tvFeedback.setTypeface(CriczarApplication.fontTypeFace);
        tvFAQ.setTypeface(CriczarApplication.fontTypeFace);
        tvLogout.setTypeface(CriczarApplication.fontTypeFace);
        tvVersion.setTypeface(CriczarApplication.fontTypeFace);

        // Only the ten row containers register the listener, so onClick always receives a row,
        // never a label.
        rlReferFriends.setOnClickListener(this);
        rlContestInvite.setOnClickListener(this);
        rlRewardAndOffers.setOnClickListener(this);
        rlFantasyPoint.setOnClickListener(this);
        rlHowToPlay.setOnClickListener(this);
        rlLegality.setOnClickListener(this);
        rlAboutUs.setOnClickListener(this);
        rlFeedback.setOnClickListener(this);
        rlFAQ.setOnClickListener(this);
        rlLogout.setOnClickListener(this);

        // The version text is a fixed literal and is not read from the installed package.
        tvVersion.setText(" v 3.5");
    }

    @Override
    public void onClick(View view) {

        // Ids with no matching case fall through and do nothing.
        switch (view.getId()) {

            // Navigation rows do not start an activity. They pass a NavigationEnum id to the host,
            // which switches the displayed item.
            case R.id.rlReferFriends:
                ((HomeActivity) mContext).setFragmentOnItemSelect(NavigationEnum.REFERRALSYOURFRIEND.getId());
                break;

            case R.id.rlContestInvite:
                Intent intent = new Intent(mContext, JoinContestByInviteCodeActivity.class);
                // Marks this fragment as the launcher under the key "from_where" for the
                // invite-code activity.
                intent.putExtra("from_where", "MoreFragment");
                startActivity(intent);
                break;

            case R.id.rlRewardAndOffers:

                startActivity(new Intent(mContext, RewardActivity.class));

                break;

            case R.id.rlFantasyPoint:
                ((HomeActivity) mContext).setFragmentOnItemSelect(NavigationEnum.FANTASYPOINTSYSTEM.getId());
                break;

            case R.id.rlHowToPlay:
                ((HomeActivity) mContext).setFragmentOnItemSelect(NavigationEnum.HOWTOPLAY.getId());
                break;

            case R.id.rlLegality:
                ((HomeActivity) mContext).setFragmentOnItemSelect(NavigationEnum.LEGALITY.getId());
                break;

            case R.id.rlAboutUs:
                ((HomeActivity) mContext).setFragmentOnItemSelect(NavigationEnum.ABOUTUS.getId());
                break;

            case R.id.rlFeedback:

                startActivity(new Intent(mContext, FeedbackActivity.class));

                break;

            case R.id.rlFAQ:
                ((HomeActivity) mContext).setFragmentOnItemSelect(NavigationEnum.FAQ.getId());
                break;

            case R.id.rlLogout:

                // Logout is never immediate; it only proceeds after the user confirms in the
                // dialog.
                logOutConfirmationDialog();

                break;
        }
    }

    /**
     * The positive button clears stored data and logs out through Utils, and the negative button
     * cancels the dialog. Any exception raised while building or showing the dialog is caught and
     * printed, so the user simply stays on this screen.
     */
    private void logOutConfirmationDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.MyDialogTheme);
            builder.setMessage(Constant.actionBarTitle(mContext, getString(R.string.logoutConfirmationDialogMsg)));

            // A non-cancelable dialog ignores back presses and outside taps, so the user has to
            // pick Yes or No.
            builder.setCancelable(false)
                    .setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            Utils.doClearDataAndLogout(mContext);

                        }
                    })
                    .setNegativeButton(R.string.No, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();

                        }
                    });

            final AlertDialog alertDialog = builder.create();

            // The typeface is applied in the show callback because AlertDialog creates its buttons
            // only when shown; calling getButton earlier would return null.
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface arg0) {
                    Button positive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);

                    Button negative = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);

                    positive.setTypeface(CriczarApplication.fontTypeFace);
                    negative.setTypeface(CriczarApplication.fontTypeFace);
                }
            });

            alertDialog.show();


        } catch (Exception e) {
            e.printStackTrace();

        }
    }

}
