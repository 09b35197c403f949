/*
 * Lists one team's playing XI for the match that is open in the host activity, fetched from the
 * server each time the view is created. The team key passed to the constructor is kept in the
 * arguments and read back in onCreateView. The match id comes from the host activity, and
 * getMatchPlayingXI sends it through Retrofit. The asynchronous callback uses getPlayerList to
 * keep only the players of the matching team and hands them to the inner ListAdapter, or it shows
 * an error dialog or toast. Nothing is cached, so a recreated view fetches again.
 */
package com.melrorex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorex.CriczarApplication;
import com.melrorex.LiveScoreActivity;
import com.melrorex.MyContestListActivity;
import com.melrorex.R;
import com.melrorex.model.GetMatchPlayingXIModel;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayingXITeamFragment extends Fragment {

    private RecyclerView mRecyclerView;
    private Context mContext;
    String nationality = "";
    String matchId = "";

    /**
     * The mContext set here is replaced by the activity in onCreateView, so only the whichTeam
     * argument lasts.
     */
    public PlayingXITeamFragment(Context context, String whichTeam) {
        this.mContext = context;
        this.nationality = whichTeam;
        // Kept in the arguments too, so that a fragment the system restores knows its team.
        Bundle arguments = new Bundle();
        arguments.putString("whichTeam", whichTeam);
        setArguments(arguments);
    }

    /** The system restores the fragment through this one after its activity is recreated. */
    public PlayingXITeamFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.playingxi_teamfragment, container, false);
        // Read from the arguments rather than the field, because a fragment the system restores
        // has gone through the empty constructor.
        nationality = getArguments().getString("whichTeam");

        mContext = getActivity();
        mRecyclerView = view.findViewById(R.id.recyclerView);
        // Any host other than MyContestListActivity is cast to LiveScoreActivity to get its
        // matchId.
        if (mContext instanceof MyContestListActivity) {
            matchId = ((MyContestListActivity) mContext).matchId;
        } else {
            matchId = ((LiveScoreActivity) mContext).matchId;
        }
        LinearLayoutManager commentryLayoutManager = new LinearLayoutManager(getActivity());
        commentryLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(commentryLayoutManager);


        // Called after the layout manager is set, so the adapter that the callback attaches can
        // lay out its rows.
        getMatchPlayingXI(matchId);
        return view;
    }

    private void getMatchPlayingXI(final String matchId) {
        // Without a connection only an alert is shown and no request is made, so the list stays
        // empty.
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
        } else {
            Log.i("TAG", "getMatchCommentaries:strt ***********");

            final GetMatchPlayingXIModel getMatchPlayingXIModel = new GetMatchPlayingXIModel();
            getMatchPlayingXIModel.setMatch_id(matchId);

            // enqueue runs the request off the main thread and delivers onResponse or onFailure
            // later, possibly after the fragment has left its activity.
            ApiInterfaceClass.callApiInterface(mContext).getMatchPlayingXI(getMatchPlayingXIModel).enqueue(
                    new Callback<GetMatchPlayingXIModel.GetMatchPlayingXIModelResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<GetMatchPlayingXIModel.GetMatchPlayingXIModelResponse> call, @NonNull
                                final Response<GetMatchPlayingXIModel.GetMatchPlayingXIModelResponse> response) {
                            // All work is skipped once the fragment is detached, because getString
                            // and getResources throw and the views are gone by then.
                            if (isAdded()) {
                                // Only an HTTP 200 whose success field is "true", in any letter
                                // case, is treated as data.
                                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                                    Log.i("TAG", "getMatchCommentaries:responsereceived ***********");
                                    GetMatchPlayingXIModel.GetMatchPlayingXIModelResponse wsModel = response.body();
                                    mListadapter = new ListAdapter(getPlayerList(wsModel.getData(), nationality));
                                    mRecyclerView.setAdapter(mListadapter);
                                    Log.i("TAG", "getMatchCommentaries:send to handler ***********");


                                } else if (response.body() != null || response.code() == 500) {
                                    // The error cases are checked in this order: a 200 with
                                    // success "false" and the message "Invalid Token" opens the
                                    // session-expired dialog, a 500 shows the internal server
                                    // error text, and any other response with a body shows the
                                    // server's own message.
                                    if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                                        Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                                    } else if (response.code() == 500) {
                                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                                    } else {
                                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                                    }
                                } else {
                                    // Reached when there is no body and the code is not 500, for
                                    // example a 404, since Retrofit gives a null body for non-2xx
                                    // responses.
                                    Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<GetMatchPlayingXIModel.GetMatchPlayingXIModelResponse> call, @NonNull Throwable t) {
                            if (isAdded()) {
                                Log.i("TAG", "onFailure: " + t.getMessage());
                                // Transport failures, such as a timeout, go to the shared handler
                                // instead of a dialog here.
                                Utils.handleNetworkError(mContext, t);
                            }
                        }
                    });
        }
    }

    private ListAdapter mListadapter;

    /**
     * Joins the players of every Data entry whose team key equals nationality, ignoring case. With
     * entries keyed "a" and "b" and nationality "A", only the players of the "a" entry are
     * returned. When no entry matches, the list is empty and the screen shows no rows.
     */
    private ArrayList<GetMatchPlayingXIModel.Players> getPlayerList(ArrayList<GetMatchPlayingXIModel.Data> dataTotalList, String nationality) {

        ArrayList<GetMatchPlayingXIModel.Players> playerList = new ArrayList<>();

        for (GetMatchPlayingXIModel.Data data : dataTotalList) {
            if (data.getTeam_key().equalsIgnoreCase(nationality)) {
                playerList.addAll(data.getPlayers());
            }
        }
        return playerList;
    }

    /**
     * Binds one row per player, showing the name with a role tag and a dot for playing XI status.
     */
    public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

        private ArrayList<GetMatchPlayingXIModel.Players> dataList;

        public ListAdapter(ArrayList<GetMatchPlayingXIModel.Players> listdata) {
            this.dataList = listdata;
        }

        @Override
        public ListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View listItem = layoutInflater.inflate(R.layout.playingxiadapterrow, parent, false);
            return new ViewHolder(listItem);
        }

        @Override
        public void onBindViewHolder(ListAdapter.ViewHolder holder, int position) {
            // Rows are recycled, so the parent is set visible again on every bind.
            holder.rlParent.setVisibility(View.VISIBLE);
            String playerRole = dataList.get(position).getName();
            // The role is lowercased before matching, so "CAP" and "cap" both give " (C) " and
            // "WK" gives " (WK) ". Any other role is shown in upper case; for example, the role
            // "bat" gives "Name (BAT) ".
            switch (dataList.get(position).getRole().toLowerCase()) {
                case "cap":
                    playerRole += " (C) ";
                    break;

                case "wk":
                    playerRole += " (WK) ";
                    break;
                default:
                    playerRole += " (" + dataList.get(position).getRole().toUpperCase() + ") ";
                    break;

            }
            holder.textViewText.setText(playerRole);
            // This match is case-sensitive. Only the exact string "true" shows the green dot.
            // "false" and every other value leave the image invisible, even though "false" also
            // sets the red background.
            switch (dataList.get(position).getPlaying11()) {
                case "true":
                    holder.image.setVisibility(View.VISIBLE);
                    holder.image.setBackgroundResource(R.drawable.status_green);
                    break;

                case "false":
                    holder.image.setVisibility(View.INVISIBLE);
                    holder.image.setBackgroundResource(R.drawable.status_red);
                    break;

                default:
                    holder.image.setVisibility(View.INVISIBLE);
                    break;

            }
        }


        @Override
        public int getItemCount() {
            return dataList.size();

        }


        /**
         * Looks up the row's views and sets the font once per inflated row, so binding only
         * changes the text and the image.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView textViewText;
            CircleImageView image;
            RelativeLayout rlParent;

            public ViewHolder(View itemView) {
                super(itemView);


                this.textViewText = (TextView) itemView.findViewById(R.id.text);
                this.image = (CircleImageView) itemView.findViewById(R.id.image);
                this.textViewText.setTypeface(CriczarApplication.fontTypeFace);
                this.rlParent = (RelativeLayout) itemView.findViewById(R.id.rlParent);

            }

        }

    }

}
