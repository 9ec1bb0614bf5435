/*
 * Read-only holder for a push notification's extra data: five string fields, each with a getter,
 * and a toString that lists all of them.
 */
package cn.v6.voicechat.jpush;

/**
 * 极光推送自定义消息的附加内容（cn.jpush.android.EXTRA 的 JSON）：类型（order 为新订单，其余为会话消息）、
 * 发送时间、下单人昵称、会话对方的 id 和昵称。
 */
public class V6JPushBean {
    private String type;
    private String sentTime;
    private String operatorUserName;
    private String targetId;
    private String targetUserName;

    public String getType() {
        return type;
    }

    public String getSentTime() {
        return sentTime;
    }

    public String getOperatorUserName() {
        return operatorUserName;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    @Override
    public String toString() {
        // Any field left unset prints as null.
        return "V6JPushBean{type=" + type + ", sentTime=" + sentTime + ", operatorUserName=" + operatorUserName
                + ", targetId=" + targetId + ", targetUserName=" + targetUserName + "}";
    }
}
