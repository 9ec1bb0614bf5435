/*
 * Keeps a concurrent registry of AGEventHandler listeners that can be added and removed from any
 * thread. It also builds one IRtcEngineEventHandler, a RtcEngineEventRelay given this object, and
 * exposes it in a public field.
 */
package cn.v6.garnetro.v6streamer.agora.model;

import android.content.Context;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 处理Agora Native SDK抛出的事件
 */
public class MyEngineEventHandler {

    /**
     * Map used as a set: add and remove put 0 as the value, and adding a handler twice leaves one
     * entry.
     */
    final ConcurrentHashMap<AGEventHandler, Integer> eventHandlers = new ConcurrentHashMap<>();

    private final Context context;

    private final EngineConfig engineConfig;

    public final IRtcEngineEventHandler mRtcEventHandler;

    public MyEngineEventHandler(Context ctx, EngineConfig config) {
        this.context = ctx;
        this.engineConfig = config;
        this.mRtcEventHandler = new RtcEngineEventRelay(this);
    }

    public void addEventHandler(AGEventHandler handler) {
        this.eventHandlers.put(handler, 0);
    }

    public void removeEventHandler(AGEventHandler handler) {
        this.eventHandlers.remove(handler);
    }
}
