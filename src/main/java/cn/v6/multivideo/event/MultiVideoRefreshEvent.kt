/*
 * Bus event without fields; receivers treat its arrival as the refresh signal.
 */
package cn.v6.multivideo.event

import com.common.bus.BaseEvent

class MultiVideoRefreshEvent : BaseEvent()
