/*
 * Builds two strings once, on first use of the class: a Play Store link, which needs
 * MainApplication's instance to be set already, and the external Movies path.
 */
package com.zenlerix.video.art.common;

import android.os.Environment;

import java.io.File;

public class Constants {

    public static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=" + MainApplication.getInstance().getPackageName();
    public static final String MOVIES_DIRECTORY = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_MOVIES;
}
