package com.zenlerix.video.art.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Finds video files on the device's storage by walking its folders.
 */
public class MediaScanner {

    public interface ScanListener {
        void showContent();
    }

    private static final List<String> VIDEO_EXTENSIONS =
            Arrays.asList("mp4", "3gp", "m4v", "mkv", "webm", "mov", "avi", "flv", "ts");

    public static boolean isVideo(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return file.isFile() && dot > 0 && VIDEO_EXTENSIONS.contains(name.substring(dot + 1).toLowerCase(Locale.US));
    }

    /**
     * The videos directly inside folder, newest first.
     */
    public static ArrayList<File> listVideos(File folder) {
        ArrayList<File> videos = new ArrayList<>();
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (isVideo(file)) {
                    videos.add(file);
                }
            }
        }
        Collections.sort(videos, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return videos;
    }

    /**
     * Every folder under root, root included, that holds at least one video, in path order.
     * Hidden folders (name starting with a dot) are skipped.
     */
    public static ArrayList<File> findVideoFolders(File root) {
        ArrayList<File> folders = new ArrayList<>();
        collectVideoFolders(root, folders);
        return folders;
    }

    private static void collectVideoFolders(File folder, ArrayList<File> folders) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (isVideo(file)) {
                folders.add(folder);
                break;
            }
        }
        for (File file : files) {
            if (file.isDirectory() && !file.getName().startsWith(".")) {
                collectVideoFolders(file, folders);
            }
        }
    }
}
