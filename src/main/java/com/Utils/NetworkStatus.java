/*
 * Provides static helpers: one reports whether the active network is a connected or connecting
 * Wi-Fi or mobile network, the other rounds a numeric string to one decimal place.
 */
package com.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStatus {


    public static boolean getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network, or any type other than Wi-Fi or mobile, gives false.
        if (null != activeNetwork) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI && activeNetwork.isConnectedOrConnecting())
                return true;
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE && activeNetwork.isConnectedOrConnecting())
                return true;
        }
        return false;
    }


    /**
     * For example "4.26" becomes "4.3"; the default locale may use a comma, and input that is not
     * a number throws.
     */
    public static String toOneDecimal(String rating) {
        double decimal = Double.parseDouble(rating);
        return String.format("%.1f", decimal);
    }


}
