/*
 * Adds the fragment route /dynamic/userinfo for DynamicUserInfoFragment to the map ARouter passes
 * in; the null argument means no parameter types are declared.
 */
package com.alibaba.android.arouter.routes;

import cn.v6.dynamic.fragment.DynamicUserInfoFragment;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes for "dynamic".
 */
public class ARouter$$Group$$dynamic implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/dynamic/userinfo", RouteMeta.build(RouteType.FRAGMENT, DynamicUserInfoFragment.class, "/dynamic/userinfo", "dynamic", null, -1, -2147483648));
  }
}
