/*
 * Hosts one background view and flashes it with a one-shot alpha animation. The drawable is picked
 * from the shineBgSize XML attribute. startAnim uses one of two keyframe sequences depending on
 * haveHat. When the animation ends, the whole view is set to GONE; after the hat sequence, a
 * MultiTruthOrDareShowDialogEvent is also posted on the bus. isPlaying is set true by the start
 * callback and false by the end callback.
 */
package cn.v6.multivideo.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import cn.v6.R
import cn.v6.garnetro.v6library.event.MultiTruthOrDareShowDialogEvent
import com.common.bus.V6RxBus

class MultiTruthOrDareShiningView : FrameLayout {
    var shiningView: View? = null

    var isPlaying = false
    var bgSize = MIDDLE_SIZE

    /**
     * This constructor does not call initView, so nothing is inflated, shiningView stays null and
     * startAnim does nothing.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        inflate(context, R.layout.multi_truth_or_dare_anim_bg, this)
        //获取自定义的属性
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultiTruthOrDareShiningView)
        // The finally block recycles the TypedArray even if reading the attribute throws.
        try {
            bgSize = typedArray.getInteger(R.styleable.MultiTruthOrDareShiningView_shineBgSize, MIDDLE_SIZE)
        } finally {
            //回收
            typedArray.recycle()
        }
        // Any value outside 1 to 3, for example 0 or 4, falls back to the middle drawable, the
        // same as the attribute's default.
        val resourceId = when (bgSize) {
            SMALL_SIZE -> R.drawable.truth_or_dare_game_bg_small
            MIDDLE_SIZE -> R.drawable.truth_or_dare_game_bg_middle
            BIG_SIZE -> R.drawable.truth_or_dare_game_bg_big
            else -> R.drawable.truth_or_dare_game_bg_middle
        }
        shiningView = findViewById(R.id.v_truth_or_dare_game_bg)
        shiningView?.setBackgroundResource(resourceId)
    }

    /**
     * Each call builds a new animator. Without a hat, alpha runs through 7 keyframes over 370 ms.
     * With a hat, 25 keyframes form four pulses that go from 0.4 up to 1 and back down. There are
     * 24 intervals over 1000 ms, so each pulse of 6 intervals takes about 250 ms.
     */
    fun startAnim(haveHat: Boolean) {
        shiningView?.let {
            val objectAnimator: ObjectAnimator?
            if (!haveHat) {
                objectAnimator = ObjectAnimator.ofFloat(
                        it, "alpha", 0.5f, 1f, 1f, 1f,
                        0.7f, 0.4f, 0.2f)
                objectAnimator?.duration = 370
            } else {

                objectAnimator = ObjectAnimator.ofFloat(
                        it, "alpha", 0.4f, 0.6f, 1f, 1f, 1f, 0.6f, 0.4f, 0.6f, 1f, 1f, 1f,
                        0.6f, 0.4f, 0.6f, 1f, 1f, 1f, 0.6f, 0.4f, 0.6f, 1f, 1f, 1f, 0.6f, 0.4f)
                //设置动画时间
                objectAnimator.duration = 1000
            }
            objectAnimator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                    isPlaying = true
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // This hides the container, not just shiningView, so the caller must make the
                    // view visible again before starting another animation.
                    this@MultiTruthOrDareShiningView.visibility = View.GONE
                    isPlaying = false
                    if (haveHat) {
                        V6RxBus.postEvent(MultiTruthOrDareShowDialogEvent())
                    }
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationRepeat(animation: Animator?) {
                }
            })

            objectAnimator?.start()
        }
    }

    companion object {
        /**
         * These values match the integer given for shineBgSize in XML.
         */
        const val SMALL_SIZE = 1
        const val MIDDLE_SIZE = 2
        const val BIG_SIZE = 3
    }
}
