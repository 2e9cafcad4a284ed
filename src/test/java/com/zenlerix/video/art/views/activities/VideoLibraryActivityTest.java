/*
 * Robolectric tests for the library screen's album list, album contents, picking, recording and
 * folder scans. The class also holds static helpers that VideoLibraryActivitySocialTest uses. clip
 * writes media under the emulated external storage, and open builds the screen with MEDIA_KEY 200
 * and a given ACTION_TYPE. await alternates short sleeps with main-looper idling so that
 * background loading can post its results. rows turns the shown RecyclerView children into strings
 * for comparison, and tapRow clicks the row whose first text matches. pick chains these steps from
 * the album list to the started screen, confirming any dialog that shows. The tests show that
 * action types 100, 101 and 103 send a pick to different screens.
 */
package com.zenlerix.video.art.views.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.TestMedia;
import com.zenlerix.video.art.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoLibraryActivityTest {

    static File clip(String path, boolean video) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Creates the missing folders, so a path such as Movies/Trip/a.mp4 works on an empty
        // storage root.
        file.getParentFile().mkdirs();
        if (video) return TestMedia.makeClip(file, 1, true);
        // A sound-only file named like a video: the library lists it, the editor can't open it.
        TestMedia.run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=duration=1", "-c:a", "aac", file.getPath());
        // The ffmpeg output is registered with TestMedia so that the app's media lookup knows the
        // tracks of this hand-made file.
        TestMedia.register(file);
        return file;
    }

    /**
     * setup() takes the activity through create, start and resume. Callers either call get() or
     * keep the controller to drive later lifecycle steps.
     */
    static ActivityController<VideoLibraryActivity> open(int actionType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoLibraryActivity.class);
        intent.putExtra("MEDIA_KEY", 200);
        intent.putExtra("ACTION_TYPE", actionType);
        return Robolectric.buildActivity(VideoLibraryActivity.class, intent).setup();
    }

    /** Lets the loaders' background work and the main thread run until the condition holds. */
    static void await(Callable<Boolean> condition) throws Exception {
        // Up to 200 rounds of 20 ms, about four seconds in total. The sleep gives background
        // threads time to progress, and idling runs what they posted to the main thread.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Checks once more after the loop, so a condition that became true on the last round still
        // passes.
        assertTrue("timed out", condition.call());
    }

    /** The texts of the shown list's rows, each row's visible texts joined by "|". */
    static List<String> rows(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_media);
        List<String> rows = new ArrayList<>();
        // A missing or hidden list gives an empty result. This lets callers wait while another
        // view, such as an empty or sign-in view, covers the list.
        for (int i = 0; list != null && list.isShown() && i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            // An album row with two videos reads "Trip|" + count(2); a video row shows only its
            // name, such as "a.mp4".
            for (int id : new int[]{R.id.view_album_name, R.id.view_album_length, R.id.textview_media_name}) {
                TextView text = (TextView) list.getChildAt(i).findViewById(id);
                // The separator is added only between texts, so a row with a single text has no
                // "|", and a row with none becomes "".
                if (text != null && text.isShown()) row.append(row.length() > 0 ? "|" : "").append(text.getText());
            }
            rows.add(row.toString());
        }
        return rows;
    }

    static void tapRow(Activity activity, String text) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_media);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matches on the text before the first "|", so "Trip" finds the row "Trip|" +
            // count(2). An empty row splits into one empty string.
            if (rows(activity).get(i).split("\\|")[0].equals(text)) {
                list.getChildAt(i).performClick();
                // Runs the click's posted main-thread work before the caller goes on.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // The message lists the current rows, so a failure shows what was on screen.
        throw new AssertionError("no row " + text + " in " + rows(activity));
    }

    static String count(int n) {
        // Uses the app's own plural resource, with n as both the quantity and the format argument,
        // so the expected text matches what the screen shows.
        return RuntimeEnvironment.getApplication().getResources().getQuantityString(R.plurals.video_quantity, n, n);
    }

    static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.albumName)).getText().toString();
    }

    @Test
    public void albumsListTheSocialSourcesThenEachStorageFolderWithVideos() throws Exception {
        clip("Movies/Trip/a.mp4", true);
        clip("Movies/Trip/b.mp4", true);
        clip("DCIM/Camera/c.mp4", true);
        // A video inside a folder whose name starts with a dot; the expected list below leaves it
        // out.
        clip("Movies/.hidden/d.mp4", true);
        // A folder holding only a text file, which must not appear as an album either.
        new File(Environment.getExternalStorageDirectory(), "Documents").mkdirs();
        new File(Environment.getExternalStorageDirectory(), "Documents/notes.txt").createNewFile();
        VideoLibraryActivity library = open(100).get();

        // Four rows are expected: the two social entries, then Camera before Trip, each with its
        // video count.
        await(() -> rows(library).size() == 4);
        assertEquals(Arrays.asList("Facebook", "Instagram", "Camera|" + count(1), "Trip|" + count(2)), rows(library));
    }

    @Test
    public void scrolledDownEveryAlbumStillShowsItsCount() throws Exception {
        File first = clip("Movies/Album01/a.mp4", true);
        // Copies the first clip into Album02 through Album12; for example, i = 2 gives
        // Movies/Album02/a.mp4. That makes 12 one-video albums plus the two social rows, more than
        // fit on screen.
        for (int i = 2; i <= 12; i++) {
            File copy = new File(Environment.getExternalStorageDirectory(), String.format("Movies/Album%02d/a.mp4", i));
            copy.getParentFile().mkdirs();
            Files.copy(first.toPath(), copy.toPath());
        }
        VideoLibraryActivity library = open(100).get();
        // More than two rows means at least one storage album has loaded after the social entries.
        await(() -> rows(library).size() > 2);

        RecyclerView list = (RecyclerView) library.findViewById(R.id.recycler_media);
        // A scroll far past the end reaches the last album. Rows bound again on the way must still
        // show their counts, and the social rows, which have no count, must be off screen.
        list.scrollBy(0, 100000);
        ShadowLooper.idleMainLooper();
        assertTrue(rows(library).toString(), rows(library).contains("Album12|" + count(1)));
        for (String row : rows(library)) assertTrue(row, row.endsWith("|" + count(1)));
    }

    @Test
    public void anAlbumOpensItsVideosAndBackReturnsToTheAlbumsThenCloses() throws Exception {
        clip("Movies/Trip/a.mp4", true);
        clip("Movies/Trip/b.mp4", true);
        clip("DCIM/Camera/c.mp4", true);
        VideoLibraryActivity library = open(100).get();
        await(() -> rows(library).size() == 4);

        tapRow(library, "Trip");
        await(() -> rows(library).size() == 2);
        // Compared as sets because the test does not fix the order of the two videos.
        assertEquals(new HashSet<>(Arrays.asList("a.mp4", "b.mp4")), new HashSet<>(rows(library)));
        assertEquals("Trip", title(library));

        // The first back press returns from the album to the album list without finishing the
        // screen; only the second one closes it.
        library.onBackPressed();
        await(() -> rows(library).size() == 4);
        assertFalse(library.isFinishing());
        library.onBackPressed();
        assertTrue(library.isFinishing());
    }

    /** Opens the album, taps the video and returns the screen that was started. */
    static Intent pick(int actionType, String album, String video) throws Exception {
        VideoLibraryActivity library = open(actionType).get();
        await(() -> rows(library).contains(album + "|" + count(1)));
        tapRow(library, album);
        await(() -> rows(library).contains(video));
        tapRow(library, video);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirms only a dialog that is showing, because getLatestDialog can still return an
        // older one. Here a dialog appears only for the sound-only file.
        if (dialog != null && dialog.isShowing()) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        }
        Intent next = shadowOf(library).getNextStartedActivity();
        // Includes the latest toast in the message, which tells why no screen was started.
        assertNotNull("nothing started; toast: " + ShadowToast.getTextOfLatestToast(), next);
        return next;
    }

    @Test
    public void aPickedVideoOpensTheEditor() throws Exception {
        File file = clip("Movies/Trip/a.mp4", true);

        // Action type 100 sends the pick to the editor with the file's path.
        Intent next = pick(100, "Trip", "a.mp4");
        assertEquals(EditorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(file.getPath(), next.getStringExtra("video_path"));

        // Opened for an action that names neither screen, the pick goes to the editor too.
        assertEquals(EditorActivity.class.getName(), pick(101, "Trip", "a.mp4").getComponent().getClassName());
    }

    @Test
    public void theConverterTakesThePickAndAFileWithoutPictureIsConvertedFirst() throws Exception {
        File file = clip("Movies/Trip/a.mp4", true);
        File sound = clip("Music/voice.mp4", false);

        // Action type 103 hands the same kind of pick to the converter instead.
        Intent next = pick(103, "Trip", "a.mp4");
        assertEquals(ConverterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(file.getPath(), next.getStringExtra("video_path"));

        // The sound-only file sits in the album named after its Music folder; under action 100 it
        // is first sent to the export screen, with its path as ORIGIN_PATH.
        next = pick(100, "Music", "voice.mp4");
        assertEquals(ExportActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("EXPORT_TYPE", 0));
        assertEquals(sound.getPath(), next.getStringExtra("ORIGIN_PATH"));
    }

    @Test
    public void aRecordedVideoOpensTheEditorAndWithoutACameraAppTheUserIsTold() throws Exception {
        File file = clip("DCIM/Camera/rec.mp4", true);
        VideoLibraryActivity library = open(100).get();

        // The record button asks for video capture. The test then returns a file URI as the
        // result, and the library opens the editor on that file's path.
        library.findViewById(R.id.fab).performClick();
        ShadowLooper.idleMainLooper();
        Intent capture = shadowOf(library).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        shadowOf(library).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent next = shadowOf(library).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(file.getPath(), next.getStringExtra("video_path"));

        // Opened for an action that names neither screen, the recording goes to the editor too.
        VideoLibraryActivity other = open(101).get();
        other.findViewById(R.id.fab).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(other).receiveResult(shadowOf(other).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(EditorActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());

        // After this call, Robolectric refuses to start an activity that no installed app
        // resolves, so the capture request fails and the screen shows the no_recorder toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        library.findViewById(R.id.fab).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(library.getString(R.string.no_recorder), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quickScanReloadsTheAlbumsAndClosesTheSheet() throws Exception {
        clip("DCIM/Camera/c.mp4", true);
        VideoLibraryActivity library = open(100).get();
        // Three rows: the two social entries and Camera. The clip added next is not listed until a
        // scan.
        await(() -> rows(library).size() == 3);
        clip("Movies/New/n.mp4", true);

        library.findViewById(R.id.btnScan).performClick();
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Quick scan is one button of the sheet the scan button opened.
        sheet.findViewById(R.id.btnQuickScan).performClick();

        await(() -> rows(library).size() == 4);
        // The new album comes fourth, after Camera, and the sheet is closed once the scan reloads
        // the list.
        assertEquals("New|" + count(1), rows(library).get(3));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void aFolderScanOpensThatFolderInTheLibrary() throws Exception {
        File file = clip("Movies/Picked/p.mp4", true);
        clip("DCIM/Camera/c.mp4", true);
        // The controller is kept so the test can move the library through pause, stop, restart and
        // resume around the folder picker.
        ActivityController<VideoLibraryActivity> controller = open(100);
        VideoLibraryActivity library = controller.get();
        await(() -> rows(library).size() == 4);

        library.findViewById(R.id.btnScan).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnScanFolder).performClick();
        Intent picker = shadowOf(library).getNextStartedActivity();
        assertEquals(FolderListActivity.class.getName(), picker.getComponent().getClassName());

        // The picker covers the library, then scans the chosen folder and closes.
        controller.pause().stop();
        // The chosen folder is written to the pref_scan_folder preference before the picker is
        // built; its scan button then finishes the picker.
        PrefsHelper.putString(library.getString(R.string.pref_scan_folder), file.getParent());
        FolderListActivity folders = Robolectric.buildActivity(FolderListActivity.class, picker).setup().get();
        folders.findViewById(R.id.btn_folder_scan).performClick();
        assertTrue(folders.isFinishing());
        // When the library comes back, it shows only the scanned folder's video, with the folder
        // name as its title.
        controller.restart().resume();

        await(() -> rows(library).equals(Arrays.asList("p.mp4")));
        assertEquals("Picked", title(library));
    }
}
