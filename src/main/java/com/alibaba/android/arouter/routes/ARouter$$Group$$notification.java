package com.alibaba.android.arouter.routes;

import cn.v6.im6moudle.impl.NotificationDialogHandleProviderImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes for "notification": the IM module's prompt to turn on notifications (a provider, also
 * registered by interface name).
 */
public class ARouter$$Group$$notification implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/notification/dialog/view", RouteMeta.build(RouteType.PROVIDER, NotificationDialogHandleProviderImpl.class, "/notification/dialog/view", "notification", null, -1, -2147483648));
  }
}
