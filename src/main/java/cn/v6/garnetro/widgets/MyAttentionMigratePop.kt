/*
 * Each instance is one bubble with fixed hint text from resources, and showPopupWindow hands the
 * positioning to AttentionLiveCountPop.showAtAnchor.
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
 * 底部 "我的" 按钮上方的气泡：我的关注已移到 "我的" 页
 */
class MyAttentionMigratePop(context: Context) :
    PopupWindow(LayoutInflater.from(context).inflate(R.layout.pop_hall_tab_tip, null),
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

    init {
        contentView.findViewById<TextView>(R.id.tv_tip).setText(R.string.hall_attention_migrated)
        // Outside touches are enabled on the popup window.
        isOutsideTouchable = true
    }

    fun showPopupWindow(anchor: View) {
        AttentionLiveCountPop.showAtAnchor(this, anchor)
    }
}
