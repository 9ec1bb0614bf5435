/*
 * Starts the app's screens (rooms, event pages, login, chat, service center, shop and others) from
 * any caller. It reaches them through class names set on explicit intents, ARouter paths or
 * Routers actions. Room entries share buildRoomIntent, which carries rid, ruid and an optional
 * SimpleRoomBean. Event pages share the "eventurl" bundle key. Several methods accept a null
 * Context or Activity and substitute ContextHolder's context, and those that start a screen
 * directly from that context add FLAG_ACTIVITY_NEW_TASK. Many entry points return silently on a
 * null activity or an empty id, so a bad argument leads to no navigation rather than an exception.
 */
package cn.v6.garnetro.v6library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.routers.NoInstanceException;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.routers.VoiceModuleable;

public class IntentUtils {

    /*
     * Screens are named by class name, ARouter path or Routers action, so this class does not
     * depend on the modules that hold them.
     */
    private static final String ROOM_ACTIVITY = "cn.v6.garnetro.ui.phone.RoomActivity";
    private static final String LIVE_ROOM_ACTIVITY = "cn.v6.garnetro.ui.phone.LiveRoomActivity";
    private static final String HALL_ACTIVITY = "cn.v6.garnetro.ui.phone.HallActivity";
    private static final String CONVERSATION_ACTIVITY = "cn.v6.im6moudle.activity.ConversationActivity";
    private static final String HALF_CONVERSATION_ACTIVITY = "cn.v6.im6moudle.activity.HalfConversationActivity";
    private static final String FRIENDS_APPLY_ACTIVITY = "cn.v6.garnetro.ui.IM.IMUndisposedRequestActivity";
    private static final String SERVICE_CENTER_ACTIVITY = "cn.v6.garnetro.flutter.ServiceCenterFragmentActivity";
    private static final String MULTI_EDIT_USER_NAME_ACTIVITY = "cn.v6.multivideo.activity.MultiEditUserNameActivity";

    /**
     * 在 IM 消息提醒中打开房间：已在房间内时重置房间数据，否则打开新房间
     */
    public interface OpenRoomCallBack {
        void resetRoomData();

        void openNewRoom();
    }

    /**
     * 跳转到直播间，语音连麦已接通时只提示
     *
     * @param activity
     */
    public static void gotoLiveRoomWithTip(Activity activity) {
        // When the user is not logged in, only the login dialog is shown and nothing is started.
        if (!UserInfoUtils.isLogin()) {
            HandleErrorUtils.showLoginDialog(activity);
        } else {
            if (!isVoiceCallConnected()) {
                Intent intent = new Intent();
                intent.setClassName(ContextHolder.getContext(), LIVE_ROOM_ACTIVITY);
                // The rid and the user id both come from the logged-in user's own bean, so this
                // always opens the user's own live room.
                intent.putExtra("rid", UserInfoUtils.getUserBean().getRid());
                intent.putExtra("ruid", UserInfoUtils.getUserBean().getId());
                activity.startActivity(intent);


            } else {
                ToastUtils.showToast(ContextHolder.getContext().getString(R.string.tip_voicecalls_is_onnect));
            }
        }
    }

    /**
     * 跳转到演艺房间
     *
     * @param activity
     */
    public static void gotoRoomWithTip(Activity activity, String rid, String ruid, SimpleRoomBean simpleRoomBean) {
        activity.startActivity(buildRoomIntent(rid, ruid, simpleRoomBean));
    }

    /**
     * The room's result comes back to the activity's onActivityResult with requestCode.
     */
    public static void gotoRoomForResultWithTip(Activity activity, String rid, String ruid, SimpleRoomBean simpleRoomBean, int requestCode) {
        activity.startActivityForResult(buildRoomIntent(rid, ruid, simpleRoomBean), requestCode);
    }

    /**
     * Names the room screen by class against ContextHolder's context. The bean is added under
     * "simple_room" only when it is not null. rid and ruid are put even when null or empty;
     * startRoomActivity, for one, passes an empty ruid.
     */
    private static Intent buildRoomIntent(String rid, String ruid, SimpleRoomBean simpleRoomBean) {

        Intent intent = new Intent();
        intent.setClassName(ContextHolder.getContext(), ROOM_ACTIVITY);
        if (simpleRoomBean != null) {
            intent.putExtra("simple_room", simpleRoomBean);
        }

        intent.putExtra("rid", rid);
        intent.putExtra("ruid", ruid);
        return intent;
    }

