/*
 * Robolectric tests that drive the library screen's Facebook and Instagram rows against a
 * SocialServer that serves the files of one temporary folder. Before each test, the server is
 * started with port 0 and the address returned by start() is stored as the API URL for both
 * sources. After each test, the server is stopped. The tests reuse open, await, rows and tapRow
 * from VideoLibraryActivityTest to open the screen, wait for rows to appear and tap them by their
 * first text. pickServedVideo is the shared final step: it prepares the media info for the cache
 * copy the app will write, then taps the served video and checks that the editor receives that
 * copy. The last test replaces the Instagram URL with its own HttpServer so it can control the
 * feed's JSON.
 */
package com.zenlerix.video.art.views.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.TestMedia;
import com.zenlerix.video.art.instagram.InstagramLoginActivity;
import com.zenlerix.video.art.instagram.api.ApiClient;
import com.zenlerix.video.art.source.FacebookDataSource;
import com.zenlerix.video.art.util.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import social.SocialServer;

import static com.zenlerix.video.art.views.activities.VideoLibraryActivityTest.await;
import static com.zenlerix.video.art.views.activities.VideoLibraryActivityTest.open;
import static com.zenlerix.video.art.views.activities.VideoLibraryActivityTest.rows;
import static com.zenlerix.video.art.views.activities.VideoLibraryActivityTest.tapRow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The Facebook and Instagram entries of the library, against the local stand-in of both services. */
@RunWith(RobolectricTestRunner.class)
public class VideoLibraryActivitySocialTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SocialServer server;
    /**
     * The file the server offers. One test reassigns it to a sound-only file so the served folder
     * holds only that file.
     */
    private File clip;

    @Before
    public void startServer() throws Exception {
        File served = folder.newFolder("served");
        // The clip is written into the served folder before the server starts, so it is already
        // there at the first request.
        clip = TestMedia.makeClip(new File(served, "beach.mp4"), 1, true);
        server = new SocialServer(served, 0);
        String address = server.start();
        // Both keys get the same address, so one server answers both the Facebook and the
        // Instagram requests.
        PrefsHelper.putString(FacebookDataSource.API_URL_KEY, address);
        PrefsHelper.putString(ApiClient.API_URL_KEY, address);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Taps the served video and checks the editor opens on the downloaded copy of it. */
    private void pickServedVideo(VideoLibraryActivity library, String copyName) throws Exception {
        // The host's part: the phone's media classes learn the copy's tracks under its future name.
        File copy = new File(RuntimeEnvironment.getApplication().getCacheDir(), copyName);
        Files.copy(clip.toPath(), copy.toPath());
        TestMedia.register(copy);
        // Deleting the copy right after registering it means the byte comparison below can only
        // pass if the app wrote the file itself.
        copy.delete();
        await(() -> rows(library).contains("beach"));
        tapRow(library, "beach");
        // Waits with peek rather than get, so the started intent stays queued for
        // getNextStartedActivity on the next line.
        await(() -> shadowOf(library).peekNextStartedActivity() != null);
        Intent next = shadowOf(library).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(copy.getPath(), next.getStringExtra("video_path"));
        // Comparing all bytes with the served clip shows that the downloaded copy is complete.
        assertArrayEquals(Files.readAllBytes(clip.toPath()), Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void facebookListsTheServedVideosAndOpensTheDownloadedCopy() throws Exception {
        VideoLibraryActivity library = open(100).get();
        // The social rows are there as soon as the screen opens; tapping Facebook replaces the
        // list with the server's videos.
        await(() -> rows(library).contains("Facebook"));
        tapRow(library, "Facebook");
        pickServedVideo(library, "fb.mp4");
    }

    @Test
    public void facebookOfflineShowsNoNetworkAndGoOnlineRetries() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network info so it can be restored before the retry.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        VideoLibraryActivity library = open(100).get();
        await(() -> rows(library).contains("Facebook"));
        // The network is cleared only after the rows are shown, so only the tap sees the device as
        // offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tapRow(library, "Facebook");
        assertEquals(View.VISIBLE, library.findViewById(R.id.view_no_network).getVisibility());
        // The snackbar's action button is found by the design library's own id.
        TextView action = (TextView) library.findViewById(android.support.design.R.id.snackbar_action);
        assertEquals("GO ONLINE", action.getText().toString());

        // The network is restored before the click, so the retry can reach the server and the
        // served video appears.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        action.performClick();
        await(() -> rows(library).contains("beach"));
    }

    @Test
    public void instagramSignsInThenListsTheFeedAndOpensTheDownloadedCopy() throws Exception {
        VideoLibraryActivity library = open(100).get();
        await(() -> rows(library).contains("Instagram"));
        tapRow(library, "Instagram");
        // No token is put in this test, so the Instagram entry shows the sign-in view instead of a
        // feed.
        assertEquals(View.VISIBLE, library.findViewById(R.id.instagram_rootview).getVisibility());

        library.findViewById(R.id.button_login_instagram).performClick();
        Intent signInRequest = shadowOf(library).getNextStartedActivityForResult().intent;
        // Also takes the next entry off the plain started-activity queue, so pickServedVideo's
        // wait for a started screen is not met by a leftover.
        shadowOf(library).getNextStartedActivity();
        assertEquals(InstagramLoginActivity.class.getName(), signInRequest.getComponent().getClassName());
        // The sign-in screen is built from the exact intent the library sent, with the same
        // extras.
        Activity signIn = Robolectric.buildActivity(InstagramLoginActivity.class, signInRequest).setup().get();
        ((android.view.ViewGroup) signIn.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Passes the sign-in screen's result code and intent back to the library for the original
        // request, as if that screen had closed.
        shadowOf(library).receiveResult(signInRequest, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        ShadowLooper.idleMainLooper();
        // The sign-in shares request 100 with the pre-process export, whose error toast must not show.
        assertNull(ShadowToast.getTextOfLatestToast());

        pickServedVideo(library, "instagram.mp4");
    }

    @Test
    public void anInstagramVideoConvertedFirstKeepsTheSignInToken() throws Exception {
        // The sound-only file replaces the clip in the served folder, so the feed offers only a
        // file without a picture.
        File voice = new File(clip.getParentFile(), "voice.mp4");
        TestMedia.run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=duration=1", "-c:a", "aac", voice.getPath());
        clip.delete();
        clip = voice;
        // With a token stored up front, the Instagram entry goes straight to the feed, with no
        // sign-in round trip.
        PrefsHelper.putString("INSTAGRAM_ACCESS_TOKEN_KEY", "token");
        VideoLibraryActivity library = open(100).get();
        await(() -> rows(library).contains("Instagram"));
        tapRow(library, "Instagram");
        File copy = new File(RuntimeEnvironment.getApplication().getCacheDir(), "instagram.mp4");
        Files.copy(voice.toPath(), copy.toPath());
        // Same registration step as in pickServedVideo, this time under the name the Instagram
        // download will use.
        TestMedia.register(copy);
        copy.delete();
        await(() -> rows(library).contains("voice"));
        tapRow(library, "voice");
        // Picking the file without a picture shows a dialog; confirming it starts ExportActivity.
        await(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Intent request = shadowOf(library).getNextStartedActivity();
        assertEquals(ExportActivity.class.getName(), request.getComponent().getClassName());
        Activity export = Robolectric.buildActivity(ExportActivity.class, request).setup().get();
        // The export screen is left to run until it finishes by itself; its result is then
        // delivered to the library for the same request.
        await(export::isFinishing);
        shadowOf(library).receiveResult(request, shadowOf(export).getResultCode(), shadowOf(export).getResultIntent());
        ShadowLooper.idleMainLooper();

        // The conversion round trip must leave the stored sign-in token in place.
        assertEquals("token", PrefsHelper.getString("INSTAGRAM_ACCESS_TOKEN_KEY", null));
        Intent editor = shadowOf(library).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        // The editor opens on the export's output, which is the path the library put in
        // OUTPUT_PATH.
        assertEquals(request.getStringExtra("OUTPUT_PATH"), editor.getStringExtra("video_path"));
    }

    @Test
    public void instagramListsAVideoWithoutCaptionAndLeavesOutOtherPosts() throws Exception {
        // The same image object fills the images field of both posts and the videos field of the
        // second post.
        String image = "{\"standard_resolution\":{\"url\":\"http://127.0.0.1:1/a.jpg\"}}";
        // The feed has two posts: a carousel and a video with no caption field.
        byte[] body = ("{\"data\":[{\"type\":\"carousel\",\"images\":" + image + "},"
                + "{\"type\":\"video\",\"images\":" + image + ",\"videos\":" + image + "}]}").getBytes(StandardCharsets.UTF_8);
        HttpServer feed = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every request to the recent-media path gets the same body, sent with its exact length.
        feed.createContext("/v1/users/self/media/recent", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        feed.start();
        // Replaces the URL set in @Before, so the Instagram client reads this feed while the
        // SocialServer still serves Facebook.
        PrefsHelper.putString(ApiClient.API_URL_KEY, "http://127.0.0.1:" + feed.getAddress().getPort());
        PrefsHelper.putString("INSTAGRAM_ACCESS_TOKEN_KEY", "token");
        try {
            VideoLibraryActivity library = open(100).get();
            await(() -> rows(library).contains("Instagram"));
            tapRow(library, "Instagram");
            // Only the video post is listed, and its row has no visible text, so rows() returns
            // one empty string.
            await(() -> rows(library).equals(Collections.singletonList("")));
        } finally {
            // The finally block stops the feed server even when await times out; a delay of 0
            // means it does not wait for open exchanges.
            feed.stop(0);
        }
    }
}
