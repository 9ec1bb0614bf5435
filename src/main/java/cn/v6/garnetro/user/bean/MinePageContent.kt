/*
 * Holds the mine page's data as nullable fields, with @Keep protecting the class from shrinking,
 * and builds a UserLevelWrapBean from rankInfo and baseInfo on the first getUserLevelBean call,
 * caching it for later calls.
 */
package cn.v6.garnetro.user.bean

import androidx.annotation.Keep
import cn.v6.garnetro.v6library.bean.ColourfulNickInfoBean
import cn.v6.garnetro.v6library.bean.MineGameBean
import cn.v6.garnetro.v6library.bean.UserLevelWrapBean

@Keep
data class MinePageContent(
    var isLogged: String?,
    /**
     * 用户信息
     */
    var baseInfo: MineBaseInfo?,
    var coreIconConf: CoreIconConf?,
    /**
     * 等级模块
     */
    var rankInfo: RankInfo?,
    /**
     * 钱包信息
     */
    var walletInfo: WalletInfo?,
    var menuNotice: MenuNotice?,
    var gameList: List<MineGameBean>?,
    var bottomNotice: BottomNotice?,
    /*分享黑卡图片*/
    var blackCardContent: BlackCardContent?,
    /**
     * 蜜月房
     */
    var honeymoonH5Url: String?,
    /**
     * 活动列表
     */
    var eventBannerList: List<EventBannerList>?,
    /**
     * 新的h5活动
     */
    var eventH5Banner: EventH5Banner?,
    /**
     * 彩色昵称实体类
     */
    var cnInfo: ColourfulNickInfoBean? = null,
    var redPoint: RedPoint? = null
) {
    /**
     * Declared outside the constructor, so the data-class equals, hashCode, copy and toString
     * ignore this cache.
     */
    var userLevelWrapBean: UserLevelWrapBean? = null
    fun getUserLevelBean(): UserLevelWrapBean? {
        // The bean is built once, so later changes to rankInfo or baseInfo show only after this
        // field is reset to null.
        if (null == userLevelWrapBean) {
            val coin6Rank = rankInfo?.coin6Rank
            val coin6Pic = rankInfo?.coin6Pic
            // The newCoin6 values fill the coin7 slots of the bean.
            val coin7Rank = rankInfo?.newCoin6Rank
            val coin7Pic = rankInfo?.newCoin6Pic
            val userLevelBean = UserLevelWrapBean(
                baseInfo?.getUid(),
                coin6Rank,
                coin6Pic,
                coin7Rank,
                coin7Pic, false
            )
            this.userLevelWrapBean = userLevelBean
        }
        return userLevelWrapBean
    }
}
