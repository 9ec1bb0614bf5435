package cn.v6.im6moudle.bean

/**
 * 分享直播间: 主播 uid、昵称、房间号与封面; isSelectGroup 时选择页先显示群组
 */
class ShareTypeLiveRoom(
    val uid: String?,
    val alias: String?,
    val rid: String?,
    val picture: String?,
    val isSelectGroup: Boolean = false
) : ShareType("room")
