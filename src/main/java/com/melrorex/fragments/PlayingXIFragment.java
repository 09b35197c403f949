/*
 * Shows the playing XI of a match as two team headers over a pager whose swiping is turned off, so
 * the headers are the only way to change page. onCreateView only finds the views and sets the
 * font. The pager gets its adapter in onShowedFragment, which reads the match data from the host
 * activity, puts the batting team on page 0, builds the adapter with both team ids and wires the
 * header clicks. onShowedFragment needs onCreateView to have run first, because the context and
 * all views are assigned there, and each call replaces the adapter.
 */
package com.melrorex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melrorex.CriczarApplication;
import com.melrorex.LiveScoreActivity;
import com.melrorex.MyContestListActivity;
import com.melrorex.R;
import com.melrorex.adapters.CustomViewPager;
import com.melrorex.adapters.PlayingXIViewPagerAdapter;
import com.melrorex.model.MatchCommentaries;
import com.melrorex.view.IShowedFragment;

import java.util.ArrayList;
import java.util.List;

public class PlayingXIFragment extends Fragment implements IShowedFragment {

    private CustomViewPager customViewPager;
    private Context mContext;
    TextView txtTeam1, txtTeam2;
    View view1, view2;
    PlayingXIViewPagerAdapter playingXIViewPagerAdapter;
    String teamId1,teamId2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.playingxifragment, container, false);

        customViewPager = rootView.findViewById(R.id.customViewPager);
        customViewPager.disableScroll(true);
        // Kept for onShowedFragment, which casts it to one of the two host activities to read the
        // match data.
        mContext = getActivity();

        txtTeam1 = rootView.findViewById(R.id.txtTeam1);
        txtTeam2 = rootView.findViewById(R.id.txtTeam2);
        txtTeam1.setTypeface(CriczarApplication.fontTypeFace);

        view1 = rootView.findViewById(R.id.view1);
        view2 = rootView.findViewById(R.id.view2);
        txtTeam2.setTypeface(CriczarApplication.fontTypeFace);
        return rootView;
    }

    @Override
    public void onShowedFragment() {
        List<MatchCommentaries.Data> dataList = new ArrayList<>();
        // Any host other than MyContestListActivity is cast to LiveScoreActivity.
        if (mContext instanceof MyContestListActivity) {
            dataList = ((MyContestListActivity) mContext).getData();
        } else {
            dataList = ((LiveScoreActivity) mContext).getData();
        }
        // A null list means there is no match data yet; the pager keeps whatever adapter it
        // already had.
        if (dataList == null) {
            return;
        }

        // The batting team is always shown first
        if (dataList.get(0).getTeam().get(0).getBatting().equalsIgnoreCase("1")) {
            // A batting value of "1" on the first team keeps the server's order, and any other
            // value swaps the two teams, so teamId1 and txtTeam1 always belong to page 0 and
            // teamId2 and txtTeam2 to page 1.
            teamId1 = dataList.get(0).getTeam().get(0).getTid();
            teamId2 = dataList.get(0).getTeam().get(1).getTid();
            txtTeam1.setText(dataList.get(0).getTeam().get(0).getAbbr());
            txtTeam2.setText(dataList.get(0).getTeam().get(1).getAbbr());
        }else{

            teamId1 = dataList.get(0).getTeam().get(1).getTid();
            teamId2 = dataList.get(0).getTeam().get(0).getTid();
            txtTeam1.setText(dataList.get(0).getTeam().get(1).getAbbr());
            txtTeam2.setText(dataList.get(0).getTeam().get(0).getAbbr());
        }
        playingXIViewPagerAdapter = new PlayingXIViewPagerAdapter(getChildFragmentManager(), 0, mContext, teamId1, teamId2);
        customViewPager.setAdapter(playingXIViewPagerAdapter);
        // view1 and view2 are the markers under the two headers. A new adapter starts on page 0,
        // so the first team's marker is shown.
        view2.setVisibility(View.INVISIBLE);
        view1.setVisibility(View.VISIBLE);
        txtTeam1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customViewPager.setCurrentItem(0);
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.INVISIBLE);
            }
        });
        txtTeam2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customViewPager.setCurrentItem(1);
                view2.setVisibility(View.VISIBLE);
                view1.setVisibility(View.INVISIBLE);
            }
        });
    }

}
