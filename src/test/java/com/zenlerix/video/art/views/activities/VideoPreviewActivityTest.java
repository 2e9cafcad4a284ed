package com.zenlerix.video.art.views.activities;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.TestMedia;
import com.zenlerix.video.art.e.ExportConfig;
import com.zenlerix.video.art.media.MusicTrack;
import com.zenlerix.video.art.util.MusicPlayer;
import com.zenlerix.video.art.views.fragments.editor.MusicLibraryFragment;
import com.zenlerix.video.art.widget.media.VideoView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoPreviewActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private VideoPreviewActivity open(File clip) {
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class,
                new Intent().putExtra("video_path", clip.getPath())).setup().get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return preview;
    }

    private static String text(VideoPreviewActivity preview, int id) {
        return ((TextView) preview.findViewById(id)).getText().toString();
    }

    @Test
    public void playsPausesSeeksAndShowsTheTimes() throws Exception {
        VideoPreviewActivity preview = open(TestMedia.makeClip(folder.newFile("clip.mp4"), 4, true));
        VideoView video = (VideoView) preview.findViewById(R.id.videoview);
        assertEquals(preview.getString(R.string.main_title_preview), text(preview, R.id.tool_title));
        assertEquals("00:04.000", text(preview, R.id.durationTv));

        preview.findViewById(R.id.atilus_play_btn).performClick();
        assertTrue(video.isPlaying());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.atilus_pause_btn).getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Elapsed and remaining time follow the playback, refreshed every 500 ms.
        assertEquals(1000, video.getCurrentPosition(), 250);
        assertTrue(text(preview, R.id.playedTime).startsWith("00:01."));
        assertTrue(text(preview, R.id.durationTv).startsWith("00:02."));

        preview.findViewById(R.id.atilus_pause_btn).performClick();
        assertFalse(video.isPlaying());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.atilus_play_btn).getVisibility());

        SeekBar seekBar = (SeekBar) preview.findViewById(R.id.atilus_seek_bar);
        seekBar.setProgress(75);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        ShadowLooper.idleMainLooper();
        assertEquals(3000, video.getCurrentPosition());

        preview.findViewById(R.id.tool_back).performClick();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void aTrimmedRangeBoundsPositionsDurationAndPlayback() throws Exception {
        VideoPreviewActivity preview = open(TestMedia.makeClip(folder.newFile("clip.mp4"), 4, false));
        VideoView video = (VideoView) preview.findViewById(R.id.videoview);
        video.setTrimLeft(1000);
        video.setTrimRight(2500);
        video.getMediaController().setEnabled(true);
        ShadowLooper.idleMainLooper();
        assertEquals(1500, video.getDuration());
        assertEquals("00:01.500", text(preview, R.id.durationTv));
        assertEquals(0, video.getCurrentPosition());
        ExportConfig config = video.buildVideoInfo();
        assertTrue(config.getTrimmed());
        assertEquals(1000, config.getTrimStart());
        assertEquals(2500, config.getTrimEnd());

        // Playback stops at the end of the range and rewinds to its start.
        preview.findViewById(R.id.atilus_play_btn).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1000, video.getCurrentPosition(), 250);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(video.isPlaying());
        assertEquals(0, video.getCurrentPosition());
    }

    @Test
    public void musicStartsPausesSeeksAndStopsWithTheVideo() throws Exception {
        VideoPreviewActivity preview = open(TestMedia.makeClip(folder.newFile("clip.mp4"), 4, true));
        VideoView video = (VideoView) preview.findViewById(R.id.videoview);
        File song = folder.newFile("song.m4a");
        TestMedia.run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=duration=6", song.getPath());
        TestMedia.register(song);
        MusicPlayer music = MusicPlayer.getInstance();
        video.setMusic(new MusicTrack(song.getPath(), "song", MusicLibraryFragment.MusicLibrarySource.MUSIC_LIBRARY));

        preview.findViewById(R.id.atilus_play_btn).performClick();
        assertTrue(music.isPlaying());
        preview.findViewById(R.id.atilus_pause_btn).performClick();
        assertFalse(music.isPlaying());
        video.seekTo(1500);
        ShadowLooper.idleMainLooper();
        assertEquals(1500, music.getCurrentPosition());

        // Leaving for the share screen releases both players; on return the music plays again.
        video.buildVideoInfo();
        video.releasePlayer();
        assertFalse(music.isPlaying());
        video.renewPlayer();
        ShadowLooper.idleMainLooper();
        preview.findViewById(R.id.atilus_play_btn).performClick();
        assertTrue(music.isPlaying());
    }

    @Test
    public void comingBackAtDoubleSpeedKeepsTheWholeSpedClip() throws Exception {
        VideoPreviewActivity preview = open(TestMedia.makeClip(folder.newFile("clip.mp4"), 4, true));
        VideoView video = (VideoView) preview.findViewById(R.id.videoview);
        // The speed tool plays the file ffmpeg made at 2x; the player keeps the speed as bookkeeping.
        video.setSpeed(2f);
        video.setVideoPath(TestMedia.makeClip(folder.newFile("clip_2x.mp4"), 2, true).getPath());
        ShadowLooper.idleMainLooper();
        assertEquals(2000, video.getDuration());

        // The editor hands its settings to the share screen, releases the player, and renews it on return.
        video.buildVideoInfo();
        video.releasePlayer();
        video.renewPlayer();
        ShadowLooper.idleMainLooper();
        assertEquals(2000, video.getDuration());
        assertEquals(2f, video.getSpeed(), 0);
    }
}
