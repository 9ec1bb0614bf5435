package com.alibaba.android.arouter.routes;

import cn.v6.garnetro.impl.HotTaskHandlerProviderImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

/**
 * The app's services, by interface name.
 */
public class ARouter$$Providers$$garnetro implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("cn.v6.api.hall.HotTaskHandlerProvider", RouteMeta.build(RouteType.PROVIDER, HotTaskHandlerProviderImpl.class, "/garnetro/hot_task_handler", "garnetro", null, -1, -2147483648));
  }
}
