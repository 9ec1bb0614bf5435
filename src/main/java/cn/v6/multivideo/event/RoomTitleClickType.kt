/*
 * Lists the room title actions: fans group, gift box, program list, program detail.
 */
package cn.v6.multivideo.event

enum class RoomTitleClickType {
    SHOW_FANS_GROUP,
    SHOW_GIFT_BOX,
    SHOW_PROGRAM_LIST,
    SHOW_PROGRAM_DETAIL;
}
