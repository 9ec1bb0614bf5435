/*
 * Contract for anchor-side streaming: camera preview control, start, pause and stop of the push,
 * mute, mirroring and snapshot capture. It also gives access to the audio codec, the connection
 * state and the recorder handler.
 */
package cn.v6.garnetro.publish;

import cn.v6.garnetro.v6streamer.PublishStreamRecorderHandler;
import cn.v6.garnetro.v6streamer.RecorderConfig;
import cn.v6.garnetro.v6streamer.codec.AudioCodecable;
import cn.v6.garnetro.v6streamer.opengl.CallbackCatchPhoto;

/**
 * 主播推流: 相机预览、推流的开始和结束、静音、镜像和截图
 */
public interface IV6Publish {

    void catchPhoto(CallbackCatchPhoto callbackCatchPhoto);

    void changeCamera();

    void changeFlashMode();

    AudioCodecable getAudioCodec();

    V6PublishConnectState getPublishConnectState();

    PublishStreamRecorderHandler getPublishStreamRecordHandler();

    boolean isFrontCamera();

    boolean isPublish();

    void pausePreview();

    void pausePublish();

    void release();

    void resumePreview();

    /**
     * The caller passes the camera side together with the mirror flag, rather than the method
     * reading it.
     */
    void setMirror(boolean isFrontCamera, boolean isMirror);

    void setMute(boolean mute);

    void startPublish(RecorderConfig config, String ip, String flv);

    void stopPublish();
}