    /**
     * 判断语音是否已经连接上
     *
     * @return
     */
    private static boolean isVoiceCallConnected() {
        boolean voiceCallsConnect = true;
        try {
            // Looks up the voice module by name. If no instance is available, the call counts as
            // not connected and the caller goes on to open the room. Any other exception
            // propagates.
            VoiceModuleable voiceModuleable = (VoiceModuleable) Routers.getModuleInstance("cn.v6.voicechat.InitVoiceManager", null);
            voiceCallsConnect = voiceModuleable.isVoiceCallsConnect();
        } catch (NoInstanceException e) {
            e.printStackTrace();
            voiceCallsConnect = false;
        }
        return voiceCallsConnect;
    }

    /**
     * 跳转到活动页面
     *
     * @param eventUrlFrom 来源
     **/
    public static void gotoEvent(Activity context, String eventUrl, String eventUrlFrom) {
        // An implicit intent by action with no extra flags, started inside the activity's task.
        Intent intent = new Intent();
        intent.setAction(Routers.Action.ACTION_EVENT_ACTIVITY);
        Bundle bundle = new Bundle();
        bundle.putString("eventurl",eventUrl);
        bundle.putString("eventUrlFrom",eventUrlFrom);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void gotoEvent(Context context, String eventUrl) {
        // Passes an empty source rather than null, so the extra is always a string.
        gotoEvent(context, eventUrl, "");
    }

    /**
     * 跳转到活动页面（任意 Context，非 Activity 时新开任务栈）
     */
    public static void gotoEvent(Context context, String eventUrl, String eventUrlFrom) {
        // An Activity takes the direct startActivity path. Any other context goes through Routers,
        // with ContextHolder's context substituted for null.
        if (context instanceof Activity) {
            gotoEvent((Activity) context, eventUrl, eventUrlFrom);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("eventurl", eventUrl);
        bundle.putString("eventUrlFrom", eventUrlFrom);
        Routers.routeActivity(context == null ? ContextHolder.getContext() : context,
                Routers.Action.ACTION_EVENT_ACTIVITY, bundle);
    }

    /**
     * 活动页面，带标题
     */
    public static void gotoEventWithTitle(Context context, String eventUrl, String title) {
        // Carries "title" instead of "eventUrlFrom", and goes through Routers even when the
        // context is an Activity.
        Bundle bundle = new Bundle();
        bundle.putString("eventurl", eventUrl);
        bundle.putString("title", title);
        Routers.routeActivity(context == null ? ContextHolder.getContext() : context,
                Routers.Action.ACTION_EVENT_ACTIVITY, bundle);
    }

    /**
     * 在应用外（无 Activity）打开活动页面
     */
    public static void startEventActivity(String eventUrl) {
        gotoEvent(ContextHolder.getContext(), eventUrl, "");
    }

    /**
     * 以 H5 对话框打开页面
     */
    public static void showH5DialogFragment(FragmentActivity activity, String url) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(url)) {
            return;
        }
        // If the path does not yield a DialogFragment (anything else, including null), the url
        // opens as an ordinary event page instead.
        Object navigation = ARouter.getInstance().build("/garnetro/v6_h5_dialog_fragment").navigation();
        if (navigation instanceof DialogFragment) {
            DialogFragment dialogFragment = (DialogFragment) navigation;
            Bundle args = new Bundle();
            args.putString("mUrl", url);
            dialogFragment.setArguments(args);
            dialogFragment.show(activity.getSupportFragmentManager(), "v6_h5_dialog_fragment");
        } else {
            gotoEvent(activity, url, "");
        }
    }

    /**
     * 在房间外进入房间
     */
    public static void gotoRoomForOutsideRoom(Activity activity, SimpleRoomBean simpleRoomBean) {
        if (activity == null || simpleRoomBean == null) {
            return;
        }
        // The room id and owner id are taken from the bean, which also travels along as the
        // "simple_room" extra.
        gotoRoomWithTip(activity, simpleRoomBean.getRid(), simpleRoomBean.getUid(), simpleRoomBean);
    }

    public static SimpleRoomBean generateSimpleRoomBean(String uid, String rid) {
        return new SimpleRoomBean(uid, rid);
    }

