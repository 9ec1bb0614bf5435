/*
 * Shows a two-sided team battle panel with a shared countdown, a row of digit scores per side,
 * result badges, four avatars and border animations for the losing side. Callers push server beans
 * into the public methods. startGame, updateGameScore and updateGameResult send score strings
 * through updateScores into the two adapters, while startGame and disposeCutdownTime start the
 * timer via startCountdown. The timer state (timerDisposable, remainingSeconds, gameType) is
 * shared between these paths, so a repeated cut-down bean of the same type only resyncs the
 * running timer. lifecycleOwner must be set before any countdown starts, or no timer runs.
 */
package cn.v6.garnetro.ui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.v6.multivideo.bean.VideoGameCutDownBean
import cn.v6.multivideo.bean.VideoTeamFightResultBean
import cn.v6.multivideo.bean.VideoTeamFightScoreBean
import cn.v6.multivideo.bean.VideoTeamFightStartBean
import cn.v6.multivideo.event.VideoGameIntroEvent
import cn.v6.multivideo.event.VideoTeamFightMvpEvent
import cn.v6.garnetro.R
import cn.v6.garnetro.adapter.radioroom.VideoTeamFightScoreAdapter
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.TimeUtils
import cn.v6.garnetro.v6library.utils.UrlUtils
import cn.v6.garnetro.v6library.widget.RadioSiteLottieView

import com.common.base.image.V6ImageView
import com.common.base.util.bindLifecycle
import com.common.base.util.singleClick
import com.common.bus.V6RxBus
import com.v6.room.bean.MultiCallBean

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * Every child view is looked up once in init and kept for the lifetime of this view.
 */
