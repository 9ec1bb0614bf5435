/*
 * Registers the "user6" group's routes. Each call to loadInto puts one RouteMeta per path into the
 * atlas map that the ARouter library passes in, keyed by the path string. Nine entries open
 * activities, one returns a fragment, and two are providers. Every entry carries the group name
 * "user6", a null parameter-type map, priority -1 and the same extra value.
 */
package com.alibaba.android.arouter.routes;

import cn.v6.garnetro.user.activity.AboutUsActivity;
import cn.v6.garnetro.user.activity.AnchorCenterActivity;
import cn.v6.garnetro.user.activity.ExchangeBean6ToCoin6Activity;
import cn.v6.garnetro.user.activity.FollowManagerActivity;
import cn.v6.garnetro.user.activity.JiGuangBindingPhoneActivity;
import cn.v6.garnetro.user.activity.MyControlRoomListActivity;
import cn.v6.garnetro.user.activity.PrivacySettingsActivity;
import cn.v6.garnetro.user.activity.SettingActivity;
import cn.v6.garnetro.user.activity.SettingActivityV2;
import cn.v6.garnetro.user.fragment.MyTraceFragment;
import cn.v6.garnetro.user.impl.BindPhoneServiceImpl;
import cn.v6.garnetro.user.impl.UserLevelService;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Each key equals the path stored in its RouteMeta and begins with /user6/, which matches the
 * group argument. ARouter chooses the group to load from a path's first segment, so a route whose
 * prefix and group differ would not be found through this table.
 */
public class ARouter$$Group$$user6 implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // An ACTIVITY entry records the activity class, and navigating to this path starts that
    // screen.
    atlas.put("/user6/about_us", RouteMeta.build(RouteType.ACTIVITY, AboutUsActivity.class, "/user6/about_us", "user6", null, -1, -2147483648));
    atlas.put("/user6/anchor_center", RouteMeta.build(RouteType.ACTIVITY, AnchorCenterActivity.class, "/user6/anchor_center", "user6", null, -1, -2147483648));
    // A PROVIDER entry names a service implementation rather than a screen. Navigation hands back
    // an instance of it instead of opening anything.
    atlas.put("/user6/bind_phone", RouteMeta.build(RouteType.PROVIDER, BindPhoneServiceImpl.class, "/user6/bind_phone", "user6", null, -1, -2147483648));
    atlas.put("/user6/follow_manager", RouteMeta.build(RouteType.ACTIVITY, FollowManagerActivity.class, "/user6/follow_manager", "user6", null, -1, -2147483648));
    atlas.put("/user6/jiguang_binding_activity", RouteMeta.build(RouteType.ACTIVITY, JiGuangBindingPhoneActivity.class, "/user6/jiguang_binding_activity", "user6", null, -1, -2147483648));
    atlas.put("/user6/my_contron_room_list", RouteMeta.build(RouteType.ACTIVITY, MyControlRoomListActivity.class, "/user6/my_contron_room_list", "user6", null, -1, -2147483648));
    // This is the only FRAGMENT route in the group: navigation returns a MyTraceFragment object,
    // and the caller has to place it in a container itself.
    atlas.put("/user6/mytrace", RouteMeta.build(RouteType.FRAGMENT, MyTraceFragment.class, "/user6/mytrace", "user6", null, -1, -2147483648));
    atlas.put("/user6/privacy_settings", RouteMeta.build(RouteType.ACTIVITY, PrivacySettingsActivity.class, "/user6/privacy_settings", "user6", null, -1, -2147483648));
    atlas.put("/user6/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/user6/setting", "user6", null, -1, -2147483648));
    atlas.put("/user6/settingv2", RouteMeta.build(RouteType.ACTIVITY, SettingActivityV2.class, "/user6/settingv2", "user6", null, -1, -2147483648));
    atlas.put("/user6/six_beans_exchange", RouteMeta.build(RouteType.ACTIVITY, ExchangeBean6ToCoin6Activity.class, "/user6/six_beans_exchange", "user6", null, -1, -2147483648));
    atlas.put("/user6/user_level_service", RouteMeta.build(RouteType.PROVIDER, UserLevelService.class, "/user6/user_level_service", "user6", null, -1, -2147483648));
  }
}
