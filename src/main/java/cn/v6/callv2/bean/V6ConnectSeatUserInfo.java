package cn.v6.callv2.bean;

import java.io.Serializable;

/**
 * 视频连麦麦位上的一个用户
 */
public class V6ConnectSeatUserInfo implements Serializable {

    private final String uid;

    public V6ConnectSeatUserInfo(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
