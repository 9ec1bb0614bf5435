/*
 * Registers MultiVideoFlyScreenFragment at /flyscreen/multi as a fragment route. Navigating to a
 * fragment route returns a new instance to the caller instead of starting a screen.
 */
package com.alibaba.android.arouter.routes;

import cn.v6.room.layer.flyscreen.ui.MultiVideoFlyScreenFragment;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes for "flyscreen".
 */
public class ARouter$$Group$$flyscreen implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/flyscreen/multi", RouteMeta.build(RouteType.FRAGMENT, MultiVideoFlyScreenFragment.class, "/flyscreen/multi", "flyscreen", null, -1, -2147483648));
  }
}
