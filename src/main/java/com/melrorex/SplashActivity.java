/*
 * Shows a splash screen for a fixed delay and then picks the next screen from stored flags and any
 * deep link. onStart starts a Branch session, and its callback records the referring link in
 * referringLink. The delayed Runnable reads that field later, so a link affects routing only if
 * the callback has stored it before the timer fires. The checks run in order: tour not yet seen,
 * then no language stored, then logged in, and finally login or sign-up. onDestroy cancels the
 * pending Runnable so it cannot start a screen after this one is gone.
 */
package com.melrorex;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.melrorex.utility.AppSharePrefs;
import com.melrorex.utility.Language;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    // Splash screen timer
    private static int TIME_OUT = 3000;
    /**
     * Read from shared preferences in onCreate; it picks HomeActivity only once the tour has been
     * seen and a language is stored.
     */
    boolean isRedirectToHome=false;
    Handler handler;
    Tracker mTracker;
    private boolean isTourVisited=false;
    /**
     * Empty until the Branch callback stores the link; it stays empty if the session fails or the
     * key is absent.
     */
    String referringLink="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        try {
            // Logs a Base64 SHA-1 digest of each signing certificate of this package to the debug
            // log. A missing package or digest algorithm is caught, so the splash carries on.
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.melrorex",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {

        }
        //GA
        CriczarApplication application = (CriczarApplication) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Splash Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        isRedirectToHome = AppSharePrefs.getInstance().isLoggedIn(SplashActivity.this);

        isTourVisited= AppSharePrefs.getInstance().isTourVisited(SplashActivity.this);



        handler = new Handler();
        // Runs once, TIME_OUT (3000) milliseconds after onCreate.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // This method will be executed once the timer is over

                Intent i = null;

                // Tour not seen yet: the tour comes first and receives any referral code from the
                // link.
                if(!isTourVisited){
                    i=new Intent(SplashActivity.this,TourActivity.class);
                    if(!TextUtils.isEmpty(referringLink)){
                        String referral="";
                        // The referral is the text after the first '?' of the link, cut after its
                        // first '='. For example, a link ending in ?referral=ABC12 yields ABC12.
                        // If the query has no '=', indexOf gives -1 and the whole query is kept.
                        if(referringLink.contains("referral") && referringLink.split("\\?").length > 1){
                            referral = referringLink.split("\\?")[1];
                        }
                        if(!TextUtils.isEmpty(referral)){
                            referral=referral.substring(referral.indexOf("=")+1);
                            i.putExtra("referral",referral);
                        }
                    }

                }else{
                    // Tour seen but no language stored: language selection comes next, with the
                    // same referral extraction.
                    String language= AppSharePrefs.getInstance().readStringInSPrefs(SplashActivity.this,Language.PREFS_LANGUAGE);
                    if(TextUtils.isEmpty(language)){
                        i=new Intent(SplashActivity.this, SelectLanguageActivity.class);
                        if(!TextUtils.isEmpty(referringLink)){
                            String referral="";
                            if(referringLink.contains("referral") && referringLink.split("\\?").length > 1){
                                referral = referringLink.split("\\?")[1];
                            }
                            if(!TextUtils.isEmpty(referral)){
                               referral=referral.substring(referral.indexOf("=")+1);
                                i.putExtra("referral",referral);
                            }
                        }
                    }else if(isRedirectToHome){
                        // Logged in: home opens, and any code from the link is passed to it.
                        i = new Intent(SplashActivity.this, HomeActivity.class);
                        if(!TextUtils.isEmpty(referringLink)){
                            String code="";
                            if(referringLink.contains("code") && referringLink.split("\\?").length > 1){
                                code = referringLink.split("\\?")[1];
                            }

                            if(!TextUtils.isEmpty(code)){
                                      // A query containing reversecontestcode loses the word
                                      // reverse and sets fantasy_type to "2"; any other code sets
                                      // "1". For example, reversecontestcode=XY9 becomes
                                      // contestcode=XY9 and then XY9 after the '=' cut.
                                      if(code.contains("reversecontestcode")){
                                          code=code.replace("reverse","");
                                          AppSharePrefs.setStringPreferences(SplashActivity.this,"fantasy_type","2");
                                      }else{
                                          AppSharePrefs.setStringPreferences(SplashActivity.this,"fantasy_type","1");
                                      }
                                code=code.substring(code.indexOf("=")+1);
                                i.putExtra("code",code);
                            }
                        }
                    }else{
                        // Not logged in: a link carrying a referral leads to sign-up with the
                        // code, and anything else leads to login.
                        if(!TextUtils.isEmpty(referringLink)){
                            String referral="";
                            if(referringLink.contains("referral") && referringLink.split("\\?").length > 1){
                                referral = referringLink.split("\\?")[1];
                            }
                            if(!TextUtils.isEmpty(referral)){
                                i=new Intent(SplashActivity.this,SignUpActivity.class);
                                referral=referral.substring(referral.indexOf("=")+1);
                                i.putExtra("referral",referral);
                            }else{
                                i= new Intent(SplashActivity.this, LoginActivity.class);
                            }
                        }else{
                            i= new Intent(SplashActivity.this, LoginActivity.class);
                        }

                    }
                }

                // finish removes the splash from the back stack, so back from the next screen does
                // not return here.
                startActivity(i);

                // close this activity
                finish();
            }
        }, TIME_OUT);

    }
    @Override
    public void onStart() {
        super.onStart();

        // Branch init
        Branch.getInstance().initSession(new Branch.BranchReferralInitListener() {
            // On success, the link is stored from ~referring_link. A missing key throws
            // JSONException, which is printed and leaves referringLink unchanged.
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                if (error == null) {
                      try {
                          referringLink=referringParams.getString("~referring_link");
                      }catch (JSONException e){
                          e.printStackTrace();
                      }
                    // params are the deep linked params associated with the link that the user clicked -> was re-directed to this app
                    Log.i("BRANCH SDK", referringParams.toString());
                }
                else {
                    Log.i("BRANCH SDK", error.getMessage());
                }
            }
        }, this.getIntent().getData(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newest intent, so a later onStart hands the latest
        // link data to Branch.
        setIntent(intent);

    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Cancels the pending redirect so it cannot start another screen after this activity
            // is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
