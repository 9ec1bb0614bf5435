/*
 * Maps the interface name cn.v6.api.appconvert.AppConvertService to V6AppConvertServiceImpl. A
 * lookup by interface class then finds the service without knowing its path,
 * /appconvert/app_convert_service.
 */
package com.alibaba.android.arouter.routes;

import cn.lianyun.appconvert.V6AppConvertServiceImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$appconvert implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("cn.v6.api.appconvert.AppConvertService", RouteMeta.build(RouteType.PROVIDER, V6AppConvertServiceImpl.class, "/appconvert/app_convert_service", "appconvert", null, -1, -2147483648));
  }
}
