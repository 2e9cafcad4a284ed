package com.zenlerix.video.art.media.model;

/**
 * Bus event asking the album list to scan: the whole storage again, or one folder.
 */
public class ScanRequest {

    public enum ScanMode {
        SCAN_ALL,
        SCAN_FOLDER
    }

    private ScanMode mode;
    private String folder;

    public ScanRequest(ScanMode mode) {
        this.mode = mode;
    }

    public ScanRequest(ScanMode mode, String folder) {
        this.mode = mode;
        this.folder = folder;
    }

    public ScanMode getMode() {
        return mode;
    }

    public String getFolder() {
        return folder;
    }
}
