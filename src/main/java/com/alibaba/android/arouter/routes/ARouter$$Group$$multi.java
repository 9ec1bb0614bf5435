/*
 * Registers /multi/chang_info as an activity route to MutiChangeInfoActivity. The key is the full
 * path, and its first segment, multi, is what leads ARouter to this table.
 */
package com.alibaba.android.arouter.routes;

import cn.v6.multivideo.ui.activity.MutiChangeInfoActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes for "multi".
 */
public class ARouter$$Group$$multi implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/multi/chang_info", RouteMeta.build(RouteType.ACTIVITY, MutiChangeInfoActivity.class, "/multi/chang_info", "multi", null, -1, -2147483648));
  }
}
