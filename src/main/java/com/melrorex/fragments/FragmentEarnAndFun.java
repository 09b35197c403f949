/*
 * Shows the user's name, city and avatar from shared preferences, two horizontal card lists of
 * images and videos from the server, a banner ad, and a button whose action depends on a
 * server-supplied counter. onCreateView must assign view, mContext and requestOptions before init,
 * because init looks up every view through them and starts the network load. getOffer enqueues the
 * request, and its callback posts the body to a Handler. The Handler builds both adapters and
 * stores the counter in the static count field, which the button's click handler reads later. A
 * loading image is shown while the request runs and hidden once the reply or the failure arrives.
 */
package com.melrorex.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.CriczarApplication;
import com.melrorex.R;
import com.melrorex.XYZ;
import com.melrorex.adapters.ImageVideoCardAdapter;
import com.melrorex.model.GetEarnCoinImagesAndVideo;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.AppSharePrefs;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;
import com.facebook.AccessTokenTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentEarnAndFun extends Fragment implements View.OnClickListener {

	 private LinearLayout llLayout;
     private Context mContext;
     private View view;
     private RecyclerView rvSeason,rvPromocodes;
     private Button btnAddFree;
     public TextView tvCityName,tvUserName,tvSeasonTitle,tvPlaybackTitle,tvPromocodesTitle,tvRules;
     /**
      * Placeholder and error drawables for the avatar; these options must exist before init hands
      * them to Glide.
      */
     private RequestOptions requestOptions;
     private ImageView imgAvtar;
     private AccessTokenTracker mAccessTokenTracker;
     Tracker mTracker;
	/**
	 * Static, so every instance shares it; it holds the last watch_google_adds string from a
	 * successful load and stays empty before any load.
	 */
	public static String count ="";
		private AdView mAdView;
		private ImageView loading;
	 	@Override
	    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
	        view = inflater.inflate(R.layout.fragment_earnandfun, container, false);
	       	mContext=getActivity();
	        Utils.setSelectedLanguage(mContext);
	        // Built before init, since init passes these options to Glide when it loads the
	        // avatar.
	        requestOptions = new RequestOptions();
			requestOptions.placeholder(R.drawable.ic_user_default);
			requestOptions.error(R.drawable.ic_user_default);
			init();
			Utils.initLoading(mContext,loading);

		   // One screen view is sent each time the view is created.
		   mTracker =((CriczarApplication)getActivity().getApplication()).getDefaultTracker();
		   mTracker.setScreenName(mContext.getResources().getString(R.string.Earnbyfun));
		   mTracker.send(new HitBuilders.ScreenViewBuilder().build());

			mAdView = view.findViewById(R.id.adView);

			// The request registers one device id as a test device before loading the banner.
			AdRequest adRequest = new AdRequest.Builder().addTestDevice("994792C7BE42576AA6E3DD473AD9AEC3").build();

			mAdView.loadAd(adRequest);

        	return view;

	    }

	 // Fills both card lists from the loaded offer data.
	 Handler	handler = new Handler(){
		 // The no-argument Handler binds to the Looper of the thread that created the fragment, so
		 // the adapters are set on that thread; msg.obj must be the body posted by getOffer.
		 @Override
		 public void handleMessage(Message msg) {
			 super.handleMessage(msg);
			 GetEarnCoinImagesAndVideo getEarnCoinImagesAndVideo = (GetEarnCoinImagesAndVideo) msg.obj;
			GetEarnCoinImagesAndVideo.Data data = getEarnCoinImagesAndVideo.getData();
			 // The last argument marks the list kind: 0 for the image list shown in rvSeason, 1
			 // for the video list shown in rvPromocodes.
			 ImageVideoCardAdapter adapter = new ImageVideoCardAdapter(FragmentEarnAndFun.this, mContext,data.getImage(),0);
						rvSeason.setAdapter(adapter);
			ImageVideoCardAdapter adapter1 = new ImageVideoCardAdapter(FragmentEarnAndFun.this, mContext,data.getVideo(),1);

			rvPromocodes.setAdapter(adapter1);
			// Saved for the button listener in init, which decides on it at click time.
			count=data.getWatch_google_adds();
		 }
	 };

	@Override
	    public void onClick(View v) {
		// Among the views shown, only llLayout is given this listener; it opens the rules dialog.
		if(v.getId()==R.id.llLayout) {
			final Dialog dialog = new Dialog(mContext);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.messagedialog);
			Window window = dialog.getWindow();
			// Full-screen, with no dimming and a transparent window background, so only the dialog
			// layout's own content is drawn.
			window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
			tvTitle.setText(getString(R.string.earnRules));
			tvTitle.setTypeface(CriczarApplication.fontTypeFace);
			ImageView imgCloseDialog = (ImageView) dialog.findViewById(R.id.imgCloseDialog);
			imgCloseDialog.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	    }

		/**
		 * Binds views, applies the app font, fills the user details from shared preferences, sets
		 * up both lists and then starts the load.
		 */
		public void init() {
	        llLayout = (LinearLayout)view.findViewById(R.id.llLayout);
	        llLayout.setOnClickListener(this);
	        btnAddFree=(Button)view.findViewById(R.id.btnAddFree);
	        btnAddFree.setTypeface(CriczarApplication.fontTypeFace);
			loading=(ImageView)view.findViewById(R.id.loading);
	        imgAvtar=(ImageView) view.findViewById(R.id.imgAvtar);
	        tvCityName=(TextView) view.findViewById(R.id.tvCityName);
	        tvUserName=(TextView) view.findViewById(R.id.tvUserName);
	        tvSeasonTitle=(TextView) view.findViewById(R.id.tvSeasonTitle);
	        tvPlaybackTitle=(TextView) view.findViewById(R.id.tvPlaybackTitle);
	        tvPromocodesTitle=(TextView) view.findViewById(R.id.tvPromocodesTitle);
	        tvRules=(TextView) view.findViewById(R.id.tvRules);
	        tvRules.setTypeface(CriczarApplication.fontTypeFace);
	        tvCityName.setTypeface(CriczarApplication.fontTypeFace);
	        tvUserName.setTypeface(CriczarApplication.fontTypeFace);
	        tvSeasonTitle.setTypeface(CriczarApplication.fontTypeFace);
	        tvPlaybackTitle.setTypeface(CriczarApplication.fontTypeFace);
	        tvPromocodesTitle.setTypeface(CriczarApplication.fontTypeFace);
	        String name = AppSharePrefs.getInstance().readStringInSPrefs(mContext,"user_name");
	        tvUserName.setText(name);
	        String cityName=AppSharePrefs.getInstance().readStringInSPrefs(mContext,"city");
	        tvCityName.setText(cityName);
			String avatar=AppSharePrefs.getInstance().readStringInSPrefs(mContext,"avtar_pic");
			// The avatar shows the default user icon while loading and again if loading fails.
			Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(avatar).apply(RequestOptions.fitCenterTransform()).into(imgAvtar);

	        rvSeason = view.findViewById(R.id.rvSeason);
			 // Adds spacing between the cards of the horizontal list; rvPromocodes gets its own
			 // decoration below.
			 DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.HORIZONTAL);
			 dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext,R.drawable.vertical_divider_space_recycleview));
			 rvSeason.addItemDecoration(dividerItemDecoration);
	        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
	        rvSeason.setLayoutManager(mLayoutManager1);

	        rvPromocodes = view.findViewById(R.id.rvPromocodes);
			 DividerItemDecoration dividerItemDecoration1 = new DividerItemDecoration(mContext, DividerItemDecoration.HORIZONTAL);
			 dividerItemDecoration1.setDrawable(ContextCompat.getDrawable(mContext,R.drawable.vertical_divider_space_recycleview));
			 rvPromocodes.addItemDecoration(dividerItemDecoration1);
	        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
	        rvPromocodes.setLayoutManager(mLayoutManager);

			  // Called only after both RecyclerViews have layout managers, because the handler
			  // sets adapters on them.
			  getOffer();

	        btnAddFree.setOnClickListener(new View.OnClickListener() {
	        	@Override
	        	public void onClick(final View v) {
					// An empty count opens XYZ. A count that parses to 3 shows the watch_video
					// toast instead, and any other number opens XYZ: for example, "3" shows the
					// toast and "2" opens the screen. A non-empty count must be a decimal integer,
					// since parseInt throws otherwise.
					if(!TextUtils.isEmpty(count)) {
						if (Integer.parseInt(count) == 3) {
							Toast.makeText(mContext,getResources().getString(R.string.watch_video),Toast.LENGTH_SHORT).show();
						}else {
							Intent intent = new Intent(mContext, XYZ.class);
							mContext.startActivity(intent);
						}
					}else {
						Intent intent = new Intent(mContext, XYZ.class);
						mContext.startActivity(intent);
					}

				}
			});

		}

	 /**
	  * Requests the image and video lists with no body; without a connection it shows an alert and
	  * leaves the loading image untouched.
	  */
	 private void getOffer() {

		 if (!CheckNet.IsInternet(mContext)) {
			 Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
			 return;
		 }

		 // Shown before the enqueue and hidden at the end of onResponse and in onFailure.
		 Utils.showLoading(mContext, loading);
		 final Call<GetEarnCoinImagesAndVideo> getEarnCoinImagesAndVideoCall = ApiInterfaceClass.callApiInterface(mContext).getEarnCoinImagesAndVideo();

		 getEarnCoinImagesAndVideoCall.enqueue(new Callback<GetEarnCoinImagesAndVideo>() {
			 @Override
			 public void onResponse(Call<GetEarnCoinImagesAndVideo> call, Response<GetEarnCoinImagesAndVideo> response) {

				 // Success needs HTTP 200 and a success field equal to "true"; the body goes to
				 // the handler instead of being applied here.
				 if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
					 final GetEarnCoinImagesAndVideo getEarnCoinImagesAndVideo = response.body();

					 // The body travels in obj; the handler casts it back.
					 Message message = new Message();
					 message.obj = getEarnCoinImagesAndVideo;
					 handler.sendMessage(message);
				 } else if (response.body() != null || response.code() == 500) {
					 // "Invalid Token" with success "false" on HTTP 200 means the login session
					 // ended.
					 if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
						 Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(mContext.getResources().getString(R.string.LoginSessionExpired)).toString());
					 } else if (response.code() == 500) {
						 Utils.alertDialog(mContext, "", Utils.actionBarTitle(mContext.getResources().getString(R.string.InternalServerError)).toString());
					 } else {
						 Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
					 }
				 } else {
					 // Reached when a reply that is not a 500 has no body.
					 Toast.makeText(mContext, Utils.actionBarTitle(mContext.getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
				 }
				 // Runs after every branch, so the loading image is cleared whatever the outcome.
				 Utils.hideLoading(mContext, loading);
			 }

			 @Override
			 public void onFailure(Call<GetEarnCoinImagesAndVideo> call, Throwable t) {
				 // Hides the loading image first, then logs and passes the error to Utils.
				 Utils.hideLoading(mContext, loading);
				 Log.i("TAG", "onFailure: " + t.getMessage());
				 Utils.handleNetworkError(mContext, t);
			 }
		 });

	 }

	@Override
	public void onDestroyView() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroyView();
	}


		 }
