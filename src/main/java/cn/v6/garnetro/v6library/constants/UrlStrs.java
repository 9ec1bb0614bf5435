/*
 * One backend base is resolved when the class loads, and every API, upload, event and H5 address
 * is derived from it by plain string concatenation. Static fields initialize in textual order, so
 * each base (SERVER, URL_MOBILE, UPLOAD_FOR_GENERAL, H5_DOMAIN_PREFIX) must stay declared above
 * the fields built on it. The addresses are fixed once built, so changing the system property or
 * environment after loading has no effect.
 */
package cn.v6.garnetro.v6library.constants;

/**
 * 接口与 H5 地址。
 * <p>
 * 所有地址都建在同一个后端地址上，它来自设置 {@value #SERVER_SETTING}（Java 系统属性，
 * 形如 {@code http://127.0.0.1:40123}；没有时读环境变量 GARNETRO_SERVER）。
 * 测试与启动命令先启动本机上的替代后端（stubs/server），再把这个设置指向它。
 */
public class UrlStrs {

    /**
     * This is a compile-time constant, so it is already usable while readServer runs during
     * SERVER's initialization.
     */
    public static final String SERVER_SETTING = "garnetro.server";

    /**
     * 后端地址，不带末尾的 "/"
     */
    public static final String SERVER = readServer();

    /**
     * 手机接口（Retrofit 的 baseUrl），接口路径为 index.php，padapi 选择操作
     */
    public static final String URL_MOBILE = SERVER + "/coop/mobile/";
    /**
     * URL_INDEX_INFO is SERVER + "/coop/mobile/index.php", and URL_RADIO_BASE_INDEX is that same
     * string.
     */
    public static final String URL_INDEX_INFO = URL_MOBILE + "index.php";
    public static final String URL_RADIO_BASE_INDEX = URL_INDEX_INFO;
    public static final String STATIC_RES_URL = SERVER + "/static/";
    public static final String DOMAIN_lOGIN = SERVER + "/";

    /**
     * 上传
     */
    public static final String UPLOAD_FOR_GENERAL = SERVER + "/upload/index.php";
    /**
     * Appends a query to UPLOAD_FOR_GENERAL, giving SERVER +
     * "/upload/index.php?padapi=im-uploadVoice.php".
     */
    public static final String UPLOAD_FOR_VOICE = UPLOAD_FOR_GENERAL + "?padapi=im-uploadVoice.php";

    /**
     * 活动接口
     */
    public static final String EVENT_SHOW_SING_INFO = SERVER + "/event/index.php?padapi=event-showSing-info.php";
    public static final String EVENT_FIGHT_SING_INFO = SERVER + "/event/index.php?padapi=event-fightSing-info.php";
    public static final String URL_VIVO_DEEPLINK = SERVER + "/deeplink/index.php?padapi=vivo-deeplink.php";

    /**
     * H5 页面
     */
    public static final String H5_DOMAIN_PREFIX = SERVER;
    public static final String URL_REGISTER_AGREEMENT = H5_DOMAIN_PREFIX + "/h5/agreement/register.html";
    public static final String URL_PRIVACY = H5_DOMAIN_PREFIX + "/h5/agreement/privacy.html";
    public static final String URL_CMCC_RULES = H5_DOMAIN_PREFIX + "/h5/agreement/cmcc.html";
    public static final String URL_CHINA_UNICOM_RULES = H5_DOMAIN_PREFIX + "/h5/agreement/unicom.html";
    public static final String URL_CHINA_TELECOM_RULES = H5_DOMAIN_PREFIX + "/h5/agreement/telecom.html";
    public static final String URL_RECHARGE_PROTOCOL = H5_DOMAIN_PREFIX + "/h5/agreement/recharge.html";
    public static final String URL_FORGET_PWD = H5_DOMAIN_PREFIX + "/h5/user/forget-password.html";
    public static final String URL_GET_BACK_USERNAME = H5_DOMAIN_PREFIX + "/h5/user/get-back-username.html";
    public static final String URL_PAYRECORD = H5_DOMAIN_PREFIX + "/h5/pay/record.html";
    public static final String URL_SIX_DYNAMIC = H5_DOMAIN_PREFIX + "/h5/dynamic.html";
    public static final String URL_GIFT_SEND_FOR_OTHERS = H5_DOMAIN_PREFIX + "/h5/gift/send-for-others.html";
    public static final String MULTI_AUTH_LOVE_WOMEN = H5_DOMAIN_PREFIX + "/h5/videolove/auth-women.html";
    /**
     * H5_TOP_LINE, LEVEL_PRIVILEGE_V2_URL, BADGE_WALL_URL and YIBAN_IM_MAKE_MONEY_RULE end in "=",
     * so the caller appends the value, and nothing here encodes it.
     */
    public static final String H5_TOP_LINE = H5_DOMAIN_PREFIX + "/h5/topline.html?ruid=";
    public static final String EXIT_ROOM_DIALOG = H5_DOMAIN_PREFIX + "/h5/room/exit.html";
    public static final String LEVEL_PRIVILEGE_V2_URL = H5_DOMAIN_PREFIX + "/h5/level/privilege.html?uid=";
    public static final String BADGE_WALL_URL = H5_DOMAIN_PREFIX + "/h5/badge/wall.html?uid=";
    public static final String YIBAN_IM_MAKE_MONEY_RULE = H5_DOMAIN_PREFIX + "/h5/im/make-money-rule.html?uid=";

    /**
     * 隐私政策
     */
    public static String getUrlPrivacy() {
        // Returns the same fixed URL_PRIVACY string on every call.
        return URL_PRIVACY;
    }

    private static String readServer() {
        String server = System.getProperty(SERVER_SETTING);
        if (server == null || server.isEmpty()) {
            server = System.getenv("GARNETRO_SERVER");
        }
        if (server == null || server.isEmpty()) {
            server = "http://localhost";
        }
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server;
    }
}
