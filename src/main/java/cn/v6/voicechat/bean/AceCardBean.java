package cn.v6.voicechat.bean;

import java.io.Serializable;

/**
 * 连麦用户带的王牌卡（ChatMicBean.acecard）；房间只转存，不读其中的字段
 */
public class AceCardBean implements Serializable {
}
