/*
 * Shows one player's details from the "playerdata" intent extra: name, credit, points, selection
 * percentage, photo, a point-breakdown list, and a tick when the player is in a team. Everything
 * is filled once in onCreate from that object. No request is made, and the back arrow just
 * finishes the activity.
 */
package com.melrorex;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.adapters.PlayerProfileAdapter;
import com.melrorex.model.PlayerStatistics;
import com.melrorex.utility.Utils;

public class PlayerProfileActivity extends AppCompatActivity implements View.OnClickListener {

    private ListView listView;
    private PlayerProfileAdapter playerProfileAdapter;
    private ImageView loading;
    Context mContext;
    /**
     * Player record read in onCreate. onCreate uses it immediately, so the extra must be present
     * and of this type, or the screen fails while opening.
     */
    PlayerStatistics.PlayerStatisticsResponse.Data data;

    TextView txtPlayerName;
    TextView txtSelectedBy;
    TextView txtPoints;
    TextView txtCredit;
    TextView txtSelectedByValue;
    TextView txtPointsValue;
    TextView txtCreditValue;

    TextView txtEvents;
    TextView txtActual;
    TextView txtValue;

    private ImageView imgPlayer;
    RequestOptions requestOptions;

    private ImageView ivBack;

    private ImageView imgTick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_player_profile);

        mContext = PlayerProfileActivity.this;

        // The language is set before any text is assigned from string resources below.
        Utils.setSelectedLanguage(PlayerProfileActivity.this);
        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.player_info));
        txtTitle.setTypeface(CriczarApplication.fontTypeFace);
        listView = (ListView) findViewById(R.id.listView);
        loading = (ImageView) findViewById(R.id.loading);

        txtPlayerName = (TextView) findViewById(R.id.txtPlayerName);
        txtSelectedBy = (TextView) findViewById(R.id.txtSelectedBy);
        txtPoints = (TextView) findViewById(R.id.txtPoints);
        txtCredit = (TextView) findViewById(R.id.txtCredit);

        txtSelectedByValue = (TextView) findViewById(R.id.txtSelectedByValue);
        txtPointsValue = (TextView) findViewById(R.id.txtPointsValue);
        txtCreditValue = (TextView) findViewById(R.id.txtCreditValue);

        txtEvents = (TextView) findViewById(R.id.txtEvents);
        txtActual = (TextView) findViewById(R.id.txtActual);
        txtValue = (TextView) findViewById(R.id.txtValue);


        imgPlayer = (ImageView) findViewById(R.id.imgPlayer);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);

        imgTick = (ImageView) findViewById(R.id.imgTick);

        txtPlayerName.setTypeface(CriczarApplication.fontTypeFace);
        txtSelectedBy.setTypeface(CriczarApplication.fontTypeFace);
        txtPoints.setTypeface(CriczarApplication.fontTypeFace);
        txtCredit.setTypeface(CriczarApplication.fontTypeFace);

        txtSelectedByValue.setTypeface(CriczarApplication.fontTypeFace);
        txtPointsValue.setTypeface(CriczarApplication.fontTypeFace);
        txtCreditValue.setTypeface(CriczarApplication.fontTypeFace);

        txtEvents.setTypeface(CriczarApplication.fontTypeFace);
        txtActual.setTypeface(CriczarApplication.fontTypeFace);
        txtValue.setTypeface(CriczarApplication.fontTypeFace);

        // initLoading prepares the loading image even though this screen issues no request.
        Utils.initLoading(mContext, loading);

        // getSerializableExtra returns null when "playerdata" is absent, and the cast fails if the
        // extra is of another type.
        data = (PlayerStatistics.PlayerStatisticsResponse.Data) getIntent().getSerializableExtra("playerdata");

        txtCreditValue.setText(data.getCredit());
        txtPlayerName.setText(data.getName());
        // Points prefer point and fall back to total_point. If both are empty, the text keeps
        // whatever the layout set.
        if (!TextUtils.isEmpty(data.getPoint())) {
            txtPointsValue.setText(data.getPoint());
        } else if (!TextUtils.isEmpty(data.getTotal_point())) {
            txtPointsValue.setText(data.getTotal_point());
        }

        // A percent sign is appended, so "42.5" shows as "42.5%" and a null value shows as
        // "null%".
        txtSelectedByValue.setText(data.getSelected_by() + "%");

        // Each entry of point_breakup becomes one row of the list.
        playerProfileAdapter = new PlayerProfileAdapter(mContext, data.getPoint_breakup());
        listView.setAdapter(playerProfileAdapter);

        // Placeholder and error both use the default player drawable, so a missing or failing
        // image URL still shows a picture.
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_player_default);
        requestOptions.error(R.drawable.ic_player_default);

        // fitCenter scales the photo to fit imgPlayer while keeping its aspect ratio.
        Glide.with(PlayerProfileActivity.this).
                setDefaultRequestOptions(requestOptions).
                load(data.getImage()).
                apply(RequestOptions.fitCenterTransform()).
                into(imgPlayer);

        // The tick shows if either in_team or in_my_team is "1". INVISIBLE rather than GONE keeps
        // its space, so the layout does not shift.
        if ("1".equalsIgnoreCase(data.getIn_team()) || "1".equalsIgnoreCase(data.getIn_my_team())) {
            imgTick.setVisibility(View.VISIBLE);
        } else {
            imgTick.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();

                break;
            default:
                break;
        }
    }
}
