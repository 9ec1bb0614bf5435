/*
 * ARouter provider registered at /user6/bind_phone. init stores the context it is given. bindPhone
 * asks the JVerification SDK's checkVerifyEnable whether one-tap verification can run for the
 * passed activity. When it can, bindPhone opens JiGuangBindingPhoneActivity; otherwise it opens
 * the SMS binding page through IntentUtils.
 */
package cn.v6.garnetro.user.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.v6.garnetro.user.activity.JiGuangBindingPhoneActivity;
import cn.v6.garnetro.v6library.utils.IntentUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 绑定手机: 本机有可用的 SIM 时一键绑定, 否则去短信验证码绑定页
 */
@Route(path = "/user6/bind_phone")
public class BindPhoneServiceImpl implements IProvider {
    public Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    public void bindPhone(Activity activity) {
        // The check and both launches use the activity argument rather than the stored context.
        if (JVerificationInterface.checkVerifyEnable(activity)) {
            activity.startActivity(new Intent(activity, JiGuangBindingPhoneActivity.class));
        } else {
            IntentUtils.gotoBindingPhone(activity);
        }
    }
}
