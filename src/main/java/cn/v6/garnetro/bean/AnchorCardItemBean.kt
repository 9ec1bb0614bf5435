/*
 * Holds one anchor card's display strings on top of LiveItemBean's fields. hasFollowed counts only
 * the exact string "1" as followed, so null or empty mean not followed.
 */
package cn.v6.garnetro.bean

import android.text.TextUtils
import androidx.annotation.Keep
import cn.v6.garnetro.v6library.bean.LiveItemBean

/**
 * @Description:    主播卡片的JavaBean
 */
@Keep
data class AnchorCardItemBean
constructor(
    var thumb: String? = "",//头像
    var tm: String? = "",//昵称
    var isLiving: String? = "",//是否在直播
    var talent: String? = "",
    var playUrl: String? = "",
    var cardLabel: String? = "",
    var isFollow: String? = ""               //1 已关注
) : LiveItemBean() {

    companion object {
        private const val serialVersionUID: Long = 1L
    }

    /**
     * 是否已关注 1：已关注
     */
    fun hasFollowed() = TextUtils.equals(isFollow, "1")

    // This is declared in the body, so the data class's equals, hashCode and copy leave it out.
    var isLocalLiving: Boolean=false
}
