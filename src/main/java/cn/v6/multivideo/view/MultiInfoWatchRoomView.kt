/*
 * Shows an invitation from msgBean's owner, with avatar, name, age and location, an accept button,
 * and a refuse button that counts down from 10 seconds. Assigning msgBean fills in the texts. show
 * makes the view visible and starts a timer, and the view hides itself when the timer ends.
 * Accepting opens the room given by msgBean's rid and uid and logs a click event. Both accepting
 * and refusing stop the timer through destroy and hide the view. The timer keeps running until it
 * finishes or destroy is called.
 */
package cn.v6.multivideo.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import cn.v6.R
import cn.v6.multivideo.bean.MultiMatchUserBean
import cn.v6.multivideo.utils.ViewDataUtils
import cn.v6.garnetro.v6library.statistic.StatiscProxy
import cn.v6.garnetro.v6library.utils.IntentUtils

import com.common.base.image.V6ImageView
import com.common.base.util.singleClick

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * 展示邀请用户信息的view,带10秒拒绝倒计时
 */
class MultiInfoWatchRoomView:RelativeLayout {
    private var headerView:V6ImageView? = null
    private var addFriendButton:TextView? = null
    private var nameView:TextView? = null
    private var ageView:TextView? = null
    private var locationView:TextView? = null
    /**
     * Holds the countdown subscription. show and destroy dispose it, so only one countdown ticks
     * at a time.
     */
    private var timerDisposable: Disposable? = null
    private var refuseButton:TextView? = null

    /**
     * Both constructors inflate the same layout into this view and wire the same buttons. The
     * refuse label reads 10s before the first tick arrives.
     */
    constructor(context: Context?): super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.multi_dialog_mather_mic,this,true)
        headerView = findViewById(R.id.iv_guest_header)
        addFriendButton = findViewById(R.id.bt_add_friend)
        nameView = findViewById(R.id.tv_guest_name)
        ageView = findViewById(R.id.tv_guest_age)
        locationView = findViewById(R.id.tv_geust_location)
        refuseButton = findViewById(R.id.tv_refuse_invite)
        refuseButton?.apply {
            this.text = String.format("拒绝10s")
        }
        addFriendButton?.singleClick { onAddFriendClick(it) }
        refuseButton?.singleClick { onRefuseClick(it) }
    }

    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.multi_dialog_mather_mic,this,true)
        headerView = findViewById(R.id.iv_guest_header)
        addFriendButton = findViewById(R.id.bt_add_friend)
        nameView = findViewById(R.id.tv_guest_name)
        ageView = findViewById(R.id.tv_guest_age)
        locationView = findViewById(R.id.tv_geust_location)
        refuseButton = findViewById(R.id.tv_refuse_invite)
        refuseButton?.apply {
            this.text = String.format("拒绝10s")
        }
        addFriendButton?.singleClick { onAddFriendClick(it) }
        refuseButton?.singleClick { onRefuseClick(it) }
    }

    /**
     * Does nothing when msgBean is null. Otherwise it stops the timer, hides the view, opens the
     * room and then logs the tracking event.
     */
    private fun onAddFriendClick(it: Unit) {
        msgBean?.apply {
            destroy()
            visibility = View.GONE
            IntentUtils.startVideoLoveActivity(rid, uid, false, false)
            StatiscProxy.setEventTrackShowBtnOfMultiPopClick("invitePopOnlookers")
        }
    }

    private fun onRefuseClick(it: Unit) {
        destroy()
        visibility = View.GONE
    }

    var msgBean: MultiMatchUserBean? = null
            set(value) {
                field = value
                showOwnerInfo()
            }

    /**
     * s is the tick index, from 0 to 10. Tick 0 shows "拒绝10s", tick 3 shows "拒绝7s", and tick 10
     * shows "拒绝0s" and hides the view.
     */
    private fun updateCountdown(s: Long) {
        refuseButton?.apply {
            this.text = String.format("拒绝%ss", 10 - s)
        }
        if (s == 10L) visibility = View.GONE
    }

    fun destroy() {
        timerDisposable?.dispose()
        timerDisposable = null
    }

    /**
     * Leaves every field unchanged when the bean or its owner is null. Age is formatted through a
     * string resource, and the name gets the invitation text appended.
     */
    private fun showOwnerInfo() {
        msgBean?.apply {
            owner?.apply {
                ViewDataUtils.setDataTextView(
                    locationView,
                    location
                )
                ViewDataUtils.setDataTextView(
                    ageView,
                    ViewDataUtils.getResourceFormatString(R.string.multi_user_info_age, age)
                )
                ViewDataUtils.setDataTextView(
                    nameView,
                    "${alias}邀请您来交友"
                )
                ViewDataUtils.setDataSimpleDrawView(
                    headerView,
                    picuser
                )
            }
        }
    }


    /**
     * Calling show again restarts the countdown, because the old timer is disposed first. take(11)
     * yields ticks 0 through 10, one per second starting one second after show, so the view hides
     * about 11 seconds later. Ticks are delivered on the main thread, so updateCountdown can
     * change views directly.
     */
    fun show(){
        StatiscProxy.setEventTrackShowBtnOfMultiPopModule()
        if (visibility != View.VISIBLE)visibility = View.VISIBLE
        timerDisposable?.dispose()
        timerDisposable = null
        timerDisposable = Observable.interval(1, TimeUnit.SECONDS).take((10 + 1).toLong())
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                updateCountdown(it)
            }
    }
}
