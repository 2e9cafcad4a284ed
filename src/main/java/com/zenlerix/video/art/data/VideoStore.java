/*
 * Keeps an in-memory list of VideoInfo records that mirrors a JSON array in preferences: the
 * constructor reads it once, and each add or remove changes the list and writes the whole array
 * back. Every public instance method locks the single instance, so changes from different threads
 * happen one at a time.
 */
package com.zenlerix.video.art.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zenlerix.video.art.media.VideoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * The saved exports, newest first. The list is kept as JSON in its own preferences file, so it
 * lasts across launches.
 */
public class VideoStore {

    private static final String PREFS_NAME = "video_store";
    private static final String KEY_VIDEOS = "videos";

    private static VideoStore instance;

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();
    private final List<VideoInfo> videos;

    /**
     * Holds the application context, so the one instance never keeps an activity alive.
     */
    public static synchronized VideoStore getInstance(Context context) {
        if (instance == null) {
            instance = new VideoStore(context.getApplicationContext());
        }
        return instance;
    }

    private VideoStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // With nothing stored yet, the default "[]" gives an empty array.
        VideoInfo[] saved = gson.fromJson(prefs.getString(KEY_VIDEOS, "[]"), VideoInfo[].class);
        // Arrays.asList is fixed-size, so it is copied into an ArrayList that add and remove can
        // change.
        videos = new ArrayList<>(Arrays.asList(saved));
    }

    public synchronized void add(VideoInfo video) {
        // Index 0 keeps the newest entry first.
        videos.add(0, video);
        save();
    }

    /**
     * Removes every entry with the video's path and deletes that file.
     */
    public synchronized void remove(VideoInfo video) {
        Iterator<VideoInfo> iterator = videos.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getPath().equals(video.getPath())) {
                iterator.remove();
            }
        }
        // The file is deleted even when no entry had its path.
        new File(video.getPath()).delete();
        save();
    }

    public synchronized List<VideoInfo> getAll() {
        // A copy, so callers can iterate or change it without holding the lock.
        return new ArrayList<>(videos);
    }

    private void save() {
        // apply writes in the background, and the whole list is serialised on each change.
        prefs.edit().putString(KEY_VIDEOS, gson.toJson(videos)).apply();
    }
}
