/*
 * Click handler that opens the registration agreement page, titled with its Chinese name, using
 * the register activity it holds as the context.
 */
package cn.v6.garnetro.login;

import android.view.View;

import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.utils.IntentUtils;

/**
 * 注册页协议说明里的《注册协议》: 打开注册协议页
 */
class AgreementClickListener implements View.OnClickListener {

    private final RegisterActivity activity;

    AgreementClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IntentUtils.gotoEventWithTitle(activity, UrlStrs.URL_REGISTER_AGREEMENT, "注册协议");
    }
}
