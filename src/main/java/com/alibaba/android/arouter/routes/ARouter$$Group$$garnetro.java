package com.alibaba.android.arouter.routes;

import cn.v6.garnetro.dialog.im.GiftBoxDialogServiceImpl;
import cn.v6.garnetro.dialog.V6H5CommonDialogFragment;
import cn.v6.garnetro.dialog.V6H5DrawerDialogFragment;
import cn.v6.garnetro.fragment.CustomWebViewFragment;
import cn.v6.garnetro.fragment.HFCommonWebViewFragment;
import cn.v6.garnetro.impl.HotTaskHandlerProviderImpl;
import cn.v6.giftanim.impl.GiftLoveHandleProviderImpl;
import cn.v6.sixroom.roomdress.impl.DressHandleProviderImpl;
import cn.v6.garnetro.impl.RoomGestureHandleProviderImpl;
import cn.v6.garnetro.ui.phone.FullScreenH5GameActivity;
import cn.v6.garnetro.ui.phone.PrivilegeCenterActivity;
import cn.v6.garnetro.ui.phone.RoomFragment;
import cn.v6.garnetro.ui.phone.RoomManagerActivity;
import cn.v6.multivideo.activity.MultiDailyTaskNewActivity;
import cn.v6.garnetro.ui.phone.RadioSettingActivity;
import cn.v6.multivideo.activity.MultiEditUserInfoActivity;
import cn.v6.garnetro.ui.phone.FansRankingActivity;
import cn.v6.garnetro.ui.phone.HallActivity;
import cn.v6.multivideo.activity.MultiNewAnchorActivity;
import cn.v6.multivideo.activity.MultiUserCenterActivity;
import cn.v6.multivideo.activity.MultiVideoListActivity;
import cn.v6.multivideo.activity.MultiVideoPreviewActivity;
import cn.v6.multivideo.activity.RoomControlActivity;

import cn.v6.garnetro.impl.RoomPlayAttenionLottieServiceImpl;
import cn.v6.giftanim.impl.GiftLayerHandleProviderImpl;
import cn.v6.garnetro.entrance.EntranceHandleProviderImpl;
import cn.v6.callv2.impl.RoomVoiceConnectHandleProviderImpl;
import cn.v6.garnetro.impl.WonderfulVideoProviderImpl;
import cn.v6.garnetro.pk.impl.PkHandleProviderImpl;
import cn.v6.garnetro.impl.RemainTimeHandleProviderImpl;
import cn.v6.garnetro.share.ShareDialogHandleProviderImpl;
import cn.v6.garnetro.share.ShareManagerProviderImpl;

