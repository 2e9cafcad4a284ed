/*
 * Test helpers that run the machine's ffmpeg and ffprobe from the PATH. makeClip renders a clip
 * and passes it to register; probe parses ffprobe's JSON, which duration, streamTypes and register
 * read. register copies the probed duration, size, rotation and tracks into Robolectric's
 * MediaMetadataRetriever, MediaPlayer and MediaExtractor shadows, keyed by the file's path and,
 * for MediaPlayer, also its file Uri, so code under test sees the values of a real file.
 */
package com.zenlerix.video.art;

import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The host's part: makes media files with the machine's ffmpeg, and tells Robolectric's media
 * classes (MediaMetadataRetriever, MediaPlayer, MediaExtractor) what ffprobe reports for a file.
 */
public final class TestMedia {

    private TestMedia() {
    }

    public static int run(String... command) throws Exception {
        // Discards the merged output into /dev/null, which needs a Unix-like host, and blocks
        // until the process exits, returning its exit code.
        return new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(new File("/dev/null")).start().waitFor();
    }

    /** A clip of a test pattern (and a sine tone when audio is true), registered with the phone. */
    public static File makeClip(File file, double seconds, boolean audio) throws Exception {
        // -y overwrites the target; e.g. 2.0 seconds gives the input
        // testsrc=duration=2.0:size=160x120:rate=25.
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i",
                "testsrc=duration=" + seconds + ":size=160x120:rate=25"));
        if (audio) command.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds));
        // -g 25 puts a keyframe every 25 frames, one per second at 25 fps, and -shortest ends the
        // file with the shorter input; the codec follows the file's extension.
        command.addAll(Arrays.asList("-pix_fmt", "yuv420p", "-g", "25", "-shortest", file.getPath()));
        // The output was discarded, so the exception names only the file.
        if (run(command.toArray(new String[0])) != 0) throw new IllegalStateException("ffmpeg failed for " + file);
        register(file);
        return file;
    }

    /** What ffprobe reports of the file, as JSON with "streams" and "format". */
    public static JsonObject probe(File file) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_streams", "-show_format", "-of", "json",
                file.getPath()).start();
        // Parses stdout before waitFor, so a long report cannot fill the pipe and stall the
        // process.
        JsonObject json = new JsonParser().parse(new InputStreamReader(p.getInputStream())).getAsJsonObject();
        p.waitFor();
        return json;
    }

    public static double duration(File file) throws Exception {
        return probe(file).getAsJsonObject("format").get("duration").getAsDouble();
    }

    public static List<String> streamTypes(File file) throws Exception {
        List<String> types = new ArrayList<>();
        for (JsonElement stream : probe(file).getAsJsonArray("streams")) {
            types.add(stream.getAsJsonObject().get("codec_type").getAsString());
        }
        return types;
    }

    /** Registers duration, size, rotation and tracks of the file with Robolectric's media shadows. */
    public static void register(File file) throws Exception {
        JsonObject probe = probe(file);
        String path = file.getPath();
        // Seconds to rounded ms: 2.0 gives 2000 and 1.9996 gives 2000.
        int ms = (int) Math.round(probe.getAsJsonObject("format").get("duration").getAsDouble() * 1000);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(ms, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), info);
        // Registered both by path and by file Uri, so a player given either form finds it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file)), info);
        boolean audio = false;
        for (JsonElement element : probe.getAsJsonArray("streams")) {
            JsonObject stream = element.getAsJsonObject();
            MediaFormat format;
            // Each stream that is not video is taken as audio and must carry sample_rate and
            // channels.
            if (stream.get("codec_type").getAsString().equals("video")) {
                int width = stream.get("width").getAsInt();
                int height = stream.get("height").getAsInt();
                // Reported as video/avc whatever codec the file holds.
                format = MediaFormat.createVideoFormat("video/avc", width, height);
                String rotation = stream.has("tags") && stream.getAsJsonObject("tags").has("rotate")
                        ? stream.getAsJsonObject("tags").get("rotate").getAsString() : "0";
                ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
                ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
                ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
                ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, rotation);
            } else {
                audio = true;
                // mp3 maps to audio/mpeg and every other codec to the AAC type.
                format = MediaFormat.createAudioFormat(stream.get("codec_name").getAsString().equals("mp3") ? "audio/mpeg" : "audio/mp4a-latm",
                        stream.get("sample_rate").getAsInt(), stream.get("channels").getAsInt());
            }
            // In µs, computed as long: 2000 ms gives 2000000.
            format.setLong(MediaFormat.KEY_DURATION, ms * 1000L);
            // Tracks carry formats but no sample data.
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, new byte[0]);
        }
        if (audio) ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
    }
}
