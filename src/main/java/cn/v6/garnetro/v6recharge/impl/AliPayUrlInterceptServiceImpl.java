/*
 * Routed service that lets the Alipay SDK's PayTask inspect a web view URL. If the SDK takes the
 * URL as a payment link, it runs the payment. When a non-empty return URL comes back, that URL is
 * loaded into the same web view. init does nothing.
 */
package cn.v6.garnetro.v6recharge.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.v6.api.recharge.AliPayUrlInterceptService;
import cn.v6.garnetro.v6webview.webview.inter.IWebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;

/**
 * 支付宝链接安全策略拦截解决方案
 */
@Route(path = "/v6recharge/aliPayUrlIntercept")
public class AliPayUrlInterceptServiceImpl implements AliPayUrlInterceptService {

    @Override
    public boolean isIntercepted(@NonNull Activity activity, @NonNull String url, @NonNull IWebView webView) {
        // The boolean from payInterceptorWithUrl is returned as is, so true means the SDK took
        // over this URL.
        return new PayTask(activity).payInterceptorWithUrl(url, true, new H5PayCallback() {
            @Override
            public void onPayResult(final H5PayResultModel result) {
                final String url = result.getReturnUrl();
                // 支付结束，返回商户页面；
                if (!TextUtils.isEmpty(url)) {
                    // The load is posted to the UI thread because web view calls belong there and
                    // the callback's thread is not assumed.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl(url);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void init(Context context) {

    }

}
