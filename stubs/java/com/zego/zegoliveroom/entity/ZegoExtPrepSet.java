package com.zego.zegoliveroom.entity;

/**
 * Stand-in for the Zego LiveRoom SDK's audio pre-processing settings, written for this program.
 */
public class ZegoExtPrepSet {
    public boolean encode;
    public int channel;
    public int sampleRate;
    public int samples;
}
