/*
 * Binds ranking entries to leaderboard rows in a list adapter, showing each team's name, points,
 * rank, photo, prize amount, champion badge and rank-movement arrow. The current user's own row is
 * highlighted and may show a switch control, while other rows may show a star instead. Rank
 * movement is worked out by comparing each entry's rank with LeaderBoardActivity.previousRanks, a
 * static map keyed by team id that the activity shares with this adapter. Taps are not handled
 * here: each one is sent to the supplied Handler as a Message that carries the entry in obj, with
 * arg1 set to 1 for a row tap or 2 for a switch tap. The match_started and start_second_inning
 * strings are fixed at construction and decide which controls show and which taps reach the
 * Handler.
 */
package com.melrorex.adapters;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.CriczarApplication;
import com.melrorex.LeaderBoardActivity;
import com.melrorex.R;
import com.melrorex.model.GetRanking;
import com.melrorex.utility.AppSharePrefs;
import com.google.android.material.snackbar.Snackbar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.List;

public class LeaderBoardListAdapter extends BaseAdapter {
    /**
     * Read directly by getCount and getView, so it must be non-null; setData swaps the whole list.
     */
    public List<GetRanking.GetRankingResponse.Data> data;
    private LayoutInflater inflater;
    private RequestOptions requestOptions;
    private Context mContext;
    /**
     * Compared only against the literal strings "0", "1" and "2" below, and never changed after
     * construction.
     */
    private String match_started, start_second_inning;
    /**
     * Receives one Message per accepted tap; the receiver tells row taps from switch taps by arg1.
     */
    private Handler clickHandler;

