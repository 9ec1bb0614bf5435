/*
 * Fills the router's path table for the "v6recharge" group, which ARouter$$Root$$v6recharge maps
 * to this class. Each key is a path beginning with /v6recharge/ and points to a RouteMeta that
 * names the target class and the group.
 */
package com.alibaba.android.arouter.routes;

import cn.v6.garnetro.v6recharge.freepayment.AliFreePaymentSettingActivity;
import cn.v6.garnetro.v6recharge.impl.AliPayUrlInterceptServiceImpl;
import cn.v6.garnetro.v6recharge.impl.OpenRechargeServiceImpl;
import cn.v6.garnetro.v6recharge.impl.PayServiceImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes for "v6recharge". Three of the four are providers, which are also registered by interface
 * name.
 */
public class ARouter$$Group$$v6recharge implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/v6recharge/aliPayUrlIntercept", RouteMeta.build(RouteType.PROVIDER, AliPayUrlInterceptServiceImpl.class, "/v6recharge/alipayurlintercept", "v6recharge", null, -1, -2147483648));
    // This is the group's only screen. Navigating to its path starts
    // AliFreePaymentSettingActivity, and the other three entries return services.
    atlas.put("/v6recharge/ali_free_payment_settings", RouteMeta.build(RouteType.ACTIVITY, AliFreePaymentSettingActivity.class, "/v6recharge/ali_free_payment_settings", "v6recharge", null, -1, -2147483648));
    atlas.put("/v6recharge/openrecharge", RouteMeta.build(RouteType.PROVIDER, OpenRechargeServiceImpl.class, "/v6recharge/openrecharge", "v6recharge", null, -1, -2147483648));
    // PayServiceImpl can be reached by this path and also by the interface name
    // cn.v6.frameworks.recharge.api.PayService in the provider table. Both entries name the same
    // class.
    atlas.put("/v6recharge/paymanager", RouteMeta.build(RouteType.PROVIDER, PayServiceImpl.class, "/v6recharge/paymanager", "v6recharge", null, -1, -2147483648));
  }
}
