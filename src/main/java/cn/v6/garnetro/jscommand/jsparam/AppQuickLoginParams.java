package cn.v6.garnetro.jscommand.jsparam;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.v6.garnetro.jscommand.JsCommandExtra;
import cn.v6.garnetro.v6library.bean.JsAnalyticBean;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

/**
 * 用于存放app快速登录的参数：跳转链接 next 与统计信息 analytic
 */
public class AppQuickLoginParams extends JsCallbackParam {
    /**
     * 统计信息（JSON）
     */
    private String analytic;
    /**
     * 要跳转的页面url
     */
    private String next;

    /**
     * 构造方法
     * @param callbackId 回调Id
     * @param jsCommandExtra 链接基本信息
     */

    public AppQuickLoginParams(@NonNull String callbackId, @NonNull JsCommandExtra jsCommandExtra) {
        super(callbackId, jsCommandExtra);
    }

    /**
     * 获取统计对象
     * @return 统计对象
     */
    public JsAnalyticBean getAnalytic() {
        // Null or empty analytic yields null without parsing, so callers must handle a null bean.
        if (TextUtils.isEmpty(analytic)) {
            return null;
        }
        // The JSON is parsed again on every call and no result is kept.
        return JsonParseUtils.json2Obj(analytic,JsAnalyticBean.class);
    }

    /**
     * 获取跳转链接
     * @return 跳转链接
     */
    public String getNext() {
        return next;
    }

    /**
     * 设置统计信息
     * @param analytic 统计信息（JSON）
     */
    public void setAnalytic(String analytic) {
        this.analytic = analytic;
    }
    /**
     * 设置跳转链接
     * @param next 跳转链接
     */
    public void setNext(String next) {
        this.next = next;
    }
    /**
     * next and analytic are stored here; the setters may also fill them.
     */
    public AppQuickLoginParams(String next, String analytic, @NonNull String callbackId, @NonNull JsCommandExtra jsCommandExtra) {
        super(callbackId, jsCommandExtra);
        this.next = next;
        this.analytic = analytic;
    }
}
