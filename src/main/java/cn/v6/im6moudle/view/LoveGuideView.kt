/*
 * Inflates the view_im_love_guide layout into itself once, at construction, as this LinearLayout's
 * children. It has no other state or behavior.
 */
package cn.v6.im6moudle.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.common.base.autodispose.AutoDisposeLinearLayout
import com.example.im6moudle.R

/// 情感认证引导
class LoveGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AutoDisposeLinearLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(getContext()).inflate(R.layout.view_im_love_guide, this, true)
    }
}
