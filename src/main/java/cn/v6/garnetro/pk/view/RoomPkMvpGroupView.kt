/*
 * A row of 18 dp square avatars, one per image url in sofa and in list order. A null list leaves
 * the row empty.
 */
package cn.v6.garnetro.pk.view

import android.content.Context
import android.widget.LinearLayout
import cn.v6.garnetro.v6library.utils.DensityUtil
import com.common.base.image.V6ImageView

/**
 * 连麦 PK 中一个麦位的助攻 (贡献最多的人) 头像, 一排; 点开是助攻榜
 */
class RoomPkMvpGroupView(context: Context, sofa: List<String>?) : LinearLayout(context) {

    init {
        orientation = HORIZONTAL
        val size = DensityUtil.dip2px(18f)
        sofa?.forEach { pic ->
            addView(V6ImageView(context).apply { setImageURI(pic) }, LayoutParams(size, size))
        }
    }
}
