/*
 * Holds the settings for exporting one video: source path, output size, rotation, trim range,
 * duration, audio choices and playback speed. VideoExportJob reads them to build its encoder and
 * FFmpeg commands, and on newer Android versions it writes sourceRotation back. Each new instance
 * also becomes the one that getInstance returns.
 */
package com.zenlerix.video.art.e;

import com.zenlerix.video.art.media.MusicTrack;

import java.util.ArrayList;

public class ExportConfig {

    /**
     * Static, so all instances share it. It holds the most recently constructed object and is null
     * until the first construction.
     */
    private static ExportConfig instance;

    private int position;
    private String inputPath;
    private int width;
    private int height;
    private ArrayList<String> extraArgs;

    private boolean hasAudio;
    private MusicTrack audioTrack;

    private int rotation;
    /**
     * Zero means unknown. VideoExportJob passes the duration to the encoder only when it is
     * nonzero, and compares it with the music track's duration to decide whether to add -shortest.
     */
    private int duration;

    /**
     * Both trim bounds start at -1. VideoExportJob reads them only when trimmed is true and uses
     * trimEnd minus trimStart as the cut length, so 2000 and 7000 give 5000.
     */
    private int trimStart;
    private int trimEnd;
    private boolean trimmed;
    private int sourceRotation;
    private float speed = 1f;

    public ExportConfig(int position) {
        // This writes the static field through this, so each construction replaces what
        // getInstance returns.
        this.instance = this;
        this.inputPath = null;
        this.rotation = 0;
        this.hasAudio = true;
        this.audioTrack = null;
        this.trimStart = -1;
        this.trimEnd = -1;
        this.trimmed = false;
        this.sourceRotation = 0;
        this.position = position;
        this.duration = 0;
    }

    public static ExportConfig getInstance() {
        return instance;
    }

    public ArrayList<String> getExtraArgs() {
        return extraArgs;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setAudioTrack(MusicTrack audioTrack) {
        this.audioTrack = audioTrack;
    }

    public void setInputPath(String inputPath) {
        this.inputPath = inputPath;
    }

    /**
     * The caller's list itself is stored, so later changes to that list show through getExtraArgs.
     */
    public void setExtraArgs(ArrayList<String> extraArgs) {
        this.extraArgs = extraArgs;
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    public int getPosition() {
        return position;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setTrimmed(boolean trimmed) {
        this.trimmed = trimmed;
    }

    public int getSourceRotation() {
        return sourceRotation;
    }

    public void setSourceRotation(int sourceRotation) {
        this.sourceRotation = sourceRotation;
    }

    public int getWidth() {
        return width;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getHeight() {
        return height;
    }

    public void setTrimStart(int start) {
        this.trimStart = start;
    }

    public MusicTrack getAudioTrack() {
        return audioTrack;
    }

    public void setTrimEnd(int end) {
        this.trimEnd = end;
    }

    public boolean getHasAudio() {
        return hasAudio;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getInputPath() {
        return this.inputPath;
    }

    public int getRotation() {
        return rotation;
    }

    public boolean getTrimmed() {
        return this.trimmed;
    }

    public int getTrimStart() {
        return trimStart;
    }

    public int getTrimEnd() {
        return this.trimEnd;
    }

    public int getDuration() {
        return duration;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
