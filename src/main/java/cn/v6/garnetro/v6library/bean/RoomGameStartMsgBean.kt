/*
 * Bus message type whose content is a nullable RoomGameStartBean.
 */
package cn.v6.garnetro.v6library.bean

import com.common.bus.BaseMsg

data class RoomGameStartMsgBean(val content: RoomGameStartBean?) : BaseMsg()
