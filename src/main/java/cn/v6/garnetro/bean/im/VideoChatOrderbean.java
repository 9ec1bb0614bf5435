/*
 * Read-only, Serializable holder of an order id, the starter's uid and alias, and a room id. All
 * are strings set by reflection or deserialization.
 */
package cn.v6.garnetro.bean.im;

import java.io.Serializable;

/**
 * 视频聊订单
 */
public class VideoChatOrderbean implements Serializable {

    private String orderId;
    /**
     * 发起人
     */
    private String uid;
    private String alias;
    /**
     * 视频聊天的房间
     */
    private String rid;

    public String getOrderId() {
        return orderId;
    }

    public String getUid() {
        return uid;
    }

    public String getAlias() {
        return alias;
    }

    public String getRid() {
        return rid;
    }
}