import cn.v6.multivideo.iprovider.impl.MultiSweepHandleProviderImpl;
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
    atlas.put("/garnetro/room_control_activity", RouteMeta.build(RouteType.ACTIVITY, RoomControlActivity.class, "/garnetro/room_control_activity", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/list_activity", RouteMeta.build(RouteType.ACTIVITY, MultiVideoListActivity.class, "/garnetro/list_activity", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/pre_activity", RouteMeta.build(RouteType.ACTIVITY, MultiVideoPreviewActivity.class, "/garnetro/pre_activity", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/new_anchor", RouteMeta.build(RouteType.ACTIVITY, MultiNewAnchorActivity.class, "/garnetro/new_anchor", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/user_center_activity", RouteMeta.build(RouteType.ACTIVITY, MultiUserCenterActivity.class, "/garnetro/user_center_activity", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/daily_task", RouteMeta.build(RouteType.ACTIVITY, MultiDailyTaskNewActivity.class, "/garnetro/daily_task", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/fans_rank_activity", RouteMeta.build(RouteType.ACTIVITY, FansRankingActivity.class, "/garnetro/fans_rank_activity", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/hall_activity", RouteMeta.build(RouteType.ACTIVITY, HallActivity.class, "/garnetro/hall_activity", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/radio_setting_activity", RouteMeta.build(RouteType.ACTIVITY, RadioSettingActivity.class, "/garnetro/radio_setting_activity", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/privilege_center", RouteMeta.build(RouteType.ACTIVITY, PrivilegeCenterActivity.class, "/garnetro/privilege_center", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/custom_webview", RouteMeta.build(RouteType.FRAGMENT, CustomWebViewFragment.class, "/garnetro/custom_webview", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/fullscreen_h5_game_activity", RouteMeta.build(RouteType.ACTIVITY, FullScreenH5GameActivity.class, "/garnetro/fullscreen_h5_game_activity", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/v6_h5_common_dialog_fragment", RouteMeta.build(RouteType.FRAGMENT, V6H5CommonDialogFragment.class, "/garnetro/v6_h5_common_dialog_fragment", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/hf_common_webview_fragmet", RouteMeta.build(RouteType.FRAGMENT, HFCommonWebViewFragment.class, "/garnetro/hf_common_webview_fragmet", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/room_fragment", RouteMeta.build(RouteType.FRAGMENT, RoomFragment.class, "/garnetro/room_fragment", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/room_manager_activity", RouteMeta.build(RouteType.ACTIVITY, RoomManagerActivity.class, "/garnetro/room_manager_activity", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/v6_h5_drawer_dialog_fragment", RouteMeta.build(RouteType.FRAGMENT, V6H5DrawerDialogFragment.class, "/garnetro/v6_h5_drawer_dialog_fragment", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/room_play_attention_lottie ", RouteMeta.build(RouteType.PROVIDER, RoomPlayAttenionLottieServiceImpl.class, "/garnetro/room_play_attention_lottie ", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/multi_sweep_handle", RouteMeta.build(RouteType.PROVIDER, MultiSweepHandleProviderImpl.class, "/garnetro/multi_sweep_handle", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/gift_layer_handle", RouteMeta.build(RouteType.PROVIDER, GiftLayerHandleProviderImpl.class, "/garnetro/gift_layer_handle", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/entrance_handle", RouteMeta.build(RouteType.PROVIDER, EntranceHandleProviderImpl.class, "/garnetro/entrance_handle", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/room_voice_connect_handle", RouteMeta.build(RouteType.PROVIDER, RoomVoiceConnectHandleProviderImpl.class, "/garnetro/room_voice_connect_handle", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/wonderful_video", RouteMeta.build(RouteType.PROVIDER, WonderfulVideoProviderImpl.class, "/garnetro/wonderful_video", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/room_gesture_handle", RouteMeta.build(RouteType.PROVIDER, RoomGestureHandleProviderImpl.class, "/garnetro/room_gesture_handle", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/pk_handle", RouteMeta.build(RouteType.PROVIDER, PkHandleProviderImpl.class, "/garnetro/pk_handle", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/dress_handle", RouteMeta.build(RouteType.PROVIDER, DressHandleProviderImpl.class, "/garnetro/dress_handle", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/gift_love_handle", RouteMeta.build(RouteType.PROVIDER, GiftLoveHandleProviderImpl.class, "/garnetro/gift_love_handle", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/remain_time_handle", RouteMeta.build(RouteType.PROVIDER, RemainTimeHandleProviderImpl.class, "/garnetro/remain_time_handle", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/im_gift_box_dialog", RouteMeta.build(RouteType.PROVIDER, GiftBoxDialogServiceImpl.class, "/garnetro/im_gift_box_dialog", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/share_manager", RouteMeta.build(RouteType.PROVIDER, ShareManagerProviderImpl.class, "/garnetro/share_manager", "garnetro", null, -1, -2147483648));
    atlas.put("/garnetro/share_dialog_handle", RouteMeta.build(RouteType.PROVIDER, ShareDialogHandleProviderImpl.class, "/garnetro/share_dialog_handle", "garnetro", null, -1, -2147483648));
  }
}
