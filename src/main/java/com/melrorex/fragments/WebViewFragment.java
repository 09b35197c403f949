package com.melrorex.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melrorex.CriczarApplication;
import com.melrorex.R;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Constant;
import com.melrorex.utility.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Shows one of the site's pages (how to play, about us, legality, FAQ). HomeActivity puts the
 * page address in Constant.URL and its title in Constant.Type before creating the fragment.
 */
public class WebViewFragment extends Fragment {

    private Context mContext;
    private WebView webView;
    private ImageView loading;
    private TextView tvWebViewTitle;
    Tracker mTracker;

    public WebViewFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        mContext = getActivity();
        loading = view.findViewById(R.id.loading);
        Utils.initLoading(mContext, loading);

        tvWebViewTitle = view.findViewById(R.id.tvWebViewTitle);
        tvWebViewTitle.setTypeface(CriczarApplication.fontTypeFace);
        tvWebViewTitle.setText(Constant.Type);

        webView = view.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this view; the loading view covers the page until it has loaded.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (isAdded()) {
                    Utils.showLoading(mContext, loading);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (isAdded()) {
                    Utils.hideLoading(mContext, loading);
                }
            }
        });

        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
        } else {
            webView.loadUrl(Constant.URL);
        }

        mTracker = ((CriczarApplication) getActivity().getApplication()).getDefaultTracker();
        mTracker.setScreenName(Constant.Type);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops a page that is still loading from reporting to a fragment without a view.
        webView.stopLoading();
        Utils.hideLoading(mContext, loading);
        super.onDestroyView();
    }
}
