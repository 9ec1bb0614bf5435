/*
 * Result of a follow query, add or cancel for one uid, posted on the bus and to the view model's
 * LiveData. Success means flag "001"; the operate code tells which of the three operations it was,
 * and msg is set only on failure.
 */
package cn.v6.garnetro.follow;

import com.common.bus.BaseEvent;

/**
 * 关注操作的结果: 查询、关注或取消关注了 uid, flag "001" 为成功
 */
public class FollowResultEvent extends BaseEvent {

    /**
     * Operate codes 1 to 3; any other value makes all three isXxxOperate checks false.
     */
    public static final int OPERATE_GET = 1;
    public static final int OPERATE_ADD = 2;
    public static final int OPERATE_CANCEL = 3;

    private final String uid;
    private final String flag;
    private final int operate;
    /**
     * 操作之后是否关注着 uid
     */
    private final boolean follow;
    /**
     * 发起关注的模块
     */
    private final String module;
    /**
     * 失败时服务器给的提示
     */
    private String msg;

    public FollowResultEvent(String uid, String flag, int operate, boolean follow, String module) {
        this.uid = uid;
        this.flag = flag;
        this.operate = operate;
        this.follow = follow;
        this.module = module;
    }

    public String getUid() {
        return uid;
    }

    public String getFlag() {
        return flag;
    }

    public int getOperate() {
        return operate;
    }

    public boolean isFollow() {
        return follow;
    }

    public String getModule() {
        return module;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The flag must equal "001" exactly; a null or empty flag, as from a network error, reads as
     * failure.
     */
    public boolean isFollowResultEnable() {
        return "001".equals(flag);
    }

    public boolean isGetFollowOperate() {
        return operate == OPERATE_GET;
    }

    public boolean isAddFollowOperate() {
        return operate == OPERATE_ADD;
    }

    public boolean isCancelFollowOperate() {
        return operate == OPERATE_CANCEL;
    }
}
