/*
 * Plays one lottie animation at a time in a full-size child. playGameStartAnim removes any current
 * one, adds a new RadioSiteLottieView, shows the frame and loads the url. removeVideoView runs at
 * animation end, on the owner's ON_DESTROY or when called directly; it cancels and removes the
 * child and hides the frame.
 */
package cn.v6.multivideo.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import cn.v6.garnetro.v6library.widget.RadioSiteLottieView

/**
 * 视频房玩法的开场动画: 按地址放一遍, 放完或页面销毁时拿掉
 */
open class VideoGameStartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * The child now playing; null when idle.
     */
    private var animView: RadioSiteLottieView? = null

    fun setLifecycleOwner(owner: LifecycleOwner) {
        // Only ON_DESTROY is acted on; other lifecycle events leave a running animation alone.
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                removeVideoView()
            }
        })
    }

    fun playGameStartAnim(url: String) {
        // Clears any running animation first, so a new call restarts instead of stacking two
        // views.
        removeVideoView()
        val view = RadioSiteLottieView(context)
        view.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                removeVideoView()
            }
        })
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        animView = view
        visibility = View.VISIBLE
        // Loading starts only after the view is attached and the frame is visible.
        view.loadLottie(url, 0)
    }

    fun removeVideoView() {
        animView?.let {
            it.cancelAnimation()
            removeView(it)
        }
        animView = null
        // Called with nothing playing, this only hides the frame.
        visibility = View.GONE
    }
}
