package cn.v6.garnetro.v6library.bean

/**
 * 我的小游戏: title 为名称, icon 为图标, url 为游戏页面
 */
data class MyMinGamesBean(val title: String?, val icon: String?, val url: String?)
