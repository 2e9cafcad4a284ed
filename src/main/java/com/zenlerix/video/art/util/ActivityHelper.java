package com.zenlerix.video.art.util;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.zenlerix.video.art.R;

/**
 * Toolbar helpers for screens whose toolbar (id toolbar) is already their support action bar.
 */
public class ActivityHelper {

    /**
     * Shows the toolbar's back arrow and sends its clicks to onBack.
     */
    public static void setupBackButton(AppCompatActivity activity, View.OnClickListener onBack) {
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((Toolbar) activity.findViewById(R.id.toolbar)).setNavigationOnClickListener(onBack);
    }
}
