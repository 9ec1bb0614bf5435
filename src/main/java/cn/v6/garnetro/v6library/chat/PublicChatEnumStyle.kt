/*
 * Lists the public-chat message styles, each carrying a style string equal to its own constant
 * name.
 */
package cn.v6.garnetro.v6library.chat

/**
 * description 公聊消息样式
 */
enum class PublicChatEnumStyle(val style: String) {

    COMMON_STYLE_4("COMMON_STYLE_4"),
    COMMON_STYLE_6("COMMON_STYLE_6"),
    COMMON_STYLE_7("COMMON_STYLE_7"),

    CARD_STYLE_1("CARD_STYLE_1"),
    CARD_STYLE_2("CARD_STYLE_2"),
    CARD_STYLE_3("CARD_STYLE_3");
}
