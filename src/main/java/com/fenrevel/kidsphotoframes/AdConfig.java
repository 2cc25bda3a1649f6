/*
 * Reports whether the device has a connected network, which is the sole condition for enabling
 * ads.
 */
package com.fenrevel.kidsphotoframes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AdConfig {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when there is no default network, and that counts as
        // offline.
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    // Ads are requested only while a network is available.
    public static boolean isAdEnabled(Context context) {
        return isNetworkAvailable(context);
    }
}