    /**
     * 从推送或弹窗的链接进入房间：链接中的 rid、uid 参数，或者链接本身是房间号
     */
    public static void startRoomActivity(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String rid = url;
        String uid = "";
        // isHierarchical is checked first because getQueryParameter throws on opaque URIs. For
        // example, a url whose query has rid=123 and uid=9 gives rid "123" and uid "9". A bare
        // "123" has no query, so the whole string becomes the room id and uid stays empty.
        Uri uri = Uri.parse(url);
        if (uri.isHierarchical() && uri.getQueryParameter("rid") != null) {
            rid = uri.getQueryParameter("rid");
            uid = uri.getQueryParameter("uid") == null ? "" : uri.getQueryParameter("uid");
        }
        Intent intent = buildRoomIntent(rid, uid, null);
        // Needed because the intent is started from ContextHolder's context rather than from an
        // Activity, and Android refuses such a start without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextHolder.getContext().startActivity(intent);
    }

    /**
     * 大厅主播卡片：进主播的房间
     */
    public static void anchorJump(LiveItemBean liveItemBean, Activity activity) {
        if (liveItemBean == null || activity == null) {
            return;
        }
        // SimpleRoomBean takes uid first and rid second, the same order generateSimpleRoomBean
        // uses.
        SimpleRoomBean simpleRoomBean = new SimpleRoomBean(liveItemBean.getUid(), liveItemBean.getRid());
        gotoRoomWithTip(activity, liveItemBean.getRid(), liveItemBean.getUid(), simpleRoomBean);
    }

    /**
     * 个人主页
     *
     * @param tag  来源标记，-1 为默认
     * @param rid  用户的房间号，可为空
     * @param from 统计用的来源模块
     */
    public static void gotoPersonalActivity(Context context, int tag, String uid, String rid, boolean showFollow, String from) {
        // Every extra is put even when null. The intent is routed through Routers by its action,
        // from ContextHolder's context when context is null.
        Intent intent = new Intent(Routers.Action.ACTION_PERSONAL_ACTIVITY);
        intent.putExtra("tag", tag);
        intent.putExtra("uid", uid);
        intent.putExtra("rid", rid);
        intent.putExtra("showFollow", showFollow);
        intent.putExtra("from", from);
        Routers.routeActivity(context == null ? ContextHolder.getContext() : context, intent);
    }

    /**
     * 登录页
     */
    public static void gotoLogin() {
        Routers.routeActivity(ContextHolder.getContext(), Routers.Action.ACTION_LOGIN_ACTIVITY, null);
    }

    public static void gotoLogin(Activity activity) {
        Routers.routeActivity(activity == null ? ContextHolder.getContext() : activity, Routers.Action.ACTION_LOGIN_ACTIVITY, null);
    }

    /**
     * 登录后再打开 nextRouter
     */
    public static void gotoLogin(Activity activity, String nextRouter) {
        Bundle bundle = new Bundle();
        bundle.putString("nextRouter", nextRouter);
        // The router to open next travels as the "nextRouter" string extra.
        Routers.routeActivity(activity == null ? ContextHolder.getContext() : activity, Routers.Action.ACTION_LOGIN_ACTIVITY, bundle);
    }

    /**
     * 新版登录页
     */
    public static void gotoLoginNew(Activity activity, Bundle bundle, boolean fromSwitchAccount, NavCallback callback) {
        // The caller's bundle is nested under "data". The callback receives ARouter's outcome for
        // this navigation.
        ARouter.getInstance().build("/login/login_new_activity")
                .withBundle("data", bundle)
                .withBoolean("fromSwitchAccount", fromSwitchAccount)
                .navigation(activity, callback);
    }

    /**
     * H5 发起登录前：只有票据没有用户资料时清掉这个失效的登录
     */
    public static void loginPreHandle() {
        if (!TextUtils.isEmpty(cn.v6.garnetro.v6library.provider.Provider.readEncpass()) && !UserInfoUtils.isLogin()) {
            HandleErrorUtils.logout();
        }
    }

