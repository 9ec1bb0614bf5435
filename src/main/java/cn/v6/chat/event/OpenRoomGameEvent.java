package cn.v6.chat.event;

import com.common.bus.BaseEvent;

/**
 * 在房间里打开一个房间游戏; gameBean 为游戏的 json (与 H5 的 appOpenRoomGame 传来的一样: url 与 game_config)
 */
public class OpenRoomGameEvent extends BaseEvent {

    private final String gameBean;

    public OpenRoomGameEvent(String gameBean) {
        this.gameBean = gameBean;
    }

    public String getGameBean() {
        return gameBean;
    }
}
