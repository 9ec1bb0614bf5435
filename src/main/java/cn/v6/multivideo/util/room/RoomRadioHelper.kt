package cn.v6.multivideo.util.room

import cn.v6.garnetro.bean.MoreRadioGameType
import com.v6.room.util.RoomTypeHelper

/**
 * Helpers of the voice room and its games.
 */
object RoomRadioHelper {

    /**
     * The games panel's type (MoreRadioGameType) of a room's game mode; no game or an unknown
     * mode is TYPE_NONE.
     */
    @JvmStatic
    fun gameType(gameMode: String?): Int = when (gameMode) {
        RoomTypeHelper.gameModePk -> MoreRadioGameType.TYPE_PK
        RoomTypeHelper.gameModeHat -> MoreRadioGameType.TYPE_HAT
        RoomTypeHelper.gameModeLove -> MoreRadioGameType.TYPE_BLINDDATA
        else -> MoreRadioGameType.TYPE_NONE
    }
}
