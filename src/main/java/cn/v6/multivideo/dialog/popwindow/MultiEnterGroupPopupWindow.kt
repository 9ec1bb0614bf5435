/*
 * Shows a small tip popup inflated from a layout, sized from dp values converted to pixels, with
 * focus and outside touch both turned off.
 */
package cn.v6.multivideo.dialog.popwindow

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.widget.PopupWindow

import cn.v6.R
import cn.v6.garnetro.v6library.utils.DensityUtil

class MultiEnterGroupPopupWindow(context: Context): PopupWindow(context) {

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.multi_popupwindow_enter_group_tips, null)
        width = DensityUtil.dip2px(139.0f)
        height = DensityUtil.dip2px(38.5f)
        contentView = view
        isFocusable = false
        isOutsideTouchable = false
        // An empty BitmapDrawable gives the window a blank but non-null background.
        setBackgroundDrawable(BitmapDrawable())
    }

}
