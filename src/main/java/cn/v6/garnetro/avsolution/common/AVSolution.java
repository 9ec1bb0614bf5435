/*
 * Sends player events to one callback and passes load settings to it when opened. Each constructor
 * call makes the new instance the one postEvent delivers to. Closing clears that routing only if
 * this instance still holds it. Settings reach the callback only if they are set before
 * openAVSolution, which forwards them once.
 */
package cn.v6.garnetro.avsolution.common;

/**
 * 音视频方案的入口：持有当前的回调，播放器的事件都经它送给回调。
 * 同一时间只有最近创建的 AVSolution 收到事件；关闭后不再收到。
 */
public class AVSolution {

    private static AVSolution current;

    private IAVSolution listener;
    /**
     * Default "N" values are forwarded unchanged if no setter runs before opening.
     */
    private String udp = "N";
    private String debug = "N";
    private String deviceId;

    public AVSolution(IAVSolution listener) {
        this.listener = listener;
        current = this;
    }

    /**
     * 打开时由回调设置加载模式、调试开关和设备号
     */
    public void openAVSolution() throws SolutionException {
        if (listener == null) {
            throw new SolutionException("Invalid Parameter");
        }
        listener.setUDP(udp);
        listener.setDebug(debug);
        listener.setDeviceId(deviceId);
    }

    public void closeAVSolution() {
        IAVSolution callback = listener;
        // Cleared before the completion callback runs, so any event posted during or after it is
        // dropped.
        listener = null;
        if (current == this) {
            current = null;
        }
        if (callback != null) {
            callback.closeAVSolutionComplete();
        }
    }

    public void setUDP(String udp) {
        this.udp = udp;
    }

    public void setDebug(String debug) {
        this.debug = debug;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 播放器把事件交给当前打开的 AVSolution 的回调
     */
    public static void postEvent(int msg, String message) {
        AVSolution solution = current;
        if (solution != null && solution.listener != null) {
            solution.listener.postEventFromNative(msg, 0, 0, 0, message, null, null, null, null);
        }
    }
}
