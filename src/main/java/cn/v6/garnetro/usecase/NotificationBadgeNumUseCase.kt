/*
 * Keeps the two unread counts and, after either one is set, writes their sum to local storage
 * under KEY_BADGE_NUM.
 */
package cn.v6.garnetro.usecase

import cn.v6.garnetro.v6library.utils.LocalKVDataStore
import com.common.base.model.usecase.BaseUseCase

/**
 * 桌面图标角标数：IM 未读数与其他未读通知数之和，保存在本地供通知栏显示
 */
class NotificationBadgeNumUseCase : BaseUseCase() {

    /**
     * IM 未读数
     */
    var mImRedDot: Int = 0
        set(value) {
            field = value
            // Writes on every assignment, even of an unchanged value. For example, with IM at 3
            // and notices at 2, the stored badge is 5.
            saveBadgeNum()
        }

    /**
     * 其他未读通知数
     */
    var mNoticeRedDot: Int = 0
        set(value) {
            field = value
            saveBadgeNum()
        }

    val badgeNum: Int
        get() = mImRedDot + mNoticeRedDot

    private fun saveBadgeNum() {
        LocalKVDataStore.put(KEY_BADGE_NUM, badgeNum)
    }

    companion object {
        const val KEY_BADGE_NUM = "notification_badge_num"
    }
}
