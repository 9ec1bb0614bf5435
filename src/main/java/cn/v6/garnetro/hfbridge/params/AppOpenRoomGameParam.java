package cn.v6.garnetro.hfbridge.params;

import com.huafang.web.core.bridge.param.HBridgeParam;

import cn.v6.garnetro.v6library.bean.RoomGameConfig;

/**
 * appOpenRoomGame: the room game the page starts, as the room's game messages carry one — its page
 * url and its config (game id, name, icon, full or half screen).
 */
public class AppOpenRoomGameParam extends HBridgeParam {

    private String url;
    private RoomGameConfig game_config;

    public String getUrl() {
        return url;
    }

    public RoomGameConfig getGame_config() {
        return game_config;
    }
}
