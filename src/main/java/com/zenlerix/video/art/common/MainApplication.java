/*
 * Application subclass that publishes itself as a static singleton. At startup it prepares the
 * storage directories, the default Calligraphy font, the builder calls in setupRateDialog and
 * vector drawable support.
 */
package com.zenlerix.video.art.common;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v7.app.AppCompatDelegate;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.controller.FileManager;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class MainApplication extends MultiDexApplication {
    private static MainApplication instance = null;

    public static synchronized MainApplication getInstance() {
        return instance;
    }

    private void setupRateDialog() {
        // Hands 1 and 5 to the constructor and the five rate_dialog string ids to methods a to e,
        // then passes the builder to com.c.a.b_2.a.
        com.c.a.b_2.b_3 builder = new com.c.a.b_2.b_3(1, 5);
        builder.a(R.string.rate_dialog_title);
        builder.b(R.string.rate_dialog_message);
        builder.c(R.string.rate_dialog_ok);
        builder.d(R.string.rate_dialog_no);
        builder.e(R.string.rate_dialog_cancel);
        com.c.a.b_2.a(builder);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // This must come before createDirectories. That method reads Constants.MOVIES_DIRECTORY,
        // and loading Constants also evaluates PLAY_STORE_URL, which calls
        // getInstance().getPackageName().
        instance = this;

        FileManager.getInstance().createDirectories();

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Roboto-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        setupRateDialog();

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
}
