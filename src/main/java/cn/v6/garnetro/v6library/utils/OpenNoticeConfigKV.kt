/*
 * Limits the chat-page notification prompt to once per day by storing the day string of the last
 * prompt.
 */
package cn.v6.garnetro.v6library.utils

/**
 * 打开通知的引导：私聊页每天最多提示一次
 */
object OpenNoticeConfigKV {

    private const val KEY_IM_SHOW_DAY = "open_notice_im_show_day"

    /**
     * 今天还没提示过时可以提示，并记下今天
     */
    fun canImSHow(): Boolean {
        val today = TimeUtils.getCurentTimeDT()
        // The check also records today's day string, so only the first call on a given day returns
        // true; call it only when the prompt will actually be shown.
        if (today == LocalKVDataStore.get(KEY_IM_SHOW_DAY, "")) {
            return false
        }
        LocalKVDataStore.put(KEY_IM_SHOW_DAY, today)
        return true
    }
}
