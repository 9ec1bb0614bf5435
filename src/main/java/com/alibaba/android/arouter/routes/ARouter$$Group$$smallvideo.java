/*
 * Registers SmallVideoListActivity at /smallvideo/video_list_activity. As an activity route it is
 * started through an Intent and goes through the interceptor chain unless the caller opts for a
 * green channel.
 */
package com.alibaba.android.arouter.routes;

import cn.v6.smallvideo.activity.SmallVideoListActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$smallvideo implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/smallvideo/video_list_activity", RouteMeta.build(RouteType.ACTIVITY, SmallVideoListActivity.class, "/smallvideo/video_list_activity", "smallvideo", null, -1, -2147483648));
  }
}
