/*
 * Renders a team, received as a serialized CreateDreamTeamModel, onto a fixed grid of player
 * slots: one WK slot, one SS slot, five batsman slots, three all-rounder slots and five bowler
 * slots. onCreate sorts the players by numeric type and walks them once. The is_ss player goes to
 * the SS slot, and each other player goes by type to a slot-filler method that numbers slots with
 * a per-type counter and stores the player's pid in a field for that slot. When the model carries
 * a total point value, a points card is shown and the slot views become clickable. onClick then
 * reads the stored pid for the tapped slot, and getPlayerStatistics fetches that player's point
 * breakup with Retrofit, opening PlayerProfileActivity on success. While the loading view is
 * visible, touch and key events are swallowed, so nothing else on the screen reacts until the
 * request ends.
 */
package com.melrorex;

import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.model.CreateDreamTeamModel;
import com.melrorex.model.GetPlayerPointBreakups;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.AppSharePrefs;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A single onClick on the activity serves every clickable view. It tells them apart by view id, so
 * any new clickable view needs both a listener registration in onCreate and a case in onClick.
 */
public class TeamPreview extends AppCompatActivity implements View.OnClickListener {

    public TextView txtWC, txtWKName;
    public TextView txtSSName;
    public TextView txtAllRounder1, txtAllRounder2, txtAllRounder3;
    public TextView txtBowlers1, txtBowlers2, txtBowlers3, txtBowlers4, txtBowlers5;
    /**
     * Per-type slot counters. Each is raised just before its slot method runs, so the first player
     * of a type gets slot 1. They start at 0 and are only raised inside onCreate, which numbers
     * the slots once per activity instance.
     */
    int batsMenCount = 0, allRounderCount = 0, bowlersCount = 0;
    public TextView tvTotal;
    CreateDreamTeamModel createDreamTeamModel;
    Tracker mTracker;
    CardView cvNoData;
    RequestOptions requestOptions;
    public TextView tvTeamName, tvPts;
    String teamPreviewName;
    private ImageView loading;
    /**
     * Set only when the model has a non-empty total point value. That is also the only case in
     * which slot views get click listeners, so every request built in onClick has it filled in.
     */
    private String strMatchId;
    /**
     * Player id of the WK slot, written while the slots are filled and read back by onClick when
     * any of that slot's views is tapped. The same pattern holds for each pid field below.
     */
    public String strPlayerIdWK;
    public String strPlayerIdSS;
    public String strPlayerIdA1, strPlayerIdA2, strPlayerIdA3;
    public String strPlayerIdBW1, strPlayerIdBW2, strPlayerIdBW3, strPlayerIdBW4, strPlayerIdBW5;
    /**
     * Batsman slot ids, in slot order. A slot that received no player keeps null here, and that
     * null is passed on unchanged if the slot is tapped.
     */
    public String strPlayerIdB1, strPlayerIdB2, strPlayerIdB3, strPlayerIdB4, strPlayerIdB5;
    public TextView ta1, ta2, ta3,tvNoPlayer, tvStartSelecting;
    public TextView tbw1, tbw2, tbw3, tbw4, tbw5;
    public TextView tB1, tB2, tB3, tB4, tB5;
    RelativeLayout bottomCard;
    LinearLayout playerLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call. The loading view is looked up
        // next because it is handed to Utils.initLoading on the following line.
        setContentView(R.layout.team_preview);
        loading = findViewById(R.id.loading);
        Utils.setSelectedLanguage(TeamPreview.this);
        Utils.initLoading(TeamPreview.this, loading);
        // The whole screen is built from this model, which arrives in the "TeamModel" extra. A
        // missing extra yields null.
        createDreamTeamModel = (CreateDreamTeamModel) getIntent().getSerializableExtra("TeamModel");
        // The caller may name the team through the "TeamPreviewName" extra. Otherwise the name is
        // the R.string.Team text with the digit 1 appended. Either value can still be replaced by
        // the model's own team name further down.
        if (getIntent().hasExtra("TeamPreviewName")) {
            teamPreviewName = getIntent().getStringExtra("TeamPreviewName");
        } else {
            teamPreviewName = getString(R.string.Team) + "1";
        }

        // Sorts players by numeric player_type, highest first, so bowlers (4) come before
        // all-rounders (3), batsmen (2) and the wicket-keeper (1). Collections.sort is stable, so
        // players of the same type keep the order the model gave them, and that order decides
        // which numbered slot each one fills. A player_type that does not parse as an integer
        // sorts as 0 here, and the skip for empty types happens later, inside the loop.
        Collections.sort(createDreamTeamModel.getPlayer_data(), new Comparator<CreateDreamTeamModel.PlayerData>() {
            @Override
            public int compare(CreateDreamTeamModel.PlayerData lhs, CreateDreamTeamModel.PlayerData rhs) {
                // -1 - less than, 1 - greater than, 0 - equal, all inversed for descending
                return Integer.compare(parsePlayerType(rhs.getPlayer_type()), parsePlayerType(lhs.getPlayer_type()));
            }
        });

