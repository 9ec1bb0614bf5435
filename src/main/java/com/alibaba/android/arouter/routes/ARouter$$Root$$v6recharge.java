/*
 * Maps group "v6recharge" to ARouter$$Group$$v6recharge, whose loadInto adds the group's four
 * paths when one of them is first requested.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$v6recharge implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("v6recharge", ARouter$$Group$$v6recharge.class);
  }
}
