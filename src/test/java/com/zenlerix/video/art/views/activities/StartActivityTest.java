/*
 * Starts the app from its launcher intent and checks the home screen. The tests cover the order of
 * its button grid, the screen and extras each button starts, the rate flow online and offline, the
 * About pages, and a full merge of two clips. tap and findText locate views by their text, not
 * their position. The merge test makes coloured clips with ffmpeg, picks and reorders them in the
 * video library, exports them, and reads colours back from frames of the output to prove the
 * order.
 */
package com.zenlerix.video.art.views.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.TestMedia;
import com.zenlerix.video.art.common.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    static StartActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent must resolve to StartActivity, so the test enters through the app's
        // declared entry point.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(StartActivity.class, launch).setup().get();
    }

    @Test
    public void appStartsToTheHomeScreenWithItsButtons() {
        StartActivity home = launch();
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.rvButton);

        // Only attached children are read, so every expected button must fit on the default
        // screen.
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            shown.add(((TextView) grid.getChildAt(i).findViewById(R.id.feature_title)).getText().toString());
        }
        List<String> expected = new ArrayList<>();
        for (int title : new int[]{R.string.main_title_editor, R.string.main_title_converter, R.string.main_title_merge,
                R.string.main_title_studio, R.string.main_title_setting, R.string.main_title_rate, R.string.main_title_about}) {
            // Titles are compared in order, so any change to the grid's order fails here.
            expected.add(home.getString(title));
        }
        assertEquals(expected, shown);
    }

    /** Taps the grid button with that title and returns the screen it started, if any. */
    static Intent tap(StartActivity home, int title) {
        // Returns null when the click starts nothing, as the rate button does. A title with no
        // button fails the test.
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.rvButton);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View button = grid.getChildAt(i);
            if (((TextView) button.findViewById(R.id.feature_title)).getText().toString().equals(home.getString(title))) {
                button.performClick();
                ShadowLooper.idleMainLooper();
                return shadowOf(home).getNextStartedActivity();
            }
        }
        throw new AssertionError("no button " + home.getString(title));
    }

    @Test
    public void eachButtonOpensItsScreen() {
        StartActivity home = launch();
        // Each row holds a button title, the expected screen, and the expected ACTION_TYPE, or
        // null for screens whose extras are not checked.
        Object[][] jobs = {
                {R.string.main_title_editor, VideoLibraryActivity.class, 100},
                {R.string.main_title_converter, VideoLibraryActivity.class, 103},
                {R.string.main_title_merge, VideoLibraryActivity.class, 104},
                {R.string.main_title_studio, StudioActivity.class, null},
                {R.string.main_title_setting, SettingActivity.class, null},
                {R.string.main_title_about, AboutUsActivity.class, null}};
        for (Object[] job : jobs) {
            Intent next = tap(home, (Integer) job[0]);
            assertEquals(((Class<?>) job[1]).getName(), next.getComponent().getClassName());
            if (job[2] != null) {
                // Each library launch also carries MEDIA_KEY 200.
                assertEquals(200, next.getIntExtra("MEDIA_KEY", -1));
                assertEquals(job[2], next.getIntExtra("ACTION_TYPE", -1));
            }
        }
    }

    @Test
    public void rateOfflineShowsSnackbarWhoseGoOnlineRetries() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The network is cleared before launch, so the home screen starts offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        StartActivity home = launch();

        // Offline, rate starts nothing and shows no dialog. It shows only a snackbar, whose GO
        // ONLINE action is found by its text.
        assertNull(tap(home, R.string.main_title_rate));
        assertNull(ShadowDialog.getLatestDialog());
        View goOnline = findText(home.findViewById(R.id.rootLayout), "GO ONLINE");
        assertTrue(findText(home.findViewById(R.id.rootLayout), home.getString(R.string.all_network_unavailable)) != null);

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // With the network back, GO ONLINE retries and the rate dialog shows.
        goOnline.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rateOnlineShowsDialogWhoseOkOpensTheStore() {
        StartActivity home = launch();
        // Each round opens a new dialog. Both no and cancel close it without starting anything.
        for (int button : new int[]{R.id.btn_rate_no, R.id.btn_rate_cancel}) {
            assertNull(tap(home, R.string.main_title_rate));
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
            assertNull(shadowOf(home).getNextStartedActivity());
        }

        tap(home, R.string.main_title_rate);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title is found by searching the dialog's window for its text.
        assertEquals(home.getString(R.string.rate_dialog_title), ((TextView) findText(dialog.getWindow().getDecorView(), home.getString(R.string.rate_dialog_title))).getText().toString());
        // OK closes the dialog and opens the store URL with ACTION_VIEW.
        dialog.findViewById(R.id.btn_rate_ok).performClick();
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Constants.PLAY_STORE_URL, store.getDataString());
    }

    @Test
    public void aboutNextWalksToTheEndAndSkipCloses() {
        Intent about = tap(launch(), R.string.main_title_about);
        AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        TextView next = (TextView) screen.findViewById(R.id.btn_next);
        // Two dots means two intro pages.
        assertEquals(2, ((ViewGroup) screen.findViewById(R.id.layoutDots)).getChildCount());

        // Next moves to page 1, the last page. Its label becomes intro_start and skip is hidden,
        // and a further next finishes the screen.
        next.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(screen.getString(R.string.intro_start), next.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_skip).getVisibility());
        assertFalse(screen.isFinishing());
        next.performClick();
        assertTrue(screen.isFinishing());

        // A second screen built from the same intent checks that skip finishes at once.
        AboutUsActivity skipped = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        skipped.findViewById(R.id.btn_skip).performClick();
        assertTrue(skipped.isFinishing());
    }

    @Test
    public void aboutControlsOpenTheStoreAndAMailToFeedback() {
        Activity screen = Robolectric.buildActivity(AboutUsActivity.class, tap(launch(), R.string.main_title_about)).setup().get();

        // Check update opens the market details page for the app's own package.
        screen.findViewById(R.id.about_check_update).performClick();
        Intent market = shadowOf(screen).getNextStartedActivity();
        assertEquals("market://details?id=" + screen.getPackageName(), market.getDataString());
        // Idles between the clicks so the first click's posted work is done.
        ShadowLooper.idleMainLooper();

        // Feedback sends a message/rfc822 mail wrapped in a chooser, addressed to about_email,
        // with the app's name as subject.
        screen.findViewById(R.id.about_send_feedback).performClick();
        Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals(screen.getString(R.string.about_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(screen.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /**
     * A depth-first search in child order that checks the starting view first. It returns the
     * first TextView whose whole text equals the given text, or null.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A clip of one flat colour with a tone, made under Movies/Merge and registered with the phone. */
    static File colourClip(String colour, int seconds) throws Exception {
        // Clips go under external storage's Movies/Merge, so the library shows them inside a Merge
        // folder.
        File file = new File(Environment.getExternalStorageDirectory(), "Movies/Merge/" + colour + ".mp4");
        file.getParentFile().mkdirs();
        // lavfi makes a 160x120, 25 fps flat-colour video and a sine tone of the same length;
        // -shortest ends the file with the shorter input.
        TestMedia.run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "color=" + colour + ":size=160x120:rate=25:duration=" + seconds,
                "-f", "lavfi", "-i", "sine=duration=" + seconds, "-pix_fmt", "yuv420p", "-shortest", file.getPath());
        TestMedia.register(file);
        return file;
    }

    /** Red, green and blue of the frame's centre at that second, each 0..255. */
    static int[] centreColour(File video, double second) throws Exception {
        File rgb = new File(video.getPath() + ".rgb");
        // Seeks to the given second, takes one frame, crops its centre 8x8 and scales that to a
        // single pixel, written as three raw rgb24 bytes.
        TestMedia.run("ffmpeg", "-y", "-v", "error", "-ss", String.valueOf(second), "-i", video.getPath(), "-frames:v", "1",
                "-vf", "crop=8:8:(iw-8)/2:(ih-8)/2,scale=1:1", "-f", "rawvideo", "-pix_fmt", "rgb24", rgb.getPath());
        byte[] pixel = Files.readAllBytes(rgb.toPath());
        // Java bytes are signed, so & 0xff maps each one into 0..255.
        return new int[]{pixel[0] & 0xff, pixel[1] & 0xff, pixel[2] & 0xff};
    }

    @Test
    public void mergeJoinsTwoPickedClipsInTheNewOrder() throws Exception {
        // Red lasts 1 s and blue 2 s, so after the reorder blue spans 0 to 2 s and red 2 to 3 s.
        // The centre checks at 0.5 s and 2.5 s read those spans.
        colourClip("red", 1);
        colourClip("blue", 2);
        // The host's part for the library's thumbnails, read through a file descriptor: one frame for every file.
        DataSource.setFileDescriptorTransform((fd, offset) -> "thumbnail");
        // The frame is stored at 1000000, which getFrameAtTime treats as microseconds, that is 1
        // s.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource("thumbnail"), 1000000, Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
        VideoLibraryActivity library = Robolectric.buildActivity(VideoLibraryActivity.class, tap(launch(), R.string.main_title_merge)).setup().get();
        // await, rows and tapRow come from VideoLibraryActivityTest. The Merge folder is opened,
        // then the test waits until both clips are listed.
        VideoLibraryActivityTest.await(() -> VideoLibraryActivityTest.rows(library).toString().contains("Merge"));
        VideoLibraryActivityTest.tapRow(library, "Merge");
        VideoLibraryActivityTest.await(() -> VideoLibraryActivityTest.rows(library).size() == 2);
        VideoLibraryActivityTest.tapRow(library, "red.mp4");
        // ic_done stays hidden with one clip picked and appears once two are picked.
        assertEquals(View.INVISIBLE, library.findViewById(R.id.ic_done).getVisibility());
        VideoLibraryActivityTest.tapRow(library, "blue.mp4");
        assertEquals(View.VISIBLE, library.findViewById(R.id.ic_done).getVisibility());

        // A long press on red picks it up; letting go past blue's middle puts it behind blue.
        RecyclerView strip = (RecyclerView) library.findViewById(R.id.selected_items);
        assertEquals(2, strip.getChildCount());
        // The long press picks up red. The UP event's x is one pixel inside blue's right edge,
        // past its middle.
        strip.getChildAt(0).findViewById(R.id.video_thumb).performLongClick();
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, strip.getChildAt(1).getRight() - 1, 1, 0));
        ShadowLooper.idleMainLooper();

        library.findViewById(R.id.ic_done).performClick();
        MergeActivity merge = Robolectric.buildActivity(MergeActivity.class, shadowOf(library).getNextStartedActivity()).setup().get();
        merge.findViewById(R.id.tool_ok).performClick();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shadowOf(merge).getNextStartedActivity()).setup().get();
        share.findViewById(R.id.export_to_gallery).performClick();
        // The export is started for a result here and awaited until it finishes.
        ExportActivity export = Robolectric.buildActivity(ExportActivity.class, shadowOf(share).getNextStartedActivityForResult().intent).setup().get();
        VideoLibraryActivityTest.await(export::isFinishing);

        File merged = new File(shadowOf(export).getResultIntent().getStringExtra("EXPORT_OUTPUT_KEY"));
        // The merged file should last 1 + 2 = 3 s, within 0.2.
        assertEquals(3.0, TestMedia.duration(merged), 0.2);
        int[] first = centreColour(merged, 0.5);
        int[] last = centreColour(merged, 2.5);
        // Blue first means a high blue channel and a low red one at 0.5 s. Red last means the
        // reverse at 2.5 s.
        assertTrue("blue first: " + Arrays.toString(first), first[2] > 200 && first[0] < 60);
        assertTrue("red last: " + Arrays.toString(last), last[0] > 200 && last[2] < 60);
    }
}
