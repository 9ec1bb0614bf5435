/*
 * Shows a small, focusable popup of fixed size built from one layout, where tapping the popup's
 * content runs the given listener.
 */
package cn.v6.multivideo.dialog

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow

import cn.v6.R
import cn.v6.garnetro.v6library.utils.DensityUtil

class MultiPkPopupWindow(context: Context, l: View.OnClickListener) : PopupWindow(context) {
    init {
        val view =
            LayoutInflater.from(context).inflate(R.layout.popupwindow_multi_pk, null)
        contentView = view
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(BitmapDrawable())
        width = DensityUtil.dip2px(160f)
        height = DensityUtil.dip2px(30f)
        // The listener sits on the inflated root view, so a tap anywhere on the popup's content
        // calls it.
        view.setOnClickListener(l)
    }
}
