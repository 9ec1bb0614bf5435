/*
 * Shows up to five users' avatars inside one game cell, arranges them by count, and plays score
 * and bomb animations over them. Avatar frames and the bomb image come from MultiSweepPicViewPool,
 * and clear() resets that pool along with this view's children and lists. Data enters through
 * setDataList, which trims the list to five users and calls layoutCells. updateDataList later
 * copies new scores by uid into those same user objects, and showScoreAnim reads them to pick a
 * score image for each frame. cellSize starts at 25dp and takes the measured width once the view
 * is measured, so layouts built earlier use the default.
 */
package cn.v6.multivideo.sweep

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import cn.v6.R
import cn.v6.multivideo.utils.MultiSweepPicViewPool
import cn.v6.garnetro.v6library.ContextHolder
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.UrlUtils
import com.common.base.autodispose.AutoDisposeViewProvider
import com.common.base.image.V6ImageView
import com.common.base.util.bindLifecycle
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class MultiSweepPicView : RelativeLayout {
    // 间隙大小（小）
    private val marginSmall = DensityUtil.dip2px(1f)

    // 内距大小
    private val insetSmall = DensityUtil.dip2px(2f)

    // 内距大小
    private val insetMedium = DensityUtil.dip2px(3f)

    // 积分图高度（小）
    private val scoreHeightSmall = DensityUtil.dip2px(9f)

    // 积分图高度(大)
    private val scoreHeightLarge = DensityUtil.dip2px(11f)

    // 积分图宽度
    private val scoreWidthSmall = DensityUtil.dip2px(13f)

    // 积分图宽度(大)
    private val scoreWidthLarge = DensityUtil.dip2px(17f)

    // 游戏单元格大小
    private var cellSize = DensityUtil.dip2px(25f)

    // 单元格内的用户列表
    private val userList: MutableList<SweepUserBean> = ArrayList()

    // 用户头像布局列表
    private var viewList: MutableList<FrameLayout> = ArrayList()

    /**
     * Delegates with defStyleAttr 0; there is no constructor taking only a Context.
     */
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        // Lets children draw past this view's bounds, which the bomb image needs because it is
        // scaled to twice its size.
        clipChildren = false
    }

    /**
     * Each read takes another frame from the pool. When the pool returns null, layoutCells skips
     * that user, so viewList can end up shorter than userList.
     */
    private val freeLayout: FrameLayout?
        get() {
            return MultiSweepPicViewPool.instance.getIdelView()
        }

    /**
     * Adds a pooled bomb image at double scale, then swaps its drawable every 40 ms through
     * resources looked up by name, about 2 s in all. The subscription is tied to this view through
     * AutoDispose.
     */
    fun startBombAnimation() {
        val imageBomb = MultiSweepPicViewPool.instance.getIdelBombView()
        addView(imageBomb)
        imageBomb?.scaleX = 2f
        imageBomb?.scaleY = 2f
        // The interval emits 0 to 49, so frame + 1 gives names icon_sweep_anim1 to
        // icon_sweep_anim50.
        Observable.interval(40, TimeUnit.MILLISECONDS).take(50)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle(AutoDisposeViewProvider(this)))
            .subscribe { frame: Long ->
                val id = ContextHolder.getContext().resources
                    .getIdentifier("icon_sweep_anim" + (frame + 1), "drawable",
                        ContextHolder.getContext().packageName)
                // getIdentifier returns 0 when no drawable has that name, and then the previous
                // frame stays shown.
                if (id != 0) {
                    imageBomb?.setImageResource(id)
                }
                // 49 is the last value that take(50) lets through, so the image is removed on the
                // same tick that sets the final frame.
                if (frame == 49L) {
                    removeView(imageBomb)
                }
            }
    }

    /**
     * Emptying userList also matters because setDataList returns early when the new list has the
     * current size; after clear, the same users can be laid out again.
     */
    fun clear() {
        MultiSweepPicViewPool.instance.resetData()
        removeAllViews()
        userList.clear()
        viewList.clear()
    }

    /**
     * Rebuilds the children for the current user count. One user gets a centred frame 4dp smaller
     * than the cell that grows from 0.2 to full scale in 200 ms. Two users sit at top-left and
     * bottom-right, three as one top-centre and two bottom corners, and four or five fill the
     * corners, with the fifth centred on top. Any other count adds no frames. Frames are appended
     * to viewList without clearing it; setDataList clears it before calling here.
     */
    fun layoutCells() {
        removeAllViews()
        when (userList.size) {
            1 -> {
                val combiningView =
                    freeLayout
                if (combiningView != null) {
                    val layoutParams = LayoutParams(cellSize -
                            DensityUtil.dip2px(4f), cellSize - DensityUtil.dip2px(4f))
                    layoutParams.addRule(CENTER_IN_PARENT)
                    combiningView.scaleX = 0.2f
                    combiningView.scaleY = 0.2f
                    addView(combiningView, layoutParams)
                    viewList.add(combiningView)
                    combiningView.animate().scaleX(1f).scaleY(1f)
                        .setDuration(200).setInterpolator(LinearInterpolator()).start()
                }
            }
            2 -> {
                for (i in userList.indices) {
                    val view =
                        freeLayout
                    if (view != null) {
                        // With cellSize 60 px and insetMedium 6 px, each frame is 36 px, so the
                        // two diagonal frames overlap by 12 px in the middle.
                        val params = LayoutParams(cellSize / 2 + insetMedium,
                            cellSize / 2 + insetMedium)
                        // Index 0 gets no rules and so sits at the top-left by RelativeLayout
                        // default.
                        if (i == 1) {
                            params.addRule(ALIGN_PARENT_RIGHT)
                            params.addRule(ALIGN_PARENT_BOTTOM)
                        }
                        addView(view, params)
                        viewList.add(view)
                    }
                }
            }
            3 -> {
                for (i in userList.indices) {
                    val view =
                        freeLayout
                    if (view != null) {
                        // For three users the index is always 0, 1 or 2, so one of the branches
                        // below sets params.
                        var params: LayoutParams? = null
                        when (i) {
                            0 -> {
                                // The top frame is 2 × insetSmall taller than it is wide, unlike
                                // the two bottom frames.
                                params = LayoutParams(cellSize / 2 - insetSmall,
                                    cellSize / 2 + insetSmall)
                                params.addRule(CENTER_HORIZONTAL)
                                params.topMargin = marginSmall
                            }
                            1 -> {
                                params = LayoutParams(cellSize / 2 - insetSmall,
                                    cellSize / 2 - insetSmall)
                                params.addRule(ALIGN_PARENT_BOTTOM)
                                params.leftMargin = marginSmall
                                params.bottomMargin = marginSmall
                            }
                            2 -> {
                                params = LayoutParams(cellSize / 2 - insetSmall,
                                    cellSize / 2 - insetSmall)
                                params.addRule(ALIGN_PARENT_BOTTOM)
                                params.addRule(ALIGN_PARENT_RIGHT)
                                params.rightMargin = marginSmall
                                params.bottomMargin = marginSmall
                            }
                        }
                        addView(view, params)
                        viewList.add(view)
                    }
                }
            }
            4, 5 -> {
                for (i in userList.indices) {
                    val view =
                        freeLayout
                    if (view != null) {
                        // Every frame in this branch is the same size. With cellSize 60 px and
                        // insetSmall 4 px, each is 26 px square.
                        val params = LayoutParams(cellSize / 2 - insetSmall,
                            cellSize / 2 - insetSmall)
                        when (i) {
                            0 -> {
                                params.leftMargin = marginSmall
                                params.topMargin = marginSmall
                            }
                            1 -> {
                                params.addRule(ALIGN_PARENT_RIGHT)
                                params.rightMargin = marginSmall
                                params.topMargin = marginSmall
                            }
                            2 -> {
                                params.addRule(ALIGN_PARENT_BOTTOM)
                                params.leftMargin = marginSmall
                                params.bottomMargin = marginSmall
                            }
                            3 -> {
                                params.addRule(ALIGN_PARENT_BOTTOM)
                                params.addRule(ALIGN_PARENT_RIGHT)
                                params.rightMargin = marginSmall
                                params.bottomMargin = marginSmall
                            }
                            4 -> {
                                // The fifth frame has no margins and is added last, so it draws
                                // over the inner edges of the four corner frames.
                                params.addRule(CENTER_IN_PARENT)
                            }
                        }
                        addView(view, params)
                        viewList.add(view)
                    }
                }
            }
        }
        // Binds user data to frames by position. The index check keeps userList[i] in range.
        for (i in viewList.indices) {
            if (i <= userList.size - 1) {
                LogUtils.e("Sweep",
                    "for 单元格内点击用户数： " + userList.size + " ----------  循环次数：" + i)
                val recentUserBean = userList[i]
                // A null or empty picture URL falls back to a static default image.
                if (recentUserBean.picuser == null || recentUserBean.picuser!!.length == 0) {
                    val iv_pic = viewList[i].findViewById<V6ImageView>(R.id.iv_pic)
                    iv_pic.setImageURI(UrlUtils.getStaticDrawablePath("love_default_icon.png"))
                } else {
                    val iv_pic = viewList[i].findViewById<V6ImageView>(R.id.iv_pic)
                    iv_pic.setImageURI(recentUserBean.picuser)
                }
                val iv_flag = viewList[i].findViewById<ImageView>(R.id.iv_flag)

                // The mark flag is drawn at 10×13dp when a single avatar fills the cell, and at
                // 7×9dp otherwise.
                if (recentUserBean.isMark) {
                    if (viewList.size == 1) {
                        iv_flag.layoutParams.width = DensityUtil.dip2px(10f)
                        iv_flag.layoutParams.height = DensityUtil.dip2px(13f)
                    } else {
                        iv_flag.layoutParams.width = DensityUtil.dip2px(7f)
                        iv_flag.layoutParams.height = DensityUtil.dip2px(9f)
                    }
                    iv_flag.visibility = View.VISIBLE
                } else {
                    iv_flag.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Only the width is kept; layoutCells uses cellSize for both the width and the height, so it
     * treats the cell as square.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        LogUtils.e("Sweep", "measuredWidth = $measuredWidth")
        if (measuredWidth > 0) {
            cellSize = measuredWidth
        }
    }

    /**
     * Repeats the onMeasure update so cellSize follows later size changes. Frames already laid out
     * keep their old sizes until layoutCells runs again.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        LogUtils.e("Sweep", "measuredWidth = $measuredWidth")
        if (measuredWidth > 0) {
            cellSize = measuredWidth
        }


    }

    /**
     * The size check returns early even when the users differ but their count is the same. An
     * empty list clears both lists but skips layoutCells, so the old frames stay on screen.
     */
    fun setDataList(list: List<SweepUserBean>) {
        if (list.size == userList.size) {
            return
        }
        userList.clear()
        viewList.clear()
        // More than five users keeps the first four and the last one. For seven users that is
        // indices 0, 1, 2, 3 and 6.
        if (list.size > 5) {
            // subList's end index is exclusive, so this adds four users.
            userList.addAll(list.subList(0, 4))
            userList.add(list[list.size - 1])
        } else {
            userList.addAll(list)
        }
        if (userList.size > 0) {
            layoutCells()
        }
    }

    /**
     * For each laid-out frame, this sizes the score image (17×11dp for a single user, 13×9dp
     * otherwise) and picks its drawable. After the interval from SweepManager, read as
     * milliseconds, the score rises into place, fading from 0.5 to full opacity over 500 ms, and
     * is hidden 1 s later. Each frame's timer starts its own bomb animation when isShowSweep is
     * true.
     */
    fun showScoreAnim(isShowSweep: Boolean) {
        val delaySec = SweepManager.instance.getScoreInternal()
        for (i in viewList.indices) {
            // Users and frames are paired by index, as in layoutCells.
            val sweepUserBean = userList[i]
            val iv_score = viewList[i].findViewById<ImageView>(R.id.iv_score)
            if (userList.size == 1) {
                iv_score.layoutParams.width = scoreWidthLarge
                iv_score.layoutParams.height = scoreHeightLarge
            } else {
                iv_score.layoutParams.width = scoreWidthSmall
                iv_score.layoutParams.height = scoreHeightSmall
            }
            val iv_pic = viewList[i].findViewById<V6ImageView>(R.id.iv_pic)
            // Read before the delay. With a 40 px avatar the score starts 10 px low; an avatar not
            // yet laid out has height 0, so the score does not rise.
            val offsetY = iv_pic.height / 4
            // Scores outside the listed values (such as 1, 4 or 5) give null, and the image keeps
            // whatever drawable it already had.
            val scoreRes = when (sweepUserBean.score) {
                6 -> R.drawable.icon_score_add6
                3 -> R.drawable.icon_score_add3
                2 -> R.drawable.icon_score_add2
                0 -> R.drawable.icon_score_reduce0
                -1 -> R.drawable.icon_score_reduce1
                -2 -> R.drawable.icon_score_reduce2
                -3 -> R.drawable.icon_score_reduce3
                -4 -> R.drawable.icon_score_reduce4
                -5 -> R.drawable.icon_score_reduce5
                else -> null
            }

            if (scoreRes != null && scoreRes != 0) {
                iv_score.setImageResource(scoreRes)
            }
            Observable.timer(delaySec.toLong(), TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(bindLifecycle(AutoDisposeViewProvider(this)))
                .subscribe { t: Long ->
                    if (isShowSweep) {
                        startBombAnimation()
                    }
                    // The starting offset and alpha are set only after the delay, so the score
                    // stays hidden until then.
                    iv_score.translationY = offsetY.toFloat()
                    iv_score.alpha = 0.5f
                    iv_score.visibility = View.VISIBLE
                    iv_score.animate().translationY(0f).alpha(1f).setDuration(500)
                        .setInterpolator(LinearInterpolator()).setListener(object :
                            AnimatorListenerAdapter() {
                            @SuppressLint("CheckResult")
                            override fun onAnimationEnd(animation: Animator) {
                                // Adds 1 s of full display after the 500 ms rise before the score
                                // is hidden.
                                Observable.timer(1000, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .`as`(bindLifecycle(AutoDisposeViewProvider(this@MultiSweepPicView)))
                                    .subscribe {
                                        iv_score.visibility = View.GONE
                                    }
                            }
                        }).start()
                }
        }
    }

    // 按uid更新用户分数
    fun updateDataList(list: List<SweepUserBean>) {
        // Either list being empty leaves the scores unchanged.
        if (userList.isEmpty() || list.isEmpty()) {
            return
        }
        // For each shown user, the first uid match in the incoming list supplies the score; users
        // with no match keep theirs. The beans are the same objects that setDataList added, so the
        // caller's objects change as well. Nothing is redrawn here; showScoreAnim reads the new
        // scores.
        for (playingBean in userList) {
            for (recieveBean in list) {
                if (playingBean.uid == recieveBean.uid) {
                    playingBean.score = recieveBean.score
                    break
                }
            }
        }
    }
}
