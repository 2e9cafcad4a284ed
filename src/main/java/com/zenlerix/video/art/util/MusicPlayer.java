package com.zenlerix.video.art.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.zenlerix.video.art.common.MainApplication;

import java.io.IOException;

/**
 * The one player of the music track, shared by the editor preview and the music library. Calls
 * that need a loaded track do nothing until setSource has prepared one; release() frees the
 * MediaPlayer and puts a new one in its place, so the player can be used again.
 */
public class MusicPlayer {
    private static MusicPlayer instance;

    private MediaPlayer player;
    private boolean prepared;

    private MusicPlayer() {
        player = new MediaPlayer();
    }

    public static synchronized MusicPlayer getInstance() {
        if (instance == null)
            instance = new MusicPlayer();

        return instance;
    }

    public void setSource(Uri uri) {
        player.reset();
        prepared = false;
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(MainApplication.getInstance(), uri);
            player.prepare();
            prepared = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void play() {
        if (prepared) player.start();
    }

    public void pause() {
        if (prepared && player.isPlaying()) player.pause();
    }

    public void stop() {
        if (prepared) player.stop();
        prepared = false;
    }

    public void release() {
        player.release();
        player = new MediaPlayer();
        prepared = false;
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public void seekTo(int ms) {
        if (prepared) player.seekTo(ms);
    }

    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }
}
