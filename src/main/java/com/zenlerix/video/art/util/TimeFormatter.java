package com.zenlerix.video.art.util;

import java.util.Locale;

/**
 * Formats milliseconds as [H:]MM:SS.mmm, which reads as a clock and is also a time ffmpeg takes
 * for -ss and -t.
 */
public class TimeFormatter {

    public static String formatDuration(int ms) {
        String sign = ms < 0 ? "-" : "";
        long total = Math.abs((long) ms);
        long hours = total / 3600000;
        long minutes = total / 60000 % 60;
        long seconds = total / 1000 % 60;
        long millis = total % 1000;
        if (hours > 0) {
            return String.format(Locale.US, "%s%d:%02d:%02d.%03d", sign, hours, minutes, seconds, millis);
        }
        return String.format(Locale.US, "%s%02d:%02d.%03d", sign, minutes, seconds, millis);
    }
}
