/*
 * Immutable record of one gift offer, with every field a string.
 */
package cn.v6.im6moudle.bean

data class AddFriendSendGiftBean(
    val giftId: String,
    val giftName: String,
    val giftPrice: String,
    val icon: String
)
