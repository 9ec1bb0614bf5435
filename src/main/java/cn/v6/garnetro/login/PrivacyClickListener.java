/*
 * Click handler that opens the privacy policy page, titled with its Chinese name, using the
 * register activity it holds as the context.
 */
package cn.v6.garnetro.login;

import android.view.View;

import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.utils.IntentUtils;

/**
 * 注册页协议说明里的《隐私政策》: 打开隐私政策页
 */
class PrivacyClickListener implements View.OnClickListener {

    private final RegisterActivity activity;

    PrivacyClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IntentUtils.gotoEventWithTitle(activity, UrlStrs.URL_PRIVACY, "隐私政策");
    }
}
