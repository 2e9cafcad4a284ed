/*
 * Creates the app's storage folders at startup. These are the save folder named by a preference, a
 * hidden root under external storage, and a Video folder inside that root whose existing entries
 * are deleted on each call.
 */
package com.zenlerix.video.art.controller;

import android.os.Environment;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.common.Constants;
import com.zenlerix.video.art.common.Logger;
import com.zenlerix.video.art.util.PrefsHelper;
import com.zenlerix.video.art.util.ResourceHelper;

import java.io.File;

public class FileManager {

    private static FileManager instance = null;

    private static final String ROOT_PATH = Environment.getExternalStorageDirectory() + "/.ExampleStudio";
    public static final String VIDEO_PATH = ROOT_PATH + "/Video/";

    private FileManager() {
    }

    public static synchronized FileManager getInstance() {
        if (instance == null) instance = new FileManager();

        return instance;
    }

    public void createDirectories() {
        Logger.info("TEMP_PATH " + ROOT_PATH);

        // The preference key comes from a string resource, and Constants.MOVIES_DIRECTORY is
        // passed as the fallback value.
        String outputDirectory = PrefsHelper.getString(ResourceHelper.getString(R.string.setting_pref_save_path), Constants.MOVIES_DIRECTORY);
        File tmp = new File(outputDirectory);
        if (!tmp.exists()) {
            tmp.mkdirs();
        }

        tmp = new File(ROOT_PATH);
        // A plain file at the root path would make mkdirs fail, so it is removed first.
        if (tmp.exists() && !tmp.isDirectory()) {
            tmp.delete();
        }

        if (!tmp.exists()) {
            Logger.info("Mkdir: " + ROOT_PATH);
            if (!tmp.mkdirs()) Logger.info("Mkdir " + ROOT_PATH + " error");
        }

        tmp = new File(VIDEO_PATH);
        if (!tmp.exists()) {
            Logger.info("Mkdir: " + VIDEO_PATH);
            if (!tmp.mkdirs()) Logger.info("Mkdir " + VIDEO_PATH + " error");
        } else if (tmp.listFiles() != null && tmp.listFiles().length != 0) {
            for (File file : tmp.listFiles()) {
                Logger.info("Delete file: " + file.getPath());
                file.delete();
            }
        }
    }
}
