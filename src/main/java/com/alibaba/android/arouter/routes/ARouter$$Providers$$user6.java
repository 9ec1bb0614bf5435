/*
 * Adds two provider entries of group "user6" to ARouter's provider map, each recording an
 * implementation class, its path and its group.
 */
package com.alibaba.android.arouter.routes;

import cn.v6.garnetro.user.impl.BindPhoneServiceImpl;
import cn.v6.garnetro.user.impl.UserLevelService;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

/**
 * These providers implement IProvider itself, so each is keyed by its own class name.
 */
public class ARouter$$Providers$$user6 implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Key and destination name the same class, so a lookup by type must ask for the implementation
    // class itself.
    providers.put("cn.v6.garnetro.user.impl.BindPhoneServiceImpl", RouteMeta.build(RouteType.PROVIDER, BindPhoneServiceImpl.class, "/user6/bind_phone", "user6", null, -1, -2147483648));
    // Both paths begin with /user6/, matching the group passed as the fourth argument.
    providers.put("cn.v6.garnetro.user.impl.UserLevelService", RouteMeta.build(RouteType.PROVIDER, UserLevelService.class, "/user6/user_level_service", "user6", null, -1, -2147483648));
  }
}
