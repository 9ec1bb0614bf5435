package cn.v6.im6moudle.event

import cn.v6.im6moudle.bean.GroupLiveRemindBean

/**
 * Describe:群主开播提醒
 */
class GroupLiveRemindEvent(val bean: GroupLiveRemindBean?) {
}
