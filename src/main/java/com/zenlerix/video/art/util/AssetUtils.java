package com.zenlerix.video.art.util;

import com.zenlerix.video.art.common.MainApplication;

import java.io.IOException;
import java.util.LinkedHashSet;

/**
 * Reads the app's bundled assets.
 */
public class AssetUtils {

    /**
     * The names of the entries directly in an asset folder, e.g. "musics" or the category folders
     * of "sticker"; null if it can't be read.
     */
    public static String[] listAssets(String folder) {
        try {
            String[] names = MainApplication.getInstance().getAssets().list(folder);
            // Some asset managers list the files of subfolders as "sub/file": keep "sub" once.
            LinkedHashSet<String> entries = new LinkedHashSet<>();
            for (String name : names) {
                entries.add(name.split("/")[0]);
            }
            return entries.toArray(new String[0]);
        } catch (IOException e) {
            return null;
        }
    }
}
