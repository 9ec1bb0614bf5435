/*
 * Holds an IM gift store command's gift id, read from the JSON key giftID through Gson's
 * SerializedName, a single target or a target list, and a send count as a string.
 */
package cn.v6.garnetro.jscommand.jsparam

import cn.v6.garnetro.jscommand.JsCommandExtra
import cn.v6.garnetro.jscommand.JsCommandParam

import com.google.gson.annotations.SerializedName

/**
 * IM礼物商城参数
 */
class GiftStoreParam(
    @SerializedName("giftID")
    val giftId: String?,
    val target: TargetBean?,
    val targets: List<TargetBean>?,
    extra: JsCommandExtra,
    val sendNum: String?
) : JsCommandParam(extra) {

    override fun toString(): String {
        return "IMGiftStoreParam(giftId='$giftId', target=$target,extra='$extra')"
    }
}
