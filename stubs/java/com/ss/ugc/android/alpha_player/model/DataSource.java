package com.ss.ugc.android.alpha_player.model;

/**
 * Stand-in for AlphaPlayer's data source, written for this program: the video to play, how it is
 * aligned in portrait and landscape, and how many times it plays.
 */
public class DataSource {

    private String sourcePath;
    private String portraitPath;
    private ScaleType portraitScaleType = ScaleType.ScaleToFill;
    private String landscapePath;
    private ScaleType landscapeScaleType = ScaleType.ScaleToFill;
    private boolean looping;
    private int loopingTime;

    public DataSource setPortraitPath(String path, int alignMode) {
        portraitPath = path;
        portraitScaleType = ScaleType.of(alignMode);
        return this;
    }

    public DataSource setLandscapePath(String path, int alignMode) {
        landscapePath = path;
        landscapeScaleType = ScaleType.of(alignMode);
        return this;
    }

    public DataSource setLooping(boolean looping) {
        this.looping = looping;
        return this;
    }

    public DataSource setLoopingTime(int loopingTime) {
        this.loopingTime = loopingTime;
        return this;
    }

    public DataSource setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
        return this;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public ScaleType getScaleType(boolean portrait) {
        return portrait ? portraitScaleType : landscapeScaleType;
    }

    public boolean isLooping() {
        return looping;
    }

    /** How many times the video plays; at least once. */
    public int getLoopingTime() {
        return Math.max(1, loopingTime);
    }
}
