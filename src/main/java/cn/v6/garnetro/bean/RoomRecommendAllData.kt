/*
 * Wraps one row of a room recommendation list as a KeepEvent: the type value is stored next to one
 * of a title, a LiveItemBean or a RoomRecommendBean, and each secondary constructor fills only
 * that one field, leaving the other two null.
 */
package cn.v6.garnetro.bean

import cn.v6.garnetro.v6library.bean.LiveItemBean

import com.common.bus.KeepEvent

/**
 * <pre>
 *     @desc   : 直播间推荐数据模型包装类
 * </pre>
 */
data class RoomRecommendAllData(val type: Int,
                                val title: String?,
                                val liveItemBean: LiveItemBean?,
                                val recommendBean: RoomRecommendBean?) :
    KeepEvent() {

    companion object {
        const val TYPE_TITLE = 1
        const val TYPE_FOLLOW = 2
        const val TYPE_RECOMMEND = 3
    }

    constructor(type: Int, itemBean: LiveItemBean?) : this(type, null, itemBean, null)

    constructor(type: Int, title: String) : this(type, title, null, null)

    constructor(type: Int, recommendBean: RoomRecommendBean) : this(type, null, null, recommendBean)

}
