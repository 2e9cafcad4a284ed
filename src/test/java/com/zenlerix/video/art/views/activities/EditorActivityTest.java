/*
 * Robolectric tests of the main editor. Tools are reached through the tab bar and a row of that
 * tab's tool list, and sliders are tapped at one of five steps. Results are read from the
 * VideoPlayerManager, FilterManager and EditorToolManager singletons. The tests cover trim and
 * rotation reaching the export config, and adjustment values and a filter reaching the generated
 * shader. They also cover a speed change that runs the export screen and plays its output, a
 * cancelled export, and opening a video by content URI. Back with confirmation reverts a tool's
 * changes.
 */
package com.zenlerix.video.art.views.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.TestMedia;
import com.zenlerix.video.art.controller.EditorToolManager;
import com.zenlerix.video.art.controller.FilterManager;
import com.zenlerix.video.art.controller.VideoPlayerManager;
import com.zenlerix.video.art.e.ExportConfig;
import com.zenlerix.video.art.filters.effects.BlackAndWhiteEffect;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private EditorActivity editor;

    private void open(File clip) {
        editor = Robolectric.buildActivity(EditorActivity.class, new Intent().putExtra("video_path", clip.getPath())).setup().get();
        // This runs main-looper work due within 300 ms, so work the editor posts with a delay is
        // done before the test continues.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    private void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** In tool 1000: a tab (0 clip edit, 2 pro) and a row of its tool list. */
    private void tool(int tab, int row) {
        // The index picks one of the three tab buttons; index 1, the music tab, is not used by
        // these tests.
        tap(editor.findViewById(new int[]{R.id.btnEditTab, R.id.btnMusicTab, R.id.btnProTab}[tab]));
        ViewPager pager = (ViewPager) editor.findViewById(R.id.tab_viewpager);
        // The page's view comes from the fragment the pager's adapter returns for that tab, and
        // the row is tapped in its clip_edit_recyclerview.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        tap(((RecyclerView) page.findViewById(R.id.clip_edit_recyclerview)).getChildAt(row));
    }

    /** Taps a five-step slider at the step. */
    private void slide(int id, int step) {
        View slider = editor.findViewById(id);
        // The thumb radius is taken as a quarter of the height. Steps 0 to 4 are spread evenly
        // between one radius from each end. For example, width 400 and height 40 give r = 10, and
        // step 3 lands at 10 + 380 * 3 / 4 = 295.
        float r = slider.getHeight() / 4f;
        float x = r + (slider.getWidth() - 2 * r) * step / 4;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point make a tap at that step.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, r, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, r, 0));
    }

    private void backAndConfirm() {
        tap(editor.findViewById(R.id.tool_back));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void trimAndRotateReachThePlayerAndTheExportConfigAndBackUndoesTheRotation() throws Exception {
        // The trim helper returns the editor once the trim is in place on this 3-second clip.
        editor = ShareActivityTest.trim(TestMedia.makeClip(folder.newFile("clip.mp4"), 3, true));
        ExportConfig config = VideoPlayerManager.getInstance().getMediaInfo();
        assertTrue(config.getTrimmed());
        // The trimmed length in milliseconds matches the helper's trimmedSeconds, within 1 ms.
        assertEquals(ShareActivityTest.trimmedSeconds * 1000, config.getTrimEnd() - config.getTrimStart(), 1);
        assertTrue(config.getTrimStart() > 500);
        // The player's left trim mark and the config's trim start must hold the same value.
        assertEquals(config.getTrimStart(), VideoPlayerManager.getInstance().getTrimLeft());

        tool(0, 1);
        // Step 3 of 0–4 shows as 90 degrees in the player; the config is read again after OK.
        slide(R.id.rotateSlider, 3);
        assertEquals(90, VideoPlayerManager.getInstance().getRotation());
        tap(editor.findViewById(R.id.tool_ok));
        assertEquals(90, VideoPlayerManager.getInstance().getMediaInfo().getRotation());
        // Rotating leaves the trim start unchanged.
        assertEquals(config.getTrimStart(), VideoPlayerManager.getInstance().getMediaInfo().getTrimStart());

        tool(0, 1);
        slide(R.id.rotateSlider, 0);
        // After sliding to step 0 and backing out with confirmation, the config reads 0 rather
        // than the 90 committed earlier.
        backAndConfirm();
        assertEquals(0, VideoPlayerManager.getInstance().getMediaInfo().getRotation());
    }

    @Test
    public void anAdjustValueAndAChosenFilterReachTheShaderAndBackDropsTheFilter() throws Exception {
        File clip = TestMedia.makeClip(folder.newFile("clip.mp4"), 3, true);
        open(clip);
        tool(0, 2);
        RecyclerView values = (RecyclerView) editor.findViewById(R.id.toolRecycleView);
        SeekBar seekBar = (SeekBar) editor.findViewById(R.id.adjustseekbar);
        tap(values.getChildAt(0));
        // Progress 80 on the first value, brightness, is shown as 0.60.
        seekBar.setProgress(80);
        ShadowLooper.idleMainLooper();
        assertEquals("Brightness: 0.60", ((TextView) editor.findViewById(R.id.txtInfo)).getText().toString());
        tap(editor.findViewById(R.id.adjust_save));
        // The cross resets the value being edited.
        tap(values.getChildAt(1));
        // The second value, contrast according to the shader check, is set to 100 and then
        // cancelled, so it stays at 1.0.
        seekBar.setProgress(100);
        tap(editor.findViewById(R.id.adjust_cancel));
        tap(editor.findViewById(R.id.tool_ok));
        // The saved brightness and the untouched contrast appear as literal assignments in the
        // shader text.
        assertTrue(FilterManager.getInstance().buildShaderSource(null).contains("brightness = 0.6;"));
        assertTrue(FilterManager.getInstance().buildShaderSource(null).contains("contrast = 1.0;"));
        assertTrue(FilterManager.getInstance().isFilterActive());

        // This is the effect's own fragment shader text, which the combined shader must contain
        // once the filter is chosen.
        String blackAndWhite = new BlackAndWhiteEffect().getFragmentShader(null);
        tool(2, 0);
        // Row 1 of the pro tab's filter list is expected to be the black-and-white effect, as the
        // contains check below shows.
        tap(((RecyclerView) editor.findViewById(R.id.filterRecycleView)).getChildAt(1));
        // A preview opened and closed on the way keeps the editor's filter and adjustment.
        Robolectric.buildActivity(VideoPreviewActivity.class, new Intent().putExtra("video_path", clip.getPath())).setup().destroy();
        assertTrue(FilterManager.getInstance().isFilterActive());
        String shader = FilterManager.getInstance().buildShaderSource(null);
        assertTrue(shader.contains(blackAndWhite));
        assertTrue(shader.contains("brightness = 0.6;"));

        backAndConfirm();
        // Back with confirmation removes the effect's code from the shader.
        assertFalse(FilterManager.getInstance().buildShaderSource(null).contains(blackAndWhite));
    }

    @Test
    public void twiceTheSpeedMakesAFileOfHalfTheLengthWhichThenPlays() throws Exception {
        open(TestMedia.makeClip(folder.newFile("clip.mp4"), 4, true));
        tool(0, 3);
        // Step 3 of the speed slider gives 2x, as the asserts below show.
        slide(R.id.speedSlider, 3);
        tap(editor.findViewById(R.id.tool_ok));
        Intent request = shadowOf(editor).getNextStartedActivity();
        assertEquals(ExportActivity.class.getName(), request.getComponent().getClassName());
        Activity export = Robolectric.buildActivity(ExportActivity.class, request).setup().get();
        // The export works off the main looper, so the loop sleeps and drains the looper until the
        // screen finishes, for at most two minutes.
        long end = System.currentTimeMillis() + 120000;
        while (!export.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Intent result = shadowOf(export).getResultIntent();
        File sped = new File(result.getStringExtra("EXPORT_OUTPUT_KEY"));
        // The 4-second clip at 2x lasts 2.0 s, within 0.1 s.
        assertEquals(2.0, TestMedia.duration(sped), 0.1);
        TestMedia.register(sped);
        // The export's result is handed to the editor with the original request, as
        // onActivityResult would receive it.
        shadowOf(editor).receiveResult(request, shadowOf(export).getResultCode(), result);
        ShadowLooper.idleMainLooper();

        // The editor now plays the sped-up file. Speed 2 is recorded in both the player and the
        // config, and the config's input is the new file.
        assertEquals(sped.getPath(), EditorToolManager.getInstance().getVideoFragment().getVideoPath());
        assertEquals(2f, VideoPlayerManager.getInstance().getSpeed(), 0);
        assertEquals(2f, VideoPlayerManager.getInstance().getMediaInfo().getSpeed(), 0);
        assertEquals(sped.getPath(), VideoPlayerManager.getInstance().getMediaInfo().getInputPath());
    }

    @Test
    public void aCancelledSpeedExportLeavesNoFileAndOkAsksForTheExportAgain() throws Exception {
        // false makes a clip with no sound.
        open(TestMedia.makeClip(folder.newFile("silent.mp4"), 2, false));
        tool(0, 3);
        slide(R.id.speedSlider, 1);
        tap(editor.findViewById(R.id.tool_ok));
        Intent request = shadowOf(editor).getNextStartedActivity();
        // Holding AsyncTask work in a paused executor lets cancel be tapped before the background
        // export starts. runAll then runs the work so the cancel takes effect.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        Robolectric.buildActivity(ExportActivity.class, request).setup();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancelexport));
        background.runAll();
        ShadowLooper.idleMainLooper();
        // The editor is sent RESULT_CANCELED with no data intent.
        shadowOf(editor).receiveResult(request, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();

        // The cancelled export's output path does not exist, and the editor keeps the request's
        // origin video.
        assertFalse(new File(request.getStringExtra("OUTPUT_PATH")).exists());
        assertEquals(request.getStringExtra("ORIGIN_PATH"), EditorToolManager.getInstance().getVideoFragment().getVideoPath());
        tap(editor.findViewById(R.id.tool_ok));
        // A second OK starts an export with the same output path.
        assertEquals(request.getStringExtra("OUTPUT_PATH"), shadowOf(editor).getNextStartedActivity().getStringExtra("OUTPUT_PATH"));
    }

    @Test
    public void aContentUriOpensTheVideoTheMediaStoreNames() throws Exception {
        File clip = TestMedia.makeClip(folder.newFile("clip.mp4"), 2, true);
        // The helper registers the clip's path under the title "clip", so the media content URI
        // below can resolve to the file.
        MusicLibraryActivityTest.mediaStore(clip.getPath(), "clip");
        editor = Robolectric.buildActivity(EditorActivity.class,
                new Intent(Intent.ACTION_EDIT, Uri.parse("content://media/external/video/media/1"))).setup().get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(clip.getPath(), EditorToolManager.getInstance().getVideoFragment().getVideoPath());
        assertEquals(clip.getPath(), VideoPlayerManager.getInstance().getMediaInfo().getInputPath());
        // The player reports the clip's 2-second length, within 50 ms.
        assertEquals(2000, VideoPlayerManager.getInstance().getDuration(), 50);

        // A URI that no provider answers gives no path, and the editor closes.
        editor = Robolectric.buildActivity(EditorActivity.class,
                new Intent(Intent.ACTION_EDIT, Uri.parse("content://com.example.files/clip.mp4"))).setup().get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(editor.isFinishing());
    }
}
