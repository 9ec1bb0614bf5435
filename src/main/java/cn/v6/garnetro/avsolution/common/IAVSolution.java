/*
 * Callback for AVSolution: opening calls setUDP, setDebug, then setDeviceId. AVSolution.postEvent
 * fills only msg and strMsg1 of postEventFromNative. closeAVSolutionComplete ends a close.
 */
package cn.v6.garnetro.avsolution.common;

/**
 * AVSolution 的回调：打开时向调用方要加载参数（setUDP / setDebug / setDeviceId），
 * 播放器的事件经 postEventFromNative 送回（事件码见 ResultCode）
 */
public interface IAVSolution {

    void postEventFromNative(int msg, int arg1, int arg2, int arg3, String strMsg1, String strMsg2,
                             String strMsg3, String strMsg4, Object obj);

    void setUDP(String udp);

    void setDebugDate(String date);

    void setDebug(String s);

    void setDeviceId(String deviceId);

    void closeAVSolutionComplete();
}
