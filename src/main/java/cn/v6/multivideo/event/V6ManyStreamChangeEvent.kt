/*
 * Bus message bundling a channel name, a state code and a stream list, with data-class equality.
 */
package cn.v6.multivideo.event

import cn.v6.garnetro.streamer.bean.ZegoStreamInfo

import com.common.bus.BaseMsg

data class V6ManyStreamChangeEvent(
    val channel: String?,
    val state: Int,
    val zegoStreamInfos: MutableList<ZegoStreamInfo>?
) : BaseMsg()
