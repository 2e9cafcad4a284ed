/*
 * Robolectric tests for the studio screen's list of exported videos. Each test first trims and
 * exports a clip through the share-screen helpers, then builds the studio, so the export is
 * already on disk when the studio loads its list. row() returns the first visible row after
 * checking that it belongs to that export, and lists() searches every adapter item. One test
 * follows the share and thumbnail clicks to the intents they start. The other walks the delete
 * confirmation through cancel and then confirm, checking both the file and the listing.
 */
package com.zenlerix.video.art.views.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.TestMedia;
import com.zenlerix.video.art.media.VideoInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StudioActivityTest {

    /**
     * Each test gets its own directory for the source clip, and JUnit removes it after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Path of the exported file; the asserts compare adapter items and intent extras against it.
     */
    private File video;
    private StudioActivity studio;

    /** A trimmed clip exported from the share screen, then the studio opened: the export is its newest row. */
    @Before
    public void exportAndOpenStudio() throws Exception {
        ShareActivity share = ShareActivityTest.trimAndSave(TestMedia.makeClip(folder.newFile("clip.mp4"), 3, true));
        share.findViewById(R.id.export_to_gallery).performClick();
        // The export has finished before the studio is built, so the list filled during setup()
        // already includes this file.
        video = ShareActivityTest.runExport(share);
        studio = Robolectric.buildActivity(StudioActivity.class).setup().get();
    }

    private View row() {
        ListView list = (ListView) studio.findViewById(R.id.studio_recycleview);
        // Checking the path here makes every use of row() fail at once if the first entry is not
        // the export, instead of clicking another video's buttons.
        assertEquals(video.getPath(), ((VideoInfo) list.getAdapter().getItem(0)).getPath());
        // Child 0 is the view for adapter position 0 only while the list sits at its top; nothing
        // here scrolls it.
        return list.getChildAt(0);
    }

    /**
     * Reads adapter items rather than child views, so an entry counts even if it is off screen. It
     * takes the activity as a parameter so it can also check a freshly built studio.
     */
    private static boolean lists(StudioActivity studio, File video) {
        ListView list = (ListView) studio.findViewById(R.id.studio_recycleview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((VideoInfo) list.getAdapter().getItem(i)).getPath().equals(video.getPath())) return true;
        }
        return false;
    }

    @Test
    public void shareSendsTheFileAndATapPreviewsIt() {
        row().findViewById(R.id.btn_share).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so the preview check
        // below sees only the thumbnail's intent.
        Intent chooser = shadowOf(studio).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(studio.getString(R.string.ve_studio_share_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the real send intent in EXTRA_INTENT, so the type and the file URI
        // are checked on that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        assertEquals(Uri.fromFile(video), send.getParcelableExtra(Intent.EXTRA_STREAM));

        row().findViewById(R.id.video_item_img).performClick();
        Intent preview = shadowOf(studio).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(video.getPath(), preview.getStringExtra("video_path"));
    }

    @Test
    public void deleteAsksThenRemovesTheEntryAndItsFile() {
        row().findViewById(R.id.btn_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(studio.getString(R.string.delete_confirm),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Cancelling comes first: after a negative answer, both the file and its entry must still
        // be there.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work the click posted to the main thread before the checks read the result.
        ShadowLooper.idleMainLooper();
        assertTrue(video.exists());
        assertTrue(lists(studio, video));

        // A second click opens a new dialog, and getLatestDialog returns that one rather than the
        // cancelled one.
        row().findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(video.exists());
        assertFalse(lists(studio, video));
        // A newly built studio loads its list again, so this checks that the entry is gone beyond
        // the first studio's adapter.
        assertFalse(lists(Robolectric.buildActivity(StudioActivity.class).setup().get(), video));
    }
}
