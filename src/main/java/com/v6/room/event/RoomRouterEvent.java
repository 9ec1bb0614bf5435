/*
 * Immutable bus event: seven strings fixed in the constructor and read back through getters, with
 * no parsing or checking of the router string.
 */
package com.v6.room.event;

import com.common.bus.BaseEvent;

/**
 * 房间里的路由(router://...): 打开房间的某个功能; 送礼的路由带礼物 paramId、数量 num、gid, 附言 attach, 收礼人 tuid, 来源 from
 */
public class RoomRouterEvent extends BaseEvent {

    private final String router;
    private final String paramId;
    private final String num;
    private final String gid;
    private final String attach;
    private final String tuid;
    private final String from;

    /**
     * The arguments follow the field order. All seven are Strings, so a swapped pair such as num
     * and gid still compiles and only shows up at runtime.
     */
    public RoomRouterEvent(String router, String paramId, String num, String gid, String attach, String tuid, String from) {
        this.router = router;
        this.paramId = paramId;
        this.num = num;
        this.gid = gid;
        this.attach = attach;
        this.tuid = tuid;
        this.from = from;
    }

    public String getRouter() {
        return router;
    }

    public String getParamId() {
        return paramId;
    }

    public String getNum() {
        return num;
    }

    public String getGid() {
        return gid;
    }

    public String getAttach() {
        return attach;
    }

    public String getTuid() {
        return tuid;
    }

    public String getFrom() {
        return from;
    }
}