class VideoTeamFightView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    private val centerTimeText: TextView
    private val leftScoreList: RecyclerView
    private val rightScoreList: RecyclerView
    private val gameStatusText: TextView
    private val tipImage: ImageView
    private val leftResultImage: V6ImageView
    private val rightResultImage: V6ImageView
    private val leftFirstIcon: V6ImageView
    private val leftSecondIcon: V6ImageView
    private val rightFirstIcon: V6ImageView
    private val rightSecondIcon: V6ImageView
    /**
     * These four are nullable because findViewById yields null for a missing id, and every use
     * below goes through ?. so a missing slot is simply skipped.
     */
    private val loseLeftFirstLottie: RadioSiteLottieView? //左侧一号位输
    private val loseLeftSecondLottie: RadioSiteLottieView? //左侧二号位输
    private val loseRightFirstLottie: RadioSiteLottieView? //右侧一号位输
    private val loseRightSecondLottie: RadioSiteLottieView? //右侧二号位输

    private var timerDisposable: Disposable? = null
    /**
     * Holds the seconds left as last computed by the running timer, and ends at -1 when a
     * countdown runs out. disposeCutdownTime compares it with the server value to decide whether
     * to restart.
     */
    private var remainingSeconds: Long = 0L
    /**
     * startCountdown needs this to bind the timer to ON_DESTROY. While it is null, no countdown
     * starts, although any previous timer is still disposed.
     */
    var lifecycleOwner: LifecycleOwner? = null
    /**
     * Holds the last cut-down type seen, starting at 0 before any bean arrives. Type 11 sets the
     * PK status text and 12 sets the punishment text.
     */
    private var gameType = 0

    /**
     * Both adapters are lazy, but init attaches them to the lists, so they exist from construction
     * on.
     */
    private val leftScoreAdapter by lazy { VideoTeamFightScoreAdapter(context) }
    private val rightScoreAdapter by lazy { VideoTeamFightScoreAdapter(context) }

    init {
        // The layout is inflated into this view (attachToRoot is true), which must happen before
        // any findViewById below.
        LayoutInflater.from(context).inflate(R.layout.video_view_team_fight_pk, this, true)
        centerTimeText = findViewById(R.id.tv_team_fight_pk_center_time)
        leftScoreList = findViewById(R.id.tv_team_fight_pk_score_left)
        rightScoreList = findViewById(R.id.tv_team_fight_pk_score_right)
        gameStatusText = findViewById(R.id.tv_team_fight_game_status)
        tipImage = findViewById(R.id.iv_team_fight_tip)
        leftResultImage = findViewById(R.id.iv_team_fight_pk_result_left)
        rightResultImage = findViewById(R.id.iv_team_fight_pk_result_right)
        leftFirstIcon = findViewById(R.id.left_first_icon)
        leftSecondIcon = findViewById(R.id.left_second_icon)
        rightFirstIcon = findViewById(R.id.right_first_icon)
        rightSecondIcon = findViewById(R.id.right_second_icon)
        loseLeftFirstLottie = findViewById(R.id.video_lottie_dynamic_head_lose_leftfirst)
        loseLeftSecondLottie = findViewById(R.id.video_lottie_dynamic_head_lose_leftsecond)
        loseRightFirstLottie = findViewById(R.id.video_lottie_dynamic_head_lose_rightfirst)
        loseRightSecondLottie = findViewById(R.id.video_lottie_dynamic_head_lose_rightsecond)

        findViewById<V6ImageView>(R.id.iv_team_fight_pk_score_left_bg)
            .setImageURI(
                UrlUtils.getStaticDrawablePath("icon_team_fight_pk_score_left_bg.png")
            )
        findViewById<V6ImageView>(R.id.iv_team_fight_pk_score_right_bg)
            .setImageURI(
                UrlUtils.getStaticDrawablePath("icon_team_fight_pk_score_right_bg.png")
            )

        // 打开团战规则页面
        tipImage.singleClick {
            val url = "${UrlStrs.H5_DOMAIN_PREFIX}/appmate/blind-laugh-game?type=teamRule"
            // The page is not opened here; the URL is only posted on the bus for whichever
            // listener handles VideoGameIntroEvent.
            V6RxBus.postEvent(VideoGameIntroEvent(url))
        }

        leftScoreList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        leftScoreList.adapter = leftScoreAdapter
        rightScoreList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rightScoreList.adapter = rightScoreAdapter
    }

    private fun startCountdown(tempDuration: Long) {
        // Any running timer is cancelled first, so two intervals never write the label at once.
        // This happens even when the new duration is rejected below.
        if (timerDisposable?.isDisposed == false) {
            timerDisposable?.dispose()
        }
        if (tempDuration < 0) {
            return
        }

        // With no owner the method returns after the old timer is gone, and the label keeps
        // whatever text the caller set.
        val owner = lifecycleOwner ?: return
        // interval emits 0, 1, 2, … once a second after an initial one-second wait, and take(1 +
        // n) stops it after n + 1 ticks. With tempDuration 3, ticks 0 to 3 give remainingSeconds
        // 2, 1, 0 and -1, so the label shows 2, 1 and 0, and the last tick only stores -1. Callers
        // set the label to the full value before calling.
        timerDisposable =
            Observable
                .interval(1L, TimeUnit.SECONDS)
                .take(1L + tempDuration)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(bindLifecycle(owner, Lifecycle.Event.ON_DESTROY))
                .subscribe { time ->
                 remainingSeconds = tempDuration - time - 1
                 LogUtils.e("RadioTeamFightView", "倒计时 = $remainingSeconds")
                 // This guard skips the final tick, whose value is -1, so the label stops at zero.
                 if (remainingSeconds >= 0) {
                     centerTimeText.text = TimeUtils.getMsBySecond(remainingSeconds)
                 }
             }
    }

    fun disposeCutdownTime(bean: VideoGameCutDownBean?) {

        // A null bean or null content is ignored without touching the timer.
        val content = bean?.content ?: return

        // A new type means a new phase, so the label and timer restart from the server seconds. A
        // first bean of type 0 instead falls into the correction branch below.
        if (gameType != content.type) {
            gameType = content.type
            centerTimeText.text = TimeUtils.getMsBySecond(content.sec)
            startCountdown(content.sec)

            when (gameType) {
                //开始团战中倒计时
                11 -> {
                    gameStatusText.text = "PK中"
                    LogUtils.e("RadioTeamFightView", "团战游戏-> 开始团战中倒计时")
                }
                //开始惩罚中倒计时
                12 -> {
                    gameStatusText.text = "惩罚中"
                    LogUtils.e("RadioTeamFightView", "团战游戏-> 开始惩罚中倒计时")
                }
                else -> {

                }
            }
        } else {
            //倒计时纠正
            val diffValue = remainingSeconds - content.sec

            // A restart happens only when the local count is more than one second ahead of the
            // server. For example, local 30 against server 27 gives 3 and restarts from 27, while
            // local 27 against server 30 gives -3 and the timer keeps running.
            if (diffValue > 1L) {
                LogUtils.e("RadioTeamFightView", "团战游戏-> 倒计时纠正")
                centerTimeText.text =
                    TimeUtils.getMsBySecond(content.sec)
                startCountdown(content.sec)
            }
        }
    }

    /**
     * Each character becomes one Int by subtracting the code of '0', so "3105" gives [3, 1, 0, 5].
     * A null or empty string leaves the adapter's current scores as they were.
     */
    private fun updateScores(integral: String?, adapter: VideoTeamFightScoreAdapter) {
        if (integral.isNullOrEmpty()) {
            return
        }

        val scores = ArrayList<Int>(integral.length)
        for (index in integral.indices) {
            scores.add(integral[index].code - '0'.code)
        }

        adapter.updateSocres(scores)
    }

    /**
     * Plays the fail border animation only over the losing side, where seats 1 and 3 belong to the
     * left and 2 and 4 to the right. Animations on the winning side are not changed, and a win
     * value other than "left" or "right" does nothing.
     */
    fun showLottieAnimal(win: String, borderFail: String, dataList: List<MultiCallBean>) {

        val loseLeftSites = mutableListOf<MultiCallBean>()
        val loseRightSites = mutableListOf<MultiCallBean>()

        // Users are sorted by seat string alone, and entries with a null user or another seat
        // value fall into neither list.
        if (dataList.isNotEmpty()) {
            for (data in dataList) {
                //1.右侧播放输的动画中2,4号位
                if ("2" == (data.multiUserBean?.seat) || "4" == (data.multiUserBean?.seat)) {
                    loseRightSites.add(data)
                }
                //2.左侧播放输的动画中1,3号位
                if ("1" == (data.multiUserBean?.seat) || "3" == (data.multiUserBean?.seat)) {
                    loseLeftSites.add(data)
                }
            }
        }
        //左侧赢,右侧输
        if (win == "left") {
            if (loseRightSites.isNotEmpty()) {
                // When two right-side users are found, both slots play regardless of which seats
                // they hold. Three or more matches fall through and leave both slots as they were.
                if (loseRightSites.size == 2) {
                    loseRightFirstLottie?.visibility = View.VISIBLE
                    loseRightFirstLottie?.loadLottie(borderFail, -1)

                    loseRightSecondLottie?.visibility = View.VISIBLE
                    loseRightSecondLottie?.loadLottie(borderFail, -1)

                } else if (loseRightSites.size == 1) {
                    // Seat 2 maps to the first right slot and seat 4 to the second, and the slot
                    // not used is hidden and its animation cancelled.
                    if ("2" == loseRightSites.get(0).multiUserBean?.seat) {
                        loseRightFirstLottie?.visibility = View.VISIBLE
                        loseRightFirstLottie?.loadLottie(borderFail, -1)

                        loseRightSecondLottie?.visibility = View.GONE
                        loseRightSecondLottie?.cancelAnimation()
                    } else if ("4" == loseRightSites.get(0).multiUserBean?.seat) {
                        loseRightSecondLottie?.visibility = View.VISIBLE
                        loseRightSecondLottie?.loadLottie(borderFail, -1)

                        loseRightFirstLottie?.visibility = View.GONE
                        loseRightFirstLottie?.cancelAnimation()
                    }
                }
            } else {
                //清空动画
                loseRightFirstLottie?.visibility = View.GONE
                loseRightFirstLottie?.cancelAnimation()

                loseRightSecondLottie?.visibility = View.GONE
                loseRightSecondLottie?.cancelAnimation()
            }


        } else if (win == "right") {
            if (loseLeftSites.isNotEmpty()) {
                // This branch mirrors the right side: two matches light both left slots, and more
                // than two change nothing.
                if (loseLeftSites.size == 2) {
                    loseLeftFirstLottie?.visibility = View.VISIBLE
                    loseLeftFirstLottie?.loadLottie(borderFail, -1)

                    loseLeftSecondLottie?.visibility = View.VISIBLE
                    loseLeftSecondLottie?.loadLottie(borderFail, -1)

                } else if (loseLeftSites.size == 1) {
                    // Seat 1 maps to the first left slot and seat 3 to the second, and the other
                    // slot is hidden and stopped.
                    if ("1" == loseLeftSites.get(0).multiUserBean?.seat) {
                        loseLeftFirstLottie?.visibility = View.VISIBLE
                        loseLeftFirstLottie?.loadLottie(borderFail, -1)

                        loseLeftSecondLottie?.visibility = View.GONE
                        loseLeftSecondLottie?.cancelAnimation()
                    } else if ("3" == loseLeftSites.get(0).multiUserBean?.seat) {
                        loseLeftSecondLottie?.visibility = View.VISIBLE
                        loseLeftSecondLottie?.loadLottie(borderFail, -1)

                        loseLeftFirstLottie?.visibility = View.GONE
                        loseLeftFirstLottie?.cancelAnimation()
                    }
                }
            } else {
                //清空动画
                loseLeftFirstLottie?.visibility = View.GONE
                loseLeftFirstLottie?.cancelAnimation()

                loseLeftSecondLottie?.visibility = View.GONE
                loseLeftSecondLottie?.cancelAnimation()
            }
        }
    }

    /**
     * Avatars are placed by position in the list, not by seat. Index 0 goes to the left first
     * icon, 1 to the right first, 2 to the left second and 3 to the right second. A null or empty
     * list changes nothing.
     */
    fun showPicUser(list: List<MultiCallBean?>?) {
        if (list == null || list.isEmpty()) {
            return
        }
        // Entries after index 3 are ignored. Icons whose index lies past the end of a shorter list
        // keep their previous state.
        for ((index, userBean) in list.withIndex()) {
            val picuser = userBean?.multiUserBean?.picuser
            // A null entry or a null user also gives an empty picuser, so that slot is hidden.
            if (!TextUtils.isEmpty(picuser)) {
                when (index) {
                    0 -> {
                        leftFirstIcon.visibility = View.VISIBLE
                        leftFirstIcon.setImageURI(picuser)
                    }
                    1 -> {
                        rightFirstIcon.visibility = View.VISIBLE
                        rightFirstIcon.setImageURI(picuser)
                    }
                    2 -> {
                        leftSecondIcon.visibility = View.VISIBLE
                        leftSecondIcon.setImageURI(picuser)
                    }
                    3 -> {
                        rightSecondIcon.visibility = View.VISIBLE
                        rightSecondIcon.setImageURI(picuser)
                    }
                    else -> {
                    }
                }
            } else {
                // path为空时，隐藏对应位置的头像
                when (index) {
                    0 -> leftFirstIcon.visibility = View.GONE
                    1 -> rightFirstIcon.visibility = View.GONE
                    2 -> leftSecondIcon.visibility = View.GONE
                    3 -> rightSecondIcon.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Null content is ignored. Otherwise both score rows, the status text and the result badges
     * are reset, and the countdown restarts from duration. gameType is not changed, so a later
     * cut-down bean of the same type is handled as a correction.
     */
    fun startGame(startBean: VideoTeamFightStartBean) {
        LogUtils.e("RadioTeamFightView", "团战游戏开始 $startBean")
        startBean.content?.let { it ->
            updateScores(it.left, leftScoreAdapter)
            updateScores(it.right, rightScoreAdapter)

            gameStatusText.text = "PK中"

            // If duration is null, the previous countdown keeps running and the label is not
            // reset.
            it.duration?.toLong()?.let { durationSec ->
                centerTimeText.text = TimeUtils.getMsBySecond(durationSec)
                startCountdown(durationSec)
            }
            leftResultImage.visibility = View.GONE
            rightResultImage.visibility = View.GONE
        }
    }

    /**
     * Hides all four loser animations and both result badges. The countdown timer, scores and
     * avatars are left as they are.
     */
    fun stopAnimation() {
        loseLeftFirstLottie?.let { lottie ->
            lottie.visibility = View.GONE
            lottie.cancelAnimation()
        }
        loseLeftSecondLottie?.let { lottie ->
            lottie.visibility = View.GONE
            lottie.cancelAnimation()
        }
        loseRightFirstLottie?.let { lottie ->
            lottie.visibility = View.GONE
            lottie.cancelAnimation()
        }
        loseRightSecondLottie?.let { lottie ->
            lottie.visibility = View.GONE
            lottie.cancelAnimation()
        }
        leftResultImage.visibility = View.GONE
        rightResultImage.visibility = View.GONE
    }

    /**
     * A null bean or null content is ignored. Otherwise the scores, the remaining time and the
     * result badges are applied. Loser animations are not started here; they need a separate
     * showLottieAnimal call.
     */
    fun updateGameResult(bean: VideoTeamFightResultBean?) {
        bean?.content?.let { it ->
            updateScores(it.leftIntegral, leftScoreAdapter)
            updateScores(it.rightIntegral, rightScoreAdapter)

            it.duration?.let { duration ->
                duration.content?.let { countdownData ->
                    centerTimeText.text = TimeUtils.getMsBySecond(countdownData.sec)
                }
                // The label is set directly just above, and then disposeCutdownTime restarts the
                // timer only on a type change or when the local count is more than a second ahead.
                disposeCutdownTime(duration)
            }

            // Only a left or right win posts the MVP event. A draw shows equal badges without the
            // event, and any other value leaves the badges unchanged.
            it.win?.let { win ->
                when (win) {
                    "left" -> {
                        LogUtils.e("RadioTeamFightView", "团战结果 -> 左边赢得比赛")
                        leftResultImage.visibility = View.VISIBLE
                        rightResultImage.visibility = View.VISIBLE
                        leftResultImage.setImageURI(UrlUtils.getStaticDrawablePath("icon_team_fight_result_win.png"))
                        rightResultImage.setImageURI(UrlUtils.getStaticDrawablePath("icon_team_fight_result_lose.png"))
                        V6RxBus.postEvent(VideoTeamFightMvpEvent(it.win, it.mvp))
                    }
                    "right" -> {
                        LogUtils.e("RadioTeamFightView", "团战结果 -> 右边赢得比赛")
                        leftResultImage.visibility = View.VISIBLE
                        rightResultImage.visibility = View.VISIBLE
                        leftResultImage.setImageURI(UrlUtils.getStaticDrawablePath("icon_team_fight_result_lose.png"))
                        rightResultImage.setImageURI(UrlUtils.getStaticDrawablePath("icon_team_fight_result_win.png"))
                        V6RxBus.postEvent(VideoTeamFightMvpEvent(it.win, it.mvp))
                    }
                    "draw" -> {
                        LogUtils.e("RadioTeamFightView", "团战结果 -> 平局")
                        leftResultImage.visibility = View.VISIBLE
                        rightResultImage.visibility = View.VISIBLE
                        leftResultImage.setImageURI(UrlUtils.getStaticDrawablePath("icon_team_fight_result_equal.png"))
                        rightResultImage.setImageURI(UrlUtils.getStaticDrawablePath("icon_team_fight_result_equal.png"))
                    }
                }
            }
        }
    }

    /**
     * Replaces both score rows, but a side whose string is null or empty keeps its old digits.
     */
    fun updateGameScore(bean: VideoTeamFightScoreBean?) {
        LogUtils.e("RadioTeamFightView", "团战游戏更新双方得分 $bean")
        bean?.content?.let { it ->
            updateScores(it.leftIntegral, leftScoreAdapter)
            updateScores(it.rightIntegral, rightScoreAdapter)
        }
    }
}
