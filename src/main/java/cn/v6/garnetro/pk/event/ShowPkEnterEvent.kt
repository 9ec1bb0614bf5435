package cn.v6.garnetro.pk.event

import com.common.bus.BaseEvent

/**
 * 收到组队或 "再来一次" 的邀请: 打开 PK 页 url; isLiveRoom 为在开播页, isShowTankRank 为显示团战排行
 */
class ShowPkEnterEvent(val isLiveRoom: Boolean, val isShowTankRank: Boolean, val url: String?) : BaseEvent()
