package com.zenlerix.video.art.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.common.Constants;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File names and paths of the app's videos.
 */
public class FileUtils {

    /**
     * The last segment of a path with its extension: "/sdcard/Movies/clip.mp4" gives "clip.mp4".
     */
    public static String getFileName(String path) {
        return new File(path).getName();
    }

    /**
     * A new export's path without extension: the save folder of the settings (made when missing)
     * and the current time in the file name format of the settings.
     */
    public static String createOutputPath() {
        String folder = PrefsHelper.getString(ResourceHelper.getString(R.string.setting_pref_save_path), Constants.MOVIES_DIRECTORY);
        new File(folder).mkdirs();
        String pattern = PrefsHelper.getString(ResourceHelper.getString(R.string.setting_pref_format_filename), "yyMMdd_HHmmss");
        return folder + File.separator + new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /**
     * The file behind a file or content Uri, such as the one a camera app returns. A content Uri
     * is resolved through its _data column.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
            cursor.close();
        }
        return path;
    }
}
