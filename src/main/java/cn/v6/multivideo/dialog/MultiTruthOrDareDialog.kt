/*
 * Shows a full-screen truth-or-dare dialog for a gift. The gift bean travels in the arguments and
 * is read lazily. onCreateView makes the window transparent and full screen before the layout is
 * bound. onViewCreated sizes the background image, picks the title image by game name and wires
 * the close button. It then calls showGameIntro, which starts a once-a-second countdown tied to
 * ON_DESTROY and writes the intro text with the sender's alias highlighted.
 */
package cn.v6.multivideo.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle

import cn.v6.multivideo.bean.MultiTruthOrDareGiftBean
import cn.v6.garnetro.R
import cn.v6.garnetro.databinding.DialogTruthOrDareBinding
import cn.v6.garnetro.v6library.dialogfragment.SafeDialogFragment
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.UrlUtils

import com.common.base.util.bindLifecycle

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class MultiTruthOrDareDialog() :
    SafeDialogFragment<DialogTruthOrDareBinding>(), View.OnClickListener {

    // The gift travels in the arguments, so the system can recreate the dialog without it.
    constructor(truthOrDialogGiftBean: MultiTruthOrDareGiftBean) : this() {
        arguments = Bundle().apply { putSerializable("bean", truthOrDialogGiftBean) }
    }

    /**
     * The cast fails if no "bean" argument was set, so instances must come through the
     * one-argument constructor before the view is created.
     */
    private val giftBean by lazy { arguments?.getSerializable("bean") as MultiTruthOrDareGiftBean }

    private fun highlightName(content: String, name: String): SpannableStringBuilder {
        val spanBuilder = SpannableStringBuilder(content)
        val spanColor = ForegroundColorSpan(Color.parseColor("#FF56C5"))
        // Colours the characters from index 4 to 4 + name.length. The name "Ann", for example,
        // spans 4..7, so `content` must have at least that many characters.
        spanBuilder.setSpan(spanColor, 4, name.length + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spanBuilder
    }

    private fun showGameIntro() {
        // Without a duration or a game name, no countdown runs and the title text keeps its layout
        // value.
        val duration = giftBean.content?.duration?.toLong()
        val gameName = giftBean.content?.name

        if (!gameName.isNullOrEmpty() && duration != null) {
            // interval emits 0, 1, 2… each second and take(duration) keeps the first `duration`
            // ticks. For duration 30, the text shows 30 down to 1, and the subscription is
            // disposed at ON_DESTROY.
            Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(duration)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
                .subscribe { updateCountdown(gameName, duration, it) }
        }

        val seatDesc = giftBean.content?.seatDesc
        val sourceName = giftBean.content?.tAlias
        val msg = giftBean.content?.msg
        // A game named "真心话" (truth) gets the truth intro string; any other name, null included,
        // gets the dare intro string.
        val introduce = if (giftBean.content?.name == "真心话") {
            // 真心话
            resources.getString(
                R.string.truth_or_dare_dialog_game_truth_intro,
                seatDesc,
                sourceName,
                msg
            )
        } else {
            // 大冒险
            resources.getString(
                R.string.truth_or_dare_dialog_game_dare_intro,
                seatDesc,
                sourceName,
                msg
            )
        }
        // When the alias is null, the intro text is never set, even though `introduce` was built.
        if (sourceName != null) {
            binding.tvGameIntro.text = highlightName(introduce, sourceName)
        }
    }

    private fun updateCountdown(gameName: String, duration: Long, currentTime: Long) {
        binding.tvGameNameAndCountdown.text = resources.getString(
            R.string.truth_or_dare_dialog_countdown,
            gameName,
            (duration - currentTime).toString()
        )
    }


    override fun onClick(v: View) {
        if (v.id == R.id.iv_close) {
            dismissSafe()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val window = dialog?.window
        // Requested in onCreateView, before bindingContentView gives the dialog its content,
        // because the window rejects feature requests after that.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        window?.apply {
            decorView.setPadding(0, 0, 0, 0)
            // The attributes are assigned back so the window applies the centred, match-parent
            // size.
            attributes = attributes.apply {
                gravity = Gravity.CENTER_VERTICAL
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        return bindingContentView(R.layout.dialog_truth_or_dare)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutParams = binding.ivTruthOrDareBg.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.apply {
            leftMargin = DensityUtil.dip2px(68f)
            rightMargin = DensityUtil.dip2px(68f)
            topMargin = DensityUtil.dip2px(39f)
            // The image fills the screen width minus its two 68 dp margins, and its height keeps a
            // 24:21 ratio. For example, 840 px wide gives 840 × 21 / 24 = 735 px high.
            width = DensityUtil.getScreenWidth() - DensityUtil.dip2px(136f)
            height = width * 21 / 24
        }
        binding.ivTruthOrDareBg.layoutParams = layoutParams
        binding.ivTruthOrDareBg.setImageURI(UrlUtils.getStaticDrawablePath("icon_multi_risk_dialog_bg.png"))


        // The same name test as in showGameIntro picks the truth title for "真心话" and the dare
        // title otherwise.
        val titleUrl = if (giftBean.content?.name == "真心话") {
            UrlUtils.getStaticDrawablePath("icon_multi_truth_title.png")
        } else {
            UrlUtils.getStaticDrawablePath("icon_multi_risk_title.png")
        }
        binding.ivDialogTitle.setImageURI(titleUrl)

        binding.ivClose.setOnClickListener(this)
        // Runs last, after the views are bound, because it writes straight into the binding's text
        // views.
        showGameIntro()
    }
}
