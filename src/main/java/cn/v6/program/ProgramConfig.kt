/*
 * Holds the resource tables for the program list dialog and the guide bar, indexed by theme or by
 * guide type. Every array holds exactly two entries picked by the same index, so adding a theme
 * means extending all of them in step. An index of 2 or more throws
 * ArrayIndexOutOfBoundsException. bgResArray is read by guide type, so type 1 maps to index 0 and
 * type 2 to index 1.
 */
package cn.v6.program

/**
 * 节目单的主题资源. 列表弹窗的数组按主题取: 0 为官方频道, 1 为 officialRoomType "3" 的频道;
 * 字符串为静态资源服务器上的图片名, 其余为本地资源
 */
object ProgramConfig {

    /**
     * 节目引导条的背景, 按引导类型 1、2
     */
    val bgResArray = arrayOf("program_guide_bg_1.png", "program_guide_bg_2.png")

    /**
     * The list images use set 3 for theme 1, in line with officialRoomType "3"; e.g. theme 1 loads
     * program_list_top_bg_3.png.
     */
    val topBgResArray = arrayOf("program_list_top_bg_1.png", "program_list_top_bg_3.png")
    val logoResArray = arrayOf("program_list_logo_1.png", "program_list_logo_3.png")
    val bgListResArray = arrayOf("program_list_bg_1.png", "program_list_bg_3.png")

    val bgColorArray = intArrayOf(R.color.program_bg_1, R.color.program_bg_3)
    /**
     * Where both entries name the same resource, the theme changes nothing for that element.
     */
    val findMoreBgResArray = intArrayOf(R.drawable.program_find_more_bg, R.drawable.program_find_more_bg)
    val findMoreFlagResArray = intArrayOf(R.drawable.program_find_more_flag, R.drawable.program_find_more_flag)
    val subscribeBgYesResArray = intArrayOf(R.drawable.program_subscribe_yes_bg, R.drawable.program_subscribe_yes_bg)
    val subscribeBgNoResArray = intArrayOf(R.drawable.program_subscribe_no_bg, R.drawable.program_subscribe_no_bg)

    val showingItemBgResArray = intArrayOf(R.drawable.program_item_showing_bg, R.drawable.program_item_showing_bg)
    val waitingItemBgResArray = intArrayOf(R.drawable.program_item_waiting_bg, R.drawable.program_item_waiting_bg)
    val showingCallGifResArray = intArrayOf(R.drawable.program_live_status, R.drawable.program_live_status)
    /**
     * Theme 1 colours the program on air with program_color_e90fe1 instead of program_showing_1.
     */
    val showingProgramColorArray = intArrayOf(R.color.program_showing_1, R.color.program_color_e90fe1)
    val waitingProgramColorArray = intArrayOf(R.color.program_waiting, R.color.program_waiting)

    val timeIconResArray = intArrayOf(R.drawable.program_time_icon, R.drawable.program_time_icon)
    val showingTimeBgResArray = intArrayOf(R.drawable.program_time_showing_bg, R.drawable.program_time_showing_bg)
    val waitingTimeBgResArray = intArrayOf(R.drawable.program_time_waiting_bg, R.drawable.program_time_waiting_bg)

    val showingFollowYesBgArray = intArrayOf(R.drawable.program_follow_yes_bg, R.drawable.program_follow_yes_bg)
    /**
     * The only follow background that differs by theme: theme 1 shows the light variant for an
     * unfollowed anchor of the program on air.
     */
    val showingFollowNoBgArray = intArrayOf(R.drawable.program_follow_no_bg, R.drawable.program_follow_no_light_bg)
    val waitingFollowYesBgArray = intArrayOf(R.drawable.program_follow_yes_bg, R.drawable.program_follow_yes_bg)
    val waitingFollowNoBgArray = intArrayOf(R.drawable.program_follow_no_bg, R.drawable.program_follow_no_bg)
}
