/*
 * Registers EncryptImpl under the interface name cn.v6.garnetro.encrypt.EncryptInterface so it can
 * be fetched by type. Its path /impl/encrypt places it in group "impl", the group that
 * ARouter$$Root$$xiuchang points to.
 */
package com.alibaba.android.arouter.routes;

import cn.v6.garnetro.encrypt.EncryptImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$xiuchang implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("cn.v6.garnetro.encrypt.EncryptInterface", RouteMeta.build(RouteType.PROVIDER, EncryptImpl.class, "/impl/encrypt", "impl", null, -1, -2147483648));
  }
}
