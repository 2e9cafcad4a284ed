/*
 * Produces the exported MP4 from an ExportConfig in steps that run one after another on the
 * calling thread. First an optional FFmpeg stream copy cuts the trim range, then an optional
 * VideoEncoder pass resizes and rotates, and finally an FFmpeg pass or a plain file copy sets the
 * audio. Each step writes a file the next one reads, and a null from any FFmpeg step ends run with
 * null. onEncodeProgress and onProgress scale the progress of each step into one overall range.
 * cancel reaches whichever encoder or job is running.
 */
package com.zenlerix.video.art.e.a;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;

import com.zenlerix.video.art.common.Logger;
import com.zenlerix.video.art.common.MainApplication;
import com.zenlerix.video.art.controller.FileManager;
import com.zenlerix.video.art.controller.VideoPlayerManager;
import com.zenlerix.video.art.e.ExportConfig;
import com.zenlerix.video.art.e.VideoEncoder;
import com.zenlerix.video.art.media.MusicTrack;
import com.zenlerix.video.art.util.FileUtils;
import com.zenlerix.video.art.util.TimeFormatter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class VideoExportJob extends MediaJob implements VideoEncoder.EncodeListener, MediaJob.ProgressListener {

    ExportConfig config;
    VideoEncoder encoder;
    boolean trimming;
    /**
     * True only while the trim FFmpeg job runs, so onProgress can tell its updates apart from
     * those of the audio step.
     */
    boolean trimmedOutput;
    /**
     * The last scaled encoder progress. When the encoder ran, audio-step progress is added on top
     * of it.
     */
    private int lastProgress;
    /**
     * True when no encoder pass is needed, so the audio step reads the trimmed or original file
     * directly.
     */
    boolean skipTranscode;

    /**
     * Guards encoder. run clears it inside this lock, and cancel checks and cancels it inside the
     * same lock, so the check and the call see the same encoder.
     */
    private Object lock;

    /**
     * The FFmpeg job that is running, or null between steps; cancel forwards to it.
     */
    MediaJob currentJob;

    public VideoExportJob(ExportConfig config)
    {
        this.config = config;
        this.lock = new Object();
        this.encoder = null;
        this.skipTranscode = false;
        this.trimming = false;
        this.trimmedOutput = false;
        this.lastProgress = 0;
    }

    @Override
    public String run() {
        String outputPath = null;
        String outputName;
        String tempOutput;
        String tempCut;
        String inputPath = config.getInputPath();

        String inputName = FileUtils.getFileName(inputPath);

        // The encoder output path is keyed by the input file name, so exports of inputs with the
        // same name overwrite the same file.
        String encodedPath = FileManager.VIDEO_PATH + "/video_" + inputName;
        outputName = FileUtils.createOutputPath() + ".mp4";

        // The encoder pass is skipped only when hasContent() is false and the rotation is 0.
        if (!VideoPlayerManager.getInstance().hasContent()) {
            if (config.getRotation() == 0) {
                // no operation needed
                skipTranscode = true;
            }
        }

        if (config.getTrimmed()) {
            tempCut = FileManager.VIDEO_PATH + "/cut_" + inputName;
            trimmedOutput = true;
            trimming = true;

            int trimStart = config.getTrimStart();
            int trimEnd = config.getTrimEnd();
            int duration = trimEnd - trimStart;
            String start = TimeFormatter.formatDuration(trimStart);
            String cutDuration = TimeFormatter.formatDuration(duration);

            File f = new File(tempCut);

            if (f.exists()) {
                f.delete();
            }

            ArrayList<String> cmdArray = new ArrayList<>();
            cmdArray.add("-y");
            // -ss comes before -i, so the copy starts at the key frame before it and keeps the video.
            cmdArray.add("-ss");
            cmdArray.add(start);
            cmdArray.add("-i");
            cmdArray.add(inputPath);
            cmdArray.add("-t");
            cmdArray.add(cutDuration);
            cmdArray.add("-async");
            cmdArray.add("1");
            cmdArray.add("-c");
            cmdArray.add("copy");
            cmdArray.add(tempCut);

            currentJob = new FfmpegJob(cmdArray.toArray(new String[cmdArray.size()]),
                    inputPath, tempCut);
            currentJob.setListener(this);
            // A failed cut ends the whole export with null before any encoding starts.
            if (currentJob.run() == null) return null;

            currentJob = null;
            trimmedOutput = false;
        } else {
            // No trims
            tempCut = inputPath;
        }

        File tempOutputFile;

        tempOutputFile = new File(encodedPath);
        lastProgress = 0;

        if (tempOutputFile.exists()) {
            tempOutputFile.delete();
        }

        tempOutputFile = new File(encodedPath);
        if (tempOutputFile.exists()) {
            tempOutputFile.delete();
        }

        if (!skipTranscode) {
            FileUtils.deleteFile(encodedPath);

            encoder = new VideoEncoder(tempCut);

            if (config.getDuration() != 0) {
                encoder.setDuration(config.getDuration());
            }

            // On Lollipop and later the source rotation counts as 0, so the encoder rotation is
            // the requested rotation alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                config.setSourceRotation(0);
            }

            // A quarter turn swaps the dimensions, so 1280x720 at 90 degrees is passed to the
            // encoder as 720x1280.
            if (config.getRotation() == 90 || config.getRotation() == -90) {
                encoder.setSize(config.getHeight(), config.getWidth());
            } else {
                encoder.setSize(config.getWidth(), config.getHeight());
            }

            encoder.setEncodeListener(this);
            // Before Lollipop this is relative to the source, so 90 requested on a source already
            // at 90 gives 0.
            encoder.setRotation(config.getRotation() - config.getSourceRotation());
            encoder.setOutputPath(encodedPath);

            tempOutput = encodedPath;
            try {
                // The value encoder.run returns is only logged. tempOutput stays encodedPath
                // unless the encoder throws.
                Logger.info("Temp output = " + encoder.run());
            } catch (Throwable e) {
                e.printStackTrace();
                tempOutput = null;
            }

            // Clean up
            synchronized (lock) {
                encoder = null;
            }

        } else {
            skipTranscode = true;
            tempOutput = tempCut;
        }

        // A failed encoder pass leaves tempOutput null, so run returns null without producing a
        // file.
        if( tempOutput != null ){
            // Start mixing audio with video
            MusicTrack audio = config.getAudioTrack();
            String[] cmd;
            ArrayList<String> cmdArray = new ArrayList<>();
            if( audio == null ){
                if( config.getHasAudio() ){
                    // Map original audio only
                    cmdArray.add("-y");
                    cmdArray.add("-i");
                    cmdArray.add(tempOutput);
                    cmdArray.add("-i");
                    // tempCut is the trimmed or original file, so the audio covers the same time
                    // range as the video.
                    cmdArray.add(tempCut);
                    cmdArray.add("-vcodec");
                    cmdArray.add("copy");
                    cmdArray.add("-map");
                    cmdArray.add("0:v:0");
                    cmdArray.add("-map");
                    // The trailing ? lets FFmpeg go on without audio when the source has none.
                    cmdArray.add("1:a:0?");
                    cmdArray.add(outputName);
                }else{
                    // Replace with no audio
                    if( skipTranscode ){
                        cmdArray.add("-y");
                        cmdArray.add("-i");
                        cmdArray.add(tempOutput);
                        cmdArray.add("-vcodec");
                        cmdArray.add("copy");
                        cmdArray.add("-an");
                        cmdArray.add(outputName);
                    }else{
                        // Already encoded, no audio to add: copy the file as is
                        try {
                            copyFile(new File(tempOutput), new File(outputName));
                        }catch( IOException e ){
                            e.printStackTrace();
                            return null;
                        }

                    }
                }
            }else{
                String audioPath = audio.getPath();
                int aDuration = audio.getDuration();
                int vDuration = config.getDuration();

                cmdArray.add("-y");
                cmdArray.add("-i");

                if( config.getHasAudio() ) {
                    // Input 0 supplies the original audio, input 1 the track and input 2 the
                    // processed video.
                    cmdArray.add(tempCut);
                    cmdArray.add("-i");
                    cmdArray.add(audioPath);
                    cmdArray.add("-i");
                    cmdArray.add(tempOutput);
                    cmdArray.add("-filter_complex");
                    // amix mixes the source audio and the track into one stream as long as the
                    // source's, so both inputs need an audio stream.
                    cmdArray.add("[0:a:0][1:a:0]amix=inputs=2:duration=first[a]");
                    cmdArray.add("-map");
                    cmdArray.add("2:v:0");
                    cmdArray.add("-map");
                    cmdArray.add("[a]");
                    cmdArray.add("-vcodec");
                    cmdArray.add("copy");
                }else{
                    cmdArray.add(tempOutput);
                    cmdArray.add("-i");
                    cmdArray.add(audioPath);
                    cmdArray.add("-vcodec");
                    cmdArray.add("copy");
                    cmdArray.add("-map");
                    cmdArray.add("0:v:0");
                    cmdArray.add("-map");
                    cmdArray.add("1:a:0");
                }
                // -shortest is added only when the track is longer than the video duration, and
                // the two values are compared directly, so they must be in the same unit.
                if( aDuration > vDuration ){
                    // Make sure duration matches
                    cmdArray.add("-shortest");
                }
                cmdArray.add(outputName);
            }
            cmd = cmdArray.toArray(new String[cmdArray.size()]);

            // The command is empty only after the plain copy above, which has already written
            // outputName.
            if( cmd.length != 0 ) {
                currentJob = new FfmpegJob(cmd, tempOutput, outputName);
                currentJob.setListener(this);
                outputPath = currentJob.run();
                if( outputPath == null ) return null;
            }

            // Add video to media scanner
            MediaScannerConnection.scanFile(MainApplication.getInstance(),
                    new String[]{outputName}, null, ScanListener.getInstance());
            outputPath = outputName;
        }

        return outputPath;
    }

    static void logScanCompleted(String path, Uri uri) {
        Logger.debug("Scan completed: " + path + ", uri: " + uri);
    }

    @Override
    public void onEncodeProgress(int progress) {
        // Encoder progress fills 10 to 90 when a trim step ran and 0 to 90 otherwise, so 50
        // becomes 50 or 45.
        if( trimming ){
            // (0->this.progress) -> (10->90)
            lastProgress = (int)( 0.8*progress ) + 10;
        }else{
            lastProgress = (int) (0.9 * progress);
        }

        notifyProgress(lastProgress);
    }

    /**
     * Copies in chunks of up to 1024 bytes until read returns no more data. An IOException goes to
     * the caller.
     */
    public void copyFile(File src, File dst) throws IOException
    {
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);

        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        while( (len = in.read(buf)) > 0 )
        {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }

    @Override
    public void cancel() {
        synchronized (lock) {
            if (encoder != null) {
                encoder.cancel();
            }
        }
        if (currentJob != null) {
            currentJob.cancel();
        }
    }

    @Override
    public void onProgress(int progress) {
        // Without an encoder the FFmpeg steps share the range. With a trim the cut fills 0 to 50
        // and the audio step 50 to 100, so 40 becomes 20 or 70. Without a trim the audio step's
        // progress passes through unchanged.
        if( skipTranscode ) {
            if( trimming ){
                if( trimmedOutput ){
                    notifyProgress(progress/2);
                }else{
                    notifyProgress(progress/2+50);
                }
            }else{
                notifyProgress(progress);
            }
        }else{
            // With an encoder each FFmpeg update adds at most 10 to lastProgress, so 90 plus 0.1
            // times 60 gives 96. During the cut lastProgress is still 0, so the cut fills 0 to 10.
            notifyProgress(lastProgress + (int)(0.1*progress));
        }
    }
}
