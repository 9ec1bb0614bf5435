package com.v6.room.bean

import android.view.View
import com.common.bus.BaseEvent

/**
 * 房间里 H5 浮层的显示状态: 公聊列表按它让出宽度
 */
data class H5VisibileEvent(
    var visibility: Int = View.GONE,
    /**
     * 浮层占用的宽度(像素)
     */
    var width: Int = 0,
    var isLandscape: Boolean = false
) : BaseEvent()
