/*
 * Lottie animation view used as a checkable icon: checking plays the animation from the start, and
 * unchecking stops it on the first frame.
 */
package cn.v6.garnetro.ui.view

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView

/**
 * 大厅底部按钮的动画图标：选中时从头播放一遍，取消选中时停在第一帧
 */
class HallNavigationItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LottieAnimationView(context, attrs) {

    private var checked = false

    /**
     * 为 true 时离开窗口即释放动画，下次显示重新加载
     */
    private var recycledImmediately = true

    fun setRecycledImmediately(recycledImmediately: Boolean) {
        this.recycledImmediately = recycledImmediately
    }

    fun setStateChecked(checked: Boolean) {
        // Repeated calls with the same state are ignored, so checking an already checked icon does
        // not restart the animation.
        if (this.checked == checked) {
            return
        }
        this.checked = checked
        if (checked) {
            progress = 0f
            playAnimation()
        } else {
            // Cancelling before rewinding means the view comes to rest on frame 0.
            cancelAnimation()
            progress = 0f
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (recycledImmediately) {
            cancelAnimation()
        }
    }
}
