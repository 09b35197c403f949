/*
 * Shows a two-tab scorecard whose tabs are picked by tapping the two team labels, with an
 * indicator view under the selected label. onCreateView binds the views but sets no adapter. The
 * pager is filled only when the host calls onShowedFragment. That call reads the match data from
 * the host activity, orders the two team ids so the batting side comes first, and builds a new
 * ScoreTabsAdapter from them. Each call rebuilds the adapter and moves the indicator back to the
 * first label.
 */
package com.melrorex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melrorex.CriczarApplication;
import com.melrorex.LiveScoreActivity;
import com.melrorex.MyContestListActivity;
import com.melrorex.R;
import com.melrorex.adapters.CustomViewPager;
import com.melrorex.adapters.ScoreTabsAdapter;
import com.melrorex.model.MatchCommentaries;
import com.melrorex.view.IShowedFragment;

import java.util.ArrayList;
import java.util.List;

public class ScorecardFragment extends Fragment implements IShowedFragment {
    /**
     * Taken from getActivity in onCreateView, so onShowedFragment must not run before the view has
     * been created.
     */
    private Context mContext;
    private CustomViewPager customViewPager;
    ScoreTabsAdapter scoreTabsAdapter;
    TextView txtTeam1, txtTeam2;
    View view1, view2;
    /**
     * teamId1 holds the batting side and teamId2 the other side. Both stay null when the data list
     * is empty, and are then passed to the adapter as null.
     */
    String teamId1, teamId2;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scorecardfragment, container, false);
        customViewPager = (CustomViewPager) view.findViewById(R.id.customViewPager);
        customViewPager.disableScroll(true);
        mContext = getActivity();
        txtTeam1 = (TextView) view.findViewById(R.id.txtTeam1);
        txtTeam2 = (TextView) view.findViewById(R.id.txtTeam2);
        txtTeam1.setTypeface(CriczarApplication.fontTypeFace);
        view1 = view.findViewById(R.id.view1);
        view2 = view.findViewById(R.id.view2);
        txtTeam2.setTypeface(CriczarApplication.fontTypeFace);
        return view;
    }

    @Override
    public void onShowedFragment() {
        // The empty list is only a starting value; both branches replace it with the host's
        // getData result.
        List<MatchCommentaries.Data> commentaries = new ArrayList<>();
        // The host is expected to be one of two activities; any other host goes to the
        // LiveScoreActivity cast.
        if (mContext instanceof MyContestListActivity) {
            commentaries = ((MyContestListActivity) mContext).getData();
        } else {
            commentaries = ((LiveScoreActivity) mContext).getData();
        }
        // No data yet: the pager keeps no adapter and the labels keep their layout text until a
        // later call.
        if (commentaries == null) {
            return;
        }
        // The batting team is always shown in the first tab
        if (commentaries.size() > 0) {
            // Only team entry 0 of the first commentary is checked, and it needs at least two team
            // entries. For example, if team 0 has Batting "0", team 1's id and abbreviation go
            // first.
            if (commentaries.get(0).getTeam().get(0).getBatting().equalsIgnoreCase("1")) {
                teamId1 = commentaries.get(0).getTeam().get(0).getTid();
                teamId2 = commentaries.get(0).getTeam().get(1).getTid();
                txtTeam1.setText(commentaries.get(0).getTeam().get(0).getAbbr());
                txtTeam2.setText(commentaries.get(0).getTeam().get(1).getAbbr());
            } else {
                teamId1 = commentaries.get(0).getTeam().get(1).getTid();
                teamId2 = commentaries.get(0).getTeam().get(0).getTid();
                txtTeam1.setText(commentaries.get(0).getTeam().get(1).getAbbr());
                txtTeam2.setText(commentaries.get(0).getTeam().get(0).getAbbr());
            }
        }
        // Tab 0 receives teamId1 and tab 1 receives teamId2, which matches the indices the label
        // clicks select below.
        scoreTabsAdapter = new ScoreTabsAdapter(getChildFragmentManager(), 0, mContext, teamId1, teamId2);
        customViewPager.setAdapter(scoreTabsAdapter);
        // Swallow touches so tabs can only be switched through the team labels
        customViewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so a swipe never reaches the pager.
                return true;
            }
        });
        // Each refresh shows the indicator under the first label, which is the batting side.
        view2.setVisibility(View.INVISIBLE);
        view1.setVisibility(View.VISIBLE);
        txtTeam1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customViewPager.setCurrentItem(0);
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.INVISIBLE);
            }
        });
        txtTeam2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 1 is the tab built for teamId2, the side that is not batting.
                customViewPager.setCurrentItem(1);

                view2.setVisibility(View.VISIBLE);
                view1.setVisibility(View.INVISIBLE);
            }
        });
    }
}
