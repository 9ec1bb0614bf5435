/*
 * Adds client parameters to H5 urls with Uri.Builder. generateH5Url appends av, ch and logiuid,
 * and every other method goes through it. The overloads then add position, or encpass and
 * forcePro. An empty url is returned unchanged, so null stays null.
 */
package cn.v6.garnetro.v6library.utils;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5 页面地址：带上客户端参数（版本、渠道、登录 uid）
 */
public class H5UrlUtil {

    private H5UrlUtil() {
    }

    public static String generateH5URL(String url) {
        return generateH5Url(url);
    }

    /**
     * 以 H5 对话框打开时的位置（bottom 底部弹出，align 居中）
     */
    public static String generateH5URL(String url, String position) {
        String h5Url = generateH5Url(url);
        if (TextUtils.isEmpty(h5Url) || TextUtils.isEmpty(position)) {
            return h5Url;
        }
        return Uri.parse(h5Url).buildUpon().appendQueryParameter("position", position).build().toString();
    }

    public static String generateH5Url(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("av", AppInfoUtils.getAppVersFion())
                .appendQueryParameter("ch", ChannelUtil.getChannelNum())
                .appendQueryParameter("logiuid", UserInfoUtils.getLoginUID())
                .build().toString();
    }

    public static String generateUrl(String url) {
        return generateH5Url(url);
    }

    /**
     * 需要登录态的页面：再带上票据与 forcePro 参数
     */
    public static String generateUrl(String url, String encpass, String forcePro) {
        // An empty encpass or forcePro is left out rather than sent blank.
        String h5Url = generateH5Url(url);
        if (TextUtils.isEmpty(h5Url)) {
            return h5Url;
        }
        Uri.Builder builder = Uri.parse(h5Url).buildUpon();
        if (!TextUtils.isEmpty(encpass)) {
            builder.appendQueryParameter("encpass", encpass);
        }
        if (!TextUtils.isEmpty(forcePro)) {
            builder.appendQueryParameter("forcePro", forcePro);
        }
        return builder.build().toString();
    }

    /**
     * 绑定手机页的参数（json，已编码）
     */
    public static String getBindPhoneUrlParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("uid", UserInfoUtils.getLoginUID());
            params.put("av", AppInfoUtils.getAppVersFion());
        } catch (JSONException e) {
            LogUtils.e("H5UrlUtil", "getBindPhoneUrlParams: " + e.getMessage());
        }
        // The whole json is percent-encoded so that it can be used as a single query value.
        return Uri.encode(params.toString());
    }
}
