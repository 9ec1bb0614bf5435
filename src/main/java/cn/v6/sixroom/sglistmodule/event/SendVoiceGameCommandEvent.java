/*
 * Immutable bus event pairing the game type with the round id, both strings fixed at construction.
 */
package cn.v6.sixroom.sglistmodule.event;

import com.common.bus.BaseEvent;

/**
 * 语音房玩法的命令: 玩法 type, 这一局的 eid
 */
public class SendVoiceGameCommandEvent extends BaseEvent {

    private final String type;
    private final String eid;

    public SendVoiceGameCommandEvent(String type, String eid) {
        this.type = type;
        this.eid = eid;
    }

    public String getType() {
        return type;
    }

    public String getEid() {
        return eid;
    }
}
