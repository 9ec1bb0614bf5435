package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Maps group names "dynamic", "effects", "flutter", "flyscreen", "multi" and "radio" to their table classes, each loaded when that group is first needed.
 */
public class ARouter$$Root$$multi implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("dynamic", ARouter$$Group$$dynamic.class);
    routes.put("effects", ARouter$$Group$$effects.class);
    routes.put("flutter", ARouter$$Group$$flutter.class);
    routes.put("flyscreen", ARouter$$Group$$flyscreen.class);
    routes.put("multi", ARouter$$Group$$multi.class);
    routes.put("radio", ARouter$$Group$$radio.class);
  }
}
