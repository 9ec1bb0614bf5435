/*
 * Indexes two provider routes by the fully qualified name of the interface each serves, so a
 * lookup by service class can find them. Each RouteMeta must repeat the path and group of its
 * entry in ARouter$$Group$$chat or ARouter$$Group$$fly, because ARouter completes the lookup
 * through that path.
 */
package com.alibaba.android.arouter.routes;

import cn.v6.bulletchat.providerImpl.SmallFlyScreenHandleProviderImpl;
import cn.v6.chat.provider.RoomChatHandleProviderImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

/**
 * The room's chat handles are found by interface name (BaseRoomBusinessFragment's @Autowired).
 */
public class ARouter$$Providers$$bulletchat implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.v6.room.api.RoomChatHandleProvider", RouteMeta.build(RouteType.PROVIDER, RoomChatHandleProviderImpl.class, "/chat/handle/room", "chat", null, -1, -2147483648));
    providers.put("com.v6.room.api.SmallFlyScreenHandleProvider", RouteMeta.build(RouteType.PROVIDER, SmallFlyScreenHandleProviderImpl.class, "/fly/follow/small", "fly", null, -1, -2147483648));
  }
}
