/*
 * Registers one class for group "user6"; storing the class rather than an instance defers building
 * that group's routes until first use.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The user module's group "user6".
 */
public class ARouter$$Root$$user6 implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("user6", ARouter$$Group$$user6.class);
  }
}
