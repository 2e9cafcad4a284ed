package com.zenlerix.video.art.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenlerix.video.art.common.MainApplication;

/**
 * Device state helpers that need only the application context.
 */
public class AppUtils {

    /**
     * True when the connectivity service reports an active, connected network.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) MainApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
