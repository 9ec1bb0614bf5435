package cn.v6.garnetro.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * @Description:    用于保存主播卡片的ABTest信息
 */
@Keep
data class AnchorCardABInfo(
    var newUserCardsV1: ABTestInfo? = null,
    var newUserCardsV2: ABTestInfo? = null,
    var newUserCardsV3: ABTestInfo? = null,
) : Serializable {
}
