/*
 * Callbacks MySMSBroadCastReceiver uses to report an OTP, a timeout or an error.
 */
package com.melrorex.utility;

public interface OTPReceiveListener {
    void onOTPReceived(String otp);
    void onOTPTimeOut();
    void onOTPReceivedError(String error);
}
