/*
 * Shows a centered dialog that announces a team fight MVP. The winning side, the MVP data and the
 * template flag come in through the constructor. onCreateView sets up a title-less, transparent,
 * screen-wide window and binds the layout. onViewCreated picks the background by winning side,
 * loads the avatar and its border, and writes the alias and a styled consumption line. The close
 * button dismisses the dialog.
 */
package cn.v6.multivideo.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import cn.v6.multivideo.bean.FightMvpBean
import cn.v6.garnetro.R
import cn.v6.garnetro.databinding.DialogRadioTeamFightMvpBinding
import cn.v6.garnetro.v6library.dialogfragment.SafeDialogFragment
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.UrlUtils

import com.common.base.util.singleClick

class VideoTeamFightMvpDialog(
    val winResult: String,
    val mvpBean: FightMvpBean, val newTemplate: Boolean
) : SafeDialogFragment<DialogRadioTeamFightMvpBinding>() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.run {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes.width = DensityUtil.getScreenWidth()
            attributes.gravity = Gravity.CENTER
        }
        return bindingContentView(R.layout.dialog_radio_team_fight_mvp)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Only "left" selects the left-side background; every other value falls back to the
        // default background.
        binding.ivTeamFightMvpBg.setImageURI(
            UrlUtils.getStaticDrawablePath(
                if (winResult == "left") {
                    "bg_radio_team_fight_left_mvp.png"
                } else {
                    "bg_radio_team_fight_mvp.png"
                }
            )
        )
        binding.ivTeamFightMvpIconBorder.setImageURI(
            UrlUtils.getStaticDrawablePath(
                "icon_radio_team_fight_head_border.png"
            )
        )
        binding.ivTeamFightMvpIcon.setImageURI(mvpBean.picuser)
        binding.tvTeamFightMvpAlias.text = "恭喜 ${mvpBean.alias} 成为本场MVP"
        val consume = SpannableStringBuilder("本场消费：${mvpBean.integral} 币")
        // Index 5 is the length of the 本场消费： prefix, and the end index leaves out the final 币, so
        // the span covers the integral and the space after it. For an integral of 300 the text has
        // 10 characters, and indices 5 up to 9 ("300 ") turn white.
        consume.setSpan(
            ForegroundColorSpan(Color.WHITE),
            5,
            consume.toString().length - 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The same range is enlarged to 17 sp converted to pixels, so only the amount stands out.
        consume.setSpan(
            AbsoluteSizeSpan(DensityUtil.sp2px(17f)),
            5,
            consume.toString().length - 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvTeamFightConsume.text = consume

        binding.ivTeamFightClose.singleClick {
            dismiss()
        }
    }
}
