/*
 * Fills the im6 group with the IM screens. The message home is the only fragment route; every
 * other entry is an activity route. All entries are keyed by path, with no declared parameter
 * types, priority -1 and extras Integer.MIN_VALUE. ARouter reads this table once, on the first
 * navigation to an /im6/ path, and then serves later lookups from its own route cache.
 */
package com.alibaba.android.arouter.routes;

import cn.v6.im6moudle.activity.IM6AddFriendAndGroupActivity;
import cn.v6.im6moudle.activity.IM6GroupAdminMemberActivity;
import cn.v6.im6moudle.activity.IM6GroupMessagingActivity;
import cn.v6.im6moudle.activity.IM6GroupMessagingSelectUsersActivity;
import cn.v6.im6moudle.activity.IM6CreateFansGroupActivity;
import cn.v6.im6moudle.activity.IM6CreateFansGroupSettingActivity;
import cn.v6.im6moudle.activity.IM6GroupContactActivity;
import cn.v6.im6moudle.activity.IM6DirectCreateFansGroupActivity;
import cn.v6.im6moudle.activity.IM6FansGroupAutoInviteActivity;
import cn.v6.im6moudle.activity.IM6GroupInfoActivity;
import cn.v6.im6moudle.activity.IM6GroupMemberActivity;
import cn.v6.im6moudle.activity.IM6GroupNameActivity;
import cn.v6.im6moudle.activity.IM6GroupNoticeActivity;
import cn.v6.im6moudle.activity.IM6GroupShareActivity;
import cn.v6.im6moudle.activity.IM6GroupWelfareActivity;
import cn.v6.im6moudle.activity.IM6MainActivity;
import cn.v6.im6moudle.activity.IM6MyGroupListActivity;
import cn.v6.im6moudle.activity.IMGroupAnnouncementActivity;
import cn.v6.im6moudle.activity.IM6ProxySentenceSettingActivity;
import cn.v6.im6moudle.activity.IMGroupVerifyRuleActivity;
import cn.v6.im6moudle.activity.IMInviteFriendsListActivity;
import cn.v6.im6moudle.activity.IMReceiveMsgWealthLevelActivity;
import cn.v6.im6moudle.fragment.IM6MsgFragment;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes for "im6".
 */
