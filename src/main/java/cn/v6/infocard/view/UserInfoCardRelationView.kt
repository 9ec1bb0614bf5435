/*
 * Shows the CP relation entry: the top CP slot's name and avatar, and the CP count. The name's
 * background is tinted by the slot type. initView falls back to placeholder texts and an empty
 * avatar when there is no top slot or no type. getTypeColor maps the type string to a colour.
 */
package cn.v6.infocard.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import cn.v6.infocard.databinding.UserInfoCardRelationViewBinding
import cn.v6.infocard.entity.InfoCardCPInfo

class UserInfoCardRelationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var binding =
        UserInfoCardRelationViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * CP类型对应背景色
     */
    private fun getTypeColor(type: String): Int {
        // Types "2", "3" and "4" get their own colours. Any other string gets the last colour.
        return when (type) {
            "2" -> {
                Color.parseColor("#dc8e00")
            }
            "3" -> {
                Color.parseColor("#c91ba7")
            }
            "4" -> {
                Color.parseColor("#20a6ef")
            }
            else -> {
                Color.parseColor("#ff4d78")
            }
        }
    }

    /**
     * 初始化关系UI
     */
    fun initView(cpInfo: InfoCardCPInfo?, isAnchor: Boolean) {

        // A missing cpInfo, a missing slot or an empty type all take the placeholder branch.
        if (cpInfo?.cpSlotTop == null || cpInfo.cpSlotTop?.type.isNullOrEmpty()) {
            binding.tvRelationCount.text = "0人"

            binding.tvCpName.text = "CP"
            binding.ivHead.setImageURI("")
        } else {
            binding.tvCpName.text = cpInfo?.cpSlotTop?.name
            binding.ivHead.setImageURI(cpInfo?.cpSlotTop?.cpUserPic)
            (binding.tvCpName.background as? GradientDrawable)?.apply {
                setColor(getTypeColor(cpInfo.cpSlotTop?.type!!))
            }

            binding.tvRelationCount.text = "${cpInfo?.cpNum}人"
        }


    }
}
