package com.zego.zegoliveroom.constants;

/**
 * Stand-in for the Zego LiveRoom SDK's audio/video settings, written for this program: the video
 * size and frame rate a live room publishes with.
 */
public class ZegoAvConfig {

    private final int width;
    private final int height;
    private final int fps;

    public ZegoAvConfig(int width, int height, int fps) {
        this.width = width;
        this.height = height;
        this.fps = fps;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFps() {
        return fps;
    }
}
