/*
 * Shows a team's players in an Android list and lets the user give three separate players the
 * captain, vice-captain and GC roles by tapping one of three round badges on each row. The chosen
 * rows are held in three int fields, where -1 means the role is unassigned. Each click handler
 * updates those fields and calls notifyDataSetChanged, so getView repaints every row from them.
 * getView and the click handlers also write straight into static views of
 * CaptainAndViceCaptainActivity: a summary panel with a name and photo for each role, and the save
 * button. Those statics must be set before the list is drawn. getData writes the chosen roles into
 * the player objects and sets the activity's chooseCaptain flag.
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
import com.melrorex.model.CreateDreamTeamModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import static com.melrorex.CaptainAndViceCaptainActivity.chooseCaptain;
import static com.melrorex.CaptainAndViceCaptainActivity.ivCaptain;
import static com.melrorex.CaptainAndViceCaptainActivity.ivGcCaptain;
import static com.melrorex.CaptainAndViceCaptainActivity.ivVCaptain;
import static com.melrorex.CaptainAndViceCaptainActivity.llCaptain;
import static com.melrorex.CaptainAndViceCaptainActivity.llGcCaptain;
import static com.melrorex.CaptainAndViceCaptainActivity.llParentCaptain;
import static com.melrorex.CaptainAndViceCaptainActivity.llVCaptain;
import static com.melrorex.CaptainAndViceCaptainActivity.tvCaptainName;
import static com.melrorex.CaptainAndViceCaptainActivity.tvGcCaptainName;
import static com.melrorex.CaptainAndViceCaptainActivity.tvSaveTeam;
import static com.melrorex.CaptainAndViceCaptainActivity.tvVCaptainName;

public class CaptainAndViceCaptainAdapter extends BaseAdapter {
    /**
     * Created once from the constructor's context and used to inflate every row.
     */
    private LayoutInflater inflater; // inflater to inflate our custom layout.

    private Context mContext;
    private List<CreateDreamTeamModel.PlayerData> data; // dataset
    /**
     * getItemViewType returns one of these two values, and getViewTypeCount reports 2 to match.
     * Both types inflate the same layout and differ only in whether the viewSection divider is
     * shown.
     */
    private final int SECTION = 0;
    private final int ROW = 1;
    RequestOptions requestOptions;
    /**
     * Row indices of the captain, vice-captain and GC picks, each -1 when unassigned. The click
     * handlers keep them on different rows by setting to -1 any other role that held the tapped
     * row.
     */
    int captainrowPostion = -1;
    int vcaptainrowPostion = -1;
    int gcCaptainrowPostion = -1;
    /**
     * Set to the last role badge tapped in each click handler; nothing in this class reads it.
     */
    String roleType = "";

    /**
     * The three position arguments restore earlier picks; pass -1 for a role with none. The Glide
     * options show the default player drawable both while an image loads and when it fails.
     */
    public CaptainAndViceCaptainAdapter(Context context,
                                        List<CreateDreamTeamModel.PlayerData> data1, int captainrowPostion, int vcaptainrowPostion, int gcCaptainrowPostion) {
        inflater = LayoutInflater.from(context); // get the reference of LayoutInflater

        this.data = data1;
        mContext = context;
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_player_default);
        requestOptions.error(R.drawable.ic_player_default);
        this.captainrowPostion = captainrowPostion;
        this.vcaptainrowPostion = vcaptainrowPostion;
        this.gcCaptainrowPostion = gcCaptainrowPostion;
    }


    /**
     * Keeps the given list reference rather than a copy and redraws. The stored role positions are
     * not reset, so they now index into the new list.
     */
    public void setData(List<CreateDreamTeamModel.PlayerData> data1) {
        this.data = data1;
        notifyDataSetChanged();
    }

    /**
     * Changes the player objects in place. It first sets is_role to "0" on every entry with a
     * non-empty pid, which clears roles from an earlier call. Only when all three roles are chosen
     * does it then mark the captain "1", the vice-captain "2" and the GC "3". It also sets the
     * activity's static chooseCaptain flag for the caller to check afterwards. For example, with
     * captain at row 3, vice at row 5 and GC at -1, every player with a pid gets "0" and
     * chooseCaptain becomes false.
     */
    public List<CreateDreamTeamModel.PlayerData> getData() {
        for (int i = 0; i < data.size(); i++) {
            if (!TextUtils.isEmpty(data.get(i).getPid())) {
                data.get(i).setIs_role("0");
            }
        }
        if (captainrowPostion >= 0 && vcaptainrowPostion >= 0 && gcCaptainrowPostion >= 0) {
            data.get(captainrowPostion).setIs_role("1");
            data.get(vcaptainrowPostion).setIs_role("2");
            data.get(gcCaptainrowPostion).setIs_role("3");
            chooseCaptain = true;
            return data;
        } else {
            chooseCaptain = false;
            return data;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return data.size(); // total number of elements in the list
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows whose isSection is true get SECTION, all others ROW. getView uses this only to show
        // or hide the divider.
        return data.get(position).isSection() ? SECTION : ROW;
    }

    @Override
    public View getView(final int i, View v, ViewGroup parent) {
        final ViewHolder holder;
        int type = getItemViewType(i);
        if (v == null) {
            holder = new ViewHolder();
            v = inflater.inflate(R.layout.team_listrow, parent, false); // inflate the layout
            holder.tvPlayerName = (TextView) v.findViewById(R.id.tvPlayerName);
            holder.tvPlayerType = (TextView) v.findViewById(R.id.tvPlayerType);
            holder.tvCaptain = (TextView) v.findViewById(R.id.tvCaptain);
            holder.tvVcaptain = (TextView) v.findViewById(R.id.tvVcaptain);
            holder.tvGcCaptain = (TextView) v.findViewById(R.id.tvGcCaptain);
            holder.ivTeam1 = (CircleImageView) v.findViewById(R.id.ivTeam1);
            holder.imgTick = (CircleImageView) v.findViewById(R.id.imgTick);
            holder.viewSection = (View) v.findViewById(R.id.viewSection);
            holder.mainLayout = (LinearLayout) v.findViewById(R.id.mainLayout);

            holder.tvPlayerName.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvPlayerType.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvVcaptain.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvGcCaptain.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvCaptain.setTypeface(CriczarApplication.fontTypeFace);
            v.setTag(holder);
        } else
            holder = (ViewHolder) v.getTag(); // reuse the holder of the recycled row
        // A row holding a role also refreshes that role's summary panel in the activity. This is
        // how picks restored through the constructor first reach the panel. Its own badge turns
        // black with white text ("3x" for captain, "2x" for vice, "+25" for GC), and the other two
        // badges go back to grey letters.
        if (i == captainrowPostion || i == vcaptainrowPostion || i == gcCaptainrowPostion) {
            llParentCaptain.setVisibility(View.VISIBLE);

            // Only one branch of this chain runs. If the constructor was given the same index for
            // two roles, that row is drawn as captain first, then vice-captain; for example
            // captain=2 and GC=2 shows only "3x" on row 2.
            if (i == captainrowPostion) {
                Log.v("captainrowPostion1", "" + i);

                holder.tvCaptain.setBackgroundResource(R.drawable.circle_view_black);
                holder.tvCaptain.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.tvCaptain.setText("3x");

                llCaptain.setVisibility(View.VISIBLE);
                holder.tvVcaptain.setBackgroundResource(R.drawable.circle_view);
                holder.tvVcaptain.setTextColor(mContext.getResources().getColor(R.color.darkGrey));
                holder.tvVcaptain.setText("VC");

                holder.tvGcCaptain.setBackgroundResource(R.drawable.circle_view);
                holder.tvGcCaptain.setTextColor(mContext.getResources().getColor(R.color.darkGrey));
                holder.tvGcCaptain.setText("GC");

                tvCaptainName.setText(data.get(captainrowPostion).getShort_name());
                Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(data.get(captainrowPostion).getImage()).apply(RequestOptions.fitCenterTransform()).into(ivCaptain);

            } else if (i == vcaptainrowPostion) {
                Log.v("vcaptainrowPostion1", "" + i);

                holder.tvVcaptain.setBackgroundResource(R.drawable.circle_view_black);
                holder.tvVcaptain.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.tvVcaptain.setText("2x");

                holder.tvCaptain.setBackgroundResource(R.drawable.circle_view);
                holder.tvCaptain.setTextColor(mContext.getResources().getColor(R.color.darkGrey));
                holder.tvCaptain.setText("C");

                holder.tvGcCaptain.setBackgroundResource(R.drawable.circle_view);
                holder.tvGcCaptain.setTextColor(mContext.getResources().getColor(R.color.darkGrey));
                holder.tvGcCaptain.setText("GC");
                llVCaptain.setVisibility(View.VISIBLE);
                tvVCaptainName.setText(data.get(vcaptainrowPostion).getShort_name());
                Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(data.get(vcaptainrowPostion).getImage()).apply(RequestOptions.fitCenterTransform()).into(ivVCaptain);

            } else if (i == gcCaptainrowPostion) {
                Log.v("gcCaptainrowPostion2", "" + i);
                holder.tvGcCaptain.setBackgroundResource(R.drawable.circle_view_black);
                holder.tvGcCaptain.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.tvGcCaptain.setText("+25");

                holder.tvCaptain.setBackgroundResource(R.drawable.circle_view);
                holder.tvCaptain.setTextColor(mContext.getResources().getColor(R.color.darkGrey));
                holder.tvCaptain.setText("C");

                holder.tvVcaptain.setBackgroundResource(R.drawable.circle_view);
                holder.tvVcaptain.setTextColor(mContext.getResources().getColor(R.color.darkGrey));
                holder.tvVcaptain.setText("VC");
                llGcCaptain.setVisibility(View.VISIBLE);
                tvGcCaptainName.setText(data.get(gcCaptainrowPostion).getShort_name());
                Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(data.get(gcCaptainrowPostion).getImage()).apply(RequestOptions.fitCenterTransform()).into(ivGcCaptain);
            }
        } else {
            holder.tvCaptain.setBackgroundResource(R.drawable.circle_view);
            holder.tvCaptain.setTextColor(mContext.getResources().getColor(R.color.darkGrey));
            holder.tvCaptain.setText("C");

            holder.tvVcaptain.setBackgroundResource(R.drawable.circle_view);
            holder.tvVcaptain.setTextColor(mContext.getResources().getColor(R.color.darkGrey));
            holder.tvVcaptain.setText("VC");

            holder.tvGcCaptain.setBackgroundResource(R.drawable.circle_view);
            holder.tvGcCaptain.setTextColor(mContext.getResources().getColor(R.color.darkGrey));
            holder.tvGcCaptain.setText("GC");
        }

        // In_team "1" shows a green status dot and "2" a red one. Any other value hides the dot
        // with INVISIBLE, which keeps its space in the layout.
        switch (data.get(i).getIn_team()) {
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
        // Runs on every row bind, so the save button follows the role fields after each
        // notifyDataSetChanged.
        setEnableSaveTeamButton();
        if (!TextUtils.isEmpty(data.get(i).getShort_name())) {
            holder.tvPlayerName.setText(data.get(i).getShort_name());
        } else {
            holder.tvPlayerName.setText("");
        }
        // Player type codes 1 to 4 choose the wk, bat, ar or bowl string, shown after the team
        // short name in bold through Html.fromHtml. An empty type clears the text.
        if (!TextUtils.isEmpty(data.get(i).getPlayer_type())) {
            if (data.get(i).getPlayer_type().equalsIgnoreCase("1")) {
                String last = "<b>" + data.get(i).getTeam_short_name() + "</b> " + " - " + mContext.getResources().getString(R.string.wk);
                holder.tvPlayerType.setText(Html.fromHtml(last));

            } else if (data.get(i).getPlayer_type().equalsIgnoreCase("2")) {
                String last = "<b>" + data.get(i).getTeam_short_name() + "</b> " + " - " + mContext.getResources().getString(R.string.bat);
                holder.tvPlayerType.setText(Html.fromHtml(last));

            } else if (data.get(i).getPlayer_type().equalsIgnoreCase("3")) {
                String last = "<b>" + data.get(i).getTeam_short_name() + "</b> " + " - " + mContext.getResources().getString(R.string.ar);
                holder.tvPlayerType.setText(Html.fromHtml(last));
            } else if (data.get(i).getPlayer_type().equalsIgnoreCase("4")) {
                String last = "<b>" + data.get(i).getTeam_short_name() + "</b> " + " - " + mContext.getResources().getString(R.string.bowl);
                holder.tvPlayerType.setText(Html.fromHtml(last));
            }
        } else {
            holder.tvPlayerType.setText("");
        }

        // The tapped position is read back from the badge's tag in the handler. A new listener is
        // attached on every bind, so a recycled view always reports the row it currently shows.
        holder.tvCaptain.setTag(i);
        holder.tvCaptain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Makes the tapped row the captain. If that row was the vice-captain or GC, that
                // role is set to -1 and its summary panel hidden, so one player never holds two
                // roles. Example: vice on row 4, tap C on row 4; captain becomes 4, vice becomes
                // -1 and llVCaptain is GONE. The badge edits here are then repainted by
                // notifyDataSetChanged, which also fills the captain panel when the row is
                // rebound.
                captainrowPostion = (int) view.getTag();
                roleType = "Captain";
                if (captainrowPostion == vcaptainrowPostion) {

                    Log.v("vcaptainrowPostion4", "" + captainrowPostion);


                    holder.tvCaptain.setBackgroundResource(R.drawable.circle_view_black);
                    holder.tvCaptain.setTextColor(mContext.getResources().getColor(R.color.white));
                    holder.tvCaptain.setText("3x");

                    holder.tvVcaptain.setBackgroundResource(R.drawable.circle_view);
                    holder.tvVcaptain.setTextColor(mContext.getResources().getColor(R.color.darkGrey));
                    holder.tvVcaptain.setText("VC");
                    llCaptain.setVisibility(View.VISIBLE);

                    llVCaptain.setVisibility(View.GONE);
                    tvCaptainName.setText(data.get(captainrowPostion).getShort_name());
                    vcaptainrowPostion = -1;
                }
                if (captainrowPostion == gcCaptainrowPostion) {
                    Log.v("gcCaptainrowPostion4", "" + captainrowPostion);


                    holder.tvCaptain.setBackgroundResource(R.drawable.circle_view_black);
                    holder.tvCaptain.setTextColor(mContext.getResources().getColor(R.color.white));
                    holder.tvCaptain.setText("3x");

                    holder.tvGcCaptain.setBackgroundResource(R.drawable.circle_view);
                    holder.tvGcCaptain.setTextColor(mContext.getResources().getColor(R.color.darkGrey));
                    holder.tvGcCaptain.setText("GC");
                    llCaptain.setVisibility(View.VISIBLE);

                    llGcCaptain.setVisibility(View.GONE);
                    tvCaptainName.setText(data.get(captainrowPostion).getShort_name());
                    gcCaptainrowPostion = -1;
                }

                setEnableSaveTeamButton();
                notifyDataSetChanged();
            }
        });
        holder.tvVcaptain.setTag(i);
        holder.tvVcaptain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern for the vice-captain. A tap on the current captain's or GC's row
                // moves the player to vice-captain, sets the old role to -1 and hides its panel.
                // The previous vice row loses its highlight on the redraw because only one index
                // is stored.
                vcaptainrowPostion = (int) view.getTag();
                roleType = "VCaptain";
                if (vcaptainrowPostion == captainrowPostion) {
                    Log.v("captainrowPostion5", "" + vcaptainrowPostion);

                    holder.tvVcaptain.setBackgroundResource(R.drawable.circle_view_black);
                    holder.tvVcaptain.setTextColor(mContext.getResources().getColor(R.color.white));
                    holder.tvVcaptain.setText("2x");

                    holder.tvCaptain.setBackgroundResource(R.drawable.circle_view);
                    holder.tvCaptain.setTextColor(mContext.getResources().getColor(R.color.darkGrey));
                    holder.tvCaptain.setText("C");
                    llVCaptain.setVisibility(View.VISIBLE);

                    llCaptain.setVisibility(View.GONE);
                    tvVCaptainName.setText(data.get(vcaptainrowPostion).getShort_name());
                    captainrowPostion = -1;
                }

                if (vcaptainrowPostion == gcCaptainrowPostion) {
                    Log.v("gcCaptainrowPostion5", "" + vcaptainrowPostion);

                    holder.tvVcaptain.setBackgroundResource(R.drawable.circle_view_black);
                    holder.tvVcaptain.setTextColor(mContext.getResources().getColor(R.color.white));
                    holder.tvVcaptain.setText("2x");

                    holder.tvGcCaptain.setBackgroundResource(R.drawable.circle_view);
                    holder.tvGcCaptain.setTextColor(mContext.getResources().getColor(R.color.darkGrey));
                    holder.tvGcCaptain.setText("GC");
                    llVCaptain.setVisibility(View.VISIBLE);

                    llGcCaptain.setVisibility(View.GONE);
                    tvVCaptainName.setText(data.get(vcaptainrowPostion).getShort_name());
                    gcCaptainrowPostion = -1;
                }

                setEnableSaveTeamButton();
                notifyDataSetChanged();
            }
        });
        holder.tvGcCaptain.setTag(i);
        holder.tvGcCaptain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern for GC, taking the row from the captain or vice-captain when they
                // coincide. The "1x" set here lasts only until notifyDataSetChanged rebinds the
                // row, which shows the GC badge as "+25".
                gcCaptainrowPostion = (int) view.getTag();
                roleType = "GcCaptain";
                if (gcCaptainrowPostion == captainrowPostion) {
                    Log.v("captainrowPostion6", "" + gcCaptainrowPostion);

                    holder.tvGcCaptain.setBackgroundResource(R.drawable.circle_view_black);
                    holder.tvGcCaptain.setTextColor(mContext.getResources().getColor(R.color.white));
                    holder.tvGcCaptain.setText("1x");

                    holder.tvCaptain.setBackgroundResource(R.drawable.circle_view);
                    holder.tvCaptain.setTextColor(mContext.getResources().getColor(R.color.darkGrey));
                    holder.tvCaptain.setText("C");
                    llGcCaptain.setVisibility(View.VISIBLE);

                    llCaptain.setVisibility(View.GONE);
                    tvGcCaptainName.setText(data.get(gcCaptainrowPostion).getShort_name());
                    captainrowPostion = -1;
                }

                if (gcCaptainrowPostion == vcaptainrowPostion) {

                    Log.v("vcaptainrowPostion6", "" + gcCaptainrowPostion);

                    holder.tvGcCaptain.setBackgroundResource(R.drawable.circle_view_black);
                    holder.tvGcCaptain.setTextColor(mContext.getResources().getColor(R.color.white));
                    holder.tvGcCaptain.setText("1x");

                    holder.tvVcaptain.setBackgroundResource(R.drawable.circle_view);
                    holder.tvVcaptain.setTextColor(mContext.getResources().getColor(R.color.darkGrey));
                    holder.tvVcaptain.setText("VC");
                    llGcCaptain.setVisibility(View.VISIBLE);

                    llVCaptain.setVisibility(View.GONE);
                    tvGcCaptainName.setText(data.get(gcCaptainrowPostion).getShort_name());
                    vcaptainrowPostion = -1;
                }
                setEnableSaveTeamButton();
                notifyDataSetChanged();
            }
        });
        // Section rows show the viewSection divider above their player; ROW entries hide it.
        if (type == SECTION) {
            holder.viewSection.setVisibility(View.VISIBLE);
        } else if (type == ROW) {
            holder.viewSection.setVisibility(View.GONE);
        }
        // Loads the row's player photo with the placeholder and error options from the
        // constructor.
        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(data.get(i).getImage()).apply(RequestOptions.fitCenterTransform()).into(holder.ivTeam1);

        return v; // returns the view for the current row
    }

    /**
     * Shows the first panel, hides the second, and fills the given name view and image with the
     * player's short name and photo.
     */
    private void commonLogic(LinearLayout llCaptain, LinearLayout llCaptain2,
                             TextView tvCaptainName, CircleImageView ivCaptain, CreateDreamTeamModel.PlayerData playerData) {
        llCaptain.setVisibility(View.VISIBLE);
        llCaptain2.setVisibility(View.GONE);
        tvCaptainName.setText(playerData.getShort_name());
        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(playerData.getImage()).apply(RequestOptions.fitCenterTransform()).into(ivCaptain);
    }

    /**
     * Changes only the save button's look, not whether it can be clicked. It uses the gradient
     * background and white text once all three roles are at 0 or above, and the plain background
     * with black text otherwise.
     */
    public void setEnableSaveTeamButton() {

        if (captainrowPostion >= 0 && vcaptainrowPostion >= 0 && gcCaptainrowPostion >= 0) {
            tvSaveTeam.setBackgroundResource(R.drawable.btn_rounded_gredient);
            tvSaveTeam.setTextColor(Color.WHITE);
        } else {
            tvSaveTeam.setBackgroundResource(R.drawable.btn_rounded);
            tvSaveTeam.setTextColor(Color.BLACK);
        }
    }

    /**
     * Holds one row's child views, set as that view's tag, so findViewById runs only once per
     * inflated view rather than on every bind.
     */
    private static class ViewHolder {
        TextView tvPlayerName;
        TextView tvPlayerType;
        TextView tvCaptain;
        TextView tvVcaptain;
        TextView tvGcCaptain;
        CircleImageView ivTeam1;
        CircleImageView imgTick;
        View viewSection;
        LinearLayout mainLayout;
    }
}
