/*
 * Shows the match-honor entry: an icon from honorInfo and a label. The label shows the title when
 * the honor sits on its own third row, and the count with a suffix otherwise. hasThirdLine is
 * decided by the function layout code.
 */
package cn.v6.infocard.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import cn.v6.infocard.databinding.UserInfoCardHonorViewBinding
import cn.v6.infocard.entity.UserMatchHonorInfo
import cn.v6.garnetro.v6library.utils.LogUtils

class UserInfoCardHonorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var binding = UserInfoCardHonorViewBinding.inflate(LayoutInflater.from(context), this, true)


    fun initView(honorInfo: UserMatchHonorInfo?, hasThirdLine: Boolean) {
        binding.apply {
            ivHonor.setImageURI(honorInfo?.icon)
            // Logs the inputs at debug level on each call.
            LogUtils.d("UserInfoCardHonorView",
                       "initView ${hasThirdLine} ${honorInfo?.title} ${honorInfo?.num}")
            tvHonorCount.text = if (hasThirdLine) { // 显示在第三行时显示赛事荣誉文字，否则显示数字+项
                honorInfo?.title.toString()
            } else {
                honorInfo?.num + "项"
            }
        }
    }

}
