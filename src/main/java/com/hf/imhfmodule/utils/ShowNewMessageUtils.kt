package com.hf.imhfmodule.utils

import cn.v6.im6moudle.bean.NewMessageDisplayBean
import com.hf.imhfmodule.bean.GroupCallIMBean

/**
 * 把推送变成新消息提示条的内容, 与 im6 模块同一规则.
 */
object ShowNewMessageUtils {
    fun getNewMessageDisplayBean(bean: GroupCallIMBean): NewMessageDisplayBean =
        cn.v6.im6moudle.utils.ShowNewMessageUtils.getNewMessageDisplayBean(bean)
}
