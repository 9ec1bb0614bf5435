/*
 * Maps group "impl" to ARouter$$Group$$impl. The group name comes from route paths such as
 * /impl/encrypt, not from the module name xiuchang.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$xiuchang implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("impl", ARouter$$Group$$impl.class);
  }
}
