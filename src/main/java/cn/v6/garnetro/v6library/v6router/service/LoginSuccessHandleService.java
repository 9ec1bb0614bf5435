package cn.v6.garnetro.v6library.v6router.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import cn.v6.garnetro.v6library.bean.OnLoginSuccessTask;

/**
 * 登录成功后要执行的任务（如 H5 要求登录后回到的页面）：实现由登录模块注册在 /login/login_success_handle_service
 */
public interface LoginSuccessHandleService extends IProvider {

    void addTask(OnLoginSuccessTask task);
}
