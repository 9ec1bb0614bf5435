/*
 * Wraps a mutable message string for a blacklist update. Two action constants, add and del, are
 * defined beside it for callers to compare against.
 */
package cn.v6.im6moudle.event;

/**
 * 黑名单更新的事件
 */
public class BlacklistEvent {

    public String message;
    public static final String ACT_ADD = "add";
    public static final String ACT_DEL = "del";

    public BlacklistEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
