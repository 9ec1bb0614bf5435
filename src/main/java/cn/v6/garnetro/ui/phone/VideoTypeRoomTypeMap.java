package cn.v6.garnetro.ui.phone;

import java.util.HashMap;

/**
 * RoomActivity: 流的 videotype (RoomActivity.VIDEOTYPE_*) 对应的房间类型 (见 RoomTypeUitl): 普通流为普通房间 (0),
 * 手机竖屏流为竖屏全屏 (4), 手机横屏流为横屏全屏 (3)
 */
class VideoTypeRoomTypeMap extends HashMap<String, Integer> {

    VideoTypeRoomTypeMap() {
        put("1", 0);
        put("5", 4);
        put("6", 3);
    }
}
