/*
 * Fills the login group with nine activity routes, one fragment route and one provider route. Two
 * paths, /login/login_old_activity and /login/user_identify_login_activity, lead to the same
 * LoginActivity class.
 */
package com.alibaba.android.arouter.routes;

import cn.v6.garnetro.login.activity.LoginActivity;
import cn.v6.garnetro.login.activity.NewLoginActivity;
import cn.v6.garnetro.login.activity.QuickLoginActivity;
import cn.v6.garnetro.login.activity.RegisterActivity;
import cn.v6.garnetro.login.activity.SwitchAccountActivity;
import cn.v6.garnetro.login.activity.v2.AccountBindPhoneActivity;
import cn.v6.garnetro.login.activity.v2.FastLoginV2Activity;
import cn.v6.garnetro.login.activity.v2.HaveAccountLoginActivity;
import cn.v6.garnetro.login.fragment.SwitchAccountDialogFragment;
import cn.v6.garnetro.login.impl.LoginSuccessHandleServiceImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes for "login". /login/user_identify_login_activity, which callers open for login by
 * username or phone (extras openPage, loginType), is LoginActivity, the screen that reads them.
 */
public class ARouter$$Group$$login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // These login screens are activity routes, so they are not on the green channel.
    // V2LoginInterceptor at priority 2 therefore sees navigation to them too, unless the caller
    // opts out.
    atlas.put("/login/login_old_activity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/login/login_old_activity", "login", null, -1, -2147483648));
    // This is a second key for LoginActivity. Keys must be unique but destinations need not be, so
    // both puts stand.
    atlas.put("/login/user_identify_login_activity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/login/user_identify_login_activity", "login", null, -1, -2147483648));
    atlas.put("/login/login_new_activity", RouteMeta.build(RouteType.ACTIVITY, NewLoginActivity.class, "/login/login_new_activity", "login", null, -1, -2147483648));
    atlas.put("/login/register_activity", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/login/register_activity", "login", null, -1, -2147483648));
    atlas.put("/login/quick_login_activity", RouteMeta.build(RouteType.ACTIVITY, QuickLoginActivity.class, "/login/quick_login_activity", "login", null, -1, -2147483648));
    atlas.put("/login/phone_binding_activity", RouteMeta.build(RouteType.ACTIVITY, AccountBindPhoneActivity.class, "/login/phone_binding_activity", "login", null, -1, -2147483648));
    atlas.put("/login/switch_account_activity", RouteMeta.build(RouteType.ACTIVITY, SwitchAccountActivity.class, "/login/switch_account_activity", "login", null, -1, -2147483648));
    atlas.put("/login/fast_login_v2_activity", RouteMeta.build(RouteType.ACTIVITY, FastLoginV2Activity.class, "/login/fast_login_v2_activity", "login", null, -1, -2147483648));
    atlas.put("/login/have_account_login_activity", RouteMeta.build(RouteType.ACTIVITY, HaveAccountLoginActivity.class, "/login/have_account_login_activity", "login", null, -1, -2147483648));
    // SwitchAccountDialogFragment is a fragment route: navigation returns a new instance, skips
    // interceptors and leaves showing it to the caller.
    atlas.put("/login/switch_account_fragment", RouteMeta.build(RouteType.FRAGMENT, SwitchAccountDialogFragment.class, "/login/switch_account_fragment", "login", null, -1, -2147483648));
    // On the first lookup of this provider route, ARouter creates one
    // LoginSuccessHandleServiceImpl, initialises it and caches it.
    atlas.put("/login/login_success_handle_service", RouteMeta.build(RouteType.PROVIDER, LoginSuccessHandleServiceImpl.class, "/login/login_success_handle_service", "login", null, -1, -2147483648));
  }
}
