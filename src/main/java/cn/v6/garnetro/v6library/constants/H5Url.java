package cn.v6.garnetro.v6library.constants;

/**
 * H5 页面地址（与其他页面同在 UrlStrs 的 H5 地址下）
 */
public class H5Url {

    /** 附近的私密好友，后接 uid 与 tab 参数 */
    public static final String PRIVATE_FRIEND_NEAR_URL = UrlStrs.H5_DOMAIN_PREFIX + "/h5/im/friend-near.html?uid=";
    /** SVIP 特权 */
    public static final String H5_SVIP_URL = UrlStrs.H5_DOMAIN_PREFIX + "/h5/privilege/svip.html";
    /** 收到的礼物 */
    public static final String H5_RECEIVE_GIFTS = UrlStrs.H5_DOMAIN_PREFIX + "/h5/gift/receive.html";

    private H5Url() {
    }
}
