package cn.v6.sixroom.lotterygame.event;

import com.common.bus.BaseEvent;

/**
 * 按房间路由真正送出礼物(字段同 RoomRouterEvent)
 */
public class LotterRealSendGiftEvent extends BaseEvent {

    private final String router;
    private final String paramId;
    private final String num;
    private final String gid;
    private final String attach;
    private final String tuid;
    private final String from;

    public LotterRealSendGiftEvent(String router, String paramId, String num, String gid, String attach, String tuid, String from) {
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
