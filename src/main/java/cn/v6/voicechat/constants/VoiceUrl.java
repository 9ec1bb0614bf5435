/*
 * Central table of server addresses for the voice chat requests. It holds a base index address,
 * the padapi file names that the engines combine with it, and several absolute page addresses. The
 * base and index addresses start from a shared server prefix. They are replaced by a development
 * host when the bundled config.properties asset sets type to dev. That replacement happens once,
 * in the static initializer, when the class is first initialized.
 */
package cn.v6.voicechat.constants;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.constants.UrlStrs;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class VoiceUrl {

    /**
     * Not final, because the static block below may replace it together with URL_INDEX.
     */
    public static String BASE_URL = UrlStrs.SERVER + "/yl/";
    public static String URL_INDEX = BASE_URL + "index.php";
    /**
     * Defaults to online and stays so if the asset cannot be opened or read. It becomes null if
     * the file loads but has no type key. Both cases keep the production addresses, since only the
     * exact text dev switches them.
     */
    public static String type = "online";

    // 根据 assets 中的 config.properties 切换到开发环境地址
    static {
        // This block must stay after the field declarations. Static initializers run in source
        // order, so placing it earlier would let the field initializers overwrite the dev
        // addresses.
        Properties properties = new Properties();
        InputStream in = null;
        try {
            in = ContextHolder.getContext().getAssets().open("config.properties");
            properties.load(in);
            type = properties.getProperty("type");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether or not loading failed; a failure while closing is only
            // printed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Calling equals on the literal means a null type compares false instead of throwing.
        if ("dev".equals(type)) {
            BASE_URL = "http://dev.site.example/yl/";
            URL_INDEX = "http://dev.site.example/yl/index.php";
        }
    }

    /**
     * Relative padapi file names like this one are joined to URL_INDEX by the engines, while the
     * entries that start with http are already full addresses.
     */
    public static final String USER_INFO = "yl-profile-getUserDetailInfo.php";

    /**
     * 分享
     */
    public static final String SHARE_URL = "http://site.example/coop/mobile/index.php";
    public static final String ORDER_INIT = "yl-order-init.php";
    /**
     * 聊天获取订单信息
     */
    public static final String ORDER_IM = "yl-order-imOrder.php";
    /**
     * 语音聊天IM操作
     */
    public static final String ORDER_OP = "yl-order-order_op.php";
    /**
     * 语音聊天获取订单信息
     */
    public static final String ORDER_INFO = "yl-order-order_info.php";
    /**
     * 上传语音文件
     */
    public static final String UPLOAD_VOICE = "mp3-uploadVoice.php";
    /**
     * 黑名单列表
     */
    public static final String BLACKLIST_LIST = "yl-im-blacklist_list.php";
    /**
     * 黑名单删除
     */
    public static final String BLACKLIST_DEL = "yl-im-blacklist_del.php";
    /**
     * 黑名单添加
     */
    public static final String BLACKLIST_ADD = "yl-im-blacklist_add.php";
    /**
     * 黑名单查询
     */
    public static final String BLACKLIST_IN = "yl-im-blacklist_exists.php";
    /**
     * 获取IM聊天token
     */
    public static final String IM_TOKEN = "yl-im-getToken.php";
    /**
     * 通话状态查询
     */
    public static final String CALL_STATUS = "yl-im-status.php";
    /**
     * 发送打赏
     */
    public static final String ORDER_REWARD = "yl-order-order_reward.php";
    /**
     * 好友信息
     */
    public static final String FRIEND_INFO = "yl-profile-userinfo.php";
    /**
     * 完善资料
     */
    public static final String PERFECT_DATA = "yl-profile-adduser.php";
    /**
     * 编辑资料
     */
    public static final String EDIT_PROFILE = "yl-profile-edit.php";
    /**
     * 收益
     */
    public static final String EARNINGS = "http://m.site.example/yuliao/operations";
    /**
     * 语聊账单
     */
    public static final String VOICE_BILL = "http://m.site.example/yuliao/bill";
    /**
     * 语聊专用版本号
     */
    public static final String YAV = "1.1";
    /**
     * 申请认证页面
     */
    public static final String PAGE_APPLY = "http://m.site.example/event/cvapply";
    /**
     * 申请成功面
     */
    public static final String PAGE_APPLY_SUCCESS = "http://m.site.example/event/cvapplysuccess/";
    /**
     * 申请退款/投诉
     */
    public static final String REFUND_COMPLAIN = "http://m.site.example/yuliao/cancleapply";
    /**
     * 申请退款/投诉详情
     */
    public static final String REFUND_COMPLAIN_DETAILS = "http://m.site.example/yuliao/refund";
    /**
     * 添加图片
     */
    public static final String PHOTO_ADD = "yl-profile-photo_add.php";
    /**
     * 删除图片
     */
    public static final String PHOTO_DEL = "yl-profile-photo_del.php";
}
