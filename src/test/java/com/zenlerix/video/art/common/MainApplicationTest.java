/*
 * Robolectric tests of application start-up and of folder setup in the file manager. They check
 * that the running application is the singleton and that a default Movies save folder exists. They
 * also check that calling createDirectories again empties the work folder, and that a save path
 * stored in the default shared preferences makes createDirectories build that folder.
 */
package com.zenlerix.video.art.common;

import android.os.Environment;
import android.preference.PreferenceManager;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.controller.FileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void startMakesTheDefaultSaveFolderAndEmptiesTheWorkFolder() throws Exception {
        // Robolectric creates the application before the test runs, so the singleton must already
        // point at it.
        assertSame(RuntimeEnvironment.getApplication(), MainApplication.getInstance());
        File movies = new File(Constants.MOVIES_DIRECTORY);
        assertEquals(Environment.DIRECTORY_MOVIES, movies.getName());
        assertTrue(movies.isDirectory());

        File work = new File(FileManager.VIDEO_PATH);
        assertTrue(work.isDirectory());
        // createNewFile returns true only when no file of that name existed, so this adds exactly
        // one stray file.
        assertTrue(new File(work, "left.mp4").createNewFile());
        FileManager.getInstance().createDirectories();
        // After a second createDirectories the stray file is gone, so the call clears the work
        // folder as well as making it.
        assertEquals(0, work.listFiles().length);
    }

    @Test
    public void saveFolderFollowsThePreference() {
        File chosen = new File(Environment.getExternalStorageDirectory(), "Chosen/Exports");
        // commit writes synchronously, so the chosen path is stored before createDirectories reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(MainApplication.getInstance()).edit()
                .putString(MainApplication.getInstance().getString(R.string.setting_pref_save_path), chosen.getPath())
                .commit();

        FileManager.getInstance().createDirectories();

        assertTrue(chosen.isDirectory());
    }
}
