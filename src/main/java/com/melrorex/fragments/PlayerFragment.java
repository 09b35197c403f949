/*
 * Lists the players of one role during team creation. The "showing" argument is a player_type
 * code. The fragment takes the full player list from CreateTeamActivity's static response and
 * sorts it by the activity's static sortIndex and direction flags. It then keeps only the players
 * whose type matches, tags each one with a role label and hands the result to TeamPlayerAdapter.
 * As an Observer it re-sorts its own filtered list when notified and refreshes the adapter. Sort
 * mode 1 orders by credit, 2 by points and 3 by selected-by, each ascending or descending
 * according to crAsc, ptAsc or sbyAsc.
 */
package com.melrorex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.melrorex.CreateTeamActivity;
import com.melrorex.R;
import com.melrorex.adapters.TeamPlayerAdapter;
import com.melrorex.model.GetPlayersModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class PlayerFragment extends Fragment implements Observer {
    Context mContext;
    ListView playerList;
    /**
     * The players of this tab only; sort(int) reorders this list in place and then notifies the
     * adapter built from it.
     */
    ArrayList<GetPlayersModel.GetPlayersResponse.Data> getPlayersResponseList;
    TeamPlayerAdapter teamPlayerAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_player, container, false);
        mContext = getActivity();
        // getArguments() must be non-null and carry "showing". Its value is compared against
        // player_type ignoring case and is also mapped by getPlayingRole.
        String showing = getArguments().getString("showing");

        playerList = view.findViewById(R.id.playerList);
        getPlayersResponseList = new ArrayList<>();
        // If no response has loaded, the list stays empty and no adapter is created, so sort(int)
        // later skips the notify.
        if(CreateTeamActivity.getPlayersResponse != null) {
            // Collections.sort reorders the activity's own list in place. Sorting before filtering
            // means each tab inherits the same order.
            List<GetPlayersModel.GetPlayersResponse.Data> sortedData = sort(CreateTeamActivity.sortIndex, CreateTeamActivity.getPlayersResponse.getData());

            for (int i = 0; i <= sortedData.size()-1; i++) {
                if (sortedData.get(i).getPlayer_type().equalsIgnoreCase(showing)) {
                    // This writes the role onto the shared Data objects, so the label is also
                    // visible through the activity's list.
                    sortedData.get(i).setPlaying_role(getPlayingRole(showing));
                    getPlayersResponseList.add(sortedData.get(i));
                }
            }
            teamPlayerAdapter = new TeamPlayerAdapter(mContext,getPlayersResponseList,showing);
            playerList.setAdapter(teamPlayerAdapter);

        }

        return view;
    }

    /**
     * A sort picked on another role tab reaches this one through CreateTeamActivity's observer.
     */
    @Override
    public void update(Observable observable, Object arg) {
        // Both parameters are ignored; the mode comes from the static
        // CreateTeamActivity.sortIndex.
        sort(CreateTeamActivity.sortIndex);
    }

    /**
     * Values are compared as Float, and descending order is produced by swapping o1 and o2. For
     * example, credits 8.5, 9.0 and 7.5 sort to 7.5, 8.5, 9.0 when crAsc is true and to 9.0, 8.5,
     * 7.5 otherwise. Any index other than 1 to 3 leaves the order unchanged but still notifies the
     * adapter.
     */
    public void sort(int sortIndex) {
        switch (sortIndex) {
            case 1:
                if (CreateTeamActivity.crAsc == true) {
                    Collections.sort(getPlayersResponseList, new Comparator<GetPlayersModel.GetPlayersResponse.Data>() {
                        @Override
                        public int compare(GetPlayersModel.GetPlayersResponse.Data o1, GetPlayersModel.GetPlayersResponse.Data o2) {
                            return Float.valueOf(o1.getCredit()).compareTo(Float.valueOf(o2.getCredit()));
                        }
                    });
                } else {
                    Collections.sort(getPlayersResponseList, new Comparator<GetPlayersModel.GetPlayersResponse.Data>() {
                        @Override
                        public int compare(GetPlayersModel.GetPlayersResponse.Data o1, GetPlayersModel.GetPlayersResponse.Data o2) {
                            return Float.valueOf(o2.getCredit()).compareTo(Float.valueOf(o1.getCredit()));
                        }
                    });
                }
                break;
            case 2:
                if (CreateTeamActivity.ptAsc == true) {
                    Collections.sort(getPlayersResponseList, new Comparator<GetPlayersModel.GetPlayersResponse.Data>() {
                        @Override
                        public int compare(GetPlayersModel.GetPlayersResponse.Data o1, GetPlayersModel.GetPlayersResponse.Data o2) {
                            return Float.valueOf(o1.getPoint()).compareTo(Float.valueOf(o2.getPoint()));
                        }
                    });
                } else {
                    Collections.sort(getPlayersResponseList, new Comparator<GetPlayersModel.GetPlayersResponse.Data>() {
                        @Override
                        public int compare(GetPlayersModel.GetPlayersResponse.Data o1, GetPlayersModel.GetPlayersResponse.Data o2) {
                            return Float.valueOf(o2.getPoint()).compareTo(Float.valueOf(o1.getPoint()));
                        }
                    });
                }
                break;

            case 3:
                if (CreateTeamActivity.sbyAsc == true) {
                    Collections.sort(getPlayersResponseList, new Comparator<GetPlayersModel.GetPlayersResponse.Data>() {
                        @Override
                        public int compare(GetPlayersModel.GetPlayersResponse.Data o1, GetPlayersModel.GetPlayersResponse.Data o2) {
                            return Float.valueOf(o1.getSelected_by()).compareTo(Float.valueOf(o2.getSelected_by()));
                        }
                    });
                } else {
                    Collections.sort(getPlayersResponseList, new Comparator<GetPlayersModel.GetPlayersResponse.Data>() {
                        @Override
                        public int compare(GetPlayersModel.GetPlayersResponse.Data o1, GetPlayersModel.GetPlayersResponse.Data o2) {
                            return Float.valueOf(o2.getSelected_by()).compareTo(Float.valueOf(o1.getSelected_by()));
                        }
                    });
                }
                break;
        }
        // The adapter is null when no response existed at view creation.
        if (teamPlayerAdapter != null) { teamPlayerAdapter.notifyDataSetChanged();}

    }

    /**
     * Applies the same rules as sort(int) to the given list, mutating it in place and returning
     * the same reference. It does not touch the adapter.
     */
    public List<GetPlayersModel.GetPlayersResponse.Data> sort(int sortIndex, List<GetPlayersModel.GetPlayersResponse.Data> getPlayersResponseList) {
        switch (sortIndex) {
            case 1:
                if (CreateTeamActivity.crAsc == true) {
                    Collections.sort(getPlayersResponseList, new Comparator<GetPlayersModel.GetPlayersResponse.Data>() {
                        @Override
                        public int compare(GetPlayersModel.GetPlayersResponse.Data o1, GetPlayersModel.GetPlayersResponse.Data o2) {
                            return Float.valueOf(o1.getCredit()).compareTo(Float.valueOf(o2.getCredit()));
                        }
                    });
                } else {
                    Collections.sort(getPlayersResponseList, new Comparator<GetPlayersModel.GetPlayersResponse.Data>() {
                        @Override
                        public int compare(GetPlayersModel.GetPlayersResponse.Data o1, GetPlayersModel.GetPlayersResponse.Data o2) {
                            return Float.valueOf(o2.getCredit()).compareTo(Float.valueOf(o1.getCredit()));
                        }
                    });
                }
                break;
            case 2:
                if (CreateTeamActivity.ptAsc == true) {
                    Collections.sort(getPlayersResponseList, new Comparator<GetPlayersModel.GetPlayersResponse.Data>() {
                        @Override
                        public int compare(GetPlayersModel.GetPlayersResponse.Data o1, GetPlayersModel.GetPlayersResponse.Data o2) {
                            return Float.valueOf(o1.getPoint()).compareTo(Float.valueOf(o2.getPoint()));
                        }
                    });
                } else {
                    Collections.sort(getPlayersResponseList, new Comparator<GetPlayersModel.GetPlayersResponse.Data>() {
                        @Override
                        public int compare(GetPlayersModel.GetPlayersResponse.Data o1, GetPlayersModel.GetPlayersResponse.Data o2) {
                            return Float.valueOf(o2.getPoint()).compareTo(Float.valueOf(o1.getPoint()));
                        }
                    });
                }
                break;

            case 3:
                if (CreateTeamActivity.sbyAsc == true) {
                    Collections.sort(getPlayersResponseList, new Comparator<GetPlayersModel.GetPlayersResponse.Data>() {
                        @Override
                        public int compare(GetPlayersModel.GetPlayersResponse.Data o1, GetPlayersModel.GetPlayersResponse.Data o2) {
                            return Float.valueOf(o1.getSelected_by()).compareTo(Float.valueOf(o2.getSelected_by()));
                        }
                    });
                } else {
                    Collections.sort(getPlayersResponseList, new Comparator<GetPlayersModel.GetPlayersResponse.Data>() {
                        @Override
                        public int compare(GetPlayersModel.GetPlayersResponse.Data o1, GetPlayersModel.GetPlayersResponse.Data o2) {
                            return Float.valueOf(o2.getSelected_by()).compareTo(Float.valueOf(o1.getSelected_by()));
                        }
                    });
                }
                break;
        }
        return getPlayersResponseList;
    }
    /**
     * Maps "1" to WK, "2" to BAT, "3" to ALL and "4" to BOWL. Any other code also yields WK, and a
     * null type throws NullPointerException because Java switches on a String.
     */
    public String getPlayingRole(String type) {
        String playingRole = "";
        switch (type) {
            case "1":
                playingRole = "WK";
                break;
            case "2":
                playingRole = "BAT";
                break;
            case "3":
                playingRole = "ALL";
                break;
            case "4":
                playingRole = "BOWL";
                break;
            default:
                playingRole = "WK";
                break;
        }
        return playingRole;

    }
}
