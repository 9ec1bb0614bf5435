package cn.v6.im6moudle.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import io.rong.imlib.model.Conversation;

/**
 * 进入 IM6 会话与群资料页的入口.
 */
public class IM6IntentUtils {

    /**
     * 与 uid 的私聊. 全屏时经 rong://包名/conversation/private 打开会话页, 否则打开半屏会话页.
     *
     * @param roomUid 从房间里发起时房间主播的 uid, 没有时为 null
     */
    public static void startIM6Conversation(Context context, boolean isFullScreen, String uid, String alias,
                                            String roomUid) {
        if (context == null || TextUtils.isEmpty(uid)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, conversationUri(context, Conversation.ConversationType.PRIVATE,
                uid, alias, roomUid));
        if (isFullScreen) {
            // Limiting the intent to this package means the rong URI resolves only against this
            // app's activities, not other apps that handle the scheme.
            intent.setPackage(context.getPackageName());
        } else {
            // An explicit class skips URI matching, but the URI still travels as the intent data
            // for that activity to read.
            intent.setClassName(context, "cn.v6.im6moudle.activity.HalfConversationActivity");
        }
        if (!(context instanceof Activity)) {
            // Starting from a non-Activity context, such as the Application, needs NEW_TASK, or
            // startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 群聊
     */
    public static void startIM6GroupChat(Activity activity, String gid, String groupName) {
        if (activity == null || TextUtils.isEmpty(gid)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, conversationUri(activity, Conversation.ConversationType.GROUP,
                gid, groupName, null));
        intent.setPackage(activity.getPackageName());
        activity.startActivity(intent);
    }

    /**
     * 未加入的群的资料页(可申请加入)
     */
    public static void startGroupDetailPage(Activity activity, String gid, String groupName) {
        if (activity == null || TextUtils.isEmpty(gid)) {
            return;
        }
        ARouter.getInstance().build("/im6/im_6_group_info_activity")
                .withString("key_group_gid", gid)
                .navigation(activity);
    }

    private static Uri conversationUri(Context context, Conversation.ConversationType type, String targetId,
                                       String title, String roomUid) {
        Uri.Builder builder = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title == null ? "" : title);
        if (!TextUtils.isEmpty(roomUid)) {
            builder.appendQueryParameter("roomUid", roomUid);
        }
        return builder.build();
    }
}
