/*
 * Data-class bus event whose nullable bean field stays reassignable after posting.
 */
package cn.v6.im6moudle.event

import cn.v6.im6moudle.bean.VideoLoveRedNumBean
import com.common.bus.BaseEvent

data class VideoLoveRedNumEvent(var bean: VideoLoveRedNumBean?):BaseEvent()
