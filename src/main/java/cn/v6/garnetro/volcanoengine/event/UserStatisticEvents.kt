/*
 * Builds login-related event maps, each with an "event" name. The click, success and
 * account-select events add one caller-given field (login_way, login_from or page), passed through
 * as is. The two page-show events carry the name alone, and every call makes a new map.
 */
package cn.v6.garnetro.volcanoengine.event

/**
 * 登录相关的火山引擎埋点事件：事件名与参数，交给 V6StatisticProxy.sendV6StatisticsEvent
 */
class UserStatisticEvents {

    companion object {

        /**
         * 点击某种登录方式（用户名、手机号、微信、QQ、微博、一键登录、游客……）
         */
        @JvmStatic
        fun loginEvent(loginWay: String): Map<String, String> =
            mapOf("event" to "login_click", "login_way" to loginWay)

        /**
         * 登录成功，from 为登录的入口
         */
        @JvmStatic
        fun loginSuccess(from: String): Map<String, String> =
            mapOf("event" to "login_success", "login_from" to from)

        /**
         * 全屏登录页展示
         */
        @JvmStatic
        fun loginPageShowEvent(): Map<String, String> = mapOf("event" to "login_page_show")

        /**
         * 半屏登录弹窗展示
         */
        @JvmStatic
        fun halfLoginShowEvent(): Map<String, String> = mapOf("event" to "half_login_show")

        /**
         * 一键登录的选择账号弹窗展示
         */
        @JvmStatic
        fun loginSelectAccountPageShowEvent(page: String): Map<String, String> =
            mapOf("event" to "login_select_account_show", "page" to page)
    }
}
