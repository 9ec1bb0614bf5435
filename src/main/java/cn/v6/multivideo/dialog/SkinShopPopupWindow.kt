/*
 * Shows a small popup built from the skin shop layout. It is focusable, closes on outside touches,
 * has a transparent background and a fixed width of 180 dp converted to pixels. updateSendBean
 * copies the bean's content message into the send text, and leaves that text unchanged when
 * content is null.
 */
package cn.v6.multivideo.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.PopupWindow
import android.widget.TextView

import cn.v6.R
import cn.v6.multivideo.bean.SkinShopBean
import cn.v6.garnetro.v6library.utils.DensityUtil

class SkinShopPopupWindow(context: Context) : PopupWindow(context) {
    lateinit var tvSendMsg: TextView

    init {
        val rootView = LayoutInflater.from(context).inflate(
            R.layout.popupwindow_skin_shop, null
        )
        contentView = rootView
        tvSendMsg = rootView.findViewById(R.id.tv_skin_shop_send)
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        width = DensityUtil.dip2px(180f)
    }

    fun updateSendBean(bean: SkinShopBean) {
        bean.content?.run {
            tvSendMsg.text = msg
        }
    }
}
