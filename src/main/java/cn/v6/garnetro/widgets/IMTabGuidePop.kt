/*
 * Keeps two independent bubble slots in the companion, one for the hall message tab and one for
 * the room chat entry. Each show call builds a new popup with the text and hands it to
 * AttentionLiveCountPop.showAtAnchor, but only when the popup in that slot is not showing.
 */
package cn.v6.garnetro.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import cn.v6.garnetro.R

/**
 * 底部消息按钮上方的新消息气泡，同一时间只有一个
 */
class IMTabGuidePop private constructor(context: Context, text: String) :
    PopupWindow(LayoutInflater.from(context).inflate(R.layout.pop_hall_tab_tip, null),
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

    init {
        contentView.findViewById<TextView>(R.id.tv_tip).text = text
    }

    companion object {
        private var current: IMTabGuidePop? = null

        @JvmStatic
        fun showImGuidPop(context: Context, anchor: View, text: String) {
            // A dismissed popup still held in the slot does not block; a new one replaces it.
            if (current?.isShowing == true) {
                return
            }
            current = IMTabGuidePop(context, text).also { AttentionLiveCountPop.showAtAnchor(it, anchor) }
        }

        @JvmStatic
        fun dismissImPop() {
            current?.dismiss()
            current = null
        }

        /** 房间里聊天入口上方的新消息气泡 */
        private var inRoom: IMTabGuidePop? = null

        @JvmStatic
        fun showInRoomImGuidPop(context: Context, anchor: View, text: String) {
            if (inRoom?.isShowing == true) {
                return
            }
            inRoom = IMTabGuidePop(context, text).also { AttentionLiveCountPop.showAtAnchor(it, anchor) }
        }

        @JvmStatic
        fun dismissImInRoomPop() {
            // Keeps the reference; releaseInRoom clears it after dismissing.
            inRoom?.dismiss()
        }

        /** 离开房间: 气泡收起并放掉 */
        @JvmStatic
        fun releaseInRoom() {
            dismissImInRoomPop()
            inRoom = null
        }
    }
}
