/*
 * Feeds a RecyclerView that shows a live cricket scorecard: one header row at position 0 with the
 * current batting and bowling summary, then one row per commentary entry. The adapter keeps the
 * lists, match and yet-to-bat text passed to its constructor. getItemCount and getItemViewType fix
 * the row layout, onCreateViewHolder inflates the matching layout, and onBindViewHolder sends each
 * position to one of two holder classes whose bind methods fill the views. The header is built
 * from the batsmen, bowlers, match status and yet-to-bat text, while each commentary row is built
 * from its own entry. Any exception thrown while binding is caught and printed, so a bad entry
 * leaves that row partly filled instead of ending the app.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.CriczarApplication;
import com.melrorex.R;
import com.melrorex.model.MatchCommentaries;

import java.util.List;

/**
 * Uses the generic ViewHolder type because two unrelated holder classes share one list, and
 * onBindViewHolder tells them apart with instanceof.
 */
public class LiveScorecardCommentariesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type returned for position 0 only; every other position gets the default type from the
     * superclass, which is 0, so the two values stay distinct.
     */
    private static final int HEADER_VIEW = 1;
    /**
     * Commentary entries shown after the header; adapter position p (p >= 1) shows element p - 1.
     */
    List<MatchCommentaries.Commentaries> dataList;
    /**
     * Read only by the header; with match status "2" the first two entries are shown, otherwise
     * only the first two that have a non-empty position.
     */
    List<MatchCommentaries.Bowlers> bowlersList;
    /**
     * Read only by the header, which shows the first two entries whose dismissal is empty.
     */
    List<MatchCommentaries.Batsmen> batsmenList;
    Context mContext;
    /**
     * Its status decides which bowlers the header picks.
     */
    MatchCommentaries.Match match;
    /**
     * Shared by every Glide request in the header, so a missing or failing player image shows the
     * default team drawable.
     */
    private RequestOptions requestOptions;
    /**
     * When non-empty, the header shows this text next to a label from string resources; when
     * empty, both views keep their layout defaults.
     */
    private String strYetToBat = "";

    /**
     * The lists are stored as given, so changes the caller makes to them are seen on the next bind
     * once the caller notifies the adapter.
     */
    public LiveScorecardCommentariesAdapter(Context mContext, List<MatchCommentaries.Commentaries> dataList,
                                             List<MatchCommentaries.Batsmen> batsmenList, List<MatchCommentaries.Bowlers> bowlersList, MatchCommentaries.Match match, String strYetToBat) {
        this.mContext = mContext;
        this.dataList = dataList;
        this.bowlersList = bowlersList;
        this.batsmenList = batsmenList;
        // Placeholder and error are set on the same options object, so both the loading state and
        // a failed load use the default team drawable.
        this.requestOptions = new RequestOptions();
        this.requestOptions.placeholder(R.drawable.ic_team_default);
        this.requestOptions.error(R.drawable.ic_team_default);
        this.match = match;
        this.strYetToBat = strYetToBat;
    }


    /**
     * viewType is the value from getItemViewType, so only position 0 gets the header layout and
     * all other positions get the commentary row layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW) {

            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.scorecard_list_header_row, parent, false);
            return new ItemViewHeaderHolder(v1);
        }
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.scorecard_list_row, parent, false);
        return new ItemViewHolder(v2);
    }

    /**
     * Position 0 is the header, and position p >= 1 maps to dataList element p - 1; for example,
     * with three entries, positions 1, 2 and 3 show elements 0, 1 and 2.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Catches every exception from binding, including index errors and string errors inside
        // the bind methods, so one bad row does not stop the list.
        try {
            // The header holder is only created for position 0, so position is always 0 in this
            // branch.
            if (holder instanceof ItemViewHeaderHolder) {
                // the header is shown even when there are no commentaries yet
                MatchCommentaries.Commentaries commentary = dataList.isEmpty() ? null : dataList.get(position);
                ((ItemViewHeaderHolder) holder).bind(commentary);
            } else if (holder instanceof ItemViewHolder) {
                // Shifts back by one to skip the header; without the minus one the last row would
                // ask for an index equal to the list size.
                MatchCommentaries.Commentaries commentary = dataList.get(position - 1);
                ((ItemViewHolder) holder).bind(commentary);
            }
        } catch (Exception e) {
            // Only prints the stack trace; the views keep whatever an earlier bind had set,
            // because holders are reused.
            e.printStackTrace();
        }

    }

    /**
     * Adds one row for the header on top of the commentary entries.
     */
    @Override
    public int getItemCount() {
        // A null list yields no rows at all, not even the header.
        if (dataList == null)
            return 0;
        else {
            // An empty list still gives one row so the header shows; for example, 0 entries give 1
            // row and 5 entries give 6 rows. Both arms of the test give size + 1, so the special
            // case only states the intent.
            return dataList.size() == 0 ? 1 : dataList.size() + 1;
        }
    }

    /**
     * Row types are decided by position alone, not by the content of the entry.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER_VIEW;
        }
        // Any position after the header falls through to the superclass default of 0, which
        // onCreateViewHolder treats as a commentary row.
        return super.getItemViewType(position);
    }

    /**
     * Holds the scorecard header: two batsman slots (views ending in 1 and 2), two bowler slots
     * (views ending in 3 and 4) and the yet-to-bat line.
     */
    public class ItemViewHeaderHolder extends RecyclerView.ViewHolder {
        /**
         * Columns are reused between the batting and bowling slots: for bowlers, txtRun shows
         * overs, txt4S runs conceded, txt6S wickets and txtBall maidens.
         */
        public TextView txtPlayer, txtPlayer1, txtPlayer2, txtPlayer3, txtPlayer4, txtMaiden, txtOver, txtBowlers,
                txtRun, txtRun1, txtRun2, txtRun3, txtRun4, txtRuns, txtWicket,
                tvYetToPlay, tvYetPlay, txtBall3, txtBall4,
                txt4S, txt4S1, txt4S2, txt4S3, txt4S4, txt6S, txt6S1, txt6S2, txt6S3, txt6S4, txtSR, txtSR1, txtSR2;
        /**
         * One image per slot: 1 and 2 for batsmen, 3 and 4 for bowlers.
         */
        private ImageView ivPlayer1, ivPlayer2, ivPlayer3, ivPlayer4;
        /**
         * llBat and llBowl wrap the batting and bowling sections; the numbered layouts wrap single
         * slots.
         */
        private LinearLayout llBat1, llBat2, llBowl1, llBowl2, llBat, llBowl;

        /**
         * Looks up every view once and applies the application font, so bind only sets text,
         * images and visibility.
         */
        public ItemViewHeaderHolder(View itemView) {
            super(itemView);
            // Marks the whole header as clickable; no click listener is set in this class.
            itemView.setClickable(true);
            ivPlayer1 = itemView.findViewById(R.id.ivPlayer1);
            ivPlayer2 = itemView.findViewById(R.id.ivPlayer2);
            ivPlayer3 = itemView.findViewById(R.id.ivPlayer3);
            ivPlayer4 = itemView.findViewById(R.id.ivPlayer4);

            txtPlayer = itemView.findViewById(R.id.txtPlayer);
            txtPlayer1 = itemView.findViewById(R.id.txtPlayer1);
            txtPlayer2 = itemView.findViewById(R.id.txtPlayer2);
            txtPlayer3 = itemView.findViewById(R.id.txtPlayer3);
            txtPlayer4 = itemView.findViewById(R.id.txtPlayer4);

            txtRun = itemView.findViewById(R.id.txtRun);
            txtRun1 = itemView.findViewById(R.id.txtRun1);
            txtRun2 = itemView.findViewById(R.id.txtRun2);
            txtRun3 = itemView.findViewById(R.id.txtRun3);
            txtRun4 = itemView.findViewById(R.id.txtRun4);
            txtPlayer.setTypeface(CriczarApplication.fontTypeFace);
            txtPlayer1.setTypeface(CriczarApplication.fontTypeFace);
            txtPlayer2.setTypeface(CriczarApplication.fontTypeFace);
            txtPlayer3.setTypeface(CriczarApplication.fontTypeFace);
            txtPlayer4.setTypeface(CriczarApplication.fontTypeFace);
            txtRun.setTypeface(CriczarApplication.fontTypeFace);
            txtRun1.setTypeface(CriczarApplication.fontTypeFace);
            txtRun2.setTypeface(CriczarApplication.fontTypeFace);
            txtRun3.setTypeface(CriczarApplication.fontTypeFace);
            txtRun4.setTypeface(CriczarApplication.fontTypeFace);
            txtBall3 = itemView.findViewById(R.id.txtBall3);
            txtBall4 = itemView.findViewById(R.id.txtBall4);
            txtBall3.setTypeface(CriczarApplication.fontTypeFace);
            txtBall4.setTypeface(CriczarApplication.fontTypeFace);
            // 4S 6S and SR
            txt4S = itemView.findViewById(R.id.txt4S);
            txt4S1 = itemView.findViewById(R.id.txt4S1);
            txt4S2 = itemView.findViewById(R.id.txt4S2);
            txt4S3 = itemView.findViewById(R.id.txt4S3);
            txt4S4 = itemView.findViewById(R.id.txt4S4);
            txt4S.setTypeface(CriczarApplication.fontTypeFace);
            txt4S1.setTypeface(CriczarApplication.fontTypeFace);
            txt4S2.setTypeface(CriczarApplication.fontTypeFace);
            txt4S3.setTypeface(CriczarApplication.fontTypeFace);
            txt4S4.setTypeface(CriczarApplication.fontTypeFace);

            txt6S = itemView.findViewById(R.id.txt6S);
            txt6S1 = itemView.findViewById(R.id.txt6S1);
            txt6S2 = itemView.findViewById(R.id.txt6S2);
            txt6S3 = itemView.findViewById(R.id.txt6S3);
            txt6S4 = itemView.findViewById(R.id.txt6S4);
            txt6S.setTypeface(CriczarApplication.fontTypeFace);
            txt6S1.setTypeface(CriczarApplication.fontTypeFace);
            txt6S2.setTypeface(CriczarApplication.fontTypeFace);
            txt6S3.setTypeface(CriczarApplication.fontTypeFace);
            txt6S4.setTypeface(CriczarApplication.fontTypeFace);

            txtSR = itemView.findViewById(R.id.txtSR);
            txtSR1 = itemView.findViewById(R.id.txtSR1);
            txtSR2 = itemView.findViewById(R.id.txtSR2);

            txtSR.setTypeface(CriczarApplication.fontTypeFace);
            txtSR1.setTypeface(CriczarApplication.fontTypeFace);
            txtSR2.setTypeface(CriczarApplication.fontTypeFace);

            llBat1 = itemView.findViewById(R.id.llBat1);
            llBat2 = itemView.findViewById(R.id.llBat2);
            llBowl1 = itemView.findViewById(R.id.llBowl1);
            llBowl2 = itemView.findViewById(R.id.llBowl2);
            llBat = itemView.findViewById(R.id.llBat);
            llBowl = itemView.findViewById(R.id.llBowl);
            // All sections start hidden and bind only ever makes them visible, so a slot with no
            // player stays hidden; once a holder has shown a slot it stays shown on later binds of
            // the same holder.
            llBat.setVisibility(View.GONE);
            llBowl.setVisibility(View.GONE);
            llBat1.setVisibility(View.GONE);
            llBat2.setVisibility(View.GONE);
            llBowl1.setVisibility(View.GONE);
            llBowl2.setVisibility(View.GONE);
            // The yet-to-bat views are only filled when the adapter holds non-empty text.
            tvYetToPlay = itemView.findViewById(R.id.tvYetToPlay);
            tvYetToPlay.setTypeface(CriczarApplication.fontTypeFace);
            tvYetPlay = itemView.findViewById(R.id.tvYetPlay);
            tvYetPlay.setTypeface(CriczarApplication.fontTypeFace);
            txtBowlers = itemView.findViewById(R.id.txtBowlers);
            txtOver = itemView.findViewById(R.id.txtOver);
            txtMaiden = itemView.findViewById(R.id.txtMaiden);
            txtRuns = itemView.findViewById(R.id.txtRuns);
            txtWicket = itemView.findViewById(R.id.txtWicket);

            txtBowlers.setTypeface(CriczarApplication.fontTypeFace);
            txtOver.setTypeface(CriczarApplication.fontTypeFace);
            txtMaiden.setTypeface(CriczarApplication.fontTypeFace);
            txtRuns.setTypeface(CriczarApplication.fontTypeFace);
            txtWicket.setTypeface(CriczarApplication.fontTypeFace);


        }

        /**
         * Fills the two batsman slots, then the two bowler slots, then the yet-to-bat line, all
         * from adapter fields. Each name is shortened to initials plus the last word, and the same
         * loop is repeated for every slot. A name that starts with a space, or has two spaces in a
         * row, yields an empty word whose charAt(0) throws; the exception reaches the catch in
         * onBindViewHolder, so the rest of the header is left unset.
         */
        public void bind(MatchCommentaries.Commentaries model) {
            Log.i("TAG", "adapter in Commentaries ***********");
            // Counts only the players placed so far, so it picks the slot for the next one.
            int i = 0;
            // Walks the whole list but fills at most two slots; a third not-out batsman is counted
            // but not shown.
            for (MatchCommentaries.Batsmen batsmen : batsmenList) {
                // Only batsmen with no dismissal, that is still at the crease, take a slot;
                // dismissed ones do not advance the counter.
                if (TextUtils.isEmpty(batsmen.getDismissal())) {
                    if (i == 0) {
                        String name = batsmen.getName();
                        // Shortens the name to initials plus the last word. For "John Adam Smith":
                        // j=0 gives "J", j=1 gives "J. A", j=2 gives "J. A. Smith". "John Smith"
                        // becomes "J. Smith", and a one-word name like "Smith" becomes just "S"
                        // because the loop ends after the first word.
                        String names[] = name.split(" ");
                        for (int j = 0; j < names.length; j++) {
                            if (j == 0) {
                                // Starts from the first letter only, replacing the full name read
                                // above.
                                name = "" + names[j].charAt(0);
                            } else if (j == names.length - 1) {
                                // The last word is kept whole, after a dot and a space.
                                name = name.concat(". " + names[j]);
                            } else {
                                // Middle words add only their first letter.
                                name = name.concat(". " + names[j].charAt(0));
                            }
                        }

                        // Marks the batsman on strike with a trailing star; the position is
                        // compared without regard to case.
                        if (!TextUtils.isEmpty(batsmen.getPosition())) {
                            if ("striker".equalsIgnoreCase(batsmen.getPosition())) {
                                name = name + "*";
                            }
                        }


                        // Builds two lines of HTML: the short name, then the how-out text smaller
                        // and in light grey underneath. How-out is read from getHow_out, not from
                        // getDismissal used above.
                        String html = name + "<br/><small><small><font color='" + "#c9c9cb" + "'>" + batsmen.getHow_out() + "</font></small></small>";
                        llBat.setVisibility(View.VISIBLE);
                        llBat1.setVisibility(View.VISIBLE);
                        txtPlayer1.setText(Html.fromHtml(html));
                        // Shows runs with balls faced in brackets, for example 45 runs from 30
                        // balls as "45(30)".
                        txtRun1.setText(batsmen.getRuns() + "(" + batsmen.getBalls_faced() + ")");
                        txt4S1.setText(batsmen.getFours());
                        txt6S1.setText(batsmen.getSixes());
                        txtSR1.setText(batsmen.getStrike_rate());
                        // Loads the player image with the shared options, so the team drawable
                        // shows while loading or if the URL fails; fitCenter scales the image to
                        // fit inside the view.
                        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(batsmen.getUrl())
                                .apply(RequestOptions.fitCenterTransform()).into(ivPlayer1);

                    } else if (i == 1) {
                        // Second not-out batsman; same steps as the first slot, written to the
                        // views ending in 2.
                        String name = batsmen.getName();
                        String names[] = name.split(" ");
                        for (int j = 0; j < names.length; j++) {
                            if (j == 0) {
                                name = "" + names[j].charAt(0);
                            } else if (j == names.length - 1) {
                                name = name.concat(". " + names[j]);
                            } else {
                                name = name.concat(". " + names[j].charAt(0));
                            }
                        }
                        if (!TextUtils.isEmpty(batsmen.getPosition())) {
                            if ("striker".equalsIgnoreCase(batsmen.getPosition())) {
                                name = name + "*";
                            }
                        }

                        String html = name + "<br/><small><small><font color='" + "#c9c9cb" + "'>" + batsmen.getHow_out() + "</font></small></small>";
                        llBat.setVisibility(View.VISIBLE);
                        llBat2.setVisibility(View.VISIBLE);
                        txtPlayer2.setText(Html.fromHtml(html));
                        txtRun2.setText(batsmen.getRuns() + "(" + batsmen.getBalls_faced() + ")");
                        txt4S2.setText(batsmen.getFours());
                        txt6S2.setText(batsmen.getSixes());
                        txtSR2.setText(batsmen.getStrike_rate());
                        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(batsmen.getUrl())
                                .apply(RequestOptions.fitCenterTransform()).into(ivPlayer2);
                    }
                    // Advances only for batsmen who took or could take a slot, which keeps
                    // dismissed players from shifting the slots.
                    i++;
                }

            }
            Log.i("TAG", "getMatchCommentaries:set all batmen ***********");
            // With match status "2", bowlers are placed by list order alone; for any other status
            // only bowlers with a position set take a slot.
            if ("2".equalsIgnoreCase(match.getStatus())) {
                i = 0;
                // The counter is reset so the bowler slots start from 0 again after the batsmen.
                for (MatchCommentaries.Bowlers bowlers : bowlersList) {

                    // The second bowler fills slot 4; the order of the two branches does not
                    // matter, since each value of i matches only one of them.
                    if (i == 1) {
                        String name = bowlers.getName();
                        String names[] = name.split(" ");
                        for (int j = 0; j < names.length; j++) {
                            if (j == 0) {
                                name = "" + names[j].charAt(0);
                            } else if (j == names.length - 1) {
                                name = name.concat(". " + names[j]);
                            } else {
                                name = name.concat(". " + names[j].charAt(0));
                            }
                        }

                        // Shows the bowling section before the star is added; the star marks the
                        // bowler whose position is "active bowler", compared without regard to
                        // case.
                        llBowl.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(bowlers.getPosition())) {
                            if ("active bowler".equalsIgnoreCase(bowlers.getPosition())) {
                                name = name + "*";
                            }
                        }
                        llBowl2.setVisibility(View.VISIBLE);
                        txtPlayer4.setText(name);
                        // Bowling columns reuse the batting views: overs, runs conceded, wickets
                        // and maidens go into the Run, 4S, 6S and Ball views of slot 4.
                        txtRun4.setText(bowlers.getOvers());
                        txt4S4.setText(bowlers.getRuns_conceded());
                        txt6S4.setText(bowlers.getWickets());
                        txtBall4.setText(bowlers.getMaidens());
                        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(bowlers.getUrl())
                                .apply(RequestOptions.fitCenterTransform()).into(ivPlayer4);

                    } else if (i == 0) {
                        // First bowler in list order fills slot 3, with the same name shortening
                        // as the batsmen.
                        String name = bowlers.getName();
                        String names[] = name.split(" ");
                        for (int j = 0; j < names.length; j++) {
                            if (j == 0) {
                                name = "" + names[j].charAt(0);
                            } else if (j == names.length - 1) {
                                name = name.concat(". " + names[j]);
                            } else {
                                name = name.concat(". " + names[j].charAt(0));
                            }
                        }

                        llBowl.setVisibility(View.VISIBLE);
                        llBowl1.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(bowlers.getPosition())) {
                            if ("active bowler".equalsIgnoreCase(bowlers.getPosition())) {
                                name = name + "*";
                            }
                        }
                        txtPlayer3.setText(name);
                        txtRun3.setText(bowlers.getOvers());
                        txt4S3.setText(bowlers.getRuns_conceded());
                        txt6S3.setText(bowlers.getWickets());
                        txtBall3.setText(bowlers.getMaidens());
                        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(bowlers.getUrl())
                                .apply(RequestOptions.fitCenterTransform()).into(ivPlayer3);

                    }
                    i++;
                }
            } else {
                // Other statuses: the counter moves on only for bowlers with a position, so
                // bowlers without one are skipped and do not use a slot.
                i = 0;

                // At most two bowlers with a position are shown; later ones are counted but
                // ignored.
                for (MatchCommentaries.Bowlers bowlers : bowlersList) {
                    // A null or empty position skips the bowler entirely.
                    if (!TextUtils.isEmpty(bowlers.getPosition())) {

                        // First bowler with a position fills slot 3.
                        if (i == 0) {
                            String name = bowlers.getName();
                            String names[] = name.split(" ");
                            for (int j = 0; j < names.length; j++) {
                                if (j == 0) {
                                    name = "" + names[j].charAt(0);
                                } else if (j == names.length - 1) {
                                    name = name.concat(". " + names[j]);
                                } else {
                                    name = name.concat(". " + names[j].charAt(0));
                                }
                            }
                            llBowl.setVisibility(View.VISIBLE);
                            llBowl1.setVisibility(View.VISIBLE);
                            // Checked again inside a block that already needs a non-empty
                            // position; only the "active bowler" value adds the star.
                            if (!TextUtils.isEmpty(bowlers.getPosition())) {
                                if ("active bowler".equalsIgnoreCase(bowlers.getPosition())) {
                                    name = name + "*";
                                }
                            }
                            txtPlayer3.setText(name);
                            txtRun3.setText(bowlers.getOvers());
                            txt4S3.setText(bowlers.getRuns_conceded());
                            txt6S3.setText(bowlers.getWickets());
                            txtBall3.setText(bowlers.getMaidens());
                            Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(bowlers.getUrl())
                                    .apply(RequestOptions.fitCenterTransform()).into(ivPlayer3);


                        } else if (i == 1) {

                            // Second bowler with a position fills slot 4.
                            llBowl.setVisibility(View.VISIBLE);
                            String name = bowlers.getName();
                            String names[] = name.split(" ");
                            for (int j = 0; j < names.length; j++) {
                                if (j == 0) {
                                    name = "" + names[j].charAt(0);
                                } else if (j == names.length - 1) {
                                    name = name.concat(". " + names[j]);
                                } else {
                                    name = name.concat(". " + names[j].charAt(0));
                                }
                            }
                            if (!TextUtils.isEmpty(bowlers.getPosition())) {
                                if ("active bowler".equalsIgnoreCase(bowlers.getPosition())) {
                                    name = name + "*";
                                }
                            }
                            llBowl2.setVisibility(View.VISIBLE);
                            txtPlayer4.setText(name);
                            txtRun4.setText(bowlers.getOvers());
                            txt4S4.setText(bowlers.getRuns_conceded());
                            txt6S4.setText(bowlers.getWickets());
                            txtBall4.setText(bowlers.getMaidens());
                            Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(bowlers.getUrl())
                                    .apply(RequestOptions.fitCenterTransform()).into(ivPlayer4);

                        }
                        // Inside the position check, so only bowlers with a position move the
                        // counter.
                        i++;
                    }


                }
            }

            // The label comes from string resources and the list of players from the adapter
            // field; only the label view is made visible here.
            if (!TextUtils.isEmpty(strYetToBat)) {
                tvYetPlay.setText(mContext.getResources().getString(R.string.NotBatYet));
                tvYetToPlay.setText(strYetToBat);
                tvYetPlay.setVisibility(View.VISIBLE);
            }


            Log.i("TAG", "adapter in Commentaries end ***********");
        }
    }

    /**
     * Holds one commentary row, which shows either an end-of-over summary (headerLayout) or a
     * single ball (mainLayout) depending on the event.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * The txtBat and txtBowl views are never given text here, only the font; their text comes
         * from the row layout.
         */
        public TextView tvOver, tvDescription, txt1, txtOverDescription, txtBat, txtBowl, txtBat1, txtBat2, txtBowl1, txtBowl2;
        /**
         * End-of-over block, shown only for "overend" events.
         */
        RelativeLayout headerLayout;
        /**
         * Ball-by-ball block, shown for every other event.
         */
        LinearLayout mainLayout;

        /**
         * Only looks up the views; fonts are applied in bind, each time the row is bound.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);

            tvOver = itemView.findViewById(R.id.tvOver);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            txt1 = itemView.findViewById(R.id.txt1);
            txtOverDescription = itemView.findViewById(R.id.txtOverDescription);
            txtBat1 = itemView.findViewById(R.id.txtBat1);
            txtBat2 = itemView.findViewById(R.id.txtBat2);
            txtBowl1 = itemView.findViewById(R.id.txtBowl1);
            txtBowl2 = itemView.findViewById(R.id.txtBowl2);

            headerLayout = itemView.findViewById(R.id.headerLayout);
            mainLayout = itemView.findViewById(R.id.mainLayout);
            txtBat = itemView.findViewById(R.id.txtBat);
            txtBowl = itemView.findViewById(R.id.txtBowl);
        }

        /**
         * Chooses one of two blocks by the event name, fills it and hides the other. Both blocks
         * are switched on every bind because the holder may be reused for a row of the other kind.
         */
        public void bind(MatchCommentaries.Commentaries model) {
            Log.i("TAG", "adapter in Commentaries ***********");

            // The event is compared without regard to case; a null event throws here and the row
            // is left as the reused holder had it.
            if (model.getEvent().equalsIgnoreCase("overend")) {
                // Up to two batsmen are shown; slots with no entry keep any text left from an
                // earlier bind of this holder.
                if (model.getBats().size() > 0) {
                    txtBat1.setText(model.getBats().get(0).getName() + " " + model.getBats().get(0).getRuns() + "(" + model.getBats().get(0).getBalls_faced() + ")");
                }
                if (model.getBats().size() > 1) {
                    txtBat2.setText(model.getBats().get(1).getName() + " " + model.getBats().get(1).getRuns() + "(" + model.getBats().get(1).getBalls_faced() + ")");
                }
                if (model.getBowls().size() > 0) {
                    // Bowler figures are joined as overs-maidens-runs-wickets; for example 4
                    // overs, 0 maidens, 28 runs and 2 wickets read "4-0-28-2" after the name.
                    txtBowl1.setText(model.getBowls().get(0).getName() + " " + model.getBowls().get(0).getOvers() + "-" + model.getBowls().get(0).getMaidens() + "-" + model.getBowls().get(0).getRuns_conceded() + "-" + model.getBowls().get(0).getWickets());
                }

                if (model.getBowls().size() > 1) {
                    txtBowl2.setText(model.getBowls().get(1).getName() + " " + model.getBowls().get(1).getOvers() + "-" + model.getBowls().get(1).getMaidens() + "-" + model.getBowls().get(1).getRuns_conceded() + "-" + model.getBowls().get(1).getWickets());
                }
                // The commentary text is the summary line of the over.
                txtOverDescription.setText(model.getCommentary());

                txtBat1.setTypeface(CriczarApplication.fontTypeFace);
                txtBat2.setTypeface(CriczarApplication.fontTypeFace);
                txtBowl1.setTypeface(CriczarApplication.fontTypeFace);
                txtBat.setTypeface(CriczarApplication.fontTypeFace);
                txtBowl.setTypeface(CriczarApplication.fontTypeFace);
                txtBowl2.setTypeface(CriczarApplication.fontTypeFace);
                txtOverDescription.setTypeface(CriczarApplication.fontTypeFace);
                // Shows the summary block and hides the ball block, so a reused holder never shows
                // both.
                headerLayout.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.GONE);
            } else {
                // Over and ball joined with a dot; for example over 12, ball 3 reads "12.3".
                tvOver.setText(model.getOver() + "." + model.getBall());
                tvDescription.setText(model.getCommentary());
                // The score text doubles as the key for the badge background chosen by setColor.
                txt1.setText(model.getScore());

                mainLayout.setVisibility(View.VISIBLE);
                headerLayout.setVisibility(View.GONE);
                tvOver.setTypeface(CriczarApplication.fontTypeFace);
                tvDescription.setTypeface(CriczarApplication.fontTypeFace);
                txt1.setTypeface(CriczarApplication.fontTypeFace);

                // Called after the text is set, so the badge colour always matches the score just
                // shown.
                setColor(txt1, model.getScore());
            }
            Log.i("TAG", "adapter in Commentaries end ***********");

        }
    }

    /**
     * Gives the score badge white text and a background picked by the exact score string. The
     * match is case-sensitive, so "W" does not match "w", and any score not listed, such as "5" or
     * "2nb", gets the same background as "1lb". A null score throws on the switch, and that
     * exception is caught in onBindViewHolder.
     */
    private void setColor(TextView tvNumber, String strScore) {

        // The text colour is set before the background so every badge, including the default one,
        // shows white text.
        tvNumber.setTextColor(Color.WHITE);
        // Switching on a String compares with equals, so only exact strings match.
        switch (strScore) {
            case "0":
                tvNumber.setBackgroundResource(R.drawable.rounded_login_bg_number_norun);
                break;
            case "1":
                tvNumber.setBackgroundResource(R.drawable.rounded_login_bg_number_one);
                break;
            case "2":
                tvNumber.setBackgroundResource(R.drawable.rounded_login_bg_number_two);
                break;
            case "3":
                tvNumber.setBackgroundResource(R.drawable.rounded_login_bg_number_three);
                break;
            case "4":
                tvNumber.setBackgroundResource(R.drawable.rounded_login_bg_number_four);
                break;
            case "6":
                tvNumber.setBackgroundResource(R.drawable.rounded_login_bg_number_six);
                break;
            case "w":
                tvNumber.setBackgroundResource(R.drawable.rounded_login_bg_number_wicket);
                break;
            case "1w":
                tvNumber.setBackgroundResource(R.drawable.rounded_login_bg_number_onewide);
                break;
            case "1lb":
                tvNumber.setBackgroundResource(R.drawable.rounded_login_bg_number_one_legby);
                break;
            // Any other score, such as extras other than "1w" and "1lb", shares the leg-bye
            // background.
            default:
                tvNumber.setBackgroundResource(R.drawable.rounded_login_bg_number_one_legby);
                break;
        }
    }
}