        // All views are looked up here, before the model is applied. Each TextView is given the
        // shared typeface held in CriczarApplication.fontTypeFace, while image views and
        // containers are only looked up.
        bottomCard = findViewById(R.id.bottomCard);
        tvTotal = findViewById(R.id.tvTotal);
        tvTeamName = findViewById(R.id.tvTeamName);
        tvTeamName.setTypeface(CriczarApplication.fontTypeFace);
        tvTotal.setTypeface(CriczarApplication.fontTypeFace);
        tvPts = findViewById(R.id.tvPts);
        tvPts.setTypeface(CriczarApplication.fontTypeFace);
        txtWC = findViewById(R.id.txtWC);
        txtWC.setTypeface(CriczarApplication.fontTypeFace);
        txtSS = findViewById(R.id.txtSS);
        txtSS.setTypeface(CriczarApplication.fontTypeFace);
        txtSSName = findViewById(R.id.txtSSName);
        txtSSName.setTypeface(CriczarApplication.fontTypeFace);
        txtSSPrize = findViewById(R.id.txtSSPrize);
        txtSSPrize.setTypeface(CriczarApplication.fontTypeFace);
        txtSSTitle = findViewById(R.id.txtSSTitle);
        txtSSTitle.setTypeface(CriczarApplication.fontTypeFace);
        tB1 = findViewById(R.id.tB1);
        tB1.setTypeface(CriczarApplication.fontTypeFace);
        tB2 = findViewById(R.id.tB2);
        tB2.setTypeface(CriczarApplication.fontTypeFace);
        tB3 = findViewById(R.id.tB3);
        tB3.setTypeface(CriczarApplication.fontTypeFace);
        tB4 = findViewById(R.id.tB4);
        tB4.setTypeface(CriczarApplication.fontTypeFace);
        tB5 = findViewById(R.id.tB5);
        tB5.setTypeface(CriczarApplication.fontTypeFace);
        ta1 = findViewById(R.id.ta1);
        ta1.setTypeface(CriczarApplication.fontTypeFace);
        ta2 = findViewById(R.id.ta2);
        ta2.setTypeface(CriczarApplication.fontTypeFace);
        ta3 = findViewById(R.id.ta3);
        ta3.setTypeface(CriczarApplication.fontTypeFace);
        tbw1 = findViewById(R.id.tbw1);
        tbw1.setTypeface(CriczarApplication.fontTypeFace);
        tbw2 = findViewById(R.id.tbw2);
        tbw2.setTypeface(CriczarApplication.fontTypeFace);
        tbw3 = findViewById(R.id.tbw3);
        tbw3.setTypeface(CriczarApplication.fontTypeFace);
        tbw4 = findViewById(R.id.tbw4);
        tbw4.setTypeface(CriczarApplication.fontTypeFace);
        tbw5 = findViewById(R.id.tbw5);
        tbw5.setTypeface(CriczarApplication.fontTypeFace);
        rlWk1 = findViewById(R.id.rlWk1);
        tvNoPlayer = findViewById(R.id.tvNoPlayer);
        tvNoPlayer.setTypeface(CriczarApplication.fontTypeFace);
        tvStartSelecting = findViewById(R.id.tvStartSelecting);
        tvStartSelecting.setTypeface(CriczarApplication.fontTypeFace);
        // This listener is registered in every case, unlike the player views below, which only
        // become clickable when total points are present. A tap on it ends the activity through
        // onClick.
        tvStartSelecting.setOnClickListener(this);
        txtBowlers3R = findViewById(R.id.txtBowlers3R);
        txtBowlers3R.setTypeface(CriczarApplication.fontTypeFace);
        txtBowlers4R = findViewById(R.id.txtBowlers4R);
        txtBowlers4R.setTypeface(CriczarApplication.fontTypeFace);
        txtBowlers5R = findViewById(R.id.txtBowlers5R);
        txtBowlers5R.setTypeface(CriczarApplication.fontTypeFace);
        txtWKR = findViewById(R.id.txtWkR);
        txtWKR.setTypeface(CriczarApplication.fontTypeFace);
        txtSSR = findViewById(R.id.txtSSR);
        txtSSR.setTypeface(CriczarApplication.fontTypeFace);
        txtBatsMen1R = findViewById(R.id.txtBatsMen1R);
        txtBatsMen1R.setTypeface(CriczarApplication.fontTypeFace);
        txtBatsMen2R = findViewById(R.id.txtBatsMen2R);
        txtBatsMen2R.setTypeface(CriczarApplication.fontTypeFace);
        txtBatsMen3R = findViewById(R.id.txtBatsMen3R);
        txtBatsMen3R.setTypeface(CriczarApplication.fontTypeFace);
        txtBatsMen4R = findViewById(R.id.txtBatsMen4R);
        txtBatsMen4R.setTypeface(CriczarApplication.fontTypeFace);
        txtBatsMen5R = findViewById(R.id.txtBatsMen5R);
        txtBatsMen5R.setTypeface(CriczarApplication.fontTypeFace);
        txtAllRounder1R = findViewById(R.id.txtAllRounder1R);
        txtAllRounder1R.setTypeface(CriczarApplication.fontTypeFace);
        txtAllRounder2R = findViewById(R.id.txtAllRounder2R);
        txtAllRounder2R.setTypeface(CriczarApplication.fontTypeFace);
        txtAllRounder3R = findViewById(R.id.txtAllRounder3R);
        txtAllRounder3R.setTypeface(CriczarApplication.fontTypeFace);
        txtBowlers1R = findViewById(R.id.txtBowlers1R);
        txtBowlers1R.setTypeface(CriczarApplication.fontTypeFace);
        txtBowlers2R = findViewById(R.id.txtBowlers2R);
        txtBowlers2R.setTypeface(CriczarApplication.fontTypeFace);
        txtWK = findViewById(R.id.txtWK);
        txtWK.setTypeface(CriczarApplication.fontTypeFace);
        txtWKName = findViewById(R.id.txtWKName);
        txtWKName.setTypeface(CriczarApplication.fontTypeFace);
        txtWkPrize = findViewById(R.id.txtWkPrize);
        txtWkPrize.setTypeface(CriczarApplication.fontTypeFace);
        txtBatsMen = findViewById(R.id.txtBatsMen);
        txtBatsMen.setTypeface(CriczarApplication.fontTypeFace);
        txtBatsMen1 = findViewById(R.id.txtBatsMen1);
        txtBatsMen1.setTypeface(CriczarApplication.fontTypeFace);
        txtBatsMen1Prize = findViewById(R.id.txtBatsMen1Prize);
        txtBatsMen1Prize.setTypeface(CriczarApplication.fontTypeFace);
        txtBatsMen2 = findViewById(R.id.txtBatsMen2);
        txtBatsMen2.setTypeface(CriczarApplication.fontTypeFace);
        txtBatsMen2Prize = findViewById(R.id.txtBatsMen2Prize);
        txtBatsMen2Prize.setTypeface(CriczarApplication.fontTypeFace);
        txtBatsMen3 = findViewById(R.id.txtBatsMen3);
        txtBatsMen3.setTypeface(CriczarApplication.fontTypeFace);
        txtBatsMen3Prize = findViewById(R.id.txtBatsMen3Prize);
        txtBatsMen3Prize.setTypeface(CriczarApplication.fontTypeFace);
        // Slot image views. Glide later loads each player's image into the view matching the slot
        // number that player was given.
        imgWK = findViewById(R.id.imgWK);
        imgSS = findViewById(R.id.imgSS);
        imgBatsMen1 = findViewById(R.id.imgBatsMen1);
        imgBatsMen2 = findViewById(R.id.imgBatsMen2);
        imgBatsMen3 = findViewById(R.id.imgBatsMen3);
        imgBatsMen4 = findViewById(R.id.imgBatsMen4);
        imgBatsMen5 = findViewById(R.id.imgBatsMen5);
        imgAllRounder1 = findViewById(R.id.imgAllRounder1);
        imgAllRounder2 = findViewById(R.id.imgAllRounder2);
        imgAllRounder3 = findViewById(R.id.imgAllRounder3);
        imgBowler1 = findViewById(R.id.imgBowler1);
        imgBowler2 = findViewById(R.id.imgBowler2);
        imgBowler3 = findViewById(R.id.imgBowler3);
        imgBowler4 = findViewById(R.id.imgBowler4);
        imgBowler5 = findViewById(R.id.imgBowler5);

        // The batsman, all-rounder and bowler slot containers are RelativeLayouts, so setAlpha
        // calls for them resolve to the RelativeLayout overload. The WK container is a
        // LinearLayout and resolves to the other overload.
        llBatsMen1 = findViewById(R.id.llBatsMen1);
        llBatsMen2 = findViewById(R.id.llBatsMen2);
        llBatsMen3 = findViewById(R.id.llBatsMen3);
        llBatsMen4 = findViewById(R.id.llBatsMen4);
        llBatsMen5 = findViewById(R.id.llBatsMen5);
        llAllRounder1 = findViewById(R.id.llAllRounder1);
        llAllRounder2 = findViewById(R.id.llAllRounder2);
        llAllRounder3 = findViewById(R.id.llAllRounder3);
        llBowler1 = findViewById(R.id.llBowler1);
        llBowler2 = findViewById(R.id.llBowler2);
        llBowler3 = findViewById(R.id.llBowler3);
        llBowler4 = findViewById(R.id.llBowler4);
        llBowler5 = findViewById(R.id.llBowler5);

        playerLayout = findViewById(R.id.playerLayout);

