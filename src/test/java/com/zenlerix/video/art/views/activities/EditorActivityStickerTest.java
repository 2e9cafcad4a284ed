/*
 * Robolectric tests of the editor's sticker tools. The editor opens on a generated clip, and
 * EditorToolManager selects a panel by number. The panel's add and OK buttons then place a sticker
 * whose time range is marked from playback. The first test's asserts show that panel 4 yields a
 * ShapeSticker, 3 a TextSticker, 14 a DurationSticker and 13 a DrawSticker. The tests check that
 * stickers sit on the video surface and show only within their range in both the player and the
 * export's active-state check. They also cover typed text on a text sticker, and removal through
 * the panel's buttons and back.
 */
package com.zenlerix.video.art.views.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.TestMedia;
import com.zenlerix.video.art.controller.EditorToolManager;
import com.zenlerix.video.art.controller.StickerManager;
import com.zenlerix.video.art.controller.VideoPlayerManager;
import com.zenlerix.video.art.widget.custom.VideoTimelineSeekbar;
import com.zenlerix.video.art.widget.overlay.DrawOverlay;
import com.zenlerix.video.art.widget.sticker.DrawSticker;
import com.zenlerix.video.art.widget.sticker.DurationSticker;
import com.zenlerix.video.art.widget.sticker.ShapeSticker;
import com.zenlerix.video.art.widget.sticker.Sticker;
import com.zenlerix.video.art.widget.sticker.TextSticker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityStickerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private EditorActivity editor;
    /**
     * The controller is kept so a test can pause, stop and restart the same editor.
     */
    private ActivityController<EditorActivity> controller;
    /**
     * The clip path is kept so another activity can open the same video.
     */
    private String clip;

    private void open(double seconds) throws Exception {
        clip = TestMedia.makeClip(folder.newFile("clip.mp4"), seconds, true).getPath();
        controller = Robolectric.buildActivity(EditorActivity.class, new Intent().putExtra("video_path", clip)).setup();
        editor = controller.get();
        // This runs main-looper work due within the next 300 ms, so work the editor posts with a
        // delay is done before a test starts.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    private void tool(int id) {
        // The tool is selected by id, bypassing the tool list's views. Idling then runs whatever
        // the selection posted.
        EditorToolManager.getInstance().selectTool(id);
        ShadowLooper.idleMainLooper();
    }

    private void tap(int id) {
        editor.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same, and dispatchTouchEvent sends the event through
        // the view's normal touch handling.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * From the tool list: the sticker panel, its add button, the picker's OK; the range starts
     * there and, but for a GIF, ends at the panel's done button a second later.
     */
    private void addSticker(int panel, boolean markEnd, Runnable inPicker) {
        tool(panel);
        tap(R.id.add_btn);
        inPicker.run();
        tap(R.id.tool_ok);
        if (markEnd) {
            // The main looper's clock is advanced one second before the end is marked. This gives
            // the range of at least 900 ms that the first test checks.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            tap(R.id.add_btn);
        }
        tap(R.id.tool_ok);
    }

    private void draw() {
        ViewGroup container = EditorToolManager.getInstance().getVideoFragment().getVideoView().getSurfaceContainer();
        // The drawing overlay is expected to be the last, topmost child of the video's surface
        // container.
        View overlay = container.getChildAt(container.getChildCount() - 1);
        assertTrue(overlay instanceof DrawOverlay);
        // A down, one move and an up make a single stroke from (20, 20) through (80, 60) to (120,
        // 90).
        touch(overlay, MotionEvent.ACTION_DOWN, 20, 20);
        touch(overlay, MotionEvent.ACTION_MOVE, 80, 60);
        touch(overlay, MotionEvent.ACTION_UP, 120, 90);
    }

    @Test
    public void eachKindShowsOnlyInItsRangeAndGoesToTheExport() throws Exception {
        open(6);
        // Empty pickers accept the defaults. The call order fixes the list order the asserts below
        // rely on.
        addSticker(4, true, () -> { });
        addSticker(3, true, () -> { });
        // false leaves the GIF's end unmarked; its range follows the GIF's own duration, as
        // checked below.
        addSticker(14, false, () -> { });
        addSticker(13, true, this::draw);

        ArrayList<Sticker> stickers = StickerManager.getInstance().getStickers();
        assertEquals(4, stickers.size());
        assertTrue(stickers.get(0) instanceof ShapeSticker);
        assertTrue(stickers.get(1) instanceof TextSticker);
        assertTrue(stickers.get(2) instanceof DurationSticker);
        assertTrue(stickers.get(3) instanceof DrawSticker);
        // The GIF's range is as long as the GIF.
        DurationSticker gif = (DurationSticker) stickers.get(2);
        assertEquals(gif.getDuration(), gif.getEndTime() - gif.getStartTime());
        View surface = EditorToolManager.getInstance().getVideoFragment().getVideoView().getSurfaceContainer();
        for (Sticker sticker : stickers) {
            assertEquals(surface, sticker.getParent());
            // At least 900 ms remains from the one-second gap in addSticker, allowing for timing
            // slack.
            assertTrue(sticker.getEndTime() - sticker.getStartTime() >= 900);
            // 100 ms past the start lies inside the range and 100 ms past the end lies outside, so
            // visibility must flip between the two seeks.
            VideoPlayerManager.getInstance().seekTo(sticker.getStartTime() + 100);
            assertEquals(View.VISIBLE, sticker.getVisibility());
            VideoPlayerManager.getInstance().seekTo(sticker.getEndTime() + 100);
            assertEquals(View.INVISIBLE, sticker.getVisibility());
        }

        // OK at the tool list saves: the stickers make the export re-encode, and the encoder draws
        // each one whose range holds the frame's time.
        tap(R.id.tool_ok);
        assertEquals(ShareActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // The player still has its content after the share screen is started.
        assertTrue(VideoPlayerManager.getInstance().hasContent());
        // These are the same two times as in the player check, tested against the active state
        // instead of visibility.
        for (Sticker sticker : stickers) {
            sticker.updateActiveState(sticker.getStartTime() + 100);
            assertTrue(sticker.isActive());
            sticker.updateActiveState(sticker.getEndTime() + 100);
            assertFalse(sticker.isActive());
        }
    }

    @Test
    public void aStickerAddedAfterAPreviewElsewhereShowsOnTheEditorsVideo() throws Exception {
        open(6);
        // Stopping the editor, running a full preview lifecycle on the same clip, and then
        // restarting the editor stands in for leaving to a preview and coming back.
        controller.pause().stop();
        Robolectric.buildActivity(VideoPreviewActivity.class, new Intent().putExtra("video_path", clip)).setup().pause().stop().destroy();
        controller.restart().start().resume();
        addSticker(4, true, () -> { });
        View surface = EditorToolManager.getInstance().getVideoFragment().getVideoView().getSurfaceContainer();
        // The new sticker must attach to the surface container that the editor's fragment reports
        // after the return.
        assertEquals(surface, StickerManager.getInstance().getStickers().get(0).getParent());
    }

    @Test
    public void draggingTheFramesOfAClipShorterThanOneFrameSeeksIntoIt() throws Exception {
        open(2);
        tool(4);
        VideoTimelineSeekbar frames = (VideoTimelineSeekbar) editor.findViewById(R.id.video_timeline_view);
        // half is half of the frame strip's layout width; the move below drags left by that much.
        int half = frames.getLayoutParams().width / 2;
        touch(frames, MotionEvent.ACTION_DOWN, 100, 10);
        touch(frames, MotionEvent.ACTION_MOVE, 100 - half, 10);
        // Idling runs the seek the drag posted before the position is read.
        ShadowLooper.idleMainLooper();
        // Dragging by half the strip moves to half of the 2-second clip: 1000 ms, within 50 ms.
        assertEquals(1000, EditorToolManager.getInstance().getVideoFragment().getVideoView().getCurrentPosition(), 50);
    }

    /** Taps the middle of the selected text sticker, types the text into its dialog and presses OK. */
    private void typeText(String text) {
        Sticker sticker = StickerManager.getInstance().getSelectedSticker();
        // A down followed by an up at the centre is a tap, which opens the text dialog for the
        // selected sticker.
        touch(sticker, MotionEvent.ACTION_DOWN, sticker.getWidth() / 2, sticker.getHeight() / 2);
        touch(sticker, MotionEvent.ACTION_UP, sticker.getWidth() / 2, sticker.getHeight() / 2);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tappingTheSelectedTextStickerTakesTypedText() throws Exception {
        open(6);
        int[] widths = new int[2];
        addSticker(4, true, () -> {
            typeText("Hi");
            // The width is read after each OK, so the layouts for the short and the long text can
            // be compared.
            widths[0] = StickerManager.getInstance().getSelectedSticker().getLayoutParams().width;
            typeText("Happy birthday");
            widths[1] = StickerManager.getInstance().getSelectedSticker().getLayoutParams().width;
        });
        Sticker sticker = StickerManager.getInstance().getStickers().get(0);
        assertEquals("Happy birthday", ((TextView) sticker.getChildAt(0)).getText().toString());
        // The sticker shows the last text typed, and the longer text gives a wider layout.
        assertTrue(widths[1] > widths[0]);
    }

    @Test
    public void theTrashButtonDeletesTheSelectedStickerAndBackDropsThePanelsStickers() throws Exception {
        open(6);
        addSticker(4, true, () -> { });
        addSticker(4, true, () -> { });
        tool(4);
        Sticker first = StickerManager.getInstance().getStickers().get(0);
        // The seek lands inside the first sticker's range, so it is visible and the tap can select
        // it.
        VideoPlayerManager.getInstance().seekTo(first.getStartTime() + 100);
        touch(first, MotionEvent.ACTION_DOWN, 10, 10);
        touch(first, MotionEvent.ACTION_UP, 10, 10);
        assertEquals(first, StickerManager.getInstance().getSelectedSticker());
        // With a sticker selected, the add button removes it from the manager and detaches it from
        // the surface.
        tap(R.id.add_btn);
        assertEquals(1, StickerManager.getInstance().getStickers().size());
        assertNull(first.getParent());

        // Back asks for confirmation; after yes the manager holds no stickers, including the one
        // that survived the trash.
        tap(R.id.tool_back);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, StickerManager.getInstance().getStickers().size());
    }
}
