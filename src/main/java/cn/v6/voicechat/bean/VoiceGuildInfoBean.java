/*
 * Wraps a guild memo whose only value is an alias; MemoBean is public and static, and
 * VocieParamInfoBean.OperationBean reuses it for its own memo.
 */
package cn.v6.voicechat.bean;

import java.io.Serializable;

/**
 * 公会房间的公会信息：memo 里是房间显示的名字。
 */
public class VoiceGuildInfoBean implements Serializable {

    private MemoBean memo;

    public MemoBean getMemo() {
        return memo;
    }

    public void setMemo(MemoBean memo) {
        this.memo = memo;
    }

    public static class MemoBean implements Serializable {
        private String alias;

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }
    }
}
