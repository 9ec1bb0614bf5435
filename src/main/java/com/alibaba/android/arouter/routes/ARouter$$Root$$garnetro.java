package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Maps group names "garnetro" and "sixroom" to their table classes, each loaded when that group is first needed.
 */
public class ARouter$$Root$$garnetro implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("garnetro", ARouter$$Group$$garnetro.class);
    routes.put("sixroom", ARouter$$Group$$sixroom.class);
  }
}
