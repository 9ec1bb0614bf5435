/*
 * Contract for a video call view: it starts and stops stream publishing from a connection bean,
 * registers the streaming callback, releases the camera, and shows ordinary or gift alert
 * messages.
 */
package cn.v6.garnetro.interfaces;

import cn.v6.garnetro.bean.voicechat.AlterBean;
import cn.v6.garnetro.v6library.bean.CallConnnectBean;
import cn.v6.garnetro.v6streamer.live.V6CallStreamCallback;

public interface VideoChatCallInterface {
    //开始发布流
    public void startPublish(CallConnnectBean callConnnectBean);
    //结束发布流
    public void stopPublish();
    //设置推流回调
    public void setV6StreamCallBack(V6CallStreamCallback v6StreamCallBack);
    //释放摄像头
    public void releaseCamera();
    //显示提示信息
    public void showAlertMessage(AlterBean alterBean);

    // 显示礼物提示信息
    public void showGiftAlertMessage(AlterBean alterBean);
}
