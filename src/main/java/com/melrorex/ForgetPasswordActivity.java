/*
 * Collects a mobile number for password recovery, checks that it is non-empty and at least 10
 * characters long, and opens ReceivedOtpActivityNew with it. onCreate inflates the layout, applies
 * the selected language and the shared typeface, and wires the back icon; initViews wires the
 * remaining widgets and the submit row. onClick sends both clicks to one place. The last submitted
 * number is kept in a field so the permission-result handler can forward it. One request code
 * serves both the SMS permission request and the OTP screen launch.
 */
package com.melrorex;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.melrorex.utility.Utils;

import java.util.ArrayList;
import java.util.List;

public class ForgetPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout layoutSubmit;
    public TextView txtTitle1;
    public TextView txtSubTitle;
    public TextView txtsubmit;
    public EditText edMobile;
    ImageView ivBack;
    public TextView txtTitle;
    private Context mContext;
    /**
     * Used as the request code for both the SMS permission prompt and the OTP activity launch;
     * onRequestPermissionsResult only acts when it sees this value.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        mContext = ForgetPasswordActivity.this;
        Utils.setSelectedLanguage(ForgetPasswordActivity.this);

        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.ForgotPassword));
        txtTitle.setTypeface(CriczarApplication.fontTypeFace);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        initViews();
    }

    private void initViews() {
        txtTitle1 = (TextView) findViewById(R.id.txtTitle1);
        txtTitle1.setTypeface(CriczarApplication.fontTypeFace);

        txtSubTitle = (TextView) findViewById(R.id.txtSubTitle);
        txtSubTitle.setTypeface(CriczarApplication.fontTypeFace);

        txtsubmit = (TextView) findViewById(R.id.txtsubmit);
        txtsubmit.setTypeface(CriczarApplication.fontTypeFace);

        edMobile = (EditText) findViewById(R.id.edMobile);
        edMobile.setTypeface(CriczarApplication.fontTypeFace);

        layoutSubmit = (LinearLayout) findViewById(R.id.layoutSubmit);
        layoutSubmit.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Holds the last trimmed number from a submit; onRequestPermissionsResult reads it, so it is
     * still null if a grant arrives before any submit.
     */
    String moblieNumber;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ivBack:
                ForgetPasswordActivity.this.onBackPressed();
                break;
            case R.id.layoutSubmit:
                // Trimmed first, so blank padding neither passes the empty check nor counts toward
                // the minimum length; for example, "  98765  " becomes "98765", with length 5, and
                // the invalid-number alert shows.
                moblieNumber = edMobile.getText().toString().trim();
                if (TextUtils.isEmpty(moblieNumber)) {
                    Utils.alertDialog(mContext, "", mContext.getString(R.string.CommonEnterMobileNo));
                    return;
                } else if (moblieNumber.trim().length() < 10) {
                    Utils.alertDialog(mContext, "", Utils.actionBarTitle(mContext.getString(R.string.InValidMobileNo)).toString());
                    return;
                }

                Intent i = new Intent(ForgetPasswordActivity.this, ReceivedOtpActivityNew.class);
                i.putExtra("mobileNumber", moblieNumber);
                startActivityForResult(i, REQUEST_ID_MULTIPLE_PERMISSIONS);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Collects only the SMS permissions not yet granted and asks for them in one prompt. Returns
     * true when both are already held, and false when a request was sent; the answer arrives later
     * in onRequestPermissionsResult.
     */
    private boolean checkAndRequestPermissions() {
        int per_receiveSms = ContextCompat.checkSelfPermission(ForgetPasswordActivity.this, Manifest.permission.RECEIVE_SMS);
        int per_readSms = ContextCompat.checkSelfPermission(ForgetPasswordActivity.this, Manifest.permission.READ_SMS);
        List<String> listpermission = new ArrayList<String>();

        if (per_receiveSms != PackageManager.PERMISSION_GRANTED)
            listpermission.add(Manifest.permission.RECEIVE_SMS);
        if (per_readSms != PackageManager.PERMISSION_GRANTED)
            listpermission.add(Manifest.permission.READ_SMS);
        if (listpermission.size() > 0) {
            ActivityCompat.requestPermissions(ForgetPasswordActivity.this, listpermission.toArray(new String[listpermission.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {
                // Only the first entry of grantResults is checked. If two permissions were
                // requested, the flow continues whenever the first was granted, whatever happened
                // to the second.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent i = new Intent(ForgetPasswordActivity.this, ReceivedOtpActivityNew.class);
                    i.putExtra("moblielNumber", moblieNumber);
                    startActivityForResult(i, REQUEST_ID_MULTIPLE_PERMISSIONS);
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
