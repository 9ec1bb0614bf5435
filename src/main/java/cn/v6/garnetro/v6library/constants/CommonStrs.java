/*
 * String constants shared across the app: the WeChat app id, a broadcast permission name, the room
 * owner uids of the games, and two resume event keys.
 */
package cn.v6.garnetro.v6library.constants;

/**
 * 公共常量
 */
public class CommonStrs {

    /** 微信开放平台的应用 id（分享与登录，交给微信 SDK） */
    public static final String WEI_XIN_APP_ID = "wx_garnetro_app";

    /** 应用内广播的权限 */
    public static final String SIXRROOMS_PERMISSION = "cn.v6.garnetro.permission.BROADCAST";

    /** 游戏房间的房主 uid */
    public static final String UID_GAME_BREAK_EGG = "30000001";
    /**
     * The game uids are Strings, so they are matched with equals rather than as numbers.
     */
    public static final String UID_GAME_WHERE_IS_THE_EGG = "30000002";
    public static final String UID_GAME_AMUSEMENT_PARK = "30000003";
    public static final String UID_GAME_TAKE_YOU_FLY = "30000004";
    public static final String UID_GAME_CUPID = "30000005";
    public static final String UID_GAME_LUCK_INDIANA = "30000006";

    /** 页面回到前台 */
    public static final String ACTIVITY_RESUME = "activity_resume";
    public static final String ACTIVITY_HOME_RESUME = "activity_home_resume";

    /**
     * Private constructor: the class only holds constants.
     */
    private CommonStrs() {
    }
}
