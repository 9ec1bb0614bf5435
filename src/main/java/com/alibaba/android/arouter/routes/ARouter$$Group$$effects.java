/*
 * Fills the passed map with one fragment route, /effects/multi to MultiVideoEffectsFragment. A
 * later put with the same path would replace it, since Map.put overwrites.
 */
package com.alibaba.android.arouter.routes;

import cn.v6.room.layer.effects.MultiVideoEffectsFragment;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes for "effects".
 */
public class ARouter$$Group$$effects implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/effects/multi", RouteMeta.build(RouteType.FRAGMENT, MultiVideoEffectsFragment.class, "/effects/multi", "effects", null, -1, -2147483648));
  }
}
