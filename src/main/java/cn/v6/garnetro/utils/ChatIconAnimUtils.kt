/*
 * Companion helpers for the greeting icon. isStart is one flag shared by every icon: playScale
 * sets it and clears it when the scale animation ends, and callers read it to ignore taps.
 * playRotation swings the view through 0, -15, 15, -15, 15 and back to 0 degrees over 800 ms.
 */
package cn.v6.garnetro.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

/**
 * 房间打招呼图标的动画：引导时左右摆动，点击时缩放一下；缩放期间再点不响应
 */
class ChatIconAnimUtils {

    companion object {

        /**
         * 缩放动画进行中
         */
        @JvmStatic
        var isStart = false

        /**
         * 左右摆动两下，提示可以打招呼
         */
        fun playRotation(view: View?) {
            view ?: return
            ObjectAnimator.ofFloat(view, View.ROTATION, 0f, -15f, 15f, -15f, 15f, 0f).apply {
                duration = 800L
                start()
            }
        }

        /**
         * 点一下缩小再放回，结束时回调 listener
         */
        fun playScale(view: View?, listener: Animator.AnimatorListener?) {
            // A null view returns before isStart is set, so the flag is not left stuck on true.
            view ?: return
            isStart = true
            // Both axes go 1 to 0.8 and back to 1 together over the set's 300 ms.
            val scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0.8f, 1f)
            val scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0.8f, 1f)
            AnimatorSet().apply {
                playTogether(scaleX, scaleY)
                duration = 300L
                // This listener is added before the caller's, so isStart is already false when the
                // caller's onAnimationEnd runs. A cancel also ends the animation, so it clears the
                // flag too.
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        isStart = false
                    }
                })
                listener?.let { addListener(it) }
                start()
            }
        }
    }
}
