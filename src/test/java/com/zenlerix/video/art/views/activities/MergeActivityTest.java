/*
 * A Robolectric test of the merge screen's clip strip, built from the static
 * BaseActivity.selectedVideos list, here filled with three one-second colour clips. Deleting while
 * three clips remain removes one at once with no dialog. Deleting when two remain asks first, and
 * confirming removes the clip and closes the screen.
 */
package com.zenlerix.video.art.views.activities;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.media.MediaProbe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MergeActivityTest {

    @Test
    public void mergeRemovesAClipAtOnceButAsksBeforeGoingBelowTwoThenCloses() throws Exception {
        // selectedVideos is static and keeps its contents between tests, so it is cleared first.
        BaseActivity.selectedVideos.clear();
        for (String colour : new String[]{"red", "green", "blue"}) {
            BaseActivity.selectedVideos.add(new MediaProbe(StartActivityTest.colourClip(colour, 1).getPath(), colour, null));
        }
        MergeActivity merge = Robolectric.buildActivity(MergeActivity.class).setup().get();
        RecyclerView strip = (RecyclerView) merge.findViewById(R.id.selected_items);

        strip.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, strip.getAdapter().getItemCount());
        // No dialog was shown for this deletion.
        assertNull(ShadowDialog.getLatestDialog());

        strip.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Until the dialog is confirmed, the list still holds two clips and the screen stays open.
        assertEquals(2, BaseActivity.selectedVideos.size());
        assertFalse(merge.isFinishing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // After yes, one clip is left and the screen is finishing.
        assertEquals(1, BaseActivity.selectedVideos.size());
        assertTrue(merge.isFinishing());
    }
}
