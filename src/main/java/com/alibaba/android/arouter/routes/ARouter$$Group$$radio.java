/*
 * Registers RadioMaiHandleProviderImpl as the provider route /radio/mai. On the first lookup
 * ARouter creates it, calls init with a context and caches that one instance.
 */
package com.alibaba.android.arouter.routes;

import cn.v6.multivideo.iprovider.impl.RadioMaiHandleProviderImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes for "radio".
 */
public class ARouter$$Group$$radio implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/radio/mai", RouteMeta.build(RouteType.PROVIDER, RadioMaiHandleProviderImpl.class, "/radio/mai", "radio", null, -1, -2147483648));
  }
}
