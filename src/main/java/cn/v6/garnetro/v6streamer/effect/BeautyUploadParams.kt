/*
 * Groups the three kinds of setting into one object, which upload turns into JSON for the log.
 */
package cn.v6.garnetro.v6streamer.effect

data class BeautyUploadParams(
    val beauty: ArrayList<BeautySetParams>,
    val filter: FilterSetParams?,
    val makeUp: MakeUpSetParams?
)
