/*
 * Lets callers fetch the three recharge services by interface type instead of by path. Each key is
 * an interface's full class name. Each value repeats the implementation, the path and the group
 * that ARouter$$Group$$v6recharge also records, so both lookups reach the same class.
 */
package com.alibaba.android.arouter.routes;

import cn.v6.garnetro.v6recharge.impl.AliPayUrlInterceptServiceImpl;
import cn.v6.garnetro.v6recharge.impl.OpenRechargeServiceImpl;
import cn.v6.garnetro.v6recharge.impl.PayServiceImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$v6recharge implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("cn.v6.api.recharge.AliPayUrlInterceptService", RouteMeta.build(RouteType.PROVIDER, AliPayUrlInterceptServiceImpl.class, "/v6recharge/aliPayUrlIntercept", "v6recharge", null, -1, -2147483648));
    providers.put("cn.v6.api.recharge.OpenRechargeService", RouteMeta.build(RouteType.PROVIDER, OpenRechargeServiceImpl.class, "/v6recharge/openrecharge", "v6recharge", null, -1, -2147483648));
    // A key has to equal the interface's full name exactly, so this one keeps the cn.v6.frameworks
    // package while the other two use cn.v6.api.
    providers.put("cn.v6.frameworks.recharge.api.PayService", RouteMeta.build(RouteType.PROVIDER, PayServiceImpl.class, "/v6recharge/paymanager", "v6recharge", null, -1, -2147483648));
  }
}
