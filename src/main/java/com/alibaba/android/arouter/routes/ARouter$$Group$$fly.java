/*
 * Maps /fly/follow/small to SmallFlyScreenHandleProviderImpl as a provider route.
 * ARouter$$Providers$$bulletchat repeats this path and group under the interface name, so both
 * lookups reach the same class.
 */
package com.alibaba.android.arouter.routes;

import cn.v6.bulletchat.providerImpl.SmallFlyScreenHandleProviderImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Route table for the "fly" group that ARouter$$Root$$bulletchat registers.
 */
public class ARouter$$Group$$fly implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/fly/follow/small", RouteMeta.build(RouteType.PROVIDER, SmallFlyScreenHandleProviderImpl.class, "/fly/follow/small", "fly", null, -1, -2147483648));
  }
}