    /**
     * 大厅首页，登录页带来的参数原样交给大厅
     */
    public static void gotoHall(Activity activity, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClassName(activity, HALL_ACTIVITY);
        // If the hall is already in the task, the screens above it are finished and the existing
        // hall receives the intent through onNewIntent instead of being created again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (bundle != null) {
            intent.putExtra("data", bundle);
        }
        activity.startActivity(intent);
    }

    public static void openUserAgreement(Activity activity) {
        gotoEventWithTitle(activity, UrlStrs.URL_REGISTER_AGREEMENT, "用户协议");
    }

    public static void openPrivacyPolicy(Activity activity) {
        gotoEventWithTitle(activity, UrlStrs.getUrlPrivacy(), "隐私政策");
    }

    /**
     * 举报
     */
    public static void openReportActivity(Activity activity, String reportId) {
        Bundle bundle = new Bundle();
        // The reported id goes under the key "uid" in both report methods. The in-room variant
        // only adds "inRoom" set to true.
        bundle.putString("uid", reportId);
        Routers.routeActivity(activity, Routers.Action.ACTION_REPORT_ACTIVITY, bundle);
    }

    public static void openReportActivityInRoom(Activity activity, String uid) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putBoolean("inRoom", true);
        Routers.routeActivity(activity, Routers.Action.ACTION_REPORT_ACTIVITY, bundle);
    }

    /**
     * 绑定手机
     */
    public static void gotoBindingPhone(Activity activity) {
        ARouter.getInstance().build("/login/phone_binding_activity").navigation(activity);
    }

    /**
     * 私聊会话
     */
    public static void goToIMPrivateConversation(Activity activity, String targetId) {
        // The conversation type, "private" here and "group" below, becomes a path segment of the
        // conversation uri.
        startConversation(activity, CONVERSATION_ACTIVITY, "private", targetId, "", "");
    }

    public static void goToIMGroupChatConversation(Activity activity, String targetId) {
        startConversation(activity, CONVERSATION_ACTIVITY, "group", targetId, "", "");
    }

    /**
     * 半屏会话页
     */
    public static void startHalfConversationActivity(Activity activity, String conversationType, String targetId,
                                                     String title, String targetId2) {
        startConversation(activity, HALF_CONVERSATION_ACTIVITY, conversationType, targetId, title, targetId2);
    }

    private static void startConversation(Activity activity, String className, String conversationType, String targetId,
                                          String title, String targetId2) {
        // A null activity or an empty target returns without starting anything.
        if (activity == null || TextUtils.isEmpty(targetId)) {
            return;
        }
        Uri uri = Uri.parse("rong://" + activity.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(conversationType)
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title == null ? "" : title)
                .appendQueryParameter("targetId2", targetId2 == null ? "" : targetId2)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The class name makes the intent explicit, so this screen opens even if other handlers
        // exist for the uri.
        intent.setClassName(activity, className);
        activity.startActivity(intent);
    }

    /**
     * 消息首页
     */
    public static void gotoIM6Main(String fromUrl) {
        // The caller's source is passed under the key "module".
        ARouter.getInstance().build("/im6/im_6_main_activity").withString("module", fromUrl).navigation();
    }

    /**
     * 未处理的好友申请
     */
    public static void gotoIMFriendsApply() {
        Intent intent = new Intent();
        intent.setClassName(ContextHolder.getContext(), FRIENDS_APPLY_ACTIVITY);
        // Needed for the same reason as in startRoomActivity, since the start comes from
        // ContextHolder's context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextHolder.getContext().startActivity(intent);
    }

    /**
     * 客服中心
     */
    public static void goToServiceCenterActivity(Activity activity, String act) {
        // Sends only act, with null initParams. The other overload sends a JSON string instead and
        // leaves act null.
        startServiceCenter(activity, null, act, UserInfoUtils.getLoginUID());
    }

    public static void gotoServiceCenterActivity(Activity activity, String url, String title, String flv, String uid) {
        // JSONObject.put drops a key whose value is null, so a null title is simply left out of
        // the string. If put throws, the error is logged and whatever keys were already added are
        // still sent.
        org.json.JSONObject params = new org.json.JSONObject();
        try {
            params.put("url", url);
            params.put("title", title);
            params.put("flv", flv);
        } catch (org.json.JSONException e) {
            LogUtils.e("IntentUtils", "gotoServiceCenterActivity: " + e.getMessage());
        }
        startServiceCenter(activity, params.toString(), null, uid);
    }

    private static void startServiceCenter(Activity activity, String initParams, String act, String uid) {
        Intent intent = new Intent();
        intent.setClassName(activity, SERVICE_CENTER_ACTIVITY);
        // All three extras are put even when null; which of them is set tells the two entry points
        // apart.
        intent.putExtra("initParams", initParams);
        intent.putExtra("act", act);
        intent.putExtra("uid", uid);
        activity.startActivity(intent);
    }

    /**
     * 相亲交友（视频相亲）房间
     */
    /**
     * 进入主播 uid 的视频相亲房
     */
    public static void startVideoLoveActivity(String uid) {
        // Opens with an empty rid, as a viewer and not in a small window.
        startVideoLoveActivity("", uid, false, false);
    }

    public static void startVideoLoveActivity(String rid, String uid, boolean isAnchor, boolean isSmallWindow) {
        // The video-date room's host lays the room out from the room's own data.
        ARouter.getInstance().build("/garnetro/room_control_activity")
                .withString("rid", rid).withString("ruid", uid).navigation(ContextHolder.getContext());
    }

    public static void gotoMultiVideoListActivity(String fromModule) {
        ARouter.getInstance().build("/garnetro/list_activity").withString("fromModule", fromModule).navigation();
    }

    /**
     * 主播卡片（大厅启动时按服务端的样式打开，见 HallViewModel.getAnchorCardABTest）
     */
    public static void goToAnchorCardStack() {
        ARouter.getInstance().build("/garnetro/anchor_card_stack_activity").navigation();
    }

    public static void goToAnchorCardV2Stack() {
        ARouter.getInstance().build("/garnetro/anchor_card_v2_activity").navigation();
    }

    public static void goToAnchorCardV3Stack() {
        ARouter.getInstance().build("/garnetro/anchor_card_v3_activity").navigation();
    }

    /**
     * 电台用户列表（聊聊）
     *
     * @param fromModule 来源模块，统计用
     * @param tab        打开的分页
     */
    public static void gotoRadioUserListActivity(String fromModule, String tab) {
        ARouter.getInstance().build("/garnetro/radio_user_list_activity")
                .withString("fromModule", fromModule).withString("tab", tab).navigation();
    }

    public static void gotoMutiVideoPreviewActivity(Activity activity) {
        ARouter.getInstance().build("/garnetro/pre_activity").navigation(activity);
    }

    /**
     * 编辑交友资料
     */
    public static void gotoMultiEditUserInfoActivity() {
        // The login uid is read at call time and is not passed in by the caller.
        ARouter.getInstance().build("/garnetro/multi_edit_user_info")
                .withString("uid", UserInfoUtils.getLoginUID()).navigation();
    }

    public static void gotoMultiEditUserInfoActivity(Activity activity, int requestCode, Serializable userBean) {
        // navigation(activity, requestCode) starts the editor for a result, which returns to the
        // activity's onActivityResult.
        ARouter.getInstance().build("/garnetro/multi_edit_user_info")
                .withSerializable("userBean", userBean)
                .withString("uid", UserInfoUtils.getLoginUID())
                .navigation(activity, requestCode);
    }

    /**
     * 编辑交友资料的一项文字（昵称、交友宣言）：编辑后的文字在结果的 "content" 里
     */
    public static void gotoMultiEditUserNameActivity(Activity activity, String title, String content, int requestCode) {
        Intent intent = new Intent();
        intent.setClassName(activity, MULTI_EDIT_USER_NAME_ACTIVITY);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        // Started for a result, so the edited text comes back to the caller's onActivityResult
        // under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 商城，cardStyle 为要打开的那一类商品（car、pvip、gvip、gcard、ycard ...）
     */
    public static void goToShopActivity(Activity activity, String cardStyle) {
        // Unlike the other screens, the shop is referenced by its class, so this file depends on
        // it at compile time.
        Intent intent = new Intent(activity, cn.v6.garnetro.ui.phone.ShopActivity.class);
        intent.putExtra("type", cardStyle);
        activity.startActivity(intent);
    }

    public static void goToMyPropActivity(Activity activity) {
        // The backpack screen opens through Routers with no extras.
        Routers.routeActivity(activity, Routers.Action.ACTION_BACKPACK_ACTIVITY, null);
    }

    /**
     * 由安装来源带来的页面：type 为页面类型，id 为页面参数（如 4 为小视频）
     */
    public static void goToPageByOpenInstall(String type, String id) {
        // Only type "4" is handled specially. Any other type, including null, treats id as a room
        // link or room number and passes it to startRoomActivity, which ignores an empty id.
        if ("4".equals(type)) {
            ARouter.getInstance().build("/smallvideo/video_list_activity").withString("vid", id).navigation();
        } else {
            startRoomActivity(id);
        }
    }
}
