/*
 * isOnline asks the connectivity service for the active network; the invite and rate helpers call
 * it first and, only when it is true, launch their intent from the given activity, so their true
 * result means the intent was passed to startActivity.
 */
package com.zenlerix.video.art.views.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.common.Constants;

/**
 * Connectivity checks. The invite and rate checks also start their action when the device is
 * online, and return false only when it is offline.
 */
public class NetworkChecker {

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return info != null && info.isConnected();
    }

    public static boolean isInviteAvailable(Activity activity) {
        if (!isOnline(activity)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, Constants.PLAY_STORE_URL);
        // The chooser offers every app that takes plain-text sends; the message body is the store
        // link.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.setting_title_invite_friend)));
        return true;
    }

    public static boolean isRateAvailable(Activity activity) {
        if (!isOnline(activity)) {
            return false;
        }
        // Opens the store link in whichever app handles viewing that URL.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.PLAY_STORE_URL)));
        return true;
    }
}
