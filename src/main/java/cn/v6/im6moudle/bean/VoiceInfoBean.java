/*
 * Holds the check returned before a voice call starts: the price in voiceCoin6, a launch code
 * isCanLaunch, a message and a guard flag.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 语音通话发起前的信息: 对方设定的价格、是否守护
 */
public class VoiceInfoBean implements Serializable {
    private int voiceCoin6;
    /**
     * isCanLaunch is an int code rather than a boolean, and it reads 0 until it is set.
     */
    private int isCanLaunch;
    private String msg;
    private boolean guard;

    public int getVoiceCoin6() {
        return voiceCoin6;
    }

    public void setVoiceCoin6(int voiceCoin6) {
        this.voiceCoin6 = voiceCoin6;
    }

    public int getIsCanLaunch() {
        return isCanLaunch;
    }

    public void setIsCanLaunch(int isCanLaunch) {
        this.isCanLaunch = isCanLaunch;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isGuard() {
        return guard;
    }

    public void setGuard(boolean guard) {
        this.guard = guard;
    }
}
