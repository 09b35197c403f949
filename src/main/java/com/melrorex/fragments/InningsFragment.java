/*
 * Shows a screen with a four-tab pager of child fragments above a carousel of slide images loaded
 * from the server. onCreateView links the tab strip and the pager in both directions, starts the
 * slide-image request and applies the app typeface to the tab labels. The Retrofit callback stores
 * the returned list in images and posts a message to handler, whose callback builds the carousel
 * adapter from that list. mContext is set in onAttach and onCreateView and cleared in onDetach,
 * and the callbacks check isAdded before using it.
 */
package com.melrorex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.melrorex.CriczarApplication;
import com.melrorex.R;
import com.melrorex.adapters.CardEnlargeViewPagerAdapter;
import com.melrorex.adapters.TabsAdapter;
import com.melrorex.model.GetSlideImages;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;
import com.melrorex.view.IShowedFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InningsFragment extends Fragment implements IShowedFragment {
    TabLayout tabLayout;
    private ImageView loading;
    private Context mContext;
    private List<String> images;

    private ViewPager customViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_innings, container, false);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        mContext = getActivity();

        customViewPager = rootView.findViewById(R.id.customViewPager);
        // Turning off padding clipping lets pages draw into the pager's padding area, and the
        // margin puts 20 pixels between neighbouring pages.
        customViewPager.setClipToPadding(false);
        customViewPager.setPageMargin(20);

        customViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // TabsAdapter below takes its page count from getTabCount, so adding or removing a tab
        // here also changes the number of pages it serves.
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.Schedules)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.ODI)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.TTWENTY)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.All_Matches)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        (tabLayout.getTabAt(0)).select();
        final ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        final TabsAdapter adapter = new TabsAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swipes in the pager update the selected tab, and the tab listener below moves the pager
        // on taps, so the two stay in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // instantiateItem returns the page fragment at that position, creating it if
                // needed, so a page implementing IShowedFragment is told each time its tab is
                // selected.
                Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, tab.getPosition());
                if (fragment instanceof IShowedFragment) {
                    ((IShowedFragment) fragment).onShowedFragment();

                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {


            }
        });

        // This relies on mContext, which was set a few lines above, because the request and its
        // dialogs use it.
        getSlideImages();
        // This must run after the tabs are added, because setCustomFont only restyles the tab
        // views that exist when it is called.
        setCustomFont();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeping the attached context here lets the async callbacks reach it even when
        // getActivity is not called.
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the context on detach is why the callbacks check isAdded first.
        mContext = null;
    }

    private void getSlideImages() {
        // With no connection, a dialog is shown and no request is made, so the carousel keeps its
        // layout state.
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }

        Call<GetSlideImages> slideImagesCall = ApiInterfaceClass.callApiInterface(mContext).getSlideImages();
        slideImagesCall.enqueue(new Callback<GetSlideImages>() {
            @Override
            public void onResponse(Call<GetSlideImages> call, Response<GetSlideImages> response) {
                // The response can arrive after the fragment has left its activity, and then
                // mContext and getResources can no longer be used.
                if (isAdded()) {
                    // Success needs HTTP 200 and a body whose success field is "true", ignoring
                    // case.
                    if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                        GetSlideImages getSlideImages = response.body();
                        images = getSlideImages.getData();
                        // Only a non-empty list makes the carousel visible, but the message below
                        // is sent either way, so the adapter is still set for an empty list.
                        if (images.size() > 0)
                            customViewPager.setVisibility(View.VISIBLE);
                        handler.sendMessage(new Message());
                    } else {
                        // Errors are split as follows: 200 with an "Invalid Token" message gives
                        // the session-expired dialog, 500 gives the server-error dialog, any other
                        // body shows its own message, and no body gives a toast.
                        if (response.body() != null || response.code() == 500) {
                            if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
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
                }
            }

            @Override
            public void onFailure(Call<GetSlideImages> call, Throwable throwable) {
                if (isAdded()) {
                    // Transport failures are logged and then passed to Utils.handleNetworkError,
                    // which decides what the user sees.
                    Log.i("TAG", "onFailure: " + throwable.getMessage());
                    Utils.handleNetworkError(mContext, throwable);
                }
            }
        });
    }

    /**
     * Created when the fragment is constructed, so it uses the looper of the constructing thread,
     * and handleMessage runs there.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The list used here is the one the response callback stored just before it sent the
            // message.
            customViewPager.setAdapter(new CardEnlargeViewPagerAdapter(mContext, images));
            customViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });


            // Returning false means the message is not marked as handled, so the Handler's own
            // handleMessage also runs.
            return false;
        }
    });

    // Use a custom font
    public void setCustomFont() {
        // The first child of the TabLayout is the strip that holds one view per tab, and the loop
        // sets the typeface on each TextView directly inside those tab views.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(CriczarApplication.fontTypeFace);
                }
            }
        }
    }

    @Override
    public void onShowedFragment() {

    }
}
