/*
 * A bus message holding whether a talent operation succeeded and a content string. Neither
 * constructor sets uid, so it stays null unless something else fills it.
 */
package cn.v6.garnetro.talent.bean;

import com.common.bus.BaseMsg;

/**
 * 房间里才艺的变化 (点了、开始、结束): 才艺广场的列表随之刷新
 */
public class TalentOperationBean extends BaseMsg {

    private String uid;
    private boolean success;
    private String content;

    public TalentOperationBean() {
    }

    public TalentOperationBean(boolean success, String content) {
        this.success = success;
        this.content = content;
    }

    public String getUid() {
        return uid;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getContent() {
        return content;
    }
}
