/*
 * Shows a voice clip's play or pause icon, a wave animation and a remaining-time label, and turns
 * taps into playback callbacks. It works in two modes. setUserInfoData switches to user-info mode,
 * where taps go to a DialogOnPlayAudioLisener with the stored audioUrl. setData fills list mode,
 * where taps go to a UserListOnPlayAudioListener with the item's position. State comes in through
 * setData, setUserInfoData or changePlayingState and is drawn via setPlayIcon. Taps do nothing
 * until setVoiceOnClick is called with a LifecycleOwner.
 */
package cn.v6.im6moudle.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.lifecycle.LifecycleOwner
import cn.v6.im6moudle.bean.RadioUserListItemBean
import cn.v6.im6moudle.view.avloadingindicatorview.AVLoadingIndicatorView
import com.common.base.util.Rx2HelperUtils
import com.common.base.util.bindLifecycle
import com.example.im6moudle.R
import com.jakewharton.rxbinding3.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class VoiceSignView : RelativeLayout {
    /// 展示播放和暂停的Icon
    private var playIconView: ImageView? = null

    /// 语音波长动画
    private var soundWaveView: AVLoadingIndicatorView? = null

    /// 语音时长
    private var durationView: TextView? = null
    /**
     * The list-mode item. Its isPlayingVoice, pauseDuration and audio fields drive both setData
     * and the click handler.
     */
    private var itemBean: RadioUserListItemBean? = null

    /// Dialog 中语音播放接口回调
    private var dialogPlayListener: DialogOnPlayAudioLisener? = null

    /// 列表中的语音播放接口回调
    private var userListPlayListener: UserListOnPlayAudioListener? = null

    /// true: 正在播放语音 false: 语音状态是暂停的
    var isPlaying = false
    private var duration: String = ""

    /// 表示UserInfoActivity的userInfoMode。 UserInfoActivity的VoiceSignView是可以播放录制的语音
    private var userInfoMode = false
    /**
     * Passed to the dialog listener's onPlay in user-info mode.
     */
    private var audioUrl: String = ""

    /// Dialog 的播放是单独逻辑，这里判断 Dialog状态播放器是否是暂停状态
    private var dialogVoicePaused = false


    constructor(context: Context) : super(context)

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context = context)
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    private fun setPlayIcon(isPlaying: Boolean) {
        playIconView?.setImageResource(
            if (isPlaying) R.drawable.voice_sign_pause_icon
            else R.drawable.voice_sign_play_icon
        )
        // Playing starts the wave animation. Not playing stops it and then calls updateProgress on
        // it.
        if (isPlaying) {
            soundWaveView?.startAnimation()
        } else {
            soundWaveView?.stopAnimation()
            soundWaveView?.updateProgress()
        }
    }

    private fun bindClick(view: View, lifecycleOwner: LifecycleOwner, consumer: Consumer<Any>) {
        // Taps are throttled by useRxViewTransformer (first tap per second) and delivered on the
        // main thread. The subscription is bound to lifecycleOwner through bindLifecycle.
        RxView.clicks(view)
            .compose(Rx2HelperUtils.useRxViewTransformer())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle(lifecycleOwner))
            .subscribe(consumer)
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    private fun initView(context: Context) {
        // Inflates with this view as root, so the ids below are found among the inflated children.
        inflate(context, R.layout.layout_voice_sign, this)
        playIconView = findViewById(R.id.iv_play_icon)
        soundWaveView = findViewById(R.id.av_voice_sign_sound_wave_view)
        durationView = findViewById(R.id.tv_voice_sign_duration)
        soundWaveView?.updateProgress()
    }

    /// 改变播放状态(dialog)
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    fun changePlayingState(isPlaying: Boolean, isDialogVoicePause: Boolean) {
        this.isPlaying = isPlaying
        // Records whether a tap while not playing should resume (true) or start again via onPlay
        // (false).
        this.dialogVoicePaused = isDialogVoicePause
        setPlayIcon(isPlaying)
    }

    /// 清除Dialog播放回调
    fun clearDialogListener() {
        if (dialogPlayListener != null) dialogPlayListener = null
    }

    fun reset() {
        // Clears playback and mode flags, so a reused view starts in list mode and not playing.
        // itemBean and both listeners are left unchanged.
        isPlaying = false
        duration = ""
        userInfoMode = false
        audioUrl = ""
        dialogVoicePaused = false
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    fun setData(itemBean: RadioUserListItemBean?) {
        this.itemBean = itemBean
        // Nothing is updated when the item, its audio or its duration is null.
        itemBean?.audio?.duration?.let {
            duration = it
            val currentDuration = this.itemBean?.audio?.currentDuration
            // When playing with a known current position, it shows the pause icon and that
            // position, starts the wave, and returns from setData, since let is inline.
            if (this.itemBean!!.isPlayingVoice) {
                val duration = this.itemBean!!.audio?.currentDuration
                if (duration != null) {
                    playIconView?.setImageResource(R.drawable.voice_sign_pause_icon)
                    setDuration(duration)
                    soundWaveView?.startAnimation()
                    return
                }
            }
            val pauseDuration = this.itemBean!!.pauseDuration
            // If paused part-way with a current position, that position is shown; otherwise the
            // full duration is shown. For example, pauseDuration 5 with currentDuration "12" shows
            // "12", while pauseDuration 0 shows the full duration.
            if (pauseDuration != null && pauseDuration > 0 && currentDuration != null) setDuration(
                currentDuration
            ) else setDuration(it)
            // Reached when the item is not playing, or is playing without a current position. The
            // icon follows isPlayingVoice.
            setPlayIcon(itemBean?.isPlayingVoice!!)
        }
    }

    /// Dialog 播放语音
    fun setDialogPlayListener(dialogPlayListener: DialogOnPlayAudioLisener?) {
        this.dialogPlayListener = dialogPlayListener
    }

    /// 列表模式下，刷新时间
    fun setDuration(duration: String) {
        if (durationView != null) {
            // Formats the value into the voice_duration_left string resource.
            durationView!!.text = resources.getString(R.string.voice_duration_left, duration)
        }
    }

    /// 个人资料数据
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    fun setUserInfoData(duration: String, audioUrl: String) {
        // Sends later taps to the dialog-listener branch of setVoiceOnClick.
        userInfoMode = true
        this.duration = duration
        this.audioUrl = audioUrl
        setDuration(duration)
        // The icon reflects the current isPlaying, which changePlayingState and reset set.
        setPlayIcon(isPlaying)
    }

    /// 列表语音播放
    fun setUserListPlayListener(userListPlayListener: UserListOnPlayAudioListener) {
        this.userListPlayListener = userListPlayListener
    }

    /// 语音播放点击事件
    fun setVoiceOnClick(lifecycleOwner: LifecycleOwner) {
        // The click target is the rl_voice_item child, cast to RelativeLayout.
        findViewById<View>(R.id.rl_voice_item).apply {
            this as RelativeLayout
            bindClick(this, lifecycleOwner) {
                // In user-info mode, a tap while playing calls onVoicePause. A tap after a dialog
                // pause calls onResumePlay, and otherwise onPlay is called with audioUrl.
                if (userInfoMode) {
                    if (isPlaying) {
                        dialogPlayListener?.onVoicePause()
                    } else {
                        if (dialogVoicePaused) {
                            dialogPlayListener?.onResumePlay()
                        } else {
                            dialogPlayListener?.onPlay(audioUrl)
                        }
                    }
                } else {
                    itemBean?.let { bean ->
                        val listener = userListPlayListener
                        // List mode decides from the item, not from isPlaying. A pauseDuration
                        // above 0 resumes at the item's position. Zero, negative or null calls
                        // onPlay with the item's URL, so pauseDuration 3 resumes.
                        if (bean.isPlayingVoice) {
                            listener?.onPause(bean.position)
                        } else {
                            val pauseDuration = bean.pauseDuration
                            pauseDuration?.let {
                                if (it > 0) listener?.onResumePlay(bean.position)
                                else
                                    listener?.onPlay(bean.audio?.url, bean.position)
                            } ?: listener?.onPlay(bean.audio?.url, bean.position)
                        }
                    }
                }
            }
        }
    }

    /// 播放暂停的回调
    interface DialogOnPlayAudioLisener {
        /// 播放
        fun onPlay(audioUrl: String)

        /// 播放暂停
        fun onVoicePause()

        /// 恢复语音播放
        fun onResumePlay()
    }

    interface UserListOnPlayAudioListener {
        /// 播放
        fun onPlay(audioUrl: String?, position: Int)

        /// 播放暂停
        fun onPause(position: Int)

        /// 恢复语音播放
        fun onResumePlay(position: Int)

        /// 停止播放
        fun onStopPlay(position: Int)
    }
}