        txtBowlers = findViewById(R.id.txtBowlers);
        txtBowlers.setTypeface(CriczarApplication.fontTypeFace);
        txtBowlers1 = findViewById(R.id.txtBowlers1);
        txtBowlers1.setTypeface(CriczarApplication.fontTypeFace);
        txtBowlers1Prize = findViewById(R.id.txtBowlers1Prize);
        txtBowlers1Prize.setTypeface(CriczarApplication.fontTypeFace);
        txtBowlers2 = findViewById(R.id.txtBowlers2);
        txtBowlers2.setTypeface(CriczarApplication.fontTypeFace);
        txtBowlers2Prize = findViewById(R.id.txtBowlers2Prize);
        txtBowlers2Prize.setTypeface(CriczarApplication.fontTypeFace);
        txtBowlers3 = findViewById(R.id.txtBowlers3);
        txtBowlers3.setTypeface(CriczarApplication.fontTypeFace);
        txtBowlers3Prize = findViewById(R.id.txtBowlers3Prize);
        txtBowlers3Prize.setTypeface(CriczarApplication.fontTypeFace);
        txtBowlers4 = findViewById(R.id.txtBowlers4);
        txtBowlers4.setTypeface(CriczarApplication.fontTypeFace);
        txtBowlers4Prize = findViewById(R.id.txtBowlers4Prize);
        txtBowlers4Prize.setTypeface(CriczarApplication.fontTypeFace);
        txtBowlers5 = findViewById(R.id.txtBowlers5);
        txtBowlers5.setTypeface(CriczarApplication.fontTypeFace);
        txtBowlers5Prize = findViewById(R.id.txtBowlers5Prize);
        txtBowlers5Prize.setTypeface(CriczarApplication.fontTypeFace);

        txtBatsMen4 = findViewById(R.id.txtBatsMen4);
        txtBatsMen4.setTypeface(CriczarApplication.fontTypeFace);
        txtBatsMen5 = findViewById(R.id.txtBatsMen5);
        txtBatsMen5.setTypeface(CriczarApplication.fontTypeFace);
        txtBatsMen4Prize = findViewById(R.id.txtBatsMen4Prize);
        txtBatsMen4Prize.setTypeface(CriczarApplication.fontTypeFace);
        txtBatsMen5Prize = findViewById(R.id.txtBatsMen5Prize);
        txtBatsMen5Prize.setTypeface(CriczarApplication.fontTypeFace);

        txtAllRounder = findViewById(R.id.txtAllRounder);
        txtAllRounder.setTypeface(CriczarApplication.fontTypeFace);
        txtAllRounder1 = findViewById(R.id.txtAllRounder1);
        txtAllRounder1.setTypeface(CriczarApplication.fontTypeFace);
        txtAllRounder1Prize = findViewById(R.id.txtAllRounder1Prize);
        txtAllRounder1Prize.setTypeface(CriczarApplication.fontTypeFace);
        txtAllRounder2 = findViewById(R.id.txtAllRounder2);
        txtAllRounder2.setTypeface(CriczarApplication.fontTypeFace);
        txtAllRounder2Prize = findViewById(R.id.txtAllRounder2Prize);
        txtAllRounder2Prize.setTypeface(CriczarApplication.fontTypeFace);
        txtAllRounder3 = findViewById(R.id.txtAllRounder3);
        txtAllRounder3.setTypeface(CriczarApplication.fontTypeFace);
        txtAllRounder3Prize = findViewById(R.id.txtAllRounder3Prize);
        txtAllRounder3Prize.setTypeface(CriczarApplication.fontTypeFace);

        // llWK is a LinearLayout and rlSS a RelativeLayout. Their types decide which setAlpha
        // overload applies, and rlSS is the container the SS branch makes visible.
        llWK = findViewById(R.id.llWK);
        rlSS = findViewById(R.id.rlSS);

        llBatsMen = findViewById(R.id.llBatsMen);
        llAllRounder = findViewById(R.id.llAllRounder);
        llBowler = findViewById(R.id.llBowler);

        // A non-empty total point value switches the screen into points mode: the bottom card
        // shows the total, the model's team name replaces the one from the intent, and every
        // player view becomes clickable for a point breakup.
        if(!TextUtils.isEmpty(createDreamTeamModel.getTotal_point())) {
            bottomCard.setVisibility(View.VISIBLE);
            // This overrides the name chosen from the intent or the default. It takes effect
            // because tvTeamName is only filled in after this block.
            teamPreviewName = createDreamTeamModel.getTeamName();
            // The total is wrapped in two big tags and the label in two small tags, separated by a
            // line break. For a total of 250.5 the card shows a large 250.5 with a smaller label
            // under it.
            String point = "<big><big>" + createDreamTeamModel.getTotal_point() + "</big></big><br><small><small> " + getString(R.string.totalpoints) + "</small></small>";
            tvTotal.setText(Html.fromHtml(point));

            strMatchId = createDreamTeamModel.getMatch_id();

            // Each slot registers four views: image, badge, name and credit text. All four map to
            // the same case in onClick, so tapping any part of a slot opens the same player.
            imgSS.setOnClickListener(this);
            txtSS.setOnClickListener(this);
            txtSSName.setOnClickListener(this);
            txtSSPrize.setOnClickListener(this);

            imgWK.setOnClickListener(this);
            txtWC.setOnClickListener(this);
            txtWKName.setOnClickListener(this);
            txtWkPrize.setOnClickListener(this);

            imgBatsMen1.setOnClickListener(this);
            tB1.setOnClickListener(this);
            txtBatsMen1.setOnClickListener(this);
            txtBatsMen1Prize.setOnClickListener(this);

            imgBatsMen2.setOnClickListener(this);
            tB2.setOnClickListener(this);
            txtBatsMen2.setOnClickListener(this);
            txtBatsMen2Prize.setOnClickListener(this);

            imgBatsMen3.setOnClickListener(this);
            tB3.setOnClickListener(this);
            txtBatsMen3.setOnClickListener(this);
            txtBatsMen3Prize.setOnClickListener(this);

            imgBatsMen4.setOnClickListener(this);
            tB4.setOnClickListener(this);
            txtBatsMen4.setOnClickListener(this);
            txtBatsMen4Prize.setOnClickListener(this);

            imgBatsMen5.setOnClickListener(this);
            tB5.setOnClickListener(this);
            txtBatsMen5.setOnClickListener(this);
            txtBatsMen5Prize.setOnClickListener(this);

            imgAllRounder1.setOnClickListener(this);
            ta1.setOnClickListener(this);
            txtAllRounder1.setOnClickListener(this);
            txtAllRounder1Prize.setOnClickListener(this);

            imgAllRounder2.setOnClickListener(this);
            ta2.setOnClickListener(this);
            txtAllRounder2.setOnClickListener(this);
            txtAllRounder2Prize.setOnClickListener(this);

            imgAllRounder3.setOnClickListener(this);
            ta3.setOnClickListener(this);
            txtAllRounder3.setOnClickListener(this);
            txtAllRounder3Prize.setOnClickListener(this);

            imgBowler1.setOnClickListener(this);
            tbw1.setOnClickListener(this);
            txtBowlers1.setOnClickListener(this);
            txtBowlers1Prize.setOnClickListener(this);

            imgBowler2.setOnClickListener(this);
            tbw2.setOnClickListener(this);
            txtBowlers2.setOnClickListener(this);
            txtBowlers2Prize.setOnClickListener(this);

            imgBowler3.setOnClickListener(this);
            tbw3.setOnClickListener(this);
            txtBowlers3.setOnClickListener(this);
            txtBowlers3Prize.setOnClickListener(this);

            imgBowler4.setOnClickListener(this);
            tbw4.setOnClickListener(this);
            txtBowlers4.setOnClickListener(this);
            txtBowlers4Prize.setOnClickListener(this);

            imgBowler5.setOnClickListener(this);
            tbw5.setOnClickListener(this);
            txtBowlers5.setOnClickListener(this);
            txtBowlers5Prize.setOnClickListener(this);
        }else{
            // Without a total point value, no player view gets a listener and strMatchId stays
            // unset, so taps on player slots do nothing.
            bottomCard.setVisibility(View.GONE);
        }

