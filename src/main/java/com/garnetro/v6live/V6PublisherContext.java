/*
 * Public facade that forwards every call to the NativeManager singleton, so all contexts share one
 * session, encoder and callback. Construction runs Init and must come before startVideo.
 */
package com.garnetro.v6live;

import android.app.Application;

import com.garnetro.v6live.V6ConnectState.ConnectState;

/**
 * Public interface, used to init param and manage start/stop.
 */


public class V6PublisherContext {

    /**
     * Init's return code is not passed on; a null callback therefore goes unreported here.
     */
    public V6PublisherContext(Application application, V6StreamCallback callback) {
        NativeManager.getInstance().Init(application.getApplicationContext(), callback);
    }

    public static void setLogLevel(int level) {
        V6Logger.setLogLevel(level);
    }

    public ConnectState GetConnectState() {
        return NativeManager.getInstance().getConnectState();
    }

    /**
     * 销毁,清理接口
     */
    public void onDestroy() {
        NativeManager.getInstance().unregisterReceiver();
    }

    /**
     * 推流接口
     */
    public int startVideo(V6StreamConnectParam connectParam) {
        return NativeManager.getInstance().startVideo(connectParam);
    }

    public int stopVideo() {
        return NativeManager.getInstance().stopVideo();
    }

    /**
     * 获取当前的推流连接状态
     */
    public boolean isConnected() {
        return NativeManager.getInstance().isConnected();
    }

    public ConnectState getConnectState() {
        return NativeManager.getInstance().getConnectState();
    }

    /**
     * 发送外部音频帧
     */
    public boolean onRecordAudioFrame(V6AudioFrame v6AudioFrame) {
        return NativeManager.getInstance().onRecordAudioFrame(v6AudioFrame.sampleRate,
                v6AudioFrame.channle,
                v6AudioFrame.bitsPerSample,
                v6AudioFrame.data,
                v6AudioFrame.frameSize);
    }

    /**
     * 开启采集音频录音
     *
     * @param sampleRate 指定采样率
     */
    public int startRecordAudio(int sampleRate, AudioRecordDataCallback callback) {
        return NativeManager.getInstance().startRecordAudio(sampleRate,callback);
    }

    public void stopRecordAudio() {
        NativeManager.getInstance().stopRecordAudio();
    }

    /**
     * 推送外部视频帧
     */
    public boolean pushExternalVideoFrame(V6VideoFrame frame) {
        return NativeManager.getInstance().pushVideoFrame(frame);
    }

    public boolean startExternalAudioCapture() {
        return NativeManager.getInstance().startExternalAudioCapture();
    }

    public boolean stopExternalAudioCapture() {
        return NativeManager.getInstance().stopExternalAudioCapture();
    }

    /**
     * true maps to 1 and false to 0; Init itself sets 0.
     */
    public void setMute(boolean muted) {
        NativeManager.getInstance().setMute(muted ? 1 : 0);
    }

    /**
     * The bounds limit the encoder's bitrate adjustment on each native upload report.
     */
    public void setAudoBitrate(boolean enable, int minBitrate, int maxBitrate) {
        NativeManager.getInstance().setAutoBitrate(enable, minBitrate, maxBitrate);
    }

    public String getSDKVersion() {
        return "202206140957";
    }

    /**
     * Takes effect from the next startVideo.
     */
    public void setEncodeType(String encodeType) {
        NativeManager.getInstance().setEncodeType(encodeType);
    }

}
