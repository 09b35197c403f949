/*
 * Shows a vertical list of matches fetched from the score API for one match type, and opens the
 * live score screen when a row is tapped. The type string is fixed when the fragment is
 * constructed and is sent on every load: once when the view is created and again each time
 * onShowedFragment is called. Each load checks connectivity, enqueues an asynchronous request, and
 * on success replaces the RecyclerView's adapter with a new one built from the returned list.
 * Other replies become a session-expired dialog, a server-error dialog, the server's own message,
 * or a toast.
 */
package com.melrorex.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorex.CriczarApplication;
import com.melrorex.LiveScoreActivity;
import com.melrorex.R;
import com.melrorex.adapters.MatchCommentariesAdapter;
import com.melrorex.model.GetScoreMatch;
import com.melrorex.model.MatchShortModel;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;
import com.melrorex.view.IShowedFragment;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllMatchesFragment extends Fragment implements IShowedFragment {
	/**
	 * Match type sent with every request and used to pick the analytics screen name; stays "0"
	 * when the no-argument constructor is used.
	 */
	private String type="0";
	RecyclerView recyclerview;
	private Context mContext;
	Tracker mTracker;

	/**
	 * Leaves type at "0"; the framework uses this constructor when it re-creates the fragment, and
	 * type is not kept in arguments.
	 */
	public AllMatchesFragment() {

	}

	public AllMatchesFragment(String type) {
		this.type=type;
	}

	@Override
	public View onCreateView( final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.aboutlayout, container, false);
		// Must be set before getMatchScore, which needs it for the connectivity check and the API
		// client.
		mContext=getActivity();
		recyclerview=view.findViewById(R.id.recyclerview);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
		recyclerview.setLayoutManager(mLayoutManager);
		// Runs after the layout manager is attached, so the adapter set later in the callback can
		// lay out its rows.
		getMatchScore(type);
		return view;
	}

	@Override
	public void onShowedFragment() {
		getMatchScore(type);
	}

	/**
	 * Screen name is the LiveScores string, "-", then a string chosen by type (case-insensitive):
	 * "5" Schedules, "1" ODI, "2" TTWENTY, anything else, including the default "0", All_Matches.
	 * For example, type "2" gives LiveScores-TTWENTY. mContext is only set in onCreateView, so
	 * this must run after it.
	 */
	public void googleAnalytics() {
		CriczarApplication criczarApplication= (CriczarApplication) getActivity().getApplication();
		mTracker =criczarApplication.getDefaultTracker();
		if (type.equalsIgnoreCase("5")) {
			mTracker.setScreenName(mContext.getResources().getString(R.string.LiveScores)+"-"+mContext.getResources().getString(R.string.Schedules));
		}else if (type.equalsIgnoreCase("1")) {
			mTracker.setScreenName(mContext.getResources().getString(R.string.LiveScores)+"-"+mContext.getResources().getString(R.string.ODI));
		}else if (type.equalsIgnoreCase("2")) {
			mTracker.setScreenName(mContext.getResources().getString(R.string.LiveScores)+"-"+mContext.getResources().getString(R.string.TTWENTY));
		}else {
			mTracker.setScreenName(mContext.getResources().getString(R.string.LiveScores)+"-"+mContext.getResources().getString(R.string.All_Matches));
		}
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	/**
	 * Builds a GetScoreMatch body carrying the type and posts it; the reply is handled on
	 * Retrofit's callback.
	 */
	private void getMatchScore(final String type) {
		if (!CheckNet.IsInternet(mContext)) {
			Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
			return;
		}
		final GetScoreMatch getScoreMatch = new GetScoreMatch();
		getScoreMatch.setType(type);

		final Call<GetScoreMatch.GetScoreMatchResponse> getScoreMatchResponseCall = ApiInterfaceClass.callApiInterface(mContext).getMatchScore(getScoreMatch);

		getScoreMatchResponseCall.enqueue(new Callback<GetScoreMatch.GetScoreMatchResponse>() {
			@Override
			public void onResponse(Call<GetScoreMatch.GetScoreMatchResponse> call, Response<GetScoreMatch.GetScoreMatchResponse> response) {
				// The reply can arrive after the fragment is detached; this guard skips all UI and
				// resource access in that case.
				if (isAdded()) {
					// Success needs both HTTP 200 and a success field equal to "true", ignoring
					// case.
					if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
						final GetScoreMatch.GetScoreMatchResponse getScoreMatchResponse = response.body();
						final MatchCommentariesAdapter adapter = new MatchCommentariesAdapter(getActivity(), getScoreMatchResponse.getData(), new MatchCommentariesAdapter.OnItemClickListener() {
							@Override
							public void onItemClick(GetScoreMatch.GetScoreMatchResponse.Data item) {
								Intent intent = new Intent(mContext, LiveScoreActivity.class);
								intent.putExtra("matchId", item.getId());
								MatchShortModel matchShortModel = new MatchShortModel();
								matchShortModel.setReferee(item.getReferee());
								matchShortModel.setStart_time(item.getStart_time());
								matchShortModel.setStatus_note(item.getStatus_note());
								matchShortModel.setTitle(item.getTitle());
								matchShortModel.setTournament_name(item.getTournament_name());
								matchShortModel.setUmpires(item.getUmpires());
								matchShortModel.setVenue(item.getVenue());
								intent.putExtra("matchModel", matchShortModel);
								intent.putExtra("startsIn", item.getStart_time());
								startActivity(intent);
							}
						});

						recyclerview.setAdapter(adapter);
					} else if (response.body() != null || response.code() == 500) {
						// A session-expired dialog is shown only for HTTP 200 with success "false"
						// and the message "Invalid Token", compared ignoring case.
						if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
							Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
						} else if (response.code() == 500) {
							Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
						} else {
							Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
						}
					} else {
						// Reached only when a non-success reply other than a 500 has no body.
						Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
					}
				}
			}

			@Override
			public void onFailure(Call<GetScoreMatch.GetScoreMatchResponse> call, Throwable t) {
				// Transport failures use the same attached-only guard before logging and handing
				// the error to Utils.
				if (isAdded()) {
					Log.i("TAG", "onFailure: "+t.getMessage());
					Utils.handleNetworkError(mContext, t);
				}
			}
		});
	}
}
