/*
 * Pairs a base URL with a mutable list of rank ranges.
 */
package cn.v6.garnetro.v6library.bean

data class FansBrandRes(
    val baseUrl: String,
    val rankRanges: MutableList<RankRange>
)
