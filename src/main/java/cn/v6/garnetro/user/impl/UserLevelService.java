/*
 * ARouter provider registered at /user6/user_level_service. init stores the context, and
 * getLoginUserLevel returns a new UserLevelWrapBean from its no-argument constructor on each call.
 */
package cn.v6.garnetro.user.impl;

import android.content.Context;

import cn.v6.garnetro.v6library.bean.UserLevelWrapBean;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 用户等级服务: 当前登录用户的财富等级
 */
@Route(path = "/user6/user_level_service")
public class UserLevelService implements IProvider {
    public Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    public UserLevelWrapBean getLoginUserLevel() {
        return new UserLevelWrapBean();
    }
}
