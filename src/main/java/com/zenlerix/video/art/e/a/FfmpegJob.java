/*
 * Runs one FFmpeg command as a child process and turns its console output into percentage
 * progress. Each constructor puts the result of f.a in front of the given arguments and reads the
 * input's length in milliseconds with MediaMetadataRetriever. run starts the process through the
 * runner, then readProgress reads its error stream line by line and converts each time= stamp into
 * a percentage of that length for notifyProgress. run returns the output path when the process
 * exits with 0, and null otherwise.
 */
package com.zenlerix.video.art.e.a;

import android.media.MediaMetadataRetriever;

import com.github.hiteshsondhi88.libffmpeg.f;
import com.github.hiteshsondhi88.libffmpeg.i;
import com.github.hiteshsondhi88.libffmpeg.j;
import com.zenlerix.video.art.common.Logger;
import com.zenlerix.video.art.common.MainApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.util.concurrent.TimeoutException;

public class FfmpegJob extends MediaJob
{

    String[] command;
    /**
     * Elapsed output time is multiplied by this before it is compared with the input length. It is
     * 1 unless the second constructor sets it.
     */
    private float speed;
    private final i runner;
    private Process process;
    /**
     * Input length in milliseconds, set by loadDuration or setDuration. When it could not be read
     * it is 0, which keeps every progress report at 0.
     */
    private int duration;
    private String outputPath = "";

    /**
     * Set by cancel and checked before each output line is handled, so readProgress stops at the
     * next line it reads.
     */
    private boolean cancelled;

    public FfmpegJob(String[] command, String inputPath, String outputPath)
    {
        this.outputPath = outputPath;
        runner = new i();
        // The result of f.a becomes element 0, ahead of the caller's arguments.
        command = concatArrays(new String[]{f.a(MainApplication.getInstance(), null)}, command);
        this.command = command;
        cancelled = false;
        loadDuration(inputPath);
        speed = 1f;
    }

    public FfmpegJob(String[] command, String inputPath, String outputPath, float speed)
    {
        this.outputPath = outputPath;
        runner = new i();
        command = concatArrays(new String[]{f.a(MainApplication.getInstance(), null)}, command);
        this.command = command;
        cancelled = false;
        loadDuration(inputPath);
        this.speed = speed;
    }

    private void loadDuration(String inputPath)
    {
        MediaMetadataRetriever meta = new MediaMetadataRetriever();
        duration = 0;
        Logger.debug("getDuration of " + inputPath);
        try
        {
            // If the retriever rejects the path, duration stays 0 and construction still succeeds.
            meta.setDataSource(inputPath);
        } catch( IllegalArgumentException e )
        {
            duration = 0;
            return;
        }
        String durationStr = meta.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // The value is in milliseconds. A missing key also leaves duration at 0.
        if( durationStr != null ) duration = Integer.parseInt(durationStr);

    }

    private void readProgress()
    {
        while(!j.b(process) && !j.b(process))
        {
            try
            {

                // FFmpeg writes its status lines, including time=, to standard error, so that is
                // the stream read here.
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));

                String line;
                while( (line = reader.readLine()) != null )
                {
                    if( cancelled ) return;

                    Logger.debug("appdev ffmpeg -> " + line);
                    if( line.matches(".*time=\\d\\d:\\d\\d:\\d\\d\\.\\d\\d.*") )
                    {
                        // Elapsed time follows "time=" as hh:mm:ss.xx
                        int index = line.indexOf("time=");

                        // Example: "time=00:01:05.40" gives (0*3600 + 1*60 + 5)*1000 + 400 = 65400.
                        long duration_at = Integer.parseInt(line.substring(index + 5, index + 7)) * 3600
                                + Integer.parseInt(line.substring(index + 8, index + 10)) * 60
                                + Integer.parseInt(line.substring(index + 11, index + 13));
                        duration_at *= 1000;
                        duration_at += Integer.parseInt(line.substring(index + 14, index + 16)) * 10;

                        // speed scales output time back to input time. With 65400, duration 130000
                        // and speed 1 this gives 50. The zero check avoids dividing by zero.
                        notifyProgress(duration != 0 ? (int) (duration_at * 100 * speed / duration) : 0);
                    }

                }

            } catch( IOException e )
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String run()
    {
        String res = null;
        try
        {
            process = runner.a(command);
            // Without a process run returns null straight away, and the finally block still runs.
            if( process == null ) return res;

            // Start reading progress
            Logger.debug("Running publishing updates method");
            // run reads exitValue only after readProgress returns.
            readProgress();

            // Only exit code 0 yields outputPath. Any other code gives null, which callers treat
            // as failure.
            if( process.exitValue() != 0 )
            {
                res = null;
            } else
            {
                res = outputPath;
            }
        } catch( Exception e )
        {
            // Any exception leaves res null; only the log message differs.
            if( e instanceof TimeoutException )
            {
                Logger.error("FFmpeg timed out");
            } else
            {
                Logger.error("Error running FFmpeg");
            }
        } finally
        {
            j.a(process);
        }
        return res;
    }

    public void setDuration(int duration)
    {
        this.duration = duration;
    }

    /**
     * Creates an array of first's element type sized to both lengths, then copies first followed
     * by second into it, so [a] and [b, c] give [a, b, c].
     */
    public <T> T[] concatArrays(T[] first, T[] second)
    {
        final int alen = first.length;
        final int blen = second.length;
        T[] result = (T[]) Array.newInstance(first.getClass().getComponentType(), alen + blen);
        System.arraycopy(first, 0, result, 0, alen);
        System.arraycopy(second, 0, result, alen, blen);

        return result;
    }

    @Override
    public void cancel()
    {
        cancelled = true;
    }
}
