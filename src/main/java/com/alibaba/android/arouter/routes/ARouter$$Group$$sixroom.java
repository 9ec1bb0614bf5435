/*
 * Holds one provider route, /sixroom/notice_permission_event_service to
 * NoticePermissionEventServiceImpl. ARouter$$Providers$$garnetro names this path and group for the
 * notice-permission interface, so the two files must change together.
 */
package com.alibaba.android.arouter.routes;

import cn.v6.garnetro.manager.NoticePermissionEventServiceImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Route table for the "sixroom" group that ARouter$$Root$$garnetro registers.
 */
public class ARouter$$Group$$sixroom implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/sixroom/notice_permission_event_service", RouteMeta.build(RouteType.PROVIDER, NoticePermissionEventServiceImpl.class, "/sixroom/notice_permission_event_service", "sixroom", null, -1, -2147483648));
  }
}
