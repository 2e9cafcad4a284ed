/*
 * Runs the save-and-export flow end to end. An editor is opened on a clip made by TestMedia,
 * trimmed with the trim tool's slider, and saved into ShareActivity. The ExportActivity that
 * screen starts is then built, polled until it finishes, and its result fed back to the share
 * screen. MusicLibraryActivityTest also uses these static helpers. trim stores the shown length in
 * trimmedSeconds, which the duration checks read, so it must run before them. Tests that pick a
 * save folder write it as a preference before the share screen is built.
 */
package com.zenlerix.video.art.views.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.TestMedia;
import com.zenlerix.video.art.media.MusicTrack;
import com.zenlerix.video.art.media.VideoInfo;
import com.zenlerix.video.art.util.PrefsHelper;
import com.zenlerix.video.art.util.TimeFormatter;
import com.zenlerix.video.art.widget.videorangeslider.RangeSlider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /**
     * Each test gets a new temporary folder, deleted afterwards, for its clips and its chosen save
     * folder.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The trimmed length the trim tool showed, in seconds. */
    static double trimmedSeconds;

    /** In the editor: trim a 3 s clip to about its middle third with the trim tool's slider, OK, then OK to save. */
    static ShareActivity trimAndSave(File clip) {
        // musicAddedToAClipWithoutSoundIsExported calls trim and save separately, picking music in
        // between.
        return save(trim(clip));
    }

    static EditorActivity trim(File clip) {
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class,
                new Intent().putExtra("video_path", clip.getPath())).setup().get();
        // 300 ms of looper time runs what the editor posts with a delay up to that. Clicking the
        // first clip tile then opens the trim tool with its slider.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        ((RecyclerView) editor.findViewById(R.id.clip_edit_recyclerview)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        RangeSlider slider = (RangeSlider) editor.findViewById(R.id.range_slider);
        // third is one third of the track between the two thumbs. For example, a slider 300 wide
        // with 30-wide thumbs gives (300 - 60) / 3 = 80.
        int thumb = slider.getChildAt(0).getWidth();
        int third = (slider.getWidth() - 2 * thumb) / 3;
        // The left thumb is grabbed at its centre and moved right by a third, and the right thumb
        // at its centre is moved left by a third, leaving about the middle third.
        drag(slider, thumb / 2, third);
        drag(slider, slider.getWidth() - thumb / 2, -third);
        // trimLen is split on ':' or '.' into minutes, seconds and thousandths. For example,
        // 0:01.040 gives 0 * 60 + 1 + 40 / 1000.0 = 1.04 s.
        String[] length = ((TextView) editor.findViewById(R.id.trimLen)).getText().toString().split("[:.]");
        trimmedSeconds = Integer.parseInt(length[0]) * 60 + Integer.parseInt(length[1]) + Integer.parseInt(length[2]) / 1000.0;
        // This OK applies the trim. save presses OK a second time, in the editor itself.
        editor.findViewById(R.id.tool_ok).performClick();
        ShadowLooper.idleMainLooper();
        return editor;
    }

    static ShareActivity save(EditorActivity editor) {
        editor.findViewById(R.id.tool_ok).performClick();
        // The intent the editor started must target ShareActivity, and the share screen is built
        // from it.
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ShareActivity.class, next).setup().get();
    }

    /** The save folder the user chose in the settings. */
    static void setSaveFolder(File path) {
        // Stores the path as a string preference under the setting_pref_save_path key. It has to
        // be set before the share screen is built and the export runs.
        PrefsHelper.putString(RuntimeEnvironment.getApplication().getString(R.string.setting_pref_save_path), path.getPath());
    }

    static void drag(View view, int x, int dx) {
        // All three events share one timestamp and y = 10: DOWN at x, then MOVE and UP at x + dx,
        // so the view sees a single jump rather than a gradual drag.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + dx, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + dx, 10, 0));
    }

    /** Runs the export screen the share screen started until it finishes and hands its result back; the output or null. */
    static File runExport(ShareActivity share) throws Exception {
        // Building ExportActivity from the intent the share screen started lets its result be
        // routed back with receiveResult.
        Intent request = shadowOf(share).getNextStartedActivity();
        assertEquals(ExportActivity.class.getName(), request.getComponent().getClassName());
        Activity export = Robolectric.buildActivity(ExportActivity.class, request).setup().get();
        // Polls for up to 120 s of real time, idling the looper between sleeps so the export's
        // main-thread callbacks run. The assertion below fails if the export never finishes.
        long end = System.currentTimeMillis() + 120000;
        while (!export.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("export finished", export.isFinishing());
        // A failed export also finishes with RESULT_OK. It is told apart by a missing
        // EXPORT_OUTPUT_KEY path, for which null is returned.
        assertEquals(Activity.RESULT_OK, shadowOf(export).getResultCode());
        Intent result = shadowOf(export).getResultIntent();
        String path = result.getStringExtra("EXPORT_OUTPUT_KEY");
        // The output is registered before the share screen receives the result.
        if (path != null) TestMedia.register(new File(path));
        shadowOf(share).receiveResult(request, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();
        return path == null ? null : new File(path);
    }

    @Test
    public void exportsTheTrimmedVideoToTheSaveFolderAndTheStudio() throws Exception {
        File saveFolder = folder.newFolder("saved");
        setSaveFolder(saveFolder);
        ShareActivity share = trimAndSave(TestMedia.makeClip(folder.newFile("clip.mp4"), 3, true));
        share.findViewById(R.id.export_to_gallery).performClick();
        File video = runExport(share);

        // The output lands directly in the chosen folder.
        assertEquals(saveFolder, video.getParentFile());
        assertTrue(video.getName().endsWith(".mp4"));
        // A stream-copy cut ends on a packet: up to three frames (25 fps) past the selected end.
        assertEquals(trimmedSeconds, TestMedia.duration(video), 0.15);
        assertEquals(Arrays.asList("video", "audio"), TestMedia.streamTypes(video));
        assertEquals(View.VISIBLE, share.findViewById(R.id.result_layout).getVisibility());
        // Robolectric's default screen is a small phone: the six share buttons still show.
        RecyclerView targets = (RecyclerView) share.findViewById(R.id.card_recycler_view);
        // getGlobalVisibleRect returns false for a view wholly off screen or clipped away, so each
        // of the six targets must be at least partly visible.
        assertEquals(6, targets.getChildCount());
        for (int i = 0; i < 6; i++) assertTrue("share button " + i, targets.getChildAt(i).getGlobalVisibleRect(new Rect()));
        assertEquals(video.getPath(), ((TextView) share.findViewById(R.id.result_path)).getText().toString());
        share.findViewById(R.id.infoBtn).performClick();
        // infoBtn toasts the output path, and previewBtn starts VideoPreviewActivity with the path
        // under video_path.
        assertEquals(video.getPath(), ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        share.findViewById(R.id.previewBtn).performClick();
        Intent preview = shadowOf(share).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(video.getPath(), preview.getStringExtra("video_path"));

        // A new studio screen lists the export first, dated today as dd/MM/yyyy. Its duration is
        // rounded to milliseconds before TimeFormatter formats it.
        StudioActivity studio = Robolectric.buildActivity(StudioActivity.class).setup().get();
        ListView list = (ListView) studio.findViewById(R.id.studio_recycleview);
        assertEquals(video.getPath(), ((VideoInfo) list.getAdapter().getItem(0)).getPath());
        View row = list.getChildAt(0);
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()),
                ((TextView) row.findViewById(R.id.modified_date)).getText().toString());
        assertEquals(TimeFormatter.formatDuration((int) Math.round(TestMedia.duration(video) * 1000)),
                ((TextView) row.findViewById(R.id.duration)).getText().toString());
    }

    @Test
    public void aShareTargetNeedsItsAppAndGetsTheFileExportedFirst() throws Exception {
        ShareActivity share = trimAndSave(TestMedia.makeClip(folder.newFile("silent.mp4"), 3, false));
        RecyclerView targets = (RecyclerView) share.findViewById(R.id.card_recycler_view);

        // Target 0's app is not installed, so the tap only toasts no_app_warning and starts
        // nothing.
        targets.getChildAt(0).performClick();
        assertEquals(share.getString(R.string.no_app_warning), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(share).getNextStartedActivity());

        // Installing a package named com.google.android.gm makes target 3 usable. Its tap runs an
        // export first and then sends the file.
        PackageInfo gmail = new PackageInfo();
        gmail.packageName = "com.google.android.gm";
        gmail.applicationInfo = new ApplicationInfo();
        gmail.applicationInfo.packageName = gmail.packageName;
        shadowOf(share.getPackageManager()).installPackage(gmail);
        targets.getChildAt(3).performClick();
        File video = runExport(share);

        // The silent clip gives a video-only export of the trimmed length.
        assertEquals(Collections.singletonList("video"), TestMedia.streamTypes(video));
        assertEquals(trimmedSeconds, TestMedia.duration(video), 0.15);
        // The send intent is wrapped in a chooser, aimed at that package, with the exported file's
        // file URI as EXTRA_STREAM.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.google.android.gm", send.getPackage());
        assertEquals(Uri.fromFile(video), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void anExportThatCannotBeWrittenShowsTheErrorAndKeepsTheExportButton() throws Exception {
        // A plain file as the save folder makes the export fail. runExport returns null, an
        // export_error toast shows, the export button stays and the result panel stays hidden.
        setSaveFolder(folder.newFile("not_a_folder"));
        ShareActivity share = trimAndSave(TestMedia.makeClip(folder.newFile("clip.mp4"), 3, true));
        share.findViewById(R.id.export_to_gallery).performClick();

        assertNull(runExport(share));
        assertEquals(share.getString(R.string.export_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, share.findViewById(R.id.export_layout).getVisibility());
        assertEquals(View.GONE, share.findViewById(R.id.result_layout).getVisibility());
    }

    @Test
    public void musicAddedToAClipWithoutSoundIsExported() throws Exception {
        EditorActivity editor = trim(TestMedia.makeClip(folder.newFile("silent.mp4"), 3, false));
        editor.findViewById(R.id.btnMusicTab).performClick();
        ShadowLooper.idleMainLooper();
        editor.findViewById(R.id.btnAddMusic).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        MusicLibraryActivity library = Robolectric.buildActivity(MusicLibraryActivity.class, pick).setup().get();
        ShadowLooper.idleMainLooper();
        // The second page: the tracks bundled with the app.
        View bundled = library.getSupportFragmentManager().getFragments().get(1).getView();
        ((RecyclerView) bundled.findViewById(R.id.musicRecyclerView)).getChildAt(0).findViewById(R.id.musicAdd).performClick();
        // The library's result is read straight from its shadow. The picked track's file is
        // registered before the editor receives it.
        Intent picked = shadowOf(library).getResultIntent();
        MusicTrack track = picked.getParcelableExtra(library.getString(R.string.music_select_key));
        TestMedia.register(new File(track.getPath()));
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, picked);
        ShadowLooper.idleMainLooper();
        ShareActivity share = save(editor);
        share.findViewById(R.id.export_to_gallery).performClick();
        File video = runExport(share);

        // The clip had no sound, so the audio stream can only come from the added track.
        assertNotNull("export output", video);
        assertEquals(Arrays.asList("video", "audio"), TestMedia.streamTypes(video));
    }

    @Test
    public void cancellingTheExportSavesNothingAndLeavesTheShareScreenAsItWas() throws Exception {
        File saveFolder = folder.newFolder("saved");
        setSaveFolder(saveFolder);
        ShareActivity share = trimAndSave(TestMedia.makeClip(folder.newFile("clip.mp4"), 3, true));
        share.findViewById(R.id.export_to_gallery).performClick();
        Intent request = shadowOf(share).getNextStartedActivity();
        // AsyncTask work waits in a paused executor until runAll. Cancel is clicked first, so the
        // export's background task runs only after the cancel.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        Activity export = Robolectric.buildActivity(ExportActivity.class, request).setup().get();

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancelexport).performClick();
        background.runAll();
        ShadowLooper.idleMainLooper();
        // Cancel finishes the export with RESULT_CANCELED. After that, the share screen keeps its
        // export button and the save folder stays empty.
        assertTrue(export.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(export).getResultCode());
        shadowOf(share).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, share.findViewById(R.id.export_layout).getVisibility());
        assertEquals(0, saveFolder.list().length);
    }
}
