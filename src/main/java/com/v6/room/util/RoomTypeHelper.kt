package com.v6.room.util

import com.v6.room.bean.WrapRoomInfo

/**
 * 由房间模板(tplType)判断房间的大类
 */
object RoomTypeHelper {

    /**
     * 相亲交友(多人视频)房的模板
     */
    const val TPL_MULTI_LOVE = "1"

    /**
     * 个人电台的模板
     */
    const val TPL_PERSON_RADIO = "4"

    /**
     * 交友电台的模板
     */
    const val TPL_RADIO = "5"

    /**
     * 语音房玩法(voiceGameMode): 团战、抢帽子、相亲; 与开启/关闭玩法、查询进度的命令(miniGame_game)里的
     * game 同名
     */
    val gameModePk = "voiceGiftPKGame"

    val gameModeHat = "voiceGiftHatGame"

    val gameModeLove = "voiceGiftLoveGame"

    /**
     * The newer voice-room templates ("10", "11", "12").
     */
    @JvmStatic
    fun isNewTemplate(voiceTemplate: String?): Boolean = voiceTemplate == "10" || voiceTemplate == "11" || voiceTemplate == "12"

    @JvmStatic
    fun getRoomType(tplType: String?): RoomType = when (tplType) {
        TPL_PERSON_RADIO, TPL_RADIO -> RoomRadioType
        TPL_MULTI_LOVE -> RoomMultiLoveType
        else -> RoomVideoType
    }

    /**
     * 视频房临时改成了语音房: 当前模板是语音房, 房间本来的模板(rtype)却不是
     */
    @JvmStatic
    fun isVideoConvertRadioRoom(wrapRoomInfo: WrapRoomInfo?): Boolean {
        if (wrapRoomInfo == null) {
            return false
        }
        return getRoomType(wrapRoomInfo.tplType) == RoomRadioType &&
                getRoomType(wrapRoomInfo.roominfoBean?.rtype) != RoomRadioType
    }

    /**
     * 交友电台
     */
    @JvmStatic
    fun isMakeFriendRadioRoom(wrapRoomInfo: WrapRoomInfo): Boolean = wrapRoomInfo.tplType == TPL_RADIO
}
