package cn.v6.garnetro.user.event

import com.common.bus.BaseEvent

/**
 * 我的页面发给大厅的事件: "edit" 编辑资料, "processLive" 去开播, "contract_status" 签约状态,
 * "checkExternalStoragePermission" 存储权限
 */
class MyCenterEvent(val flag: String) : BaseEvent()
