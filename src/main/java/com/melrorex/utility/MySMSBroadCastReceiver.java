package com.melrorex.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SMS Retriever broadcast and passes each result to the listener set by
 * initOTPListener. With no listener set, the receiver itself sends the OTP as the local "otp"
 * broadcast (extra "message") that the OTP screens listen for.
 */
public class MySMSBroadCastReceiver extends BroadcastReceiver implements OTPReceiveListener {

    private OTPReceiveListener otpReceiver = this;
    private Context context;

    public void initOTPListener(OTPReceiveListener receiver) {
        this.otpReceiver = receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;

        // Broadcasts with any other action are ignored.
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {

            Bundle extras = intent.getExtras();

            Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
            // Status codes not listed below produce no callback.
            switch (status.getStatusCode()) {

                case CommonStatusCodes.SUCCESS:
                    // Get SMS message contents

                    String otpMessage = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);

                    if (otpReceiver != null) {

                        // The first run of digits in the message is taken as the OTP
                        Pattern p = Pattern.compile("\\d+");

                        // For "Your code is 4821, valid 5 min" this yields "4821". A message with
                        // no digits triggers no callback.
                        Matcher m = p.matcher(otpMessage);

                        if (m.find())
                        {
                            otpReceiver.onOTPReceived(m.group(0));
                        }

                    }

                    break;
                case CommonStatusCodes.TIMEOUT:
                    if (otpReceiver != null) otpReceiver.onOTPTimeOut();
                    break;
                case CommonStatusCodes.NETWORK_ERROR:
                    if (otpReceiver != null) otpReceiver.onOTPReceivedError("NETWORK ERROR");
                    break;

                case CommonStatusCodes.ERROR:
                    if (otpReceiver != null) otpReceiver.onOTPReceivedError("SOME THING WENT WRONG");
                    break;

                case CommonStatusCodes.API_NOT_CONNECTED:
                    if (otpReceiver != null) otpReceiver.onOTPReceivedError("API NOT CONNECTED");
                    break;

            }
        }
    }

    @Override
    public void onOTPReceived(String otp) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("otp").putExtra("message", otp));
    }

    @Override
    public void onOTPTimeOut() {
    }

    @Override
    public void onOTPReceivedError(String error) {
    }
}
