/*
 * Shows a full-screen prediction prompt as a Dialog hosted by an activity that sets no layout of
 * its own. The "prediction" intent extra replaces the title text when it is not empty. Canceling
 * the dialog or tapping btnMayBeLetter finishes the activity. btnPlayNow also opens HomeActivity
 * with screenName "PredictionFragment", and onDestroy dismisses the dialog.
 */
package com.melrorex;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class PredicitonQuestionDialogActivity extends Activity {

    /**
     * Kept in a field so onDestroy can dismiss it.
     */
    private Dialog questionDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String prediction = getIntent().getStringExtra("prediction");

        final Dialog dialog = new Dialog(this);
        questionDialog = dialog;
        // Canceling the dialog, for example with the back key, finishes the activity, so no empty
        // activity is left behind.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface d) {
                finish();
            }
        });
        // Android requires window features to be requested before setContentView, otherwise it
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        dialog.setContentView(R.layout.question_live_dialog);
        // Full-size, undimmed and transparent, so only the dialog layout draws over what lies
        // beneath.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
        txtTitle.setTypeface(CriczarApplication.fontTypeFace);
        // A null or empty extra keeps the title text from the layout.
        if(!TextUtils.isEmpty(prediction)){
            txtTitle.setText(prediction);
        }

        TextView txtUseSkills = (TextView) dialog.findViewById(R.id.txtUseSkills);
        txtUseSkills.setTypeface(CriczarApplication.fontTypeFace);

        TextView txtClimb = (TextView) dialog.findViewById(R.id.txtClimb);
        txtClimb.setTypeface(CriczarApplication.fontTypeFace);

        Button btnMayBeLetter = (Button) dialog.findViewById(R.id.btnMayBeLetter);
        btnMayBeLetter.setTypeface(CriczarApplication.fontTypeFace);

        Button btnPlayNow = (Button) dialog.findViewById(R.id.btnPlayNow);
        btnPlayNow.setTypeface(CriczarApplication.fontTypeFace);

        btnMayBeLetter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        btnPlayNow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before finish so its window is gone before the activity
                // closes.
                dialog.dismiss();
                finish();
                Intent intentHome = new Intent(PredicitonQuestionDialogActivity.this, HomeActivity.class);
                intentHome.putExtra("screenName", "PredictionFragment");
                // CLEAR_TOP removes any activities above an existing HomeActivity in the task
                // before it receives this intent.
                intentHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentHome);
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here prevents the dialog's window from outliving the activity, which Android
        // reports as a leaked window.
        if (questionDialog != null) {
            questionDialog.dismiss();
        }
        super.onDestroy();
    }



}
