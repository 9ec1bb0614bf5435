/*
 * Mutable bus event holding two int error code arguments; each reads 0 until its setter runs, so
 * the sender sets both before posting.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 播放异常
 */
public class PlayExceptionEvent extends BaseEvent {

    private int errorCodeArg1;
    private int errorCodeArg2;

    public int getErrorCodeArg1() {
        return errorCodeArg1;
    }

    public void setErrorCodeArg1(int errorCodeArg1) {
        this.errorCodeArg1 = errorCodeArg1;
    }

    public int getErrorCodeArg2() {
        return errorCodeArg2;
    }

    public void setErrorCodeArg2(int errorCodeArg2) {
        this.errorCodeArg2 = errorCodeArg2;
    }
}
