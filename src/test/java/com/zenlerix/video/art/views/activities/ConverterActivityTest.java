/*
 * Robolectric end-to-end tests of the converter screen. It opens on a generated clip passed in the
 * video_path extra, and spinners pick the format and resolution while the range slider trims. OK
 * then starts the share screen, whose gallery export writes the converted file. That file is
 * probed for its size, duration and stream types. The save folder is pointed at a temporary folder
 * before each activity is built, and ShareActivityTest helpers perform the drag and wait for the
 * export.
 */
package com.zenlerix.video.art.views.activities;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zenlerix.video.art.R;
import com.zenlerix.video.art.TestMedia;
import com.zenlerix.video.art.widget.videorangeslider.RangeSlider;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConverterActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ConverterActivity open(File clip) throws Exception {
        // This is set before the activity is built, so the export lands in the test's temporary
        // folder.
        ShareActivityTest.setSaveFolder(folder.newFolder("saved"));
        ConverterActivity converter = Robolectric.buildActivity(ConverterActivity.class,
                new Intent().putExtra("video_path", clip.getPath())).setup().get();
        // The settings come 300 ms after the player.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        return converter;
    }

    /** Picks an entry of a spinner's drop-down list as a tap would. */
    private static void choose(ConverterActivity converter, int spinnerId, String entry) {
        MaterialSpinner spinner = (MaterialSpinner) converter.findViewById(spinnerId);
        // The click opens the drop-down, so getListView returns the list of entries.
        spinner.performClick();
        ListView list = spinner.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (entry.equals(list.getAdapter().getItem(i).toString())) {
                // Every row whose text equals the entry is clicked; the assertion below checks
                // that the spinner then shows it.
                list.performItemClick(null, i, i);
            }
        }
        assertEquals(entry, spinner.getText().toString());
    }

    /** OK on the converter, then export on the share screen; the converted file. */
    private static File convert(ConverterActivity converter) throws Exception {
        converter.findViewById(R.id.tool_ok).performClick();
        // The share screen is built from the very intent the OK button started, so it receives the
        // converter's extras.
        Intent next = shadowOf(converter).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
        share.findViewById(R.id.export_to_gallery).performClick();
        return ShareActivityTest.runExport(share);
    }

    @Test
    public void convertsTheTrimmedRangeToTheChosenFormatAndSize() throws Exception {
        ConverterActivity converter = open(TestMedia.makeClip(folder.newFile("clip.mp4"), 3, true));
        choose(converter, R.id.formatSpinner, "MP4");
        choose(converter, R.id.resolutionSpinner, "320x240");
        RangeSlider slider = (RangeSlider) converter.findViewById(R.id.range_slider);
        int thumb = slider.getChildAt(0).getWidth();
        // The drag starts at the centre of the slider's first child, a thumb, and spans a third of
        // the track between the two thumbs (slider width minus two thumb widths). On the 3-second
        // clip that is roughly one second cut from the start.
        ShareActivityTest.drag(slider, thumb / 2, (slider.getWidth() - 2 * thumb) / 3);
        // trimLen reads minutes, seconds and milliseconds separated by ":" and ".", so "00:01.950"
        // gives 0 * 60 + 1 + 950 / 1000.0 = 1.95 seconds.
        String[] length = ((TextView) converter.findViewById(R.id.trimLen)).getText().toString().split("[:.]");
        double trimmed = Integer.parseInt(length[0]) * 60 + Integer.parseInt(length[1]) + Integer.parseInt(length[2]) / 1000.0;
        // Under 2.5 s of the 3-second clip means the drag removed at least half a second.
        assertTrue(trimmed < 2.5);

        File video = convert(converter);

        assertTrue(video.getName().endsWith(".mp4"));
        // The first stream is taken as the video stream whose width and height show the chosen
        // 320x240.
        JsonObject stream = TestMedia.probe(video).getAsJsonArray("streams").get(0).getAsJsonObject();
        assertEquals(320, stream.get("width").getAsInt());
        assertEquals(240, stream.get("height").getAsInt());
        // The converted file lasts as long as the trim shown on screen, within 0.1 s.
        assertEquals(trimmed, TestMedia.duration(video), 0.1);
    }

    @Test
    public void aacKeepsOnlyTheSoundAndDisablesTheResolutionList() throws Exception {
        ConverterActivity converter = open(TestMedia.makeClip(folder.newFile("clip.mp4"), 2, true));
        choose(converter, R.id.formatSpinner, "AAC");
        // Choosing AAC alone turns off the resolution spinner, before any conversion runs.
        assertFalse(converter.findViewById(R.id.resolutionSpinner).isEnabled());

        File sound = convert(converter);

        assertTrue(sound.getName().endsWith(".aac"));
        // The output holds one stream, and it is audio.
        assertEquals(Collections.singletonList("audio"), TestMedia.streamTypes(sound));
    }
}
