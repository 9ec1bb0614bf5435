/*
 * Keyed fan-brand resource groups: the base map may be null, the user map may not.
 */
package cn.v6.garnetro.v6library.bean

data class FansBrandConf2023(
    val base:Map<String, FansResGroup>?,
    val user:Map<String, FansResGroup>
)
