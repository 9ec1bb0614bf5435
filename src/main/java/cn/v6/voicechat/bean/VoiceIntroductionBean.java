/*
 * Holds a room's play introduction and its review state, both as strings. Since state is a string,
 * testing for review needs "1".equals(state), which also copes with null.
 */
package cn.v6.voicechat.bean;

import java.io.Serializable;

/**
 * 公会房间的玩法介绍（yl-getRoomPlayIntro.php）：介绍文字，state 为 "1" 时新介绍还在审核中。
 */
public class VoiceIntroductionBean implements Serializable {

    private String intro;
    private String state;

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
