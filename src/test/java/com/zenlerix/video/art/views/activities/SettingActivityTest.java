/*
 * Checks the settings screen by tapping rows of its preference list and reading their summaries.
 * It covers the save folder picked in FolderListActivity, the export filename pattern, and the
 * network check in front of invite and rate. Rows are found by title, so the tests do not depend
 * on the order of the preferences.
 */
package com.zenlerix.video.art.views.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.Preference;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.common.Constants;
import com.zenlerix.video.art.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * JUnit makes a new instance for each test, so every test starts from a freshly set-up
     * activity.
     */
    private final SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

    /** The position of the preference with this title in the settings list. */
    private int row(String title) {
        // A linear search of the adapter by title. A missing title fails the test with an
        // AssertionError that names it.
        ListView list = (ListView) settings.findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(((Preference) list.getAdapter().getItem(i)).getTitle()))) return i;
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * performItemClick gets the found index as both position and id, and the idle runs whatever
     * the click posts.
     */
    private void tap(String title) {
        ((ListView) settings.findViewById(android.R.id.list)).performItemClick(null, row(title), row(title));
        ShadowLooper.idleMainLooper();
    }

    private String summary(String title) {
        ListView list = (ListView) settings.findViewById(android.R.id.list);
        // String.valueOf turns a null summary into the text null, so a missing summary fails the
        // comparison instead of throwing.
        return String.valueOf(((Preference) list.getAdapter().getItem(row(title))).getSummary());
    }

    @Test
    public void theFolderPickedInThePickerBecomesTheSaveFolder() throws Exception {
        // Exports sits beside the Movies directory, so a picker opened on the folder holding
        // Movies lists it.
        File exports = new File(new File(Constants.MOVIES_DIRECTORY).getParentFile(), "Exports");
        exports.mkdirs();
        tap(settings.getString(R.string.setting_title_save_path));
        Intent request = shadowOf(settings).getNextStartedActivity();
        assertEquals(FolderListActivity.class.getName(), request.getComponent().getClassName());
        // The picker is asked for action type 2.
        assertEquals(2, request.getIntExtra("action_type", 0));

        // The picker opens on the folder holding the current save folder (Movies); a row's radio picks it.
        FolderListActivity picker = Robolectric.buildActivity(FolderListActivity.class, request).setup().get();
        // Every row named Exports gets its radio button clicked.
        android.support.v7.widget.RecyclerView rows = (android.support.v7.widget.RecyclerView) picker.findViewById(R.id.recyclerview_listdirectory);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if ("Exports".equals(((TextView) row.findViewById(R.id.folder_name)).getText().toString())) {
                row.findViewById(R.id.folder_checked).performClick();
            }
        }
        // The result handed back carries no data, so the pick has to reach the settings without
        // the result intent. The test checks both the summary and the folder of the next output
        // path.
        picker.finishWithResult(null);
        shadowOf(settings).receiveResult(request, shadowOf(picker).getResultCode(), null);

        assertEquals(exports.getPath(), summary(settings.getString(R.string.setting_title_save_path)));
        assertEquals(exports, new File(FileUtils.createOutputPath()).getParentFile());
    }

    @Test
    public void theChosenFilenamePatternNamesTheExports() {
        String title = settings.getString(R.string.setting_title_format_filename);
        // The default pattern is yyMMdd_HHmmss. Item 2 of the dialog's list selects
        // yyyy-MM-dd_HH-mm-ss.
        assertEquals("yyMMdd_HHmmss", summary(title));
        tap(title);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getListView().performItemClick(null, 2, 2);
        ShadowLooper.idleMainLooper();

        assertEquals("yyyy-MM-dd_HH-mm-ss", summary(title));
        String name = new File(FileUtils.createOutputPath()).getName();
        // The first ten characters are today's date in the new pattern. The pattern is exactly 19
        // characters long, so the name holds nothing after the time.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), name.substring(0, 10));
        assertEquals(19, name.length());
    }

    @Test
    public void inviteAndRateNeedTheNetworkAndRetryFromTheSnackbar() {
        ConnectivityManager connectivity = (ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, tapping invite starts nothing and shows the network_unavailable
        // snackbar.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tap(settings.getString(R.string.setting_title_invite_friend));
        assertNull(shadowOf(settings).getNextStartedActivity());
        TextView message = (TextView) settings.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(settings.getString(R.string.all_network_unavailable), message.getText().toString());

        // Back online, the snackbar's retry sends the invite.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The snackbar's retry runs the invite again. It arrives wrapped in a chooser, with the
        // inner intent under EXTRA_INTENT.
        settings.findViewById(android.support.design.R.id.snackbar_action).performClick();
        Intent invite = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, invite.getAction());
        assertEquals(Constants.PLAY_STORE_URL, invite.getStringExtra(Intent.EXTRA_TEXT));

        // The network is still on, so rate opens the store URL directly with ACTION_VIEW.
        tap(settings.getString(R.string.setting_title_rate_us));
        Intent rate = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Constants.PLAY_STORE_URL, rate.getDataString());
    }
}
