/*
 * Shows a six-page swipeable tour with a page indicator and a skip button whose label becomes Done
 * on the last page. Tapping the button saves that the tour was seen, so SplashActivity stops
 * routing here. It then opens language selection if no language is stored. Otherwise it opens
 * sign-up when the launching intent carried a referral, or login when it did not. The referral
 * read in onCreate is passed on to language selection and sign-up.
 */
package com.melrorex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melrorex.utility.AppSharePrefs;
import com.melrorex.utility.Language;
import com.melrorex.view.CirclePageIndicator;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class TourActivity extends AppCompatActivity implements View.OnClickListener{

    CirclePageIndicator circlePageIndicator;
    ViewPager pagerTour;
    TextView tvSkip;
    public int pos;
    /**
     * Referral code from the launching intent; it is null when the extra is absent, which
     * TextUtils.isEmpty treats the same as empty.
     */
    private String referral="";
    Tracker mTracker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        referral=getIntent().getStringExtra("referral");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour);
        bindViews();
        //GA
        CriczarApplication application = (CriczarApplication) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Tour Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tvSkip:
                // Saved before leaving, so the next launch skips the tour.
                AppSharePrefs.getInstance().saveTourVisited(this,true);
                String language= AppSharePrefs.getInstance().readStringInSPrefs(this,Language.PREFS_LANGUAGE);

                // No stored language: language selection comes next and receives the referral,
                // even when it is null.
                if(TextUtils.isEmpty(language)){
                    Intent intent=new Intent(this,SelectLanguageActivity.class);
                    intent.putExtra("referral",referral);
                    startActivity(intent);
                    finish();
                }else{
                    if(TextUtils.isEmpty(referral)){
                        Intent intent=new Intent(this,LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }else {
                        Intent intent=new Intent(this,SignUpActivity.class);
                        intent.putExtra("referral",referral);
                        startActivity(intent);
                        finish();
                    }
                }

                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Back closes the tour without saving the visited flag, so the tour shows again on the
        // next launch.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    private void bindViews(){
        pagerTour=findViewById(R.id.pagerTour);
        pagerTour.setAdapter(new CustomPagerAdapter(this));

        circlePageIndicator=findViewById(R.id.indicator);
        circlePageIndicator.setViewPager(pagerTour,0);
        tvSkip=findViewById(R.id.tvSkip);
        tvSkip.setTypeface(CriczarApplication.fontTypeFace);
        tvSkip.setOnClickListener(this);

        // Page changes are observed through the indicator rather than directly on the pager.
        circlePageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Index 5 is the last of the six pages counted by getCount, so the button reads
                // Done there and Skip on every other page.
                if(i==5){
                    tvSkip.setText(getString(R.string.Done));
                }else{
                    tvSkip.setText(getString(R.string.Skip));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private class CustomPagerAdapter extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;
        public CustomPagerAdapter(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public int getItemPosition(Object object) {

            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, int position) {

            View itemView=null;
            // Positions map to layouts outside file-name order: 0 to tour2, 1 to tour1, 2 to
            // tour3, 3 to tour6, 4 to tour7 and 5 to tour4.
            switch (position) {
                case 0:

                     itemView = mLayoutInflater.inflate(R.layout.tour2, container, false);
                    break;
                case 1:
                     itemView = mLayoutInflater.inflate(R.layout.tour1, container, false);
                    break;
                case 2:
                    itemView = mLayoutInflater.inflate(R.layout.tour3, container, false);
                    break;
                case 3:
                    itemView = mLayoutInflater.inflate(R.layout.tour6, container, false);
                    break;
                case 4:
                     itemView = mLayoutInflater.inflate(R.layout.tour7, container, false);
                    break;
                case 5:
                    itemView = mLayoutInflater.inflate(R.layout.tour4, container, false);
                    break;

            }

            container.addView(itemView);

            return itemView;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Each page layout's root has to be a LinearLayout, or this cast throws.
            container.removeView((LinearLayout) object);
        }


        @Override
        public int getCount() {
            return 6;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // matches a view to its page.
            return view == object;
        }


    }
}
