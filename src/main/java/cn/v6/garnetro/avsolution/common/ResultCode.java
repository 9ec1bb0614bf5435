/*
 * Holds integer codes for RTMP pull outcomes and for recorder creation and completion.
 */
package cn.v6.garnetro.avsolution.common;

public class ResultCode {
    public final static int ERROR_TYPE_RTMP_PULL = 10001;
    public final static int SUCC_TYPE_RTMP_PULL = 10002;

    // for recorder
    public final static int REC_CREATE_SUCCESS = 10020;
    public final static int REC_COMPLETE = 10021;
}
