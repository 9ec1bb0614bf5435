/*
 * Wraps a mutable message string for a friend being added or removed, with agree and refuse as
 * fixed action strings. The message is not checked against them, so any string is accepted.
 */
package cn.v6.im6moudle.event;

/**
 * 添加或者删除好友
 */
public class FriendRelationChangedEvent {

    /**
     * 对方同意了好友请求
     */
    public static final String ACT_AGREE = "agree";
    /**
     * 对方拒绝了好友请求
     */
    public static final String ACT_REFUSE = "refuse";

    public String message;

    public FriendRelationChangedEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
