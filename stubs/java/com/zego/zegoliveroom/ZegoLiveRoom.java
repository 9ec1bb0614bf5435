package com.zego.zegoliveroom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.entity.ZegoExtPrepSet;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Zego LiveRoom SDK's engine, written for this program. No audio/video engine
 * runs in this build: it keeps the settings it is given, starts only with a sign key, and its
 * device switches take effect (report true) only while it is started. A started engine joins a room
 * (no media server: the room holds no streams), publishes and plays stream ids; nothing is captured or sent.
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
    private String roomId;
    private String publishingStream;
    private final Set<String> playing = new HashSet<>();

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

    /**
     * Joins a room; the result reaches the callback on the main thread (1 when the engine is not
     * started). No media server is reached: the room holds no streams.
     */
    public boolean loginRoom(String roomID, int role, IZegoLoginCompletionCallback callback) {
        int errorCode = started && roomID != null && !roomID.isEmpty() ? 0 : 1;
        roomId = errorCode == 0 ? roomID : null;
        new Handler(Looper.getMainLooper()).post(() -> callback.onLoginCompletion(errorCode, new ZegoStreamInfo[0]));
        return started;
    }

    public boolean logoutRoom() {
        boolean wasIn = roomId != null;
        stopPublishing();
        playing.clear();
        roomId = null;
        return wasIn;
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * Publishes the microphone under the stream id while in a room; nothing is captured or sent.
     */
    public boolean startPublishing(String streamID, String title, int flag) {
        publishingStream = roomId != null && streamID != null ? streamID : null;
        return publishingStream != null;
    }

    public boolean stopPublishing() {
        boolean was = publishingStream != null;
        publishingStream = null;
        return was;
    }

    public String getPublishingStream() {
        return publishingStream;
    }

    public boolean startPlayingStream(String streamID, Object view) {
        return roomId != null && streamID != null && playing.add(streamID);
    }

    public boolean stopPlayingStream(String streamID) {
        return playing.remove(streamID);
    }

    /**
     * Nothing is captured, so the level is that of silence.
     */
    public float getCaptureSoundLevel() {
        return 0f;
    }
}
