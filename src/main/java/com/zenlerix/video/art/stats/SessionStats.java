/*
 * Process-wide holder for one session's title, subtitle, start time and end time, which toString
 * joins as title/subtitle/start/end.
 */
package com.zenlerix.video.art.stats;

public class SessionStats {

    private static SessionStats instance = null;

    private String title = null;
    private String subtitle = null;
    /**
     * -1 marks a time that has not been set, and toString prints it as -1.
     */
    private long startTime = -1;
    private long endTime = -1;

    private SessionStats() {
    }

    public static SessionStats getInstance() {
        if (instance == null) {
            instance = new SessionStats();
        }
        return instance;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @Override public String toString() {
        return title + "/" + subtitle + "/" + startTime + "/" + endTime;
    }

}
