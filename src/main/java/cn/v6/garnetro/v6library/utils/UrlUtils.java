package cn.v6.garnetro.v6library.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;

/**
 * 拼接接口地址与静态资源地址（静态资源在 UrlStrs.STATIC_RES_URL 下按类型分目录）
 */
public class UrlUtils {

    private UrlUtils() {
    }

    /**
     * 把参数按顺序编码进查询串
     */
    public static String getUrl(String baseUrl, List<? extends NameValuePair> params) {
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        if (params != null) {
            for (NameValuePair pair : params) {
                if (pair != null && pair.getName() != null) {
                    builder.appendQueryParameter(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
                }
            }
        }
        return builder.build().toString();
    }

    /**
     * 接口地址加 padapi 参数
     */
    public static String getPadapiUrl(String baseUrl, String padapi) {
        return Uri.parse(baseUrl).buildUpon().appendQueryParameter("padapi", padapi).build().toString();
    }

    public static String getStaticDrawablePath(String fileName) {
        return UrlStrs.STATIC_RES_URL + "drawable/" + fileName;
    }

    public static String getStaticLottie(String fileName) {
        return UrlStrs.STATIC_RES_URL + "lottie/" + fileName;
    }

    public static String getStaticVideoUrl(String fileName) {
        return UrlStrs.STATIC_RES_URL + "video/" + fileName;
    }

    public static String getStaticConfigUrl(String fileName) {
        return UrlStrs.STATIC_RES_URL + "config/" + fileName;
    }

    /**
     * 房间内关注提示的动画
     */
    public static String getAttentionLottiePath() {
        return getStaticLottie("room_attention.json");
    }

    /**
     * 按 CPU 架构下载的 so
     */
    public static String getSo(String abi, String soName) {
        return UrlStrs.STATIC_RES_URL + "so/" + abi + "/" + soName;
    }

    /**
     * 在地址后加上搜索词参数 key（标题）
     */
    public static String getSearchKeyUrl(String url, String key) throws UnsupportedEncodingException {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "key=" + URLEncoder.encode(key, "UTF-8");
    }
}
