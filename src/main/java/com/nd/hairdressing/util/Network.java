/*
 * Checks connectivity through ConnectivityManager: getActiveNetworkType scans every known network
 * and returns the type name of a connected one, or null when none is connected. isNetworkAvailable
 * turns that into a boolean, logs a warning when nothing is connected and, if asked, also shows a
 * toast.
 */
package com.nd.hairdressing.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.widget.Toast;

public final class Network {

    public static String getActiveNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        String networkTypeName = null;

        if (connectivityManager != null) {
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
            if (networkInfo != null) {
                // There is no break, so when several networks are connected the one latest in the
                // array wins, e.g. WIFI and MOBILE both connected yields whichever comes later.
                for (int i = 0; i < networkInfo.length; i++) {
                    State state = networkInfo[i].getState();
                    if (State.CONNECTED == state) {
                        networkTypeName = networkInfo[i].getTypeName();
                    }
                }
            }
        }
        return networkTypeName;
    }

    /**
     * judge if network is available.
     * 
     * @param context
     *            the context
     * @return boolean value if network is available.
     */
    public static boolean isNetworkAvailable(Context context, boolean isInfo) {
        boolean isNetworkAvailable = false;
        String networkTypeName = getActiveNetworkType(context);
        if (networkTypeName != null) {
            isNetworkAvailable = true;
        } else {
            LogUtil.logWarn("Network", "there is no network connection");
            // isInfo decides only whether the toast appears; the warning is logged either way.
            if (isInfo) {
                Toast.makeText(context,
                        "\u672a\u627e\u5230\u53ef\u7528\u7684\u7f51\u7edc\u94fe\u63a5\u3002",
                        5000).show();
            }
        }
        return isNetworkAvailable;
    }

}
