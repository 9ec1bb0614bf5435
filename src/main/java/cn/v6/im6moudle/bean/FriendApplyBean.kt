package cn.v6.im6moudle.bean

import java.io.Serializable

/**
 * 好友申请推送(系统命令 107 的 content): 申请人 uid/alias/picuser 与附言 msg.
 */
class FriendApplyBean : Serializable {
    var uid: String? = null
    var alias: String? = null
    var picuser: String? = null
    var msg: String? = null
}
