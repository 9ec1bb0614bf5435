/*
 * Data-class bus event pairing a target id with a user bean.
 */
package cn.v6.im6moudle.event

import cn.v6.im6moudle.bean.UserBean
import com.common.bus.BaseEvent

data class UpdateUserTitleInfo(val targetId: String, val userBean: UserBean) : BaseEvent()
