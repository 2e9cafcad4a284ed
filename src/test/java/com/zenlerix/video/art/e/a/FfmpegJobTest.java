package com.zenlerix.video.art.e.a;

import android.media.MediaMetadataRetriever;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FfmpegJobTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Makes a clip of the given seconds with the machine's ffmpeg and tells the phone its length. */
    static String makeClip(File file, int seconds) throws Exception {
        Process p = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i",
                "testsrc=duration=" + seconds + ":size=160x120:rate=25", "-pix_fmt", "yuv420p",
                file.getPath()).inheritIO().start();
        assertEquals(0, p.waitFor());
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));
        return file.getPath();
    }

    @Test
    public void runsFfmpegReportsProgressAndReturnsOutput() throws Exception {
        String input = makeClip(folder.newFile("in.mp4"), 3);
        String output = new File(folder.getRoot(), "out.mp4").getPath();
        FfmpegJob job = new FfmpegJob(new String[]{"-i", input, "-vf", "scale=80:60", output}, input, output);
        List<Integer> progress = new ArrayList<>();
        job.setListener(progress::add);

        assertEquals(output, job.run());
        assertTrue(new File(output).length() > 0);
        assertFalse(progress.isEmpty());
        int last = progress.get(progress.size() - 1);
        assertTrue("last progress " + last, last >= 90 && last <= 100);
    }

    @Test
    public void returnsNullWhenFfmpegFails() throws Exception {
        String missing = new File(folder.getRoot(), "missing.mp4").getPath();
        String output = new File(folder.getRoot(), "out.mp4").getPath();
        FfmpegJob job = new FfmpegJob(new String[]{"-i", missing, output}, missing, output);

        assertNull(job.run());
        assertFalse(new File(output).exists());
    }
}
