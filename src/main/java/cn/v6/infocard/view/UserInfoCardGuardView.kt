/*
 * Shows the guard entry of the info card, a count label and a badge image. It uses a binding
 * inflated into this layout. initView branches on isAnchor: anchors see how many guards they have,
 * while other users see their own guard title and a badge. buildGuardBadgeUrl assembles that
 * badge's URL from the guard id and grade.
 */
package cn.v6.infocard.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import cn.v6.infocard.databinding.UserInfoCardGuardViewBinding
import cn.v6.infocard.entity.GuardInfo
import cn.v6.infocard.entity.UserInfoGuardInfo

class UserInfoCardGuardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToParent set to true, so the bound children sit directly inside this
     * view.
     */
    private var binding = UserInfoCardGuardViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * 组装守护勋章的url
     */
    private fun buildGuardBadgeUrl(userGuardInfo: UserInfoGuardInfo?): String {
        // Null info or an id of "0" yields an empty URL.
        if (userGuardInfo == null || TextUtils.equals(userGuardInfo.id, "0")) {
            return ""
        }
        // A missing or non-numeric grade or id falls back to 0.
        val level = userGuardInfo.grade?.toIntOrNull() ?: 0
        val type = userGuardInfo.id?.toIntOrNull() ?: 0
        return when {
            // Grades above 99 share one gif file. For example, grade "120" with id "3" maps to
            // 100.gif in folder 3, while grade "45" maps to 45.png.
            level > 99 -> {
                "https://vr1.cdn.example/images/base/badge2/guard/$type/100.gif"
            }
            else -> {
                "https://vr1.cdn.example/images/base/badge2/guard/$type/$level.png"
            }
        }
    }

    fun initView(guardInfo: GuardInfo?, userGuardInfo: UserInfoGuardInfo?, isAnchor: Boolean) {
        if (isAnchor) {
            // A missing guardInfo or a num of "0" shows fixed text instead of a count.
            if (guardInfo != null && !TextUtils.equals(guardInfo.num, "0")) {
                binding.tvGuardCount.text = "${guardInfo.num}人"
            } else {
                binding.tvGuardCount.text = "13项权益"
            }
        } else {
            if (userGuardInfo == null || TextUtils.equals(userGuardInfo.id,
                                                          "0") || TextUtils.equals(userGuardInfo.title,
                                                                                   "")) {
                // The badge image is set only in the else branch, so here it keeps whatever it
                // showed before.
                binding.tvGuardCount.text = "未开通"
            } else {
                binding.apply {
                    tvGuardCount.text = userGuardInfo.title.toString()
                    ivGuard.setImageURI(buildGuardBadgeUrl(userGuardInfo))
                }
            }
        }
    }

}
