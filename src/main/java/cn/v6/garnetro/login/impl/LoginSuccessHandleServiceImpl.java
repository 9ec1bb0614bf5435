/*
 * Exposes the login module's post-login task queue through the router. A task added here goes into
 * the one shared OnLoginSuccessHandle instance, and LoginManager runs that queue once a login
 * completes.
 */
package cn.v6.garnetro.login.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import cn.v6.garnetro.login.manager.OnLoginSuccessHandle;
import cn.v6.garnetro.v6library.bean.OnLoginSuccessTask;
import cn.v6.garnetro.v6library.v6router.service.LoginSuccessHandleService;

/**
 * /login/login_success_handle_service：登录成功后的任务交给 OnLoginSuccessHandle
 */
@Route(path = "/login/login_success_handle_service")
public class LoginSuccessHandleServiceImpl implements LoginSuccessHandleService {

    @Override
    public void addTask(OnLoginSuccessTask task) {
        OnLoginSuccessHandle.Companion.getInstance().addTask(task);
    }

    /**
     * Nothing needs setting up, because the queue is a singleton created with its class.
     */
    @Override
    public void init(Context context) {
    }
}
