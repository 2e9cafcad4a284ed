/*
 * Tests of an ffmpeg job built from an argument array plus its input and output paths. run returns
 * the output path on success and null on failure, and a listener set beforehand receives integer
 * progress values while ffmpeg works. Clips come from a test helper, and every file lives in a
 * JUnit temporary folder that is removed after each test.
 */
package com.zenlerix.video.art.e.a;

import com.zenlerix.video.art.TestMedia;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    @Test
    public void runsFfmpegReportsProgressAndReturnsOutput() throws Exception {
        String input = TestMedia.makeClip(folder.newFile("in.mp4"), 3, false).getPath();
        String output = new File(folder.getRoot(), "out.mp4").getPath();
        // The scale filter makes ffmpeg decode and re-encode every frame instead of copying the
        // streams.
        FfmpegJob job = new FfmpegJob(new String[]{"-i", input, "-vf", "scale=80:60", output}, input, output);
        List<Integer> progress = new ArrayList<>();
        // Each progress value is appended in call order, so the list's last element is the final
        // report.
        job.setListener(progress::add);

        assertEquals(output, job.run());
        assertTrue(new File(output).length() > 0);
        assertFalse(progress.isEmpty());
        int last = progress.get(progress.size() - 1);
        // The final report need not be exactly 100; any value from 90 to 100 passes.
        assertTrue("last progress " + last, last >= 90 && last <= 100);
    }

    @Test
    public void returnsNullWhenFfmpegFails() throws Exception {
        String missing = new File(folder.getRoot(), "missing.mp4").getPath();
        String output = new File(folder.getRoot(), "out.mp4").getPath();
        // The input file was never created, so ffmpeg exits with an error.
        FfmpegJob job = new FfmpegJob(new String[]{"-i", missing, output}, missing, output);

        assertNull(job.run());
        // A failed run must leave no output file behind.
        assertFalse(new File(output).exists());
    }

    @Test
    public void aFileNameHoldingTimeIsNoProgressLine() throws Exception {
        // The file name contains "time=", the same text ffmpeg prints in its progress lines. The
        // run must still finish and return the output, so this name in ffmpeg's log must not be
        // read as a progress line.
        String input = TestMedia.makeClip(folder.newFile("show time=1.mp4"), 1, false).getPath();
        String output = new File(folder.getRoot(), "out.mp4").getPath();

        assertEquals(output, new FfmpegJob(new String[]{"-i", input, output}, input, output).run());
    }
}
