/*
 * Pairs a base URL with a file extension name.
 */
package cn.v6.garnetro.v6library.bean

data class RankNumRes(
    val baseUrl: String,
    val fileExtName: String,
)
