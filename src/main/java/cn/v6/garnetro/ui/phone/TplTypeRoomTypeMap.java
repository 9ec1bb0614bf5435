package cn.v6.garnetro.ui.phone;

import java.util.HashMap;

/**
 * RoomActivity: 房间模板 tplType (RoomActivity.TPLTYPE_*) 对应的房间类型 (见 RoomTypeUitl): 家族房间 (1), 秀场竖屏 (5);
 * 个人房间不在表里, 由流的 videotype 决定
 */
class TplTypeRoomTypeMap extends HashMap<String, Integer> {

    TplTypeRoomTypeMap() {
        put("2", 1);
        put("44", 5);
    }
}
