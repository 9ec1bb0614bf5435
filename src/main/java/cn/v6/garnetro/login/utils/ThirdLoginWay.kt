/*
 * Lists the third-party and network login channels a login can use.
 */
package cn.v6.garnetro.login.utils

enum class ThirdLoginWay {
    QQ,
    WEIXIN,
    WEIBO,
    JIGUANG,
    NETWORKID
}
