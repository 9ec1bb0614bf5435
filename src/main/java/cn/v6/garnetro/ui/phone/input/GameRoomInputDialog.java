/*
 * Dialog with a text field that sends one chat line over the TCP pipe and then closes. The target
 * and the mode come from fields on the room activity: currentUserInfoBean picks the user,
 * isChatQuietly picks private chat, and isCanSpeak together with isBannedSpeak decide whether
 * sending is enabled. updateState rereads these fields on every show. A second label shows either
 * the spectator count or the chat list, whichever arrived last.
 */
package cn.v6.garnetro.ui.phone.input;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.bean.WrapUserInfo;

import cn.v6.chat.converter.SendPrivateChatConverter;
import cn.v6.chat.converter.SendPublicChatConverter;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

/**
 * 游戏房的发言框: 对所有人或对房间里选中的用户公聊, 悄悄话(isChatQuietly)时私聊选中的用户;
 * 禁言或进房后还不能发言时"发送"不可用
 */
public class GameRoomInputDialog extends Dialog {

    private static final String TAG = "GameRoomInputDialog";
    private final BaseRoomActivity activity;
    private final WrapRoomInfo wrapRoomInfo;
    private final EditText input;
    private final Button send;
    private final TextView targetView;
    private final TextView spectatorsView;

    public GameRoomInputDialog(BaseRoomActivity activity, WrapRoomInfo wrapRoomInfo) {
        super(activity);
        this.activity = activity;
        this.wrapRoomInfo = wrapRoomInfo;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        targetView = new TextView(activity);
        spectatorsView = new TextView(activity);
        input = new EditText(activity);
        send = new Button(activity);
        send.setText("发送");
        send.setOnClickListener(v -> sendMessage());
        root.addView(targetView);
        root.addView(spectatorsView);
        root.addView(input);
        root.addView(send);
        setContentView(root);
    }

    @Override
    public void show() {
        // Refreshing before super.show() means the label and button reflect the activity's current
        // target and speaking rights each time the dialog opens.
        updateState();
        super.show();
    }

    /**
     * 发言对象和"发送"是否可用
     */
    public void updateState() {
        UserInfoBean target = activity.currentUserInfoBean;
        // A null target, or one whose uid is "-1", means everyone.
        String name = target == null || "-1".equals(target.getUid()) ? "所有人" : target.getUname();
        targetView.setText((activity.isChatQuietly ? "悄悄对 " : "对 ") + name + " 说");
        // Sending needs permission to speak and no ban. A change while the dialog is open only
        // shows after updateState runs again.
        send.setEnabled(activity.isCanSpeak && !activity.isBannedSpeak);
    }

    /**
     * 房间里的观众有变化: 显示人数
     */
    public void receiveAllChatList(WrapUserInfo wrapUserInfo) {
        spectatorsView.setText("观众 " + wrapUserInfo.getNum());
    }

    /**
     * 可以对话的用户名单
     */
    public void receiveChatList(String chatList) {
        // Shares spectatorsView with receiveAllChatList; the later call overwrites the other's
        // text.
        spectatorsView.setText(chatList);
    }

    private void sendMessage() {
        String msg = input.getText().toString().trim();
        // Whitespace-only input trims to empty: a toast is shown and the dialog stays open with
        // the text kept.
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.showToast("请输入内容");
            return;
        }
        String rid = wrapRoomInfo.getRoominfoBean().getId();
        UserInfoBean target = activity.currentUserInfoBean;
        boolean toUser = target != null && !"-1".equals(target.getUid());
        // Private chat needs both the quiet flag and a real user. Quiet mode with everyone
        // selected falls through to a public message with no target.
        if (activity.isChatQuietly && toUser) {
            TcpPipeBus.getInstance().sendTcpCmd(new SendPrivateChatConverter(msg, rid, target.getUid(), target.getUname(), target.getUrid()))
                    .subscribe(response -> LogUtils.d(TAG, "private: " + response), throwable -> LogUtils.e(TAG, "private: " + throwable));
        } else {
            TcpPipeBus.getInstance().sendTcpCmd(new SendPublicChatConverter(msg, toUser ? target.getUid() : null))
                    .subscribe(response -> LogUtils.d(TAG, "public: " + response), throwable -> LogUtils.e(TAG, "public: " + throwable));
        }
        // The field is cleared and the dialog closed right away. The response or error is only
        // logged and never shown to the user.
        input.setText("");
        dismiss();
    }
}
