package com.alibaba.android.arouter.routes;

import cn.v6.garnetro.encrypt.EncryptImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Route table for the "impl" group that ARouter$$Root$$xiuchang registers.
 */
public class ARouter$$Group$$impl implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/impl/encrypt", RouteMeta.build(RouteType.PROVIDER, EncryptImpl.class, "/impl/encrypt", "impl", null, -1, -2147483648));
  }
}
