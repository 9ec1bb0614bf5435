/*
 * Draws one cell of a multi-user minesweeper board and turns taps on it into selection events.
 * Assigning sweepCellBean stores the cell and calls refreshView, which picks the option, result or
 * plain value display from the cell's status. Clicks and long presses on an unopened cell during
 * an ongoing game post a SweepSelectEvent with the cell's coordinates: "0" for a click and "1" for
 * a long press. A result display runs a four-second countdown, which is disposed when the view is
 * detached and may be restarted when it is reattached.
 */
package cn.v6.multivideo.sweep

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import cn.v6.R
import cn.v6.multivideo.event.SweepSelectEvent
import cn.v6.garnetro.v6library.network.RxSchedulersUtil
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.ToastUtils
import com.bytedance.applog.tracker.Tracker
import com.common.bus.V6RxBus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class SweepView(context: Context?) : FrameLayout(context!!) {
    private lateinit var bgView: ImageView
    private lateinit var resultView: ImageView
    private lateinit var selectView: MultiSweepPicView
    /**
     * Holds the running result countdown. It is replaced on each new result and set back to null
     * only in onDetachedFromWindow, which onAttachedToWindow checks.
     */
    private var countdownSubscription: Disposable? = null

    private var cellBean: SweepCellBean? = null

    /**
     * Setting a cell redraws at once through refreshView. Assigning null stores it but leaves the
     * current images unchanged, because refreshView returns early.
     */
    var sweepCellBean: SweepCellBean?
        get() = cellBean
        set(value) {
            cellBean = value
            refreshView()
        }

    /**
     * Cell index that SweepHelper.positionToCoordinates turns into the coordinate string sent with
     * selection events. It is set from outside and defaults to 0.
     */
    var position = 0

    init {
        // Inflates the cell layout into this FrameLayout, so the three findViewById calls below
        // must come after it.
        LayoutInflater.from(context).inflate(R.layout.item_multi_sweep, this, true)
        bgView = findViewById(R.id.iv_sweep_bg)
        resultView = findViewById(R.id.iv_sweep_result)
        selectView = findViewById(R.id.iv_sweep_select)
        setOnClickListener {
            Tracker.onClick(it)
            // A view with no cell bean ignores taps.
            val bean = cellBean ?: return@setOnClickListener
            if (!SweepManager.instance.isMicOnLineUser) {
                ToastUtils.showToast("请上麦后再参与扫雷游戏")
            } else {
                // Only a cell whose targetValue is the string "-1" can be selected, and only while
                // the game status is SweepGameStatusOngoing. getDrawableForTarget shows -1 as the
                // default tile. Any other case does nothing and shows no message.
                if (SweepManager.instance.isMicOnLineUser && "-1" == bean.targetValue) {
                    val sweepGameStatus = SweepManager.instance.sweepGameStatus
                    if (sweepGameStatus is SweepGameStatusOngoing) {
                        val xyPos: String = SweepHelper.positionToCoordinates(position)
                        LogUtils.e("Sweep", "选择的下标：$xyPos   ---  position : $position")
                        // "0" marks a plain selection; the long-press handler sends the same event
                        // with "1".
                        V6RxBus.postEvent(
                            SweepSelectEvent(
                                xyPos,
                                "0"
                            )
                        )
                    }
                }
            }
        }

        setOnLongClickListener {
            val bean = cellBean ?: return@setOnLongClickListener true

            if (!SweepManager.instance.isMicOnLineUser) {
                ToastUtils.showToast("请上麦后再参与扫雷游戏")
            } else {
                if (SweepManager.instance.isMicOnLineUser && "-1" == bean.targetValue) {
                    val sweepGameStatus = SweepManager.instance.sweepGameStatus
                    if (sweepGameStatus is SweepGameStatusOngoing) {
                        val xyPos: String = SweepHelper.positionToCoordinates(position)
                        LogUtils.e("Sweep", "标记的下标：$xyPos   ---  position : $position")
                        V6RxBus.postEvent(
                            SweepSelectEvent(
                                xyPos,
                                "1"
                            )
                        )
                    }
                }
            }
            // Returning true consumes the long press, so the click listener does not also fire for
            // it, even when nothing was sent.
            return@setOnLongClickListener true
        }

        // Lets children draw beyond this cell's bounds and padding.
        clipChildren = false
        clipToPadding = false
    }

    /**
     * 根据目标值获取对应的图片资源
     */
    fun getDrawableForTarget(targetValue: Int): Int {
        // Example: 3 gives multi_sweep_num_3, 9 gives the bomb image and 10 the mark image. Any
        // value outside -1..10 falls back to the default tile.
        return when (targetValue) {
            -1 -> R.drawable.multi_sweep_default
            0 -> R.drawable.multi_sweep_empty_bg
            1 -> R.drawable.multi_sweep_num_1
            2 -> R.drawable.multi_sweep_num_2
            3 -> R.drawable.multi_sweep_num_3
            4 -> R.drawable.multi_sweep_num_4
            5 -> R.drawable.multi_sweep_num_5
            6 -> R.drawable.multi_sweep_num_6
            7 -> R.drawable.multi_sweep_num_7
            8 -> R.drawable.multi_sweep_num_8
            9 -> R.drawable.multi_sweep_bomb
            10 -> R.drawable.multi_sweep_mark
            else -> R.drawable.multi_sweep_default
        }
    }

    fun showTargetValue(
        targetValue: String,
    ) {
        // The option overlay is hidden first, so a cell leaving the option state does not keep
        // showing it.
        selectView.visibility = INVISIBLE
        // toInt throws NumberFormatException for a non-numeric value, so targetValue must be a
        // decimal integer string.
        val intValue = targetValue.toInt()
        // Numbers 1 to 8 are drawn as an overlay on the empty background: "3" shows
        // multi_sweep_num_3 over the 0 image. Any other value, such as "9", hides the overlay and
        // draws its image as the background itself.
        if (intValue in 1..8) {
            resultView.visibility = VISIBLE
            resultView.setImageResource(getDrawableForTarget(intValue))
            bgView.setImageResource(getDrawableForTarget(0))
        } else {
            resultView.visibility = GONE
            bgView.setImageResource(getDrawableForTarget(intValue))
        }
    }

    fun showOptionCells(dataList: List<SweepUserBean>) {
        bgView.setImageResource(R.drawable.multi_sweep_option_bg)
        selectView.visibility = VISIBLE
        // The list reaches selectView through RxSchedulersUtil.doOnUiThreadBySubscriber rather
        // than being set directly.
        RxSchedulersUtil.doOnUiThreadBySubscriber { selectView.setDataList(dataList) }
    }

    fun showResultCells() {
        val item = cellBean ?: return
        val sweepUserBeans = item.cellList
        // With no user entries there is nothing to animate, so the cell goes straight to its plain
        // value.
        if (sweepUserBeans.isEmpty()) {
            showTargetValue(item.targetValue)
            return
        }
        sweepUserBeans.forEach {
            LogUtils.e(
                "Sweep",
                "用户 ${it.uid} 得分： ${it.score} 操作方式：${it.isMark}"
            )
        }

        RxSchedulersUtil.doOnUiThreadBySubscriber {
            selectView.updateDataList(item.cellList)
            // The score animation is told whether this result ended in a bomb. That holds only
            // when the status is SweepCellResult with endStatus SweepCellEndBomb.
            val bombExplosion =
                item.cellStatus is SweepCellResult && (item.cellStatus as SweepCellResult).endStatus is SweepCellEndBomb
            selectView.showScoreAnim(bombExplosion)
        }

        if (item.cellStatus is SweepCellResult) {
            // Any earlier countdown is disposed so that two timers never clear the same cell.
            countdownSubscription?.dispose()
            // interval emits 0, 1, 2 and 3 one second apart, and take(4) stops after that. On the
            // value 3, about four seconds in, the overlay is cleared, the bean's cellList is
            // emptied and the plain value is shown. Emptying the list also keeps
            // onAttachedToWindow from replaying the result later.
            countdownSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .take(4)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { aLong ->
                    if (aLong != null && aLong == 3L) {
                        selectView.clear()
                        item.cellList.clear()
                        showTargetValue(item.targetValue)
                    }
                }
        }
    }

    fun refreshView() {
        // Dispatches on cellStatus. A null bean, or any status other than the three checked,
        // leaves the view as it is.
        val item = cellBean ?: return
        if (item.cellStatus is SweepCellOption) {
            showOptionCells(item.cellList)
        } else if (item.cellStatus is SweepCellResult) {
            showResultCells()
        } else if (item.cellStatus is SweepCellUnkonw) {
            showTargetValue(item.targetValue)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val item = cellBean ?: return
        // onDetachedFromWindow disposes and nulls the countdown. So a cell reattached while its
        // result list is still filled replays the result and restarts a full countdown. A
        // countdown still held, or an emptied list, skips this.
        if (countdownSubscription == null && item.cellStatus is SweepCellResult && item.cellList.isNotEmpty()) {
            showResultCells()
        }
    }

    override fun onDetachedFromWindow() {
        // Stops a pending countdown so it does not touch the views after detaching. Nulling it
        // lets onAttachedToWindow start one again.
        countdownSubscription?.dispose()
        countdownSubscription = null
        super.onDetachedFromWindow()
    }

}
