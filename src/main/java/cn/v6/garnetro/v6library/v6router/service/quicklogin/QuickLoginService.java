package cn.v6.garnetro.v6library.v6router.service.quicklogin;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.lang.ref.WeakReference;

/**
 * 一键登录：实现由登录模块以 ARouter 注册
 */
public interface QuickLoginService extends IProvider {

    void quickLogin(WeakReference<FragmentActivity> activity, QuickLoginCallBack callBack);
}
