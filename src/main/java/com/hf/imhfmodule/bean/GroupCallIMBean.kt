package com.hf.imhfmodule.bean

import java.io.Serializable

/**
 * 公会主播通话推送(IM 系统命令 content 的 JSON): 谁(uid/alias/picuser)邀请进入哪个房间(toRID/toUID), msg 是提示文字.
 * cn.v6.im6moudle.bean.GroupCallIMBean 是同一推送在 im6 模块里的名字.
 */
open class GroupCallIMBean : Serializable {
    var uid: String? = null
    var alias: String? = null
    var picuser: String? = null
    var msg: String? = null
    var toRID: String? = null
    var toUID: String? = null

    override fun toString(): String =
        "GroupCallIMBean(uid=$uid, alias=$alias, picuser=$picuser, msg=$msg, toRID=$toRID, toUID=$toUID)"
}
