/*
 * Wires a fragment's RadioPaiMaiGameViewModel to a container. Each game-start message rebuilds the
 * container as a background image with a running-auction label along its bottom edge, then shows
 * it. Each round-end message empties and hides the container. Both flows are collected against the
 * fragment's view lifecycle, so register must be called after the fragment's view exists.
 */
package cn.v6.program.impl

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import cn.v6.garnetro.bean.radio.RadioPaiMaiGameStartBean
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.viewmodel.RadioPaiMaiGameViewModel
import cn.v6.program.R
import com.common.base.image.V6ImageView
import com.common.base.util.collectWithLifecycle
import com.v6.room.api.PaiMaiHandle

/**
 * 户外节目竞拍: 房间 socket 的拍卖开始 (与语音房拍拍同一消息, RadioPaiMaiGameViewModel) 时容器显示竞拍牌和拍卖背景图,
 * 一轮结束时收起
 */
class PaiMaiHandleImpl : PaiMaiHandle {

    override fun register(fragment: Fragment, container: FrameLayout?) {
        // Without a container there is nowhere to draw, so nothing is collected.
        container ?: return
        // Scoped to the fragment, so this is the same view-model instance any other code gets from
        // that fragment.
        val viewModel = ViewModelProvider(fragment)[RadioPaiMaiGameViewModel::class.java]
        val owner = fragment.viewLifecycleOwner
        viewModel.gameStartInfoFlow.collectWithLifecycle(owner) { showPaiMai(container, it) }
        viewModel.roundEndInfoFlow.collectWithLifecycle(owner) {
            container.removeAllViews()
            container.visibility = View.GONE
        }
    }

    private fun showPaiMai(container: FrameLayout, bean: RadioPaiMaiGameStartBean) {
        // Clearing first keeps repeated start messages from stacking cards.
        container.removeAllViews()
        val background = V6ImageView(container.context)
        val backgroundUrl = bean.content?.content?.backgroundUrl
        // A missing or empty URL leaves the image blank, but it still takes its 120 by 68 dp slot.
        if (!TextUtils.isEmpty(backgroundUrl)) {
            background.setImageURI(backgroundUrl)
        }
        container.addView(background, FrameLayout.LayoutParams(DensityUtil.dip2px(120F), DensityUtil.dip2px(68F)))
        val label = TextView(container.context)
        label.setText(R.string.program_pai_mai_running)
        label.setTextColor(0xFFFFFFFF.toInt())
        label.setBackgroundColor(0xCCE91E63.toInt())
        container.addView(label, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        container.visibility = View.VISIBLE
    }
}
