/*
 * A read-only set of three strings needed to join a TRTC room. The values come only from
 * reflection-based filling.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 数字人房间的 TRTC 进房凭证: 应用 id、TRTC 房间号与用户签名
 */
public class TRTCTokenBean {

    private String sdkAppId;
    private String roomId;
    private String userSig;

    public String getSdkAppId() {
        return sdkAppId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getUserSig() {
        return userSig;
    }

    @Override
    public String toString() {
        // The result includes sdkAppId and roomId but leaves out userSig, so printing the object
        // does not show the signature.
        return "TRTCTokenBean{sdkAppId='" + sdkAppId + "', roomId='" + roomId + "'}";
    }
}
