/*
 * Maps template codes on room info to room categories and answers yes/no checks about a room.
 * getRoomType sends the three radio codes to RoomRadioType, "1" to RoomMultiLoveType and anything
 * else, including null, to RoomVideoType. The convert checks compare that result for the current
 * tplType with the result for the room's rtype. The other checks read voiceTemplate, voiceGameMode
 * or wheatNum, and all of them except isMakeFriendRadioRoom accept a null room.
 */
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
     * 电台的模板 (榜单是 RadioFansDialog, 见 FansDialogManager)
     */
    const val TPL_VOICE_RADIO = "3"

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
     * 拍拍(拍卖)和跨房连麦 PK 的玩法 (名字是我们取的: 代码里没有写出它们)
     */
    val gameModePaiPai = "voicePaiPaiGame"

    val gameConnectPK = "voiceConnectPkGame"

    /**
     * 个人房改成电台时麦位页面的玩法 (名字是我们取的)
     */
    private const val PERSONAL_CONVERT_RADIO = "personalConvertRadio"

    /**
     * Java callers reach the private constant through this static accessor.
     */
    @JvmStatic
    fun getPersonalConvertRadio(): String = PERSONAL_CONVERT_RADIO

    /**
     * 语音房模板(voiceTemplate): 相亲和动态相亲 (新模板里的两种, 名字是我们取的)
     */
    const val VOICE_TPL_BLIND_DATE = "11"

    const val VOICE_TPL_DYNAMIC_DATE = "12"

    /**
     * The newer voice-room templates ("10", "11", "12").
     */
    @JvmStatic
    fun isNewTemplate(voiceTemplate: String?): Boolean = voiceTemplate == "10" || voiceTemplate == VOICE_TPL_BLIND_DATE || voiceTemplate == VOICE_TPL_DYNAMIC_DATE

    @JvmStatic
    fun getRoomType(tplType: String?): RoomType = when (tplType) {
        // Example: tplType "4" gives RoomRadioType; "2" or null gives RoomVideoType.
        TPL_VOICE_RADIO, TPL_PERSON_RADIO, TPL_RADIO -> RoomRadioType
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
        // Example: tplType "3" with rtype "1" is true; a missing rtype maps to RoomVideoType, so
        // that case is true as well.
        return getRoomType(wrapRoomInfo.tplType) == RoomRadioType &&
                getRoomType(wrapRoomInfo.roominfoBean?.rtype) != RoomRadioType
    }

    /**
     * 交友电台
     */
    @JvmStatic
    fun isMakeFriendRadioRoom(wrapRoomInfo: WrapRoomInfo): Boolean = wrapRoomInfo.tplType == TPL_RADIO

    /**
     * 语音房在进行玩法 (团战、抢帽子、相亲、拍拍、连麦 PK)
     */
    @JvmStatic
    fun isGameRoom(wrapRoomInfo: WrapRoomInfo?): Boolean = !wrapRoomInfo?.liveinfoBean?.voiceGameMode.isNullOrEmpty()

    /**
     * 语音房的麦位数
     */
    @JvmStatic
    fun getSiteNumber(wrapRoomInfo: WrapRoomInfo?): Int = wrapRoomInfo?.voiceInfo?.wheatNum ?: 0

    /**
     * True only for voiceTemplate "11"; a null room or missing param info gives false.
     */
    @JvmStatic
    fun isBlindDateType(wrapRoomInfo: WrapRoomInfo?): Boolean =
        wrapRoomInfo?.roomParamInfoBean?.voiceTemplate == VOICE_TPL_BLIND_DATE

    @JvmStatic
    fun isDynamicDateType(wrapRoomInfo: WrapRoomInfo?): Boolean =
        wrapRoomInfo?.roomParamInfoBean?.voiceTemplate == VOICE_TPL_DYNAMIC_DATE

    /**
     * 个人电台
     */
    @JvmStatic
    fun isPersonRadioRoom(wrapRoomInfo: WrapRoomInfo?): Boolean = wrapRoomInfo?.tplType == TPL_PERSON_RADIO

    /**
     * 个人视频房临时改成的电台
     */
    @JvmStatic
    fun isPersonConvertRadioRoom(wrapRoomInfo: WrapRoomInfo?): Boolean =
        isVideoConvertRadioRoom(wrapRoomInfo) && isPersonRadioRoom(wrapRoomInfo)
}
