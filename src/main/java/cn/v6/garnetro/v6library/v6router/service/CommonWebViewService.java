package cn.v6.garnetro.v6library.v6router.service;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 通用 WebView（如 IM 中的小游戏）：实现由提供 WebView 的模块以 ARouter 注册
 */
public interface CommonWebViewService extends IProvider {

    View getCommonWebView(Activity activity);

    void showUrl(String url);

    void onDestroy();
}
