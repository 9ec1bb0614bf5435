package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Maps the im6moudle module's group names to their table classes, which are loaded when a group is
 * first needed.
 */
public class ARouter$$Root$$im6moudle implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("im6", ARouter$$Group$$im6.class);
    routes.put("notification", ARouter$$Group$$notification.class);
  }
}
