/*
 * Drives the music library screen and the editor's Music page under Robolectric, using real audio
 * files that ffmpeg makes or measures. Before every test the bundled tracks are registered.
 * Helpers tap views and then run the main looper, walk a pager to a page's list, and carry a
 * picked track from the library back into the editor as an activity result. A content provider
 * registered under the media authority supplies the device page's rows. toneHz tells by measured
 * pitch which sound an exported file carries, while the save and export steps come from
 * ShareActivityTest's helpers.
 */
package com.zenlerix.video.art.views.activities;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.SwitchCompat;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.TestMedia;
import com.zenlerix.video.art.controller.EditorToolManager;
import com.zenlerix.video.art.controller.VideoPlayerManager;
import com.zenlerix.video.art.media.MusicTrack;
import com.zenlerix.video.art.util.MusicPlayer;
import com.zenlerix.video.art.views.fragments.editor.MusicLibraryFragment.MusicLibrarySource;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicLibraryActivityTest {

    /**
     * JUnit creates this folder before each test and deletes it afterwards; a test's clips,
     * song.mp3 and exports live in it, so file names such as clip.mp4 can repeat across tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The bundled tracks as the app copies them out of its assets, registered with the phone. */
    @Before
    public void registerBundledTracks() throws Exception {
        // Each asset under musics becomes a MusicTrack whose getPath names a file on disk, and
        // that file is registered; the pick assertions later check that such a path is a real
        // file.
        for (String name : RuntimeEnvironment.getApplication().getAssets().list("musics")) {
            TestMedia.register(new File(new MusicTrack("musics/" + name, name, MusicLibrarySource.MY_MUSIC).getPath()));
        }
    }

    private static void tap(View view) {
        // The looper idle after the click runs everything the click queued on the main thread, so
        // the caller's assertions see its effects.
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** In the library: the bundled page, a tap on the first row (Breeze, a 659 Hz tone) to preview it. */
    private static View previewFirstBundledTrack(MusicLibraryActivity library) {
        // The bundled radio button switches the pager. Pager index 1 is the bundled page and index
        // 0 the device page, as deviceRows reads it.
        tap(library.findViewById(R.id.radio_button_assets));
        ViewPager pager = (ViewPager) library.findViewById(R.id.musicViewPager);
        // getView is read straight away, so getItem(1) has to give the fragment already on screen;
        // an unattached one would have no view.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        View row = ((RecyclerView) page.findViewById(R.id.musicRecyclerView)).getChildAt(0);
        // Tapping the row starts the preview. The row is returned so callers can reach its
        // musicAdd button.
        tap(row);
        return row;
    }

    /** From the editor's Music page: add, the library, the first bundled track's select button; the Music page. */
    private static View pickFirstBundledTrack(EditorActivity editor) {
        // Opens the Music tab, whose fragment is index 1 of the editor's tab pager.
        tap(editor.findViewById(R.id.btnMusicTab));
        ViewPager pager = (ViewPager) editor.findViewById(R.id.tab_viewpager);
        View music = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        tap(music.findViewById(R.id.btnAddMusic));
        // The add button starts the library. The same intent builds the library and is later
        // handed to receiveResult, which matches the result to that request.
        Intent pick = shadowOf(editor).getNextStartedActivity();
        // The library's result intent, set when musicAdd finishes it, is delivered to the editor
        // as RESULT_OK; the idle after it lets the editor apply the track.
        MusicLibraryActivity library = Robolectric.buildActivity(MusicLibraryActivity.class, pick).setup().get();
        tap(previewFirstBundledTrack(library).findViewById(R.id.musicAdd));
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, shadowOf(library).getResultIntent());
        ShadowLooper.idleMainLooper();
        return music;
    }

    private EditorActivity openEditor(File clip) {
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class,
                new Intent().putExtra("video_path", clip.getPath())).setup().get();
        // Advances the looper clock by 300 ms, so tasks the editor posts with a delay up to that
        // have run before the test inspects it.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return editor;
    }

    /** The phone's media store, with the file under each of the given titles. */
    static void mediaStore(String path, String... titles) {
        // One row per title, all with the same DATA path, so a single file can appear as many
        // songs.
        MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.TITLE});
        for (String title : titles) rows.addRow(new Object[]{path, title});
        // Every query returns this same cursor, whatever its URI, columns, selection or order.
        // Inserts, deletes and updates change nothing.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) { return rows; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
    }

    /** The frequency of the tone in the file's first second of sound, from the zero crossings of its samples. */
    static double toneHz(File file) throws Exception {
        // ffmpeg decodes only the first second (-t 1) to stdout as raw signed 16-bit little-endian
        // mono at 8000 samples a second.
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-i", file.getPath(), "-t", "1", "-f", "s16le",
                "-ac", "1", "-ar", "8000", "-").start();
        InputStream in = new BufferedInputStream(p.getInputStream());
        int low, previous = 0, samples = 0, crossings = 0;
        while ((low = in.read()) != -1) {
            // Two reads make one sample: the low byte, then the high byte shifted up eight bits.
            // The short cast restores the sign.
            int sample = (short) (low | in.read() << 8);
            // A crossing is a change of sign between consecutive samples. The first sample has
            // nothing before it, so it is skipped.
            if (samples++ > 0 && (sample < 0) != (previous < 0)) crossings++;
            previous = sample;
        }
        // The output is read to its end before waiting, so the process never stalls on a full
        // pipe.
        p.waitFor();
        // A sine crosses zero twice per cycle. For example, 8000 samples of a 440 Hz tone give
        // about 880 crossings, and 880 / 2 / (8000 / 8000.0) = 440.
        return crossings / 2.0 / (samples / 8000.0);
    }

    @Test
    public void aBundledTrackIsPreviewedAndReturned() throws Exception {
        // Built without an intent, the library still sets its pick as a result.
        MusicLibraryActivity library = Robolectric.buildActivity(MusicLibraryActivity.class).setup().get();
        View row = previewFirstBundledTrack(library);
        assertEquals("Breeze", ((TextView) row.findViewById(R.id.musicName)).getText().toString());
        assertEquals(View.VISIBLE, library.findViewById(R.id.musicPlayer).getVisibility());
        // Before playback starts, the time label shows 0:02.
        assertEquals("0:02", ((TextView) library.findViewById(R.id.musicTime)).getText().toString());
        tap(library.findViewById(R.id.musicPlay));
        assertTrue(MusicPlayer.getInstance().isPlaying());
        // After 1100 ms of looper time the progress should be 100000 / 2064, which integer
        // division makes 48, give or take 2. The time label then starts with 00:01, a different
        // format from the 0:02 shown before.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertEquals(1000 * 100 / 2064, ((SeekBar) library.findViewById(R.id.musicProgressBar)).getProgress(), 2);
        assertTrue(((TextView) library.findViewById(R.id.musicTime)).getText().toString().startsWith("00:01"));
        // A second tap on the same button pauses playback.
        tap(library.findViewById(R.id.musicPlay));
        assertFalse(MusicPlayer.getInstance().isPlaying());

        // musicAdd finishes the library with RESULT_OK and puts the track in the result as a
        // parcelable under the music_select_key string.
        tap(row.findViewById(R.id.musicAdd));
        assertTrue(library.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(library).getResultCode());
        MusicTrack track = shadowOf(library).getResultIntent().getParcelableExtra(library.getString(R.string.music_select_key));
        assertEquals("Breeze", track.getName());
        assertTrue(new File(track.getPath()).isFile());
    }

    @Test
    public void theTrackPlaysWithTheVideoAndReplacesItsSoundInTheExport() throws Exception {
        // The clip is made with sound, and its measured 440 Hz tone, within 15, is what the export
        // must no longer carry.
        File clip = TestMedia.makeClip(folder.newFile("clip.mp4"), 3, true);
        assertEquals(440, toneHz(clip), 15);
        EditorActivity editor = openEditor(clip);
        View music = pickFirstBundledTrack(editor);

        assertEquals("Breeze", ((TextView) music.findViewById(R.id.musicTitle)).getText().toString());
        // Once the track is picked, it and the video play together.
        assertTrue(MusicPlayer.getInstance().isPlaying());
        assertTrue(EditorToolManager.getInstance().getVideoFragment().getVideoView().isPlaying());

        // Switching the clip's sound off clears hasAudio in the media info. The export still has
        // an audio stream, and its 659 Hz pitch shows the sound is the track's, not the clip's.
        tap(music.findViewById(R.id.musicSoundSwitch));
        assertFalse(VideoPlayerManager.getInstance().getMediaInfo().getHasAudio());
        ShareActivity share = ShareActivityTest.save(editor);
        share.findViewById(R.id.export_to_gallery).performClick();
        File video = ShareActivityTest.runExport(share);

        assertEquals(Arrays.asList("video", "audio"), TestMedia.streamTypes(video));
        assertEquals(659, toneHz(video), 15);
    }

    /** The library, with a 2 s song.mp3 in the media store under each of the given titles. */
    private MusicLibraryActivity openWithSong(String... titles) throws Exception {
        // ffmpeg's lavfi sine source writes a 2 s tone at 523 Hz. Registering the file and listing
        // it in the media store makes it the device page's only file, shown once per title.
        File song = folder.newFile("song.mp3");
        TestMedia.run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=523:duration=2", song.getPath());
        TestMedia.register(song);
        mediaStore(song.getPath(), titles);
        return Robolectric.buildActivity(MusicLibraryActivity.class).setup().get();
    }

    /** In the library: the device page's list, once the media store's songs are shown. */
    private static RecyclerView deviceRows(MusicLibraryActivity library) throws Exception {
        // Index 0 of the pager is the device page.
        ViewPager pager = (ViewPager) library.findViewById(R.id.musicViewPager);
        RecyclerView rows = (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.musicRecyclerView);
        // Sleeps in real time between looper idles, so work off the main thread can progress.
        // After 10 s it returns the list as it is, even empty, and the caller's count assertion
        // then reports the failure.
        for (long end = System.currentTimeMillis() + 10000; rows.getChildCount() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return rows;
    }

    @Test
    public void theDevicePageListsTheMediaStoresMusic() throws Exception {
        // This is the file openWithSong creates; its path is what the pick must return.
        File song = new File(folder.getRoot(), "song.mp3");
        MusicLibraryActivity library = openWithSong("My song");
        RecyclerView rows = deviceRows(library);
        assertEquals(1, rows.getChildCount());
        assertEquals("My song", ((TextView) rows.getChildAt(0).findViewById(R.id.musicName)).getText().toString());
        // The first tap selects and previews the row, and musicAdd then returns it.
        tap(rows.getChildAt(0));
        tap(rows.getChildAt(0).findViewById(R.id.musicAdd));
        MusicTrack track = shadowOf(library).getResultIntent().getParcelableExtra(library.getString(R.string.music_select_key));
        assertEquals(song.getPath(), track.getPath());
    }

    /** The names of the shown rows that are highlighted. */
    private static List<String> highlighted(RecyclerView rows) {
        // Only rows currently attached to the list are looked at. isShown also requires every
        // parent to be visible.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // The equalizer icon marks the highlighted row.
            if (rows.getChildAt(i).findViewById(R.id.equalizer).isShown()) {
                names.add(((TextView) rows.getChildAt(i).findViewById(R.id.musicName)).getText().toString());
            }
        }
        return names;
    }

    @Test
    public void aLongListHighlightsOnlyTheLastTappedSongAfterScrolling() throws Exception {
        // Thirty titles make a list longer than the screen, so row views are recycled while
        // scrolling. %02d keeps Song 00 to Song 29 sorting in order.
        String[] titles = new String[30];
        for (int i = 0; i < titles.length; i++) titles[i] = String.format("Song %02d", i);
        MusicLibraryActivity library = openWithSong(titles);
        RecyclerView rows = deviceRows(library);
        // Song 00 tapped, scrolled away and back, then Song 01 tapped: only Song 01 is lit.
        tap(rows.getChildAt(0));
        // Idling 5 s of looper time lets each smooth scroll run to its end.
        rows.smoothScrollToPosition(29);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        rows.smoothScrollToPosition(0);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // After scrolling back, child 1 shows Song 01. Song 00's earlier highlight must not
        // survive on any recycled view.
        View second = rows.getChildAt(1);
        tap(second);
        assertEquals(Arrays.asList("Song 01"), highlighted(rows));

        // Scrolled down, the row now shown in Song 01's view is tapped: it is lit.
        rows.scrollBy(0, 100000);
        // Scrolling far past the end reuses views. The check below confirms that this very view is
        // still attached, now bound to another song.
        ShadowLooper.idleMainLooper();
        assertEquals(rows, second.getParent());
        tap(second);
        // The expected name is whatever the reused view shows now, so the highlight has to follow
        // the song bound to the view, not the view object.
        assertEquals(Arrays.asList(((TextView) second.findViewById(R.id.musicName)).getText().toString()), highlighted(rows));
    }

    @Test
    public void aClipWithoutSoundKeepsTheSwitchOffAndTheTrashDropsTheTrack() throws Exception {
        // The false flag gives a clip without audio, which is why the sound switch cannot be
        // turned on.
        EditorActivity editor = openEditor(TestMedia.makeClip(folder.newFile("silent.mp4"), 2, false));
        View music = pickFirstBundledTrack(editor);
        SwitchCompat sound = (SwitchCompat) music.findViewById(R.id.musicSoundSwitch);
        // With no audio in the clip the switch starts off, and tapping it only shows the no_audio
        // toast; the picked track stays set.
        assertFalse(sound.isChecked());
        tap(sound);
        assertFalse(sound.isChecked());
        assertEquals(editor.getString(R.string.no_audio), ShadowToast.getTextOfLatestToast());
        assertEquals("Breeze", VideoPlayerManager.getInstance().getMediaInfo().getAudioTrack().getName());

        // musicAction drops the track: the title goes back to the add prompt, the media info has
        // no audio track, and the player stops.
        tap(music.findViewById(R.id.musicAction));
        assertEquals(editor.getString(R.string.music_add_music_title), ((TextView) music.findViewById(R.id.musicTitle)).getText().toString());
        assertNull(VideoPlayerManager.getInstance().getMediaInfo().getAudioTrack());
        assertFalse(MusicPlayer.getInstance().isPlaying());
    }
}
