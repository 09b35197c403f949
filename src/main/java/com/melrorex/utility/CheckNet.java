/*
 * Reports true when the mobile or Wi-Fi network is connected or still connecting.
 */
package com.melrorex.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckNet {
	
	public static boolean IsInternet(Context context)
	{
		ConnectivityManager connec = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// Other transports, such as Ethernet, are not checked and so count as offline.
		if ((mobile != null && mobile.isConnectedOrConnecting())
					|| (wifi != null && wifi.isConnectedOrConnecting())) {

		return true;

		}
		else
		{
			return false;
		}
	}
	

}
