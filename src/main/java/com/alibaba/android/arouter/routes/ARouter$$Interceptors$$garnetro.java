/*
 * Registers V2LoginInterceptor at priority 2. ARouter's interceptor map rejects a second
 * interceptor with the same priority and runs lower numbers first.
 */
package com.alibaba.android.arouter.routes;

import cn.v6.garnetro.V2LoginInterceptor;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;

import java.lang.Class;
import java.lang.Integer;
import java.util.Map;

/**
 * The garnetro module's interceptors, by priority.
 */
public class ARouter$$Interceptors$$garnetro implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    interceptors.put(2, V2LoginInterceptor.class);
  }
}
