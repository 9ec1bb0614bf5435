package cn.v6.im6moudle.event

import com.common.bus.BaseEvent

/**
 * Describe:serviceHelper通知IM 联聊模块打开h5页面
 */
data class IMConvertH5Event(val url:String?) : BaseEvent()
