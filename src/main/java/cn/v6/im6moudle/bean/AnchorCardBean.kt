/*
 * Mutable, Serializable holder of a user card's alias, picture, message, ids and rank strings.
 */
package cn.v6.im6moudle.bean

import java.io.Serializable

data class AnchorCardBean(
    var alias: String,  // 别名
    var postPic: String,
    var msg: String,        // 说明
    var showUid: String,
    var uid: String,
    var coin6rank: String,
    var wealthrank: String
) : Serializable
