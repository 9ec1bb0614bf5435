/*
 * A Serializable wrapper around a nullable GroupWelfarePrizeBean, with string constants that name
 * the welfare message kinds.
 */
package cn.v6.im6moudle.event

import cn.v6.im6moudle.bean.GroupWelfarePrizeBean
import java.io.Serializable

class GroupWelfareEvent(var bean: GroupWelfarePrizeBean?) : Serializable{

    /**
     * Builds a new bean that holds only gameId, so the bean is not null after this constructor.
     */
    constructor(gameId:String?): this(GroupWelfarePrizeBean().also {
        it.gameId = gameId
    } )


    companion object {
        const val GROUP_WELFARE_OPEN = "welfare_message_open"     //开启福利
        const val GROUP_WELFARE_OVER = "welfare_message_over"     //福利结束
        const val GROUP_WELFARE_PRIZR = "welfare_message_prize"     //获取福利
        const val GROUP_WELFARE_CLICK = "welfare_message_click"     //点击福利
    }

    /**
     * Worked out on each read, and gives an empty string when the bean or its gameId is null.
     */
    val gameId: String
        get() = bean?.gameId.orEmpty()
}
