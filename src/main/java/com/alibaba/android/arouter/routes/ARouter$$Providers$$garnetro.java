package com.alibaba.android.arouter.routes;

import cn.v6.garnetro.dialog.im.GiftBoxDialogServiceImpl;
import cn.v6.garnetro.impl.HotTaskHandlerProviderImpl;

import cn.v6.garnetro.impl.RoomPlayAttenionLottieServiceImpl;
import cn.v6.giftanim.impl.GiftLayerHandleProviderImpl;
import cn.v6.giftanim.impl.GiftLoveHandleProviderImpl;
import cn.v6.sixroom.roomdress.impl.DressHandleProviderImpl;
import cn.v6.multivideo.iprovider.impl.MultiSweepHandleProviderImpl;
import cn.v6.garnetro.entrance.EntranceHandleProviderImpl;
import cn.v6.callv2.impl.RoomVoiceConnectHandleProviderImpl;
import cn.v6.garnetro.impl.WonderfulVideoProviderImpl;
import cn.v6.garnetro.impl.RoomGestureHandleProviderImpl;
import cn.v6.garnetro.pk.impl.PkHandleProviderImpl;
import cn.v6.garnetro.impl.RemainTimeHandleProviderImpl;
import cn.v6.garnetro.manager.NoticePermissionEventServiceImpl;
import cn.v6.garnetro.share.ShareDialogHandleProviderImpl;
import cn.v6.garnetro.share.ShareManagerProviderImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

/**
 * The app's services, by interface name.
 */
public class ARouter$$Providers$$garnetro implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("cn.v6.api.hall.HotTaskHandlerProvider", RouteMeta.build(RouteType.PROVIDER, HotTaskHandlerProviderImpl.class, "/garnetro/hot_task_handler", "garnetro", null, -1, -2147483648));
    providers.put("cn.v6.api.room.RoomPlayAttentionLottieSerivce", RouteMeta.build(RouteType.PROVIDER, RoomPlayAttenionLottieServiceImpl.class, "/garnetro/room_play_attention_lottie ", "garnetro", null, -1, -2147483648));
    providers.put("cn.v6.multivideo.iprovider.MultiSweepHandleProvider", RouteMeta.build(RouteType.PROVIDER, MultiSweepHandleProviderImpl.class, "/garnetro/multi_sweep_handle", "garnetro", null, -1, -2147483648));
    providers.put("com.v6.room.api.GiftLayerHandleProvider", RouteMeta.build(RouteType.PROVIDER, GiftLayerHandleProviderImpl.class, "/garnetro/gift_layer_handle", "garnetro", null, -1, -2147483648));
    providers.put("com.v6.room.api.EntranceHandleProvider", RouteMeta.build(RouteType.PROVIDER, EntranceHandleProviderImpl.class, "/garnetro/entrance_handle", "garnetro", null, -1, -2147483648));
    providers.put("com.v6.room.api.RoomVoiceConnectHandleProvider", RouteMeta.build(RouteType.PROVIDER, RoomVoiceConnectHandleProviderImpl.class, "/garnetro/room_voice_connect_handle", "garnetro", null, -1, -2147483648));
    providers.put("com.v6.room.api.WonderfulVideoProvider", RouteMeta.build(RouteType.PROVIDER, WonderfulVideoProviderImpl.class, "/garnetro/wonderful_video", "garnetro", null, -1, -2147483648));
    providers.put("com.v6.room.api.RoomGestureHandleProvider", RouteMeta.build(RouteType.PROVIDER, RoomGestureHandleProviderImpl.class, "/garnetro/room_gesture_handle", "garnetro", null, -1, -2147483648));
    providers.put("com.v6.room.api.PkHandleProvider", RouteMeta.build(RouteType.PROVIDER, PkHandleProviderImpl.class, "/garnetro/pk_handle", "garnetro", null, -1, -2147483648));
    providers.put("com.v6.room.api.DressHandleProvider", RouteMeta.build(RouteType.PROVIDER, DressHandleProviderImpl.class, "/garnetro/dress_handle", "garnetro", null, -1, -2147483648));
    providers.put("com.v6.room.api.GiftLoveHandleProvider", RouteMeta.build(RouteType.PROVIDER, GiftLoveHandleProviderImpl.class, "/garnetro/gift_love_handle", "garnetro", null, -1, -2147483648));
    providers.put("com.v6.room.api.RemainTimeHandleProvider", RouteMeta.build(RouteType.PROVIDER, RemainTimeHandleProviderImpl.class, "/garnetro/remain_time_handle", "garnetro", null, -1, -2147483648));
    providers.put("cn.v6.api.gift.GiftBoxDialogService", RouteMeta.build(RouteType.PROVIDER, GiftBoxDialogServiceImpl.class, "/garnetro/im_gift_box_dialog", "garnetro", null, -1, -2147483648));
    providers.put("cn.v6.api.notice.NoticePermissionEventService", RouteMeta.build(RouteType.PROVIDER, NoticePermissionEventServiceImpl.class, "/sixroom/notice_permission_event_service", "sixroom", null, -1, -2147483648));
    providers.put("cn.v6.garnetro.share.IShareManagerProvider", RouteMeta.build(RouteType.PROVIDER, ShareManagerProviderImpl.class, "/garnetro/share_manager", "garnetro", null, -1, -2147483648));
    providers.put("cn.v6.garnetro.share.ShareDialogHandleProvider", RouteMeta.build(RouteType.PROVIDER, ShareDialogHandleProviderImpl.class, "/garnetro/share_dialog_handle", "garnetro", null, -1, -2147483648));
  }
}
