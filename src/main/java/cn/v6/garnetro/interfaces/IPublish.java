/*
 * Callers add a PublishCallBack for results and set an OnCameraListener for camera events.
 * stopPublishByServer is a separate call from stopPublish. setMirror takes two flags, so local and
 * remote mirroring are set independently.
 */
package cn.v6.garnetro.interfaces;

import cn.v6.garnetro.v6streamer.live.PublishCallBack;

import com.taldevo.listener.OnCameraListener;

/**
 * 房间里的一路推流: 开始, 停止, 暂停与恢复, 镜头, 静音和镜像; 结果交给 PublishCallBack
 */
public interface IPublish {

    void addPublishCallBack(PublishCallBack callBack);

    void startPublish(String extraInfo);

    void stopPublish();

    void stopPublishByServer();

    void pasuePublish();

    void resumePublish();

    void changeCamera();

    boolean isFrontCamera();

    boolean isPublish();

    void setMute(boolean isMute);

    void setMirror(boolean local, boolean remote);

    void setOnOnCameraCallBack(OnCameraListener listener);
}