public class ARouter$$Group$$im6 implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This is the only fragment route in the group. Navigation returns a new IM6MsgFragment for
    // the caller to attach, and the route bypasses interceptors.
    atlas.put("/im6/home", RouteMeta.build(RouteType.FRAGMENT, IM6MsgFragment.class, "/im6/home", "im6", null, -1, -2147483648));
    // Each activity route is started with an Intent for its class, but only after every registered
    // interceptor, V2LoginInterceptor at priority 2 among them, has let the postcard through.
    atlas.put("/im6/im_6_group_contact_activity", RouteMeta.build(RouteType.ACTIVITY, IM6GroupContactActivity.class, "/im6/im_6_group_contact_activity", "im6", null, -1, -2147483648));
    atlas.put("/im6/im_6_group_info_activity", RouteMeta.build(RouteType.ACTIVITY, IM6GroupInfoActivity.class, "/im6/im_6_group_info_activity", "im6", null, -1, -2147483648));
    atlas.put("/im6/im_6_group_member_activity", RouteMeta.build(RouteType.ACTIVITY, IM6GroupMemberActivity.class, "/im6/im_6_group_member_activity", "im6", null, -1, -2147483648));
    atlas.put("/im6/im_6_group_name_activity", RouteMeta.build(RouteType.ACTIVITY, IM6GroupNameActivity.class, "/im6/im_6_group_name_activity", "im6", null, -1, -2147483648));
    atlas.put("/im6/im_6_group_notice_activity", RouteMeta.build(RouteType.ACTIVITY, IM6GroupNoticeActivity.class, "/im6/im_6_group_notice_activity", "im6", null, -1, -2147483648));
    atlas.put("/im6/im_6_group_share_activity", RouteMeta.build(RouteType.ACTIVITY, IM6GroupShareActivity.class, "/im6/im_6_group_share_activity", "im6", null, -1, -2147483648));
    atlas.put("/im6/im_6_group_welfare_activity", RouteMeta.build(RouteType.ACTIVITY, IM6GroupWelfareActivity.class, "/im6/im_6_group_welfare_activity", "im6", null, -1, -2147483648));
    // The path and the class name differ here (join_group_verify_rule against
    // IMGroupVerifyRuleActivity). Callers navigate by the path string, so renaming the class
    // leaves the route intact, but editing the path breaks every caller that uses the old one.
    atlas.put("/im6/im_6_join_group_verify_rule_activity", RouteMeta.build(RouteType.ACTIVITY, IMGroupVerifyRuleActivity.class, "/im6/im_6_join_group_verify_rule_activity", "im6", null, -1, -2147483648));
    atlas.put("/im6/im_6_main_activity", RouteMeta.build(RouteType.ACTIVITY, IM6MainActivity.class, "/im6/im_6_main_activity", "im6", null, -1, -2147483648));
    atlas.put("/im6/im_add_friend_and_group_activity", RouteMeta.build(RouteType.ACTIVITY, IM6AddFriendAndGroupActivity.class, "/im6/im_add_friend_and_group_activity", "im6", null, -1, -2147483648));
    atlas.put("/im6/im_create_fans_group_activity", RouteMeta.build(RouteType.ACTIVITY, IM6CreateFansGroupActivity.class, "/im6/im_create_fans_group_activity", "im6", null, -1, -2147483648));
    atlas.put("/im6/im_create_fans_group_setting_activity", RouteMeta.build(RouteType.ACTIVITY, IM6CreateFansGroupSettingActivity.class, "/im6/im_create_fans_group_setting_activity", "im6", null, -1, -2147483648));
    atlas.put("/im6/im_my_group_list_activity", RouteMeta.build(RouteType.ACTIVITY, IM6MyGroupListActivity.class, "/im6/im_my_group_list_activity", "im6", null, -1, -2147483648));
    atlas.put("/im6/im_direct_create_fans_group_activity", RouteMeta.build(RouteType.ACTIVITY, IM6DirectCreateFansGroupActivity.class, "/im6/im_direct_create_fans_group_activity", "im6", null, -1, -2147483648));
    atlas.put("/im6/im_fans_group_auto_invite_activity", RouteMeta.build(RouteType.ACTIVITY, IM6FansGroupAutoInviteActivity.class, "/im6/im_fans_group_auto_invite_activity", "im6", null, -1, -2147483648));
    atlas.put("/im6/im_group_announcement_activity", RouteMeta.build(RouteType.ACTIVITY, IMGroupAnnouncementActivity.class, "/im6/im_group_announcement_activity", "im6", null, -1, -2147483648));
    // The path again does not echo the class name; IMReceiveMsgWealthLevelActivity is reached only
    // through im_6_receive_wealth_level_activity.
    atlas.put("/im6/im_6_receive_wealth_level_activity", RouteMeta.build(RouteType.ACTIVITY, IMReceiveMsgWealthLevelActivity.class, "/im6/im_6_receive_wealth_level_activity", "im6", null, -1, -2147483648));
    // This path carries no _activity suffix, unlike its neighbours. Lookup compares the whole
    // string, so callers must use it exactly as written.
    atlas.put("/im6/im_6_proxy_sentence_setting", RouteMeta.build(RouteType.ACTIVITY, IM6ProxySentenceSettingActivity.class, "/im6/im_6_proxy_sentence_setting", "im6", null, -1, -2147483648));
    atlas.put("/im6/invite_friends_activity", RouteMeta.build(RouteType.ACTIVITY, IMInviteFriendsListActivity.class, "/im6/invite_friends_activity", "im6", null, -1, -2147483648));
    atlas.put("/im6/im_6_group_admin_member_activity", RouteMeta.build(RouteType.ACTIVITY, IM6GroupAdminMemberActivity.class, "/im6/im_6_group_admin_member_activity", "im6", null, -1, -2147483648));
    // With null parameter types, ARouter converts no query parameters of a URI navigation into
    // typed extras for these screens. Data must come from extras the caller puts on the postcard.
    atlas.put("/im6/im_6_group_messaging_select_users", RouteMeta.build(RouteType.ACTIVITY, IM6GroupMessagingSelectUsersActivity.class, "/im6/im_6_group_messaging_select_users", "im6", null, -1, -2147483648));
    atlas.put("/im6/im_6_group_messaging_send", RouteMeta.build(RouteType.ACTIVITY, IM6GroupMessagingActivity.class, "/im6/im_6_group_messaging_send", "im6", null, -1, -2147483648));
  }
}
