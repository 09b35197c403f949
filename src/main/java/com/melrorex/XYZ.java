/*
 * Plays one rewarded video ad in a full-size, transparent window and then credits the user through
 * the server. onCreate sizes the window, attaches this activity as the ad listener and starts
 * loading, and the ad is shown as soon as it loads. When a reward is granted, onRewarded builds a
 * fixed payload and posts it via getPlayingHistory. On success that call stores the returned watch
 * count in FragmentEarnAndFun.count and closes the screen. Most other ad events (closed, left app,
 * failed to load, completed) also toast and finish, so the activity lasts only as long as one ad.
 */
package com.melrorex;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.melrorex.fragments.FragmentEarnAndFun;
import com.melrorex.model.PostEarnCoinImagesAndVideo;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class XYZ extends AppCompatActivity implements RewardedVideoAdListener {

    /**
     * Created in onCreate and released in onDestroy; every callback below runs against this
     * instance.
     */
    private RewardedVideoAd mRewardedVideoAd;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xyz);

        // Full-size window with no dimming and a color-0 (fully transparent) background, so only
        // the ad's own UI is visible.
        Window window = this.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawable(new ColorDrawable(0));

        // Use an activity context to get the rewarded video instance.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        loadRewardedVideoAd();
    }

    /**
     * Loading is asynchronous; the result arrives as onRewardedVideoAdLoaded or
     * onRewardedVideoAdFailedToLoad.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("YOUR_AD_UNIT_ID",
                new AdRequest.Builder()
                        .addTestDevice("YOUR_TEST_DEVICE_ID")
                        .build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Shows the ad right away, so loading alone is enough to start playback without any user
        // action.
        mRewardedVideoAd.show();
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Toast.makeText(this, "Video open", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoStarted() {
        Toast.makeText(this, "Video start", Toast.LENGTH_SHORT).show();
    }

    /**
     * Closing the ad, leaving the app, failing to load and completing playback each end this
     * activity after a short toast.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        Toast.makeText(this, "Video close", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onRewarded(RewardItem reward) {

        // Fixed payload: platform "Google", empty id and type, amount_type "1" and coin "1",
        // regardless of the RewardItem's own type or amount.
        PostEarnCoinImagesAndVideo postEarnCoinImagesAndVideo = new PostEarnCoinImagesAndVideo();

        postEarnCoinImagesAndVideo.setPlatform("Google");
        postEarnCoinImagesAndVideo.setId("");
        postEarnCoinImagesAndVideo.setType("");
        postEarnCoinImagesAndVideo.setAmount_type("1");
        postEarnCoinImagesAndVideo.setCoin("1");

        // Reward the user.
        getPlayingHistory(postEarnCoinImagesAndVideo);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Toast.makeText(this, "Video left app", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Toast.makeText(this, "Video failed", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onRewardedVideoCompleted() {
        Toast.makeText(this, "Video completed", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Passing this activity releases the ad instance's hold on it.
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    /**
     * Posts the reward payload via postReferralLeaderBoard; when offline it only shows a dialog
     * and leaves the activity open.
     */
    public void getPlayingHistory(PostEarnCoinImagesAndVideo coinFileParameter) {

        if (!CheckNet.IsInternet(this)) {
            Utils.alertDialog(this, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }

        ApiInterfaceClass.callApiInterface(this).postReferralLeaderBoard(coinFileParameter)
                .enqueue(new Callback<PostEarnCoinImagesAndVideo.PostEarnCoinImagesAndVideoResponse>() {
                    @Override
                    public void onResponse(Call<PostEarnCoinImagesAndVideo.PostEarnCoinImagesAndVideoResponse> call, Response<PostEarnCoinImagesAndVideo.PostEarnCoinImagesAndVideoResponse> response) {

                        if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                            // Copies the count returned by the server into the static field of
                            // FragmentEarnAndFun before closing, so that fragment can read it
                            // afterwards.
                            FragmentEarnAndFun.count = response.body().getData().getWatch_google_adds();

                            finish();


                        } else {
                            if (response.body() != null || response.code() == 500) {
                                if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                                    Utils.sessionExpireAlertDialog(XYZ.this, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                                } else if (response.code() == 500) {
                                    // The 500 and server-message cases use the dialog variant that
                                    // also receives this activity; the expired-session case does
                                    // not.
                                    Utils.alertDialogFinish(XYZ.this, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString(), XYZ.this);
                                } else {
                                    Utils.alertDialogFinish(XYZ.this, "", Utils.actionBarTitle(response.body().getMessage()).toString(), XYZ.this);
                                }
                            } else {
                                Toast.makeText(XYZ.this, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<PostEarnCoinImagesAndVideo.PostEarnCoinImagesAndVideoResponse> call, Throwable t) {
                        // Finishes before reporting the error, so the transparent screen does not
                        // stay open after a failed request.
                        finish();
                        Log.i("TAG", "onFailure: " + t.getMessage());
                        Utils.handleNetworkError(XYZ.this, t);
                    }
                });
    }
}
