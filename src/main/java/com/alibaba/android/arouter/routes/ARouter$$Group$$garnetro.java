package com.alibaba.android.arouter.routes;

import cn.v6.garnetro.impl.HotTaskHandlerProviderImpl;
import cn.v6.multivideo.activity.MultiDailyTaskNewActivity;
import cn.v6.garnetro.ui.phone.RadioSettingActivity;
import cn.v6.multivideo.activity.MultiEditUserInfoActivity;
import cn.v6.garnetro.ui.phone.FansRankingActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes for "garnetro".
 */
public class ARouter$$Group$$garnetro implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/garnetro/multi_edit_user_info", RouteMeta.build(RouteType.ACTIVITY, MultiEditUserInfoActivity.class, "/garnetro/multi_edit_user_info", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/hot_task_handler", RouteMeta.build(RouteType.PROVIDER, HotTaskHandlerProviderImpl.class, "/garnetro/hot_task_handler", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/daily_task", RouteMeta.build(RouteType.ACTIVITY, MultiDailyTaskNewActivity.class, "/garnetro/daily_task", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/fans_rank_activity", RouteMeta.build(RouteType.ACTIVITY, FansRankingActivity.class, "/garnetro/fans_rank_activity", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/radio_setting_activity", RouteMeta.build(RouteType.ACTIVITY, RadioSettingActivity.class, "/garnetro/radio_setting_activity", "garnetro", null, -1, -2147483648));
  }
}
