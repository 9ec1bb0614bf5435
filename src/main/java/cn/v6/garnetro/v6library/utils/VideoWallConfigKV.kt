package cn.v6.garnetro.v6library.utils

/**
 * 视频墙的开关：房间内与首页能否跳到视频墙、视频墙提示是否已显示过。各开关只生效一次，用过后写回本地。
 */
class VideoWallConfigKV {

    companion object {

        private const val KEY_ROOM_CAN_JUMP = "video_wall_room_can_jump"
        private const val KEY_MAIN_CAN_JUMP = "video_wall_main_can_jump"
        private const val KEY_TIPS_SHOW = "video_wall_tips_show"

        fun isRoomCanJump(): Boolean = LocalKVDataStore.get(KEY_ROOM_CAN_JUMP, true) as Boolean

        /**
         * 从房间跳过一次后不再从房间跳
         */
        fun updateRoomCanJump() {
            LocalKVDataStore.put(KEY_ROOM_CAN_JUMP, false)
        }

        fun isMainCanJump(): Boolean = LocalKVDataStore.get(KEY_MAIN_CAN_JUMP, true) as Boolean

        /**
         * 从首页跳过一次后不再从首页跳
         */
        fun updateMainCanJump() {
            LocalKVDataStore.put(KEY_MAIN_CAN_JUMP, false)
        }

        fun isTipsShow(): Boolean = LocalKVDataStore.get(KEY_TIPS_SHOW, true) as Boolean

        fun updateTipsShow() {
            LocalKVDataStore.put(KEY_TIPS_SHOW, false)
        }
    }
}
