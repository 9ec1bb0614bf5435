/*
 * Data-class bus event holding a nullable url, so receivers must handle null.
 */
package cn.v6.multivideo.event

import com.common.bus.BaseEvent

data class VideoGameIntroEvent(val url: String?): BaseEvent()
