/*
 * Inflates the intro layout, sets the intro text once from the room info, and keeps the album
 * container so updatePosterAlbum can refill it whenever posters arrive. A lifecycle observer ties
 * the popup to the owner: it dismisses on ON_DESTROY. The observer is removed again on any
 * dismiss, so the owner's lifecycle no longer refers to the popup after it closes.
 */
package cn.v6.multivideo.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import cn.v6.garnetro.R
import cn.v6.garnetro.bean.RadioPosterBean
import cn.v6.garnetro.v6library.utils.DensityUtil
import com.common.base.image.V6ImageView
import com.v6.room.bean.RadioRoomInfoBean

/**
 * 房主点语音房的玩法介绍时弹出: 玩法介绍和主持的海报相册(updatePosterAlbum 换上). 点外面关闭,
 * owner 结束时也关掉. anchor 是弹出它的玩法按钮.
 */
class RadioGameIntroPopupWindow(
    context: Context,
    owner: LifecycleOwner,
    radioRoomInfoBean: RadioRoomInfoBean,
    anchor: View
) : PopupWindow(context) {

    /**
     * Kept in a field so updatePosterAlbum can replace its children without looking the view up
     * again.
     */
    private val album: LinearLayout

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.popup_radio_game_intro, null)
        view.findViewById<TextView>(R.id.tv_play_intro_content).text = radioRoomInfoBean.playIntro
        album = view.findViewById(R.id.ll_poster_album)
        contentView = view
        isFocusable = true
        isOutsideTouchable = true
        // A ColorDrawable with color 0 is fully transparent; setting a background is what lets
        // outside touches close the popup.
        setBackgroundDrawable(ColorDrawable(0))
        width = DensityUtil.dip2px(280f)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                dismiss()
            }
        }
        owner.lifecycle.addObserver(observer)
        // Runs for every dismiss, whether from an outside touch, ON_DESTROY or a caller, so the
        // observer is always detached.
        setOnDismissListener {
            owner.lifecycle.removeObserver(observer)
        }
    }

    fun updatePosterAlbum(posters: List<RadioPosterBean>) {
        // Earlier posters are cleared first, so repeated calls replace the album rather than
        // append to it; an empty list leaves it blank.
        album.removeAllViews()
        // One size is computed outside the loop and used for each poster's width and height.
        val size = DensityUtil.dip2px(60f)
        for (poster in posters) {
            val image = V6ImageView(album.context)
            image.layoutParams = LinearLayout.LayoutParams(size, size).apply { marginEnd = DensityUtil.dip2px(4f) }
            image.setImageURI(poster.pic)
            album.addView(image)
        }
    }
}
