/*
 * An in-memory, process-wide list of trace beans that other code fills and reads; it starts empty
 * and nothing shown here saves it.
 */
package cn.v6.garnetro.v6library.utils

import cn.v6.garnetro.v6library.bean.MyTraceListBean

/**
 * “我的足迹”：最近看过的主播，取到后保存在内存中
 */
object MyTraceDataInfo {

    var myTraceBeans: MutableList<MyTraceListBean.MyTraceBean> = mutableListOf()
}
