/*
 * Registers two activity routes in the flutter group, for ServiceCenterFragmentActivity and
 * FlutterAppActivity. Each key equals the path given to RouteMeta.build and starts with the group
 * name, which is how ARouter picks this table for a path.
 */
package com.alibaba.android.arouter.routes;

import cn.v6.garnetro.flutter.ServiceCenterFragmentActivity;
import cn.v6.multivideo.ui.activity.FlutterAppActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes for "flutter".
 */
public class ARouter$$Group$$flutter implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/flutter/serviceCenter", RouteMeta.build(RouteType.ACTIVITY, ServiceCenterFragmentActivity.class, "/flutter/serviceCenter", "flutter", null, -1, -2147483648));
    atlas.put("/flutter/activity", RouteMeta.build(RouteType.ACTIVITY, FlutterAppActivity.class, "/flutter/activity", "flutter", null, -1, -2147483648));
  }
}
