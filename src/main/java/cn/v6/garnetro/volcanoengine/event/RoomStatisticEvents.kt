/*
 * Builds room event maps that each carry an "event" key plus event-specific fields. Nullable ids
 * become empty strings, so every value is a non-null String. The simple room clicks and the
 * gift-box events share roomClick, which stores the id under a key that defaults to "ruid"; the
 * three gift events share giftEvent. In emotionClickEvent the event pair is added last, so it
 * replaces any "event" key already in params.
 */
package cn.v6.garnetro.volcanoengine.event

/**
 * 房间里的火山引擎埋点事件：事件名与参数，交给 V6StatisticProxy.sendV6StatisticsEvent
 */
class RoomStatisticEvents {

    companion object {

        /**
         * 房间加载成功：房间类型、房间号、主播财富等级、主播地区
         */
        @JvmStatic
        fun roomLoadSuccessEvent(roomType: String, rid: String?, wealthRank: String?, anchorArea: String?): Map<String, String> =
            mapOf(
                "event" to "room_load_success", "room_type" to roomType, "rid" to rid.orEmpty(),
                "wealth_rank" to wealthRank.orEmpty(), "anchor_area" to anchorArea.orEmpty()
            )

        /**
         * 结束直播，type 为结束的方式
         */
        @JvmStatic
        fun endLiveEvent(type: String): Map<String, String> = mapOf("event" to "end_live", "type" to type)

        /**
         * 房间里的一般点击：事件名、主播、模块
         */
        @JvmStatic
        fun roomCommonClick(event: String, ruid: String?, module: String): Map<String, String> =
            mapOf("event" to event, "ruid" to ruid.orEmpty(), "module" to module)

        /**
         * Chat, private chat, gift and sofa clicks differ only in event name; for example,
         * roomChatClick(null) gives {event=room_chat_click, ruid=}.
         */
        @JvmStatic
        fun roomChatClick(ruid: String?): Map<String, String> = roomClick("room_chat_click", ruid)

        @JvmStatic
        fun roomPrivateChatClick(ruid: String?): Map<String, String> = roomClick("room_private_chat_click", ruid)

        @JvmStatic
        fun roomGiftClick(ruid: String?): Map<String, String> = roomClick("room_gift_click", ruid)

        @JvmStatic
        fun roomSofaClick(ruid: String?): Map<String, String> = roomClick("room_sofa_click", ruid)

        /**
         * 快捷发言、表情等的点击，params 为附带的参数
         */
        @JvmStatic
        fun emotionClickEvent(event: String, params: Map<String, String>): Map<String, String> =
            params + ("event" to event)

        /**
         * 公聊区里带模块的消息展示、点击
         */
        @JvmStatic
        fun publicChatLoadEvent(module: String?): Map<String, String> =
            mapOf("event" to "public_chat_load", "module" to module.orEmpty())

        @JvmStatic
        fun publicChatClickEvent(module: String?): Map<String, String> =
            mapOf("event" to "public_chat_click", "module" to module.orEmpty())

        /**
         * Passes "rid" as the key, so the room id is stored under rid instead of ruid.
         */
        @JvmStatic
        fun giftBoxShow(rid: String?): Map<String, String> = roomClick("gift_box_show", rid, "rid")

        /**
         * Adds a tab entry to the roomClick map; for example, ("5", null) gives event, rid=5 and
         * an empty tab.
         */
        @JvmStatic
        fun giftBoxTabShow(rid: String?, tab: String?): Map<String, String> =
            roomClick("gift_box_tab_show", rid, "rid") + ("tab" to tab.orEmpty())

        @JvmStatic
        fun giftALLINClick(): Map<String, String> = mapOf("event" to "gift_all_in_click")

        @JvmStatic
        fun giftCustomNumClick(): Map<String, String> = mapOf("event" to "gift_custom_num_click")

        /**
         * The select, send and item-send gift events share giftEvent and differ only in event
         * name.
         */
        @JvmStatic
        fun roomGiftSelect(rid: String?, giftId: String?, giftType: String?): Map<String, String> =
            giftEvent("room_gift_select", rid, giftId, giftType)

        @JvmStatic
        fun roomSendGiftClick(rid: String?, giftId: String?, giftType: String?): Map<String, String> =
            giftEvent("room_send_gift_click", rid, giftId, giftType)

        @JvmStatic
        fun roomItemSendGiftClick(rid: String?, giftId: String?, giftType: String?): Map<String, String> =
            giftEvent("room_item_send_gift_click", rid, giftId, giftType)

        /**
         * The key defaults to ruid; only the two gift-box events override it with rid.
         */
        private fun roomClick(event: String, id: String?, key: String = "ruid"): Map<String, String> =
            mapOf("event" to event, key to id.orEmpty())

        /**
         * Null rid, gift id or gift type become empty strings, so all four keys are always
         * present.
         */
        private fun giftEvent(event: String, rid: String?, giftId: String?, giftType: String?): Map<String, String> =
            mapOf("event" to event, "rid" to rid.orEmpty(), "gift_id" to giftId.orEmpty(), "gift_type" to giftType.orEmpty())
    }
}
