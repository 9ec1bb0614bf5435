/*
 * Wraps a nullable GroupMuteStatusBean, with companion string keys for group mute and user mute.
 */
package cn.v6.im6moudle.event

import cn.v6.im6moudle.bean.GroupMuteStatusBean

//群禁言/用户禁言
class GroupMuteEvent(val bean: GroupMuteStatusBean?) {

    companion object {
        const val MUTE_GROUP = "mute_group"//群禁言
        const val MUTE_USER = "mute_user"//用户禁言
    }
}
