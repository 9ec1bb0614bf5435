package cn.v6.api.recharge;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.v6.garnetro.v6webview.webview.inter.IWebView;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter 服务: 网页中的支付宝支付链接交给支付宝处理
 */
public interface AliPayUrlInterceptService extends IProvider {

    /**
     * @return 链接已交给支付宝, 网页不必再加载它
     */
    boolean isIntercepted(@NonNull Activity activity, @NonNull String url, @NonNull IWebView webView);
}