    public LeaderBoardListAdapter(Context context, List<GetRanking.GetRankingResponse.Data> data, Handler clickHandler, String match_started, String start_second_inning) {
        inflater = LayoutInflater.from(context);
        this.data = data;
        mContext = context;
        this.clickHandler = clickHandler;
        this.match_started = match_started;
        this.start_second_inning = start_second_inning;
        // Logging the size means a null list fails here, at construction.
        Log.i("LeaderBoardAdapter", "data size: " + data.size());
        // Shared by every row, so a photo shows the default player drawable both while it loads
        // and when it fails.
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_player_default);
        requestOptions.error(R.drawable.ic_player_default);
    }

    public void setData(List<GetRanking.GetRankingResponse.Data> data) {
        this.data = data;
        Log.i("LeaderBoardAdapter", "data size: " + data.size());
        // Tells the list to call getCount and getView again against the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Inflates a row only when no recycled view is given, and otherwise reuses the holder stored
     * in its tag. Every field is then set again on each call, because a recycled row still shows
     * the previous entry's state.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView;
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.leaderbaord_listrow, parent, false);
            holder.tvPlayerName = rowView.findViewById(R.id.tvPlayerName);
            holder.rlWinningAmount = rowView.findViewById(R.id.rlWinningAmount);
            holder.rlMain = rowView.findViewById(R.id.rlMain);
            holder.ivProfilePicture = rowView.findViewById(R.id.ivProfilePicture);
            holder.ivRank = rowView.findViewById(R.id.ivRank);
            holder.ivDollar = rowView.findViewById(R.id.ivDollar);
            holder.rlParent = rowView.findViewById(R.id.rlParent);
            holder.tvPoints = rowView.findViewById(R.id.tvPoints);
            holder.tvChampion = rowView.findViewById(R.id.tvChampion);
            holder.tvRank = rowView.findViewById(R.id.tvRank);
            holder.tvWinningPrize = rowView.findViewById(R.id.tvWinningPrize);
            holder.rlChampion = rowView.findViewById(R.id.rlChampion);
            holder.tvIsSS = rowView.findViewById(R.id.tvIsSS);
            holder.tvSwitchSS = rowView.findViewById(R.id.tvSwitchSS);

            holder.tvSwitchSS.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvPlayerName.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvIsSS.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvPoints.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvChampion.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvRank.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvWinningPrize.setTypeface(CriczarApplication.fontTypeFace);

            // Storing the holder on the row lets later calls skip the findViewById lookups and
            // typeface setup.
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ViewHolder) rowView.getTag();
        }
        GetRanking.GetRankingResponse.Data data = this.data.get(position);
        holder.tvPlayerName.setText(data.getTeam_name());
        // Renders the value in black followed by a grey "Points" label; for 45 points the row
        // reads "45 Points".
        String points = "<font color='#000000'>" + data.getPoints() + "</font> <font color='#B4B4B4'>Points</font>";
        holder.tvPoints.setText(Html.fromHtml(points));
        String rank = "#" + data.getRank();
        holder.tvRank.setText(rank);
        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(data.getPhoto()).apply(RequestOptions.fitCenterTransform()).into(holder.ivProfilePicture);

        // The win amount must be a numeric string, since it is parsed before any check.
        double winningAmount = Double.parseDouble(data.getWin_amount());

        // Amounts with a decimal point are shown with two places ("12.5" becomes "12.50"), and
        // whole amounts are shown as sent ("100" stays "100"). Zero or less hides the block with
        // INVISIBLE, which keeps its space in the layout.
        if (winningAmount > 0) {
            if (data.getWin_amount().contains(".")) {
                holder.tvWinningPrize.setText("" + new DecimalFormat("0.00").format(winningAmount));
            } else {
                holder.tvWinningPrize.setText("" + data.getWin_amount());
            }
            holder.rlWinningAmount.setVisibility(View.VISIBLE);
        } else {
            holder.rlWinningAmount.setVisibility(View.INVISIBLE);
        }

        // The badge needs all three conditions: rank "1", match_started "2" and a positive amount.
        // Both branches set the coin icon.
        if ("1".equalsIgnoreCase(data.getRank()) && "2".equalsIgnoreCase(match_started) && winningAmount > 0) {
            holder.rlChampion.setVisibility(View.VISIBLE);
            holder.ivDollar.setImageResource(R.drawable.ic_coin);
        } else {
            holder.ivDollar.setImageResource(R.drawable.ic_coin);
            holder.rlChampion.setVisibility(View.GONE);
        }

        // The row is the user's own when its user id matches the stored "user_id" preference,
        // ignoring case. That row gets a blue background and never the star.
        if (this.data.get(position).getUser_id().equalsIgnoreCase(AppSharePrefs.getStringPreferences(mContext, "user_id"))) {
            holder.rlMain.setBackgroundColor(mContext.getResources().getColor(R.color.semi_trans_blue));
            holder.tvIsSS.setBackgroundResource(0);
            holder.tvIsSS.setVisibility(View.GONE);
            if ("1".equalsIgnoreCase(this.data.get(position).getIs_ss())) {
                holder.tvSwitchSS.setVisibility(View.VISIBLE);
                // With match_started "1", the grey background is applied only when
                // start_second_inning is "1", and otherwise is left as it was. Values other than
                // "0" and "1" hide the switch.
                if ("0".equalsIgnoreCase(match_started)) {
                    holder.tvSwitchSS.setBackgroundResource(R.drawable.team_bg_grey);
                } else if ("1".equalsIgnoreCase(match_started)) {
                    if (!TextUtils.isEmpty(start_second_inning) && "1".equalsIgnoreCase(start_second_inning)) {
                        holder.tvSwitchSS.setBackgroundResource(R.drawable.team_bg_grey);
                    }
                } else {
                    holder.tvSwitchSS.setVisibility(View.GONE);
                }
            } else {
                holder.tvSwitchSS.setVisibility(View.GONE);
            }
        } else {
            // For other users' rows the switch is always hidden, and the star appears only when
            // is_ss is "1". Clearing the background resource removes a star left over from a
            // recycled row.
            holder.tvSwitchSS.setVisibility(View.GONE);
            holder.rlMain.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            if ("1".equalsIgnoreCase(this.data.get(position).getIs_ss())) {
                holder.tvIsSS.setBackgroundResource(R.drawable.ic_star_green);
                holder.tvIsSS.setVisibility(View.VISIBLE);
            } else {
                holder.tvIsSS.setBackgroundResource(0);
                holder.tvIsSS.setVisibility(View.GONE);
            }
        }

        double previousRank;
        // A team missing from the shared map counts as previous rank 0, which means no earlier
        // rank.
        if (LeaderBoardActivity.previousRanks.get(data.getTeam_id()) == null) {
            previousRank = 0d;
        } else {
            previousRank = LeaderBoardActivity.previousRanks.get(data.getTeam_id()).doubleValue();
        }

        String commenceRank = data.getRank();
        if (!TextUtils.isEmpty(commenceRank)) {
            // The arrow points down only when an earlier rank exists and the new rank number is
            // larger. For example, 3 to 5 gives red down, 5 to 3 gives green up, and no earlier
            // rank or an unchanged rank gives green up. An empty rank leaves the image untouched.
            if (Double.parseDouble(commenceRank) > previousRank && previousRank > 0) {
                holder.ivRank.setImageResource(R.drawable.ic_red_down_arrow);
            } else {
                holder.ivRank.setImageResource(R.drawable.ic_green_up_rrow);
            }
        }

        // The arrow shows only while match_started is neither "0" nor "2".
        if ("0".equalsIgnoreCase(match_started) || "2".equalsIgnoreCase(match_started)) {
            holder.ivRank.setVisibility(View.GONE);
        } else {
            holder.ivRank.setVisibility(View.VISIBLE);
        }

        // The entry is stored as the view's tag so the listener sends whatever entry the row was
        // last bound to.
        holder.rlParent.setTag(this.data.get(position));
        holder.rlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag() != null) {
                    GetRanking.GetRankingResponse.Data item = (GetRanking.GetRankingResponse.Data) view.getTag();
                    Message msg = new Message();
                    msg.obj = item;
                    msg.arg1 = 1;
                    clickHandler.sendMessage(msg);
                }
            }
        });

        holder.tvSwitchSS.setTag(this.data.get(position));
        // The anonymous listener needs a final reference, because holder is reassigned above.
        final ViewHolder finalHolder = holder;
        holder.tvSwitchSS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag() != null) {
                    // The second-innings check comes first. A message is shown when
                    // start_second_inning is "1", or otherwise when match_started is "0". Only
                    // when neither applies does the tap reach the Handler with arg1 = 2.
                    if (!TextUtils.isEmpty(start_second_inning) && "1".equalsIgnoreCase(start_second_inning)) {
                        showMessage(finalHolder.rlMain, mContext.getResources().getString(R.string.super_sub_second_inning_msg));
                    } else {
                        GetRanking.GetRankingResponse.Data item = (GetRanking.GetRankingResponse.Data) view.getTag();
                        if (!TextUtils.isEmpty(match_started) && "0".equalsIgnoreCase(match_started)) {
                            showMessage(finalHolder.rlMain, mContext.getResources().getString(R.string.super_sub_before_innings_msg));
                        } else {
                            Message msg = new Message();
                            msg.obj = item;
                            msg.arg1 = 2;
                            clickHandler.sendMessage(msg);
                        }
                    }
                }
            }
        });

        return rowView;
    }

    /**
     * Shows a long Snackbar at the top, tinted with the star colour, in the app typeface at size
     * 20 with centred text. The cast requires the Snackbar view's layout params to be
     * CoordinatorLayout params.
     */
    public void showMessage(RelativeLayout rlMain, String msg) {
        Snackbar snackbar = Snackbar.make(rlMain, msg, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(mContext.getResources().getColor(R.color.starcolor));
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) sbView.getLayoutParams();
        params.gravity = Gravity.TOP;
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTypeface(CriczarApplication.fontTypeFace);
        textView.setTextSize(20);
        // On API level M or newer the text is centred with text alignment, and on older versions
        // with gravity.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        // Setting the params back is what applies the TOP gravity.
        sbView.setLayoutParams(params);
        snackbar.show();
    }

    /**
     * Caches the row's child views so they are looked up once per inflated row.
     */
    private static class ViewHolder {
        TextView tvPlayerName, tvWinningPrize, tvIsSS, tvSwitchSS, tvRank, tvPoints, tvChampion;
        CircleImageView imgPlayer;
        ImageView ivDollar, ivRank, ivProfilePicture;
        RelativeLayout rlChampion, rlParent, rlWinningAmount, rlMain;
    }

}
