/*
 * An immutable bus event that carries the type and gid of the lottery the user picked, both set
 * once in the constructor.
 */
package cn.v6.sixroom.lotterygame.event;

import com.common.bus.BaseEvent;

/**
 * 用户要参与房间里的一个抽奖 (它的类型 type 和 gid)
 */
public class LotterGameEvent extends BaseEvent {

    private final String type;
    private final String gid;

    public LotterGameEvent(String type, String gid) {
        this.type = type;
        this.gid = gid;
    }

    public String getType() {
        return type;
    }

    public String getGid() {
        return gid;
    }
}
