package cn.v6.garnetro.pk.event

import com.common.bus.BaseEvent

/**
 * PK 受限制 (如次数用完): 打开说明的 H5 页
 */
class PkLimitEvent(val pkLimitUrl: String?) : BaseEvent()
