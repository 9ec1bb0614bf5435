/*
 * Adds one provider entry for the login module to ARouter's provider map, linking a service name
 * to its implementation class, path and group.
 */
package com.alibaba.android.arouter.routes;

import cn.v6.garnetro.login.impl.LoginSuccessHandleServiceImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

/**
 * The login module's services, by interface name.
 */
public class ARouter$$Providers$$login implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The path starts with the group name "login"; put replaces any entry already under this key.
    providers.put("cn.v6.garnetro.v6library.v6router.service.LoginSuccessHandleService", RouteMeta.build(RouteType.PROVIDER, LoginSuccessHandleServiceImpl.class, "/login/login_success_handle_service", "login", null, -1, -2147483648));
  }
}
