/*
 * Registers one provider route into the map ARouter reads for lookup by type; the value records
 * the implementation class, its path and its group.
 */
package com.alibaba.android.arouter.routes;

import cn.v6.im6moudle.impl.NotificationDialogHandleProviderImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

/**
 * The IM module's providers, keyed by interface name.
 */
public class ARouter$$Providers$$im6moudle implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The path starts with the group name "notification"; put replaces any earlier entry under
    // this key.
    providers.put("com.v6.room.api.NotificationDialogHandleProvider", RouteMeta.build(RouteType.PROVIDER, NotificationDialogHandleProviderImpl.class, "/notification/dialog/view", "notification", null, -1, -2147483648));
  }
}
