/*
 * Registers one provider route, /chat/handle/room to RoomChatHandleProviderImpl, in the map
 * ARouter passes in. ARouter$$Providers$$bulletchat repeats this path and group under the
 * interface name.
 */
package com.alibaba.android.arouter.routes;

import cn.v6.chat.provider.RoomChatHandleProviderImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Route table for the "chat" group that ARouter$$Root$$bulletchat registers.
 */
public class ARouter$$Group$$chat implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/chat/handle/room", RouteMeta.build(RouteType.PROVIDER, RoomChatHandleProviderImpl.class, "/chat/handle/room", "chat", null, -1, -2147483648));
  }
}
