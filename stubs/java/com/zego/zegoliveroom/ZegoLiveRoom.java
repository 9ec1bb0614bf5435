package com.zego.zegoliveroom;

import android.content.Context;

import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoExtPrepSet;

/**
 * Stand-in for the Zego LiveRoom SDK's engine, written for this program. No audio/video engine
 * runs in this build: it keeps the settings it is given, starts only with a sign key, and its
 * device switches take effect (report true) only while it is started.
 */
public class ZegoLiveRoom {

    private static String userId;
    private static String userName;
    private static boolean testEnv;
    private static int businessType;
    private static boolean audioPrep;
    private static ZegoExtPrepSet audioPrepSet;
    private static int audioDeviceMode;

    private boolean started;
    private long appId;
    private ZegoAvConfig avConfig;
    private boolean userStateUpdate;
    private boolean aux;
    private boolean mic;
    private boolean speaker;
    private boolean loopback;
    private boolean noiseSuppress;
    private int recordChannels;
    private int recordSampleRate;

    public static boolean setUser(String id, String name) {
        userId = id;
        userName = name;
        return id != null && !id.isEmpty();
    }

    public static void setTestEnv(boolean test) {
        testEnv = test;
    }

    public static void setBusinessType(int type) {
        businessType = type;
    }

    public static void enableAudioPrep2(boolean enable, ZegoExtPrepSet set) {
        audioPrep = enable;
        audioPrepSet = set;
    }

    public static void setAudioDeviceMode(int mode) {
        audioDeviceMode = mode;
    }

    public static String getUserId() {
        return userId;
    }

    /**
     * Starts the engine for this app; without a sign key it cannot sign in and stays stopped.
     */
    public boolean initSDK(long appID, byte[] signKey, Context context) {
        appId = appID;
        started = signKey != null && signKey.length > 0 && context != null;
        return started;
    }

    public boolean unInitSDK() {
        boolean wasStarted = started;
        started = false;
        return wasStarted;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean setAVConfig(ZegoAvConfig config) {
        avConfig = config;
        return started;
    }

    public void setRoomConfig(boolean audienceCreateRoom, boolean userStateUpdate) {
        this.userStateUpdate = userStateUpdate;
    }

    public boolean enableAux(boolean enable) {
        aux = enable;
        return started;
    }

    public boolean enableMic(boolean enable) {
        mic = enable;
        return started;
    }

    public boolean enableSpeaker(boolean enable) {
        speaker = enable;
        return started;
    }

    public boolean enableLoopback(boolean enable) {
        loopback = enable;
        return started;
    }

    public boolean enableNoiseSuppress(boolean enable) {
        noiseSuppress = enable;
        return started;
    }

    public boolean enableSelectedAudioRecord(int channels, int sampleRate) {
        recordChannels = channels;
        recordSampleRate = sampleRate;
        return started;
    }
}
