/*
 * Maps entry types to anchor views, held weakly so the map keeps no view alive. Registering null
 * drops a type, and so does functionClickEvent after a click.
 */
package cn.v6.garnetro.msgpop

import android.view.View
import java.lang.ref.WeakReference

/**
 * 房间底部功能入口 (2 公聊, 3 礼物, 5 沙发) 的提示气泡中心: 入口按类型登记,
 * 点了入口, 它的提示就不再显示
 */
object MsgTipsPopCenter {

    private val anchors = HashMap<String, WeakReference<View>>()

    @JvmStatic
    fun register(type: String, anchor: View?) {
        if (anchor == null) {
            anchors.remove(type)
        } else {
            anchors[type] = WeakReference(anchor)
        }
    }

    /** 入口被点过: 不再给它提示 */
    @JvmStatic
    fun functionClickEvent(type: String) {
        anchors.remove(type)
    }
}
