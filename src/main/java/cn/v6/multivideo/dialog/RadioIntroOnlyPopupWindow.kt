/*
 * Inflates the text-only intro layout and sets the given intro text; a null text leaves the view
 * empty. The popup has a fixed width, takes focus and closes on outside touches.
 */
package cn.v6.multivideo.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.PopupWindow
import android.widget.TextView
import cn.v6.garnetro.R
import cn.v6.garnetro.v6library.utils.DensityUtil

/**
 * 语音房的玩法介绍(只有文字): 房主以外的用户点玩法介绍时弹出, 点外面关闭
 */
class RadioIntroOnlyPopupWindow(context: Context, playIntro: String?) : PopupWindow(context) {
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.popup_radio_intro_only, null)
        view.findViewById<TextView>(R.id.tv_play_intro_content).text = playIntro
        contentView = view
        isFocusable = true
        isOutsideTouchable = true
        // Without a background, outside touches would not dismiss it on older Android versions.
        setBackgroundDrawable(ColorDrawable(0))
        // Width is fixed while height wraps the text, so a long intro makes the popup taller, not
        // wider.
        width = DensityUtil.dip2px(280f)
        height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
