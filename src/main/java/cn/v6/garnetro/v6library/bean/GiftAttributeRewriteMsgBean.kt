/*
 * Bus message carrying an optional list of gift attribute rewrite entries.
 */
package cn.v6.garnetro.v6library.bean

import com.common.bus.BaseMsg

data class GiftAttributeRewriteMsgBean(val content : List<GiftAttributeRewriteBean>?) : BaseMsg()
