/*
 * Wraps a room's operation settings, which hold a play introduction and a guild memo. The memo
 * reuses VoiceGuildInfoBean.MemoBean, so its alias is read the same way as in VoiceGuildInfoBean.
 * Each nested class implements Serializable, because Java serialization of the outer object fails
 * on any field value whose class is not serializable.
 */
package cn.v6.voicechat.bean;

import java.io.Serializable;

/**
 * 公会房间的参数：operation 是房主的玩法设置（玩法介绍，以及带过去的公会名字）。
 */
public class VocieParamInfoBean implements Serializable {

    private OperationBean operation;

    public OperationBean getOperation() {
        return operation;
    }

    public void setOperation(OperationBean operation) {
        this.operation = operation;
    }

    public static class OperationBean implements Serializable {
        private String introPlay;
        private VoiceGuildInfoBean.MemoBean memo;

        public String getIntroPlay() {
            return introPlay;
        }

        public void setIntroPlay(String introPlay) {
            this.introPlay = introPlay;
        }

        public VoiceGuildInfoBean.MemoBean getMemo() {
            return memo;
        }

        public void setMemo(VoiceGuildInfoBean.MemoBean memo) {
            this.memo = memo;
        }
    }
}