        cvNoData = (CardView) findViewById(R.id.cvNoData);

        // These defaults are passed to every Glide request in this activity. The default player
        // drawable shows while an image loads and replaces any image that fails to load.
        requestOptions = new RequestOptions();
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_player_default);
        requestOptions.error(R.drawable.ic_player_default);

        // This runs after the points block, so when total points are present the model's team name
        // is the one displayed.
        tvTeamName.setText(teamPreviewName);
        // A non-empty player list shows the slot grid and hides the no-data card. An empty list
        // does the reverse, and none of the slots are filled.
        if (createDreamTeamModel != null && createDreamTeamModel.getPlayer_data().size() > 0) {

            cvNoData.setVisibility(View.GONE);
            playerLayout.setVisibility(View.VISIBLE);

                for (CreateDreamTeamModel.PlayerData createModel : createDreamTeamModel.getPlayer_data()) {

                    // This check runs before the is_ss test. A player with an empty type is
                    // therefore left out entirely, even if it is flagged for the SS slot.
                    if (TextUtils.isEmpty(createModel.getPlayer_type())) {
                        continue;
                    }
                    // The is_ss player is caught before the type switch and ends with continue, so
                    // it takes the SS slot and does not advance any type counter. Example: with
                    // bowlers sorted as A, B and A flagged is_ss, A goes to the SS slot and B
                    // becomes bowler slot 1.
                    if (!TextUtils.isEmpty(createModel.getIs_ss()) && "1".equalsIgnoreCase(createModel.getIs_ss())) {

                        strPlayerIdSS = createModel.getPid();

                        rlSS.setVisibility(View.VISIBLE);

                        txtSSName.setText(createModel.getShort_name());
                        txtSSName.setVisibility(View.VISIBLE);

                        // Credit text that already contains "pts" is shown as is, and anything
                        // else gets " Cr" appended. For example, "45 pts" stays "45 pts" and "8.5"
                        // becomes "8.5 Cr". The same rule is repeated for every slot.
                        if(createModel.getCredit().contains("pts")) {
                            txtSSPrize.setText(createModel.getCredit());
                        }else {
                            txtSSPrize.setText(createModel.getCredit() + " Cr");
                        }
                        // Loads the player's image with the shared placeholder and error drawable.
                        // fitCenterTransform scales the image to fit inside the view while keeping
                        // its aspect ratio.
                        Glide.with(this).setDefaultRequestOptions(requestOptions).load(createModel.getImage()).apply(RequestOptions.fitCenterTransform()).into(imgSS);
                        txtSS.setVisibility(View.VISIBLE);
                        // setRole runs right after and sets the badge's final text and visibility.
                        // A role of 1, 2 or 3 replaces this text with C, VC or GC, and any other
                        // role hides the badge and clears it.
                        txtSS.setText("SS");
                        setRole(createModel.getIs_role(), txtSS);

                        continue;
                    }
                    // The type is matched as a string. Only "1" to "4" fill slots, so any other
                    // non-empty type matches no case and the player is not shown.
                    switch (createModel.getPlayer_type()) {
                        case "1":

                            // There is one WK slot with no counter. A second type "1" player would
                            // overwrite this slot's views and pid, and the slot would show
                            // whichever came last.
                            strPlayerIdWK = createModel.getPid();

                            txtWKName.setText(createModel.getShort_name());
                            txtWKName.setVisibility(View.VISIBLE);

                            if(createModel.getCredit().contains("pts")) {
                                txtWkPrize.setText(createModel.getCredit());
                            }else {
                                txtWkPrize.setText(createModel.getCredit() + " Cr");
                            }
                            Glide.with(this).setDefaultRequestOptions(requestOptions).load(createModel.getImage()).apply(RequestOptions.fitCenterTransform()).into(imgWK);

                            // Sets the name background by team and the C/VC/GC badge. This must
                            // come before setAlpha, whose grey background replaces the team
                            // background for greyed players.
                            setCaptainViceCaptain(createModel.getIs_role(), txtWC, txtWKName, createModel.getTeamPlayer());

                            // Runs after the credit text is set, because for an exchanged player
                            // who is in the playing eleven, setAlpha overwrites that text with "0
                            // pts".
                            setAlpha(createModel.getExchange_with(), llWK, txtWkPrize, imgWK, txtWKName, createModel.getIs_playing_11());
                            // An is_playing_11 value of exactly "0" also reveals the txtWKR label.
                            // setAlpha has already greyed such a player, since "0" is non-empty
                            // and not "1".
                            if(createModel.getIs_playing_11().equalsIgnoreCase("0")) {
                                txtWKR.setVisibility(View.VISIBLE);
                            }

                            break;
                        case "2":
                            // The pre-increment gives 1-based slot numbers. Example: after
                            // sorting, types 4,4,4,3,2,2,1 fill bowler slots 1 to 3, all-rounder
                            // slot 1, batsman slots 1 and 2, and then the WK slot.
                            batsMenCount++;
                            setBatsMen(batsMenCount, createModel);
                            break;
                        case "3":
                            allRounderCount++;
                            setAllRounder(allRounderCount, createModel);
                            break;
                        case "4":
                            bowlersCount++;
                            setBowlwers(bowlersCount, createModel);
                            break;
                    }
                }

        } else {
            cvNoData.setVisibility(View.VISIBLE);
            playerLayout.setVisibility(View.GONE);
        }

        // The screen name is set on the tracker before the screen-view hit is built and sent, so
        // the hit is recorded under the team_preview string.
        mTracker = ((CriczarApplication) getApplication()).getDefaultTracker();
        mTracker.setScreenName(getResources().getString(R.string.team_preview));
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Shared by every slot, not only WK: the second parameter is the slot's badge view and the
     * third its name view. A teamPlayer of "1" in any letter case gives the name the team_bg
     * background, and any other value gives team1_bg.
     */
    private void setCaptainViceCaptain(String Is_role, TextView txtWC, TextView txtWKName, String teamPlayer) {
        if (teamPlayer.equalsIgnoreCase("1")) {
            txtWKName.setBackgroundResource(R.drawable.team_bg);
        } else {
            txtWKName.setBackgroundResource(R.drawable.team1_bg);
        }
        setRole(Is_role, txtWC);
    }
    /**
     * Greys out the WK slot, whose container is a LinearLayout. It acts when the player is
     * exchanged (exchangeWith is "1") or when playing11 is non-empty and not "1". Example:
     * exchange "0" with playing11 "0" greys the slot; exchange "0" with playing11 empty leaves it
     * untouched.
     */
    private void setAlpha(String exchangeWith, LinearLayout layout, TextView txtPrize, ImageView imgWK, TextView txtWKName,String playing11) {
        if ((!TextUtils.isEmpty(exchangeWith) && "1".equalsIgnoreCase(exchangeWith))||(!TextUtils.isEmpty(playing11) && !"1".equalsIgnoreCase(playing11))) {


            // Inside the outer branch, playing11 can only be "1" if the exchange test triggered,
            // so the "0 pts" text appears only for an exchanged player who is in the playing
            // eleven.
            if((!TextUtils.isEmpty(playing11) && "1".equalsIgnoreCase(playing11))) {
                txtPrize.setText("0 pts");
            }
            txtWKName.setBackgroundResource(R.drawable.team_bg_grey);
            // The container drops to 80% opacity, the image loses all colour through a
            // zero-saturation matrix, and its image alpha falls to 128 out of 255, about half.
            layout.setAlpha(.8f);
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            imgWK.setColorFilter(filter);
            imgWK.setImageAlpha(128);
        }
    }
    /**
     * Same rules and effects as the LinearLayout overload, applied to the RelativeLayout
     * containers of the batsman, all-rounder and bowler slots.
     */
    private void setAlpha(String exchangeWith, RelativeLayout layout, TextView txtPrize, ImageView imgWK, TextView txtWKName, String playing11) {
        if ((!TextUtils.isEmpty(exchangeWith) && "1".equalsIgnoreCase(exchangeWith))|| (!TextUtils.isEmpty(playing11) && !"1".equalsIgnoreCase(playing11))) {

            if((!TextUtils.isEmpty(playing11) && "1".equalsIgnoreCase(playing11))) {
                txtPrize.setText("0 pts");
            }
            txtWKName.setBackgroundResource(R.drawable.team_bg_grey);
            layout.setAlpha(.8f);
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            imgWK.setColorFilter(filter);
            imgWK.setImageAlpha(128);
        }
    }

    /**
     * Badge, credit and title views of the SS slot, plus txtWKR, which the WK branch shows when
     * is_playing_11 is "0".
     */
    public TextView txtSS, txtSSPrize, txtSSTitle, txtSSR, txtWKR;

    /**
     * Maps the role code to a badge: "1" gives C, "2" gives VC and "3" gives GC. A switch on a
     * String throws NullPointerException for null, so callers must pass a non-null role.
     */
    private void setRole(String role, TextView txtWC) {

        switch (role) {
            case "1":
                txtWC.setVisibility(View.VISIBLE);
                txtWC.setText("C");
                break;
            case "2":
                txtWC.setVisibility(View.VISIBLE);
                txtWC.setText("VC");
                break;
            case "3":
                txtWC.setVisibility(View.VISIBLE);
                txtWC.setText("GC");
                break;
            // INVISIBLE keeps the badge's space in the layout, so slots without a role stay the
            // same size as those with one.
            default:
                txtWC.setVisibility(View.INVISIBLE);
                txtWC.setText("");
                break;
        }
    }

    RelativeLayout rlWk1;
    ImageView imgWK, imgSS;
    LinearLayout llWK;
    RelativeLayout rlSS;

    public TextView txtWK, txtWkPrize;

    ImageView imgBatsMen1, imgBatsMen2, imgBatsMen3, imgBatsMen4, imgBatsMen5;
    public TextView txtBatsMen, txtBatsMen1, txtBatsMen2, txtBatsMen3, txtBatsMen4, txtBatsMen5;
    public TextView txtBatsMen1Prize, txtBatsMen2Prize, txtBatsMen3Prize, txtBatsMen4Prize, txtBatsMen5Prize;
    public TextView txtBatsMen1R, txtBatsMen2R, txtBatsMen3R, txtBatsMen4R, txtBatsMen5R;

    RelativeLayout llBatsMen1, llBatsMen2, llBatsMen3, llBatsMen4, llBatsMen5;
    LinearLayout llBatsMen;

    public TextView txtAllRounder;
    public TextView txtAllRounder1Prize, txtAllRounder2Prize, txtAllRounder3Prize;
    public TextView txtAllRounder1R, txtAllRounder2R, txtAllRounder3R;
    ImageView imgAllRounder1, imgAllRounder2, imgAllRounder3;
    LinearLayout llAllRounder;
    RelativeLayout llAllRounder1, llAllRounder2, llAllRounder3;

    public TextView txtBowlers, txtBowlers1Prize, txtBowlers2Prize, txtBowlers3Prize, txtBowlers4Prize, txtBowlers5Prize;
    public TextView txtBowlers1R, txtBowlers2R, txtBowlers3R, txtBowlers4R, txtBowlers5R;
    ImageView imgBowler1, imgBowler2, imgBowler3, imgBowler4, imgBowler5;
    LinearLayout llBowler;
    RelativeLayout llBowler1, llBowler2, llBowler3, llBowler4, llBowler5;

    /**
     * Fills the batsman slot named by batsMenCount. Only counts 1 to 5 have cases, so a sixth or
     * later batsman matches nothing and is not shown.
     */
    private void setBatsMen(int batsMenCount, CreateDreamTeamModel.PlayerData createModel) {
        switch (batsMenCount) {
            case 1:
                // The pid is stored before the views are filled. onClick reads it back for any of
                // this slot's four views.
                strPlayerIdB1 = createModel.getPid();

                txtBatsMen1.setText(createModel.getShort_name());
                txtBatsMen1.setVisibility(View.VISIBLE);
                if(createModel.getCredit().contains("pts")) {
                    txtBatsMen1Prize.setText(createModel.getCredit());
                }else {
                    txtBatsMen1Prize.setText(createModel.getCredit() + " Cr");
                }
                Glide.with(this).setDefaultRequestOptions(requestOptions).load(createModel.getImage()).apply(RequestOptions.fitCenterTransform()).into(imgBatsMen1);
                setCaptainViceCaptain(createModel.getIs_role(), tB1, txtBatsMen1, createModel.getTeamPlayer());
                setAlpha(createModel.getExchange_with(), llBatsMen1, txtBatsMen1Prize, imgBatsMen1, txtBatsMen1, createModel.getIs_playing_11());
                if(createModel.getIs_playing_11().equalsIgnoreCase("0")) {
                    txtBatsMen1R.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                strPlayerIdB2 = createModel.getPid();
                txtBatsMen2.setText(createModel.getShort_name());
                txtBatsMen2.setVisibility(View.VISIBLE);
                if(createModel.getCredit().contains("pts")) {
                    txtBatsMen2Prize.setText(createModel.getCredit());
                }else {
                    txtBatsMen2Prize.setText(createModel.getCredit() + " Cr");
                }
                Glide.with(this).setDefaultRequestOptions(requestOptions).load(createModel.getImage()).apply(RequestOptions.fitCenterTransform()).into(imgBatsMen2);
                setCaptainViceCaptain(createModel.getIs_role(), tB2, txtBatsMen2, createModel.getTeamPlayer());
                setAlpha(createModel.getExchange_with(), llBatsMen2, txtBatsMen2Prize, imgBatsMen2, txtBatsMen2, createModel.getIs_playing_11());
                if(createModel.getIs_playing_11().equalsIgnoreCase("0")) {
                    txtBatsMen2R.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                strPlayerIdB3 = createModel.getPid();
                txtBatsMen3.setText(createModel.getShort_name());
                txtBatsMen3.setVisibility(View.VISIBLE);
                if(createModel.getCredit().contains("pts")) {
                    txtBatsMen3Prize.setText(createModel.getCredit());
                }else {
                    txtBatsMen3Prize.setText(createModel.getCredit() + " Cr");
                }
                Glide.with(this).setDefaultRequestOptions(requestOptions).load(createModel.getImage()).apply(RequestOptions.fitCenterTransform()).into(imgBatsMen3);
                setCaptainViceCaptain(createModel.getIs_role(), tB3, txtBatsMen3, createModel.getTeamPlayer());
                setAlpha(createModel.getExchange_with(), llBatsMen3, txtBatsMen3Prize, imgBatsMen3, txtBatsMen3, createModel.getIs_playing_11());
                if(createModel.getIs_playing_11().equalsIgnoreCase("0")) {
                    txtBatsMen3R.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                strPlayerIdB4 = createModel.getPid();
                // Slots 4 and 5 make their containers visible here, while slots 1 to 3 leave
                // container visibility as the layout sets it.
                llBatsMen4.setVisibility(View.VISIBLE);
                txtBatsMen4.setText(createModel.getShort_name());
                txtBatsMen4.setVisibility(View.VISIBLE);
                if(createModel.getCredit().contains("pts")) {
                    txtBatsMen4Prize.setText(createModel.getCredit());
                }else {
                    txtBatsMen4Prize.setText(createModel.getCredit() + " Cr");
                }
                Glide.with(this).setDefaultRequestOptions(requestOptions).load(createModel.getImage()).apply(RequestOptions.fitCenterTransform()).into(imgBatsMen4);
                setCaptainViceCaptain(createModel.getIs_role(), tB4, txtBatsMen4, createModel.getTeamPlayer());
                setAlpha(createModel.getExchange_with(), llBatsMen4, txtBatsMen4Prize, imgBatsMen4, txtBatsMen4, createModel.getIs_playing_11());
                if(createModel.getIs_playing_11().equalsIgnoreCase("0")) {
                    txtBatsMen4R.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                strPlayerIdB5 = createModel.getPid();
                llBatsMen5.setVisibility(View.VISIBLE);
                txtBatsMen5.setText(createModel.getShort_name());
                txtBatsMen5.setVisibility(View.VISIBLE);
                if(createModel.getCredit().contains("pts")) {
                    txtBatsMen5Prize.setText(createModel.getCredit());
                }else {
                    txtBatsMen5Prize.setText(createModel.getCredit() + " Cr");
                }
                Glide.with(this).setDefaultRequestOptions(requestOptions).load(createModel.getImage()).apply(RequestOptions.fitCenterTransform()).into(imgBatsMen5);
                setCaptainViceCaptain(createModel.getIs_role(), tB5, txtBatsMen5, createModel.getTeamPlayer());
                setAlpha(createModel.getExchange_with(), llBatsMen5, txtBatsMen5Prize, imgBatsMen5, txtBatsMen5, createModel.getIs_playing_11());
                if(createModel.getIs_playing_11().equalsIgnoreCase("0")) {
                    txtBatsMen5R.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    /**
     * Fills the all-rounder slot named by allRounderCount. Only counts 1 to 3 have cases, so a
     * fourth or later all-rounder is not shown.
     */
    private void setAllRounder(int allRounderCount, CreateDreamTeamModel.PlayerData createModel) {
        switch (allRounderCount) {
            case 1:
                strPlayerIdA1 = createModel.getPid();
                txtAllRounder1.setText(createModel.getShort_name());
                txtAllRounder1.setVisibility(View.VISIBLE);
                if(createModel.getCredit().contains("pts")) {
                    txtAllRounder1Prize.setText(createModel.getCredit());
                }else {
                    txtAllRounder1Prize.setText(createModel.getCredit() + " Cr");
                }
                Glide.with(this).setDefaultRequestOptions(requestOptions).load(createModel.getImage()).apply(RequestOptions.fitCenterTransform()).into(imgAllRounder1);
                setCaptainViceCaptain(createModel.getIs_role(), ta1, txtAllRounder1, createModel.getTeamPlayer());
                setAlpha(createModel.getExchange_with(), llAllRounder1, txtAllRounder1Prize, imgAllRounder1, txtAllRounder1, createModel.getIs_playing_11());
                if(createModel.getIs_playing_11().equalsIgnoreCase("0")) {
                    txtAllRounder1R.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                strPlayerIdA2 = createModel.getPid();
                // All-rounder slots 2 and 3 make their containers visible, while slot 1 leaves
                // container visibility as the layout sets it.
                llAllRounder2.setVisibility(View.VISIBLE);
                txtAllRounder2.setText(createModel.getShort_name());
                txtAllRounder2.setVisibility(View.VISIBLE);
                if(createModel.getCredit().contains("pts")) {
                    txtAllRounder2Prize.setText(createModel.getCredit());
                }else {
                    txtAllRounder2Prize.setText(createModel.getCredit() + " Cr");
                }
                Glide.with(this).setDefaultRequestOptions(requestOptions).load(createModel.getImage()).apply(RequestOptions.fitCenterTransform()).into(imgAllRounder2);
                setCaptainViceCaptain(createModel.getIs_role(), ta2, txtAllRounder2, createModel.getTeamPlayer());
                setAlpha(createModel.getExchange_with(), llAllRounder2, txtAllRounder2Prize, imgAllRounder2, txtAllRounder2, createModel.getIs_playing_11());
                if(createModel.getIs_playing_11().equalsIgnoreCase("0")) {
                    txtAllRounder2R.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                strPlayerIdA3 = createModel.getPid();
                llAllRounder3.setVisibility(View.VISIBLE);
                txtAllRounder3.setText(createModel.getShort_name());
                txtAllRounder3.setVisibility(View.VISIBLE);
                if(createModel.getCredit().contains("pts")) {
                    txtAllRounder3Prize.setText(createModel.getCredit());
                }else {
                    txtAllRounder3Prize.setText(createModel.getCredit() + " Cr");
                }
                Glide.with(this).setDefaultRequestOptions(requestOptions).load(createModel.getImage()).apply(RequestOptions.fitCenterTransform()).into(imgAllRounder3);
                setCaptainViceCaptain(createModel.getIs_role(), ta3, txtAllRounder3, createModel.getTeamPlayer());
                setAlpha(createModel.getExchange_with(), llAllRounder3, txtAllRounder3Prize, imgAllRounder3, txtAllRounder3, createModel.getIs_playing_11());
                if(createModel.getIs_playing_11().equalsIgnoreCase("0")) {
                    txtAllRounder3R.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    /**
     * Fills the bowler slot named by bowlersCount. Only counts 1 to 5 have cases, so a sixth or
     * later bowler is not shown. Bowlers sort first, so these slots are filled before any other
     * type's.
     */
    private void setBowlwers(int bowlersCount, CreateDreamTeamModel.PlayerData createModel) {
        switch (bowlersCount) {
            case 1:
                strPlayerIdBW1 = createModel.getPid();
                txtBowlers1.setText(createModel.getShort_name());
                txtBowlers1.setVisibility(View.VISIBLE);
                if(createModel.getCredit().contains("pts")) {
                    txtBowlers1Prize.setText(createModel.getCredit());
                }else {
                    txtBowlers1Prize.setText(createModel.getCredit() + " Cr");
                }
                Glide.with(this).setDefaultRequestOptions(requestOptions).load(createModel.getImage()).apply(RequestOptions.fitCenterTransform()).into(imgBowler1);
                setCaptainViceCaptain(createModel.getIs_role(), tbw1, txtBowlers1, createModel.getTeamPlayer());
                setAlpha(createModel.getExchange_with(), llBowler1, txtBowlers1Prize, imgBowler1, txtBowlers1, createModel.getIs_playing_11());
                if(createModel.getIs_playing_11().equalsIgnoreCase("0")) {
                    txtBowlers1R.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                strPlayerIdBW2 = createModel.getPid();
                txtBowlers2.setText(createModel.getShort_name());
                txtBowlers2.setVisibility(View.VISIBLE);
                if(createModel.getCredit().contains("pts")) {
                    txtBowlers2Prize.setText(createModel.getCredit());
                }else {
                    txtBowlers2Prize.setText(createModel.getCredit() + " Cr");
                }
                Glide.with(this).setDefaultRequestOptions(requestOptions).load(createModel.getImage()).apply(RequestOptions.fitCenterTransform()).into(imgBowler2);
                setCaptainViceCaptain(createModel.getIs_role(), tbw2, txtBowlers2, createModel.getTeamPlayer());
                setAlpha(createModel.getExchange_with(), llBowler2, txtBowlers2Prize, imgBowler2, txtBowlers2, createModel.getIs_playing_11());
                if(createModel.getIs_playing_11().equalsIgnoreCase("0")) {
                    txtBowlers2R.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                strPlayerIdBW3 = createModel.getPid();
                txtBowlers3.setText(createModel.getShort_name());
                txtBowlers3.setVisibility(View.VISIBLE);
                if(createModel.getCredit().contains("pts")) {
                    txtBowlers3Prize.setText(createModel.getCredit());
                }else {
                    txtBowlers3Prize.setText(createModel.getCredit() + " Cr");
                }
                Glide.with(this).setDefaultRequestOptions(requestOptions).load(createModel.getImage()).apply(RequestOptions.fitCenterTransform()).into(imgBowler3);
                setCaptainViceCaptain(createModel.getIs_role(), tbw3, txtBowlers3, createModel.getTeamPlayer());
                setAlpha(createModel.getExchange_with(), llBowler3, txtBowlers3Prize, imgBowler3, txtBowlers3, createModel.getIs_playing_11());
                if(createModel.getIs_playing_11().equalsIgnoreCase("0")) {
                    txtBowlers3R.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                strPlayerIdBW4 = createModel.getPid();
                // Bowler slots 4 and 5 make their containers visible, while slots 1 to 3 leave
                // container visibility as the layout sets it.
                llBowler4.setVisibility(View.VISIBLE);
                txtBowlers4.setText(createModel.getShort_name());
                txtBowlers4.setVisibility(View.VISIBLE);
                if(createModel.getCredit().contains("pts")) {
                    txtBowlers4Prize.setText(createModel.getCredit());
                }else {
                    txtBowlers4Prize.setText(createModel.getCredit() + " Cr");
                }
                Glide.with(this).setDefaultRequestOptions(requestOptions).load(createModel.getImage()).apply(RequestOptions.fitCenterTransform()).into(imgBowler4);
                setCaptainViceCaptain(createModel.getIs_role(), tbw4, txtBowlers4, createModel.getTeamPlayer());
                setAlpha(createModel.getExchange_with(), llBowler4, txtBowlers4Prize, imgBowler4, txtBowlers4, createModel.getIs_playing_11());
                if(createModel.getIs_playing_11().equalsIgnoreCase("0")) {
                    txtBowlers4R.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                strPlayerIdBW5 = createModel.getPid();
                llBowler5.setVisibility(View.VISIBLE);
                txtBowlers5.setText(createModel.getShort_name());
                txtBowlers5.setVisibility(View.VISIBLE);
                if(createModel.getCredit().contains("pts")) {
                    txtBowlers5Prize.setText(createModel.getCredit());
                }else {
                    txtBowlers5Prize.setText(createModel.getCredit() + " Cr");
                }
                Glide.with(this).setDefaultRequestOptions(requestOptions).load(createModel.getImage()).apply(RequestOptions.fitCenterTransform()).into(imgBowler5);
                setCaptainViceCaptain(createModel.getIs_role(), tbw5, txtBowlers5, createModel.getTeamPlayer());
                setAlpha(createModel.getExchange_with(), llBowler5, txtBowlers5Prize, imgBowler5, txtBowlers5, createModel.getIs_playing_11());
                if(createModel.getIs_playing_11().equalsIgnoreCase("0")) {
                    txtBowlers5R.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    /**
     * Each group of four ids belongs to one slot and picks that slot's stored pid. A fresh request
     * object is built on every tap from that pid and strMatchId.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgWK:
            case R.id.txtWC:
            case R.id.txtWKName:
            case R.id.txtWkPrize:
                GetPlayerPointBreakups getPlayerPointBreakups = new GetPlayerPointBreakups();
                getPlayerPointBreakups.setMatch_id(strMatchId);
                getPlayerPointBreakups.setPid(strPlayerIdWK);
                getPlayerStatistics(getPlayerPointBreakups);
                break;
            case R.id.imgSS:
            case R.id.txtSS:
            case R.id.txtSSName:
            case R.id.txtSSPrize:
                GetPlayerPointBreakups getPlayerPointBreakups_ss = new GetPlayerPointBreakups();
                getPlayerPointBreakups_ss.setMatch_id(strMatchId);
                getPlayerPointBreakups_ss.setPid(strPlayerIdSS);
                getPlayerStatistics(getPlayerPointBreakups_ss);
                break;
            case R.id.imgBatsMen1:
            case R.id.tB1:
            case R.id.txtBatsMen1:
            case R.id.txtBatsMen1Prize:
                GetPlayerPointBreakups getPlayerPointBreakups_b1 = new GetPlayerPointBreakups();
                getPlayerPointBreakups_b1.setMatch_id(strMatchId);
                getPlayerPointBreakups_b1.setPid(strPlayerIdB1);
                getPlayerStatistics(getPlayerPointBreakups_b1);
                break;
            case R.id.imgBatsMen2:
            case R.id.tB2:
            case R.id.txtBatsMen2:
            case R.id.txtBatsMen2Prize:
                GetPlayerPointBreakups getPlayerPointBreakups_b2 = new GetPlayerPointBreakups();
                getPlayerPointBreakups_b2.setMatch_id(strMatchId);
                getPlayerPointBreakups_b2.setPid(strPlayerIdB2);
                getPlayerStatistics(getPlayerPointBreakups_b2);
                break;
            case R.id.imgBatsMen3:
            case R.id.tB3:
            case R.id.txtBatsMen3:
            case R.id.txtBatsMen3Prize:
                GetPlayerPointBreakups getPlayerPointBreakups_b3 = new GetPlayerPointBreakups();
                getPlayerPointBreakups_b3.setMatch_id(strMatchId);
                getPlayerPointBreakups_b3.setPid(strPlayerIdB3);
                getPlayerStatistics(getPlayerPointBreakups_b3);
                break;
            case R.id.imgBatsMen4:
            case R.id.tB4:
            case R.id.txtBatsMen4:
            case R.id.txtBatsMen4Prize:
                GetPlayerPointBreakups getPlayerPointBreakups_b4 = new GetPlayerPointBreakups();
                getPlayerPointBreakups_b4.setMatch_id(strMatchId);
                getPlayerPointBreakups_b4.setPid(strPlayerIdB4);
                getPlayerStatistics(getPlayerPointBreakups_b4);
                break;
            case R.id.imgBatsMen5:
            case R.id.tB5:
            case R.id.txtBatsMen5:
            case R.id.txtBatsMen5Prize:
                GetPlayerPointBreakups getPlayerPointBreakups_b5 = new GetPlayerPointBreakups();
                getPlayerPointBreakups_b5.setMatch_id(strMatchId);
                getPlayerPointBreakups_b5.setPid(strPlayerIdB5);
                getPlayerStatistics(getPlayerPointBreakups_b5);
                break;
            case R.id.imgAllRounder1:
            case R.id.ta1:
            case R.id.txtAllRounder1:
            case R.id.txtAllRounder1Prize:
                GetPlayerPointBreakups getPlayerPointBreakups_a1 = new GetPlayerPointBreakups();
                getPlayerPointBreakups_a1.setMatch_id(strMatchId);
                getPlayerPointBreakups_a1.setPid(strPlayerIdA1);
                getPlayerStatistics(getPlayerPointBreakups_a1);
                break;

            case R.id.imgAllRounder2:
            case R.id.ta2:
            case R.id.txtAllRounder2:
            case R.id.txtAllRounder2Prize:
                GetPlayerPointBreakups getPlayerPointBreakups_a2 = new GetPlayerPointBreakups();
                getPlayerPointBreakups_a2.setMatch_id(strMatchId);
                getPlayerPointBreakups_a2.setPid(strPlayerIdA2);
                getPlayerStatistics(getPlayerPointBreakups_a2);
                break;
            case R.id.imgAllRounder3:
            case R.id.ta3:
            case R.id.txtAllRounder3:
            case R.id.txtAllRounder3Prize:
                GetPlayerPointBreakups getPlayerPointBreakups_a3 = new GetPlayerPointBreakups();
                getPlayerPointBreakups_a3.setMatch_id(strMatchId);
                getPlayerPointBreakups_a3.setPid(strPlayerIdA3);
                getPlayerStatistics(getPlayerPointBreakups_a3);
                break;
            case R.id.imgBowler1:
            case R.id.tbw1:
            case R.id.txtBowlers1:
            case R.id.txtBowlers1Prize:
                GetPlayerPointBreakups getPlayerPointBreakups_bw1 = new GetPlayerPointBreakups();
                getPlayerPointBreakups_bw1.setMatch_id(strMatchId);
                getPlayerPointBreakups_bw1.setPid(strPlayerIdBW1);
                getPlayerStatistics(getPlayerPointBreakups_bw1);
                break;
            case R.id.imgBowler2:
            case R.id.tbw2:
            case R.id.txtBowlers2:
            case R.id.txtBowlers2Prize:
                GetPlayerPointBreakups getPlayerPointBreakups_bw2 = new GetPlayerPointBreakups();
                getPlayerPointBreakups_bw2.setMatch_id(strMatchId);
                getPlayerPointBreakups_bw2.setPid(strPlayerIdBW2);
                getPlayerStatistics(getPlayerPointBreakups_bw2);
                break;
            case R.id.imgBowler3:
            case R.id.tbw3:
            case R.id.txtBowlers3:
            case R.id.txtBowlers3Prize:
                GetPlayerPointBreakups getPlayerPointBreakups_bw3 = new GetPlayerPointBreakups();
                getPlayerPointBreakups_bw3.setMatch_id(strMatchId);
                getPlayerPointBreakups_bw3.setPid(strPlayerIdBW3);
                getPlayerStatistics(getPlayerPointBreakups_bw3);
                break;
            case R.id.imgBowler4:
            case R.id.tbw4:
            case R.id.txtBowlers4:
            case R.id.txtBowlers4Prize:
                GetPlayerPointBreakups getPlayerPointBreakups_bw4 = new GetPlayerPointBreakups();
                getPlayerPointBreakups_bw4.setMatch_id(strMatchId);
                getPlayerPointBreakups_bw4.setPid(strPlayerIdBW4);
                getPlayerStatistics(getPlayerPointBreakups_bw4);
                break;
            case R.id.imgBowler5:
            case R.id.tbw5:
            case R.id.txtBowlers5:
            case R.id.txtBowlers5Prize:
                GetPlayerPointBreakups getPlayerPointBreakups_bw5 = new GetPlayerPointBreakups();
                getPlayerPointBreakups_bw5.setMatch_id(strMatchId);
                getPlayerPointBreakups_bw5.setPid(strPlayerIdBW5);
                getPlayerStatistics(getPlayerPointBreakups_bw5);
                break;
            // Ends this activity, returning to the screen that opened it. The case also works when
            // no player listeners were registered, since this view's listener is set in every
            // case.
            case R.id.tvStartSelecting:
                finish();
        }
    }

    /**
     * Fetches one player's point breakup and opens the profile screen with the result. Without a
     * connection it shows an alert and returns before the loading view appears, so no request is
     * made and nothing needs hiding.
     */
    private void getPlayerStatistics(GetPlayerPointBreakups getPlayerPointBreakups) {
        if (!CheckNet.IsInternet(TeamPreview.this)) {
            Utils.alertDialog(TeamPreview.this, "", Utils.actionBarTitle(TeamPreview.this.getString(R.string.CheckInternetConnection)).toString());
            return;
        }
        // The fantasy type is read from shared preferences on each call, so every tap uses the
        // value saved at that moment.
        getPlayerPointBreakups.setFantasy_type(AppSharePrefs.getStringPreferences(TeamPreview.this, "fantasy_type"));
        // Showing the loading view makes dispatchTouchEvent and onKeyDown swallow input until a
        // callback hides it again, which keeps a second tap from starting another request.
        Utils.showLoading(TeamPreview.this, loading);
        // The call is enqueued, so it runs asynchronously. Retrofit on Android delivers the
        // callbacks on the main thread, where they can touch views and start activities.
        ApiInterfaceClass.callApiInterface(TeamPreview.this).getPlayerPointBreakup(getPlayerPointBreakups).enqueue(new Callback<GetPlayerPointBreakups.GetPlayerPointBreakupsResponse>() {
            @Override
            public void onResponse(Call<GetPlayerPointBreakups.GetPlayerPointBreakupsResponse> call, Response<GetPlayerPointBreakups.GetPlayerPointBreakupsResponse> response) {

                // Only a 200 whose body reports success "true" in any letter case opens
                // PlayerProfileActivity, passing the response data in the "playerdata" extra.
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    GetPlayerPointBreakups.GetPlayerPointBreakupsResponse getPlayerModelResponse = response.body();

                    Intent intent = new Intent(TeamPreview.this, PlayerProfileActivity.class);
                    intent.putExtra("playerdata", getPlayerModelResponse.getData());
                    startActivity(intent);
                } else if (response.body() != null || response.code() == 500) {
                    // A failed 200 whose message is "Invalid Token" shows the session-expired
                    // dialog instead of a plain alert.
                    if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                        Utils.sessionExpireAlertDialog(TeamPreview.this, "", Utils.actionBarTitle(TeamPreview.this.getResources().getString(R.string.LoginSessionExpired)).toString());
                    } else if (response.code() == 500) {
                        Utils.alertDialog(TeamPreview.this, "", Utils.actionBarTitle(TeamPreview.this.getResources().getString(R.string.InternalServerError)).toString());
                    } else {
                        // Any other failed 200 shows the server's own message. Example: success
                        // "false" with message "Bad request" shows an alert reading "Bad request".
                        Utils.alertDialog(TeamPreview.this, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                    }

                } else {
                    Toast.makeText(TeamPreview.this, Utils.actionBarTitle(TeamPreview.this.getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                }
                // Runs after every branch above, so the loading view is hidden and input unblocked
                // whatever the response was.
                Utils.hideLoading(TeamPreview.this, loading);
            }

            @Override
            public void onFailure(Call<GetPlayerPointBreakups.GetPlayerPointBreakupsResponse> call, Throwable t) {
                // Hidden first so that input is unblocked before the error is logged and handed to
                // Utils.handleNetworkError.
                Utils.hideLoading(TeamPreview.this, loading);
                Log.i("TAG", "onFailure: " + t.getMessage());
                Utils.handleNetworkError(TeamPreview.this, t);
            }
        });
    }

    /**
     * Turns a player type into a sort key. Integer.parseInt throws NumberFormatException for null,
     * empty and non-numeric text alike, so all of these sort as 0, after every valid type.
     * Examples: "4" gives 4, and "" or "x" gives 0.
     */
    private static int parsePlayerType(String type) {
        try {
            return Integer.parseInt(type);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * While the loading view is shown, every touch is consumed here and never reaches the views
     * below. isShown is true only when the view and all its ancestors are visible.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (loading != null && loading.isShown()) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Key presses, including back, are consumed the same way while the loading view is shown, so
     * the screen cannot be left during a request.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (loading != null && loading.isShown()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
