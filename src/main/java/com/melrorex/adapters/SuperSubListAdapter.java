/*
 * Shows a list of players from which the user picks at most one row as the super substitute
 * ("SS"), tracked as a row index in superSubValue, where -1 means no pick. getView styles each row
 * from that index and copies the current pick into static views on SuperSubActivity: the summary
 * panel, name and image, and the two save buttons. Tapping a row's SS badge moves or clears the
 * pick and then calls notifyDataSetChanged, so every visible row is rebound and restyled. getData
 * writes the pick back into the player models as role and ss flags and sets
 * SuperSubActivity.chooseCaptain.
 */
package com.melrorex.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.CriczarApplication;
import com.melrorex.R;
import com.melrorex.SuperSubActivity;
import com.melrorex.model.CreateDreamTeamModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SuperSubListAdapter extends BaseAdapter {
    RequestOptions requestOptions;
    /**
     * Index into data of the chosen row, or -1 for none. The constructor seeds it, so a caller can
     * open the list with a row already picked.
     */
    private int superSubValue = -1;
    private LayoutInflater inflater;
    private List<CreateDreamTeamModel.PlayerData> data;
    private Context mContext;

    /**
     * val is the starting pick index, or a negative value for no pick. The placeholder and error
     * drawables set here apply to every Glide load in this adapter.
     */
    public SuperSubListAdapter(Context context, List<CreateDreamTeamModel.PlayerData> list, int val) {
        inflater = LayoutInflater.from(context);
        data = list;
        this.mContext = context;
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_player_default);
        requestOptions.error(R.drawable.ic_player_default);
        this.superSubValue = val;

    }

    /**
     * Keeps superSubValue as it is, so after the swap the index points into the new list.
     */
    public void setData(List<CreateDreamTeamModel.PlayerData> l) {
        data = l;
        notifyDataSetChanged();
    }

    /**
     * Mutates the list in place and returns it. Every entry with a non-empty pid is reset to role
     * "0" and ss "0"; entries with an empty pid keep their flags. The picked entry is then set to
     * role "4" and ss "1" whatever its pid. superSubValue must be below data.size(), or get throws
     * IndexOutOfBoundsException.
     */
    public List<CreateDreamTeamModel.PlayerData> getData() {
        for (int i = 0; i < data.size(); i++) {
            Log.v("i=**************", "" + i);
            if (!TextUtils.isEmpty(data.get(i).getPid())) {
                data.get(i).setIs_role("0");
                data.get(i).setIs_ss("0");
            }
        }
        // chooseCaptain is a static flag on the activity, and it tells the activity whether a pick
        // exists.
        if (superSubValue >= 0) {
            data.get(superSubValue).setIs_role("4");
            data.get(superSubValue).setIs_ss("1");
            SuperSubActivity.chooseCaptain = true;
            return data;
        } else {
            SuperSubActivity.chooseCaptain = false;
            return data;
        }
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A row is inflated and its views are looked up only when nothing can be recycled. The
        // holder is stored as the view's tag and read back on reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.super_sub_team_listrow, parent, false);

            holder.tvPlayerName = (TextView) convertView.findViewById(R.id.tvPlayerName);
            holder.tvPlayerType = (TextView) convertView.findViewById(R.id.tvPlayerType);
            holder.tvCaptain = (TextView) convertView.findViewById(R.id.tvCaptain);
            holder.ivTeam1 = (CircleImageView) convertView.findViewById(R.id.ivTeam1);
            holder.imgTick = (CircleImageView) convertView.findViewById(R.id.imgTick);
            holder.tvPts = (TextView) convertView.findViewById(R.id.tvPts);
            holder.tvPts.setTypeface(CriczarApplication.fontTypeFace);

            holder.viewSection = convertView.findViewById(R.id.viewSection);
            holder.mainLayout = (LinearLayout) convertView.findViewById(R.id.mainLayout);

            holder.tvPlayerName.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvPlayerType.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvCaptain.setTypeface(CriczarApplication.fontTypeFace);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // The picked row gets a black badge with white text. The activity's summary panel is shown
        // and filled with that player's short name and image.
        if (position == superSubValue) {
            holder.tvCaptain.setBackgroundResource(R.drawable.circle_view_black);
            holder.tvCaptain.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tvCaptain.setText("SS");

            SuperSubActivity.llCaptain.setVisibility(View.VISIBLE);
            SuperSubActivity.tvCaptainName.setText(data.get(position).getShort_name());

            Glide.with(mContext)
                    .setDefaultRequestOptions(requestOptions)
                    .load(data.get(position).getImage())
                    .apply(RequestOptions.fitCenterTransform())
                    .into(SuperSubActivity.ivCaptain);

            superSubValue = position;
        } else {

            holder.tvCaptain.setBackgroundResource(R.drawable.circle_view);
            holder.tvCaptain.setTextColor(mContext.getResources().getColor(R.color.darkGrey));
            // While nothing is picked, every non-picked row that binds resets the summary image to
            // the default drawable. The panel's visibility and name are left as they are.
            if (superSubValue < 0) {
                Glide.with(mContext)
                        .setDefaultRequestOptions(requestOptions)
                        .load(R.drawable.ic_player_default)
                        .apply(RequestOptions.fitCenterTransform())
                        .into(SuperSubActivity.ivCaptain);

            }
            holder.tvCaptain.setText("SS");
        }

        holder.tvPts.setText(data.get(position).getPoint() + " pts");
        // Runs on each row bind, so the save buttons always follow the latest superSubValue after
        // any refresh.
        setEnableSaveTeamButton();
        if (!TextUtils.isEmpty(data.get(position).getShort_name())) {
            holder.tvPlayerName.setText(data.get(position).getShort_name());
        } else {
            holder.tvPlayerName.setText("");
        }
        // Types "1" to "4" map to the wk, bat, ar and bowl strings, after the team short name in
        // bold. For example, type "2" with team "IND" gives "<b>IND</b>  - " followed by the bat
        // string. Any other non-empty type leaves whatever text the recycled row held.
        if (!TextUtils.isEmpty(data.get(position).getPlayer_type())) {
            if (data.get(position).getPlayer_type().equalsIgnoreCase("1")) {
                String temp = "<b>" + data.get(position).getTeam_short_name() + "</b>  - " + mContext.getResources().getString(R.string.wk);
                holder.tvPlayerType.setText(Html.fromHtml(temp));
            } else if (data.get(position).getPlayer_type().equalsIgnoreCase("2")) {
                String temp = "<b>" + data.get(position).getTeam_short_name() + "</b>  - " + mContext.getResources().getString(R.string.bat);
                holder.tvPlayerType.setText(Html.fromHtml(temp));
            } else if (data.get(position).getPlayer_type().equalsIgnoreCase("3")) {
                String temp = "<b>" + data.get(position).getTeam_short_name() + "</b>  - " + mContext.getResources().getString(R.string.ar);
                holder.tvPlayerType.setText(Html.fromHtml(temp));
            } else if (data.get(position).getPlayer_type().equalsIgnoreCase("4")) {
                String temp = "<b>" + data.get(position).getTeam_short_name() + "</b>  - " + mContext.getResources().getString(R.string.bowl);
                holder.tvPlayerType.setText(Html.fromHtml(temp));
            }
        } else {
            holder.tvPlayerType.setText("");
        }

        // The tag carries this row's index to the click handler. The listener is replaced on each
        // bind.
        holder.tvCaptain.setTag(position);
        holder.tvCaptain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int vale = (int) view.getTag();
                // Tapping a different row moves the pick there, and tapping the picked row clears
                // it. For example, with superSubValue 3, a tap on row 5 sets it to 5, and a second
                // tap on row 5 sets it to -1 and the summary name to "-". notifyDataSetChanged
                // then rebinds the row that was picked before, so it goes back to the grey badge.
                if (vale != superSubValue) {
                    holder.tvCaptain.setBackgroundResource(R.drawable.circle_view_black);
                    holder.tvCaptain.setTextColor(mContext.getResources().getColor(R.color.white));
                    holder.tvCaptain.setText("SS");
                    SuperSubActivity.tvCaptainName.setText(data.get(position).getShort_name());
                    superSubValue = vale;
                } else {

                    holder.tvCaptain.setBackgroundResource(R.drawable.circle_view);
                    holder.tvCaptain.setTextColor(mContext.getResources().getColor(R.color.darkGrey));
                    holder.tvCaptain.setText("SS");
                    SuperSubActivity.tvCaptainName.setText("-");
                    superSubValue = -1;
                }
                setEnableSaveTeamButton();
                notifyDataSetChanged();

            }
        });

        // "1" shows a green status dot and "2" a red one; any other value hides the dot.
        // getIn_team() must not return null, because a switch on a null String throws
        // NullPointerException.
        switch (data.get(position).getIn_team()) {
            case "1":
                holder.imgTick.setVisibility(View.VISIBLE);
                holder.imgTick.setBackgroundResource(R.drawable.status_green);
                break;
            case "2":
                holder.imgTick.setVisibility(View.VISIBLE);
                holder.imgTick.setBackgroundResource(R.drawable.status_red);
                break;
            default:
                holder.imgTick.setVisibility(View.INVISIBLE);
                break;
        }

        // Loads the player photo into the row, using the default drawable as placeholder and on
        // error.
        Glide.with(mContext)
                .setDefaultRequestOptions(requestOptions)
                .load(data.get(position).getImage())
                .apply(RequestOptions.fitCenterTransform())
                .into(holder.ivTeam1);

        return convertView;
    }

    /**
     * Only changes button styling, not enabled state. With a pick, the main save button gets the
     * gradient background and white text while the without-SS button stays plain. With no pick,
     * both buttons are plain with black text.
     */
    public void setEnableSaveTeamButton() {
        if (superSubValue >= 0) {
            SuperSubActivity.tvSaveTeam.setBackgroundResource(R.drawable.btn_rounded_gredient);
            SuperSubActivity.tvSaveTeam.setTextColor(Color.WHITE);
            SuperSubActivity.tvSaveTeamWithOutSS.setBackgroundResource(R.drawable.btn_rounded);
            SuperSubActivity.tvSaveTeamWithOutSS.setTextColor(Color.BLACK);
        } else {
            SuperSubActivity.tvSaveTeam.setBackgroundResource(R.drawable.btn_rounded);
            SuperSubActivity.tvSaveTeam.setTextColor(Color.BLACK);
            SuperSubActivity.tvSaveTeamWithOutSS.setBackgroundResource(R.drawable.btn_rounded);
            SuperSubActivity.tvSaveTeamWithOutSS.setTextColor(Color.BLACK);
        }
    }

    /**
     * Holds the row's child views so that findViewById runs once per inflated row rather than on
     * each bind.
     */
    private static class ViewHolder {
        TextView tvPlayerName, tvPlayerType,tvCaptain, tvPts;
        CircleImageView ivTeam1, imgTick;
        View viewSection;
        LinearLayout mainLayout;
    }
}
