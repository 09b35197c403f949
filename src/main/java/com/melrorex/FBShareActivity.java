/*
 * Shows a share dialog for the link URL in the launching intent and, once the share succeeds,
 * posts the model from the intent to the server before closing. The dialog reports its outcome
 * through a CallbackManager that gets it from onActivityResult; cancel or error closes the screen
 * straight away.
 */
package com.melrorex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.melrorex.model.PostEarnCoinImagesAndVideo;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FBShareActivity extends FragmentActivity {
    ShareDialog shareDialog;
    CallbackManager callbackManager;
    PostEarnCoinImagesAndVideo postEarnCoinImagesAndVideo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fbshare);
        callbackManager = CallbackManager.Factory.create();
        String url = getIntent().getStringExtra("url");
        // The model arrives as a Serializable extra and is posted unchanged after a successful
        // share.
        postEarnCoinImagesAndVideo = (PostEarnCoinImagesAndVideo) getIntent().getSerializableExtra("model");
        shareDialog = new ShareDialog(FBShareActivity.this);
        // The callback is registered before the dialog is shown, so the share outcome has a
        // listener when it comes back.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                getPlayingHistory(postEarnCoinImagesAndVideo);
            }

            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onError(FacebookException error) {
                finish();
            }
        });
        // The shared content is only the link built from the "url" extra.
        ShareLinkContent linkContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).build();
        shareDialog.show(linkContent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result is what lets the registered share callback run; without it none of
        // the three callbacks would fire.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts the model after a successful share; without a connection only an alert is shown and
     * the screen stays open.
     */
    public void getPlayingHistory(PostEarnCoinImagesAndVideo model) {
        if (!CheckNet.IsInternet(FBShareActivity.this)) { // Checking Internet Facility
            Utils.alertDialog(FBShareActivity.this, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
        } else {
            Call<PostEarnCoinImagesAndVideo.PostEarnCoinImagesAndVideoResponse> getActiveTeamResponseCall = ApiInterfaceClass.callApiInterface(FBShareActivity.this).postReferralLeaderBoard(model);
            getActiveTeamResponseCall.enqueue(new Callback<PostEarnCoinImagesAndVideo.PostEarnCoinImagesAndVideoResponse>() {
                @Override
                public void onResponse(Call<PostEarnCoinImagesAndVideo.PostEarnCoinImagesAndVideoResponse> call, Response<PostEarnCoinImagesAndVideo.PostEarnCoinImagesAndVideoResponse> response) {


                    // HTTP 200 with success "true" closes at once; the parsed body is not read
                    // further.
                    if ((response.code() == 200) && "true".equalsIgnoreCase(response.body().getSuccess())) {
                        PostEarnCoinImagesAndVideo.PostEarnCoinImagesAndVideoResponse postEarnCoinImagesAndVideoResponse = response.body();
                        finish();
                    } else if (response.body() != null || response.code() == 500) {
                        // Token expiry uses the plain session dialog, while the server-error and
                        // server-message dialogs also get this activity through alertDialogFinish.
                        if ((response.code()==200) && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                            Utils.sessionExpireAlertDialog(FBShareActivity.this, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                        } else if (response.code() == 500) {
                            Utils.alertDialogFinish(FBShareActivity.this, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString(),FBShareActivity.this);
                        } else {
                            Utils.alertDialogFinish(FBShareActivity.this, "", Utils.actionBarTitle(response.body().getMessage()).toString(),FBShareActivity.this);
                        }
                    }

                    else {
                        // A non-500 reply without a body only shows a toast and does not call
                        // finish.
                        Toast.makeText(FBShareActivity.this, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onFailure(Call<PostEarnCoinImagesAndVideo.PostEarnCoinImagesAndVideoResponse> call, Throwable t) {
                    // finish is called before logging and error handling, so handleNetworkError
                    // gets an activity that is already finishing.
                    finish();
                    Log.i("TAG", "onFailure: " + t.getMessage());
                    Utils.handleNetworkError(FBShareActivity.this, t);
                }
            });
        }
    }
}
