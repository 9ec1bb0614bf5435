/*
 * Handles a tap on a public chat message as a function object called with Unit. Each tap first
 * reports a click statistics event for the message's module. It then uses the ref code to call one
 * of four navigation methods on the PublicChatCommonStyle7 instance. It passes along the room,
 * url, redirect or route data that the style captured while binding.
 */
package cn.v6.chat.adapter.style

import cn.v6.garnetro.v6library.bean.RoomInfo
import cn.v6.garnetro.v6library.bean.RoommsgBean
import cn.v6.garnetro.v6library.statistic.V6StatisticProxy
import cn.v6.garnetro.v6library.utils.CharacterUtils
import cn.v6.garnetro.volcanoengine.event.RoomStatisticEvents

internal class ClickAction(
    private val bean: RoommsgBean?,
    private val ref: Int,
    private val style: PublicChatCommonStyle7,
    private val info: RoomInfo?,
    private val url: String?,
    private val androidRoute: String?,
    private val redirect: String?
) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        V6StatisticProxy.sendV6StatisticsEvent(
            RoomStatisticEvents.publicChatClickEvent(
                bean?.module
            )
        )
        // The codes match the action chosen in PublicChatCommonStyle7.convert. Any other value,
        // such as 0 for a message with no link, only records the click.
        when (ref) {
            1 -> style.jumpToRoom(info?.rid, info?.uid, bean?.module)
            2 -> {
                // A numeric urlTarget such as "2" becomes 2. Anything else falls back to 0 before
                // the url jump.
                val urlTarget = if (CharacterUtils.isNumeric(bean?.urlTarget)) {
                    bean?.urlTarget?.toInt()
                } else {
                    0
                }
                style.jumpToEvent(url, urlTarget)
            }
            3 -> {
                // This parses urlTarget the same way as the url case, so a non-numeric target
                // reaches onRedirectClick as 0.
                val urlTarget = if (CharacterUtils.isNumeric(bean?.urlTarget)) {
                    bean?.urlTarget?.toInt()
                } else {
                    0
                }
                style.onRedirectClick(redirect, urlTarget, bean?.module)
            }
            4 -> style.androidRoute(androidRoute, bean?.module)
        }
    }
}
