package cn.v6.garnetro.jscommand

import com.common.bus.BaseEvent

/**
 * H5通过setConfig传给App的配置：name为key，data为值的json
 */
class H5ConfigEvent(val name: String, val data: String) : BaseEvent()
