/*
 * Hosts ProfileFragment in frameContainer under a "Profile" title, with a back arrow that behaves
 * like the system back button.
 */
package com.melrorex;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.melrorex.fragments.ProfileFragment;

/**
 * ProfileActivity class hosts the user's profile screen.
 *
 */
public class ProfileActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivBack;
    TextView txtTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setTypeface(CriczarApplication.fontTypeFace);
        txtTitle.setText(getString(R.string.Profile));
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);

        ProfileFragment myProfileFragment = new ProfileFragment();
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace runs on every onCreate, including recreation, so any restored fragment in
        // frameContainer is swapped for a new ProfileFragment.
        mFragmentTransaction.replace(R.id.frameContainer, myProfileFragment).commit();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivBack) {
            // onBackPressed gives the arrow the same behaviour as the system back button.
            onBackPressed();
        }
    }
}
