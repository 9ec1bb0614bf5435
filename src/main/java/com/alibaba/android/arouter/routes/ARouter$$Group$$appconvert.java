/*
 * Registers the one route of the "appconvert" group into a shared path-keyed map, so that path
 * resolves to a provider implementation class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$appconvert implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Calling this again overwrites the same key, so duplicate loads leave one entry.
    atlas.put("/appconvert/app_convert_service", RouteMeta.build(RouteType.PROVIDER, cn.lianyun.appconvert.V6AppConvertServiceImpl.class, "/appconvert/app_convert_service", "appconvert", null, -1, Integer.MIN_VALUE));
  }
}
