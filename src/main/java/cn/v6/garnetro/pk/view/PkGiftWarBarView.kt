/*
 * Gift war bar for two sides. fillData is the single entry point. It fills names and power, splits
 * the bar by power, picks the status line for showPkState, and starts a local countdown between
 * rounds. lastBean keeps the latest data for toUpdateBuffPopUp. The countdown Runnable is posted
 * on this view, and fillData, release and onDestroy each remove it. On the live page the gift
 * button is never added.
 */
package cn.v6.garnetro.pk.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import cn.v6.garnetro.pk.bean.GiftPkBean
import cn.v6.garnetro.pk.event.PkEvent
import cn.v6.garnetro.v6library.utils.CharacterUtils
import com.common.bus.V6RxBus

/**
 * 礼物大战的 PK 条: 双方的昵称和战力, 按战力分的进度条; 结束时显示胜负, 下一场前倒计时.
 * 观看页点对方昵称看资料卡, 点 "送礼" 打开礼物盒
 */
class PkGiftWarBarView(
    context: Context,
    private val selfUid: String,
    owner: ViewModelStoreOwner,
    giftPkBean: GiftPkBean,
    lifecycleOwner: LifecycleOwner,
    private val isLivePage: Boolean
) : BasePkView(context) {

    private val leftNameView = text("", Color.WHITE)
    private val leftNumView = text("", Color.rgb(0xFF, 0x60, 0x60))
    private val rightNumView = text("", Color.rgb(0x60, 0xA0, 0xFF))
    private val rightNameView = text("", Color.WHITE)
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    private val giftView = text("送礼", Color.YELLOW)
    /**
     * Latest data given to fillData, read by toUpdateBuffPopUp.
     */
    private var lastBean: GiftPkBean = giftPkBean
    /**
     * Seconds left in the between-rounds countdown.
     */
    private var downTime = 0
    private val tick = object : Runnable {
        override fun run() {
            // Starting at 10, the first tick shows 9. When it reaches 0 it stops and shows the
            // running text.
            downTime--
            if (downTime > 0) {
                statusView.text = "下一场 ${downTime} 秒后开始"
                postDelayed(this, 1000)
            } else {
                statusView.text = "礼物大战进行中"
            }
        }
    }

    init {
        val users = LinearLayout(context)
        users.gravity = Gravity.CENTER_VERTICAL
        users.addView(leftNameView)
        users.addView(leftNumView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        rightNumView.gravity = Gravity.END
        users.addView(rightNumView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        users.addView(rightNameView)
        addView(users)
        progressBar.max = 100
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, dp(6)))
        // Only the viewer page gets the gift button.
        if (!isLivePage) {
            giftView.setPadding(dp(8), dp(2), dp(8), dp(2))
            giftView.setOnClickListener { V6RxBus.postEvent(PkEvent("showGift")) }
            controls.addView(giftView)
        }
        addView(controls)
        bindTo(lifecycleOwner)
        fillData(giftPkBean)
    }

    fun fillData(giftPkBean: GiftPkBean) {
        lastBean = giftPkBean
        val left = giftPkBean.userInfo
        val right = giftPkBean.tuserInfo
        showUser(left, leftNameView, leftNumView)
        showUser(right, rightNameView, rightNumView)
        val leftNums = nums(left)
        val rightNums = nums(right)
        // Left side's share in percent, truncated. For example, 30 against 70 gives 30, and 0
        // against 0 shows an even 50.
        progressBar.progress = if (leftNums + rightNums == 0L) 50 else (leftNums * 100 / (leftNums + rightNums)).toInt()

        // Drops any countdown from earlier data, so only one runs.
        removeCallbacks(tick)
        val isOver = "0" == giftPkBean.state
        // Order matters: an ended PK takes priority over the countdown, and the countdown over the
        // level-gap text.
        val status = when {
            isOver && leftNums == rightNums -> "平局"
            // The higher side wins; equal scores were already handled as a draw above.
            isOver -> "${if (leftNums > rightNums) left?.alias else right?.alias} 获胜"
            giftPkBean.isIsdownTime -> "下一场 $DOWN_TIME 秒后开始"
            giftPkBean.roundInfo != null && !TextUtils.isEmpty(giftPkBean.roundInfo.diffNum) ->
                "距下一级还差 ${giftPkBean.roundInfo.diffNum} 战力"
            else -> "礼物大战进行中"
        }
        showPkState(isOver, status, 1, giftPkBean.type, OPEN_AGAIN, "0")
        giftView.visibility = if (isOver) GONE else VISIBLE
        // Restarts from 10 seconds on every call that has the countdown flag, even mid-count.
        if (giftPkBean.isIsdownTime && !isOver) {
            downTime = DOWN_TIME
            postDelayed(tick, 1000)
        }
    }

    /**
     * 双方的加成 (buff 大于 0 的) 写在状态里
     */
    fun toUpdateBuffPopUp() {
        // Lists only sides whose buff parses as a number above 0. When none qualify, the status
        // text is left as it was.
        val buffs = listOfNotNull(lastBean.userInfo, lastBean.tuserInfo)
            .filter { CharacterUtils.isNumeric(it.buff) && it.buff.toInt() > 0 }
            .joinToString(" ") { "${it.alias} 加成 ${it.buff}" }
        if (buffs.isNotEmpty()) {
            statusView.text = buffs
        }
    }

    private fun showUser(user: GiftPkBean.UserInfo?, nameView: android.widget.TextView, numView: android.widget.TextView) {
        nameView.text = user?.alias ?: ""
        numView.text = " ${user?.nums ?: "0"}战力 "
        // A tap opens the card only for the side that is not selfUid.
        val other = user != null && selfUid != user.uid
        nameView.setOnClickListener(if (other) {
            { V6RxBus.postEvent(PkEvent("userInfo", user!!.uid)) }
        } else null)
    }

    private fun nums(user: GiftPkBean.UserInfo?): Long {
        val value = user?.nums
        // Empty, null or non-numeric values count as 0.
        return if (!TextUtils.isEmpty(value) && CharacterUtils.isNumeric(value)) value!!.toLong() else 0L
    }

    fun release() {
        removeCallbacks(tick)
    }

    override fun onDestroy() {
        release()
        super.onDestroy()
    }

    companion object {
        private const val DOWN_TIME = 10
        /** 再来一次 */
        private const val OPEN_AGAIN = "1"
    }
}
