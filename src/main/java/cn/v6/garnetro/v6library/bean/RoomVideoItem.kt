/*
 * Holds one room video's id, cover picture and play URL, all nullable.
 */
package cn.v6.garnetro.v6library.bean

import androidx.annotation.Keep

@Keep
data class RoomVideoItem(val vid: String?, val pic: String?, val playUrl: String?)
